package caldeza.football.france2016;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import dataserver.DataServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithDrawerPagerAndHomeTitle() throws Exception {
		DataServer.start(new File("stubs/server/data"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(7, ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter().getCount());
		assertEquals(14, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals("HOME", activity.getActionBar().getTitle());
	}
}
