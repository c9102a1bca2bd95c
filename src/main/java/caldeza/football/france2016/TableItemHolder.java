package caldeza.football.france2016;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row cache stored in a view tag by TableItemAdapter. Header rows fill only group; table rows fill
 * every field except group.
 */
public class TableItemHolder {
	/**
	 * this class is used to store all data of the presentation of the group tables in the team detail view
	 * with a custom adapter.  
	 */
	
	public TextView d; // drawn games
	public TextView ga; // goals conceded
	public TextView gc; // goals composite
	public TextView gf; // goals scored
	public TextView group; // the text is in fact the group name
	public TextView l; // lost games
	public LinearLayout lineToHighlight;
	public TextView mp; // matches played
	public TextView pts; // points collected
	public TextView rank; // rank in the group
	public TextView team; // team name
	public TextView w; // won games
	
}
