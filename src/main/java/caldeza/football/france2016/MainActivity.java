/*
 * Runs the app's main screen: a ViewPager of section fragments, a navigation drawer of page names
 * with one row of nine group icons, and an action bar whose title follows the selected page. The
 * first onCreate in a process (guarded by the static state flag) requests an interstitial ad and
 * starts a DataFetcher check behind a progress dialog that cannot be cancelled. The dialog stays
 * up until dismissDialog is called. Drawer rows, group icons and setCurrentPagerItem all move the
 * same pager. ShowDetail opens team details, and updateFavorites finds the favorites page by the
 * tag FragmentPagerAdapter gives it.
 */
package caldeza.football.france2016;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.TreeSet;
import java.util.Vector;

public class MainActivity extends FragmentActivity {

    /**
     * Page indices serve both as pager positions and as SectionsPagerAdapter cases; GROUP_A to
     * GROUP_I are positions 4 to 12.
     */
    private static final int MAIN = 0;
    private static final int FAVORITES = 1;
    private static final int TEAMS = 2;
    private static final int ALL_GROUPS = 3;
    private static final int GROUP_A = 4;
    private static final int GROUP_B = 5;
    private static final int GROUP_C = 6;
    private static final int GROUP_D = 7;
    private static final int GROUP_E = 8;
    private static final int GROUP_F = 9;
    private static final int GROUP_G = 10;
    private static final int GROUP_H = 11;
    private static final int GROUP_I = 12;
    private static final int SHEDULE = 13;
    private static final int TOPSCORER = 14;
    private static final int CARDS = 15;
    /**
     * Reported by getCount and used to build titles, so the pager asks only for positions 0 to 13.
     */
    private static final int NUMBER_OF_PAGES = 14;
	private static final String MY_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    
    /**
     * Static, so it survives re-creation of the activity, such as on rotation, within the same
     * process. Once it is 1, later onCreate calls skip the ad and the data check.
     */
    private static int state = 0;
    
    SectionsPagerAdapter mSectionsPagerAdapter;
    
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private MyCustomAdapter mAdapter;
    private ViewPager mViewPager;
    
    private String[] mDrawerElements;
    
	private DataFetcher dataFetcher;
	
	/**
	 * Set true by dismissDialog and reset to false whenever a check or load starts; read through
	 * isDismissed.
	 */
	private boolean dismissed = false;
	
	private ActionBar bar;
	private ProgressDialog progress;
	/**
	 * Upper-cased page titles indexed by pager position; below Honeycomb it stays null, which the
	 * page listener checks.
	 */
	private Vector<String> titles;
	
	private InterstitialAd interstitial;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		progress = new ProgressDialog(this);
		progress.setTitle("Loading Data");
		progress.setMessage("Checking for new data...");
		progress.setCancelable(false);
		
		if (state < 1)
		{
			try 
			{
				interstitial = new InterstitialAd(this);
		        interstitial.setAdUnitId(MY_AD_UNIT_ID);
		        AdRequest adRequest = new AdRequest.Builder().build();
		        interstitial.loadAd(adRequest);
				
		    	// The listener decides, once the ad has loaded, whether the app's own AdActivity
		    	// is started or the interstitial is shown.
		    	interstitial.setAdListener(new AdListener()
		    	{
		    	    public void onAdLoaded() 
		    	    {
				    	Random r = new Random();

		    	    	// nextInt can be negative, but Java's % keeps the dividend's sign, so
		    	    	// random % 5 == 0 is still true for about one value in five.
		    	    	int random = r.nextInt();
		    	    	
		    	    	if (random % 5 == 0 && getString(R.string.language).contains("ger")) // show own ad instead in about one of five cases (German only)
		    	    	{
		    				Intent intent = new Intent(MainActivity.this, AdActivity.class);
		    				startActivity(intent);
		    	    	}
		    	    	else
		    	    		displayInterstitial();
		    	    }
		    	 });
			}
			catch (Exception e)
			{
				// A failure while building or loading the ad is only shown as a toast; startup
				// continues with the data check and the drawer.
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
			
			// Set before the check runs, so a re-created activity repeats neither the ad nor the
			// check, even if the ad setup threw.
			state = 1;
			checkForNewData();
		}

		
		// Every entry of the pages array is added as a plain string; which row becomes the icon
		// separator is decided by getItemViewType from the position alone.
		mDrawerElements = getResources().getStringArray(R.array.pages);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		
		mAdapter = new MyCustomAdapter();
		
		for (String s : mDrawerElements)
			mAdapter.addItem(s);

  		// Set up the action bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
   		{
   			titles = new Vector<String>();
   			
   			for (int i = 0; i < NUMBER_OF_PAGES; i++)
   				titles.add(getString(R.string.title_section1 + i).toUpperCase());

   			bar = getActionBar();
   			bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0a03b5")));
   			// the first page's setMenuVisibility runs before its view, and so its title, exists
   			bar.setTitle(titles.get(MAIN));
  		}
  		else
  		{
  			// Below Honeycomb there is no action bar title to update, so the pager's title strip
  			// is made visible to show getPageTitle instead.
  			PagerTitleStrip pager = (PagerTitleStrip) findViewById(R.id.pager_title_strip);
  			pager.setVisibility(View.VISIBLE);
  		}
   		   
		mDrawerList.setAdapter(mAdapter);
		
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		
		// The drawer opens on every creation, including re-creation after rotation.
		mDrawerLayout.openDrawer(mDrawerList);
		
		// The activity is passed as context and handed on to FavoritesFragment.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), this);
		
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		
		// A page whose fragment is still new gets setMenuVisibility before its view, and so its
		// title, exists; the titles built above follow the page instead.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (titles != null)
					setActionBarTitle(titles.get(position));
			}
		});
	}

	/**
	 * Resets dismissed, as loadNewData does. The progress dialog is not cancelable, so it stays up
	 * until dismissDialog is called.
	 */
	public void checkForNewData() 
	{
	    // Only the index data set is fetched here; loadNewData fetches the individual sets.
	    final String url = "http://data-shop.example/qualifikation/index";
		dismissed = false;
		
		progress.show();

		// Each DataFetcher gets this activity and a key that names the data set; the field keeps
		// only the most recent fetcher.
		dataFetcher = new DataFetcher(this, "index");
		dataFetcher.execute(url);
	}
	
    public boolean isDismissed()
    {
    	return dismissed;
    }
    
	/**
	 * Starts eleven fetches in a row: nine group tables, then advert and spiele, each with its own
	 * DataFetcher and key. The dialog's new title and message are not reset by checkForNewData, so
	 * later checks show this text.
	 */
	public void loadNewData()
	{
		dismissed = false;
		
		progress.setTitle("Download in progress");
		progress.setMessage("Fetching new data...");
		progress.show();
		
		String url = "http://data-shop.example/qualifikation/gruppe-a";

		// Keys use underscores while the matching URL paths use hyphens.
		dataFetcher = new DataFetcher(this, "gruppe_a");
		dataFetcher.execute(url);
		
		url = "http://data-shop.example/qualifikation/gruppe-b";

		dataFetcher = new DataFetcher(this, "gruppe_b");
		dataFetcher.execute(url);
		
		url = "http://data-shop.example/qualifikation/gruppe-c";

		dataFetcher = new DataFetcher(this, "gruppe_c");
		dataFetcher.execute(url);
		
		url = "http://data-shop.example/qualifikation/gruppe-d";

		dataFetcher = new DataFetcher(this, "gruppe_d");
		dataFetcher.execute(url);
		
		url = "http://data-shop.example/qualifikation/gruppe-e";

		dataFetcher = new DataFetcher(this, "gruppe_e");
		dataFetcher.execute(url);
		
		url = "http://data-shop.example/qualifikation/gruppe-f";

		dataFetcher = new DataFetcher(this, "gruppe_f");
		dataFetcher.execute(url);
		
		url = "http://data-shop.example/qualifikation/gruppe-g";

		dataFetcher = new DataFetcher(this, "gruppe_g");
		dataFetcher.execute(url);
		
		url = "http://data-shop.example/qualifikation/gruppe-h";

		dataFetcher = new DataFetcher(this, "gruppe_h");
		dataFetcher.execute(url);
		
		url = "http://data-shop.example/qualifikation/gruppe-i";

		dataFetcher = new DataFetcher(this, "gruppe_i");
		dataFetcher.execute(url);

		url = "http://data-shop.example/advert";

		dataFetcher = new DataFetcher(this, "advert");
		dataFetcher.execute(url);

		url = "http://data-shop.example/spiele";

		dataFetcher = new DataFetcher(this, "spiele");
		dataFetcher.execute(url);
		
		
	}
	
	private class DrawerItemClickListener implements ListView.OnItemClickListener 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
				// Row 6 opens the about dialog instead of a page, and the drawer stays open behind
				// it.
				if (position == 6) // Info Activity
				{
					showNotifier();
					return;
				}
				
				// Row 4 is the group-icon row; its icons handle their own clicks, so a click on
				// the row itself does nothing and leaves the drawer open.
				if (position == GROUP_A) // group elements (4)
					return;

				// Rows above 4 are shifted by NUMBER_OF_PAGES - 4 = 10; for example, row 5
				// requests pager item 15. Rows 0 to 3 map one to one onto pages MAIN to
				// ALL_GROUPS.
				if (position > 3) // group elements (4)
					mViewPager.setCurrentItem(position + NUMBER_OF_PAGES - 4);
				else
					mViewPager.setCurrentItem(position);
					
		        // The drawer closes only on paths that changed the page.
		        mDrawerLayout.closeDrawer(mDrawerList);
		}
	}    

	/**
	 * Drawer adapter with two row types: a single icon row at position 4 holding nine group
	 * buttons, and text rows with an icon chosen from the row's text.
	 */
	private class MyCustomAdapter extends BaseAdapter 
	{
	    private static final int TYPE_ITEM = 0;
	    private static final int TYPE_SEPARATOR = 1;
	    private static final int TYPE_MAX_COUNT = 2;

	    /**
	     * Raw lists: mData holds Strings from addItem or String arrays from addSeparatorItem, and
	     * getItem casts every entry to String.
	     */
	    private ArrayList mData = new ArrayList();
	    private LayoutInflater mInflater;

	    /**
	     * Positions recorded by addSeparatorItem; getItemViewType does not consult them.
	     */
	    private TreeSet mSeparatorsSet = new TreeSet();

	    public MyCustomAdapter() 
	    {
	    	mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

	    public void addItem(final String item) 
	    {
	    	mData.add(item);
	        notifyDataSetChanged();
	    }

	    public void addSeparatorItem(final String[] groups) 
	    {
	    	mData.add(groups);
	        // save separator position
	    	mSeparatorsSet.add(mData.size() - 1);
	        notifyDataSetChanged();
	    }

	    @Override
	    public int getItemViewType(int position) 
	    {
	        return (position == 4 ? TYPE_SEPARATOR : TYPE_ITEM);
	    }

	    @Override
	    public int getViewTypeCount() 
	    {
	        // With two view types, ListView recycles a view only into rows of the same type, so a
	        // recycled separator always has its group icons in the holder.
	        return TYPE_MAX_COUNT;
	    }

	    @Override
	    public int getCount() 
	    {
	        return mData.size();
	    }

	    @Override
	    public String getItem(int position) 
	    {
	        return (String) mData.get(position);
	    }

	    @Override
	    public long getItemId(int position) 
	    {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	        int type = getItemViewType(position);
	        
	        // Logs every bind to standard output.
	        System.out.println("getView " + position + " " + convertView + " type = " + type);
	        
	        ViewHolder holder = null;
	        
	        if (convertView == null) 
	        {
	            holder = new ViewHolder();
	            
	            switch (type) 
	            {
		            case TYPE_ITEM:
		                // Inflated without a parent, so the layout's root layout parameters are
		                // not applied by the list.
		                convertView = mInflater.inflate(R.layout.drawer_item, null);
		                break;
		            case TYPE_SEPARATOR:
		            	convertView = mInflater.inflate(R.layout.drawer_item_2, null);
		            	
		                holder.group_a = (ImageView) convertView.findViewById(R.id.group_a_icon);
		                holder.group_b = (ImageView) convertView.findViewById(R.id.group_b_icon);
		                holder.group_c = (ImageView) convertView.findViewById(R.id.group_c_icon);
		                holder.group_d = (ImageView) convertView.findViewById(R.id.group_d_icon);
		                holder.group_e = (ImageView) convertView.findViewById(R.id.group_e_icon);
		                holder.group_f = (ImageView) convertView.findViewById(R.id.group_f_icon);
		                holder.group_g = (ImageView) convertView.findViewById(R.id.group_g_icon);
		                holder.group_h = (ImageView) convertView.findViewById(R.id.group_h_icon);
		                holder.group_i = (ImageView) convertView.findViewById(R.id.group_i_icon);
		            	break;
	            }	            
	            // In the separator layout, textView is looked up but never written.
	            holder.textView = (TextView) convertView.findViewById(R.id.text);
	            convertView.setTag(holder);
	        } 
	        else 
	            holder = (ViewHolder) convertView.getTag();
	        
	        if (type == TYPE_SEPARATOR)
	        {
	            // Listeners are set again on every bind because a recycled separator view carries
	            // the holder from its first bind.
	            holder.group_a.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { mViewPager.setCurrentItem(GROUP_A); mDrawerLayout.closeDrawer(mDrawerList); } });
	            holder.group_b.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { mViewPager.setCurrentItem(GROUP_B); mDrawerLayout.closeDrawer(mDrawerList); } });
	            holder.group_c.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { mViewPager.setCurrentItem(GROUP_C); mDrawerLayout.closeDrawer(mDrawerList); } });
	            holder.group_d.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { mViewPager.setCurrentItem(GROUP_D); mDrawerLayout.closeDrawer(mDrawerList); } });
	            holder.group_e.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { mViewPager.setCurrentItem(GROUP_E); mDrawerLayout.closeDrawer(mDrawerList); } });
	            holder.group_f.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { mViewPager.setCurrentItem(GROUP_F); mDrawerLayout.closeDrawer(mDrawerList); } });
	            holder.group_g.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { mViewPager.setCurrentItem(GROUP_G); mDrawerLayout.closeDrawer(mDrawerList); } });
	            holder.group_h.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { mViewPager.setCurrentItem(GROUP_H); mDrawerLayout.closeDrawer(mDrawerList); } });
	            holder.group_i.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { mViewPager.setCurrentItem(GROUP_I); mDrawerLayout.closeDrawer(mDrawerList); } });
	        }
	        else
	        {
	            String data = (String) mData.get(position);  
	            holder.textView.setText(data);
	            
	            // The icon view is looked up again on every bind instead of being kept in the
	            // holder.
	            holder.icon = (ImageView) convertView.findViewById(R.id.flag);
	            
                // The icon is chosen by comparing the row text with the title strings; any row
                // matching none of them, such as a group table entry, gets the table icon.
                if (data.contentEquals(getString(R.string.title_section1)))
                	holder.icon.setImageResource(R.drawable.home_icon); 
                else if (data.contentEquals(getString(R.string.title_section14)))
                	holder.icon.setImageResource(R.drawable.calendar_icon);
	            else if (data.contentEquals(getString(R.string.title_section2)))
	            	holder.icon.setImageResource(R.drawable.favorites_icon);
	            else if (data.contentEquals(getString(R.string.title_section3)))
	                holder.icon.setImageResource(R.drawable.team_icon); 
	            else if (data.contentEquals(getString(R.string.about)))
	                holder.icon.setImageResource(R.drawable.about_icon); // infoIcon
	            else
	                holder.icon.setImageResource(R.drawable.table_icon);
	        }

	        return convertView;
	    }
	}
	
	/**
	 * Text rows use textView and icon; the separator row uses group_a to group_i.
	 */
	public static class ViewHolder
	{
	    public TextView textView;
	    
	    public ImageView icon;
	    
	    public ImageView group_a;
	    public ImageView group_b;
	    public ImageView group_c;
	    public ImageView group_d;
	    public ImageView group_e;
	    public ImageView group_f;
	    public ImageView group_g;
	    public ImageView group_h;
	    public ImageView group_i;
	}
	
	
   	/**
   	 * Builds the about dialog; the version line is appended only when the package lookup succeeds
   	 * and is empty otherwise.
   	 */
   	private void showNotifier()
   	{
                 final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);

                 String version = "";
                 
                 try 
                 {
                         PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                         version = "\n\nApp Version: " + pInfo.versionName;
                 } 
                 catch (PackageManager.NameNotFoundException e) 
                 {
                         e.printStackTrace();
                 }
                 
                 dialogbuilder.setTitle(getString(R.string.about));
                 dialogbuilder.setMessage(getString(R.string.notification_about) + "\n\n*Times are CET/CEST" + version);
                
                 dialogbuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() 
                 { public void onClick(DialogInterface dialog,int which) {} });
                 
                 dialogbuilder.setInverseBackgroundForced(true);

                 AlertDialog alertdialog = dialogbuilder.create();
                 
                 alertdialog.show();
   	}
   	
   	/**
   	 * Marks the current load as finished, so isDismissed turns true, and closes the progress
   	 * dialog.
   	 */
   	public void dismissDialog()
   	{
   		dismissed = true;
   		progress.dismiss();
   	}

    public void setCurrentPagerItem(int item) 
    {
		mViewPager.setCurrentItem(item);
	}

	/**
	 * Splits a flat team id into a group and a position by integer division by 7. Example: teamId
	 * 9 gives group 9 / 7 = 1 and pos 9 - (1 + 1) = 7; teamId 3 gives group 0 and pos 2.
	 */
	public void ShowDetail(int teamId, String teamName) 
	{
        int group = teamId / 7;
        int pos = teamId - (teamId / 7 + 1); // correct team position in group
        
        Intent intent = new Intent(this, TeamDetailActivity.class);

        intent.putExtra("TeamID", pos);
        intent.putExtra("TeamName", teamName);
        intent.putExtra("group", group);
        
        startActivity(intent);
	}  

	
	public class SectionsPagerAdapter extends FragmentPagerAdapter 
	{
		/**
		 * Context handed to FavoritesFragment's constructor.
		 */
		private Context callingActivity;
		
		public SectionsPagerAdapter(FragmentManager fm, Context context)
		{
			super(fm);
			callingActivity = context;
		}

		@Override
		public Fragment getItem(int position) 
		{
			// A fresh Bundle is made per page; pages that are not groups receive it empty.
			Bundle bundle = new Bundle();
			Fragment fragment;
			
			switch (position) 
			{
				case MAIN: fragment = new MainFragment(); break;
				case FAVORITES: fragment = new FavoritesFragment(callingActivity); break;
				case TEAMS: fragment = new TeamsFragment(); break;
				case ALL_GROUPS: fragment = new AllGroupsFragment(); break;
	
				// Group pages carry the string resource id of their group name under "group".
				case GROUP_A: bundle.putInt("group", R.string.group_A); fragment = new GroupFragment(); break;
				case GROUP_B: bundle.putInt("group", R.string.group_B); fragment = new GroupFragment(); break;
				case GROUP_C: bundle.putInt("group", R.string.group_C); fragment = new GroupFragment(); break;
				case GROUP_D: bundle.putInt("group", R.string.group_D); fragment = new GroupFragment(); break;
				case GROUP_E: bundle.putInt("group", R.string.group_E); fragment = new GroupFragment(); break;
				case GROUP_F: bundle.putInt("group", R.string.group_F); fragment = new GroupFragment(); break;
				case GROUP_G: bundle.putInt("group", R.string.group_G); fragment = new GroupFragment(); break;
				case GROUP_H: bundle.putInt("group", R.string.group_H); fragment = new GroupFragment(); break;
				case GROUP_I: bundle.putInt("group", R.string.group_I); fragment = new GroupFragment(); break;
				case SHEDULE: fragment = new SheduleFragment(); break;
				case TOPSCORER: fragment = new TopscorerFragment(); break;
				case CARDS: fragment = new CardsFragment(); break;
				
				// Any other position yields a group H page.
				default: bundle.putInt("group", R.string.group_H); fragment = new GroupFragment(); break;
			}
			
			fragment.setArguments(bundle);

			return fragment;
		}

		@Override
		public int getCount() 
		{
			return NUMBER_OF_PAGES;
		}

		@Override
		public CharSequence getPageTitle(int position) 
		{
			Locale l = Locale.getDefault();
			
			// Uses the same consecutive-id lookup as the title list, in the default locale; the
			// title strip shows this below Honeycomb.
			return getString(R.string.title_section1 + position).toUpperCase(l);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_activity_actions, menu);
		
		return super.onCreateOptionsMenu(menu);
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // Handle item selection
        switch (item.getItemId()) 
        {
        	case R.id.share:
        		// Passes the localized share message to HelperTools.
        		HelperTools tools = new HelperTools(this);
        		tools.shareContent(getString(R.string.share_message));
        		return true;
        	
            case R.id.actualize:
            	// Reruns the index check and shows the progress dialog again.
            	checkForNewData();
            	return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    public void displayInterstitial() 
    {
    	// Shows the ad only once it has loaded; onAdLoaded calls this.
    	if (interstitial.isLoaded()) 
    	{
    		interstitial.show();
    	}
    }

	public void updateFavorites() 
	{
		// FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>. The cast
		// and the call need the favorites page to have already been created by the pager.
		final String tag = makeFragmentName(R.id.pager, FAVORITES);
		FavoritesFragment favFragment = (FavoritesFragment) getSupportFragmentManager().findFragmentByTag(tag);
		
		favFragment.updateTeams();
	}

	/**
	 * Sets the action bar title.
	 *
	 * @param title
	 *            the new title for the action bar
	 */
	public void setActionBarTitle(String title) 
	{
		// bar is assigned only on Honeycomb and later, so the same version check guards its use.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			bar.setTitle(title);
	}
	
	/**
	 * Make a fragment name.
	 *
	 * @param viewId
	 *            the id of the view
	 * @param index
	 *            the index
	 * @return the fragment name
	 */
	private static String makeFragmentName(final int viewId, final int index) 
	{
		// Example: index 1 on the pager gives "android:switcher:" + the pager's id + ":1".
		return "android:switcher:" + viewId + ":" + index;
	}
}
