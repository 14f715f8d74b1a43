/*
 * Shows a tracing screen for one group of letter strings, chosen by the "id" intent extra.
 * onCreate finds the views and calls loadBarakhadi, which reads the barakhadi rows whose type
 * equals that id into items, fills the grid with them and puts the first one in dottedTextView
 * above the drawing area. The shared position field is the index of the shown item: the left and
 * right buttons step it and a grid tap sets it. Each change clears the drawing and keeps the arrow
 * buttons' visibility in step with the index.
 */
package com.privebex.kannada_balwadi;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.privebex.kannada_balwadi.Utility.DrawView;
import com.privebex.kannada_balwadi.database.DatabaseAccess;

import java.io.IOException;
import java.util.ArrayList;

public class CanvasMainActivity extends AppCompatActivity {

    DrawView drawView;
    Button clearButton, leftButton, rightButton;
    private MediaPlayer mediaPlayer;

    int[] bufferA = new int[12];
    int[] bufferB = new int[12];

    //setup a grid with the numbers we need
    GridView gridView;
    // Index of the current character
    int position;

    TextView dottedTextView;
    ArrayList<String> items;
    DatabaseAccess dbHelper;
    /**
     * Group index from the "id" extra, 0 when absent; it picks both the barakhadi type in the
     * query and the asset folder in letters.
     */
    int id;

    //folder in my assets folder to find my drawable pics
    String folder; //end with a trailing slash

    // Asset folder names, one per barakhadi type
    public String[] letters = {"aaa", "a", "b", "c", "d1", "e", "f", "g", "h", "i1", "j", "k",
            "l", "m", "n", "o", "p", "q",
            "r", "s", "t", "u", "v1", "w", "x",
            "y", "z", "aa","bb","cc","dd","ee",
            "ff","gg","hh"};



    // Background images
    public int[] backgroundImages = {
            R.drawable.barakhadi_main_bg1,
            R.drawable.barakhadi_main_bg2,
            R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4,
            R.drawable.barakhadi_main_bg5,

            R.drawable.barakhadi_main_bg1,
            R.drawable.barakhadi_main_bg2,
            R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4,
            R.drawable.barakhadi_main_bg5,

            R.drawable.barakhadi_main_bg1,
            R.drawable.barakhadi_main_bg2,
            R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4,
            R.drawable.barakhadi_main_bg5,

            R.drawable.barakhadi_main_bg1,
            R.drawable.barakhadi_main_bg2,
            R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4,
            R.drawable.barakhadi_main_bg5,

            R.drawable.barakhadi_main_bg1,
            R.drawable.barakhadi_main_bg2,
            R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4,
            R.drawable.barakhadi_main_bg5,

            R.drawable.barakhadi_main_bg1,
            R.drawable.barakhadi_main_bg2,
            R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4,
            R.drawable.barakhadi_main_bg5,

            R.drawable.barakhadi_main_bg1,
            R.drawable.barakhadi_main_bg2,
            R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4,
            R.drawable.barakhadi_main_bg5

    };

    /**
     * Names listed in the asset folder letters[id], filled by loadBarakhadi.
     */
    private String[] assetNames;


    // Load data based on type
    private void loadBarakhadi() {
        // Walks letters only to find the index equal to id, so the body runs at most once. An id
        // outside 0 to 34 loads nothing, leaving items empty and the grid without an adapter. For
        // id 4 the query asks for type 4 and folder becomes "d1/".
        for(int i=0; i<letters.length; i++) {

            if(id==i) {
                try {
                    dbHelper.open();
                    ArrayList<String> list = new ArrayList<>();
                    // The type is the int loop counter, so only a number is placed in the SQL
                    // text.
                    Cursor cursor = dbHelper.database.rawQuery("SELECT data FROM barakhadi WHERE type=" + i, null);
                    // On an empty result, moveToFirst leaves the cursor after the last row and the
                    // loop adds nothing; items.get(0) below needs at least one row.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        list.add(cursor.getString(0));
                        cursor.moveToNext();
                    }
                    cursor.close();
                    items = list;
                    System.out.println("***BARAKHADI = " + items);
                    // The database is closed before the asset listing, whose IOException is the
                    // only exception caught here.
                    dbHelper.close();

                    assetNames = getAssets().list(letters[i]);
                    folder = letters[i] + "/";
                    // The adapter holds the same list instance as items, so the arrow buttons and
                    // the grid index one list.
                    gridView.setAdapter(new BarakhadiAdapter(getApplicationContext(), items, backgroundImages));
                    dottedTextView.setText(items.get(0));
                } catch (IOException e) {
                    System.out.println("Erroe is" + e);
                }
            }
        }
    }

    // Clear the drawing of canvas
    public void clear_canvas(View v) {
        // Calls initBitmap on the drawing view, then invalidate asks Android to redraw it so the
        // change shows.
        drawView.initBitmap();
        drawView.invalidate();
    }

    // Move to the previous character in the alphabet
    public void click_left(View v) {
        // Relies on the left button being hidden at index 0, so position never goes below 0. From
        // 1 it drops to 0, the right button shows again and the left one hides.
        position--;
        rightButton.setVisibility(View.VISIBLE);
        drawView.initBitmap();
        drawView.invalidate();
        dottedTextView.setText(items.get(position));
        if (position == 0)
            leftButton.setVisibility(View.GONE);
    }

    // Move to the next character in the alphabet
    public void click_right(View v) {
        // Mirrors click_left and relies on the right button being hidden at the last index. With
        // 12 items, position 10 becomes 11, equal to size minus 1, so the right button hides.
        position++;
        leftButton.setVisibility(View.VISIBLE);
        drawView.initBitmap();
        drawView.invalidate();
        dottedTextView.setText(items.get(position));
        if (position == (items.size() - 1))
            rightButton.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_canvas);

        drawView = (DrawView) findViewById(R.id.signature_canvas);
        gridView = (GridView) findViewById(R.id.gridview);
        mediaPlayer = new MediaPlayer();
        id = getIntent().getIntExtra("id", 0);
        dottedTextView = (TextView) findViewById(R.id.dotted_img);
        dbHelper = DatabaseAccess.getInstance(this);
        items = new ArrayList<>();
        clearButton = (Button) findViewById(R.id.clear_canvas_btn);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        // Runs after the lookups above because it uses gridView, dottedTextView, dbHelper and
        // items. The left button is hidden next because position starts at 0.
        loadBarakhadi();
        leftButton.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Releases the player created in onCreate before the activity goes away.
        mediaPlayer.release();
        super.onDestroy();
    }


    // Grid adapter
    public final class BarakhadiAdapter extends BaseAdapter {

        Context context;
        int[] imageIds;
        ArrayList<String> texts;

        // Inflates the grid item layouts.
        private LayoutInflater inflater=null;

        // Constructor
        public BarakhadiAdapter(Context context, ArrayList<String> texts, int[] imageIds){
            this.context = context;
            this.imageIds = imageIds;
            this.texts = texts;

            // The system service by Android OS. Used to fetch access to system services.
            inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public final int getCount() {
            return texts.size();
        }

        @Override
        public final Object getItem(int i) {
            // Returns the index itself, boxed, not the text at that index.
            return i;
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        /*
        This method is executed for each grid item that is shown.
         */
        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the grid passes a recycled cell, keeping its label in a
            // ViewHolder tag to skip findViewById; a new cell is inflated only when none is given.
            final ViewHolder viewHolder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.small_grid_item, null);
                viewHolder = new ViewHolder();

                viewHolder.label = (TextView) convertView.findViewById(R.id.barakhadi_text);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Text and listener are set on every call, because a recycled cell still carries the
            // values of the index it showed before.
            viewHolder.label.setText(texts.get(position));

            viewHolder.label.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    // Sets both arrow buttons for the tapped index: the first index hides left,
                    // the last hides right, and any other shows both.
                    if(position == 0) {
                        leftButton.setVisibility(View.GONE);
                        rightButton.setVisibility(View.VISIBLE);
                    }
                    else if (position == texts.size()-1) {
                        rightButton.setVisibility(View.GONE);
                        leftButton.setVisibility(View.VISIBLE);
                    } else {
                        leftButton.setVisibility(View.VISIBLE);
                        rightButton.setVisibility(View.VISIBLE);
                    }

                    // Writes the activity's position so the arrow buttons continue from the tapped
                    // cell; the listener captures this call's final position parameter.
                    CanvasMainActivity.this.position = position;

                    System.out.println("Grid Position Adapter " + CanvasMainActivity.this.position);

                    dottedTextView.setText(texts.get(position));
                    drawView.initBitmap();
                    drawView.invalidate();


                }
            });

            return convertView;
        }

        /**
         * Holds the one view each cell needs, stored as the cell's tag.
         */
        public final class ViewHolder {
            TextView label;
        }
    }

}
