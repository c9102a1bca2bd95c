/*
 * Shows a top scorer list built from a run of consecutive string-array resources, each row giving
 * a name, goal count, rank and a flag cut to an oval, under a hidden animated banner. onCreateView
 * reads arrays from a hard-coded base id through R.array.topscorer_end into MyCustomAdapter.
 * getView binds array slots 0, 1 and 3 to text, while slot 2 selects a flag drawable. Rows
 * alternate between two layouts by position parity, and getRoundedBitmap masks each freshly
 * decoded flag before it is shown.
 */
package caldeza.football.france2016;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

public class TopscorerFragment extends Fragment {
	
    private MyCustomAdapter mAdapter;
    ListView listview;
	
	public TopscorerFragment(){		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.topscorer_fragment, container, false);
		listview = (ListView)rootView.findViewById(R.id.topscorer_list);
		
		ImageView adImage = (ImageView) rootView.findViewById(R.id.lopocasport);
		adImage.setVisibility(View.GONE);
		// The banner animation depends on whether the language string contains "germa"; the image
		// is hidden, yet its animation is started.
		if(getResources().getString(R.string.language).contains("germa")) adImage.setBackgroundResource(R.anim.ad_anim_de);
		else adImage.setBackgroundResource(R.anim.ad_anim);
	    // The cast requires the chosen background to be an AnimationDrawable.
	    AnimationDrawable loadingViewAnim = (AnimationDrawable) adImage.getBackground();
	    loadingViewAnim.start();
	    
	    adImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Passes the promotion page to any app that handles VIEW intents.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sportshop.example/promo"));
				startActivity(intent);				
			}
		});
	    
	    
	    
	    mAdapter = new MyCustomAdapter();
		
	    Resources res = getResources();
	    // player arrays are consecutive resources, read up to and including topscorer_end
		int i = 1;
		// The first id read is one above the hard-coded base; the base itself is never read.
		int id = 2131558717+i;
		// The test checks the id read in the previous pass, so the array at topscorer_end is still
		// read before the loop stops. Example: if topscorer_end were base+3, the passes read
		// base+1, base+2 and base+3, then stop. If base+1 already equals topscorer_end, the loop
		// body never runs and the list is empty.
		while(id != R.array.topscorer_end)	{
			id = 2131558717+i;
			// getStringArray throws Resources.NotFoundException for an id that is not an array
			// resource, so every id in the run must be one.
			final String[] player = res.getStringArray(id);
			mAdapter.addItem(player);
			
			i++;
		}
		
		listview.setAdapter(mAdapter);
	    
		return rootView;
	}
	
	private class MyCustomAdapter extends BaseAdapter {

		private static final int TYPE_PLAYER1 = 0;
		private static final int TYPE_PLAYER2 = 1;
	    private static final int TYPE_SEPARATOR = 2;
	    private static final int TYPE_MAX_COUNT = 3;

        private ArrayList mData = new ArrayList();
        private LayoutInflater mInflater;

        private TreeSet mSeparatorsSet = new TreeSet();

        public MyCustomAdapter() {
            mInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * Each player array is stored as is; getView reads slot 0 as the name, 1 as goals, 2 as a
         * numeric flag index and 3 as the rank.
         */
        public void addItem(final String[] player) {
            mData.add(player);
            notifyDataSetChanged();
        }
        
        public void addSeparatorItem(final String item) {
            mData.add(item);
            // save separator position
            mSeparatorsSet.add(mData.size() - 1);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
        	// The starting value is always overwritten, so only TYPE_PLAYER1 for odd positions and
        	// TYPE_PLAYER2 for even ones occur. For example, 0, 2, 4 use player2 and 1, 3 use
        	// player1.
        	int type = TYPE_SEPARATOR;
        	
        	if(position%2 == 1) type = TYPE_PLAYER1;
        	else type = TYPE_PLAYER2;
        		
        	
            return type;
        }

        @Override
        public int getViewTypeCount() {
            // Reports three types while getItemViewType returns only 0 or 1; the count just has to
            // cover every returned type.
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
            int type = getItemViewType(position);
            System.out.println("getView " + position + " " + convertView
                    + " type = " + type);
            if (convertView == null) {
                holder = new ViewHolder();
                // Only the layout differs between the two types; the lookups below assume both
                // layouts contain the same four view ids.
                switch (type) {
                    case TYPE_PLAYER1:
                        convertView = mInflater.inflate(R.layout.player1, null);
                        break;
                    case TYPE_PLAYER2:
                        convertView = mInflater.inflate(R.layout.player2, null);
                        break;
                }
                holder.name = (TextView)convertView.findViewById(R.id.scorer_name);
                holder.goals = (TextView)convertView.findViewById(R.id.player_goals);
                holder.rank = (TextView) convertView.findViewById(R.id.scorer_rank);
                holder.scorer_flag = (ImageView) convertView.findViewById(R.id.scorer_flag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            // Arrays with fewer than four entries throw ArrayIndexOutOfBoundsException here or
            // below.
            final String[] data = (String []) mData.get(position);
            holder.name.setText(data[0]);
            holder.goals.setText(data[1]);
            holder.rank.setText(data[3]);
            
            Bitmap flag = null;
            // Slot 2 must parse as an integer, or NumberFormatException is thrown. Values 0 to 52
            // pick a specific drawable, and any other number falls to default_flag. A fresh
            // full-size bitmap is decoded on every bind, including for recycled rows.
            switch(Integer.parseInt(data[2])) {
            case 0: flag = BitmapFactory.decodeResource(getResources(), R.drawable.netherlands); break;
            case 1: flag = BitmapFactory.decodeResource(getResources(), R.drawable.czech); break;
            case 2: flag = BitmapFactory.decodeResource(getResources(), R.drawable.iceland); break;
            case 3: flag = BitmapFactory.decodeResource(getResources(), R.drawable.kazakhstan); break;
            case 4: flag = BitmapFactory.decodeResource(getResources(), R.drawable.latvia); break;
            case 5: flag = BitmapFactory.decodeResource(getResources(), R.drawable.turkey); break;
            case 6: flag = BitmapFactory.decodeResource(getResources(), R.drawable.andorra); break;
            case 7: flag = BitmapFactory.decodeResource(getResources(), R.drawable.belgium); break;
            case 8: flag = BitmapFactory.decodeResource(getResources(), R.drawable.bosnia); break;
            case 9: flag = BitmapFactory.decodeResource(getResources(), R.drawable.cyprus); break;
            case 10: flag = BitmapFactory.decodeResource(getResources(), R.drawable.israel); break;
            case 11: flag = BitmapFactory.decodeResource(getResources(), R.drawable.wales); break;
            case 12: flag = BitmapFactory.decodeResource(getResources(), R.drawable.belrus); break;
            case 13: flag = BitmapFactory.decodeResource(getResources(), R.drawable.fyrom); break;
            case 14: flag = BitmapFactory.decodeResource(getResources(), R.drawable.luxembourg); break;
            case 15: flag = BitmapFactory.decodeResource(getResources(), R.drawable.slovakia); break;
            case 16: flag = BitmapFactory.decodeResource(getResources(), R.drawable.spain); break;
            case 17: flag = BitmapFactory.decodeResource(getResources(), R.drawable.ukraine); break;
            case 18: flag = BitmapFactory.decodeResource(getResources(), R.drawable.georgia); break;
            case 19: flag = BitmapFactory.decodeResource(getResources(), R.drawable.germany); break;
            case 20: flag = BitmapFactory.decodeResource(getResources(), R.drawable.gibraltar); break;
            case 21: flag = BitmapFactory.decodeResource(getResources(), R.drawable.poland); break;
            case 22: flag = BitmapFactory.decodeResource(getResources(), R.drawable.ireland); break;
            case 23: flag = BitmapFactory.decodeResource(getResources(), R.drawable.scotland); break;
            case 24: flag = BitmapFactory.decodeResource(getResources(), R.drawable.england); break;
            case 25: flag = BitmapFactory.decodeResource(getResources(), R.drawable.estonia); break;
            case 26: flag = BitmapFactory.decodeResource(getResources(), R.drawable.lithuania); break;
            case 27: flag = BitmapFactory.decodeResource(getResources(), R.drawable.marino); break;
            case 28: flag = BitmapFactory.decodeResource(getResources(), R.drawable.slovenia); break;
            case 29: flag = BitmapFactory.decodeResource(getResources(), R.drawable.switzerland); break;
            case 30: flag = BitmapFactory.decodeResource(getResources(), R.drawable.faroe); break;
            case 31: flag = BitmapFactory.decodeResource(getResources(), R.drawable.finland); break;
            case 32: flag = BitmapFactory.decodeResource(getResources(), R.drawable.greece); break;
            case 33: flag = BitmapFactory.decodeResource(getResources(), R.drawable.hungary); break;
            case 34: flag = BitmapFactory.decodeResource(getResources(), R.drawable.nireland); break;
            case 35: flag = BitmapFactory.decodeResource(getResources(), R.drawable.romania); break;
            case 36: flag = BitmapFactory.decodeResource(getResources(), R.drawable.austria); break;
            case 37: flag = BitmapFactory.decodeResource(getResources(), R.drawable.montenegro); break;
            case 38: flag = BitmapFactory.decodeResource(getResources(), R.drawable.liechtenstein); break;
            case 39: flag = BitmapFactory.decodeResource(getResources(), R.drawable.moldova); break;
            case 40: flag = BitmapFactory.decodeResource(getResources(), R.drawable.russia); break;
            case 41: flag = BitmapFactory.decodeResource(getResources(), R.drawable.sweden); break;
            case 42: flag = BitmapFactory.decodeResource(getResources(), R.drawable.azerbaijan); break;
            case 43: flag = BitmapFactory.decodeResource(getResources(), R.drawable.bulgaria); break;
            case 44: flag = BitmapFactory.decodeResource(getResources(), R.drawable.croatia); break;
            case 45: flag = BitmapFactory.decodeResource(getResources(), R.drawable.italy); break;
            case 46: flag = BitmapFactory.decodeResource(getResources(), R.drawable.malta); break;
            case 47: flag = BitmapFactory.decodeResource(getResources(), R.drawable.norway); break;
            case 48: flag = BitmapFactory.decodeResource(getResources(), R.drawable.albania); break;
            case 49: flag = BitmapFactory.decodeResource(getResources(), R.drawable.armenia); break;
            case 50: flag = BitmapFactory.decodeResource(getResources(), R.drawable.denmark); break;
            case 51: flag = BitmapFactory.decodeResource(getResources(), R.drawable.portugal); break;
            case 52: flag = BitmapFactory.decodeResource(getResources(), R.drawable.serbia); break;
            default: flag = BitmapFactory.decodeResource(getResources(), R.drawable.default_flag);
            }
            
            // getRoundedBitmap recycles the bitmap it is given, so the decoded reference is
            // replaced at once with the masked copy.
            flag = getRoundedBitmap(flag);
            holder.scorer_flag.setImageBitmap(flag);
        	
            
            return convertView;
        }
       
    }
    
    public static class ViewHolder {
        public TextView name;
        public TextView goals;
        public TextView rank;
        public ImageView scorer_flag;
    }
	
    /**
     * Returns a new ARGB_8888 bitmap of the same size in which only the pixels inside the ellipse
     * inscribed in the bounds are kept and the corners are transparent. It draws the ellipse
     * first, then composites the source onto it. The input bitmap is recycled, so callers must not
     * use it afterwards.
     */
    public Bitmap getRoundedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only this colour's full opacity matters; SRC_IN keeps the source colours, so the red
        // never shows.
        final int color = Color.RED;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so that everything outside the ellipse stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);

        // SRC_IN draws source pixels only where the destination already has alpha, which is inside
        // the ellipse drawn above.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rects are identical, so the flag is copied unscaled and aligned
        // with the ellipse.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();

        return output;
    }

}
