/*
 * Runs the options screen. It sets up the same ad and analytics SDKs with the constants from
 * AccountActivity, calls ads() whenever either checkbox changes, and opens Wallpapers from the
 * whistle button. Back presses can be delayed by an interstitial, and the activity finishes only
 * when that ad is closed.
 */
package us.B3S.s10Wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class OptionsActivity extends Activity {

	private CheckBox musicCheckBox , soundCheckBox;
	private CheckBox checkBox;
	private RadioButton radioOne,radioTwo,radioThree;
	private ImageView whistleButton;
	private SharedPreferences prefs;
	private InterstitialAd mInterstitialAd;
	private Context context = this;

	/**
	 * Shows a loaded AdMob interstitial or, failing that, a ready Unity SHOW_AD placement; it does
	 * nothing before AccountActivity.showAll.
	 */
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
						((ShowAdPlacementContent) placementContent).show(OptionsActivity.this , null);
					}
				}
			}

		}
	}

	public void onBackPressed()
	{
		if (System.currentTimeMillis() > AccountActivity.showAll) {

			if (mInterstitialAd.isLoaded()) {
				// Replaces the reload-on-close listener from onCreate with one that finishes the
				// activity, so the back navigation happens only after the user dismisses the ad.
				mInterstitialAd.setAdListener(new AdListener() { @Override                 public void onAdClosed() { super.onAdClosed();finish(); }});
				mInterstitialAd.show();
			} else {
				// With no loaded ad, back proceeds at once instead of waiting for a load.
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is why window setup starts onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.options);
		MobileAds.initialize(this, AccountActivity.admobAppID);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AccountActivity.admobAds);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// Reloads after every close so later checkbox toggles can show another interstitial.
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
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);


			// checkBox is reused for both boxes; each box keeps its own listener after it is reassigned.
			checkBox = findViewById(R.id.a);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					// Fires on both checking and unchecking, so every toggle requests an ad.
					ads();
				}
			});
			checkBox = findViewById(R.id.b);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					ads();
				}
			});
			whistleButton = findViewById(R.id.whistleButton);
			whistleButton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					// Wallpapers repeats the same SDK setup in its own onCreate.
					startActivity(new Intent(getApplicationContext(), Wallpapers.class));
				}
			});

	}

}
