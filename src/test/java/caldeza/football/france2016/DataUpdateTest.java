/*
 * Runs the data update against a local HTTP server that serves files from a folder. On the first
 * start the app downloads and stores the index, the group tables and the scores. Later refreshes
 * from the menu compare the served index with the stored one. Each failure case ends in a toast,
 * and TestApp.settle returns that toast. Tests read and overwrite stored values through
 * HelperTools, which lets them force a state before a refresh. The last two tests check that
 * downloaded values reach the table lists, group games, schedule and favourites.
 */
package caldeza.football.france2016;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import dataserver.DataServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The data update job through the data server stand-in, and the pages that show its data. */
@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest {

	/**
	 * The path is resolved against the working directory. AdvertTest serves the same folder.
	 */
	static final File DATA = new File("stubs/server/data");
	private static final String CANNOT_LOAD = "Could not load new data! Please check internet connection!";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void higherIndexLoadsNewDataAndSameIndexHasNone() throws Exception {
		DataServer.start(DATA);
		MainActivity activity = TestApp.start(true);
		// settle returns the latest toast once no download runs and the progress dialog is gone.
		assertEquals("New Data loaded", TestApp.settle());

		HelperTools stored = new HelperTools(activity);
		assertEquals("1", stored.getData("index"));
		assertTrue(stored.getData("gruppe_a").startsWith("€*1;3;4;3;15;18;-3;13;10;3;) *2;"));
		// getScores(260) yields one row per game, so row 259 is game 260, and field 1 is its
		// half-time score.
		assertEquals("(1:0)", stored.getScores(260)[259][1]);

		// Resetting keeps the toast from the first start from satisfying the next assertion.
		ShadowToast.reset();
		shadowOf(activity).clickMenuItem(R.id.actualize);
		// The served index now equals the stored "1", so the refresh reports that nothing is new.
		assertEquals("No new data available", TestApp.settle());
	}

	@Test
	public void noServerOrMissingDocumentCannotLoad() throws Exception {
		// The server is stopped straight away, so the first start's connection fails.
		DataServer.start(DATA).stop(0);
		MainActivity activity = TestApp.start(true);
		assertEquals(CANNOT_LOAD, TestApp.settle());

		// Only an index document is served from here, so any other document the update asks for is
		// missing.
		Files.write(new File(folder.newFolder("qualifikation"), "index").toPath(), "€*2)@".getBytes(UTF_8));
		HttpServer server = DataServer.start(folder.getRoot());
		ShadowToast.reset();
		shadowOf(activity).clickMenuItem(R.id.actualize);
		assertEquals(CANNOT_LOAD, TestApp.settle());

		server.stop(0);
		ShadowToast.reset();
		shadowOf(activity).clickMenuItem(R.id.actualize);
		assertEquals(CANNOT_LOAD, TestApp.settle());
		// The progress dialog must be dismissed on failure as well, not only on success.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aReplyWithoutDataIsAnErrorAndKeepsTheStoredData() throws Exception {
		DataServer.start(DATA);
		MainActivity activity = TestApp.start(true);
		TestApp.settle();

		File served = folder.getRoot();
		// Symbolic links serve qualifikation and advert exactly as in DATA, while spiele is
		// replaced by plain text. This needs a file system that supports links.
		Files.createSymbolicLink(new File(served, "qualifikation").toPath(), new File(DATA, "qualifikation").getAbsoluteFile().toPath());
		Files.createSymbolicLink(new File(served, "advert").toPath(), new File(DATA, "advert").getAbsoluteFile().toPath());
		Files.write(new File(served, "spiele").toPath(), "Down for maintenance".getBytes(UTF_8));
		DataServer.start(served);
		HelperTools stored = new HelperTools(activity);
		// Setting the stored index back to "0" makes the served index newer, so the update goes on
		// to fetch spiele.
		stored.saveData("index", "0");
		ShadowToast.reset();
		shadowOf(activity).clickMenuItem(R.id.actualize);
		assertEquals("Error loading data", TestApp.settle());
		// The failed reply must leave the score stored by the first download untouched.
		assertEquals("(1:0)", stored.getScores(260)[259][1]);
	}

	@Test
	public void downloadedTablesShowSortedByRankElseBundled() throws Exception {
		DataServer.start(DATA);
		MainActivity activity = TestApp.start(true);
		TestApp.settle();

		ListView all = TestApp.page(activity, 3).findViewById(R.id.all_groups_list);
		assertTableRow(all, 1, "1", "Czech Republic", "10");
		assertTableRow(all, 2, "2", "Latvia", "10");
		assertTableRow(all, 6, "6", "Kazakhstan", "10");
		ListView groupI = TestApp.page(activity, 12).findViewById(R.id.group_table_list);
		assertTableRow(groupI, 0, "1", "Armenia", "8");
		assertTableRow(groupI, 4, "5", "Denmark", "8");

		// An unparseable group A table makes the page fall back to the bundled table, where rank 2
		// is Iceland with 0 games.
		new HelperTools(activity).saveData("gruppe_a", "€*broken)");
		all = TestApp.page(activity, 3).findViewById(R.id.all_groups_list);
		assertTableRow(all, 2, "2", "Iceland", "0");
	}

	@Test
	public void downloadedScoresShowOnGroupPageScheduleAndFavorites() throws Exception {
		DataServer.start(DATA);
		MainActivity activity = TestApp.start(true);
		TestApp.settle();
		// favoriteGames holds space-separated game numbers, so " 1" marks game 1 alone.
		new HelperTools(activity).saveData("favoriteGames", " 1");

		ListView groupI = TestApp.page(activity, 12).findViewById(R.id.group_match_list);
		View game260 = groupI.getAdapter().getView(19, null, groupI);
		assertEquals("Serbia", TestApp.text(game260, R.id.team_1_name));
		assertEquals("1:0", TestApp.text(game260, R.id.score));
		assertEquals("(1:0)", TestApp.text(game260, R.id.score_half_time));

		ExpandableListView schedule = TestApp.page(activity, 13).findViewById(R.id.expandableListView1);
		// The first child of the first date is game 1, and so is the single favourite below.
		assertGame1(schedule.getExpandableListAdapter().getChildView(0, 0, false, null, schedule));

		ListView favorites = TestApp.page(activity, 1).findViewById(R.id.matches_list);
		assertEquals(1, favorites.getAdapter().getCount());
		assertGame1(favorites.getAdapter().getView(0, null, favorites));
	}

	private static void assertGame1(View row) {
		assertEquals("Netherlands", TestApp.text(row, R.id.team_1_name));
		assertEquals("3:1", TestApp.text(row, R.id.score));
		assertEquals("(2:0)", TestApp.text(row, R.id.score_half_time));
	}

	private static void assertTableRow(ListView list, int position, String rank, String team, String games) {
		View row = list.getAdapter().getView(position, null, list);
		// Table rows reuse the weekday view for the rank.
		assertEquals(rank, TestApp.text(row, R.id.weekday));
		assertEquals(team, TestApp.text(row, R.id.team_1));
		assertEquals(games, TestApp.text(row, R.id.games_team_1));
	}
}
