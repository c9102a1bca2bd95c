package caldeza.football.france2016;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Shows the flag, the name and the group table for the team given by the "group", "TeamID" and
 * "TeamName" arguments.
 */
public class TeamDetailFragment extends Fragment {

    /**
     * resources will contain all strings, arrays and integers from resources folder
     */
	private Resources res;
	
	/**
	 * this fragment will display the detail view of a team with its actual group table.
	 * the integers hold the reference to the resource's group names's ID.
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
	
	private TableItemAdapter mAdapter;
	// used to store the group id
	private int group = 0;
	// team id used to get the right flag
	private int teamID = 0; 
	
	private ListView tableList;
	private String team_name = null;

	private ImageView teamflag;
	private TextView teamname;
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) 
    {

        final View rootView = inflater.inflate(R.layout.team_detail_fragment,
                container, false);
        
        teamname = (TextView) rootView.findViewById(R.id.detail_team_name);
        tableList = (ListView) rootView.findViewById(R.id.table_view_list);
        teamflag = (ImageView) rootView.findViewById(R.id.detail_team_flag);
        
        // initial group definition
    	group = getArguments().getInt("group");
    	// getArguments must not be null here. getInt yields 0 for a missing key, which selects
    	// group 0.
    	teamID = getArguments().getInt("TeamID");
        team_name = getArguments().getString("TeamName");
        // With density 3.0: (120 + 0.5) * 0.4 = 48.2, which becomes 48 pixels.
        final int dimen = convertDipToPixels(40);
        teamflag.setImageBitmap(ImageEditingTools.decodeSampledBitmapFromResource(getResources(), 
        						R.drawable.netherlands, dimen, dimen, teamID));
        teamname.setText(team_name);
       	
    	// initialize a new adapter for the group table
		mAdapter = new TableItemAdapter(getActivity(), team_name);
        // add static group letters
        res = getResources();
        // the group names are string resources seven entries apart
        int groupName = GROUP_A + group * 7;
        // The header goes at position 0, which the adapter renders as TYPE_SEPARATOR1, followed by
        // five or six rows.
        mAdapter.addSeparatorItem(res.getString(groupName));
        // store group data in a two-dimensional String array
        String[][] table = new String[6][10];
        // fill adapter with data
        try{
        	table = getData(group);
        	// Group 8 has only five teams; a sixth addItem would pass a null row.
        	if(group == 8){
	        	for(int i = 0; i < 5; i++)
	        		mAdapter.addItem(table[i]);
        	} else{
	        	for(int i = 0; i < 6; i++)
	        		mAdapter.addItem(table[i]);
        	}
        	tableList.setAdapter(mAdapter);
        } catch(Exception e){
        	// Any failure above may leave rows in the first adapter, so a fresh one is built and
        	// filled from the default data.
        	mAdapter = new TableItemAdapter(getActivity(), team_name);
        	mAdapter.addSeparatorItem(res.getString(groupName));
        	TableTools tableTools = new TableTools(getActivity());
        	table = tableTools.getDefaultData(group);
        	if(group == 8){
	        	for(int i = 0; i < 5; i++)
	        		mAdapter.addItem(table[i]);
        	} else{
	        	for(int i = 0; i < 6; i++)
	        		mAdapter.addItem(table[i]);
        	}
        	tableList.setAdapter(mAdapter);
        }
        return rootView;
    }
    
    /**
     * The order is fixed. sortByRank reads column 9 as a number, and addTeamNames then moves it to
     * column 8 and writes the name into column 9. Group 8 works on five rows.
     */
    private String[][] getData(int group){
    	String[][] table = new String[6][10];
    	TableTools tableTools = new TableTools(getActivity());
    	switch(group){
		case 0: table = tableTools.getGroupTable("gruppe_a");
				table = tableTools.sortByRank(table, 6);
				table = tableTools.addTeamNames(table, 6, GROUP_A);
				break;
		case 1: table = tableTools.getGroupTable("gruppe_b");
				table = tableTools.sortByRank(table, 6);
				table = tableTools.addTeamNames(table, 6, GROUP_B);
				break;
		case 2: table = tableTools.getGroupTable("gruppe_c");
				table = tableTools.sortByRank(table, 6);
				table = tableTools.addTeamNames(table, 6, GROUP_C);
				break;
		case 3: table = tableTools.getGroupTable("gruppe_d");
				table = tableTools.sortByRank(table, 6);
				table = tableTools.addTeamNames(table, 6, GROUP_D);
				break;
		case 4: table = tableTools.getGroupTable("gruppe_e");
				table = tableTools.sortByRank(table, 6);
				table = tableTools.addTeamNames(table, 6, GROUP_E);
    			break;
		case 5: table = tableTools.getGroupTable("gruppe_f");
				table = tableTools.sortByRank(table, 6);
				table = tableTools.addTeamNames(table, 6, GROUP_F);
				break;
		case 6: table = tableTools.getGroupTable("gruppe_g");
				table = tableTools.sortByRank(table, 6);
				table = tableTools.addTeamNames(table, 6, GROUP_G);
				break;
		case 7: table = tableTools.getGroupTable("gruppe_h");
				table = tableTools.sortByRank(table, 6);
				table = tableTools.addTeamNames(table, 6, GROUP_H);
				break;
		case 8: table = tableTools.getGroupTable("gruppe_i");
				table = tableTools.sortByRank(table, 5);
				table = tableTools.addTeamNames(table, 5, GROUP_I);
				break;
		default: break;
    	}
    	return table;
    }
    
    /**
     * this routine will give back the pixels corresponding to the dips. for the sake of a better screen resolution
     * the result is lowered by a certain factor
     * @param dips is the value to be converted to the pixel equivalent
     * @return returns the corresponding int value in pixels
     */
    public int convertDipToPixels(float dips)
    {
        // Same reduced conversion as in SheduleFragment: 0.4 times the usual dip value.
        float density = getActivity().getResources().getDisplayMetrics().density;
        return (int) ((density * dips + 0.5f) * 0.4);
    }
}
