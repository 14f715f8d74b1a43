/*
 * Exercises the colouring feature with native graphics: the grid of drawings, flood fill with a
 * palette colour, and the save, share and gallery buttons along with their storage-permission
 * paths. Each screen is built from the intent the previous screen started, and dialogs are
 * answered by clicking a button on the latest AlertDialog and then running the main looper. Saved
 * files are counted in a folder under external storage. The permission tests play the system's
 * part themselves, granting or denying the permission and then calling onRequestPermissionsResult.
 */
package com.privebex.kannada_balwadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.privebex.kannada_balwadi.Utility.FloodFillDrawingView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J19-J21: the drawings to colour, colouring with save/share/gallery, and the saved paintings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Where saved paintings are expected to land; the save, refusal and gallery tests count the
     * files here.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "KannadaKidsBalwadi/PaintingImages");

    private static void idle() {
        // Runs every task already due on the main looper, such as work posted by a dialog click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** The intent the drawings screen sends for a tap on the given drawing. */
    private static Intent tapDrawing(int position) {
        PaintingImageGalleryActivity drawings = Robolectric.buildActivity(PaintingImageGalleryActivity.class).setup().get();
        GridView grid = (GridView) drawings.findViewById(R.id.gridImgList);
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Only the intent is returned; callers build the colouring screen from it, so the
        // drawing's position reaches that screen.
        return shadowOf(drawings).getNextStartedActivity();
    }

    @Test
    public void coloringTileListsTheDrawingsAndATapOpensThatOneToColour() {
        MainAppLauncherActivity launcher = Robolectric.buildActivity(MainAppLauncherActivity.class).setup().get();
        launcher.findViewById(R.id.btnColoring).performClick();
        PaintingImageGalleryActivity drawings = Robolectric.buildActivity(PaintingImageGalleryActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) drawings.findViewById(R.id.gridImgList);
        assertEquals(25, grid.getAdapter().getCount());

        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent open = shadowOf(drawings).getNextStartedActivity();
        assertEquals(FloodFillActivity.class.getName(), open.getComponent().getClassName());
        // The position travels as the imgPosition extra; the default of -1 makes a missing extra
        // fail this check.
        assertEquals(3, open.getIntExtra("imgPosition", -1));
    }

    @Test
    public void aTapFillsJustItsRegionWithThePaletteColourAndNewBringsBackTheDrawing() throws Exception {
        FloodFillActivity paint = Robolectric.buildActivity(FloodFillActivity.class, tapDrawing(3)).setup().get();
        LinearLayout palette = (LinearLayout) paint.findViewById(R.id.paint_colors);
        // Palette child 2 is the yellow swatch, as the fill colour asserted below shows.
        ImageButton yellow = (ImageButton) palette.getChildAt(2);
        yellow.performClick();
        // Selection shows through drawable identity: the tapped swatch shares paint_pressed's
        // constant state and the first swatch does not.
        Object pressed = paint.getDrawable(R.drawable.paint_pressed).getConstantState();
        assertSame(pressed, yellow.getDrawable().getConstantState());
        assertNotSame(pressed, ((ImageButton) palette.getChildAt(0)).getDrawable().getConstantState());

        FloodFillDrawingView drawing = (FloodFillDrawingView) paint.findViewById(R.id.drawing);
        // The bitmap is fetched once and read again after the fill, so the fill must write into
        // this same bitmap.
        Bitmap painting = drawing.getCurrentBitmap();
        int x = painting.getWidth() / 2, y = painting.getHeight() / 2; // inside the small ring
        assertEquals(Color.WHITE, painting.getPixel(x, y));
        // A single ACTION_DOWN at the centre starts the fill.
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // fillTask does its work off the main thread; sleeping lets it progress and idling runs
        // whatever it posts back, until the task reports FINISHED.
        while (drawing.fillTask.getStatus() != AsyncTask.Status.FINISHED) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(Color.YELLOW, painting.getPixel(x, y));
        // x = 4 lies outside the ring, so the fill stopped at the ring's outline.
        assertEquals("outside the ring", Color.WHITE, painting.getPixel(4, y));

        paint.findViewById(R.id.new_btn).performClick();
        // Confirming New restores the drawing, so the centre reads white again.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, drawing.getCurrentBitmap().getPixel(x, y));
    }

    @Test
    public void saveAsksForStorageAndWritesAPngOnceGrantedThenTheGalleryOpens() throws Exception {
        FloodFillActivity paint = Robolectric.buildActivity(FloodFillActivity.class, tapDrawing(0)).setup().get();
        // With no saved file yet, the gallery button only shows a toast.
        paint.findViewById(R.id.gallery_btn).performClick();
        assertEquals("No Images To Display", ShadowToast.getTextOfLatestToast());

        paint.findViewById(R.id.save_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE); // "You need to allow ..."
        // Agreeing to the prompt opens this app's details in system settings, and a storage
        // permission request is also recorded.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(paint).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(paint).getLastRequestedPermission();
        assertEquals(STORAGE, asked.requestedPermissions[0]);
        // The shadow is granted before the callback so that any permission check the activity
        // makes agrees with the result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        paint.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Drawing saved to Gallery!", ShadowToast.getTextOfLatestToast());
        assertTrue(dir.list()[0].endsWith(".png"));

        Thread.sleep(2); // the file name is the time in ms
        paint.findViewById(R.id.save_btn).performClick();
        // With the permission already held, save asks only for confirmation.
        answer(DialogInterface.BUTTON_POSITIVE); // "Save drawing to Gallery?"
        assertEquals(2, dir.list().length);
        paint.findViewById(R.id.gallery_btn).performClick();
        // Once a file is saved, the gallery button opens ImageGalleryActivity instead of showing
        // the toast.
        assertEquals(ImageGalleryActivity.class.getName(), shadowOf(paint).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedOrCancelledStorageRequestSaysSoAndSavesNothing() {
        // Refused once before, so Android asks straight away.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        FloodFillActivity paint = Robolectric.buildActivity(FloodFillActivity.class, tapDrawing(0)).setup().get();
        paint.findViewById(R.id.save_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(paint).getLastRequestedPermission();
        // A second tap while the request is open: Android cancels it with empty results.
        paint.findViewById(R.id.save_btn).performClick();
        // Both refusal paths end in a toast beginning "To Save Image": the cancelled request here
        // and the plain denial below.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("To Save Image"));

        // Resetting clears the earlier toast, so the next check proves the denial raised its own.
        ShadowToast.reset();
        paint.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("To Save Image"));
        // Neither refusal writes a file.
        assertEquals(0, dir.list().length);
    }

    @Test
    public void shareOffersAFreshPngAndDeletesItOnReturn() {
        // With the permission granted up front, share goes straight to the chooser without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivityController<FloodFillActivity> screen = Robolectric.buildActivity(FloodFillActivity.class, tapDrawing(0)).setup();
        screen.get().findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(screen.get()).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and that intent's EXTRA_STREAM
        // Uri has the written PNG's path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(png.exists());

        // Leaving the screen and coming back deletes the shared PNG.
        screen.pause().stop().restart().start().resume();
        assertFalse(png.exists());
    }

    /** Android's storage request: the screen pauses under it, gets the answer, then resumes. */
    private static void answerStorage(ActivityController<FloodFillActivity> screen, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        screen.pause();
        // The permission is granted only for a granted answer, so a later check by the activity
        // matches the result it is given.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {result});
        screen.resume();
    }

    @Test
    public void aRefusedShareLeavesSaveASaveAndAShareGrantedOnRequestKeepsItsPngForTheChooser() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        ActivityController<FloodFillActivity> screen = Robolectric.buildActivity(FloodFillActivity.class, tapDrawing(0)).setup();
        screen.get().findViewById(R.id.share_btn).performClick();
        answerStorage(screen, PackageManager.PERMISSION_DENIED);
        screen.get().findViewById(R.id.save_btn).performClick();
        answerStorage(screen, PackageManager.PERMISSION_GRANTED);
        // After a refused share, the save that is granted next performs the save, as the toast and
        // the single file in dir show.
        assertEquals("Drawing saved to Gallery!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dir.list().length);

        // Denying again makes the next share ask for permission once more.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        screen.get().findViewById(R.id.share_btn).performClick();
        answerStorage(screen, PackageManager.PERMISSION_GRANTED);
        Intent send = shadowOf(screen.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The PNG survives the resume that follows the grant; only the full stop and restart below
        // deletes it.
        assertTrue(png.exists());
        screen.pause().stop().restart().start().resume();
        assertFalse(png.exists());
    }

    @Test
    public void savedPaintingsOfferOneToShareAndDeleteItWhenAsked() throws Exception {
        // Two small PNGs are written straight into dir so the gallery has two items to list.
        dir.mkdirs();
        for (String name : new String[] {"1.png", "2.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        FloodFillActivity paint = Robolectric.buildActivity(FloodFillActivity.class, tapDrawing(0)).setup().get();
        paint.findViewById(R.id.gallery_btn).performClick();
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class,
                shadowOf(paint).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Dialog options = ShadowDialog.getLatestDialog();
        // The adapter item is the file's path, used below to check both the shared Uri and the
        // deletion.
        File first = new File((String) grid.getAdapter().getItem(0));
        options.findViewById(R.id.share_btn).performClick();
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The options dialog's share sends the tapped file itself as a file Uri.
        assertEquals(Uri.fromFile(first), send.getParcelableExtra(Intent.EXTRA_STREAM));

        options.findViewById(R.id.delete_btn).performClick();
        // Declining the delete confirmation keeps the file.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        options.findViewById(R.id.delete_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        // Confirming deletes the file, drops it from the grid and closes the options dialog.
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(options.isShowing());
    }
}
