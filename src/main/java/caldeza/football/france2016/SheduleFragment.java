package caldeza.football.france2016;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import java.util.Date;
import java.util.TimeZone;

/**
 * Shows the competition schedule as an expandable list with one group per matchday, built by
 * createData from the sorted game rows.
 */
public class SheduleFragment extends Fragment {
	
	/** 
	 * this fragment displays the shedule view of the competition.
     */

    private static final int NUMBER_OF_MATCHDAYS = 30;
    private static final int NUMBER_OF_GAMES = 260;
    private MyExpandableListAdapter mExpandAdapter;
    ExpandableListView listview;
    SparseArray<Group> groups = new SparseArray<Group>();
    private HelperTools helper = new HelperTools(getActivity());
    private String theTitle;
    // this value contains the time difference between device and UTC in hours
    private int off = 0;
    private String[][] games;

    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) 
    {

        final View rootView = inflater.inflate(R.layout.shedule_fragment,
                container, false);
        theTitle = getString(R.string.title_section14);
        
        listview = (ExpandableListView) rootView.findViewById(R.id.expandableListView1);
        final ImageView advert = (ImageView) rootView.findViewById(R.id.lopocasport);
        // this switches off the advertisement...
        advert.setVisibility(View.GONE);
        
        HelperTools helper = new HelperTools(getActivity());
		try {
			// If getScores throws, games keeps this empty 260x2 array, so every entry is null and
			// createData keeps the scores already in the rows.
			games = new String[NUMBER_OF_GAMES][2];
			games = helper.getScores(NUMBER_OF_GAMES);
        } catch (Exception e) {
        }
        
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();
        // getOffset returns milliseconds and includes daylight saving at this moment. The integer
        // division truncates toward zero: UTC+5:30 gives 19800000 ms, which becomes 5, and
        // UTC-3:30 becomes -3.
        off = tz.getOffset(now.getTime());
        off /= 3600000;
        
        createData(helper.getSortedGames());
        final String language = getResources().getString(R.string.language);
        if(language.contains("germa")){
        	advert.setBackgroundResource(R.anim.ad_anim_de);
        }
        else{
        	advert.setBackgroundResource(R.anim.ad_anim);
        }
        
        AnimationDrawable loadingViewAnim = (AnimationDrawable) advert.getBackground();
        loadingViewAnim.start();
        advert.setOnClickListener(new View.OnClickListener() {
        	
    		@Override
    		public void onClick(View v)	{
    			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.adpartner.example/promo"));
    			startActivity(browserIntent);
    		}
    	});
        
        mExpandAdapter = new MyExpandableListAdapter(getActivity(),groups, convertDipToPixels(60));
        Resources res = getResources();
        listview.setAdapter(mExpandAdapter);
        return rootView;
    }
    
    
    /**
     * Builds one group for each of the 30 matchdays, keyed 0 to 29 in order. A row joins the group
     * whose name equals its column 1 exactly. Every row of spiele up to index 259 must exist and
     * have a non-null column 1. Columns 5 and 6 are overwritten in place.
     */
    public void createData(String[][] spiele){
    	Resources res = getResources();
        int matchday = 0;
        String date = "";
        for(int i = 0; i < NUMBER_OF_MATCHDAYS; i++){
        	// the matchday dates are consecutive string resources
        	date = res.getString(R.string.date1 + i);
            Group group = new Group(date);
            String[] spiel;
            for(int j = 0; j < NUMBER_OF_GAMES; j++){
            	spiel = spiele[j];
        		if (spiel[1].contentEquals(date)){
        			try{
        				// Column 7 is a 1-based game number, so "12" reads games[11]. A
        				// non-numeric or out-of-range number is swallowed and the row keeps its
        				// own score.
        				if(games[Integer.parseInt(spiel[7]) - 1][0] != null)
        					spiel[5] = games[Integer.parseInt(spiel[7]) - 1][0];
        				if(games[Integer.parseInt(spiel[7]) - 1][1] != null)
        					spiel[6] = games[Integer.parseInt(spiel[7]) - 1][1];
        			} catch(Exception e){
        			}
        			group.children.add(spiel);
        		}
        	}
        	// matchday goes up once per outer pass, so the key always equals i.
        	groups.append(matchday++, group);
        }
    }
    
    public int convertDipToPixels(float dips)
    {
    	
        float density = getActivity().getResources().getDisplayMetrics().density;
        // The result is 0.4 times the usual dip conversion. With density 2.0 and 60 dips: (120 +
        // 0.5) * 0.4 = 48.2, which becomes 48.
        return (int) ((density * dips + 0.5f) * 0.4);
    }

    /**
     * this routine is called whenever this fragment is visible or not. visible means the menu entry in the 
     * navigation drawer refers to this fragment. in this case, change the title of the action bar!
     * @param menuVisible  this parameter contains the status of visibility
     */
    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
        	// if the fragment is visible, change the title of the action bar
        	try{ ((MainActivity) getActivity()).setActionBarTitle(theTitle.toUpperCase());
        	} catch (Exception e){
        		// in case of error, ignore the exception
        	}
        }
    }
   
}
