/*
 * Robolectric tests for the frame editor and the crop screen, run with native graphics so bitmaps
 * are really encoded and decoded. Pictures go in as JPEG files named after their slot in the app's
 * files directory, written before or after the editor opens. Touches are built by hand and
 * dispatched straight to the slot views. The tests cover the tutorial, frame switching, picking
 * and cropping, gestures, saving and back, and they end with the sample-size rule.
 */
package photo.treephotoframefamilyfrndcollage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.treephotoframefamilyfrndcollage.Screens.follow;
import static photo.treephotoframefamilyfrndcollage.Screens.idle;
import static photo.treephotoframefamilyfrndcollage.Screens.item;
import static photo.treephotoframefamilyfrndcollage.Screens.tap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import photo.treephotoframefamilyfrndcollage.CollageCommon.CollageCanvasView;
import photo.treephotoframefamilyfrndcollage.CollageCommon.ImageUtils;
import photo.treephotoframefamilyfrndcollage.CropImageUtils.CropFrameActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorTest {
    /**
     * Writes a width by height single-colour JPEG to file and returns that file.
     */
    static File picture(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Looks for the tutorial overlay among the window's top-level views; null means the overlay is
     * not showing.
     */
    static CollageCanvasView tutorial(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof CollageCanvasView) {
                return (CollageCanvasView) decor.getChildAt(i);
            }
        }
        return null;
    }

    static int maskOf(Activity editor) {
        // Resource id that the mask ImageView's drawable was loaded from, which identifies the
        // frame on screen.
        return shadowOf(((ImageView) editor.findViewById(R.id.user_mask_picture)).getDrawable()).getCreatedFromResId();
    }

    /**
     * xy holds one x, y pair per pointer, and the pointers get ids 0, 1 and so on in order. Down
     * time and event time are the same instant.
     */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Dispatched directly to the view, so no parent gets a chance to intercept it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void editorOpensOnTheFrameWithTheTutorialUntilItIsDismissed() {
        FrameEditorActivity editor = Screens.editor(0, 2);
        assertEquals(R.drawable.tree_cat013, maskOf(editor));
        // Frame 2 of category 0 has four picture slots, so slot 4 exists and slot 5 does not.
        assertNotNull(editor.findViewById(R.id.user_picture4));
        assertNull(editor.findViewById(R.id.user_picture5));

        CollageCanvasView tutorial = tutorial(editor);
        // The highlight keeps pulsing for as long as the tutorial shows.
        assertTrue(editor.highlighter.isAnimating());
        // The content's button closes the overlay, stops the pulse and hides the hand.
        tutorial.findViewById(R.id.btn).performClick();
        assertNull(tutorial(editor));
        assertFalse(editor.highlighter.isAnimating());
        assertEquals(View.GONE, editor.handImageView.getVisibility());

        // A second opening shows no tutorial, so dismissing it once is remembered.
        editor = Screens.editor(0, 2);
        assertNull(tutorial(editor));
        assertEquals(View.GONE, editor.frameHighlighter.getVisibility());
    }

    @Test
    public void thumbnailSwitchesTheFrameAndKeepsThePictures() throws Exception {
        FrameEditorActivity editor = Screens.editor(2, 0);
        // Written after the editor opened but before the switch, so the new frame's layout loads
        // it into slot 1.
        picture(new File(editor.getFilesDir(), "1.jpg"), 120, 90);
        item(editor, R.id.frames_recycler_view, 4).findViewById(R.id.framethumbimage).performClick();
        idle(0);
        // Thumbnail 4 is the fifth frame of category 2, hence tree_cat035, and its layout has six
        // slots.
        assertEquals(R.drawable.tree_cat035, maskOf(editor));
        assertEquals(4, FrameEditorActivity.selectedThumbIndex);
        assertNotNull(editor.findViewById(R.id.user_picture6));
        // A slot with a file shows the picture and hides its add button; slot 2 has no file and
        // keeps its button.
        assertNotNull(((ImageView) editor.findViewById(R.id.user_picture1)).getDrawable());
        assertEquals(View.GONE, editor.findViewById(R.id.add_picture1).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.add_picture2).getVisibility());
    }

    @Test
    public void addButtonPicksCropsAndFillsTheSlot() throws Exception {
        FrameEditorActivity editor = Screens.editor(0, 0);
        File photo = picture(new File(editor.getCacheDir(), "photo.jpg"), 300, 200);
        // The add button's tag makes slot 2 the target.
        tap(editor, R.id.add_picture2, 0);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(101, pick.requestCode);

        // Picking a file: URI leads straight to a crop request.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // 601 is the crop request code, kept apart from the gallery's 101.
        assertEquals(601, crop.requestCode);
        assertEquals(CropFrameActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropFrameActivity cropper = Robolectric.buildActivity(CropFrameActivity.class, crop.intent).setup().get();
        idle(0);
        tap(cropper, R.id.crop_done, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        String cropped = shadowOf(cropper).getResultIntent().getStringExtra("image-path");
        // The crop writes back to the slot's own file, so the picked photo was copied to 2.jpg
        // before cropping.
        assertEquals(new File(editor.getFilesDir(), "2.jpg").getAbsolutePath(), cropped);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, bounds);
        // Equal sides show that the crop ratio for this slot was square.
        assertEquals(bounds.outWidth, bounds.outHeight);

        // Handing the crop's result back fills slot 2 and hides its add button.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertNotNull(((ImageView) editor.findViewById(R.id.user_picture2)).getDrawable());
        assertEquals(View.GONE, editor.findViewById(R.id.add_picture2).getVisibility());
    }

    @Test
    public void aPickedPictureWithNoFileBehindItIsNotAvailable() {
        FrameEditorActivity editor = Screens.editor(0, 0);
        tap(editor, R.id.add_picture1, 0);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // A content URI with no file path behind it, so the editor shows a toast and copies
        // nothing.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/item/7")));
        assertEquals("Image not available", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(editor.getFilesDir(), "1.jpg").exists());
    }

    @Test
    public void cropCancelAnswersCanceled() throws Exception {
        File photo = picture(new File(Screens.launcher().getFilesDir(), "1.jpg"), 300, 200);
        // A ratio of 3:3 is the same square as 1:1.
        CropFrameActivity cropper = Screens.start(CropFrameActivity.class, new Intent()
                .putExtra("image-path", photo.getAbsolutePath()).putExtra("aspectX", 3).putExtra("aspectY", 3));
        tap(cropper, R.id.crop_cancel, 0);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void quickDoubleTapOnAFilledSlotOpensTheGalleryForIt() throws Exception {
        picture(new File(Screens.launcher().getFilesDir(), "5.jpg"), 120, 90);
        // 5.jpg exists before the editor opens, so slot 5 starts filled.
        FrameEditorActivity editor = Screens.editor(0, 4);
        View slot = editor.findViewById(R.id.user_picture5);
        // Two down and up pairs at the same spot, within the double-tap time, count as one double
        // tap.
        for (int tapCount = 0; tapCount < 2; tapCount++) {
            touch(slot, MotionEvent.ACTION_DOWN, 20, 20);
            touch(slot, MotionEvent.ACTION_UP, 20, 20);
        }
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(101, pick.requestCode);
        // The double tap records slot 5 as the slot the gallery result will fill.
        assertEquals(5, editor.selectedSlot);
    }

    @Test
    public void tapsFarApartOnASlotDoNotOpenTheGallery() throws Exception {
        // Frame 4 of category 2 has six slots, and all of them are tried below.
        FrameEditorActivity editor = Screens.editor(2, 4);
        int[] slots = {R.id.user_picture1, R.id.user_picture2, R.id.user_picture3,
                R.id.user_picture4, R.id.user_picture5, R.id.user_picture6};
        for (int slot : slots) {
            View view = editor.findViewById(slot);
            touch(view, MotionEvent.ACTION_DOWN, 20, 20);
            touch(view, MotionEvent.ACTION_UP, 20, 20);
            // Waits past the double-tap timeout so the second tap counts as a new single tap.
            Thread.sleep(ViewConfiguration.getDoubleTapTimeout() + 100);
            touch(view, MotionEvent.ACTION_DOWN, 20, 20);
            touch(view, MotionEvent.ACTION_UP, 20, 20);
        }
        // The gallery records the slot it fills; none was opened.
        assertEquals(0, editor.selectedSlot);
    }

    @Test
    public void dragMovesAPictureAndAPinchScalesAndTurnsIt() throws Exception {
        File files = Screens.launcher().getFilesDir();
        picture(new File(files, "1.jpg"), 120, 90);
        picture(new File(files, "2.jpg"), 120, 90);
        FrameEditorActivity editor = Screens.editor(0, 0);
        ImageView slot = editor.findViewById(R.id.user_picture1);
        Matrix expected = new Matrix(slot.getImageMatrix());
        touch(slot, MotionEvent.ACTION_DOWN, 10, 10);
        touch(slot, MotionEvent.ACTION_MOVE, 40, 30);
        touch(slot, MotionEvent.ACTION_UP, 40, 30);
        // The finger moved from (10, 10) to (40, 30), so the picture shifts by (30, 20) on top of
        // its starting matrix.
        expected.postTranslate(30, 20);
        assertArrayEquals(values(expected), values(slot.getImageMatrix()), 0.01f);

        slot = editor.findViewById(R.id.user_picture2);
        // Each gesture is checked against the matrix the slot had just before it started.
        expected = new Matrix(slot.getImageMatrix());
        touch(slot, MotionEvent.ACTION_DOWN, 50, 50);
        // The second finger goes down, and its pointer index 1 is packed into the upper bits of
        // the action.
        touch(slot, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 150, 50);
        // Pointer 0 stays at (50, 50) while pointer 1 moves from (150, 50) to (50, 250).
        touch(slot, MotionEvent.ACTION_MOVE, 50, 50, 50, 250);
        // Spacing 100 to 200 doubles it about the first midpoint; the pair turns from 180 to -90 degrees.
        expected.postScale(2, 2, 100, 50);
        // The change in angle is -90 - 180 = -270 degrees, turned about the view's centre rather
        // than the fingers' midpoint.
        expected.postRotate(-270, slot.getMeasuredWidth() / 2, slot.getMeasuredHeight() / 2);
        assertArrayEquals(values(expected), values(slot.getImageMatrix()), 0.01f);
    }

    @Test
    public void doneWithAnEmptySlotAsksForPictures() throws Exception {
        FrameEditorActivity editor = Screens.editor(0, 0);
        // Only one of the frame's two slots gets a picture.
        picture(new File(editor.getFilesDir(), "1.jpg"), 120, 90);
        tap(editor, R.id.collagedone, 50);
        // Done refuses while any slot is empty, and the editor stays open.
        assertEquals("Please add frame images", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void doneWithEverySlotFilledSavesTheCollageAndOpensTheShareScreen() throws Exception {
        FrameEditorActivity editor = Screens.editor(0, 0);
        picture(new File(editor.getFilesDir(), "1.jpg"), 120, 90);
        // Both slots of frame 0 are filled.
        picture(new File(editor.getFilesDir(), "2.jpg"), 120, 90);
        tap(editor, R.id.collagedone, 50);

        // Collages are saved in the appName folder of external storage, one file per save.
        File[] saved = new File(Environment.getExternalStorageDirectory(), MainActivity.appName).listFiles();
        assertEquals(1, saved.length);
        // Collages from tree frames are saved as CollageFrameFrTree followed by digits.
        assertTrue(saved[0].getName().matches("CollageFrameFrTree\\d+\\.jpg"));
        assertNotNull(BitmapFactory.decodeFile(saved[0].getAbsolutePath()));
        assertTrue(editor.isFinishing());
        ShareFrameImageActivity share = follow(editor, ShareFrameImageActivity.class);
        // The share screen receives the saved file's path.
        assertEquals(saved[0].getAbsolutePath(), share.imagePath);
    }

    @Test
    public void aSaveThatFailsSaysSoAndStaysInTheEditor() throws Exception {
        FrameEditorActivity editor = Screens.editor(0, 0);
        picture(new File(editor.getFilesDir(), "1.jpg"), 120, 90);
        picture(new File(editor.getFilesDir(), "2.jpg"), 120, 90);
        File folder = new File(Environment.getExternalStorageDirectory(), MainActivity.appName);
        folder.getParentFile().mkdirs();
        // A plain file sits where the folder should be, so the collage cannot be written inside
        // it.
        assertTrue(folder.createNewFile());
        tap(editor, R.id.collagedone, 50);
        // The failure shows as a toast and the editor stays open.
        assertEquals("Collage frame not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void otherCategoriesSaveUnderTheirName() throws Exception {
        FrameEditorActivity editor = Screens.editor(1, 0);
        picture(new File(editor.getFilesDir(), "1.jpg"), 120, 90);
        picture(new File(editor.getFilesDir(), "2.jpg"), 120, 90);
        tap(editor, R.id.collagedone, 50);
        File[] saved = new File(Environment.getExternalStorageDirectory(), MainActivity.appName).listFiles();
        // Category 1 saves its collages as CollageFrameFlat followed by digits.
        assertTrue(saved[0].getName().matches("CollageFrameFlat\\d+\\.jpg"));
    }

    @Test
    public void backClosesTheTutorialFirstThenReturnsToTheFrameList() {
        FrameEditorActivity editor = Screens.editor(4, 1);
        // The first back press only takes the tutorial down.
        editor.onBackPressed();
        assertNull(tutorial(editor));
        assertFalse(editor.isFinishing());

        tap(editor, R.id.collageback, 50);
        assertTrue(editor.isFinishing());
        // The frame list reopens on the editor's category, 4, with its 12 frames.
        FramesListActivity list = follow(editor, FramesListActivity.class);
        assertEquals(4, FramesListActivity.categoryIndex);
        assertEquals(12, list.currentFrames.length);
    }

    @Test
    public void sampleSizeIsThePowerOfTwoThatKeepsBothSidesAtTheRequestedSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // For 4000x3000, the halves 2000 and 1500 pass at factor 1, then 1000 and 750 fail at 2,
        // so the result is 2.
        assertEquals(2, ImageUtils.calculateInSampleSize(options, 800, 800));
        options.outWidth = 3200;
        options.outHeight = 3200;
        assertEquals(4, ImageUtils.calculateInSampleSize(options, 800, 800));
        options.outWidth = 900;
        // Half of 900 is 450, already below 800, so the picture is not shrunk.
        assertEquals(1, ImageUtils.calculateInSampleSize(options, 800, 800));
    }
}
