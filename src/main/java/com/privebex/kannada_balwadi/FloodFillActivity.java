/*
 * Runs a coloring screen that loads the bundled line drawing at the position passed in the intent
 * into a fill-drawing view and lets the user pick colors, reset, save or share the painting, and
 * open the saved-painting gallery. Save and share both pass the same storage-permission check and
 * then call saveDrawingToGallery, which writes a PNG through saveBitmap. The shareRequested flag
 * decides whether that PNG is kept and listed or handed to a share chooser. onPause and onResume
 * coordinate through pausedForShare and savedImagePath so the share file is deleted once the user
 * returns from the chooser, and savedFiles, refreshed on resume and after saves, decides whether
 * the gallery button opens anything.
 */
package com.privebex.kannada_balwadi;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.Utility.DirectoryScanner;
import com.privebex.kannada_balwadi.Utility.FloodFillDrawingView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FloodFillActivity extends AppCompatActivity implements View.OnClickListener {

	//custom drawing view
	private FloodFillDrawingView drawingView;
	//buttons
	private ImageButton currPaint, newButton, saveButton, shareButton, galleryButton;
	//sizes
	private float brushSize;
	/**
	 * Built in onCreate with margins chosen from the screen height, then applied to the drawing
	 * view.
	 */
	private LinearLayout.LayoutParams drawingLayoutParams;
	//current image position
	private int imagePosition;
	//image resources
	private int[] imageResIds;
	//access saved files
	File[] savedFiles;
	/**
	 * Path of the last PNG written by saveBitmap; the share button resets it to null so onPause
	 * and onResume only act on a file written for the current share.
	 */
	String savedImagePath;
	/**
	 * True from a share click until onResume deletes the shared file; it makes saveBitmap open the
	 * chooser, stops saveDrawingToGallery from listing and toasting, and tells the permission
	 * callback which action was waiting.
	 */
	private boolean shareRequested;
	/**
	 * Set by onPause once the share file is written, so the resume right after the permission
	 * callback keeps the file and only the return from the chooser deletes it.
	 */
	private boolean pausedForShare;
	/**
	 * Lists the painting folder; its result feeds savedFiles.
	 */
	DirectoryScanner paintingStore;
	File paintingDir;
	private int screenHeight;
	/**
	 * Used for the save request and the share request alike, so onRequestPermissionsResult cannot
	 * tell them apart by code and relies on shareRequested instead.
	 */
	private final int permissionRequestCode=123;





	/**
	 * The folder path is fixed when the activity object is built, before onCreate, from the
	 * external storage root.
	 */
	public FloodFillActivity() {
		//directory where the paintings are saved
		paintingDir = new File(Environment.getExternalStorageDirectory()+"/KannadaKidsBalwadi/PaintingImages/");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flood_fill);

		AnalyticsClass application = (AnalyticsClass) getApplication();

		// Obtain the shared Tracker instance.
		Tracker mTracker = application
				.getTracker(AnalyticsClass.TrackerType.APP_TRACKER);

		// Sets the name of the current Screen
		mTracker.set("&cd", "Coloring Page Activity Screen");

		// This screenview will be tagged with the previously set screen name.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		// Enables automatic exception tracking
		mTracker.a = true;

		//image pic id array
				imageResIds = new int[]{R.drawable.image1, R.drawable.image2, R.drawable.image3, R.drawable.image4, R.drawable.image5, R.drawable.image6, R.drawable.image7, R.drawable.image8, R.drawable.image9, R.drawable.image10, R.drawable.image11, R.drawable.image12, R.drawable.image13, R.drawable.image14, R.drawable.image15, R.drawable.image16, R.drawable.image17, R.drawable.image18, R.drawable.image19, R.drawable.image20, R.drawable.image21, R.drawable.image22, R.drawable.image23, R.drawable.image24, R.drawable.image25};


				//retrieve extras
				Bundle extras = getIntent().getExtras();
				// Bundle.getInt returns 0 when the key is absent, so a missing position opens the
				// first image.
				imagePosition=extras.getInt("imgPosition");

				//get screen height and views
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// Raw pixel height, not dp; it is only used to pick a margin band below.
				screenHeight=metrics.heightPixels;
				Log.e("screen height",String.valueOf(screenHeight));
				drawingView = (FloodFillDrawingView)findViewById(R.id.drawing);
				newButton = (ImageButton)findViewById(R.id.new_btn);
				saveButton = (ImageButton)findViewById(R.id.save_btn);
				shareButton = (ImageButton)findViewById(R.id.share_btn);
				galleryButton = (ImageButton)findViewById(R.id.gallery_btn);

				//setParams for drawingview according to height

				drawingLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				drawingLayoutParams.weight=1.0f;
				// Bands are exclusive at both ends: a height of 1280 gives 60/70 top/bottom
				// margins and 1920 gives 120/140, while exactly 1400, 1800, any value up to 1000,
				// or 2100 and above fall to the 30/40 default.
				if(screenHeight >1000 && screenHeight <1400)
					drawingLayoutParams.setMargins(15, 60, 15, 70);
				else if(screenHeight >1400 && screenHeight <1800)
					drawingLayoutParams.setMargins(15, 80, 15, 90);
				else if(screenHeight >1800 && screenHeight <2100)
					drawingLayoutParams.setMargins(15, 120, 15, 140);
				else
					drawingLayoutParams.setMargins(15, 30, 15, 40);


				drawingView.setLayoutParams(drawingLayoutParams);
				drawingView.setBitmap(imageResIds[imagePosition]);

				//set initial paint color
				LinearLayout paintLayout = (LinearLayout)findViewById(R.id.paint_colors);
				// The first swatch in the palette row starts as the selected one and is drawn
				// pressed so the UI shows a selection before any tap.
				currPaint = (ImageButton)paintLayout.getChildAt(0);
				// Context.getDrawable(int) exists only from API 21, so older devices go through
				// Resources.getDrawable.
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
					currPaint.setImageDrawable(getDrawable(R.drawable.paint_pressed));
				else
					currPaint.setImageDrawable(getResources().getDrawable(R.drawable.paint_pressed));

				// The folder is created before the scanner is built over the same relative path.
				ensurePaintingDir();
				paintingStore = new DirectoryScanner("/KannadaKidsBalwadi/PaintingImages");





		brushSize = getResources().getInteger(R.integer.small_size);
		drawingView.setBrushSize(brushSize);
		// Starts false so the first save is not treated as a share.
		shareRequested=false;

		//listen for new, save, share and gallery buttons
		newButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);




	}

	/**
	 * Writes the bitmap as a timestamped PNG and returns its path, or null when the bitmap is
	 * null or the write failed.
	 */
	private String saveBitmap(Bitmap bitmap)
	{
		String path=null;
		if (bitmap != null) {
		//save drawing
		File image = new File(paintingDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream fos = new FileOutputStream(image);
			try {
				// compress reports failure by returning false; turning that into an IOException
				// sends every failure through the catch below, which returns null. The quality
				// value of 100 has no effect on lossless PNG.
				if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos))
					throw new IOException("PNG not written");
				fos.flush();
			} finally {
				// Closing happens in finally so the stream is released even when compress fails.
				fos.close();
			}
		} catch (Exception e) {
			Log.e("imgException", e.getMessage());
			return null;
		}
		path = image.getPath();
		// Recorded for onPause and onResume, which use it to find and delete a shared file.
		savedImagePath=path;

		if(shareRequested)
		{
			Uri bmpUri = Uri.parse("file://"
					+ new File(savedImagePath).getAbsolutePath());

			final Intent shareIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					"To download app use below link. \n "
							+ "https://play.google.com/store/apps/details?id=com.example.drawing&hl=en");
			shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			shareIntent.setType("image/*");
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent,
					"Share image File"));
		}

		Log.e("ImagePath",path);
	}
		// Null here means either no bitmap or a failed write.
		return path;
	}

	//user clicked specific color button
	public void paintClicked(View view){
		//update drawing view
		drawingView.setErase(false);


		// Tapping the swatch that is already selected only turns eraser mode off.
		if(view!=currPaint){
			//update brush color to selected
			ImageButton imgView = (ImageButton)view;
			// The swatch's tag string is what becomes the brush color.
			String color = view.getTag().toString();
			drawingView.setColor(color);
			//update ui
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				imgView.setImageDrawable(getDrawable(R.drawable.paint_pressed));
				currPaint.setImageDrawable(getDrawable(R.drawable.paint));
			}
			else {
				imgView.setImageDrawable(getResources().getDrawable(R.drawable.paint_pressed));
				currPaint.setImageDrawable(getResources().getDrawable(R.drawable.paint));
			}
			// Remembered so the next tap can restore this swatch's unpressed image.
			currPaint=imgView;
		}
	}

	//user clicked one of the new, save, share or gallery buttons
	public void onClick(final View view){
		if(view.getId()==R.id.new_btn){
			com.flurry.android.FlurryAgent.logEvent("Event_PaintingActivity_newImageBtn_clicked");
			//new button
			AlertDialog.Builder newDialog = new AlertDialog.Builder(this);
			newDialog.setTitle("New Drawing");
			newDialog.setMessage("Start new drawing?");
			newDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					//replace the painted bitmap with a fresh copy of the original image
					drawingView.canvasBitmap.recycle();
					drawingView.canvasBitmap = Bitmap.createScaledBitmap(drawingView.originalBitmap, drawingView.canvasWidth, drawingView.canvasHeight, true);
					drawingView.drawCanvas.drawBitmap(drawingView.canvasBitmap, 0.0F, 0.0F, drawingView.canvasPaint);
					drawingView.invalidate();
					dialog.dismiss();
				}
			});
			newDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					dialog.cancel();
				}
			});
			newDialog.show();
		}
		else if(view.getId()==R.id.save_btn){
			com.flurry.android.FlurryAgent.logEvent("Event_PaintingActivity_save_clicked");
			//save drawing
			this.shareRequested=false;
			// Runtime permission checks apply only from API 23; older versions skip straight to
			// the save dialog.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// shouldShowRequestPermissionRationale is false both before the first request
					// and after "don't ask again"; in that branch OK both requests the permission
					// and opens this app's system settings page.
					if (!this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						showConfirmDialog("You need to allow Permission To External Storage", new DialogInterface.OnClickListener() {
							@TargetApi(Build.VERSION_CODES.M)
							@Override
							public void onClick(DialogInterface dialog, int which) {
								requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
								Intent i = new Intent();
								i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								i.addCategory(Intent.CATEGORY_DEFAULT);
								i.setData(Uri.parse("package:" + getPackageName()));
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
								startActivity(i);
							}
						});
					} else {
						requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
					}
				} else {

					// With permission held, a save is confirmed by a dialog first.
					showSaveDialog();
				}

			} else {
				showSaveDialog();
			}

		}else if(view.getId()==R.id.share_btn){
			com.flurry.android.FlurryAgent.logEvent("Event_PaintingActivity_share_clicked");
			//share drawing
			this.shareRequested=true;
			// Cleared so onPause does not treat an older saved file as the share file before the
			// new one is written.
			this.savedImagePath=null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					if (!this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						showConfirmDialog("You need to allow Permission To External Storage", new DialogInterface.OnClickListener() {
							@TargetApi(Build.VERSION_CODES.M)
							@Override
							public void onClick(DialogInterface dialog, int which) {
								requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
								Intent i = new Intent();
								i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								i.addCategory(Intent.CATEGORY_DEFAULT);
								i.setData(Uri.parse("package:" + getPackageName()));
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
								startActivity(i);
							}
						});
					} else {
						requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
					}
				} else {

					saveDrawingToGallery();
				}

			} else {
				saveDrawingToGallery();
			}

		}else if(view.getId()==R.id.gallery_btn){
			com.flurry.android.FlurryAgent.logEvent("Event_PaintingActivity_gallery_clicked");
			//launch gallery
			if(savedFiles!=null) {
				Intent intent = new Intent(FloodFillActivity.this, ImageGalleryActivity.class);
				intent.putExtra("category", 2);
				FloodFillActivity.this.startActivity(intent);
			}
			else{Toast.makeText(this,"No Images To Display",Toast.LENGTH_SHORT).show(); }

		}
	}

	/**
	 * The Cancel button has no listener, so it only closes the dialog.
	 */
	private void showConfirmDialog(String message, DialogInterface.OnClickListener okEvent) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton("OK", okEvent)
				.setNegativeButton("Cancel", null)
				.create()
				.show();
	}

	//ask before saving the drawing
	private void showSaveDialog()
	{

		AlertDialog.Builder saveDialog = new AlertDialog.Builder(this);
		saveDialog.setTitle("Save Drawing");
		saveDialog.setMessage("Save drawing to Gallery?");
		saveDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				saveDrawingToGallery();
			}
		});
		saveDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		saveDialog.show();
	}



	/**
	 * Ensures the folder again on each save because permission may have been granted only just
	 * now, after onCreate's attempt.
	 */
	private void saveDrawingToGallery()
	{
		//save drawing
		ensurePaintingDir();

		String path = saveBitmap(drawingView.getCurrentBitmap());

		// In share mode the chooser was already started inside saveBitmap, so the list refresh and
		// toast are skipped.
		if (path != null && !shareRequested)
		{
			savedFiles=paintingStore.listDirectory();
			//update gallery
			Toast.makeText(getApplicationContext(),"Drawing saved to Gallery!",Toast.LENGTH_SHORT).show();
		}
	}
	//Ensure that the painting directory exists
	private void ensurePaintingDir() {
		if (!paintingDir.exists()) {
			paintingDir.mkdirs();
			File noMedia = new File(Environment.getExternalStorageDirectory()+"/KannadaKidsBalwadi/PaintingImages/");
			if (!noMedia.exists())
			{
				try {
					noMedia.createNewFile();
					Log.e("Nomedia & imgfldr","created successfully");
				}
				catch(IOException e)
				{
					Log.e("nomedia exception",e.getMessage());
				}
			}
		}
	}

	@Override
	public void onPause(){
		super.onPause();
		// Example: a share click opens the permission dialog while savedImagePath is still null,
		// so this is false; after the grant the file is written and the chooser pauses the
		// activity with it set, so this becomes true.
		pausedForShare = shareRequested && savedImagePath != null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case permissionRequestCode: {

				// An empty grantResults means the request was interrupted and counts as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Resumes the waiting action: shareRequested, set by the click, decides
					// whether this saves or shares, and a save here skips the confirm dialog.
					saveDrawingToGallery();

				} else {
					Toast.makeText(this, "To Save Image, You need to allow Permission To External Storage", Toast.LENGTH_SHORT).show();
				}

				break;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}


	public void onDestroy(){
		//stop a fill that is still running
		if (drawingView.fillTask != null) {
			drawingView.fillTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onResume(){
		super.onResume();

		// Deletes the temporary share PNG and clears shareRequested so later pauses and resumes
		// leave files alone.
		if(savedImagePath != null && shareRequested && pausedForShare)
		{
			File fdelete = new File(savedImagePath);
			fdelete.delete();
			this.shareRequested=false;

		}

		// Re-listed on every resume so deletions made in the gallery are reflected before the
		// gallery button is used again.
		savedFiles=paintingStore.listDirectory();
	}



}
