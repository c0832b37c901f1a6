/*
 * Tests the GIF pager. Opened with an int "id", it shows 67 pages at that index and turns each
 * page about the Y axis by 180 degrees times its offset from the centre. The page in view must
 * carry the unmodified bytes of the GIF file. Back and up behave as in the gallery. Sharing from
 * the menu or the button copies the current page's GIF to sharingGif.gif in external storage and
 * opens an image/gif chooser; a failed copy must toast and open nothing.
 */
package com.elvenix.danceblackpinkstickergif.gif;

import static com.elvenix.danceblackpinkstickergif.LoveStickersLabGallaryActivityTest.assertChooserSends;
import static com.elvenix.danceblackpinkstickergif.LoveStickersLabGallaryActivityTest.interstitialLoaded;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.elvenix.danceblackpinkstickergif.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class GifScreenActivityTest {

    /**
     * Unlike the gallery's "pos" string, this screen reads its start index as an int extra.
     */
    private static GifScreenActivity open(int id) {
        Intent intent = new Intent().putExtra("id", id);
        return Robolectric.buildActivity(GifScreenActivity.class, intent).setup().get();
    }

    @Test
    public void pagerOpensAtTheTappedGifWithFlipTransitions() throws Exception {
        // Glide outlives a test; a new one forgets loads that an earlier test left unfinished.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // tearDown is static and not public, so it is called on null after setAccessible.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        GifScreenActivity screen = open(5);
        assertEquals("Share Gif", screen.getSupportActionBar().getTitle());
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pagercontainer);
        assertEquals(67, pager.getAdapter().getCount());
        assertEquals(5, pager.getCurrentItem());

        boolean flipped = false;
        ImageView current = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            // The offset is the page's left edge relative to the scroll, in page widths. For
            // example, with the page at left 2W and scrollX at W, the offset is 1 and the expected
            // rotation is 180 degrees; the page in view has offset 0 and no turn.
            float offset = (page.getLeft() - pager.getScrollX()) / (float) pager.getWidth();
            assertEquals(180f * offset, page.getRotationY(), 0.01f);
            // At least one laid-out neighbour must sit off-centre, otherwise the rotation check
            // would prove nothing.
            flipped |= offset != 0;
            current = offset == 0 ? page : current;
        }
        assertTrue("the neighbours are flipped away", flipped);

        // Glide delivers the GIF asynchronously, so the loop polls up to about 5 s until the
        // centred page holds a GifDrawable.
        for (int i = 0; i < 250 && !(current.getDrawable() instanceof GifDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Index 5 maps to go_play_tones_6, and equal bytes show that the page shows the file's own
        // data.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/drawable/go_play_tones_6.gif")),
                ((GifDrawable) current.getDrawable()).getData());
    }

    @Test
    public void firstBackShowsInterstitialSecondLeavesAndUpLeaves() throws Exception {
        GifScreenActivity screen = open(0);
        screen.onBackPressed();
        assertFalse("the interstitial was shown", interstitialLoaded(screen));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        GifScreenActivity up = open(0);
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }

    @Test
    public void menuAndButtonShareTheCurrentGifAndAFailedCopySharesNothing() throws Exception {
        GifScreenActivity screen = open(5);
        File shared = new File(Environment.getExternalStorageDirectory(), "sharingGif.gif");

        // The menu share copies the page in view, index 5, so the file must equal go_play_tones_6.
        shadowOf(screen).clickMenuItem(R.id.menuShare);
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/drawable/go_play_tones_6.gif")),
                Files.readAllBytes(shared.toPath()));
        assertChooserSends(screen, "Share Gif", "image/gif", shared);

        ((ViewPager) screen.findViewById(R.id.pagercontainer)).setCurrentItem(6, false);
        // The jump happens without smooth scrolling, so the current item is 6 at once and the
        // button shares go_play_tones_7.
        screen.findViewById(R.id.share).performClick();
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/drawable/go_play_tones_7.gif")),
                Files.readAllBytes(shared.toPath()));
        assertChooserSends(screen, "Share Gif", "image/gif", shared);

        // External storage now points into a fresh temporary directory that was never created, so
        // writing sharingGif.gif there fails.
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("sd").resolve("missing"));
        screen.findViewById(R.id.share).performClick();
        // The earlier choosers were already taken by assertChooserSends, so null here means the
        // failed share started nothing.
        assertNull("a failed copy opens no chooser", shadowOf(screen).getNextStartedActivity());
        assertEquals("Error in sdcard access", ShadowToast.getTextOfLatestToast());
    }
}
