/*
 * Builds one scrolling list of nine group standings tables, each a separator header followed by
 * one row per team. It also shows an animated, clickable promo image. The rows normally come from
 * TableTools in three steps: fetch a group's table, sort it by rank, then add team names. If
 * anything in that path throws, the whole list is rebuilt from fixed string-array resources in a
 * fixed order. setMenuVisibility pushes the title, stored by onCreateView, to MainActivity's
 * action bar whenever this fragment becomes the visible page.
 */
package caldeza.football.france2016;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

public class AllGroupsFragment extends Fragment {
	
	/**
	 * Group string resource IDs serve two purposes. getString turns them into header text, and
	 * they are passed to addTeamNames as the group to name.
	 */
	private static final int GROUP_A = R.string.group_A;
	private static final int GROUP_B = R.string.group_B;
	private static final int GROUP_C = R.string.group_C;
	private static final int GROUP_D = R.string.group_D;
	private static final int GROUP_E = R.string.group_E;
	private static final int GROUP_F = R.string.group_F;
	private static final int GROUP_G = R.string.group_G;
	private static final int GROUP_H = R.string.group_H;
	private static final int GROUP_I = R.string.group_I;
	
	/**
	 * Set in onCreateView and read in setMenuVisibility. It is null if visibility changes before
	 * the view exists, and the try/catch there absorbs the resulting exception.
	 */
	private String theTitle;
	private ListView listview;
	/** The adapter holding the group tables */
    private TableItemAdapter mAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final View rootView = inflater.inflate(R.layout.all_groups_fragment, container, false);
		
		this.theTitle = getString(R.string.title_section4);
		
		listview = (ListView)rootView.findViewById(R.id.all_groups_list);
		
		// Animate the Adview
		final ImageView advert = (ImageView) rootView.findViewById(R.id.lopocasport);
		// The promo image starts hidden and becomes visible only when the stored counter below
		// passes the threshold.
		advert.setVisibility(View.GONE);
		// The German animation is chosen when the localized language string contains "germa".
		// Every other locale gets the default animation.
		if(getResources().getString(R.string.language).contains("germa")) {
			advert.setBackgroundResource(R.anim.ad_anim_de);
		}
		else {
			advert.setBackgroundResource(R.anim.ad_anim);
		}
		// The cast requires the chosen anim resource to be a frame animation. The animation starts
		// even while the view is gone, so it is already running if the view is shown.
		AnimationDrawable loadingViewAnim = (AnimationDrawable) advert.getBackground();
		loadingViewAnim.start();
		
		// Tapping the promo image opens the promo page in the browser.
		advert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Open the browser
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse
                                           ("http://www.adpartner.example/promo"));
                startActivity(intent);
			}
		});
		
		// The stored "advert" value is read through HelperTools. A missing value becomes "0" so
		// parseInt does not get null. For example, "2" or more shows the image, while "0", "1" or
		// non-numeric text leaves it hidden, because the parse error is swallowed.
		String ad = new HelperTools(getActivity()).getData("advert");
		if(ad==null) {
			ad = "0";
		}
		try {
			if(Integer.parseInt(ad) > 1) {
				advert.setVisibility(View.VISIBLE);
			}
		}
		catch(Exception e) {}
		
		Resources res = getResources();
		// Holds the current group's rows, with team statistics in each row's columns.
		String[][] cells = new String[6][10];
		TableTools tableTools = new TableTools(getActivity());
		
		// Any exception anywhere in the nine groups sends control to the resource-based fallback.
		// Such errors include a missing table, a sort or naming failure, or an array shorter than
		// the loop expects.
		try {
			mAdapter = new TableItemAdapter(getActivity(), null);
			
			// ================================================================
			// GROUP A
			// ================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_A));
			
			// Each step takes the array returned by the previous one. The row count passed to
			// sortByRank and addTeamNames must match the group size, here six teams.
			cells = tableTools.getGroupTable("gruppe_a");
			cells = tableTools.sortByRank(cells, 6);
			cells = tableTools.addTeamNames(cells, 6, GROUP_A);
			
			// Rows are added in the order sortByRank left them, so cells[0] sits directly under
			// the header. An array with fewer than six rows throws ArrayIndexOutOfBoundsException
			// and triggers the fallback.
			for(int i=0; i<6; i++) {
				mAdapter.addItem(cells[i]);
			}
			
			// ================================================================
			// GROUP B
			// ================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_B));
			
			cells = tableTools.getGroupTable("gruppe_b");
			cells = tableTools.sortByRank(cells, 6);
			cells = tableTools.addTeamNames(cells, 6, GROUP_B);
			
			for(int i=0; i<6; i++) {
				mAdapter.addItem(cells[i]);
			}
			
			// ================================================================
			// GROUP C
			// ================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_C));
			
			cells = tableTools.getGroupTable("gruppe_c");
			cells = tableTools.sortByRank(cells, 6);
			cells = tableTools.addTeamNames(cells, 6, GROUP_C);
			
			for(int i=0; i<6; i++) {
				mAdapter.addItem(cells[i]);
			}
			
			// ================================================================
			// GROUP D
			// ================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_D));
			
			cells = tableTools.getGroupTable("gruppe_d");
			cells = tableTools.sortByRank(cells, 6);
			cells = tableTools.addTeamNames(cells, 6, GROUP_D);
			
			for(int i=0; i<6; i++) {
				mAdapter.addItem(cells[i]);
			}
			
			// ================================================================
			// GROUP E
			// ================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_E));
			
			cells = tableTools.getGroupTable("gruppe_e");
			cells = tableTools.sortByRank(cells, 6);
			cells = tableTools.addTeamNames(cells, 6, GROUP_E);
			
			for(int i=0; i<6; i++) {
				mAdapter.addItem(cells[i]);
			}
			
			// ================================================================
			// GROUP F
			// ================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_F));
			
			cells = tableTools.getGroupTable("gruppe_f");
			cells = tableTools.sortByRank(cells, 6);
			cells = tableTools.addTeamNames(cells, 6, GROUP_F);
			
			for(int i=0; i<6; i++) {
				mAdapter.addItem(cells[i]);
			}
			
			// ================================================================
			// GROUP G
			// ================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_G));
			
			cells = tableTools.getGroupTable("gruppe_g");
			cells = tableTools.sortByRank(cells, 6);
			cells = tableTools.addTeamNames(cells, 6, GROUP_G);
			
			for(int i=0; i<6; i++) {
				mAdapter.addItem(cells[i]);
			}
			
			// ================================================================
			// GROUP H
			// ================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_H));
			
			cells = tableTools.getGroupTable("gruppe_h");
			cells = tableTools.sortByRank(cells, 6);
			cells = tableTools.addTeamNames(cells, 6, GROUP_H);
			
			for(int i=0; i<6; i++) {
				mAdapter.addItem(cells[i]);
			}
			
			// ================================================================
			// GROUP I
			// ================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_I));
			
			cells = tableTools.getGroupTable("gruppe_i");
			cells = tableTools.sortByRank(cells, 5);
			cells = tableTools.addTeamNames(cells, 5, GROUP_I);
			
			for(int i=0; i<5; i++) {
				mAdapter.addItem(cells[i]);
			}
			
			// The adapter is attached only after all nine groups are added. A failure part-way
			// therefore never shows a half-built list.
			listview.setAdapter(mAdapter);
		}
		catch(Exception e) {
			String[] stats_team;
			// A new adapter drops any separators and rows the failed attempt had already added, so
			// groups are not duplicated.
			mAdapter = new TableItemAdapter(getActivity(), null);
			
			// ===========================================================================
			// MAIN GROUP A
			// ===========================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_A));
			
			// In the fallback, each row is a whole string array resource passed straight to
			// addItem in the same form as a computed table row. These rows are listed in a fixed
			// order and are not sorted by rank.
			stats_team = res.getStringArray(R.array.czech_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.iceland_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.kazakhstan_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.latvia_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.netherlands_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.turkey_stats);
			mAdapter.addItem(stats_team);
			
			// ===========================================================================
			// MAIN GROUP B
			// ===========================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_B));
			
			// Each group repeats the pattern: a header from the same resource ID as the computed
			// path, then six team arrays in a fixed order.
			stats_team = res.getStringArray(R.array.andorra_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.belgium_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.bosnia_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.cyprus_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.israel_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.wales_stats);
			mAdapter.addItem(stats_team);
			
			// ===========================================================================
			// MAIN GROUP C
			// ===========================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_C));
			
			stats_team = res.getStringArray(R.array.belarus_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.fyrom_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.luxembourg_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.slovakia_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.spain_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.ukraine_stats);
			mAdapter.addItem(stats_team);
			
			// ===========================================================================
			// MAIN GROUP D
			// ===========================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_D));
			
			stats_team = res.getStringArray(R.array.georgia_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.germany_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.gibraltar_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.poland_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.ireland_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.scotland_stats);
			mAdapter.addItem(stats_team);
			
			// ===========================================================================
			// MAIN GROUP E
			// ===========================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_E));
			
			stats_team = res.getStringArray(R.array.england_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.estonia_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.lithuania_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.marino_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.slovenia_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.switzerland_stats);
			mAdapter.addItem(stats_team);
			
			// ===========================================================================
			// MAIN GROUP F
			// ===========================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_F));
			
			stats_team = res.getStringArray(R.array.faroe_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.finland_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.greece_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.hungary_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.nirland_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.romania_stats);
			mAdapter.addItem(stats_team);
			
			// ===========================================================================
			// MAIN GROUP G
			// ===========================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_G));
			
			stats_team = res.getStringArray(R.array.austria_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.montenegro_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.liechtenstein_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.moldova_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.russia_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.sweden_stats);
			mAdapter.addItem(stats_team);
			
			// ===========================================================================
			// MAIN GROUP H
			// ===========================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_H));
			
			stats_team = res.getStringArray(R.array.azerbaidjan_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.bulgaria_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.croatia_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.italy_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.malta_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.norway_stats);
			mAdapter.addItem(stats_team);
			
			// ===========================================================================
			// MAIN GROUP I
			// ===========================================================================
			
			mAdapter.addSeparatorItem(res.getString(GROUP_I));
			
			stats_team = res.getStringArray(R.array.albania_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.armenia_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.denmark_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.portugal_stats);
			mAdapter.addItem(stats_team);
			
			stats_team = res.getStringArray(R.array.serbia_stats);
			mAdapter.addItem(stats_team);
			
			// The fallback list is attached only after all nine groups are added.
			listview.setAdapter(mAdapter);
		}
		
		// The same root view is returned whichever path filled the list.
		return rootView;
	}
	
    /**
     * The fragment framework calls this when the fragment's menu visibility changes, which in a
     * pager marks it as the current page. Only a change to visible updates the title.
     */
    @Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		if (visible) {
			// The cast needs the host activity to be MainActivity. A null activity, another host
			// or a null theTitle throws, and the catch keeps the old title.
			try {
				((MainActivity) getActivity()).setActionBarTitle(theTitle.toUpperCase());
			}
			catch(Exception e) {}
		}
	}
}
