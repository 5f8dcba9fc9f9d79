package us.B3S.s10Wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.services.monetization.UnityMonetization;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
	private AccountActivity activity;

	/**
	 * Waiting 5 s lets any launch-time fallback ad fire first. Clearing the log then drops it, so
	 * each test counts only the ads its own taps cause.
	 */
	@Before
	public void launchPastTheHouseAd() {
		activity = Host.launch();
		Host.wait(5);
		ShadowLog.clear();
	}

	@Test
	public void opensFullScreenWithoutTitleAndStartsTheAdSdks() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(UnityMonetization.isReady("video"));
	}

	@Test
	public void infoShowsThePolicyAndOkRunsAds() {
		activity.findViewById(R.id.info).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("INFO", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains(AccountActivity.policy));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets any work the OK button posted to the main thread run before the ads are counted.
		Host.wait(0);
		assertEquals(1, Host.ads());
	}

	@Test
	public void appsRunsAds() {
		activity.findViewById(R.id.apps).performClick();
		assertEquals(1, Host.ads());
	}

	@Test
	public void openStartsTheOptionsScreen() {
		assertTrue(Host.tap(activity, R.id.open) instanceof OptionsActivity);
	}
}
