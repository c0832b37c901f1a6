/*
 * Checks the launcher list: 17 rows, with row 5 showing Couple Love Shadow. Tapping row 5 must
 * start the gallery with "pos" set to "5", and that intent, replayed into a real gallery, must
 * produce the same title. Tapping the last row, 16, must start GifGrid.
 */
package com.elvenix.danceblackpinkstickergif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elvenix.danceblackpinkstickergif.gif.GifGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoveStickersLabMainActivityTest {

    @Test
    public void listsCategoriesAndOpensTheTappedOne() {
        LoveStickersLabMainActivity main =
                Robolectric.setupActivity(LoveStickersLabMainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.list);
        assertEquals(17, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(5, null, list)
                .findViewById(R.id.txtTitle);
        assertEquals("Couple Love Shadow", row.getText().toString());

        // A null view is enough here because the click handler reads only the position.
        list.performItemClick(null, 5, 5);
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(LoveStickersLabGallaryActivity.class.getName(),
                gallery.getComponent().getClassName());
        assertEquals("5", gallery.getStringExtra("pos"));
        // Feeding the captured intent into a real gallery ties the main list's order to the
        // gallery's titles.
        ActivityController<LoveStickersLabGallaryActivity> opened =
                Robolectric.buildActivity(LoveStickersLabGallaryActivity.class, gallery).setup();
        assertEquals("Couple Love Shadow", opened.get().getSupportActionBar().getTitle());

        list.performItemClick(null, 16, 16);
        assertEquals(GifGrid.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
