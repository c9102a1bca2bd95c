/*
 * Shows one group's standings table and match list, chosen by a string resource id passed in the
 * "group" argument. onCreateView inflates the layout and sets up an animated promotional image.
 * Its visibility comes from a stored "advert" value. It then loads stored scores, fills the table
 * adapter from TableTools (falling back to default rows on any error), and fills the match adapter
 * from resource arrays, overlaying stored scores by game number. setMenuVisibility later uses the
 * title saved in onCreateView, so it only works once the view has been created.
 */
package caldeza.football.france2016;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Vector;

public class GroupFragment extends Fragment {

	/**
	 * Copies of the group title string ids; the "group" argument is compared against these to pick
	 * a branch, and the same id is shown as the title.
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
	 * This sizes the score lookup; game numbers in match[7] run from 1 to it.
	 */
	private static final int NUMBER_OF_GAMES = 260;

	
	/**
	 * Match rows for the selected group; rebuilt empty if loading the group's match arrays fails.
	 */
	private GroupGameAdapter mAdapter;
	/**
	 * Standings rows; replaced by a fresh adapter holding default data if building the real table
	 * fails.
	 */
	private GroupTableItemAdapter tAdapter;
	private ListView matchList;
	private ListView tableList;
	/**
	 * Stored scores indexed by game number minus one; column 0 and column 1 replace match[5] and
	 * match[6] when not null.
	 */
	private String[][] games;
	/**
	 * Pixel size handed to GroupGameAdapter, set from 60 dips in onCreateView.
	 */
	private int size=0;
	/**
	 * Kept so setMenuVisibility can set the action bar title after the view exists.
	 */
	private String theTitle;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.group_table_fragment, container, false);
		matchList = (ListView) rootView.findViewById(R.id.group_match_list);
		tableList = (ListView) rootView.findViewById(R.id.group_table_list);

		ImageView advert = (ImageView)rootView.findViewById(R.id.lopocasport);
		// Hidden up front; it only becomes visible below when the stored "advert" count is greater
		// than 1.
		advert.setVisibility(View.GONE);
		// run image animation
		String language = getResources().getString(R.string.language);

		// Picks the animation by checking whether the localized language string contains "germa";
		// every other language gets the default animation.
		if (language.contains("germa"))
			advert.setBackgroundResource(R.anim.ad_anim_de);
		else
			advert.setBackgroundResource(R.anim.ad_anim);
		
		// The background must be an AnimationDrawable for this cast to succeed; the animation is
		// started even while the image is still hidden.
		AnimationDrawable loadingViewAnim = (AnimationDrawable) advert.getBackground();
		loadingViewAnim.start();
		advert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.adpartner.example/ref"));
            	startActivity(intent);
            }
		});

		// Worked example: with density 2.0, (60 * 2.0 + 0.5) * 0.4 = 48.2, which becomes 48
		// pixels.
		size = convertDipToPixels(60);

		HelperTools helper = new HelperTools(getActivity());
		String ad = helper.getData("advert");
		// A missing value counts as "0", which keeps the image hidden.
		if (ad == null)
			ad="0";
		// A non-numeric stored value throws NumberFormatException here; it is swallowed and the
		// image stays hidden.
		try {
			if (Integer.parseInt(ad) > 1)
				advert.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		

		try {
			// Pre-filled with an all-null array so that, if getScores throws, every lookup below
			// finds null and the resource scores are kept.
			games = new String[NUMBER_OF_GAMES][2];
			games = helper.getScores(NUMBER_OF_GAMES);
		} catch (Exception ee) { }
		// Set the adapter of the ListView
		mAdapter = new GroupGameAdapter(getActivity(), null, size);
		tAdapter = new GroupTableItemAdapter(getActivity());

		Resources res = getResources();
		String[][] table= new String[6][10];
		Vector<String[]> groupGames = new Vector<String[]>();
		TableTools tableTools = new TableTools(getActivity());
		// getInt returns 0 when the key is absent, and getString(0) then throws, so callers must
		// always supply "group".
		int group = getArguments().getInt("group");
		theTitle = getString(group);
		
		// A "group" value matching no case leaves both adapters empty. Each branch follows the
		// same pattern: standings first, then matches. Only the table key, default-data index (0
		// to 8 for A to I), and row and game counts differ.
		switch (group) {
			case GROUP_A:
					try {
						// Loads the raw table, orders it by rank over 6 rows, and fills in team
						// names. Any exception in these steps falls through to the default-data
						// block.
						table = tableTools.getGroupTable("gruppe_a");
				    	table = tableTools.sortByRank(table, 6);
						table = tableTools.addTeamNames(table , 6, R.string.group_A);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);
				    } catch (Exception e) {
				    	// Replaces the adapter rather than reusing it, so rows added before the
				    	// failure are discarded and not duplicated.
				    	tAdapter = new GroupTableItemAdapter(getActivity());
				    	table = tableTools.getDefaultData(0);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);					
					}
					
					try {
						for (int i=0; i < 30; i++) {
							// Relies on the 30 match arrays having ids that follow France_A
							// consecutively. An id that doesn't resolve throws, which empties the
							// match list and shows the error in a toast.
							groupGames.add( res.getStringArray(R.array.France_A + i) );
						}
						for(String[] match : groupGames ) {
							try {
								// match[7] is a 1-based game number. For example, "12" reads
								// games[11]. A non-numeric or out-of-range number is caught by the
								// inner catch, so the match is still added with its resource
								// scores.
								if (games[Integer.parseInt(match[7])-1][0] != null) match[5] = games[Integer.parseInt(match[7])-1][0];
								if (games[Integer.parseInt(match[7])-1][1] != null) match[6]  = games[Integer.parseInt(match[7])-1][1];
							} catch (Exception e) { }
							mAdapter.addItem( match );
						}
				    } catch (Exception e) {
						// Swaps in an empty adapter so a partly filled match list is never shown.
						mAdapter = new GroupGameAdapter(getActivity(), null ,size);
						Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
				    }
					break;
					
			case GROUP_B:
				    try {
				    	table = tableTools.getGroupTable("gruppe_b");
				    	table = tableTools.sortByRank(table, 6);
						table = tableTools.addTeamNames(table , 6, R.string.group_B);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);
				    } catch (Exception e) {
				    	tAdapter = new GroupTableItemAdapter(getActivity());
				    	table = tableTools.getDefaultData(1);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);					
					}
					
					try {
						for (int i=0; i < 30; i++) {
							groupGames.add( res.getStringArray(R.array.France_B + i) );
						}
						for(String[] match : groupGames ) {
							try {
								if (games[Integer.parseInt(match[7])-1][0] != null) match[5] = games[Integer.parseInt(match[7])-1][0];
								if (games[Integer.parseInt(match[7])-1][1] != null) match[6]  = games[Integer.parseInt(match[7])-1][1];
							} catch (Exception e) { }
							mAdapter.addItem( match );
						}
				    } catch (Exception e) {
						mAdapter = new GroupGameAdapter(getActivity(), null ,size);
						Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
				    }
					break;
			
			case GROUP_C:
				try {
			    	table = tableTools.getGroupTable("gruppe_c");
			    	table = tableTools.sortByRank(table, 6);
					table = tableTools.addTeamNames(table , 6, R.string.group_C);
					for(int i=0; i < 6; i++)
						tAdapter.addItem(table[i]);
			    } catch (Exception e) {
			    	tAdapter = new GroupTableItemAdapter(getActivity());
			    	table = tableTools.getDefaultData(2);
					for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);					
				}
				
				try {
					for (int i=0; i < 30; i++) {
						groupGames.add( res.getStringArray(R.array.France_C + i) );
					}
					for(String[] match : groupGames ) {
						try {
							if (games[Integer.parseInt(match[7])-1][0] != null) match[5] = games[Integer.parseInt(match[7])-1][0];
							if (games[Integer.parseInt(match[7])-1][1] != null) match[6]  = games[Integer.parseInt(match[7])-1][1];
						} catch (Exception e) { }
						mAdapter.addItem( match );
					}
			    } catch (Exception e) {
					mAdapter = new GroupGameAdapter(getActivity(), null ,size);
					Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
			    }
				break;
			
			case GROUP_D:
					try {
						table = tableTools.getGroupTable("gruppe_d");
				    	table = tableTools.sortByRank(table, 6);
						table = tableTools.addTeamNames(table , 6, R.string.group_D);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);
				    } catch (Exception e) {
				    	tAdapter = new GroupTableItemAdapter(getActivity());
				    	table = tableTools.getDefaultData(3);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);					
					}
					
					try {
						for (int i=0; i < 30; i++) {
							groupGames.add( res.getStringArray(R.array.France_D + i) );
						}
						for(String[] match : groupGames ) {
							try {
								if (games[Integer.parseInt(match[7])-1][0] != null) match[5] = games[Integer.parseInt(match[7])-1][0];
								if (games[Integer.parseInt(match[7])-1][1] != null) match[6]  = games[Integer.parseInt(match[7])-1][1];
							} catch (Exception e) { }
							mAdapter.addItem( match );
						}
				    } catch (Exception e) {
						mAdapter = new GroupGameAdapter(getActivity(), null ,size);
						Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
				    }
					break;
			
			case GROUP_E:
					try {
						table = tableTools.getGroupTable("gruppe_e");
				    	table = tableTools.sortByRank(table, 6);
						table = tableTools.addTeamNames(table , 6, R.string.group_E);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);
				    } catch (Exception e) {
				    	tAdapter = new GroupTableItemAdapter(getActivity());
				    	table = tableTools.getDefaultData(4);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);					
					}
					
					try {
						for (int i=0; i < 30; i++) {
							groupGames.add( res.getStringArray(R.array.France_E + i) );
						}
						for(String[] match : groupGames ) {
							try {
								if (games[Integer.parseInt(match[7])-1][0] != null) match[5] = games[Integer.parseInt(match[7])-1][0];
								if (games[Integer.parseInt(match[7])-1][1] != null) match[6]  = games[Integer.parseInt(match[7])-1][1];
							} catch (Exception e) { }
							mAdapter.addItem( match );
						}
				    } catch (Exception e) {
						mAdapter = new GroupGameAdapter(getActivity(), null ,size);
						Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
				    }
					break;
			
			case GROUP_F:
					try {
						table = tableTools.getGroupTable("gruppe_f");
				    	table = tableTools.sortByRank(table, 6);
						table = tableTools.addTeamNames(table , 6, R.string.group_F);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);
				    } catch (Exception e) {
				    	tAdapter = new GroupTableItemAdapter(getActivity());
				    	table = tableTools.getDefaultData(5);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);					
					}
					
					try {
						for (int i=0; i < 30; i++) {
							groupGames.add( res.getStringArray(R.array.France_F + i) );
						}
						for(String[] match : groupGames ) {
							try {
								if (games[Integer.parseInt(match[7])-1][0] != null) match[5] = games[Integer.parseInt(match[7])-1][0];
								if (games[Integer.parseInt(match[7])-1][1] != null) match[6]  = games[Integer.parseInt(match[7])-1][1];
							} catch (Exception e) { }
							mAdapter.addItem( match );
						}
				    } catch (Exception e) {
						mAdapter = new GroupGameAdapter(getActivity(), null ,size);
						Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
				    }
					break;
			
			case GROUP_G:
				    try {
				    	table = tableTools.getGroupTable("gruppe_g");
				    	table = tableTools.sortByRank(table, 6);
						table = tableTools.addTeamNames(table , 6, R.string.group_G);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);
				    } catch (Exception e) {
				    	tAdapter = new GroupTableItemAdapter(getActivity());
				    	table = tableTools.getDefaultData(6);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);					
					}
					
					try {
						for (int i=0; i < 30; i++) {
							groupGames.add( res.getStringArray(R.array.France_G + i) );
						}
						for(String[] match : groupGames ) {
							try {
								if (games[Integer.parseInt(match[7])-1][0] != null) match[5] = games[Integer.parseInt(match[7])-1][0];
								if (games[Integer.parseInt(match[7])-1][1] != null) match[6]  = games[Integer.parseInt(match[7])-1][1];
							} catch (Exception e) { }
							mAdapter.addItem( match );
						}
				    } catch (Exception e) {
						mAdapter = new GroupGameAdapter(getActivity(), null ,size);
						Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
				    }
					break;
			
			case GROUP_H:
					try {
						table = tableTools.getGroupTable("gruppe_h");
				    	table = tableTools.sortByRank(table, 6);
						table = tableTools.addTeamNames(table , 6, R.string.group_H);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);
				    } catch (Exception e) {
				    	tAdapter = new GroupTableItemAdapter(getActivity());
				    	table = tableTools.getDefaultData(7);
						for(int i=0; i < 6; i++) tAdapter.addItem(table[i]);					
					}
					
					try {
						for (int i=0; i < 30; i++) {
							groupGames.add( res.getStringArray(R.array.France_H + i) );
						}
						for(String[] match : groupGames ) {
							try {
								if (games[Integer.parseInt(match[7])-1][0] != null) match[5] = games[Integer.parseInt(match[7])-1][0];
								if (games[Integer.parseInt(match[7])-1][1] != null) match[6]  = games[Integer.parseInt(match[7])-1][1];
							} catch (Exception e) { }
							mAdapter.addItem( match );
						}
				    } catch (Exception e) {
						mAdapter = new GroupGameAdapter(getActivity(), null ,size);
						Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
				    }
					break;
			
			case GROUP_I:
				try {
			    	table = tableTools.getGroupTable("gruppe_i");
			    	// The row count of 5 must match the loops below that add the rows.
			    	table = tableTools.sortByRank(table, 5);
					table = tableTools.addTeamNames(table , 5, R.string.group_I);
					for(int i=0; i < 5; i++) tAdapter.addItem(table[i]);
			    } catch (Exception e) {
			    	tAdapter = new GroupTableItemAdapter(getActivity());
			    	table = tableTools.getDefaultData(8);
					// Assumes the default data for index 8 has at least 5 rows, and the other
					// defaults at least 6, or this loop throws outside any catch.
					for(int i=0; i < 5; i++) tAdapter.addItem(table[i]);					
				}
				
				try {
					for (int i=0; i < 20; i++) {
						groupGames.add( res.getStringArray(R.array.France_I + i) );
					}
					for(String[] match : groupGames ) {
						try {
							if (games[Integer.parseInt(match[7])-1][0] != null) match[5] = games[Integer.parseInt(match[7])-1][0];
							if (games[Integer.parseInt(match[7])-1][1] != null) match[6]  = games[Integer.parseInt(match[7])-1][1];
						} catch (Exception e) { }
						mAdapter.addItem( match );
					}
			    } catch (Exception e) {
					mAdapter = new GroupGameAdapter(getActivity(), null ,size);
					Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
			    }
				break;
		}

		try {
			// Both adapters are attached only after the switch, so the lists show whatever each
			// branch left in them, including empty adapters.
			tableList.setAdapter(tAdapter);
			matchList.setAdapter(mAdapter);
		} catch (Exception e) {
			Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
		}

		return rootView;
	}
	
	/**
	 * Called by the framework when this fragment's menu visibility changes, which pager adapters
	 * use to mark the page the user is on. The action bar title changes only when the page becomes
	 * visible.
	 */
	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		
		// Before onCreateView has run, theTitle is null, and a host that isn't MainActivity fails
		// the cast. Both errors are swallowed, leaving the title unchanged.
		if (visible)
			try {
				((MainActivity) this.getActivity()).setActionBarTitle(theTitle.toUpperCase());
			} catch (Exception e) { }
	}
	
	/**
	 * Adds 0.5 to the scaled value for rounding, then scales the result by 0.4 before truncating.
	 * The result is therefore 40% of the dip size in pixels, not the full size. It needs an
	 * attached activity, since getActivity() is dereferenced.
	 */
	public  int convertDipToPixels(final float dips) {
    	final Resources resources = getActivity().getResources();
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		return (int) (0.4 * (dips * metrics.density + 0.5f));
	}

}
