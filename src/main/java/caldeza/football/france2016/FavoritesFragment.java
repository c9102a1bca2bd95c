/*
 * Filters the sorted game table by the game number in column 7, copies saved scores into columns 5
 * and 6, and feeds each row to a fresh GroupGameAdapter. onCreateView loads the scores once and
 * builds the list. updateTeams rebuilds the list from the current favorites, reusing those scores,
 * whenever setMenuVisibility reports the page visible.
 */
package caldeza.football.france2016;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Vector;

/**
 * Lists the games whose number is an entry of the stored, space-separated "favoriteGames" line,
 * with saved scores filled in.
 */
public class FavoritesFragment extends Fragment {
	
	private Vector<String[]> teamGames = new Vector<String[]>();
	private ListView matchList;
	private GroupGameAdapter matchAdapter;
	private String theTitle,favoriteGames;
	/**
	 * Both filter loops read exactly this many rows of the sorted table, and the score array holds
	 * one row per game.
	 */
	private static final int NUMBER_OF_GAMES = 260;
	private String[][] games;
	private Context callingActivity;
	
	public FavoritesFragment(Context calling){
		callingActivity = calling;
	}
	
	/** Used when the system recreates the fragment; onCreateView then takes its activity. */
	public FavoritesFragment(){
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(callingActivity == null) callingActivity = getActivity();
		View rootView = inflater.inflate(R.layout.favorites_fragment, container, false);
		matchList = (ListView)rootView.findViewById(R.id.matches_list);
		theTitle = getString(R.string.title_section2);
		HelperTools helper = new HelperTools(getActivity());
		
		try{
			games = new String[NUMBER_OF_GAMES][2];
			// If getScores throws, games keeps the empty array allocated above, so every lookup
			// finds null and the table's own values stay.
			games = helper.getScores(NUMBER_OF_GAMES);
		}catch(Exception e){
			
		}
		
		try{
			favoriteGames = helper.getData("favoriteGames");
			
		}catch(Exception e){
			favoriteGames = " ";
		}
		
		if(favoriteGames==null){
			favoriteGames = " ";
		}
		
		matchAdapter = new GroupGameAdapter(callingActivity,"favorites", 80);
		matchList.setAdapter(matchAdapter);
		
		teamGames = new Vector<String[]>();
		String[][] matches = helper.getSortedGames();
		for(int i=0;i<NUMBER_OF_GAMES;++i){
			// A row is kept when indexOfEntry finds its game number among the stored entries.
			if(HelperTools.indexOfEntry(favoriteGames, matches[i][7]) >= 0){
				teamGames.add(matches[i]);
			}
		}

		for (String[] groupGame:teamGames){
			try{
				// Game number n maps to score row n-1; for example, game "5" reads games[4]. A
				// null score keeps the table's value, and a parse or index error skips the copy
				// but still adds the row.
				if(games[Integer.parseInt(groupGame[7])-1][0]!=null){
					groupGame[5]=games[Integer.parseInt(groupGame[7])-1][0];
				}
				if(games[Integer.parseInt(groupGame[7])-1][1]!=null){
					groupGame[6]=games[Integer.parseInt(groupGame[7])-1][1];
				}
			}catch(Exception e){
				
			}
			matchAdapter.addItem(groupGame);
		}

		matchList.setAdapter(matchAdapter);
		return rootView;
	}
	
	public void updateTeams(){
		HelperTools helper = new HelperTools(getActivity());
		String[][] matches = helper.getSortedGames();
		String mannschaften=" ";
		try{
			mannschaften = helper.getData("favoriteTeams");
		}catch(Exception e){

		}
		
		String spiele=" ";
		try{
			spiele = helper.getData("favoriteGames");
		}catch(Exception e){

		}
		
		if(spiele==null){
			spiele = " ";
		}
		
		// Building a new adapter for each rebuild keeps rows from earlier builds from piling up.
		matchAdapter = new GroupGameAdapter(callingActivity,"favorites", 80);
		matchList.setAdapter(matchAdapter);
		
		try{
			teamGames = new Vector<String[]>();
			for(int i=0;i<NUMBER_OF_GAMES;++i){
				if(HelperTools.indexOfEntry(spiele, matches[i][7]) >= 0){
					teamGames.add(matches[i]);
				}
			}

			for (String[] groupGame:teamGames){
				try{
					if(games[Integer.parseInt(groupGame[7])-1][0]!=null){
						groupGame[5]=games[Integer.parseInt(groupGame[7])-1][0];
					}
					if(games[Integer.parseInt(groupGame[7])-1][1]!=null){
						groupGame[6]=games[Integer.parseInt(groupGame[7])-1][1];
					}
				}catch(Exception e){
					
				}
				matchAdapter.addItem(groupGame);
			}

			matchList.setAdapter(matchAdapter);
		}catch(Exception e){
			Toast.makeText(callingActivity, "located error", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Before onCreateView has run, theTitle and matchList are null; the resulting exception is
		// swallowed and nothing is updated.
		if (menuVisible) {
			try{
				((MainActivity) getActivity()).setActionBarTitle(theTitle.toUpperCase());
				updateTeams();
			}catch(Exception e){
				
			}
			
		}
	}

}
