/*
 * Feeds a ListView with group standings: each String[] row shows one team's figures and each
 * String header names a group. addItem and addSeparatorItem append in display order, and a
 * header's index goes into mSeparatorsSet. getItemViewType reads that set to choose
 * group_separator2 or group_item. getView inflates a view once per recycled view, keeps its
 * TableItemHolder as the tag, and on each call fills either the standings views or the header text
 * from the item at that position.
 */
package caldeza.football.france2016;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

public class GroupTableItemAdapter extends BaseAdapter {
	
    /**
     * Holds String[] rows and String headers; getView casts by the type taken from mSeparatorsSet,
     * so the two must agree at each index.
     */
    private ArrayList mData = new ArrayList();
    private LayoutInflater mInflater;

    private TreeSet mSeparatorsSet = new TreeSet();
    
    private static final int TYPE_MATCH1 = 0;
	private static final int TYPE_MATCH2 = 1;
	private static final int TYPE_SEPARATOR1 = 2;
    private static final int TYPE_SEPARATOR = 3;
    /**
     * Four types, 0 to 3, so the count covers TYPE_SEPARATOR, the highest value getItemViewType
     * returns.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
    
    public GroupTableItemAdapter(Context context) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Add an item to the creating list view
     */
    public void addItem(final String[] game) {
        mData.add(game);
        notifyDataSetChanged();
    }
    /**
     * Add a group character item to the creating list view
     */
    public void addSeparatorItem(final String item) {
        mData.add(item);
        // Records the header's index, e.g. 5 when a header at 0 is followed by four rows and then
        // this one.
        mSeparatorsSet.add(mData.size()-1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
    // A separator's position uses group_separator2 and the String binding; every other position
    // reports TYPE_MATCH2, so its row uses group_item and the String[] binding.
    return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_MATCH2;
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
    	TableItemHolder holder = null;
        int type = getItemViewType(position);
        System.out.println("getView " + position + " " + convertView + " type = " + type);
        // Separator layouts set only holder.group and row layouts set only the stat views; the
        // ListView recycles by type, so a reused view's tag has the fields its type needs.
        if (convertView == null) {
            holder = new TableItemHolder();
            switch (type) {
                case TYPE_MATCH1:
                    convertView = mInflater.inflate(R.layout.group_item, null);
                    break;
                case TYPE_MATCH2:
                convertView = mInflater.inflate(R.layout.group_item, null);
                break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.group_separator2, null);
                    holder.group = (TextView)convertView.findViewById(R.id.textSeparator);
                    break;
                case TYPE_SEPARATOR1:
                    convertView = mInflater.inflate(R.layout.group_separator1, null);
                    holder.group = (TextView)convertView.findViewById(R.id.textSeparator);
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
            }
            convertView.setTag(holder);
        } else {
            holder = (TableItemHolder)convertView.getTag();
        }
        
        // data holds ten entries: 0 to 7 go to the stat views in the order shown, 8 to the view
        // with id weekday, and 9 to the team name.
        if(type != TYPE_SEPARATOR && type != TYPE_SEPARATOR1){
        	
        String[] data = (String[]) mData.get(position);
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
        }else{
        	String data = (String)mData.get(position);
        	holder.group.setText(data);
        }
        
        return convertView;
    }
    
}
