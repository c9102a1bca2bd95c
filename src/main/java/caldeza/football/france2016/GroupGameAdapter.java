/*
 * Feeds a ListView with a mix of game rows and text headers, and lets the user mark single games
 * or whole teams as favorites that are kept on storage. addItem stores a String[] game and
 * addSeparatorItem stores a String whose index goes into mSeparatorsSet; getView picks the layout
 * and binding from that set. Favorites are one space-separated line of match IDs under
 * favoriteGames, plus team names under favoriteTeams, both read and written through HelperTools on
 * each change. A toggle tap adds or removes one match ID, a long press opens a dialog for whole
 * teams, and each change then asks the hosting MainActivity to refresh.
 */
package caldeza.football.france2016;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.TreeSet;

public class GroupGameAdapter extends BaseAdapter {

    /**
     * Holds String[] games and String headers in list order; the class of the element at an index
     * must agree with mSeparatorsSet, since getView casts by the type it reports.
     */
    private ArrayList mData = new ArrayList();
    private LayoutInflater mInflater;
    private Context context;

	/**
	 * Shared by all rows: the latest checked state reported by any favorites toggle, read by that
	 * toggle's click listener right after the tap flips it.
	 */
	private boolean checker = false;
	/**
	 * Edge length passed to the bitmap decoder for both flag images.
	 */
	private int size = 0;
	/**
	 * Compared with "favorites" in removeFromFavorites to decide on a refresh inside its try
	 * block.
	 */
	private String caller;
	
	HelperTools helper;
	
	/**
	 * Indexes in mData that hold headers; being a set, it keeps each index once.
	 */
	private TreeSet mSeparatorsSet = new TreeSet();

    private static final int TYPE_MATCH1 = 0;
	private static final int TYPE_MATCH2 = 1;
    private static final int TYPE_SEPARATOR = 2;
    /**
     * Three types, 0 to 2; getViewTypeCount must stay greater than every value getItemViewType
     * returns, because the ListView keeps one recycle pool per type.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    /**
     * size sets the flag edge; caller decides the extra refresh in removeFromFavorites.
     */
    public GroupGameAdapter(Context context, String caller, int size) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        helper = new HelperTools(context);
        this.caller = caller;
        this.size = size;
    }

    /**
     * The array needs at least ten entries: 0 to 6 for text, 3 and 4 as team names, 7 as match ID,
     * and 8 and 9 as integer strings for the flags.
     */
    public void addItem(final String[] game) {
        mData.add(game);
        // Makes an attached ListView ask for the count and the views again.
        notifyDataSetChanged();
    }

    public void addSeparatorItem(final String item) {
    	// After this add the header sits at mData.size()-1, e.g. index 3 when three games precede
    	// it; that index is what getItemViewType looks up.
    	mData.add(item);
        // save separator position
        mSeparatorsSet.add(mData.size()-1);
        notifyDataSetChanged();
    }

    /**
     * Parity is taken over absolute positions, headers included: with a header at 0 and games at 1
     * and 2, the games get TYPE_MATCH2 and then TYPE_MATCH1.
     */
    @Override
    public int getItemViewType(int position) {
		// A separator's position uses group_separator1. Other even positions use the match layout
		// and odd ones use match2, so rows alternate.
		return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : (position%2 == 0 ? TYPE_MATCH1 : TYPE_MATCH2);
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }
    
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is created for a new view or taken from a recycled view's tag; the ListView
        // hands back only views of the same type, so the tag fits the layout.
        GroupGameViewHolder holder = null;
        int type = getItemViewType(position);
        System.out.println("getView " + position + " " + convertView + " type = " + type);
        // A null convertView means no recycled view of this type is available, so one is inflated
        // for the type.
        if (convertView == null) {
            holder = new GroupGameViewHolder();
            switch (type) {
                case TYPE_MATCH1:
                    convertView = mInflater.inflate(R.layout.match, null);
                    break;
                case TYPE_MATCH2:
                        convertView = mInflater.inflate(R.layout.match2, null);
                        break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.group_separator1, null);
                    break;
            }
            // Looked up for every type; separator rows return before any holder field is used.
            holder.weekday = (TextView)convertView.findViewById(R.id.weekday);
            holder.date = (TextView)convertView.findViewById(R.id.date);
            holder.time = (TextView)convertView.findViewById(R.id.time);
            holder.name_team1 = (TextView)convertView.findViewById(R.id.team_1_name);
            holder.name_team2 = (TextView)convertView.findViewById(R.id.team_2_name);
            holder.score = (TextView)convertView.findViewById(R.id.score);
            holder.score_halftime = (TextView)convertView.findViewById(R.id.score_half_time);
            holder.flag_team1 = (ImageView) convertView.findViewById(R.id.flag_team_1);
            holder.flag_team2 = (ImageView) convertView.findViewById(R.id.flag_team_2);
            holder.addToFavorites = (ToggleButton) convertView.findViewById(R.id.add_to_favorites);
	            
            // The tag carries the holder with the view, so a recycled view skips these lookups.
            convertView.setTag(holder);
        } else {
            holder = (GroupGameViewHolder)convertView.getTag();
        }

        // A separator is a plain string and shows only its text.
        if (type == TYPE_SEPARATOR) {
            ((TextView) convertView.findViewById(R.id.textSeparator)).setText((String) mData.get(position));
            return convertView;
        }
        // The values read here are captured as finals by the listeners below, so each listener
        // acts on the game bound now; a recycled view gets new listeners on its next bind.
        String[] data = (String[]) mData.get(position);
        final String team1 = data[3];
        final String team2 = data[4];
        final String matchID = data[7];
         
        holder.showGame(data);
        
        // Read fresh on each bind, so a change saved from another row or from the dialog shows the
        // next time a row is drawn.
        String favoriteGames = null;
   	 	try{
       	 	favoriteGames = helper.getData("favoriteGames");
       	}catch(Exception e){}
   	 	// Reset first because a recycled toggle keeps its last row's state. The last row's
   	 	// listener is still attached here, so this call and the one below only update checker and
   	 	// write nothing.
   	 	holder.addToFavorites.setChecked(false);
        try{
	    	// A number counts only as a whole entry of the line, so "4" is not found in " 44". If
	    	// there is no favorites file, favoriteGames is null and the toggle stays unchecked.
	    	if(HelperTools.indexOfEntry(favoriteGames, matchID) >= 0)  {
	    		holder.addToFavorites.setChecked(true);
	    	}
        }catch(Exception e){}
   	 	
        // CompoundButton toggles and reports the new state before the click listener runs, so
        // checker already holds the state produced by the tap when onClick reads it.
        holder.addToFavorites.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
   	     @Override
   	     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			checker = isChecked;
   	     }
   		});
       
        // Checked after the tap means add, unchecked means remove.
        holder.addToFavorites.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				if(checker == true) addToFavorites(matchID); else removeFromFavorites(matchID);
			}
		});	
        
        holder.addToFavorites.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				// let the user pick whole teams as favorites
				showFavoriteChooser(team1, team2);
				// Returning true consumes the long press, so no click and no toggle follow it.
				return true;
			}
		});
        
        // load flags at the requested size
        holder.flag_team1.setImageBitmap(ImageEditingTools.decodeSampledBitmapFromResource(context.getResources(), R.drawable.netherlands,
        		size, size, Integer.parseInt(data[8])));	
        // Both calls parse their index with Integer.parseInt, so data[8] and data[9] must be
        // integer strings or binding the row throws.
        holder.flag_team2.setImageBitmap(ImageEditingTools.decodeSampledBitmapFromResource(context.getResources(), R.drawable.netherlands,
        		size, size, Integer.parseInt(data[9])));
       
        return convertView;
    }
    
    /**
	 * Adds a game to the list of the favorite games and shows a precise message to the user
	 */
	public void addToFavorites(String matchID){
		// Starts empty and also falls back to empty when no line is stored, so the first add of ID
		// 12 gives " 12".
		String favoriteGames = "";
   	 	try{
       	 	favoriteGames = helper.getData("favoriteGames");
		}catch(Exception e){}    	 	
		if(favoriteGames == null) favoriteGames = "";
	    try{
		   	 // Skips the write and the toast when the ID is already an entry, so repeated taps
		   	 // store it only once.
		   	 if(HelperTools.indexOfEntry(favoriteGames, matchID) < 0)  {
		  		 // Each entry is preceded by one space, the form indexOfEntry searches: " 3" plus
		  		 // "12" gives " 3 12".
		  		 favoriteGames = favoriteGames + " " + matchID;
		   		 helper.saveData("favoriteGames",  favoriteGames);
		   		 Toast.makeText(context, context.getString(R.string.added_to_favorites), Toast.LENGTH_SHORT).show();
			 }
	    }catch(Exception e){
	    	favoriteGames = favoriteGames + " " + matchID;
	   		 helper.saveData("favoriteGames",  favoriteGames);
	   		 Toast.makeText(context, context.getString(R.string.added_to_favorites), Toast.LENGTH_SHORT).show();
	    }
   	 	// The cast throws when context is not a MainActivity; the exception is dropped and nothing
   	 	// is refreshed.
   	 	try{
   	 		((MainActivity)context).updateFavorites();
   	 	}catch(Exception e){}
	}
	
	/**
	 * Removes a game from the list of the favorite games and shows a precise message to the user
	 */
	public void removeFromFavorites(String matchID){
		// getData returns null when no line is stored; substring on null then throws inside the
		// try, so nothing is saved.
		String favoriteGames = "";
   	 	try{
       	 	favoriteGames = helper.getData("favoriteGames");
       	}catch(Exception e){}    	 	
   	 	try{
		 	   // Cuts out the first whole entry with its leading space, e.g. " 3 12" minus "12"
		 	   // gives " 3", and " 12" minus "1" finds no entry. An absent ID makes indexOf return
		 	   // -1, substring throws, and nothing is saved or shown.
		 	   String before = favoriteGames.substring(0, HelperTools.indexOfEntry(favoriteGames, matchID));
			   // Skips the space, the ID and one more character, the separator before the next
			   // entry: in " 3 12 7" the entry " 12" starts at 2, before is " 3", after is
			   // substring(5), " 7", giving " 3 7".
			   String after = favoriteGames.substring(HelperTools.indexOfEntry(favoriteGames, matchID)+matchID.length()+1);
			   favoriteGames = before + after;	
			   // When under two characters remain (e.g. "" after removing the last ID), the
			   // favorite teams are cleared too.
			   if(favoriteGames.length() < 2) helper.saveData("favoriteTeams", "");
			   helper.saveData("favoriteGames",  favoriteGames);
			   Toast.makeText(context, context.getString(R.string.removed_from_favorites), Toast.LENGTH_SHORT).show();
			   // With caller "favorites" the activity refresh runs here as well as after the try
			   // block.
			   if(caller.contentEquals("favorites")) ((MainActivity)context).updateFavorites();
   	 	}catch(Exception e){}
	    try{
	    	((MainActivity)context).updateFavorites();
	    }catch(Exception e){}
	}
	
	/**
	 * Builds a dialog with one checkbox per team of the row; the boxes start at the stored team
	 * state and the add button applies only the changes.
	 */
	public void showFavoriteChooser(String team1, String team2){
		
		final Dialog notifier = new Dialog(context, android.R.style.Theme_Translucent);
		notifier.setCancelable(true);
		notifier.requestWindowFeature(Window.FEATURE_NO_TITLE);
		notifier.setContentView(R.layout.dialog_two_buttons);
		 
		final TextView dialogTitle = (TextView) notifier.findViewById(R.id.dialog_titel);
		dialogTitle.setText(context.getResources().getString(R.string.add_all_team_games_title));
		final Button leftButton = (Button) notifier.findViewById(R.id.leftButton);
		final Button rightButton = (Button) notifier.findViewById(R.id.rightButton);
		final CheckBox buttonTeam1 = (CheckBox) notifier.findViewById(R.id.checkBox1);
		final CheckBox buttonTeam2 = (CheckBox) notifier.findViewById(R.id.checkBox2);
		buttonTeam1.setChecked(false);
		buttonTeam2.setChecked(false);
		buttonTeam1.setText(team1);
		buttonTeam2.setText(team2);

		// Without a stored line getData returns null, contains throws, and both boxes stay
		// unchecked.
		try{
			 String favoriteTeams = helper.getData("favoriteTeams");
			 if(favoriteTeams.contains(buttonTeam1.getText().toString())){
				 buttonTeam1.setChecked(true);
			 }
            if(favoriteTeams.contains(buttonTeam2.getText().toString())) {
				 buttonTeam2.setChecked(true);
			}
		 }catch(Exception e){}
		
		leftButton.setText(context.getResources().getString(R.string.add));
		rightButton.setText(context.getResources().getString(R.string.abort));
		rightButton.setOnClickListener(new View.OnClickListener() {
			 
		    @Override
		    public void onClick(View arg0) {
		     notifier.dismiss();
	        }
	    });
		
		leftButton.setOnClickListener(new View.OnClickListener() {
			 
		    @Override
		    public void onClick(View arg0) {

		    // getData catches its own file errors and returns null, so the catch branch runs only
		    // on other failures; it then adds every checked team without comparing.
		    String favoriteTeams;	
		    try{
		   	 favoriteTeams = helper.getData("favoriteTeams");
		    }catch(Exception e){
		    	if(buttonTeam1.isChecked()) {addTeamGames(buttonTeam1.getText().toString());}
				if(buttonTeam2.isChecked()) {addTeamGames(buttonTeam2.getText().toString());}
		    	try{
		    		 ((MainActivity)context).updateFavorites();
		    	 }catch(Exception ex){}
		    	 notifier.dismiss();
		    	 return;
		    }
		   
		    try{
		    	// No stored teams yet: each checked team is added and nothing is removed.
		    	if(favoriteTeams == null){
					if(buttonTeam1.isChecked()) {addTeamGames(buttonTeam1.getText().toString());}
					if(buttonTeam2.isChecked()) {addTeamGames(buttonTeam2.getText().toString());}
					notifier.dismiss();
					return;
				}
			 // Each team is compared on its own: stored and now unchecked removes it, not stored
			 // and now checked adds it, and an unchanged state does nothing.
			 if(favoriteTeams.contains(buttonTeam1.getText().toString())) {
				 if(buttonTeam1.isChecked() != true) {removeTeam(buttonTeam1.getText().toString());}
			 }
			 else{
				 if(buttonTeam1.isChecked() == true) {addTeamGames(buttonTeam1.getText().toString());}
			 }
			if(favoriteTeams.contains(buttonTeam2.getText().toString())) {
				if(buttonTeam2.isChecked() != true) {removeTeam(buttonTeam2.getText().toString());}
			}
			else{
				 if(buttonTeam2.isChecked() == true) {addTeamGames(buttonTeam2.getText().toString());}
			}
			((MainActivity)context).updateFavorites();
		   }catch(Exception ex){}
	       // Dismissed on each path that reaches here, including after a swallowed exception.
	       notifier.dismiss();
	     
		    }
	    });
		
		notifier.show();
	}
	
    /**
     * Appends the match ID (index 7) of every game where the team is at index 3 or 4 and that is
     * not stored yet, then records the team in favoriteTeams.
     */
    public void addTeamGames(String team){	

   	 // Replaced by getSortedGames below; if that throws the method returns before reading it.
   	 String[][] matches = new String[260][11];
   	 // Starts as one space; with no stored line it stays " ", and adding games 3 and 7 gives "  3
   	 // 7", which indexOfEntry still reads entry by entry.
   	 String favoriteGames = " ";
   	 
   	 try{
       	 	favoriteGames = helper.getData("favoriteGames");
   	 	}catch(Exception e){}
   	 	
   	 	
   	 	if(favoriteGames == null) favoriteGames = " ";
   	 	
   	 	try{
   	 		matches = helper.getSortedGames();
   	 	}
   		catch(Exception e){
   			Toast.makeText(context, "An error occured", Toast.LENGTH_SHORT).show();
   			return;
   		}
   		
   		// Walks all 260 sorted games; an ID already present is skipped, so " 3" with the team in
   		// games 3 and 7 becomes " 3 7".
   		for(int i = 0; i < 260; i++){
   			if((matches[i][3].contentEquals(team) || matches[i][4].contentEquals(team)) && HelperTools.indexOfEntry(favoriteGames, matches[i][7]) < 0){
   				favoriteGames = favoriteGames + " " + matches[i][7];
   			}
   		}
   		
   		if(favoriteGames != null){
   			helper.saveData("favoriteGames",  favoriteGames);
   			Toast.makeText(context, context.getString(R.string.added) + " " + team + " " + context.getString(R.string.to_favorites), Toast.LENGTH_SHORT).show();
   		
   			// The name is appended wrapped in spaces: a missing line becomes " " and then "  X "
   			// for team X; the contains check keeps it from being added twice.
   			String favoriteTeams = helper.getData("favoriteTeams");
   			if(favoriteTeams == null) favoriteTeams = " ";
   			
   			if(!favoriteTeams.contains(team)){
   			 favoriteTeams = favoriteTeams + " " + team + " ";
   			 helper.saveData("favoriteTeams", favoriteTeams);
   			}
   			
   			try{
   		     ((MainActivity)context).updateFavorites();
   		    }catch(Exception e){}
   		}
   		
    }
    
    /**
     * Cuts each of the team's game IDs from favoriteGames and the name from favoriteTeams. Both
     * lines must be stored and favoriteTeams must contain team, or the substring calls at the end
     * throw out of this method.
     */
    public void removeTeam(String team){
      	 String favoriteGames = helper.getData("favoriteGames");
      	 String favoriteTeams = helper.getData("favoriteTeams");
      	 String[][] matches = new String[260][11];

      	 try{
      		 matches = helper.getSortedGames();
      	 }
      	 catch(Exception e){
      		 Toast.makeText(context, "An error occured", Toast.LENGTH_SHORT).show();
      		 return;
      	 }
      	 
      	 // For each game of the team the entry is cut as in removeFromFavorites; an ID not stored
      	 // makes indexOfEntry return -1, substring throws, and temporary restores the line.
      	 for(int i = 0; i < 260; i++){
      		 
      		 String temporary = favoriteGames;
      		 
      		 try{
      			 if(matches[i][3].contentEquals(team) || matches[i][4].contentEquals(team)){
      				 String before = favoriteGames.substring(0, HelperTools.indexOfEntry(favoriteGames, matches[i][7]));
      				 String after = favoriteGames.substring(HelperTools.indexOfEntry(favoriteGames, matches[i][7])+matches[i][7].length()+1);
      				 favoriteGames = before + after;	
      			 }
      		 }catch(Exception e){
      			 favoriteGames = temporary;
      		 }
      	 }
      	 
      	 helper.saveData("favoriteGames",  favoriteGames);
      	 // Only the first occurrence of the name is cut, not the spaces around it: "  X " minus
      	 // "X" leaves "   ".
      	 String before = favoriteTeams.substring(0, favoriteTeams.indexOf(team));
		 String after = favoriteTeams.substring(favoriteTeams.indexOf(team)+team.length());
		 favoriteTeams = before + after;	
		 helper.saveData("favoriteTeams",  favoriteTeams);
      	 
      	 Toast.makeText(context, context.getString(R.string.removed) + " " + team + " " + context.getString(R.string.from_favorites), Toast.LENGTH_SHORT).show();
      	 
          try{
          	((MainActivity)context).updateFavorites();
          }catch(Exception e){}
      	  		
     }
    
}
