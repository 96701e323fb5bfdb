/*
 * Each user job is checked from a fresh app start through LauncherTest.startApp, so every test
 * runs the splash and lands on the main grid first. Image checks pair rawId, which maps a grid
 * position to a resource id by the order of R.raw's fields, with assertShows, which pumps the main
 * looper until Glide sets a drawable and then compares aspect ratios. The set test also reads back
 * the system wallpaper bitmap and the latest toast, and uses the interstitial's loaded flag to
 * tell whether it was shown.
 */
package zalbevan.com.gameofthroneswallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Browse, open and set wallpaper, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

    /**
     * The fields are static, so getInt(null) reads them; position 1 gives the value of the second
     * field that getFields returns.
     */
    private static int rawId(int position) throws Exception {
        return R.raw.class.getFields()[position].getInt(null);
    }

    /** Lets Glide's threads load, then checks the view shows the image: its aspect ratio tells them apart. */
    private static void assertShows(int id, ImageView view) throws Exception {
        // Up to 500 rounds of 10 ms, about 5 s, so a load that never ends fails at assertNotNull
        // instead of hanging; the real sleep gives Glide's threads time and idleFor runs what they
        // post to the main thread.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertNotNull("no image shown", view.getDrawable());
        Bitmap image = BitmapFactory.decodeResource(view.getResources(), id);
        // The drawable may be scaled, so only the ratio is compared: a 600x1200 image shown at
        // 300x600 gives 0.5 on both sides.
        assertEquals(1.0 * image.getWidth() / image.getHeight(),
                1.0 * view.getDrawable().getIntrinsicWidth() / view.getDrawable().getIntrinsicHeight(), 0.02);
    }

    private static ImageView cell(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.grid);
        // getChildAt counts only the grid's laid-out children, so the position must be among the
        // cells on screen.
        return grid.getChildAt(position).findViewById(R.id.imageview);
    }

    @Test
    public void gridShowsEveryRawImageInFieldOrderAboveTheBanner() throws Exception {
        MainActivity main = LauncherTest.startApp();
        GridView grid = main.findViewById(R.id.grid);
        assertEquals(R.raw.class.getFields().length, grid.getCount());
        for (int i = 0; i < grid.getCount(); i++) {
            assertEquals(rawId(i), grid.getItemAtPosition(i));
            assertShows(rawId(i), cell(main, i));
        }
        View banner = main.findViewById(R.id.kicikReklam);
        // The banner must have height and start at or below the grid's bottom, so it covers no
        // cell.
        assertTrue(banner.getHeight() > 0 && banner.getTop() >= grid.getBottom());
    }

    @Test
    public void tapOnCellOpensItsImageByResourceId() throws Exception {
        MainActivity main = LauncherTest.startApp();
        cell(main, 1).performClick();
        // The extra named index carries the resource id, not the grid position.
        assertEquals(rawId(1), shadowOf(main).peekNextStartedActivity().getIntExtra("index", -1));

        SetWallpaperActivity set = (SetWallpaperActivity) LauncherTest.follow(main);
        assertFalse(set.getSupportActionBar().isShowing());
        assertShows(rawId(1), set.findViewById(R.id.imageview));
    }

    /** The tall image takes the screen's width, the square one its height; the interstitial shows once. */
    @Test
    public void setCoversTheScreenAndShowsTheInterstitialOnce() throws Exception {
        for (int position : new int[] {1, 0}) {
            MainActivity main = LauncherTest.startApp();
            cell(main, position).performClick();
            SetWallpaperActivity set = (SetWallpaperActivity) LauncherTest.follow(main);
            View button = set.findViewById(R.id.set);
            DisplayMetrics screen = set.getResources().getDisplayMetrics();
            Bitmap image = BitmapFactory.decodeResource(set.getResources(), rawId(position));
            boolean tall = position == 1;

            assertTrue(button.isShown() && set.boyukReklam.isLoaded());
            button.performClick();
            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(set)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            // Integer maths multiplies before dividing: a 1000x2000 tall image on a 1080-wide
            // screen gives height 1080*2000/1000 = 2160.
            assertEquals(tall ? screen.widthPixels : screen.heightPixels * image.getWidth() / image.getHeight(), wallpaper.getWidth());
            assertEquals(tall ? screen.widthPixels * image.getHeight() / image.getWidth() : screen.heightPixels, wallpaper.getHeight());
            assertEquals("Your wallpaper has been changed", ShadowToast.getTextOfLatestToast());
            assertFalse("the interstitial was not shown", set.boyukReklam.isLoaded());

            // Clearing toasts makes the next check see only the second click's toast.
            ShadowToast.reset();
            button.performClick();
            assertEquals("Your wallpaper has been changed", ShadowToast.getTextOfLatestToast());
            assertFalse(set.boyukReklam.isLoaded());
        }
    }
}
