/*
 * Robolectric tests for the category gallery, opened through a "pos" string extra like the one the
 * main list sends. They check the action bar title and grid size per category. Tapping a cell with
 * storage mounted must write that sticker as a PNG to a fixed external file and open a share
 * chooser; without storage it must only toast. They also cover the back-button interstitial and
 * check that every public sticker list names a decodable drawable. The helpers open,
 * interstitialLoaded and assertChooserSends are static and reused by the GIF tests.
 */
package com.elvenix.danceblackpinkstickergif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoveStickersLabGallaryActivityTest {
    /** The adapter's loading, empty and failure image. */
    private static final int LOADING_IMAGE = 2131165547;

    /**
     * setup() drives the activity through create, start and resume, so the grid, title and ad
     * exist when this returns.
     */
    static LoveStickersLabGallaryActivity open(String pos) {
        Intent intent = new Intent().putExtra("pos", pos);
        return Robolectric.buildActivity(LoveStickersLabGallaryActivity.class, intent).setup().get();
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so the activity must declare a
     * field with exactly this name or NoSuchFieldException is thrown. In this build
     * InterstitialAd.loadAd marks the ad loaded at once and show() clears that flag, so false
     * after a load means the ad was shown.
     */
    public static boolean interstitialLoaded(Object activity) throws Exception {
        Field field = activity.getClass().getDeclaredField("mInterstitial");
        field.setAccessible(true);
        return ((InterstitialAd) field.get(activity)).isLoaded();
    }

    /** The activity's next start is a chooser with this title over ACTION_SEND of the file. */
    public static void assertChooserSends(Activity activity, String title, String type, File file) {
        // getNextStartedActivity removes the intent from the queue, so each started chooser can be
        // checked only once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Only the centre pixel is compared, with each colour channel allowed to differ by less than 9
     * to absorb decoding differences. For example, a red value of 120 against 128 passes, but 119
     * against 128 fails. Any drawable that is not a BitmapDrawable counts as no match.
     */
    private static boolean sameCentre(Drawable shown, Bitmap expected) {
        if (!(shown instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        int a = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int b = expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2);
        return Math.abs(Color.red(a) - Color.red(b)) < 9 && Math.abs(Color.green(a) - Color.green(b)) < 9
                && Math.abs(Color.blue(a) - Color.blue(b)) < 9;
    }

    @Test
    public void showsCategoryAndSharesTappedSticker() throws Exception {
        // Storage must report mounted, otherwise a tap only toasts, as the next test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // "1" is the second category, which is titled Flirty Text and holds 30 stickers.
        LoveStickersLabGallaryActivity gallery = open("1");
        assertEquals("Flirty Text", gallery.getSupportActionBar().getTitle());
        GridView grid = (GridView) gallery.findViewById(R.id.gridView1);
        LoveStickersLabImageAdapter adapter = (LoveStickersLabImageAdapter) grid.getAdapter();
        assertEquals(30, adapter.getCount());

        View cell = adapter.getView(0, null, grid);
        ImageView image = (ImageView) cell.findViewById(R.id.img_overlay);
        Bitmap sticker = BitmapFactory.decodeResource(gallery.getResources(), adapter.flirtytext[0]);
        // The cell image loads asynchronously. The loop polls up to 250 times at 20 ms (about 5
        // s), idling the main looper each time so that posted results reach the view.
        for (int i = 0; i < 250 && !sameCentre(image.getDrawable(), sticker); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the first sticker is shown", sameCentre(image.getDrawable(), sticker));

        // The click runs the listener synchronously, so the file already exists when the bytes are
        // read.
        grid.performItemClick(cell, 0, 0);
        File shared = new File(Environment.getExternalStorageDirectory(),
                ".Stickers for whatsapp/wallpaper.png");
        byte[] first = Files.readAllBytes(shared.toPath());
        // 0x89 followed by 'P' is how the PNG signature begins, so the sticker was written as PNG.
        assertEquals((byte) 0x89, first[0]);
        assertEquals((byte) 'P', first[1]);
        assertChooserSends(gallery, "Share with:", "image/png", shared);

        // The second sticker goes to the same path, and the changed bytes show that each tap
        // rewrites the file rather than reusing it.
        grid.performItemClick(adapter.getView(1, null, grid), 1, 0);
        assertChooserSends(gallery, "Share with:", "image/png", shared);
        assertFalse("a second tap replaces the file",
                Arrays.equals(first, Files.readAllBytes(shared.toPath())));
    }

    @Test
    public void withoutStorageTapOnlyShowsToast() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // "5" is Couple Love Shadow, which has 16 stickers.
        LoveStickersLabGallaryActivity gallery = open("5");
        GridView grid = (GridView) gallery.findViewById(R.id.gridView1);
        assertEquals(16, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("Please Insert a sdcard to send this Sticker", ShadowToast.getTextOfLatestToast());
        // With no storage the tap must start no activity at all.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void firstBackShowsInterstitialSecondLeavesAndUpLeaves() throws Exception {
        LoveStickersLabGallaryActivity gallery = open("0");
        // The ad is loaded as soon as the activity is set up, before any back press.
        assertTrue(interstitialLoaded(gallery));
        // The first back press shows the ready ad and keeps the activity open. The second back
        // press, with the ad used up, finishes it.
        gallery.onBackPressed();
        assertFalse("the interstitial was shown", interstitialLoaded(gallery));
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());

        LoveStickersLabGallaryActivity up = open("0");
        // The up arrow finishes the activity at once, without going through the interstitial.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }

    @Test
    public void everyCategoryShowsOnlyDrawablesOfTheApp() throws Exception {
        LoveStickersLabGallaryActivity gallery = open("0");
        Resources res = gallery.getResources();
        int[] counts = new int[16];
        // The length of each category's list, in titlebar() order.
        int[] expected = {75, 30, 22, 30, 30, 16, 149, 21, 30, 14, 32, 20, 30, 60, 25, 52};
        // Types 0 to 15 are the gallery categories; the GIF entry has no adapter type here. Each
        // adapter gets a fresh GridView.
        for (int type = 0; type < 16; type++) {
            counts[type] = new LoveStickersLabImageAdapter(gallery, type, new GridView(gallery)).getCount();
        }
        assertArrayEquals(expected, counts);
        Object adapter = new LoveStickersLabImageAdapter(gallery, 0, new GridView(gallery));
        // getFields returns only public fields, inherited ones included. Only Integer[] fields are
        // checked, so a sticker list held in any other array type or a non-public field escapes
        // this check.
        for (Field field : LoveStickersLabImageAdapter.class.getFields()) {
            if (field.getType() != Integer[].class) {
                continue;
            }
            for (Integer id : (Integer[]) field.get(adapter)) {
                // getResourceTypeName throws Resources.NotFoundException for an unknown id, and
                // decodeResource returns null when the data is not a decodable image.
                assertEquals(field.getName() + " " + id, "drawable", res.getResourceTypeName(id));
                assertNotNull(field.getName() + " " + id, BitmapFactory.decodeResource(res, id));
            }
        }
        assertEquals("drawable", res.getResourceTypeName(LOADING_IMAGE));
        assertNotNull(BitmapFactory.decodeResource(res, LOADING_IMAGE));
    }
}
