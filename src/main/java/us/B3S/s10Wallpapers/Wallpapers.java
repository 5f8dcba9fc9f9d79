/*
 * Lets the user page through wallpaper previews and set the matching full image as the device
 * wallpaper. The current index selects from two parallel drawable arrays: small for the on-screen
 * preview and big for WallpaperManager. The left and right buttons wrap the index around and call
 * ads() at the wrap and at the midpoint. Setting a wallpaper always ends in an ad request, whether
 * it succeeds or fails, and back presses can wait for an interstitial as in OptionsActivity.
 */
package us.B3S.s10Wallpapers;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class Wallpapers extends Activity {
	ImageView set;
	ImageView right,  left;
	ImageView wallp;
	/**
	 * Index into both small and big, kept in 0..small.length-1 by the wrap checks in the arrow
	 * handlers.
	 */
	int current = 0;
	private InterstitialAd mInterstitialAd;

	/**
	 * Preview images; each entry must sit at the same position as its full-size image in big,
	 * because one index selects from both.
	 */
	public static final int[] small = new int[] { R.drawable.qba01, R.drawable.qba02,
			R.drawable.qba03, R.drawable.qba04, R.drawable.qba05, R.drawable.qba06,
			R.drawable.qba07, R.drawable.qba08, R.drawable.qba09, R.drawable.qba10,
			R.drawable.qba11, R.drawable.qba12, R.drawable.qba13, R.drawable.qba14,
			R.drawable.qba15, R.drawable.qba16, R.drawable.qba17, R.drawable.qba18,
			R.drawable.qba19, R.drawable.qba20, R.drawable.qba21, R.drawable.qba22,
			R.drawable.qba23, R.drawable.qba24, R.drawable.qba25, R.drawable.qba26,
			R.drawable.qba27, R.drawable.qba29, R.drawable.qba30 };

	/**
	 * Must keep the same length and order as small, or set would apply a different image than the
	 * preview, or index past the end.
	 */
	public static final int[] big = new int[] { R.drawable.qa01, R.drawable.qa02,
			R.drawable.qa03, R.drawable.qa04, R.drawable.qa05, R.drawable.qa06,
			R.drawable.qa07, R.drawable.qa08, R.drawable.qa09, R.drawable.qa10, R.drawable.qa11,
			R.drawable.qa12, R.drawable.qa13, R.drawable.qa14, R.drawable.qa15, R.drawable.qa16,
			R.drawable.qa17, R.drawable.qa18, R.drawable.qa19, R.drawable.qa20, R.drawable.qa21,
			R.drawable.qa22, R.drawable.qa23, R.drawable.qa24, R.drawable.qa25, R.drawable.qa26,
			R.drawable.qa27, R.drawable.qa29, R.drawable.qa30 };
	
	private void ads(){
		if (System.currentTimeMillis() > AccountActivity.showAll) {

			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				if (UnityMonetization.isReady("video")) {
					final PlacementContent placementContent =
							UnityMonetization.getPlacementContent("video");
					if (placementContent.getType().equalsIgnoreCase
							("SHOW_AD")) {
						((ShowAdPlacementContent) placementContent).show(Wallpapers.this , null);
					}
				}
			}

		}
	}

	public void onBackPressed()
	{
		if (System.currentTimeMillis() > AccountActivity.showAll) {

			if (mInterstitialAd.isLoaded()) {
				// Finishing happens in the close callback, so the activity stays until the ad is
				// dismissed, and the reload listener from onCreate is replaced.
				mInterstitialAd.setAdListener(new AdListener() { @Override                 public void onAdClosed() { super.onAdClosed();finish(); }});
				mInterstitialAd.show();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		MobileAds.initialize(this, AccountActivity.admobAppID);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AccountActivity.admobAds);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed(){mInterstitialAd.loadAd(new AdRequest.Builder
					().build());}});
		UnityMonetization.initialize(this, AccountActivity.unity , null , false);
		new FlurryAgent.Builder()
				.withLogEnabled(true)
				.withCaptureUncaughtExceptions(true)
				.build(this, AccountActivity.flurry);
		// The layout is set after SDK setup but before any findViewById, which needs it.
		setContentView(R.layout.wallpaper);

		left = findViewById(R.id.gbg);
		right = findViewById(R.id.ydhj);
		wallp = findViewById(R.id.grgg);
		set = findViewById(R.id.hjnjn);

		wallp.setImageResource(small[current]);
		left.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				current--;
				// With 29 entries, stepping left from 0 gives -1, which wraps to 28 and shows an
				// ad.
				if (current == -1) {current = small.length - 1;
				ads();}
				// 29 / 2 is 14 in integer division, so reaching index 14 from either side also
				// shows an ad.
				if (current == small.length / 2) {
					ads();}
				wallp.setImageResource(small[current]);
			}
		});
		right.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				current++;
				// Stepping right from 28 gives 29, which equals the length, so it wraps to 0 with
				// an ad.
				if (current == small.length) {current = 0;
					ads();}
				if (current == small.length / 2) {
					ads();}
				wallp.setImageResource(small[current]);
			}
		});

		set.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {

				try {

					WallpaperManager wm = WallpaperManager
							.getInstance(getApplicationContext());

					// setResource can throw an IOException; success shows a Toast before ads(),
					// and failure skips the Toast but still calls ads().
					wm.setResource(big[current]);
					Toast.makeText(getApplicationContext(), "Check your wallpaper :)",
							Toast.LENGTH_LONG).show(); ads();
				} catch (Exception e) {   ads();
				}
			}
		});

	}
}
