/*
 * Checks the rating dialog across launches. Each Host.launch builds a new launcher activity in the
 * same application, and the dialog must appear on the second launch and on no later one. A low
 * rating asks for feedback and its submit shows one ad. A high rating opens the app's own store
 * page with no ad.
 */
package us.B3S.s10Wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.codemybrainsout.ratingdialog.RatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
	/**
	 * Counts rating dialogs among every dialog shown so far, whether or not it is still showing,
	 * so a repeat show on a later launch would raise the count.
	 */
	private static int ratingDialogs() {
		int count = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof RatingDialog) {
				count++;
			}
		}
		return count;
	}

	private static RatingDialog secondLaunch() {
		Host.launch();
		assertEquals(0, ratingDialogs());
		Host.launch();
		assertEquals(1, ratingDialogs());
		// Cleared so that ad counts start after the two launches.
		ShadowLog.clear();
		return (RatingDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void showsOnTheSecondLaunchOnly() {
		assertTrue(secondLaunch().isShowing());
		Host.launch();
		Host.launch();
		assertEquals(1, ratingDialogs());
	}

	@Test
	public void lowRatingFeedbackRunsAds() {
		RatingDialog dialog = secondLaunch();
		// A rating of 2 reveals the feedback field.
		dialog.getRatingBarView().setRating(2);
		EditText feedback = (EditText) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback);
		assertEquals(View.VISIBLE, feedback.getVisibility());
		feedback.setText("More dark ones");
		dialog.getFormSumbitTextView().performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, Host.ads());
	}

	@Test
	public void highRatingOpensTheStoreWithoutAds() {
		RatingDialog dialog = secondLaunch();
		dialog.getRatingBarView().setRating(3);
		// A rating of 3 starts the store at once, without a submit tap. The intent is read from
		// the application, not from an activity.
		assertEquals("market://details?id=us.B3S.s10Wallpapers",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		assertEquals(0, Host.ads());
	}
}
