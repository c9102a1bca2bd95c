package caldeza.football.france2016;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Adapter for a group table. Header entries are Strings and table rows are String arrays of ten
 * entries.
 */
public class TableItemAdapter extends BaseAdapter {
	
    // defines the adapter's different list item types 
    private static final int TYPE_MATCH1 = 0;
    private static final int TYPE_MATCH2 = 1;
    private static final int TYPE_SEPARATOR1 = 2;
    private static final int TYPE_SEPARATOR = 3;
    private static final int TYPE_MAX_COUNT = 4;
   
    /**
     * this ArrayList contains the items of the list adapter
     */
    private ArrayList mData = new ArrayList();
    /**
     * this String contains the team name of that team that will be highlighted in the list
     */
    private String teamToHighlight = null;
    /**
     * this set contains the positions of the separating headlines in the list
     */
    private TreeSet mSeparatorsSet = new TreeSet();
    /**
     * the inflater is used to instantiate layout XML file into its corresponding View objects 
     * 
     */
    private LayoutInflater mInflater;
    
    /**
     * constructor of the adapter
     * @param context is the app context
     * @param teamName is a highlighted team name which background should be highlighted
     */
    public TableItemAdapter(Context context, String teamName) {
    	
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        teamToHighlight = teamName;
    }
    
    /**
     * this routine adds a new String array to the adapter's general ArrayList
     * @param item is the String Array that should be added
     */
    public void addItem(final String[] item) {
        mData.add(item);
        notifyDataSetChanged();
    }
    
    
    /**
     * this routine adds a new String to the adapter's general ArrayList
     * @param item is the String that should be added
     */
    public void addSeparatorItem(final String item) {
        mData.add(item);
        // save separator position
        mSeparatorsSet.add(mData.size() - 1);
        notifyDataSetChanged();
    }
     
    @Override
    public int getItemViewType(int position) {
        // Every seventh position is a header: 0, 14 and 28 give TYPE_SEPARATOR1, and 7 and 21 give
        // TYPE_SEPARATOR. Other even positions give TYPE_MATCH1 and odd ones give TYPE_MATCH2. A
        // block is one header followed by six rows.
        return position % 7 == 0 ? position % 14 == 0 ? TYPE_SEPARATOR1 : TYPE_SEPARATOR : position % 2 == 0 ? TYPE_MATCH1 : TYPE_MATCH2;
    }        
     
    @Override
    public int getViewTypeCount() {
        // ListView recycling requires every value from getItemViewType to lie in 0 to this count
        // minus 1.
        return TYPE_MAX_COUNT;
    }
     
    @Override
    public int getCount() {
        return mData.size();
    }
     
    @Override
    public Object getItem(int position) {
        // a header is a String, a table row a String[]
        return mData.get(position);
    }
     
    @Override
    public long getItemId(int position) {
        return position;
    }
     
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TableItemHolder holder = null;
        int type = getItemViewType(position);
        System.out.println("getView " + position + " " + convertView
                 + " type = " + type);
        // ListView only hands back a recycled view of the same view type, so the tagged holder has
        // the fields that type needs.
        if (convertView == null) {
            holder = new TableItemHolder();
            switch (type) {
            case TYPE_MATCH1:
            	convertView = mInflater.inflate(R.layout.group_item, null);
            	break;
            case TYPE_MATCH2:
                convertView = mInflater.inflate(R.layout.group_item, null);
                break;
            case TYPE_SEPARATOR1:
            	convertView = mInflater.inflate(R.layout.group_separator1, null);
            	holder.group = (TextView) convertView.findViewById(R.id.textSeparator);
            	break;
            case TYPE_SEPARATOR:
                convertView = mInflater.inflate(R.layout.group_separator2, null);
                holder.group = (TextView) convertView.findViewById(R.id.textSeparator);
                break;
            default:
                break;
            }
            if(type != TYPE_SEPARATOR && type != TYPE_SEPARATOR1){
	            holder.rank = (TextView)convertView.findViewById(R.id.weekday);
	            holder.team = (TextView)convertView.findViewById(R.id.team_1);
	            holder.mp = (TextView)convertView.findViewById(R.id.games_team_1);
	            holder.w = (TextView)convertView.findViewById(R.id.wins_team_1);
	            holder.d = (TextView)convertView.findViewById(R.id.draws_team_1);
	            holder.l = (TextView)convertView.findViewById(R.id.losses_team_1);
	            holder.gf = (TextView)convertView.findViewById(R.id.goals_scored_team_1);
	            holder.ga = (TextView)convertView.findViewById(R.id.goals_got_team_1);
	            holder.gc = (TextView)convertView.findViewById(R.id.goal_composing_team_1);
	            holder.pts = (TextView)convertView.findViewById(R.id.points_team_1);
	            holder.lineToHighlight = (LinearLayout) convertView.findViewById(R.id.line_to_highlight);
            }
            
            convertView.setTag(holder);
        } else {
            holder = (TableItemHolder)convertView.getTag();
        }
        // separators show a single string, all other rows show a table line
        if(type == TYPE_SEPARATOR || type == TYPE_SEPARATOR1){
            final String data = (String) mData.get(position);
            holder.group.setText(data);
        }
        else{
        	// Row layout is 0 to 7 for the statistics, 8 for the rank and 9 for the team name,
        	// which matches the output of TableTools.addTeamNames.
        	final String[] data = (String[]) mData.get(position);
        	holder.mp.setText(data[0]);
        	holder.w.setText(data[1]);
        	holder.d.setText(data[2]);
        	holder.l.setText(data[3]);
        	holder.gf.setText(data[4]);
        	holder.ga.setText(data[5]);
        	holder.gc.setText(data[6]);
        	holder.pts.setText(data[7]);
        	holder.rank.setText(data[8]);
        	holder.team.setText(data[9]);
        	try{
        		// With no team to highlight, the background is never set. The match is exact and
        		// case-sensitive.
        		if(teamToHighlight != null){
	        		if(data[9].contentEquals(teamToHighlight))
	        			holder.lineToHighlight.setBackgroundColor(Color.YELLOW);
	        		else
	        			holder.lineToHighlight.setBackgroundColor(Color.WHITE);
	        	}
        	} catch(Exception e){
        	}
        }

        return convertView;
    }
    
}
