/* Stand-in for Unity Monetization (see UnityMonetization): showing the ad logs its placement. */
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;
import android.util.Log;

import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
	public ShowAdPlacementContent(String placementId) {
		super(placementId, "SHOW_AD");
	}

	public void show(Activity activity, IShowAdListener listener) {
		Log.i("UnityMonetization", "show " + placementId + " on " + activity.getClass().getSimpleName());
	}
}
