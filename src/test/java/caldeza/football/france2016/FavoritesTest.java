/*
 * Drives favourites through the game toggles on the group pages and through the team chooser
 * opened by a long press. It then checks both the favourites page and the stored favoriteGames and
 * favoriteTeams values. favoriteGames holds space-separated game numbers. numbers() turns it into
 * a set so that order and padding do not matter, and gamesOf() derives a team's expected numbers
 * from the 30 bundled group A arrays. Every start passes false, so no download runs alongside.
 */
package caldeza.football.france2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ToggleButton;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Favourite games and teams, chosen on the group pages. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	@Test
	public void toggleAddsAndRemovesAGameByItsWholeNumber() throws Exception {
		MainActivity activity = TestApp.start(false);
		// Page 5 is group B, and row 3 of its game list is game 44.
		ToggleButton game44 = gameToggle(activity, 5, 3); // group B: Israel - Andorra

		game44.performClick();
		assertEquals(activity.getString(R.string.added_to_favorites), ShadowToast.getTextOfLatestToast());
		ListView favorites = TestApp.page(activity, 1).findViewById(R.id.matches_list);
		assertEquals(1, favorites.getAdapter().getCount());
		assertEquals("Andorra", TestApp.text(favorites.getAdapter().getView(0, null, favorites), R.id.team_2_name));

		// Game 4 shares a digit with game 44. Adding and then removing it must leave 44 stored,
		// which shows that numbers are matched whole.
		ToggleButton game4 = gameToggle(activity, 7, 0); // group D: Georgia - Scotland
		assertFalse(game4.isChecked());
		game4.performClick();
		assertEquals(2, favorites.getAdapter().getCount());
		game4.performClick();
		assertEquals(activity.getString(R.string.removed_from_favorites), ShadowToast.getTextOfLatestToast());
		assertEquals(1, favorites.getAdapter().getCount());
		assertEquals("Andorra", TestApp.text(favorites.getAdapter().getView(0, null, favorites), R.id.team_2_name));
	}

	@Test
	public void longPressAddsOrRemovesAWholeTeamAndAbortChangesNothing() throws Exception {
		MainActivity activity = TestApp.start(false);
		ToggleButton toggle = gameToggle(activity, 4, 0); // group A: Netherlands - Turkey
		HelperTools stored = new HelperTools(activity);

		// Returns the chooser, which names the game's two teams on its two check boxes.
		Dialog chooser = longPress(toggle);
		assertEquals("Netherlands", ((CheckBox) chooser.findViewById(R.id.checkBox1)).getText());
		assertEquals("Turkey", ((CheckBox) chooser.findViewById(R.id.checkBox2)).getText());
		chooser.findViewById(R.id.checkBox1).performClick();
		// The right button aborts: the dialog closes and nothing is stored, so favoriteGames stays
		// null.
		chooser.findViewById(R.id.rightButton).performClick();
		assertFalse(chooser.isShowing());
		assertNull(stored.getData("favoriteGames"));

		chooser = longPress(toggle);
		chooser.findViewById(R.id.checkBox1).performClick();
		// The left button applies the choice: all of the Netherlands' games become favourites and
		// the team is recorded.
		chooser.findViewById(R.id.leftButton).performClick();
		assertEquals(gamesOf(activity, "Netherlands"), numbers(stored.getData("favoriteGames")));
		assertTrue(stored.getData("favoriteTeams").contains("Netherlands"));
		ListView favorites = TestApp.page(activity, 1).findViewById(R.id.matches_list);
		// The 10 entries on the favourites page equal the Netherlands' game count in group A.
		assertEquals(10, favorites.getAdapter().getCount());

		chooser = longPress(toggle);
		CheckBox netherlands = (CheckBox) chooser.findViewById(R.id.checkBox1);
		// A team that is already a favourite opens with its box checked, and clicking the box
		// clears it.
		assertTrue(netherlands.isChecked());
		netherlands.performClick();
		chooser.findViewById(R.id.leftButton).performClick();
		// Unchecking the team removes all of its games. The stored string is then blank, which
		// numbers() turns into an empty set.
		assertEquals(new TreeSet<String>(), numbers(stored.getData("favoriteGames")));
		assertFalse(stored.getData("favoriteTeams").contains("Netherlands"));
	}

	@Test
	public void favoritesPageWorksInARecreatedActivity() throws Exception {
		// The favourite is stored before the activity is rebuilt, so the recreated favourites page
		// must read it from storage.
		new HelperTools(TestApp.start(false)).saveData("favoriteGames", " 44");
		// recreate() rebuilds the activity and its fragments. The toggle below then checks that
		// the rebuilt favourites page still hears about changes.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();

		ListView favorites = TestApp.page(activity, 1).findViewById(R.id.matches_list);
		assertEquals(1, favorites.getAdapter().getCount());
		gameToggle(activity, 7, 0).performClick();
		assertEquals(2, favorites.getAdapter().getCount());
	}

	private static ToggleButton gameToggle(MainActivity activity, int page, int position) {
		ListView games = TestApp.page(activity, page).findViewById(R.id.group_match_list);
		return (ToggleButton) games.getAdapter().getView(position, null, games).findViewById(R.id.add_to_favorites);
	}

	private static Dialog longPress(ToggleButton toggle) {
		toggle.performLongClick();
		return ShadowDialog.getLatestDialog();
	}

	private static Set<String> gamesOf(MainActivity activity, String team) {
		Set<String> numbers = new TreeSet<String>();
		// The 30 game arrays are consecutive resources starting at R.array.France_A. Fields 3 and
		// 4 hold the teams and field 7 the game number.
		for (int i = 0; i < 30; i++) {
			String[] game = activity.getResources().getStringArray(R.array.France_A + i);
			if (game[3].equals(team) || game[4].equals(team))
				numbers.add(game[7]);
		}
		return numbers;
	}

	private static Set<String> numbers(String favoriteGames) {
		// Runs of spaces split into single items, and splitting an empty string yields "", which
		// is then dropped.
		Set<String> numbers = new TreeSet<String>(Arrays.asList(favoriteGames.trim().split(" +")));
		numbers.remove("");
		return numbers;
	}
}
