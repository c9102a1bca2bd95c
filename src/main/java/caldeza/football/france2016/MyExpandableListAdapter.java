/*
 * Binds an ExpandableListView to a SparseArray of Group objects. Each group row puts Group.string
 * into a separator layout, and each child row is a String[] game shown through GroupGameViewHolder
 * with two flag bitmaps. Positions are looked up as SparseArray keys, so the array must hold the
 * keys 0 to size()-1. Ids are plain positions and are declared unstable. Child views are reused
 * through the holder kept in each view's tag, and both flags are decoded again on every bind.
 */
package caldeza.football.france2016;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Schedule list of SheduleFragment: one group row per match date (Group.string), its games as
 * child rows. Rows are String[] as in GroupGameAdapter.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Keyed by group position, because every lookup below calls get(groupPosition) rather than
	 * valueAt.
	 */
	private final SparseArray<Group> groups;
	private final LayoutInflater inflater;
	private final Context context;
	/**
	 * Passed as both the requested width and height when decoding flags.
	 */
	private final int size;

	public MyExpandableListAdapter(Context context, SparseArray<Group> groups, int size) {
		this.context = context;
		this.groups = groups;
		this.size = size;
		// Fetched once here and reused for every group and child view inflated later.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// get() returns null for a key that is missing, so a gap in the keys makes this throw
		// rather than report zero children.
		return groups.get(groupPosition).children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, for example child 0 of every date; hasStableIds
		// returning false keeps the list from relying on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report themselves as not selectable, so the list does not treat a game row as a
		// selectable item.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled separator is reused as it is, and only its text is replaced below.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.group_separator1, null);
		((TextView) convertView.findViewById(R.id.textSeparator)).setText(groups.get(groupPosition).string);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		GroupGameViewHolder holder;
		// A fresh row looks up its views once and stores them in the holder, so a recycled row
		// skips the findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.match, null);
			holder = new GroupGameViewHolder();
			holder.weekday = (TextView) convertView.findViewById(R.id.weekday);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.name_team1 = (TextView) convertView.findViewById(R.id.team_1_name);
			holder.name_team2 = (TextView) convertView.findViewById(R.id.team_2_name);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			holder.score_halftime = (TextView) convertView.findViewById(R.id.score_half_time);
			holder.flag_team1 = (ImageView) convertView.findViewById(R.id.flag_team_1);
			holder.flag_team2 = (ImageView) convertView.findViewById(R.id.flag_team_2);
			// the schedule handles no favourites
			convertView.findViewById(R.id.add_to_favorites).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (GroupGameViewHolder) convertView.getTag();
		}

		// Fields 8 and 9 hold the flag offsets of the two teams, counted from
		// R.drawable.netherlands; for example, "0" decodes netherlands itself.
		String[] data = groups.get(groupPosition).children.get(childPosition);
		holder.showGame(data);
		// Integer.parseInt throws on a non-numeric field. Size serves as both bounds, so the flag
		// is halved only while it stays at least size by size.
		holder.flag_team1.setImageBitmap(ImageEditingTools.decodeSampledBitmapFromResource(context.getResources(), R.drawable.netherlands,
				size, size, Integer.parseInt(data[8])));
		holder.flag_team2.setImageBitmap(ImageEditingTools.decodeSampledBitmapFromResource(context.getResources(), R.drawable.netherlands,
				size, size, Integer.parseInt(data[9])));
		return convertView;
	}
}
