/*
 * Renders the app's first screen for a person to look at, without asserting anything. It serves
 * the data folder, waits for the first start to finish, and prints the title, drawer rows, the
 * current page's visible texts and the latest toast. It then draws the window into a bitmap and
 * saves it as a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package caldeza.football.france2016;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import dataserver.DataServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (README), left out of the test run: launches MainActivity against the data
 * server stand-in, lets its first start finish, prints what the screen shows and writes a picture
 * of the window to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		DataServer.start(new File("stubs/server/data"));
		// Built directly rather than through TestApp.start, so MainActivity's static start state
		// is not forced here.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestApp.settle();

		StringBuilder screen = new StringBuilder("\n=== action bar: " + activity.getActionBar().getTitle() + "\n=== drawer:");
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++)
			screen.append(" [").append(drawer.getAdapter().getItem(i)).append(']');
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		screen.append("\n=== page ").append(pager.getAdapter().getPageTitle(pager.getCurrentItem())).append(':');
		// The current page's fragment is found by the pager adapter's "android:switcher:" tag.
		texts(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem()).getView(), screen);
		screen.append("\n=== toast: ").append(ShadowToast.getTextOfLatestToast());

		View window = activity.getWindow().getDecorView();
		// The size comes from the laid-out decor view, and createBitmap throws if either side is
		// zero.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The target directory must already exist, or FileOutputStream throws.
		File file = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(screen + "\n=== picture: " + file.getAbsolutePath() + "\n");
	}

	private static void texts(View view, StringBuilder screen) {
		// isShown is false for hidden views and for views under a hidden parent. Children are
		// visited depth first in order, so the printout follows the layout's order.
		if (view instanceof TextView && view.isShown())
			screen.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), screen);
	}
}
