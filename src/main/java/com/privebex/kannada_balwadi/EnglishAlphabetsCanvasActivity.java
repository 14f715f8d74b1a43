/*
 * Lets a child trace English letters: a large letter image is shown with a drawing view, arrow
 * buttons step through the 26 letters, and a grid of thumbnails jumps to any one. The capital and
 * small buttons swap which drawable array is current and go back to the first letter. The arrows,
 * grid taps and case switches all share position and currentImages, and every move resets the
 * drawing view. Arrow visibility keeps position in 0 to 25: left is hidden at 0 and right at 25. A
 * text-to-speech engine is set up for Indian English and shut down in onDestroy.
 */
package com.privebex.kannada_balwadi;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.Utility.DrawView;

import java.util.Locale;

public class EnglishAlphabetsCanvasActivity extends AppCompatActivity implements
		TextToSpeech.OnInitListener {
	/**
	 * onCreate sets this to bigLetterImages, and the case buttons swap it; the arrows index into
	 * it.
	 */
	int[] currentImages = new int[26];
	int[] smallLetterImages = { R.drawable.a_small_list,
			R.drawable.b_small_list, R.drawable.c_small_list,
			R.drawable.d_small_list, R.drawable.e_small_list,
			R.drawable.f_small_list, R.drawable.g_small_list,
			R.drawable.h_small_list, R.drawable.i_small_list,
			R.drawable.j_small_list, R.drawable.k_small_list,
			R.drawable.l_small_list, R.drawable.m_small_list,
			R.drawable.n_small_list, R.drawable.o_small_list,
			R.drawable.p_small_list, R.drawable.q_small_list,
			R.drawable.r_small_list, R.drawable.s_small_list,
			R.drawable.t_small_list, R.drawable.u_small_list,
			R.drawable.v_small_list, R.drawable.w_small_list,
			R.drawable.x_small_list, R.drawable.y_small_list,
			R.drawable.z_small_list };
	int[] bigLetterImages = {R.drawable.a_list,
			R.drawable.b_list, R.drawable.c_list,
			R.drawable.d_list, R.drawable.e_list,
			R.drawable.f_list, R.drawable.g_list,
			R.drawable.h_list, R.drawable.i_list,
			R.drawable.j_list, R.drawable.k_list,
			R.drawable.l_list, R.drawable.m_list,
			R.drawable.n_list, R.drawable.o_list,
			R.drawable.p_list, R.drawable.q_list,
			R.drawable.r_list, R.drawable.s_list,
			R.drawable.t_list, R.drawable.u_list,
			R.drawable.v_list, R.drawable.w_list,
			R.drawable.x_list, R.drawable.y_list,
			R.drawable.z_list };
	String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z" };
	Button leftButton, rightButton,clearButton;
	DrawView canvas;
	ImageView letterImage;
	private TextToSpeech tts;
	GridView gridView;
	/**
	 * Index of the letter in letterImage; starts at 0.
	 */
	int position;
	/**
	 * Switches to capitals and shows A, with position and arrows back at the start.
	 */
	public void Big_Letter(View v) {
		// initBitmap then invalidate is the pair clear_canvas uses, so switching case wipes the
		// drawing.
		canvas.initBitmap();
		canvas.invalidate();
		letterImage.setImageResource(bigLetterImages[0]);
		// The same array is passed as thumbnails and highlights, so a grid tap shows that
		// thumbnail's own drawable in the large view.
		gridView.setAdapter(new LetterImageAdapter(getApplicationContext(),bigLetterImages, bigLetterImages));
		currentImages=bigLetterImages;
		position = 0;
		leftButton.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Switches to lower case and shows a, with position and arrows back at the start.
	 */
	public void Small_Letter(View v) {
		canvas.initBitmap();
		canvas.invalidate();
		letterImage.setImageResource(smallLetterImages[0]);
		gridView.setAdapter(new LetterImageAdapter(getApplicationContext(),smallLetterImages, smallLetterImages));
		currentImages=smallLetterImages;
		position = 0;
		leftButton.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void clear_canvas(View v) {
		canvas.initBitmap();
		canvas.invalidate();
	}

	/** Called when the user clicks the Left button */

	public void click_left(View v) {
		// position stays at 0 or above only because the left arrow is hidden at 0; pressed there,
		// this would read index -1 and throw.
		position--;
		rightButton.setVisibility(View.VISIBLE);
		canvas.initBitmap();
		canvas.invalidate();
		letterImage.setImageResource(currentImages[position]);
		if (position == 0) {
			leftButton.setVisibility(View.INVISIBLE);
		}

	}

	/** Called when the user clicks the Right button */

	public void click_right(View v) {
		position++;
		leftButton.setVisibility(View.VISIBLE);
		canvas.initBitmap();
		canvas.invalidate();
		letterImage.setImageResource(currentImages[position]);
		// For example, from 24 a tap makes position 25, which is length-1 for the 26-entry arrays,
		// so the right arrow hides.
		if (position == currentImages.length-1) {
			rightButton.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_english_alphabets_canvas);
		canvas = (DrawView) findViewById(R.id.signature_canvas);
		AnalyticsClass application = (AnalyticsClass) getApplication();
		 Tracker mTracker = application.getTracker(AnalyticsClass.TrackerType.APP_TRACKER);
		      mTracker.set("&cd", "English Alphabets Activity Screen");
		        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		        mTracker.a = true;
		clearButton=(Button)findViewById(R.id.clear_canvas_btn);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		gridView = (GridView) findViewById(R.id.gridview);
		letterImage = (ImageView) findViewById(R.id.img_letter);
		letterImage.setImageResource(bigLetterImages[0]);
		gridView.setAdapter(new LetterImageAdapter(getApplicationContext(),bigLetterImages, bigLetterImages));
		currentImages=bigLetterImages;
		// position starts at 0, so only the left arrow needs hiding; the right arrow keeps its
		// layout visibility.
		leftButton.setVisibility(View.INVISIBLE);
		// The engine is ready only after onInit is called back with SUCCESS.
		tts = new TextToSpeech(getApplicationContext(), this);
	}

	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {

			int result = tts.setLanguage(new Locale("en", "IN"));
			System.out.println("INITIALIZED----");
			// A missing or unsupported language is only logged; the engine stays assigned.
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("error", "This Language is not supported");
			}

		} else {
			Log.e("error", "Initilization Failed!");
		}
	}

	public final class LetterImageAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		public final class ViewHolder {
			ImageView imageView;
		}

		int highlightImages[], images[];
		Context context;

		public LetterImageAdapter(Context c, int[] images, int[] highlightImages) {
			context = c;
			this.images = images;
			this.highlightImages = highlightImages;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public final int getCount() {
			return images.length;
		}

		@Override
		public final Object getItem(int position) {
			return position;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder = new ViewHolder();
			View rowView;
			rowView = inflater.inflate(R.layout.small_grid_item_english_alphabets, null);

			holder.imageView = (ImageView) rowView
					.findViewById(R.id.imageView);
			holder.imageView.setImageResource(images[position]);
			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					canvas.initBitmap();
					canvas.invalidate();
					// Same arrow rule as click_left and click_right: left hidden on the first
					// cell, right on the last, both shown in between.
					if (position == 0) {
						leftButton.setVisibility(View.INVISIBLE);
						rightButton.setVisibility(View.VISIBLE);
					} else if (position == images.length-1) {
						rightButton.setVisibility(View.INVISIBLE);
						leftButton.setVisibility(View.VISIBLE);
					} else {
						leftButton.setVisibility(View.VISIBLE);
						rightButton.setVisibility(View.VISIBLE);
					}
					// Qualified because the final parameter shadows the activity field; the arrows
					// then step on from the tapped letter.
					EnglishAlphabetsCanvasActivity.this.position = position;
					letterImage.setImageResource(highlightImages[position]);
				}
			});
			return rowView;
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine before the activity is torn down.
		tts.shutdown();
		super.onDestroy();
	}
}
