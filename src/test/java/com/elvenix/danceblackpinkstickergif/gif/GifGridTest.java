/*
 * Tests the GIF grid. It must list 67 cells, each a square half the display wide, whose holder
 * carries a 1-based name and the matching id from GifScreenActivity.stickerResIds. The
 * "notify_adapter" broadcast must cause exactly one data-set change, and the up arrow must finish
 * the activity. A tap must first show a loaded interstitial and then, in either case, start
 * GifScreenActivity with the position as the int extra "id".
 */
package com.elvenix.danceblackpinkstickergif.gif;

import static com.elvenix.danceblackpinkstickergif.LoveStickersLabGallaryActivityTest.interstitialLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.elvenix.danceblackpinkstickergif.R;
import com.elvenix.danceblackpinkstickergif.adapter.GifViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifGridTest {

    @Test
    public void listsTheGifsInSquareCellsAndRedrawsOnBroadcast() {
        GifGrid grid = Robolectric.setupActivity(GifGrid.class);
        assertEquals("Gif Listing", grid.getSupportActionBar().getTitle());
        GridView view = (GridView) grid.findViewById(R.id.stickers_grid);
        ListAdapter adapter = view.getAdapter();
        assertEquals(67, adapter.getCount());
        // The width is halved with integer division, so an odd width loses its spare pixel; for
        // example, 481 gives 240.
        int half = grid.getWindowManager().getDefaultDisplay().getWidth() / 2;
        for (int i = 0; i < 67; i++) {
            View cell = adapter.getView(i, null, view);
            GifViewHolder holder = (GifViewHolder) cell.getTag();
            // Names are 1-based while positions are 0-based: position 0 is go_play_tones_1 and
            // position 66 is go_play_tones_67.
            assertEquals("go_play_tones_" + (i + 1), holder.getImagename());
            assertEquals(GifScreenActivity.stickerResIds[i], holder.getId());
            assertEquals(half, cell.getLayoutParams().width);
            assertEquals(half, cell.getLayoutParams().height);
        }

        // A one-element array lets the anonymous observer change the count despite the capture
        // rule for locals.
        final int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        grid.sendBroadcast(new Intent("notify_adapter"));
        // The broadcast is delivered through the main looper, so it must be idled before the count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);

        shadowOf(grid).clickMenuItem(android.R.id.home);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void tapShowsTheLoadedAdFirstThenOpensThePagerAtOnce() throws Exception {
        GifGrid grid = Robolectric.setupActivity(GifGrid.class);
        GridView view = (GridView) grid.findViewById(R.id.stickers_grid);
        // On the first tap the ad is loaded. In this build show() reports the ad closed at once,
        // so the pager for position 3 is already started when the click returns.
        view.performItemClick(view.getAdapter().getView(3, null, view), 3, 3);
        Intent afterAd = shadowOf(grid).getNextStartedActivity();
        assertEquals(GifScreenActivity.class.getName(), afterAd.getComponent().getClassName());
        assertEquals(3, afterAd.getIntExtra("id", -1));
        assertFalse("the ad was shown", interstitialLoaded(grid));

        // The ad is now used up, so this tap opens the pager directly with position 5.
        view.performItemClick(view.getAdapter().getView(5, null, view), 5, 5);
        Intent atOnce = shadowOf(grid).getNextStartedActivity();
        assertEquals(GifScreenActivity.class.getName(), atOnce.getComponent().getClassName());
        assertEquals(5, atOnce.getIntExtra("id", -1));
    }
}
