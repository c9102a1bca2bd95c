/*
 * Checks the screen right after a start that skips downloads: 7 drawer rows, 14 pager pages and
 * the home title.
 */
package caldeza.football.france2016;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithDrawerPagerAndHomeTitle() throws Exception {
		MainActivity activity = TestApp.start(false);

		assertEquals(7, ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter().getCount());
		assertEquals(14, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals("HOME", activity.getActionBar().getTitle());
	}
}
