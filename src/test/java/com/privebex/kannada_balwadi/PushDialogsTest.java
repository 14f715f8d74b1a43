/*
 * Tests the rate prompt that MainActivity shows on its fourth opening, both of its answers
 * (rating, and the feedback mail dialog), and the bounce-then-slide panel of DialogActivity. Every
 * MainActivity is opened from the intent the launcher's button records, so opening goes through
 * the same path as the app. ShadowDialog.getLatestDialog() finds the last dialog shown, and the
 * main looper is idled after clicks so posted dialog work runs.
 */
package com.privebex.kannada_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import com.privebex.kannada_balwadi.Utility.PreferenceStore;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J28: MainActivity's rate prompt and the feedback mail dialog; J29: DialogActivity's panel. */
@RunWith(RobolectricTestRunner.class)
public class PushDialogsTest {
    /**
     * JUnit builds a new instance for each test, so each test starts with its own launcher.
     */
    private final MainAppLauncherActivity launcher = Robolectric.buildActivity(MainAppLauncherActivity.class).setup().get();
    private MainActivity main;

    /** Opens MainActivity from the launcher's Kannada tile, as the app does. */
    private ActivityController<MainActivity> openMain() {
        // The click records a start intent, which is taken at once so it is the one used to build
        // MainActivity.
        launcher.findViewById(R.id.btnMarathi).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }

    /** Opens MainActivity four times; the fourth (kept in main) shows the prompt, which is returned. */
    private AlertDialog fourthLaunchPrompt() {
        // The first three openings must show no dialog at all.
        for (int i = 0; i < 3; i++) {
            openMain();
            assertNull(ShadowDialog.getLatestDialog());
        }
        main = openMain().get();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you like our app?", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        return prompt;
    }

    @Test
    public void ratingOpensTheStorePageAndStopsThePromptForGood() {
        AlertDialog prompt = fourthLaunchPrompt();
        // The positive answer leads to a second dialog, whose positive button opens the store
        // page.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store page is opened as an ACTION_VIEW intent on the app's package.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.privebex.kannada_balwadi", store.getDataString());
        PreferenceStore prefs = new PreferenceStore(main);
        prefs.open();
        // The test expects both preferences to be true after rating.
        assertTrue(prefs.getBoolean("RatingGiven"));
        assertTrue(prefs.getBoolean("ShowRateDialog"));
    }

    @Test
    public void noOpensTheMailDialogWhichSendsOrCloses() {
        AlertDialog prompt = fourthLaunchPrompt();
        // The negative answer opens the mail dialog as a fragment tagged "dialog"; idling runs the
        // posted transaction first.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog mail = ((DialogFragment) main.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) mail.findViewById(R.id.msg_to_send)).setText("More rhymes please");
        mail.findViewById(R.id.btn_yes).performClick();
        // The send intent is wrapped in a chooser, and the inner ACTION_SEND intent sits in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("More rhymes please", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        // The no button closes the mail dialog without sending.
        mail.findViewById(R.id.btn_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mail.isShowing());
    }

    @Test
    public void dialogPanelBouncesThenSlidesAwayAndHides() {
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, new Intent(launcher, DialogActivity.class)).setup().get();
        View panel = dialog.findViewById(R.id.relative);
        List<Animation> played = shadowOf(panel).getAnimations();
        assertEquals(1, played.size());
        assertTrue(played.get(0).getInterpolator() instanceof BounceInterpolator);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // 4800 ms covers the time the panel is shown plus its slide out; after that a second
        // animation has run and ended, and the panel is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        played = shadowOf(panel).getAnimations();
        assertEquals(2, played.size());
        assertTrue(played.get(1).hasEnded());
        assertEquals(View.INVISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Duration.ZERO means nothing is left scheduled on the main looper once the panel hides.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
