/*
 * Navigates with firstStart false, so no download competes with the pages. Drawer rows 0 to 3 turn
 * the pager to pages 0 to 3. A group icon inside row 4 jumps to its group page, with C on page 6.
 * Row 5 opens the schedule on page 13, and row 6 shows a dialog without turning the pager. The
 * other tests check the countdown fields, the row data and separators of a group page, the
 * schedule's dates and the share chooser.
 */
package caldeza.football.france2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer, the home page's countdown, the schedule page and the share menu item. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void drawerRowsAndGroupIconsOpenPagesAndTheTitleFollows() throws Exception {
		MainActivity activity = TestApp.start(false);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		String[] titles = {"HOME", "FAVORITES", "TEAMS", "ALL GROUPS"};

		// Counting down from 3 means each click lands on a page other than the current one, since
		// the pager starts on page 0.
		for (int row = 3; row >= 0; row--) {
			drawer.performItemClick(null, row, row);
			assertEquals(row, pager.getCurrentItem());
			assertEquals(titles[row], activity.getActionBar().getTitle());
		}

		// Relies on the drawer having laid out its rows, so child 4 is row 4.
		drawer.getChildAt(4).findViewById(R.id.group_c_icon).performClick();
		assertEquals(6, pager.getCurrentItem());
		assertEquals("GROUP C", activity.getActionBar().getTitle());

		drawer.performItemClick(null, 5, 5);
		assertEquals(13, pager.getCurrentItem());
		assertEquals("SCHEDULE", activity.getActionBar().getTitle());

		drawer.performItemClick(null, 6, 6);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertTrue(shadowOf(about).getMessage().toString().endsWith("App Version: 1.0"));
		assertEquals(13, pager.getCurrentItem());
	}

	@Test
	public void homeCountsDownToTheKickOff() throws Exception {
		MainActivity activity = TestApp.start(false);
		View home = TestApp.page(activity, 0);
		// Before any tick, all four countdown fields show "0".
		for (int id : new int[] {R.id.tagen, R.id.hours, R.id.minutes, R.id.seconds})
			assertEquals("0", TestApp.text(home, id));

		// FragmentPagerAdapter tags each page fragment as "android:switcher:" followed by the
		// pager id and the position.
		MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		// The tick is called directly, so the constructor's 1000 ms values never run.
		// ((2*24+3)*60+4)*60000 + 5000 = 183,845,000 ms, which is 2 days, 3 hours, 4 minutes and 5
		// seconds.
		fragment.new MyCount(1000, 1000).onTick(((2 * 24 + 3) * 60 + 4) * 60000L + 5000);
		assertEquals("2", TestApp.text(home, R.id.tagen));
		assertEquals("3", TestApp.text(home, R.id.hours));
		assertEquals("4", TestApp.text(home, R.id.minutes));
		assertEquals("5", TestApp.text(home, R.id.seconds));
	}

	@Test
	public void groupPageListsGiveTheirRowsAndShowSeparators() throws Exception {
		MainActivity activity = TestApp.start(false);
		View groupA = TestApp.page(activity, 4);
		ListView games = groupA.findViewById(R.id.group_match_list);
		ListView table = groupA.findViewById(R.id.group_table_list);
		// Game items are String[] with team 1 in field 3, and table items have 10 fields.
		assertEquals("Netherlands", ((String[]) games.getItemAtPosition(0))[3]);
		assertEquals(10, ((String[]) table.getItemAtPosition(0)).length);

		((GroupGameAdapter) games.getAdapter()).addSeparatorItem("Group A");
		((GroupTableItemAdapter) table.getAdapter()).addSeparatorItem("Group A");
		// Group A lists 30 games and 6 teams, so each appended separator lands at position 30 and
		// position 6.
		assertEquals("Group A", TestApp.text(games.getAdapter().getView(30, null, games), R.id.textSeparator));
		assertEquals("Group A", TestApp.text(table.getAdapter().getView(6, null, table), R.id.textSeparator));
	}

	@Test
	public void scheduleListsTheThirtyDatesWithTheirGames() throws Exception {
		MainActivity activity = TestApp.start(false);
		ExpandableListView schedule = TestApp.page(activity, 13).findViewById(R.id.expandableListView1);
		ExpandableListAdapter dates = schedule.getExpandableListAdapter();

		// The schedule has 30 dates, taken from the consecutive strings starting at
		// R.string.date1, holding 260 games in all.
		assertEquals(30, dates.getGroupCount());
		int games = 0;
		for (int i = 0; i < 30; i++) {
			assertEquals(activity.getString(R.string.date1 + i), ((Group) dates.getGroup(i)).string);
			games += dates.getChildrenCount(i);
		}
		assertEquals(260, games);

		assertTrue(schedule.expandGroup(29));
		// The last date holds 8 games, so child 7 is the final game of the schedule.
		assertEquals(8, dates.getChildrenCount(29));
		View last = dates.getChildView(29, 7, true, null, schedule);
		assertEquals("13.10.2015", TestApp.text(last, R.id.date));
		assertEquals("Serbia", TestApp.text(last, R.id.team_1_name));
		assertEquals(View.GONE, last.findViewById(R.id.add_to_favorites).getVisibility());
	}

	@Test
	public void shareOpensAChooserWithTheShareMessage() throws Exception {
		MainActivity activity = TestApp.start(false);
		shadowOf(activity).clickMenuItem(R.id.share);

		// The share intent is wrapped in a chooser, and the inner intent travels as EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
