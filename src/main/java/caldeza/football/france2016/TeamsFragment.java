/*
 * Builds a list of tournament groups and their teams from string resources, shown under an
 * animated banner image that starts hidden. onCreateView reads consecutive string ids into
 * MyCustomAdapter so that list position p shows resource group_A+p, with a group header row before
 * every six teams. The adapter picks one of five row layouts from position arithmetic alone.
 * Tapping a row hands its position and text to MainActivity.ShowDetail. When the fragment's menu
 * becomes visible, it sets the action bar title from theTitle, which onCreateView fills.
 */
package caldeza.football.france2016;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

public class TeamsFragment extends Fragment {
	
    private MyCustomAdapter mAdapter;
    private String theTitle;
    /**
     * Count of team rows; with a header before every six teams, 53 teams give 9 headers and 62
     * rows, positions 0 to 61.
     */
    private int NUMBER_OF_TEAMS = 53;
    /**
     * Flag edge length in pixels, set from convertDipToPixels(40) before the adapter is created;
     * it stays 0 until onCreateView runs.
     */
    private int size = 0;
    ListView listview;
	
	public TeamsFragment(){		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.teams_fragment, container, false);
		listview = (ListView)rootView.findViewById(R.id.teams_group_A);

		// Kept for setMenuVisibility, which reads it; it is null until this line runs.
		theTitle = getString(R.string.title_section3);
		
		
		ImageView adImage = (ImageView) rootView.findViewById(R.id.lopocasport);
		adImage.setVisibility(View.GONE);
		// The banner animation is chosen by whether the language string contains "germa"; the
		// image is hidden above, but its animation is still started.
		if(getResources().getString(R.string.language).contains("germa")) adImage.setBackgroundResource(R.anim.ad_anim_de);
		else adImage.setBackgroundResource(R.anim.ad_anim);
	    // The cast requires the chosen background resource to be an AnimationDrawable, or a
	    // ClassCastException is thrown.
	    AnimationDrawable loadingViewAnim = (AnimationDrawable) adImage.getBackground();
	    loadingViewAnim.start();
	    
	    adImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Hands the promotion page to whatever app handles VIEW intents for that address.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sportshop.example/promo"));
				startActivity(intent);				
			}
		});
	    
	    
	    size = convertDipToPixels(40);
	    
	    mAdapter = new MyCustomAdapter();
		
	    Resources res = getResources();
	    // group and team names are consecutive string resources; a group title precedes every 6 teams
		int j = 0;
		// j counts the headers inserted so far, so i+j is the row position. Trace: i=0 adds header
		// group_A+0, j becomes 1, then team group_A+1; i=6 adds header group_A+7, j becomes 2,
		// then team group_A+8. getItemViewType relies on these positions.
		for(int i = 0; i < NUMBER_OF_TEAMS; i++)
		{
			final String[] team = new String[2];
			final String[] group = new String[2];
			if(i%6==0) {
				group[0] = res.getString(R.string.group_A+i+j);
				// The second slot of a header is never parsed, because getView loads flags only
				// for non-header rows.
				group[1] = "32";
				mAdapter.addSeparatorItem(group);
				j++;
			}
			team[0] = res.getString(R.string.group_A+i+j);
			// The team's own index, not its list position, is what later reaches the flag decoder.
			team[1] = String.valueOf(i);
			mAdapter.addItem(team);
		}
		listview.setAdapter(mAdapter);
		
		listview.setOnItemClickListener(new TeamClickListener());
	    
		return rootView;
	}
	
	@Override
	public void setMenuVisibility(final boolean visible) {
	    super.setMenuVisibility(visible);
	    // Any exception here, for example a null activity or theTitle not yet set, is swallowed
	    // and the title is left unchanged.
	    if(visible) {
	        try {	    
	        	((MainActivity)getActivity()).setActionBarTitle(theTitle.toUpperCase());
	        }catch(Exception e){}
	    }
	}
	
	/**
	 * Adapter over a list of String[] rows, each holding the shown text and an index; row styling
	 * comes from the position rather than the data.
	 */
	private class MyCustomAdapter extends BaseAdapter {

		private static final int TYPE_ITEM_WHITE = 0;
		private static final int TYPE_ITEM_YELLOW = 1;
		private static final int TYPE_ITEM_GREEN = 2;
        private static final int TYPE_SEPARATOR_1 = 3;
        private static final int TYPE_SEPARATOR = 4;
        /**
         * ListView needs every type in the range 0 to TYPE_MAX_COUNT-1, so getViewTypeCount
         * reports 5.
         */
        private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

        private ArrayList mData = new ArrayList();
        private LayoutInflater mInflater;

        private TreeSet mSeparatorsSet = new TreeSet();

        public MyCustomAdapter() {
            mInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        }

        public void addItem(final String[] item) {
            mData.add(item);
            notifyDataSetChanged();
        }
        
        public void addSeparatorItem(final String[] item) {
            mData.add(item);
            // save separator position
            mSeparatorsSet.add(mData.size() - 1);
            notifyDataSetChanged();
        }

        // every 7th row is a group separator; some team rows are highlighted
        @Override
        public int getItemViewType(int position) {
        	int type = TYPE_ITEM_WHITE;
        	
        	if(position%7==0) {
        		if(position%14!=0) type = TYPE_SEPARATOR;
        		else type = TYPE_SEPARATOR_1;
        	}else if(position==1 || position==3 || position==5 || position == 15
        		  || position==17 || position==19 || position == 29 || position==31
        		  || position==33 || position==43 || position==45 || position == 47
        		  || position==57 || position==59 || position==61
        				){
        		type = TYPE_ITEM_GREEN;
        	} else if(position==8 || position==10 || position==12 || position == 22
            		|| position==24 || position==26 || position == 36 || position==38
            		|| position==40 || position==50 || position==52 || position == 54
        			) {
        		type = TYPE_ITEM_YELLOW;
        	}
        		
        	
            return type;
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
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	
            ViewHolder holder = null;
            // ListView only recycles a view into a position of the same type, so a non-null
            // convertView already carries a holder built for this layout.
            int type = getItemViewType(position);
            System.out.println("getView " + position + " " + convertView
                    + " type = " + type);
            if (convertView == null) {
                holder = new ViewHolder();
                switch (type) {
                    case TYPE_ITEM_WHITE:
                        convertView = mInflater.inflate(R.layout.item4, null);
                        holder.textView = (TextView)convertView.findViewById(R.id.text);
                        holder.flag = (ImageView) convertView.findViewById(R.id.flag);
                        break;
                    case TYPE_ITEM_YELLOW:
                        convertView = mInflater.inflate(R.layout.item3, null);
                        holder.textView = (TextView)convertView.findViewById(R.id.text);
                        holder.flag = (ImageView) convertView.findViewById(R.id.flag);
                        break;
                    case TYPE_ITEM_GREEN:
                        convertView = mInflater.inflate(R.layout.item1, null);
                        holder.textView = (TextView)convertView.findViewById(R.id.text);
                        holder.flag = (ImageView) convertView.findViewById(R.id.flag);
                        break;
                    case TYPE_SEPARATOR_1:
                        convertView = mInflater.inflate(R.layout.item2, null);
                        // Header layouts have no flag, so holder.flag stays null for these two
                        // types.
                        holder.textView = (TextView)convertView.findViewById(R.id.textSeparator);
                        break;
                    case TYPE_SEPARATOR:
                        convertView = mInflater.inflate(R.layout.item5, null);
                        holder.textView = (TextView)convertView.findViewById(R.id.textSeparator);
                        break;
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            final String[] data = (String []) mData.get(position);
            holder.textView.setText(data[0]);
        	
            // The guard keeps header rows away from holder.flag, which is null for them.
            if(type!=TYPE_SEPARATOR && type!=TYPE_SEPARATOR_1) {
            	// size is passed as both requested width and height, with the team index parsed
            	// from the second slot as the last argument.
            	holder.flag.setImageBitmap(ImageEditingTools.decodeSampledBitmapFromResource(getActivity().getResources(),	R.drawable.netherlands, size, size, Integer.parseInt(data[1])));
            }
            
            return convertView;
        }
       
    }
    
    public static class ViewHolder {
        public TextView textView;
        public ImageView flag;
    }

    private class TeamClickListener implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, final int pos, long arg3) {
    		// pos counts header rows too, so tapping a header also reaches ShowDetail with the
    		// group name.
    		final String[] selVal = (String[]) mAdapter.mData.get(pos);
        	((MainActivity)getActivity()).ShowDetail(pos, selVal[0]);
        }
    }
	
	public int convertDipToPixels( float dips )
	{
	// Adds 0.5 for rounding, then scales by 0.4. Example: density 2 and 40 dips give (80 + 0.5) *
	// 0.4 = 32.2, cast to 32.
	return (int) ( ( getActivity().getResources().getDisplayMetrics().density * dips + 0.5f ) *0.4);
	}

}
