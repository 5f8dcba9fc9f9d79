package us.B3S.s10Wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {
	private Activity options;

	@Before
	public void openOptions() {
		AccountActivity account = Host.launch();
		account.findViewById(R.id.open).performClick();
		options = Host.follow(account);
		ShadowLog.clear();
	}

	@Test
	public void eachCheckBoxChangeRunsAds() {
		((CheckBox) options.findViewById(R.id.a)).setChecked(true);
		((CheckBox) options.findViewById(R.id.b)).setChecked(true);
		((CheckBox) options.findViewById(R.id.a)).setChecked(false);
		assertEquals(3, Host.ads());
	}

	@Test
	public void whistleStartsTheWallpaperBrowser() {
		options.findViewById(R.id.whistleButton).performClick();
		assertTrue(Host.follow(options) instanceof Wallpapers);
	}

	@Test
	public void backWithoutInterstitialGoesBack() {
		options.onBackPressed();
		assertTrue(options.isFinishing());
	}
}
