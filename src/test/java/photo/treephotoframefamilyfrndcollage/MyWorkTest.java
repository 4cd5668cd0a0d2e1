/*
 * Tests the My Work screen, which groups saved collages from the app's folder in external storage
 * into category covers, and the share screen opened from one of its images. Each test first writes
 * empty files named CollageFrame plus category plus number with saved. It then reaches the screen
 * from the launcher through myWork or shareScreen, which chain taps with follow. started drains
 * every intent an activity launched, so opensMyWork can check whether leaving the share screen
 * returns to My Work. The rating count is read from preferences under rateusval.
 */
package photo.treephotoframefamilyfrndcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.treephotoframefamilyfrndcollage.Screens.follow;
import static photo.treephotoframefamilyfrndcollage.Screens.idle;
import static photo.treephotoframefamilyfrndcollage.Screens.item;
import static photo.treephotoframefamilyfrndcollage.Screens.tap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import photo.treephotoframefamilyfrndcollage.CollageCommon.SharedPrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    /**
     * Creates an empty file in the MainActivity.appName folder at the external storage root.
     * createNewFile must return true, so a name can be used only once per test.
     */
    static File saved(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), MainActivity.appName);
        folder.mkdirs();
        File file = new File(folder, name);
        assertTrue(file.createNewFile());
        return file;
    }

    /**
     * Storage is granted before the tap, so the tap opens SavedFramesActivity directly with no
     * permission request.
     */
    static SavedFramesActivity myWork() {
        MainActivity main = Screens.launcher();
        Screens.grantStorage();
        tap(main, R.id.mywork_button, 50);
        return follow(main, SavedFramesActivity.class);
    }

    /**
     * The heading reads "My Work" while covers are listed and the category name once a cover is
     * open.
     */
    static String title(SavedFramesActivity myWork) {
        return ((TextView) myWork.findViewById(R.id.savedframestext)).getText().toString();
    }

    /**
     * Counts covers at the top level, and the category's images once a cover is open.
     */
    static int shown(SavedFramesActivity myWork) {
        return ((RecyclerView) myWork.findViewById(R.id.myframes_recycler_view)).getAdapter().getItemCount();
    }

    /** My Work, a tap on the only cover and on its first image: the share screen. */
    static ShareFrameImageActivity shareScreen() {
        SavedFramesActivity myWork = myWork();
        // Opening the cover refills the same recycler, so position 0 then holds the first image
        // rather than the cover.
        item(myWork, R.id.myframes_recycler_view, 0).findViewById(R.id.categoryimage).performClick();
        idle(0);
        item(myWork, R.id.myframes_recycler_view, 0).findViewById(R.id.savedframeimageView).performClick();
        idle(100);
        return follow(myWork, ShareFrameImageActivity.class);
    }

    /**
     * getNextStartedActivity yields each started intent once and null when none remain, so this
     * loop empties the queue. A second call on the same activity returns an empty list.
     */
    static List<Intent> started(Activity activity) {
        List<Intent> intents = new ArrayList<>();
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
             next = shadowOf(activity).getNextStartedActivity()) {
            intents.add(next);
        }
        return intents;
    }

    /**
     * Only explicit intents carry a component; implicit ones, such as the store page view, are
     * skipped.
     */
    static boolean opensMyWork(List<Intent> intents) {
        for (Intent intent : intents) {
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(SavedFramesActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void withoutCollagesTheMessageShows() {
        SavedFramesActivity myWork = myWork();
        assertEquals(View.VISIBLE, myWork.findViewById(R.id.frameslistmessage).getVisibility());
        assertEquals(View.GONE, myWork.findViewById(R.id.myframes_recycler_view).getVisibility());
    }

    @Test
    public void collagesOfTwoCategoriesShowTwoNamedCovers() throws Exception {
        // Two Tree files and one Love file should collapse to two covers, one per category. The
        // set comparison ignores cover order.
        saved("CollageFrameFrTree100.jpg");
        saved("CollageFrameFrTree200.jpg");
        saved("CollageFrameLove300.jpg");
        SavedFramesActivity myWork = myWork();
        assertEquals(View.GONE, myWork.findViewById(R.id.frameslistmessage).getVisibility());
        assertEquals(2, shown(myWork));
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) item(myWork, R.id.myframes_recycler_view, i)
                    .findViewById(R.id.categoryname)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Tree", "Love")), names);
    }

    @Test
    public void aCoverOpensItsImagesAndBackReturnsToTheCoversThenCloses() throws Exception {
        saved("CollageFrameFrTree100.jpg");
        saved("CollageFrameFrTree200.jpg");
        saved("CollageFrameSpring300.jpg");
        SavedFramesActivity myWork = myWork();
        // Cover order is not fixed, so the test finds which position holds Tree before tapping it.
        int tree = "Tree".equals(((TextView) item(myWork, R.id.myframes_recycler_view, 0)
                .findViewById(R.id.categoryname)).getText().toString()) ? 0 : 1;
        item(myWork, R.id.myframes_recycler_view, tree).findViewById(R.id.categoryimage).performClick();
        idle(0);
        assertEquals("Tree", title(myWork));
        assertEquals(2, shown(myWork));
        // The static selectedCategory should hold the opened cover's position.
        assertEquals(tree, SavedFramesActivity.selectedCategory);

        // Back inside a cover returns to the covers without finishing; only the frame_back control
        // closes the screen.
        myWork.onBackPressed();
        assertEquals("My Work", title(myWork));
        assertEquals(2, shown(myWork));
        assertFalse(myWork.isFinishing());
        tap(myWork, R.id.frame_back, 50);
        assertTrue(myWork.isFinishing());
    }

    @Test
    public void anImageOpensTheShareScreenOnIt() throws Exception {
        File collage = saved("CollageFrameVintage100.jpg");
        ShareFrameImageActivity share = shareScreen();
        // Images opened from My Work arrive with the tapped file's absolute path and the source
        // tag "adpt".
        assertEquals(collage.getAbsolutePath(), share.imagePath);
        assertEquals("adpt", share.fromSource);
    }

    @Test
    public void shareSendsTheFileThroughAChooser() throws Exception {
        File collage = saved("CollageFrameModern100.jpg");
        ShareFrameImageActivity share = shareScreen();
        tap(share, R.id.share_frame, 0);
        // The share button starts a chooser that wraps an ACTION_SEND whose stream is a file Uri
        // of the collage.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getType().startsWith("image/"));
        assertEquals(Uri.fromFile(collage), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileOnceConfirmedAndReturnsToMyWork() throws Exception {
        File collage = saved("CollageFrameChristmas100.jpg");
        ShareFrameImageActivity share = shareScreen();
        // Delete only asks at first, so the file survives until the dialog's positive button.
        // After that the share screen finishes and reopens My Work, which is now empty and shows
        // its message.
        tap(share, R.id.delete_frame, 0);
        assertTrue(collage.exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(collage.exists());
        assertTrue(share.isFinishing());
        SavedFramesActivity myWork = follow(share, SavedFramesActivity.class);
        assertEquals(View.VISIBLE, myWork.findViewById(R.id.frameslistmessage).getVisibility());
    }

    @Test
    public void closingTheRatePromptLeavesWithoutCounting() throws Exception {
        saved("CollageFrameFlat100.jpg");
        ShareFrameImageActivity share = shareScreen();
        // frame_back shows the rating prompt first. Closing it with closerateus leaves the count
        // at 0, yet the screen still finishes and returns to My Work.
        tap(share, R.id.frame_back, 0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.closerateus).performClick();
        idle(100);
        assertFalse(prompt.isShowing());
        assertTrue(share.isFinishing());
        assertTrue(opensMyWork(started(share)));
        assertEquals(0, (int) new SharedPrefsHelper(share).getInt("rateusval", 0));
    }

    @Test
    public void backPromptsForARatingUntilRateNowWasChosenTwice() throws Exception {
        // One file serves both rating rounds and the launch with only the ipath extra below.
        File collage = saved("CollageFrameWater Color100.jpg");
        // In each round, rate now raises rateusval by one. Besides returning to My Work, the
        // activity starts a view intent for the app's store page.
        for (int time = 1; time <= 2; time++) {
            ShareFrameImageActivity share = shareScreen();
            share.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.ratenowtext).performClick();
            idle(100);
            assertTrue(share.isFinishing());
            assertEquals(time, (int) new SharedPrefsHelper(share).getInt("rateusval", 0));
            List<Intent> intents = started(share);
            assertTrue(opensMyWork(intents));
            assertTrue(intents.stream().anyMatch(intent -> Intent.ACTION_VIEW.equals(intent.getAction())
                    && "http://play.google.com/store/apps/details?id=photo.treephotoframefamilyfrndcollage"
                    .equals(intent.getDataString())));
        }

        // Clearing the last dialog makes the null check below reflect only this launch. After two
        // ratings, back on a screen started with only the ipath extra shows no prompt and does not
        // return to My Work.
        ShadowDialog.reset();
        ShareFrameImageActivity fromEditor = Screens.start(ShareFrameImageActivity.class,
                new Intent().putExtra("ipath", collage.getAbsolutePath()));
        fromEditor.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(fromEditor.isFinishing());
        assertFalse(opensMyWork(started(fromEditor)));
    }
}
