/*
 * Drives the app like a user from the command line and prints each screen instead of asserting.
 * The current screen is one Activity variable. Launches replace it, and a tap replaces it only
 * when the tap started an activity with an explicit component. print then clears the log and the
 * toasts, so each snapshot lists only what happened since the one before.
 */
package us.B3S.s10Wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import houseads.HouseAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README), not a test: brings up the house-ad replacement, opens the
 * manifest's launcher activity -Dlaunches times (default 1) as a person would, then taps the views
 * named in -Dtaps (ids, or "back"), follows each screen a tap opens and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// Started before the launches so that their ad fetch finds it. It is stopped in finally so
		// port 80 is freed even when a tap throws.
		HttpServer server = HouseAdServer.start();
		try {
			Activity screen = null;
			// Each launch makes a new screen and only the last one is kept. With the default of 1
			// the loop runs once.
			for (int i = Integer.getInteger("launches", 1); i > 0; i--) {
				screen = Host.launch();
			}
			Host.wait(5);
			print(screen, "launch");
			// An empty -Dtaps splits into one empty name, which taps nothing but still prints a
			// second snapshot. With -Dtaps=open,whistleButton, the run taps open, follows to the
			// next screen, then taps whistleButton there.
			for (String tap : System.getProperty("taps", "").split(",")) {
				if (tap.equals("back")) {
					screen.onBackPressed();
				} else if (!tap.isEmpty()) {
					// Turns the id name into the app's resource id, so -Dtaps takes the names used
					// in the layouts.
					screen.findViewById(screen.getResources().getIdentifier(tap, "id", screen.getPackageName()))
							.performClick();
				}
				Host.wait(0);
				// Peeking leaves the intent queued for Host.follow to take. An intent without a
				// component, such as a market link carrying only a data URI, keeps the current
				// screen.
				Intent next = shadowOf(screen).peekNextStartedActivity();
				if (next != null && next.getComponent() != null) {
					screen = Host.follow(screen);
				}
				print(screen, tap);
			}
		} finally {
			server.stop(0);
		}
	}

	private static void print(Activity screen, String after) {
		System.out.println("== after " + after + ": " + screen.getClass().getSimpleName()
				+ (screen.isFinishing() ? " (finishing)" : ""));
		printViews(screen.getWindow().getDecorView(), screen);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("  dialog " + dialog.getClass().getSimpleName() + " "
						+ (dialog instanceof android.app.AlertDialog
						? shadowOf((android.app.AlertDialog) dialog).getTitle() : ""));
			}
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (ShadowLog.LogItem ad : ShadowLog.getLogsForTag("UnityMonetization")) {
			System.out.println("  ad: " + ad.msg);
		}
		ShadowLog.clear();
		ShadowToast.reset();
	}

	private static void printViews(View view, Activity screen) {
		// Only views whose positive id belongs to the app's package are printed, so framework
		// containers are skipped.
		if (view.getId() > 0 && screen.getPackageName().equals(screen.getResources().getResourcePackageName(view.getId()))) {
			String shows = "";
			if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
				// A drawable not built from a resource, such as a fetched bitmap, has no resource
				// id and prints as a fetched image.
				int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
				shows = res > 0 ? screen.getResources().getResourceEntryName(res) : "fetched image";
			} else if (view instanceof CheckBox) {
				shows = ((CheckBox) view).getText() + (((CheckBox) view).isChecked() ? " [x]" : " [ ]");
			}
			System.out.println("  " + screen.getResources().getResourceEntryName(view.getId()) + ": "
					+ (view.getVisibility() == View.VISIBLE ? "visible " : "hidden ") + shows);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}
}
