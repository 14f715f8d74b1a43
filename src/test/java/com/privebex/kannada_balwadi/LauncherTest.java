/*
 * Drives the app's entry path under Robolectric with native graphics. The splash screen runs until
 * it finishes, the launcher is built from the intent the splash recorded, and then the launcher's
 * tiles and its back-press dialog are checked. The first test runs inside a token server started
 * by PushTest and stops it in a finally block, so the server is released even when an assertion
 * fails. The tests share no fields; the only state they touch in common is the APP_CATEGORY shared
 * preferences, which the tile test reads after each click.
 */
package com.privebex.kannada_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import tokenserver.TokenServer;

/** J1 and J2: the splash screen opens the launcher, whose tiles open the app's sections. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    /** Also the README's start: runs the token server, prints the launcher's labels and the token it kept, and writes target/launcher.png. */
    @Test
    public void splashFillsItsBarThenOpensTheLauncher() throws Exception {
        // The server has to be up before the splash starts, because the run ends by comparing the
        // token PushTest kept with the one FirebaseInstanceId reports.
        TokenServer server = PushTest.startTokenServer();
        try {
            startTheApp();
        } finally {
            server.stop();
        }
    }

    private void startTheApp() throws Exception {
        // setup() runs create, start and resume, so the splash begins its progress work straight
        // away.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ProgressBar bar = (ProgressBar) splash.findViewById(R.id.progressBar);
        // Polls at most 100 times with 100 ms of real sleep each, so the splash gets about 10 s.
        // Each idle() runs whatever the splash posted to the paused main looper in the meantime,
        // and that is how progress updates and the finish reach the main thread.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(splash.isFinishing());
        assertEquals(100, bar.getProgress());
        // getNextStartedActivity hands back the intent the splash passed to startActivity, so
        // building the launcher from it repeats what Android would start.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAppLauncherActivity.class.getName(), next.getComponent().getClassName());

        Activity launcher = Robolectric.buildActivity(MainAppLauncherActivity.class, next).setup().get();
        int[] labels = {R.id.textMarathi, R.id.textEnglish, R.id.textMaths, R.id.textGame, R.id.textColoring, R.id.textDevghar};
        for (int id : labels) {
            TextView label = (TextView) launcher.findViewById(id);
            assertTrue(label.isShown() && label.getText().length() > 0);
            System.out.println("Launcher shows: " + label.getText());
        }
        // The decor view has a size here because setup() lays out the window. The PNG is written
        // at quality 100 to a path relative to the working directory.
        View root = launcher.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // PushTest.finishTasks runs before keptToken is read. The token it returns must equal
        // FirebaseInstanceId's current token.
        PushTest.finishTasks();
        String kept = PushTest.keptToken();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), kept);
        System.out.println("Token kept: " + kept);
    }

    @Test
    public void eachTileOpensItsSection() {
        // Each row holds a button id, the activity the click must start, and the category_id the
        // click must store. null means the tile has no category to check; Marathi stores 0 and
        // English stores 1.
        Object[][] tiles = {
                {R.id.btnMarathi, MainActivity.class, 0}, {R.id.btnEnglish, MainActivity.class, 1},
                {R.id.btnMaths, MathsActivity.class, null}, {R.id.btnGames, GamesActivity.class, null},
                {R.id.btnColoring, PaintingImageGalleryActivity.class, null}, {R.id.btnDevghar, DevgharActivity.class, null}};
        // One launcher serves all six clicks. getNextStartedActivity removes each intent it
        // returns, so each pass sees only the intent from its own click.
        MainAppLauncherActivity launcher = Robolectric.buildActivity(MainAppLauncherActivity.class).setup().get();
        for (Object[] tile : tiles) {
            launcher.findViewById((Integer) tile[0]).performClick();
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
            if (tile[2] != null) {
                // -1 is the default, so a click that stores no category_id fails this check.
                assertEquals(tile[2], launcher.getSharedPreferences("APP_CATEGORY", 0).getInt("category_id", -1));
            }
        }
    }

    @Test
    public void backAsksBeforeClosing() {
        MainAppLauncherActivity launcher = Robolectric.buildActivity(MainAppLauncherActivity.class).setup().get();
        // The first back press must only ask. Choosing the negative button and running the looper
        // leaves the launcher open.
        launcher.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.isFinishing());

        launcher.onBackPressed();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // A second back press asks again, and the positive button makes the launcher finish.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }
}
