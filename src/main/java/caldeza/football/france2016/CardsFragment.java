/*
 * Shows players' card statistics as a list. onCreateView reads consecutive string-array resources,
 * one per player, into MyCustomAdapter and attaches it to the ListView. Each row array holds name,
 * yellow cards, red cards, a numeric flag code and rank. getView puts these into one of two
 * alternating row layouts, and getRoundedBitmap crops the flag chosen by the code to an oval. The
 * screen also sets up an animated promotional image that starts hidden and opens a web page when
 * tapped.
 */
package caldeza.football.france2016;

import android.content.Context;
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

public class CardsFragment extends Fragment {
	ListView listview;
	private MyCustomAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.cards_fragment, container, false);
		listview = (ListView)rootView.findViewById(R.id.cards_list);
		
		ImageView advert = (ImageView)rootView.findViewById(R.id.lopocasport);
		advert.setVisibility(View.GONE);
		// The German animation is chosen when the localized "language" string contains "germa";
		// every other locale gets the default animation.
		if(getResources().getString(R.string.language).contains("germa")){
			advert.setBackgroundResource(R.anim.ad_anim_de);
		}
		else{
			advert.setBackgroundResource(R.anim.ad_anim);
		}
        // The cast requires the resource set just above to be a frame animation; start() begins
        // cycling its frames.
        AnimationDrawable loadingViewAnim = (AnimationDrawable)advert.getBackground();
        loadingViewAnim.start();
        
        advert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping sends a VIEW intent for the promotion page to whichever app handles web
                // links; startActivity throws ActivityNotFoundException if none can.
                Intent i = new Intent(Intent.ACTION_VIEW, 
                        Uri.parse("http://www.sport-partner.example/promo"));
                startActivity(i);
            }
        });
		
		mAdapter = new MyCustomAdapter();
		int i=1;
		// card arrays use consecutive resource ids above this base, up to and including cards_end
		int id=2131558400+i;
		Resources res = getResources();
		// The loop test sees the id from the previous pass, so the array whose id equals cards_end
		// is still read before the loop stops. For example, if cards_end is base+3, the passes
		// read base+1, base+2 and base+3, adding three rows.
		while(id!=R.array.cards_end){
			id = 2131558400+i;
			String[] player=res.getStringArray(id);
			// addItem notifies observers on each row, but none are registered until setAdapter
			// below.
			mAdapter.addItem(player);
			++i;
		}
		listview.setAdapter(mAdapter);

		return rootView;
	}
	
	/**
	 * Crops a bitmap to the oval inscribed in its bounds, a circle when it is square, and returns
	 * a new ARGB_8888 bitmap of the same size. The input is recycled, so the caller must not use
	 * it afterwards.
	 */
	public Bitmap getRoundedBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		// Clears to fully transparent so pixels outside the oval stay see-through.
		canvas.drawARGB(0, 0, 0, 0);
		// Only the oval's alpha matters to the SRC_IN step, so the red never shows.
		paint.setColor(Color.RED);
		canvas.drawOval(rectF, paint);

		// SRC_IN keeps source pixels only where the oval was drawn, and using rect as both source
		// and destination draws the bitmap unscaled. For example, a 100x60 flag becomes a 100x60
		// ellipse with transparent corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		bitmap.recycle();

		return output;
	}
	
	/**
	 * Holds one row's views so that findViewById runs only when a row is first inflated; recycled
	 * rows get the holder back from the view tag.
	 */
	public static class ViewHolder {
		public TextView name,red_cards,yellow_cards,rank;
		public ImageView scorer_flag;
	}
	
	/**
	 * Entries in mData are player rows (String[]) from addItem or label strings from
	 * addSeparatorItem, and mSeparatorsSet records the indexes of the labels.
	 */
	private class MyCustomAdapter extends BaseAdapter {

		private ArrayList mData = new ArrayList();
		private TreeSet mSeparatorsSet = new TreeSet();
		private LayoutInflater mInflater;

		private static final int TYPE_PLAYER1 = 0;
		private static final int TYPE_PLAYER2 = 1;
		private static final int TYPE_SEPARATOR = 2;
		private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

		public MyCustomAdapter() {
			mInflater = (LayoutInflater)getActivity().getSystemService(Context.
					LAYOUT_INFLATER_SERVICE);

		}

		public void addItem(String[] player) {
			mData.add(player);
			notifyDataSetChanged();
		}

		public void addSeparatorItem(String item) {
			mData.add(item);
			//save separator position
			mSeparatorsSet.add(mData.size() - 1);
			notifyDataSetChanged();
		}

		@Override
		public int getItemViewType(int position) {
			// The type depends only on parity: odd positions get TYPE_PLAYER1 and cards1, even
			// positions get TYPE_PLAYER2 and cards2, so position 0 uses cards2. TYPE_SEPARATOR is
			// never returned here.
			return position%2==1 ? TYPE_PLAYER1 : TYPE_PLAYER2;
		}

		@Override
		public int getViewTypeCount() {
			// ListView keeps one recycle pool per type, so this count must cover every value
			// getItemViewType returns.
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
			ViewHolder holder=null;
			int type = getItemViewType(position);
			System.out.println("getView " + position + " " + convertView + " type = " + type);
			// ListView passes only a convertView recycled from the same view type, so a reused row
			// already has the matching layout and ViewHolder tag.
			if (convertView == null) {
				holder = new ViewHolder();
				
				switch (type) {
				case TYPE_PLAYER1:
					convertView = mInflater.inflate(R.layout.cards1, null);
					break;
				case TYPE_PLAYER2:
					convertView = mInflater.inflate(R.layout.cards2, null);
					break;
				}
			
				holder.name = (TextView)convertView.findViewById(R.id.scorer_name);
				holder.red_cards = (TextView)convertView.findViewById(R.id.red_cards);
				holder.yellow_cards = (TextView)convertView.findViewById(R.id.yellow_cards);
				holder.rank = (TextView)convertView.findViewById(R.id.scorer_rank);
				holder.scorer_flag = (ImageView)convertView.findViewById(R.id.card_flag);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			// A player row's fixed order is 0 name, 1 yellow, 2 red, 3 flag code, 4 rank; an array
			// shorter than five entries throws when index 4 is read.
			String[] data=(String[]) mData.get(position);
			holder.name.setText(data[0]);
			holder.yellow_cards.setText(data[1]);
			holder.red_cards.setText(data[2]);
			holder.rank.setText(data[4]);
			
			
			// A non-numeric code throws NumberFormatException, which fails the whole row.
			int value = Integer.parseInt(data[3]);
			Bitmap flag_1;
			// Codes 0 to 52 each select one flag drawable, and any other number falls to
			// default_flag. For example, "16" selects spain and "60" selects the default flag.
			switch(value){
			case 0:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.netherlands);
				break;
			case 1:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.czech);
				break;
			case 2:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.iceland);
				break;
			case 3:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.kazakhstan);
				break;
			case 4:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.latvia);
				break;
			case 5:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.turkey);
				break;
			case 6:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.andorra);
				break;
			case 7:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.belgium);
				break;
			case 8:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bosnia);
				break;
			case 9:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.cyprus);
				break;
			case 10:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.israel);
				break;
			case 11:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.wales);
				break;
			case 12:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.belrus);
				break;
			case 13:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.fyrom);
				break;
			case 14:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.luxembourg);
				break;
			case 15:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.slovakia);
				break;
			case 16:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.spain);
				break;
			case 17:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.ukraine);
				break;
			case 18:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.georgia);
				break;
			case 19:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.germany);
				break;
			case 20:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.gibraltar);
				break;
			case 21:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.poland);
				break;
			case 22:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.ireland);
				break;
			case 23:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.scotland);
				break;
			case 24:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.england);
				break;
			case 25:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.estonia);
				break;
			case 26:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.lithuania);
				break;
			case 27:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.marino);
				break;
			case 28:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.slovenia);
				break;
			case 29:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.switzerland);
				break;
			case 30:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.faroe);
				break;
			case 31:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.finland);
				break;
			case 32:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.greece);
				break;
			case 33:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.hungary);
				break;
			case 34:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.nireland);
				break;
			case 35:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.romania);
				break;
			case 36:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.austria);
				break;
			case 37:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.montenegro);
				break;
			case 38:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.liechtenstein);
				break;
			case 39:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.moldova);
				break;
			case 40:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.russia);
				break;
			case 41:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.sweden);
				break;
			case 42:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.azerbaijan);
				break;
			case 43:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.bulgaria);
				break;
			case 44:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.croatia);
				break;
			case 45:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.italy);
				break;
			case 46:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.malta);
				break;
			case 47:	
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.norway);
				break;
			case 48:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.albania);
				break;
			case 49:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.armenia);
				break;
			case 50:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.denmark);
				break;
			case 51:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.portugal);
				break;
			case 52:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.serbia);
				break;
			default:
				flag_1 = BitmapFactory.decodeResource(getResources(), R.drawable.default_flag);
				break;
			}
			
			// A fresh bitmap is decoded and cropped on every getView call, including for recycled
			// rows; getRoundedBitmap recycles the uncropped one.
			flag_1 = getRoundedBitmap(flag_1);
			holder.scorer_flag.setImageBitmap(flag_1);

			return convertView;
		}

	}
	
}
