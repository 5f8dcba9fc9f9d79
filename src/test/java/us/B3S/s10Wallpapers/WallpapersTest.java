/*
 * Opens the wallpaper browser from the launcher through options. It checks paging through images
 * qba01 to qba30, with wrap-around at both ends, when ads show, and setting a wallpaper. shown
 * reads the resource id of the drawable in grgg, so each step is checked by which image is
 * displayed.
 */
package us.B3S.s10Wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {
	private Activity browser;

	@Before
	public void openBrowser() {
		browser = Host.tap(Host.tap(Host.launch(), R.id.open), R.id.whistleButton);
		ShadowLog.clear();
	}

	private int shown() {
		return shadowOf(((ImageView) browser.findViewById(R.id.grgg)).getDrawable()).getCreatedFromResId();
	}

	private void tap(int id, int times) {
		for (int i = 0; i < times; i++) {
			browser.findViewById(id).performClick();
		}
	}

	/**
	 * From qba01, one gbg tap wraps back to qba30 and one ydhj tap wraps forward to qba01, each
	 * with an ad. Then 14 ydhj taps reach qba15 with one more ad, and stepping to qba16 and back
	 * adds exactly one more.
	 */
	@Test
	public void browsingWrapsAtBothEndsWithAdsOnWrapAndMiddle() {
		assertEquals(R.drawable.qba01, shown());
		tap(R.id.gbg, 1);
		assertEquals(R.drawable.qba30, shown());
		assertEquals(1, Host.ads());
		tap(R.id.ydhj, 1);
		assertEquals(R.drawable.qba01, shown());
		assertEquals(2, Host.ads());
		tap(R.id.ydhj, 14);
		assertEquals(R.drawable.qba15, shown());
		assertEquals(3, Host.ads());
		tap(R.id.ydhj, 1);
		tap(R.id.gbg, 1);
		assertEquals(R.drawable.qba15, shown());
		assertEquals(4, Host.ads());
	}

	@Test
	public void setAppliesTheBigWallpaperWithToastAndAds() {
		tap(R.id.ydhj, 2);
		// Drops the ads from the two paging taps so that only the set tap is counted. Two taps
		// from qba01 show the third image, whose large version qa03 becomes the wallpaper.
		ShadowLog.clear();
		tap(R.id.hjnjn, 1);
		assertTrue(WallpaperManager.getInstance(browser).hasResourceWallpaper(R.drawable.qa03));
		assertEquals("Check your wallpaper :)", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Host.ads());
	}

	/** Instrumenting the app's package puts its clock on Robolectric's, before showAll. */
	@Test
	@Config(instrumentedPackages = "us.B3S.s10Wallpapers")
	public void backBeforeShowAllGoesBack() {
		browser.onBackPressed();
		assertTrue(browser.isFinishing());
	}
}
