/*
 * Lists saved paintings from the painting folder in a grid and, on a tap, shows the image large in
 * a dialog with share and delete buttons. imagePaths feeds the adapter, the preview, the share
 * intent and the delete handler, so the tapped grid position indexes into it at every step.
 * Deleting removes the file and the list entry and then refreshes the grid.
 */
package com.privebex.kannada_balwadi;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.kannada_balwadi.Utility.DirectoryScanner;
import com.privebex.kannada_balwadi.adapter.ImageGridAdapter2;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ImageGalleryActivity extends AppCompatActivity implements
		AdapterView.OnItemClickListener {

	GridView imageGrid;
	ImageGridAdapter2 imageAdapter;
	DirectoryScanner imageStore;
	File[] imageFiles;
	String galleryPath;
	/**
	 * Replaced in onCreate by the scanner's path list; grid positions index directly into it.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * A new dialog is built on each tap; the delete handler dismisses whichever one is current.
	 */
	Dialog optionsDialog;
	private Toolbar toolbar;
	/**
	 * Holds the most recent event name built by a share or delete tap.
	 */
	String lastEventName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_gallery);
		Typeface type = Typeface.createFromAsset(getAssets(), "smartkid.otf");
		// set up toolbar
		toolbar = (Toolbar) findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);
		// The default title is hidden so only the custom toolbar_title view shows.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
		titleView.setTypeface(type);

		imageGrid = (GridView) findViewById(R.id.grid_view);

			// Same relative folder the coloring screen saves into.
			galleryPath = "/KannadaKidsBalwadi/PaintingImages";
			titleView.setText("My Painting Gallery");


		imageStore = new DirectoryScanner(galleryPath);
		imageFiles = imageStore.listDirectory();
		// When the listing is null no adapter is set, so the grid stays empty and no item can be
		// tapped.
		if (imageFiles != null) {
			imagePaths.clear();
			System.out.println("ImageArray Size " + imageFiles.length);
			imagePaths = imageStore.collectPaths(imageFiles);
			imageAdapter = new ImageGridAdapter2(this, imagePaths);
			imageGrid.setAdapter(imageAdapter);
		}
		imageGrid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, final int position,
			long arg3) {
		optionsDialog = new Dialog(ImageGalleryActivity.this,
				R.style.NewDialog);
		optionsDialog.setContentView(R.layout.options_dialog_layout);
		optionsDialog.show();
		ImageView largeImage = (ImageView) optionsDialog
				.findViewById(R.id.largeImage);
		String location = "file://" + imagePaths.get(position);
		Picasso.with(this).load(location).into(largeImage);
		((ImageView) optionsDialog.findViewById(R.id.share_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {


						// The grid position is part of the event name, for example position 3
						// gives "Event_SaveGallery_painting_image_3_share_clicked".
						lastEventName="Event_SaveGallery_painting_image_"+position+"_share_clicked";

						com.flurry.android.FlurryAgent.logEvent(lastEventName);

						Uri bmpUri = Uri.parse("file://"
								+ imagePaths.get(position));

						final Intent shareIntent = new Intent(
								Intent.ACTION_SEND);
						shareIntent.putExtra(Intent.EXTRA_TEXT,
								"Let your kids enjoy playing with colors by this amazing 'Kids Coloring Painting App'. To download app use below link. \n "
										+ "https://play.google.com/store/apps/details?id=com.example.drawing&hl=en");
						shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
						shareIntent.setType("image/*");
						// Grants the receiving app read access to the shared URI.
						shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						startActivity(Intent.createChooser(shareIntent,
								"Share image File"));

					}
				});
		((ImageView) optionsDialog.findViewById(R.id.delete_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						lastEventName="Event_SaveGallery_painting_image_"+position+"_delete_clicked";

						com.flurry.android.FlurryAgent.logEvent(lastEventName);

						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								ImageGalleryActivity.this);
						alertDialog.setTitle("Delete File");
						alertDialog.setMessage("Do You Really Want To Delete File?");

						alertDialog.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Uses the position captured when the preview was opened;
										// removing it shifts every later entry down by one.
										File f = new File(imagePaths
												.get(position));
										if (f.exists()) {
											System.out.println("File present delete");
											f.delete();
										}
										// The list entry and the grid are updated even when
										// the file was already gone.
										imagePaths.remove(position);
										imageAdapter.notifyDataSetChanged();
										// The preview shows the deleted image, so it is closed
										// once the grid is updated.
										if ((optionsDialog != null)
												&& optionsDialog
														.isShowing()) {
										    optionsDialog.dismiss();
											}
									}
								});
						alertDialog.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
						alertDialog.show();
					}
				});
	}
}
