/*
 * Lists every game in which the team named in the fragment arguments plays. It scans the game
 * array resources and keeps those whose column 3 or 4 equals the name. It then overlays each kept
 * game's columns 5 and 6 with stored scores from HelperTools.getScores, looked up by the game
 * number in column 7. The games go to a GroupGameAdapter in resource order.
 */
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

import java.util.Vector;

public class TeamSheduleFragment extends Fragment {

		/** 
		 * this fragment displays the games of a single team.
	     */

	    private static final int NUMBER_OF_GAMES = 260;
	    /**
	     * Row n - 1 holds the stored values for game n; when non-null, entry 0 replaces column 5
	     * and entry 1 replaces column 6.
	     */
	    private String[][] games;

	    /**
	     * resources will contain all strings, arrays and integers from resources folder
	     */
		private Resources res;
		
		private GroupGameAdapter matchAdapter;
		
		private ListView matches;
		
		private TextView teamname;
	    
	    private ImageView teamflag;
	    
	    
	    @Override
	    public View onCreateView(LayoutInflater inflater,
	            ViewGroup container,
	            Bundle savedInstanceState) 
	    {

	            final View rootView = inflater.inflate(R.layout.team_shedule_fragment,
	                container, false);
	            // initial group definition
	        	int group = getArguments().getInt("group");
	            final int teamID = getArguments().getInt("TeamID");
	            final String team_name = getArguments().getString("TeamName");
	            
	            
	            matches = (ListView) rootView.findViewById(R.id.matches_list);
	            
	            matchAdapter = new GroupGameAdapter(getActivity(), null, 80);
	            
	            HelperTools helper = new HelperTools(getActivity());
	            try {
	    			// If getScores throws, this all-null array stays in place, so the null checks
	    			// below leave every game with its resource values.
	    			games = new String[NUMBER_OF_GAMES][2];
	    			games = helper.getScores(NUMBER_OF_GAMES);
	            } catch (Exception e) {
	            }
	            
	            res = getResources();
	            Vector<String[]> teamGames = new Vector<String[]>();
	            for(int i = 0; i < NUMBER_OF_GAMES; i++){
	            	// the games are consecutive array resources
	            	String[] match = res.getStringArray(R.array.match1 + i);
	            	// Names are compared exactly, and a null team name matches no game.
	            	if(match[3].equals(team_name) || match[4].equals(team_name))
	            		teamGames.add(match);
	            }
	            for(String[] groupGame : teamGames){
	            	try{
	    				// For column 7 equal to "12" the scores come from games[11]. A non-numeric
	    				// or out-of-range number is caught, and the game is still added with its
	    				// resource values.
	    				if(games[Integer.parseInt(groupGame[7]) - 1][0] != null)
	    					groupGame[5] = games[Integer.parseInt(groupGame[7]) - 1][0];
	    				if(games[Integer.parseInt(groupGame[7]) - 1][1] != null)
	    					groupGame[6] = games[Integer.parseInt(groupGame[7]) - 1][1];
	            	} catch(Exception e){
	            	}
	            	matchAdapter.addItem(groupGame);
	            }
	            matches.setAdapter(matchAdapter);

	        return rootView;
	    }
	
}
