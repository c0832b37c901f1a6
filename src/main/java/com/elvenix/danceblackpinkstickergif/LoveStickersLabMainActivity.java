/*
 * Shows a list of sticker categories and opens a screen for the tapped row. Every row gets the
 * same icon, and TITLES supplies the row text. Rows before the last open
 * LoveStickersLabGallaryActivity with the row index as the string extra "pos"; the last row opens
 * GifGrid instead. TITLES must therefore keep the category order that the gallery uses to title
 * and fill itself.
 */
package com.elvenix.danceblackpinkstickergif;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvenix.danceblackpinkstickergif.gif.GifGrid;

import java.util.Arrays;

/**
 * The launcher: the sticker categories, in the order LoveStickersLabGallaryActivity titles them,
 * then the GIF stickers.
 */
public class LoveStickersLabMainActivity extends AppCompatActivity {
    /**
     * The last entry must stay last, because the click handler treats index TITLES.length - 1 as
     * the GIF grid. With these 17 entries, positions 0 to 15 are categories and 16 is the GIF
     * grid.
     */
    static final String[] TITLES = {"Love Emoji Stickers", "Flirty Text", "Teddy Love Stickers",
            "For Love", "Love Text Stickers", "Couple Love Shadow", "Funny Stickers",
            "Propose Love Stickers", "Sad Stickers", "Good Morning", "Meep Stickers", "Good Night",
            "Love Heart Stickers", "Smiley Stickers", "Monstar Stickers", "Popo Stickers",
            "Gif Stickers"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // The adapter takes two parallel arrays, so the icon array is sized to TITLES and filled
        // with one shared icon.
        Integer[] images = new Integer[TITLES.length];
        Arrays.fill(images, R.mipmap.icon);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new LoveStickersLabCustomlistadapter(this, images, TITLES));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Tracing the branch: position 16 of 17 opens GifGrid with no extra, while
                // position 5 opens the gallery carrying "5".
                if (position == TITLES.length - 1) {
                    intent = new Intent(LoveStickersLabMainActivity.this, GifGrid.class);
                } else {
                    intent = new Intent(LoveStickersLabMainActivity.this,
                            LoveStickersLabGallaryActivity.class);
                    // The index travels as a String, not an int, so the receiver has to read a
                    // string extra; the tests build this intent with a String as well.
                    intent.putExtra("pos", String.valueOf(position));
                }
                startActivity(intent);
            }
        });
    }
}
