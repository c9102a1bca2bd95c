/*
 * Checks the app's own interstitial advert. Setup serves the data folder, starts the app as a
 * first start, drains whatever activity the start launched, and takes MainActivity's private
 * interstitial by reflection. After that, each loadAd call triggers one load and returns the
 * activity that load started, or null. The German test retries until the advert opens and then
 * presses both of its buttons. The other test expects nothing from 50 loads.
 */
package caldeza.football.france2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dataserver.DataServer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The own advert: a loaded ad opens AdActivity about one time in five, in German only. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

	@Test
	@Config(qualifiers = "de")
	public void germanLoadsOpenTheOwnAdvertWhoseButtonsCloseOrRegister() throws Exception {
		Intent advert = null;
		// At one chance in five per load, all 100 loads missing has a probability of 0.8^100,
		// about 2e-10.
		for (int i = 0; i < 100 && advert == null; i++)
			advert = loadAd();
		// If no load opened anything, advert is still null and this line throws instead of failing
		// the assertion.
		assertEquals(AdActivity.class.getName(), advert.getComponent().getClassName());

		AdActivity ad = Robolectric.buildActivity(AdActivity.class, advert).setup().get();
		ad.findViewById(R.id.btn_close_ad).performClick();
		assertTrue(ad.isFinishing());

		// A new AdActivity is built because the first one is already finishing after the close
		// button.
		ad = Robolectric.buildActivity(AdActivity.class, advert).setup().get();
		ad.findViewById(R.id.btn_register).performClick();
		assertTrue(ad.isFinishing());
		Intent browser = shadowOf(ad).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().startsWith("https://www.adpartner.example/"));
	}

	@Test
	public void otherLanguagesNeverOpenIt() throws Exception {
		// No qualifier is set here, so the app runs in the default language.
		for (int i = 0; i < 50; i++)
			assertNull(loadAd());
	}

	private MainActivity activity;
	private InterstitialAd interstitial;

	@Before
	public void startTheApp() throws Exception {
		DataServer.start(DataUpdateTest.DATA);
		activity = TestApp.start(true);
		TestApp.settle();
		// Clears the activity started during start-up, so that loadAd only sees what its own load
		// started.
		shadowOf(activity).getNextStartedActivity();
		// The field name must match MainActivity's declaration, or getDeclaredField throws
		// NoSuchFieldException.
		Field field = MainActivity.class.getDeclaredField("interstitial");
		field.setAccessible(true);
		interstitial = (InterstitialAd) field.get(activity);
	}

	/** Has the app's interstitial report one more load; returns the activity it started, if any. */
	private Intent loadAd() {
		interstitial.loadAd(new AdRequest.Builder().build());
		// Runs the callbacks the load posted to the main looper, so the listener's reaction
		// happens before the check.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}
}
