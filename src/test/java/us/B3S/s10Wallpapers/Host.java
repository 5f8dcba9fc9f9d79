package us.B3S.s10Wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/** Starts the app in Robolectric as a launcher would, and follows the screens it starts. */
final class Host {
	private Host() {
	}

	/** Opens the manifest's launcher activity; the house-ad fetch runs before onCreate returns. */
	static AccountActivity launch() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return (AccountActivity) start(intent);
	}

	/** Taps the view with the given id and opens the screen that the tap started. */
	static Activity tap(Activity from, int id) {
		from.findViewById(id).performClick();
		return follow(from);
	}

	/** Opens the screen that the given one started last. */
	static Activity follow(Activity from) {
		return start(shadowOf(from).getNextStartedActivity());
	}

	private static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type =
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main thread for the given seconds, e.g. past the start screen's 5 s timer. */
	static void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** How many ads the Unity stand-in has shown (AdMob loads none here). */
	static int ads() {
		return ShadowLog.getLogsForTag("UnityMonetization").size();
	}
}
