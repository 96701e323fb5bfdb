package zalbevan.com.gameofthroneswallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays a phone launcher's part: starts the package's launch activity, lets the splash's 1.5 s
 * pass and follows the intent that it starts. Its test is the launch job's.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Starts the launch activity as in a new process: Glide's loads from an earlier test are dropped. */
    static Activity launch() throws Exception {
        Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        manager.setAccessible(true);
        manager.set(RequestManagerRetriever.get(), null);
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity that the intent names, as the system does. */
    static Activity start(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    /** Starts the next activity that the given one asked for. */
    static Activity follow(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** The app's start: the splash, then what it opens after 1.5 s. */
    static MainActivity startApp() throws Exception {
        Activity splash = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        return (MainActivity) follow(splash);
    }

    @Test
    public void splashOpensMainActivityAfterOneAndAHalfSeconds() throws Exception {
        long created = SystemClock.uptimeMillis();
        Activity splash = launch();
        assertEquals(ButovEkranActivity.class, splash.getClass());
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(ColorDrawable.class, content.getChildAt(0).getBackground().getClass());
        assertFalse(((AppCompatActivity) splash).getSupportActionBar().isShowing());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + 1499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // New task with clear task drops the splash, so Back from the grid leaves the app.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        Activity front = follow(splash);
        GridView grid = front.findViewById(R.id.grid);
        System.out.println("In front: " + front.getClass().getSimpleName()
                + ", grid cells: " + grid.getAdapter().getCount());
    }
}
