package caldeza.football.france2016;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a person would: starts it, waits for its downloads, turns its pages. */
final class TestApp {

	/** Starts MainActivity; a first start of the process loads the ad and checks for new data. */
	static MainActivity start(boolean firstStart) throws Exception {
		Field state = MainActivity.class.getDeclaredField("state");
		state.setAccessible(true);
		state.setInt(null, firstStart ? 0 : 1);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the main looper until the progress dialog is gone and no download runs. */
	static String settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0, quiet = 0; i < 2000 && quiet < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog progress = ShadowDialog.getLatestDialog();
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || progress != null && progress.isShowing();
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(10);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Turns the pager to position without the scroll (whose frames Robolectric never runs). */
	static View page(MainActivity activity, int position) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager()
			.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
