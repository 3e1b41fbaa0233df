/*
 * Tests the rate prompt's chain of dialogs. LikeNotDialog comes first, then RateDialog, then
 * SendReviewDialog, GiveFiveDialog or CorrectionDialog depending on the choice. The prompt's state
 * lives in the app's package-name-plus-"PopUpRate" SharedPreferences as RunsCount, FirstRunDate
 * and popUpDialogDone, and due() writes values that make the prompt appear on the next start.
 * dialog() finds the DialogFragment now shown; tap() clicks a view in it, drains the looper and
 * returns the dialog that follows, or null once the prompt has ended.
 */
package com.talnefen.popuprate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.talnefen.compatibilityofhoroscopes.Project.Views.ShowCompatibility;
import com.talnefen.compatibilityofhoroscopes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopUpRateTest {
    /**
     * Six days in milliseconds: 6 × 24 × 60 × 60 × 1000 = 518,400,000.
     */
    static final long SIX_DAYS = 6L * 24 * 60 * 60 * 1000;

    static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName() + "PopUpRate", Context.MODE_PRIVATE);
    }

    /** Starts the app with the prompt due and returns it showing LikeNotDialog. */
    static ShowCompatibility startDue() {
        due();
        ShowCompatibility activity = Screens.start().get();
        assertTrue(dialog(activity) instanceof LikeNotDialog);
        return activity;
    }

    static void due() {
        // Two runs plus a first run six days back make the prompt due. Screens.start clears the
        // checker's instance, so these values are read fresh.
        prefs().edit().putInt("RunsCount", 2)
                .putLong("FirstRunDate", System.currentTimeMillis() - SIX_DAYS).commit();
    }

    static ShowCompatibility recreate(ActivityController<ShowCompatibility> controller) {
        controller.recreate();
        Screens.idle();
        return controller.get();
    }

    static DialogFragment dialog(ShowCompatibility activity) {
        DialogFragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last DialogFragment that is added and not being removed, because a
            // dismissed dialog can still appear in the list while it is leaving; null when none is
            // shown.
            if (fragment instanceof DialogFragment && fragment.isAdded() && !fragment.isRemoving()) {
                shown = (DialogFragment) fragment;
            }
        }
        return shown;
    }

    static DialogFragment tap(ShowCompatibility activity, int id) {
        dialog(activity).getDialog().findViewById(id).performClick();
        Screens.idle();
        return dialog(activity);
    }

    /** Likes the app, taps the star (none for 0) and rates; returns the dialog that follows. */
    static DialogFragment rate(ShowCompatibility activity, int star) {
        tap(activity, R.id.likeButton);
        // A star of 0 skips the star tap, so the rate button is pressed with no mark.
        if (star != 0) tap(activity, star);
        return tap(activity, R.id.buttonRate);
    }

    static int star(ShowCompatibility activity, int id) {
        ImageView star = dialog(activity).getDialog().findViewById(id);
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void duePromptShowsLikeNotDialogTintedWithTheAccent() {
        ShowCompatibility activity = startDue();
        int accent = activity.getResources().getColor(com.talnefen.compatibilityofhoroscopes.R.color.colorAccent);
        // The like button's background must be tinted with the app's accent colour using SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_ATOP),
                dialog(activity).getDialog().findViewById(R.id.likeButton).getBackground().getColorFilter());
        // Showing the prompt resets RunsCount to 0.
        assertEquals(0, prefs().getInt("RunsCount", -1));
    }

    @Test
    public void promptBeforeItIsDueShowsNothingAndCountsTheRun() {
        // One earlier run is not enough: nothing is shown, the count rises to 2 and a first-run
        // date is recorded.
        prefs().edit().putInt("RunsCount", 1).commit();
        ShowCompatibility activity = Screens.start().get();
        assertNull(dialog(activity));
        assertEquals(2, prefs().getInt("RunsCount", 0));
        assertTrue(prefs().getLong("FirstRunDate", 0) > 0);
    }

    @Test
    public void starsFillUpToTheTappedOne() {
        ShowCompatibility activity = startDue();
        assertTrue(tap(activity, R.id.likeButton) instanceof RateDialog);
        // Tapping star5 and then star3 leaves star3 filled and star4 empty, so the last tap sets
        // how far the stars fill.
        tap(activity, R.id.star5);
        tap(activity, R.id.star3);
        assertEquals(R.drawable.star_copy, star(activity, R.id.star3));
        assertEquals(R.drawable.star_copy_2, star(activity, R.id.star4));
    }

    @Test
    public void rateLeadsByTheMark() {
        // Five stars lead to SendReviewDialog, four to GiveFiveDialog, and three or no mark to
        // CorrectionDialog.
        assertTrue(rate(startDue(), R.id.star5) instanceof SendReviewDialog);
        assertTrue(rate(startDue(), R.id.star4) instanceof GiveFiveDialog);
        assertTrue(rate(startDue(), R.id.star3) instanceof CorrectionDialog);
        assertTrue(rate(startDue(), 0) instanceof CorrectionDialog);
    }

    @Test
    public void dislikeAndRefuseLeadToCorrections() {
        assertTrue(tap(startDue(), R.id.dislikeButton) instanceof CorrectionDialog);

        // From GiveFiveDialog, refuse leads to corrections and mark leads to the send-review
        // dialog.
        ShowCompatibility activity = startDue();
        rate(activity, R.id.star4);
        assertTrue(tap(activity, R.id.refuseButton) instanceof CorrectionDialog);

        activity = startDue();
        rate(activity, R.id.star4);
        assertTrue(tap(activity, R.id.markButton) instanceof SendReviewDialog);
    }

    @Test
    public void sendReviewOpensTheStoreAndEndsThePrompt() {
        ShowCompatibility activity = startDue();
        rate(activity, R.id.star5);
        assertNull(tap(activity, R.id.SendButton));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.talnefen.compatibilityofhoroscopes", view.getDataString());
        assertTrue(prefs().getBoolean("popUpDialogDone", false));

        // Counts higher than those due() writes still show nothing once popUpDialogDone is set.
        prefs().edit().putInt("RunsCount", 5).putLong("FirstRunDate", 1).commit();
        assertNull(dialog(Screens.start().get()));
    }

    @Test
    public void dontSendAlsoEndsThePrompt() {
        ShowCompatibility activity = startDue();
        rate(activity, R.id.star5);
        // Don't-send also ends the prompt, but starts no activity.
        assertNull(tap(activity, R.id.dontSendButton));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(prefs().getBoolean("popUpDialogDone", false));
    }

    @Test
    public void relaunchedActivityGetsThePrompt() {
        // The first activity runs its whole lifecycle before due() is written. The second is built
        // without Screens.start clearing the statics, and it must still get the prompt.
        Screens.start().pause().stop().destroy();
        due();
        ShowCompatibility activity = Robolectric.buildActivity(ShowCompatibility.class).setup().get();
        Screens.idle();
        assertTrue(dialog(activity) instanceof LikeNotDialog);
    }

    @Test
    public void stepsRestoredAfterRotationLeadOn() {
        due();
        ActivityController<ShowCompatibility> controller = Screens.start();
        assertTrue(tap(recreate(controller), R.id.likeButton) instanceof RateDialog);
        tap(recreate(controller), R.id.star1);
        ShowCompatibility activity = controller.get();
        tap(activity, R.id.star4);
        assertTrue(tap(activity, R.id.buttonRate) instanceof GiveFiveDialog);
        assertTrue(tap(recreate(controller), R.id.markButton) instanceof SendReviewDialog);
        assertNull(tap(recreate(controller), R.id.dontSendButton));
        assertTrue(prefs().getBoolean("popUpDialogDone", false));
    }
}
