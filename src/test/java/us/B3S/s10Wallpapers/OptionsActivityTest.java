/*
 * Opens the options screen from the launcher's open button. It checks that each checkbox change
 * shows an ad, that whistle opens the wallpaper browser, and that back finishes the screen.
 */
package us.B3S.s10Wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {
	private Activity options;

	@Before
	public void openOptions() {
		// Clearing the log after the launch leaves only the ads that the options screen itself
		// shows.
		options = Host.tap(Host.launch(), R.id.open);
		ShadowLog.clear();
	}

	@Test
	public void eachCheckBoxChangeRunsAds() {
		((CheckBox) options.findViewById(R.id.a)).setChecked(true);
		((CheckBox) options.findViewById(R.id.b)).setChecked(true);
		((CheckBox) options.findViewById(R.id.a)).setChecked(false);
		// Three changes give three ads: unchecking counts the same as checking.
		assertEquals(3, Host.ads());
	}

	@Test
	public void whistleStartsTheWallpaperBrowser() {
		assertTrue(Host.tap(options, R.id.whistleButton) instanceof Wallpapers);
	}

	@Test
	public void backWithoutInterstitialGoesBack() {
		// AdMob loads no interstitial under Host, so back must finish the screen.
		options.onBackPressed();
		assertTrue(options.isFinishing());
	}

	/** Instrumenting the app's package puts its clock on Robolectric's, before showAll. */
	@Test
	@Config(instrumentedPackages = "us.B3S.s10Wallpapers")
	public void backBeforeShowAllGoesBack() {
		options.onBackPressed();
		assertTrue(options.isFinishing());
	}
}
