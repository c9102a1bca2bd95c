package caldeza.football.france2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The teams page and the team detail screen that a tap on a team opens. */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

	@Test
	public void tappingATeamShowsItsFlagGroupTableAndGames() throws Exception {
		MainActivity activity = TestApp.start(false);
		ListView teams = TestApp.page(activity, 2).findViewById(R.id.teams_group_A);
		// The teams list holds 62 rows in all.
		assertEquals(62, teams.getAdapter().getCount());

		assertDetail(activity, teams, 1, "Netherlands", R.drawable.netherlands, "Group A", 10);
		assertDetail(activity, teams, 57, "Albania", R.drawable.albania, "Group I", 8);
	}

	private static void assertDetail(MainActivity activity, ListView teams, int row, String team, int flag, String group, int games) {
		teams.performItemClick(null, row, row);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TeamDetailActivity.class.getName(), intent.getComponent().getClassName());
		TeamDetailActivity detail = Robolectric.buildActivity(TeamDetailActivity.class, intent).setup().get();

		assertEquals(team, TestApp.text(detail.getWindow().getDecorView(), R.id.detail_team_name));
		ImageView shownFlag = (ImageView) detail.findViewById(R.id.detail_team_flag);
		// getCreatedFromResId gives the drawable the bitmap was decoded from, so the check
		// compares it with the expected flag resource.
		assertEquals(flag, shadowOf(((BitmapDrawable) shownFlag.getDrawable()).getBitmap()).getCreatedFromResId());

		ListView table = (ListView) detail.findViewById(R.id.table_view_list);
		// Row 0 of the table is a separator naming the group, and the teams start at row 1.
		assertEquals(group, TestApp.text(table.getAdapter().getView(0, null, table), R.id.textSeparator));
		int highlighted = 0;
		for (int i = 1; i < table.getAdapter().getCount(); i++) {
			View line = table.getAdapter().getView(i, null, table);
			boolean own = TestApp.text(line, R.id.team_1).equals(team);
			// The team's own line is opaque yellow and every other line opaque white. The count
			// below requires exactly one yellow line.
			assertEquals(own ? 0xFFFFFF00 : 0xFFFFFFFF, ((ColorDrawable) line.findViewById(R.id.line_to_highlight).getBackground()).getColor());
			highlighted += own ? 1 : 0;
		}
		assertEquals(1, highlighted);

		ListView matches = (ListView) detail.findViewById(R.id.matches_list);
		assertEquals(games, matches.getAdapter().getCount());
		for (int i = 0; i < games; i++) {
			View game = matches.getAdapter().getView(i, null, matches);
			// Every listed game must have the team on one side or the other.
			assertTrue(TestApp.text(game, R.id.team_1_name).equals(team) || TestApp.text(game, R.id.team_2_name).equals(team));
		}
	}
}
