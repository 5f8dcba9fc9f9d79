/*
 * Runs the app's start screen: it sets up the AdMob interstitial, Unity Monetization and Flurry,
 * then uses the "second" preference to alternate launches between a house-ad attempt and a
 * one-time rating dialog. showMyAds starts the AccountAds background fetch and a 5-second timer.
 * Whichever finishes first either shows the fetched house-ad image or falls back to ads(), and
 * showedOffline keeps that fallback to one call. ads() tries the AdMob interstitial first and
 * Unity video second, and only after showAll. The three buttons open OptionsActivity, show an info
 * dialog, or request an ad.
 */
package us.B3S.s10Wallpapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AccountActivity extends Activity {
	public static final String admobAppID = "YOUR_ADMOB_APP_ID";
	public static final String admobAds = "YOUR_ADMOB_INTERSTITIAL_ID";
	public static final String unity = "YOUR_UNITY_GAME_ID";
	/**
	 * Epoch milliseconds compared with System.currentTimeMillis(); ads() in all three activities
	 * shows nothing until the clock passes this value, and their back handling skips the ad until
	 * then.
	 */
	public static final long showAll = 1553889600000l;
	public static final String flurry = "YOUR_FLURRY_API_KEY";
	public static final String policy = "https://policy.example/privacy";
	private ImageView start;
	private ImageView info;
	private ImageView apps;
	private ImageView closeAds , houseAds;
	private Context context = this;
	/**
	 * Set by showOfflineAds, so the timer and a failed fetch together call ads() at most once per
	 * activity instance.
	 */
	boolean showedOffline = false;
	private boolean showedFromInternet = false;
	/**
	 * Same object as context; the AccountAds task uses it to reach the package manager and to
	 * check isFinishing.
	 */
	Context owner = this;
	private SharedPreferences prefs;
	private InterstitialAd mInterstitialAd;

	/**
	 * If no interstitial is loaded and the Unity placement is not ready or is not a SHOW_AD type,
	 * nothing is shown; no new load is requested here.
	 */
	private void ads(){
		if (System.currentTimeMillis() > showAll) {

			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				if (UnityMonetization.isReady("video")) {
					final PlacementContent placementContent =
							UnityMonetization.getPlacementContent("video");
					if (placementContent.getType().equalsIgnoreCase
							("SHOW_AD")) {
						((ShowAdPlacementContent) placementContent).show(AccountActivity.this , null);
					}
				}
			}

		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this precedes the layout
		// call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.account);
		MobileAds.initialize(this, admobAppID);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(admobAds);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// Reloading on close means the next ads() call can find a loaded interstitial again.
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed(){mInterstitialAd.loadAd(new AdRequest.Builder
					().build());}});
		UnityMonetization.initialize(this, unity , null , false);
		new FlurryAgent.Builder()
				.withLogEnabled(true)
				.withCaptureUncaughtExceptions(true)
				.build(this, flurry);
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		// Worked trace with "second" defaulting to true: launch 1 shows house ads, launch 2 shows
		// the rating dialog, launch 3 shows house ads, and launch 4 and later even launches also
		// show house ads because "rated" is already true.
		if(prefs.getBoolean("second" , true)){
			showMyAds();
		} else{
			if(!prefs.getBoolean("rated" , false)){
				RatingDialog ratingDialog = new RatingDialog.Builder(this)
						.threshold(3)
						.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
							@Override
							public void onFormSubmitted(String feedback) {
								ads();
							}
						}).build();
				ratingDialog.show();

			}else{
				showMyAds();
			}
			// Written on the first rating-branch launch whether or not the user rates, so the
			// dialog appears at most once.
			prefs.edit().putBoolean("rated" , true).commit();
		}
		// Flips the launch parity after the branch above has read it; the next launch takes the
		// other branch.
		prefs.edit().putBoolean("second" , !prefs.getBoolean("second" , true)).commit();
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

			start = findViewById(R.id.open);
			info = findViewById(R.id.info);
			apps = findViewById(R.id.apps);
			start.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					startActivity(new Intent(getApplicationContext(), OptionsActivity.class));
				}
			});
			info.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					AlertDialog.Builder builder;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						// The Material alert theme exists only from API 21, so older devices get
						// the default dialog theme.
						builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
					} else {
						builder = new AlertDialog.Builder(context);
					}
					builder.setTitle("INFO")
							.setMessage("App contains wallpapers for Galaxy s10 series.\n\n" +
									"Privacy policy: "+policy+"")
							.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									ads();
								}
							})
							.setIcon(android.R.drawable.ic_dialog_alert)
							.show();
				}
			});
			apps.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View arg0) {
					ads();
				}
			});

	}

	/**
	 * The background fetch and the timer run in parallel; the views are looked up first because
	 * showAdsFullscreen uses them later.
	 */
	private void showMyAds(){
		closeAds = findViewById(R.id.close_acc);
		houseAds = findViewById(R.id.full_acc);
		new AccountAds().execute("");
		// The Handler is created on the main thread, so the runnable runs there 5000 ms later and
		// may show a Toast and call ads().
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isNetworkAvailable())Toast.makeText(owner
						, "Turn on the Internet to enjoy the app", Toast
						.LENGTH_LONG).show();

				if(!showedFromInternet){showOfflineAds();}
			}
		} , 5000);
	}

	private void showOfflineAds(){
		if(!showedOffline){
			showedOffline = true;
			ads();
		}
	}

	/**
	 * Fetches a house ad whose text names a package before the first "?". The result is true
	 * ("offline") when there is nothing to show: the text or image download failed, the package
	 * is already installed, or the activity is finishing.
	 */
	public class AccountAds extends AsyncTask<String, Void, Boolean> {
		private String targetPackage;
		private Bitmap adBitmap ;

		/**
		 * getPackageInfo throws when the package is absent; any exception counts as not installed.
		 */
		private boolean isPackageInstalled(String packagename) {
			try {
				owner.getPackageManager().getPackageInfo(packagename, 0);
			} catch (Exception e) {
				return false;
			}


			return true;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// offline becomes false only if the text download succeeds, and the later steps can
			// set it back to true.
			boolean offline = true;
			String res = null;
			try {
				URL url = new URL("http://ads.example/fullscreenad.html");
				res = downloadUrl(url);
				offline = false;
			}
			catch (Exception e) {
				offline = true;
			}
			try {
				// For text "pkg.name?ref" the package is "pkg.name". If the download failed, res
				// is null, this split throws, and the catch below sets offline.
				targetPackage = res.split("\\?")[0];
				if (!isPackageInstalled(targetPackage)) {

				// If the activity is already finishing, the image is not fetched; onPostExecute
				// rechecks isFinishing and shows nothing.
				if (!((Activity) owner).isFinishing()) {

					if (res != null) {
							if(!((Activity) owner).isFinishing()){
								adBitmap = getBitmapFromURL
										("http://ads.example/fullscreenad.jpg");
							}
							// A null bitmap means the image fetch or decode failed, so the house
							// ad is treated as unavailable.
							offline = adBitmap == null;
					}
				}
				}else{
					offline =true;
				}
			}catch (Error error){offline = true;}
			catch (Exception e){offline = true;}
			return offline;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// false means a house ad and its image are ready.
			if(!result){
				if (!((Activity) owner).isFinishing()){
					showAdsFullscreen(adBitmap , targetPackage , 0);
				}
			}else{
				if (!((Activity) owner).isFinishing()){
					showOfflineAds();
				}
			}
		}

		public Bitmap getBitmapFromURL(String src) {
			HttpURLConnection connection = null;
			try {
				URL url = new URL(src);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				// BitmapFactory.decodeStream returns null when the bytes are not a decodable
				// image, so a non-image response yields null without an exception.
				Bitmap myBitmap = BitmapFactory.decodeStream(input);
				input.close();
				return myBitmap;
			} catch (Exception e) {
				return null;
			} finally {
				if (connection != null) connection.disconnect();
			}
		}



		/**
		 * Lines are joined with no separator, so "a\nb" becomes "ab". An IOException goes to
		 * doInBackground, which keeps offline true.
		 */
		private String downloadUrl(URL url) throws IOException {
			BufferedReader bufferReader = new BufferedReader(new InputStreamReader(
					url.openStream()));
			String text = "";
			String line;
			try {
				while ((line = bufferReader.readLine()) != null) {
					text += line;
				}
			} finally {
				bufferReader.close();
			}
			return text;
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A missing active network and one that is not connected both count as unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * targetPackage is the package to open in the store. id is used only when bitmap is null.
	 * showedFromInternet is set first so the 5-second timer skips the fallback.
	 */
	private void showAdsFullscreen(Bitmap bitmap , final String targetPackage , int id) {
		showedFromInternet = true;
		closeAds.setVisibility(View.VISIBLE);
		houseAds.setVisibility(View.VISIBLE);

		// onPostExecute passes 0 for id, but it calls this only when the bitmap is non-null, so
		// setImageResource is not reached from there.
		if(bitmap != null)  houseAds.setImageBitmap(bitmap);
		else houseAds.setImageResource(id);

		houseAds.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// A market: URI goes to whatever store app handles that scheme; with no
					// handler, startActivity throws and the catch shows a regular ad instead.
					intent.setData(Uri.parse("market://details?id=" + targetPackage));
					startActivity(intent);

				} catch (Exception e) {
					ads();
				}
				// Both views are hidden after a click whether or not the store opened.
				houseAds.setVisibility(View.INVISIBLE);
				closeAds.setVisibility(View.INVISIBLE);
			}
		});
		closeAds.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				houseAds.setVisibility(View.INVISIBLE);
				closeAds.setVisibility(View.INVISIBLE);
			}
		});
	}
}
