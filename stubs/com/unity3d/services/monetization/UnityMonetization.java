/*
 * Stand-in for Unity Monetization, which no registry serves (see README.md): only the members the
 * activities call. After initialize, its "video" placement is ready and of type SHOW_AD; showing
 * it only logs the placement.
 */
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public final class UnityMonetization {
	private static boolean initialized;

	private UnityMonetization() {
	}

	public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener,
			boolean testMode) {
		initialized = true;
	}

	public static boolean isReady(String placementId) {
		return initialized && "video".equals(placementId);
	}

	public static PlacementContent getPlacementContent(String placementId) {
		return isReady(placementId) ? new ShowAdPlacementContent(placementId) : null;
	}
}
