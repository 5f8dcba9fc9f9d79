/*
 * Tests the house ad on the launcher screen, served by HouseAdServer on port 80, and what replaces
 * it. One Unity ad shows instead when the server is down, when the advertised package is
 * installed, or when no store takes the tap. Tests that need the ad start the server through
 * launchWithServer. stopServer frees the port after each test so the next one can bind it again.
 */
package us.B3S.s10Wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import houseads.HouseAdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {
	private HttpServer server;

	@After
	public void stopServer() {
		// Null when a test ran without the server, as the server-down and no-network tests do.
		if (server != null) {
			server.stop(0);
		}
	}

	private AccountActivity launchWithServer() throws Exception {
		server = HouseAdServer.start();
		return Host.launch();
	}

	/**
	 * The image and its close button must always share one visibility. The shared value is
	 * returned so that tests check both at once.
	 */
	private static int overlay(AccountActivity activity) {
		assertEquals(activity.findViewById(R.id.full_acc).getVisibility(),
				activity.findViewById(R.id.close_acc).getVisibility());
		return activity.findViewById(R.id.full_acc).getVisibility();
	}

	@Test
	public void firstLaunchShowsTheHouseAdAndTapOpensItsStorePage() throws Exception {
		AccountActivity activity = launchWithServer();
		assertEquals(View.VISIBLE, overlay(activity));
		assertTrue(((ImageView) activity.findViewById(R.id.full_acc)).getDrawable() instanceof BitmapDrawable);
		activity.findViewById(R.id.full_acc).performClick();
		// The tap opens the store page of the package that the served ad names, and it hides the
		// overlay.
		assertEquals("market://details?id=com.example.notinstalled",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(View.INVISIBLE, overlay(activity));
		// Waiting past 5 s after a shown house ad brings no fallback ad.
		Host.wait(5);
		assertEquals(0, Host.ads());
	}

	@Test
	public void tapWithoutAStoreRunsAdsAndHides() throws Exception {
		AccountActivity activity = launchWithServer();
		// With activity checks on, starting an intent that no activity resolves fails, as on a
		// device without a store app, so the tap falls back to an ad.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.full_acc).performClick();
		assertEquals(View.INVISIBLE, overlay(activity));
		assertEquals(1, Host.ads());
	}

	@Test
	public void closeHidesTheHouseAd() throws Exception {
		AccountActivity activity = launchWithServer();
		activity.findViewById(R.id.close_acc).performClick();
		assertEquals(View.INVISIBLE, overlay(activity));
	}

	@Test
	public void installedPackageFallsBackToAdsOnce() throws Exception {
		// Installing the advertised package makes the app skip the house ad and show one ad after
		// 5 s instead.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.notinstalled";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		AccountActivity activity = launchWithServer();
		Host.wait(5);
		assertEquals(View.INVISIBLE, overlay(activity));
		assertEquals(1, Host.ads());
	}

	@Test
	public void serverDownFallsBackToAdsOnce() {
		AccountActivity activity = Host.launch();
		Host.wait(5);
		assertEquals(View.INVISIBLE, overlay(activity));
		assertEquals(1, Host.ads());
	}

	@Test
	public void noNetworkShowsTheToastAfterFiveSeconds() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Host.launch();
		// No toast appears at 4 s and the toast appears at 5 s, so it waits for the full start
		// timer.
		Host.wait(4);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		Host.wait(1);
		assertEquals("Turn on the Internet to enjoy the app", ShadowToast.getTextOfLatestToast());
	}
}
