/*
 * Starts activities with Robolectric and moves between them the way a user would, running the main
 * looper for a given span after each step so later steps see posted and delayed work done. start
 * builds an activity through its full setup. follow reads an intent the previous screen started,
 * checks its class and starts it. launcher, categories, frameList and editor build on one another
 * in that order, each adding one tap to the path before it.
 */
package photo.treephotoframefamilyfrndcollage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Drives the app's screens the way a user moves between them.
 */
final class Screens {
    /**
     * idleFor advances the paused looper's clock by millis and runs every task due within that
     * span; idle(0) runs only what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * setup drives create, start, resume and the first layout; the idle after it flushes work
     * posted during those calls.
     */
    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle(0);
        return started;
    }

    /** Opens the activity that `from` started last, checking that it is `expected`. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // A null intent here means nothing was started, and the next line then fails with an
        // exception before the class comparison.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /**
     * The manifest's launch intent gives the activity the same action and category as a launch
     * from the home screen.
     */
    static MainActivity launcher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(MainActivity.class, launch);
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void tap(Activity activity, int id, long delay) {
        activity.findViewById(id).performClick();
        idle(delay);
    }

    /** From the launcher, with storage granted: the frames button, the first-run extraction, the grid. */
    static FramesCategoryActivity categories() {
        // Inline AsyncTask execution lets the first-run extraction finish during the tap below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = launcher();
        grantStorage();
        tap(main, R.id.frames_button, 50);
        return follow(main, FramesCategoryActivity.class);
    }

    /**
     * category is a position in the grid's recycler, and frame below is a position in the list's
     * recycler, which uses the same view id.
     */
    static FramesListActivity frameList(int category) {
        FramesCategoryActivity grid = categories();
        item(grid, R.id.category_recycler_view, category).findViewById(R.id.categoryimage).performClick();
        idle(150);
        return follow(grid, FramesListActivity.class);
    }

    static FrameEditorActivity editor(int category, int frame) {
        FramesListActivity list = frameList(category);
        item(list, R.id.category_recycler_view, frame).findViewById(R.id.categoryimage).performClick();
        idle(100);
        return follow(list, FrameEditorActivity.class);
    }

    /**
     * Scrolling and idling first lets layout bind the row, since findViewHolderForAdapterPosition
     * returns only laid-out holders and gives null otherwise.
     */
    static View item(Activity activity, int recyclerId, int position) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        recycler.scrollToPosition(position);
        idle(0);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
