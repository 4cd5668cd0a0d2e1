/*
 * Runs the frame-editing screen: it inflates the chosen frame layout into a container, wires up to
 * six photo slots with their add buttons, and shows a horizontal strip of frame thumbnails for the
 * current category. A picked picture is copied into the app's files directory as N.jpg for slot N
 * and handed to CropFrameActivity. The cropped result is then decoded at reduced size, turned
 * upright by its EXIF tag and placed in its slot. Pictures already saved as N.jpg are restored the
 * same way when the screen opens, and hasAllPictures tests those same files. Slot matrices, touch
 * points and the two-finger helpers are static, so the touch listener classes share one set of
 * state.
 */
package photo.treephotoframefamilyfrndcollage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import photo.treephotoframefamilyfrndcollage.CollageCommon.CollageCanvasView;
import photo.treephotoframefamilyfrndcollage.CollageCommon.FrameSelection;
import photo.treephotoframefamilyfrndcollage.CollageCommon.ImageUtils;
import photo.treephotoframefamilyfrndcollage.CollageCommon.RippleBackground;
import photo.treephotoframefamilyfrndcollage.CollageCommon.SharedPrefsHelper;
import photo.treephotoframefamilyfrndcollage.CropImageUtils.CropFrameActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * The activity owns every view reference and all slot state, and each listener class gets the
 * activity through its constructor.
 */
public class FrameEditorActivity extends Activity {
    static float[] pinchStartPoints;
    SharedPrefsHelper prefs;
    /**
     * Two-finger gesture values are static, so every slot touch listener sees one shared copy.
     * They start at a spacing of 1 and angles of 0 until a pinch writes real values.
     */
    static float pinchStartSpacing = 1f;
    static float pinchAngle = 0f;
    static float pinchStartAngle = 0f;
    RecyclerView framesRecyclerView;
    FrameLayout mainFrameLayout;
    /**
     * Each slot has a working matrix and a saved matrix, paired by number: slot1Matrix with
     * slot1SavedMatrix, and so on up to slot 6. Because they are static, they outlive this
     * activity instance and are shared by every instance and every class that reads them.
     */
    public static Matrix slot1Matrix = new Matrix();
    static Matrix slot1SavedMatrix = new Matrix();
    static Matrix slot2SavedMatrix = new Matrix();
    static Matrix slot3SavedMatrix = new Matrix();
    static Matrix slot4SavedMatrix = new Matrix();
    static Matrix slot5SavedMatrix = new Matrix();
    static Matrix slot6SavedMatrix = new Matrix();
    public static Matrix slot2Matrix = new Matrix();
    public static Matrix slot3Matrix = new Matrix();
    public static Matrix slot4Matrix = new Matrix();
    public static Matrix slot5Matrix = new Matrix();
    public static Matrix slot6Matrix = new Matrix();
    /**
     * Each slot has a drag start point and a pinch centre. getMidpoint writes into a PointF in
     * place, so these objects can be reused on every gesture instead of being replaced.
     */
    static PointF slot1DragStart = new PointF();
    static PointF slot1PinchCenter = new PointF();
    static PointF slot2DragStart = new PointF();
    static PointF slot2PinchCenter = new PointF();
    static PointF slot3DragStart = new PointF();
    static PointF slot3PinchCenter = new PointF();
    static PointF slot4DragStart = new PointF();
    static PointF slot4PinchCenter = new PointF();
    static PointF slot5DragStart = new PointF();
    static PointF slot5PinchCenter = new PointF();
    static PointF slot6DragStart = new PointF();
    static PointF slot6PinchCenter = new PointF();
    /**
     * Tap counters are instance fields, unlike the matrices, so they restart at 0 with each new
     * activity instance.
     */
    int slot1TapCount = 0;
    int slot2TapCount = 0;
    int slot3TapCount = 0;
    int slot4TapCount = 0;
    static int touchMode = 6;
    long pressDuration;
    long lastClickTime;
    int slot6TapCount = 0;
    int slot5TapCount = 0;
    ImageView backButton;
    ImageView doneButton;
    ImageView maskPicture;
    ImageView pictureSlot1;
    ImageView pictureSlot2;
    ImageView pictureSlot3;
    ImageView pictureSlot4;
    ImageView pictureSlot5;
    ImageView pictureSlot6;
    ImageView addButton1;
    ImageView addButton2;
    ImageView addButton3;
    ImageView addButton4;
    ImageView addButton5;
    ImageView addButton6;
    int screenWidth;
    int maxDoubleTapDuration = 150;
    ImageView showcaseHandler;
    /**
     * Holds the latest cropped bitmap for each slot, keyed by slot number 1 to 6. Only pictures
     * cropped during this session are put here; pictures restored from disk by loadSavedPictures
     * are not.
     */
    HashMap<Integer, Bitmap> savedBitmaps = new HashMap<>();
    /**
     * Index of the thumbnail drawn with the selected border. The adapter compares it with each
     * position, so a value outside the list, such as the initial -1, highlights no thumbnail.
     */
    static int selectedThumbIndex = -1;
    static int touchedSlot;
    /**
     * Public and static, so code outside this activity can read which slot most recently received
     * a cropped picture.
     */
    public static int lastChosenSlot;
    RippleBackground highlighter;
    CollageCanvasView showcase;
    AnimationDrawable handAnimation;
    ImageView handImageView;
    /**
     * The slot number the pick-and-crop flow targets. onActivityResult reads it to name the copied
     * file and to choose which view gets the cropped bitmap.
     */
    int selectedSlot;
    FrameLayout frameHighlighter;
    InterstitialAd interstitialAd;
    ImageLoader imageLoader;
    LayoutInflater layoutInflater;

    /**
     * One listener instance serves every add button. The tag set on each button in
     * loadSavedPictures tells the buttons apart.
     */
    View.OnClickListener pickClickListener = new PickPictureClickListener(this);

    /**
     * The slot touch listeners are built when the activity object is constructed, before onCreate
     * runs, and each holds this activity. They are attached to the slot views only in
     * loadSavedPictures.
     */
    public View.OnTouchListener firstSlotTouchListener = new PhotoSlot1TouchListener(this);

    public View.OnTouchListener secondSlotTouchListener = new PhotoSlot2TouchListener(this);

    public View.OnTouchListener thirdSlotTouchListener = new PhotoSlot3TouchListener(this);

    /**
     * Returns a copy of the bitmap rotated to match the EXIF orientation stored in the file at
     * filePath. If the tag is missing, the default NORMAL leaves the matrix at identity.
     */
    Bitmap rotateByExif(Bitmap bitmap, String filePath) {
        try {
            //get the exif orientation
            ExifInterface ei = new ExifInterface(filePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            //create a matrix and post rotation based on orientation
            Matrix matrix = new Matrix();
            // Only the three pure rotations are handled. Any other orientation value, such as a
            // mirrored one, leaves the matrix at identity, so the picture keeps its stored layout.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }

            // The rotation swaps sides for 90 and 270 degrees: a 1000x750 bitmap tagged ROTATE_90
            // comes back as 750x1000. The final true asks for filtering while transforming.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
        }
        // Any failure lands here and returns the input unchanged, such as an unreadable file or a
        // null bitmap that makes getWidth throw. A null input therefore yields null.
        return bitmap;
    }

    public View.OnTouchListener fourthSlotTouchListener = new PhotoSlot4TouchListener(this);

    public View.OnTouchListener fifthSlotTouchListener = new PhotoSlot5TouchListener(this);

    public View.OnTouchListener sixthSlotTouchListener = new PhotoSlot6TouchListener(this);

    /**
     * Returns the direction from pointer 1 to pointer 0 in degrees, between -180 and 180. For
     * example, pointer 0 at (100,100) and pointer 1 at (0,0) give atan2(100,100), which is 45.
     * Needs at least two pointers down, because index 1 is read.
     */
    public static float getAngle(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Writes the average of the first two pointers into the given point rather than returning a
     * new one. For example, (0,0) and (200,100) give (100,50).
     */
    public static void getMidpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Straight-line distance between the first two pointers. For example, deltas of 30 and 40 give
     * sqrt(900+1600), which is 50.
     */
    public static float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Finds the slot views and add buttons in the inflated frame, attaches listeners, and fills
     * any slot whose N.jpg already exists in the files directory. A filled slot hides its add
     * button.
     */
    void loadSavedPictures() {
        pictureSlot1 = findViewById(R.id.user_picture1);
        pictureSlot2 = findViewById(R.id.user_picture2);
        pictureSlot3 = findViewById(R.id.user_picture3);
        pictureSlot4 = findViewById(R.id.user_picture4);
        pictureSlot5 = findViewById(R.id.user_picture5);
        pictureSlot6 = findViewById(R.id.user_picture6);
        addButton1 = findViewById(R.id.add_picture1);
        addButton2 = findViewById(R.id.add_picture2);
        addButton3 = findViewById(R.id.add_picture3);
        addButton4 = findViewById(R.id.add_picture4);
        addButton5 = findViewById(R.id.add_picture5);
        addButton6 = findViewById(R.id.add_picture6);

        // Slots 1 and 2 get their listeners with no null check, so every frame layout used here
        // must provide them.
        pictureSlot1.setOnTouchListener(firstSlotTouchListener);
        pictureSlot2.setOnTouchListener(secondSlotTouchListener);
        // Slots 3 to 6 exist only in some frame layouts. A missing view comes back null from
        // findViewById, and its listener and tag are skipped.
        if (pictureSlot3 != null) {
            pictureSlot3.setOnTouchListener(thirdSlotTouchListener);
            addButton3.setTag(3);
            addButton3.setOnClickListener(pickClickListener);
        }
        if (pictureSlot4 != null) {
            pictureSlot4.setOnTouchListener(fourthSlotTouchListener);
            addButton4.setOnClickListener(pickClickListener);
            addButton4.setTag(4);
        }
        if (pictureSlot5 != null) {
            pictureSlot5.setOnTouchListener(fifthSlotTouchListener);
            addButton5.setOnClickListener(pickClickListener);
            addButton5.setTag(5);
        }
        if (pictureSlot6 != null) {
            pictureSlot6.setOnTouchListener(sixthSlotTouchListener);
            addButton6.setOnClickListener(pickClickListener);
            addButton6.setTag(6);
        }

        // Each add button's tag is its slot number, 1 to 6, and all of them share
        // pickClickListener.
        addButton1.setTag(1);
        addButton2.setTag(2);
        addButton1.setOnClickListener(pickClickListener);
        addButton2.setOnClickListener(pickClickListener);

        // Restoring a slot takes two decoding passes. The first reads only the image size, then a
        // sample size is picked against ImageUtils.fixedSize, and the second pass decodes the
        // pixels.
        File pic1file = new File(getFilesDir() + "/1.jpg");
        if (pic1file.exists()) {
            if (pictureSlot1 != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight and returns
                // no bitmap, so no memory is spent on full-size pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pic1file.getAbsolutePath(), options);
                // The decoder divides each side by the sample size and rounds other values down to
                // a power of two. A 4000x3000 file with a sample size of 4 decodes at 1000x750.
                options.inSampleSize = ImageUtils.calculateInSampleSize(options, ImageUtils.fixedSize, ImageUtils.fixedSize);
                // Must be reset to false before the second decodeFile, or that call would also
                // return no bitmap.
                options.inJustDecodeBounds = false;
                Bitmap initialBitmap = BitmapFactory.decodeFile(pic1file.getAbsolutePath(), options);
                Bitmap savedSlot = rotateByExif(initialBitmap, pic1file.getAbsolutePath());
                pictureSlot1.setImageBitmap(savedSlot);
                addButton1.setVisibility(View.GONE);
            }
        }

        // Slots 2 to 6 repeat the same two-pass decode and EXIF rotation, each with its own
        // numbered file and view.
        File pic2file = new File(getFilesDir() + "/2.jpg");
        if (pic2file.exists()) {
            if (pictureSlot2 != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pic2file.getAbsolutePath(), options);
                options.inSampleSize = ImageUtils.calculateInSampleSize(options, ImageUtils.fixedSize, ImageUtils.fixedSize);
                options.inJustDecodeBounds = false;
                Bitmap initialBitmap = BitmapFactory.decodeFile(pic2file.getAbsolutePath(), options);
                Bitmap savedSlot = rotateByExif(initialBitmap, pic2file.getAbsolutePath());
                pictureSlot2.setImageBitmap(savedSlot);
                addButton2.setVisibility(View.GONE);

            }
        }

        File pic3file = new File(getFilesDir() + "/3.jpg");
        if (pic3file.exists()) {
            if (pictureSlot3 != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pic3file.getAbsolutePath(), options);
                options.inSampleSize = ImageUtils.calculateInSampleSize(options, ImageUtils.fixedSize, ImageUtils.fixedSize);
                options.inJustDecodeBounds = false;
                Bitmap initialBitmap = BitmapFactory.decodeFile(pic3file.getAbsolutePath(), options);
                Bitmap savedSlot = rotateByExif(initialBitmap, pic3file.getAbsolutePath());
                pictureSlot3.setImageBitmap(savedSlot);
                addButton3.setVisibility(View.GONE);
            }
        }

        File pic4file = new File(getFilesDir() + "/4.jpg");
        if (pic4file.exists()) {
            if (pictureSlot4 != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pic4file.getAbsolutePath(), options);
                options.inSampleSize = ImageUtils.calculateInSampleSize(options, ImageUtils.fixedSize, ImageUtils.fixedSize);
                options.inJustDecodeBounds = false;
                Bitmap initialBitmap = BitmapFactory.decodeFile(pic4file.getAbsolutePath(), options);
                Bitmap savedSlot = rotateByExif(initialBitmap, pic4file.getAbsolutePath());
                pictureSlot4.setImageBitmap(savedSlot);
                addButton4.setVisibility(View.GONE);
            }
        }

        File pic5file = new File(getFilesDir() + "/5.jpg");
        if (pic5file.exists()) {
            if (pictureSlot5 != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pic5file.getAbsolutePath(), options);
                options.inSampleSize = ImageUtils.calculateInSampleSize(options, ImageUtils.fixedSize, ImageUtils.fixedSize);
                options.inJustDecodeBounds = false;
                Bitmap initialBitmap = BitmapFactory.decodeFile(pic5file.getAbsolutePath(), options);
                Bitmap savedSlot = rotateByExif(initialBitmap, pic5file.getAbsolutePath());
                pictureSlot5.setImageBitmap(savedSlot);
                addButton5.setVisibility(View.GONE);
            }
        }

        File pic6file = new File(getFilesDir() + "/6.jpg");
        if (pic6file.exists()) {
            if (pictureSlot6 != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pic6file.getAbsolutePath(), options);
                options.inSampleSize = ImageUtils.calculateInSampleSize(options, ImageUtils.fixedSize, ImageUtils.fixedSize);
                options.inJustDecodeBounds = false;
                Bitmap initialBitmap = BitmapFactory.decodeFile(pic6file.getAbsolutePath(), options);
                Bitmap savedSlot = rotateByExif(initialBitmap, pic6file.getAbsolutePath());
                pictureSlot6.setImageBitmap(savedSlot);
                addButton6.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns true only when every slot view the current layout provides has its N.jpg file. Slots
     * the layout lacks are skipped, so a two-slot frame checks only 1.jpg and 2.jpg. Only file
     * existence is tested, so a file left from an earlier session also counts.
     */
    boolean hasAllPictures() {
        if (pictureSlot1 != null) {
            File pic1file = new File(getFilesDir() + "/1.jpg");
            if (!pic1file.exists()) {
                return false;
            }
        }
        if (pictureSlot2 != null) {
            File pic2file = new File(getFilesDir() + "/2.jpg");
            if (!pic2file.exists()) {
                return false;
            }
        }
        if (pictureSlot3 != null) {
            File pic3file = new File(getFilesDir() + "/3.jpg");
            if (!pic3file.exists()) {
                return false;
            }
        }
        if (pictureSlot4 != null) {
            File pic4file = new File(getFilesDir() + "/4.jpg");
            if (!pic4file.exists()) {
                return false;
            }
        }
        if (pictureSlot5 != null) {
            File pic5file = new File(getFilesDir() + "/5.jpg");
            if (!pic5file.exists()) {
                return false;
            }
        }
        if (pictureSlot6 != null) {
            File pic6file = new File(getFilesDir() + "/6.jpg");
            if (!pic6file.exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles two steps of the picking flow. Request 101 returns a picked picture, which is copied
     * and sent to cropping. Request 601 returns the crop, which is shown in the slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Bitmap initialBitmap;
        Bitmap savedImage;
        // Results other than RESULT_OK, such as a cancelled picker or crop, are ignored, and the
        // slot keeps whatever it showed before.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {

                if (data != null) {
                    String realPath = ImageUtils.getRealPath(this, data.getData());
                    // A picture with no file behind it, such as one kept only online, can't be copied.
                    if (realPath == null) {
                        Toast.makeText(FrameEditorActivity.this, "Image not available", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The copy is named after the target slot: with selectedSlot 3 it becomes
                    // files/3.jpg. That is the same name loadSavedPictures and hasAllPictures look
                    // for, and it replaces any earlier picture for that slot.
                    File dstPic = new File(getFilesDir() + "/" + selectedSlot + ".jpg");
                    File srcPic = new File(realPath);

                    try {
                        if (!dstPic.exists()) {
                            dstPic.createNewFile();
                        }
                        ImageUtils.copyFile(srcPic, dstPic);
                        // The crop screen gets the copied file's path and an aspect of 3 by 3,
                        // which is square. Its result comes back under request code 601.
                        Intent intent = new Intent(getApplicationContext(), CropFrameActivity.class);
                        intent.putExtra("image-path", dstPic.getAbsolutePath());
                        intent.putExtra("aspectX", 3);
                        intent.putExtra("aspectY", 3);
                        startActivityForResult(intent, 601);
                    } catch (IOException e) {
                        // An empty file left by the failed copy would count the slot as filled.
                        if (dstPic.length() == 0) {
                            dstPic.delete();
                        }
                        Toast.makeText(FrameEditorActivity.this, "Image not available", Toast.LENGTH_SHORT).show();
                    }

                }
            } else if (requestCode == 601) {
                // The cropped file's path is read from the same "image-path" extra key used when
                // the crop was started. If no path is returned, nothing changes.
                String croppedImagePath = data.getStringExtra("image-path");
                if (croppedImagePath != null) {
                    Log.e("fixed_size", ImageUtils.fixedSize + "-");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(croppedImagePath, options);
                    // Uses the same bounds pass, sample size and second decode as
                    // loadSavedPictures, so a fresh crop and a restored one are sized alike.
                    options.inSampleSize = ImageUtils.calculateInSampleSize(options, ImageUtils.fixedSize, ImageUtils.fixedSize);
                    options.inJustDecodeBounds = false;
                    initialBitmap = BitmapFactory.decodeFile(croppedImagePath, options);
                    savedImage = rotateByExif(initialBitmap, croppedImagePath);
                    Log.e("currentSelected", selectedSlot + "-");
                    // Only slot numbers 1 to 6 update a view. Any other value skips the switch but
                    // still reaches the map and lastChosenSlot below.
                    switch (selectedSlot) {
                        case 1:
                            pictureSlot1.setImageBitmap(savedImage);
                            addButton1.setVisibility(View.GONE);
                            break;
                        case 2:
                            pictureSlot2.setImageBitmap(savedImage);
                            addButton2.setVisibility(View.GONE);
                            break;
                        case 3:
                            pictureSlot3.setImageBitmap(savedImage);
                            addButton3.setVisibility(View.GONE);
                            break;
                        case 4:
                            pictureSlot4.setImageBitmap(savedImage);
                            addButton4.setVisibility(View.GONE);
                            break;
                        case 5:
                            pictureSlot5.setImageBitmap(savedImage);
                            addButton5.setVisibility(View.GONE);
                            break;
                        case 6:
                            pictureSlot6.setImageBitmap(savedImage);
                            addButton6.setVisibility(View.GONE);
                            break;
                    }
                    // Records the bitmap as shown, after rotation, and marks this slot as the last
                    // one filled.
                    savedBitmaps.put(selectedSlot, savedImage);
                    lastChosenSlot = selectedSlot;
                }
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: the frame layout is inflated into mainFrameLayout before the
        // tutorial views and the slot views are looked up, so that findViewById can reach views
        // that layout provides.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_editor);

        // Starts loading an interstitial ad right away. AdCloseReloadListener is attached to it
        // with this activity.
        MobileAds.initialize(this, getString(R.string.app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdCloseReloadListener(this));

        backButton = findViewById(R.id.collageback);
        doneButton = findViewById(R.id.collagedone);

        prefs = new SharedPrefsHelper(FrameEditorActivity.this);

        mainFrameLayout = findViewById(R.id.main_frame_layout);
        framesRecyclerView = findViewById(R.id.frames_recycler_view);
        // Thumbnails scroll horizontally, in normal order rather than reversed.
        LinearLayoutManager horizontalNavigation = new LinearLayoutManager(FrameEditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
        framesRecyclerView.setLayoutManager(horizontalNavigation);

        // FrameSelection.selectedCategory picks the thumbnail set. Any value other than 0 to 7 leaves
        // currentFrameIds null, and the adapter's getItemCount would then throw.
        switch (FrameSelection.selectedCategory) {
            case 0:
                currentFrameIds = category0Frames;
                break;
            case 1:
                currentFrameIds = category1Frames;
                break;
            case 2:
                currentFrameIds = category2Frames;
                break;
            case 3:
                currentFrameIds = category3Frames;
                break;
            case 4:
                currentFrameIds = category4Frames;
                break;
            case 5:
                currentFrameIds = category5Frames;
                break;
            case 6:
                currentFrameIds = category6Frames;
                break;
            case 7:
                currentFrameIds = category7Frames;
                break;
        }
        // The frame picked on the previous screen decides which thumbnail starts with the selected
        // border.
        selectedThumbIndex = FrameSelection.frameIndex;
        FrameThumbAdapter frameThumbAdapter = new FrameThumbAdapter();
        framesRecyclerView.setAdapter(frameThumbAdapter);
        // Configures the shared image loader singleton with memory and disk caching and EXIF-aware
        // decoding as its defaults.
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        DisplayImageOptions defaultOptions = builder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(FrameEditorActivity.this);
        configBuilder.defaultDisplayImageOptions(defaultOptions);
        ImageLoaderConfiguration config = configBuilder.build();
        imageLoader.init(config);

        DisplayMetrics dim = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dim);
        // The pixel width of the display is also copied into the static ImageUtils.screenWidth,
        // where other code can read it.
        screenWidth = dim.widthPixels;

        ImageUtils.screenWidth = screenWidth;
        layoutInflater = getLayoutInflater();
        // inflate the layout of the chosen frame into the main container
        int selectedFrameId = ImageUtils.getFrameLayoutId();
        layoutInflater.inflate(selectedFrameId, mainFrameLayout);
        frameHighlighter = findViewById(R.id.frame_highlighter);
        handImageView = findViewById(R.id.handimageview);
        // setOneShot(false) makes the hand animation loop until it is stopped, rather than play
        // once.
        handAnimation = (AnimationDrawable) handImageView.getDrawable();
        handAnimation.setOneShot(false);
        showcaseHandler = findViewById(R.id.showcase_handler);
        // Builds the tutorial overlay around frameHighlighter. The color 0xCC000000 is black at
        // alpha 204 of 255, about 80 percent. The radius and padding are given in dp and converted
        // to pixels: at a density of 2.0, 170 dp becomes 340 px and 7 dp becomes 14 px.
        showcase = CollageCanvasView.create(FrameEditorActivity.this)
                .target(frameHighlighter)
                .overlayColor(0xCC000000)
                .radius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170, getResources().getDisplayMetrics()))
                .textColor(Color.parseColor("#0F76BE"))
                .delay(0)
                .padding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()))
                .contentLayout(R.layout.add_picture_animview);
        maskPicture = findViewById(R.id.user_mask_picture);

        highlighter = findViewById(R.id.image_highlighter);

        // Runs only after the frame layout is inflated, so the slot views it looks up already
        // exist.
        loadSavedPictures();

        doneButton.setOnClickListener(new SaveButtonListener(FrameEditorActivity.this));
        backButton.setOnClickListener(new BackButtonListener(FrameEditorActivity.this));

        // show the tutorial overlay only on the first run
        try {
            // "firstshowcase" defaults to "no" when unset, so a fresh install shows the tutorial.
            // The comparison ignores case. If anything in this block throws, the exception is
            // swallowed and the tutorial views keep the visibility the layout gave them.
            String firstShowcase = prefs.getString("firstshowcase", "no");
            if (firstShowcase.equalsIgnoreCase("no")) {
                showcaseHandler.setVisibility(View.VISIBLE);
                showcase.setButton(R.id.btn, new ShowcaseDismissListener(FrameEditorActivity.this));
                handAnimation.start();
                highlighter.startAnimation();
                showcase.show();
            } else {
                // On later runs, all four tutorial views are hidden, so they neither draw nor take
                // touches.
                showcaseHandler.setVisibility(View.GONE);
                frameHighlighter.setVisibility(View.GONE);
                highlighter.setVisibility(View.GONE);
                handImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Field initializers run when the activity object is constructed, so these arrays are filled
     * before onCreate reads them, even though they are declared below it. This category has 18
     * frames.
     */
    Integer[] category0Frames = new Integer[]{
            R.drawable.tree_cat011,
            R.drawable.tree_cat012,
            R.drawable.tree_cat013,
            R.drawable.tree_cat014,
            R.drawable.tree_cat015,
            R.drawable.tree_cat016,
            R.drawable.tree_cat017,
            R.drawable.tree_cat018,
            R.drawable.tree_cat019,
            R.drawable.tree_cat110,
            R.drawable.tree_cat111,
            R.drawable.tree_cat112,
            R.drawable.tree_cat113,
            R.drawable.tree_cat114,
            R.drawable.tree_cat115,
            R.drawable.tree_cat116,
            R.drawable.tree_cat117,
            R.drawable.tree_cat118

    };

    /**
     * Categories 1 to 7 each hold 12 frames, so their thumbnail strips are shorter than category
     * 0's.
     */
    Integer[] category1Frames = new Integer[]{
            R.drawable.tree_cat021,
            R.drawable.tree_cat022,
            R.drawable.tree_cat023,
            R.drawable.tree_cat024,
            R.drawable.tree_cat025,
            R.drawable.tree_cat026,
            R.drawable.tree_cat027,
            R.drawable.tree_cat028,
            R.drawable.tree_cat029,
            R.drawable.tree_cat210,
            R.drawable.tree_cat211,
            R.drawable.tree_cat212

    };
    Integer[] category2Frames = new Integer[]{
            R.drawable.tree_cat031,
            R.drawable.tree_cat032,
            R.drawable.tree_cat033,
            R.drawable.tree_cat034,
            R.drawable.tree_cat035,
            R.drawable.tree_cat036,
            R.drawable.tree_cat037,
            R.drawable.tree_cat038,
            R.drawable.tree_cat039,
            R.drawable.tree_cat310,
            R.drawable.tree_cat311,
            R.drawable.tree_cat312
    };
    Integer[] category3Frames = new Integer[]{
            R.drawable.tree_cat041,
            R.drawable.tree_cat042,
            R.drawable.tree_cat043,
            R.drawable.tree_cat044,
            R.drawable.tree_cat045,
            R.drawable.tree_cat046,
            R.drawable.tree_cat047,
            R.drawable.tree_cat048,
            R.drawable.tree_cat049,
            R.drawable.tree_cat410,
            R.drawable.tree_cat411,
            R.drawable.tree_cat412
    };
    Integer[] category4Frames = new Integer[]{
            R.drawable.tree_cat051,
            R.drawable.tree_cat052,
            R.drawable.tree_cat053,
            R.drawable.tree_cat054,
            R.drawable.tree_cat055,
            R.drawable.tree_cat056,
            R.drawable.tree_cat057,
            R.drawable.tree_cat058,
            R.drawable.tree_cat059,
            R.drawable.tree_cat510,
            R.drawable.tree_cat511,
            R.drawable.tree_cat512

    };
    Integer[] category5Frames = new Integer[]{
            R.drawable.tree_cat061,
            R.drawable.tree_cat062,
            R.drawable.tree_cat063,
            R.drawable.tree_cat064,
            R.drawable.tree_cat065,
            R.drawable.tree_cat066,
            R.drawable.tree_cat067,
            R.drawable.tree_cat068,
            R.drawable.tree_cat069,
            R.drawable.tree_cat610,
            R.drawable.tree_cat611,
            R.drawable.tree_cat612
    };
    Integer[] category6Frames = new Integer[]{
            R.drawable.tree_cat071,
            R.drawable.tree_cat072,
            R.drawable.tree_cat073,
            R.drawable.tree_cat074,
            R.drawable.tree_cat075,
            R.drawable.tree_cat076,
            R.drawable.tree_cat077,
            R.drawable.tree_cat078,
            R.drawable.tree_cat079,
            R.drawable.tree_cat710,
            R.drawable.tree_cat711,
            R.drawable.tree_cat712
    };
    Integer[] category7Frames = new Integer[]{
            R.drawable.tree_cat081,
            R.drawable.tree_cat082,
            R.drawable.tree_cat083,
            R.drawable.tree_cat084,
            R.drawable.tree_cat085,
            R.drawable.tree_cat086,
            R.drawable.tree_cat087,
            R.drawable.tree_cat088,
            R.drawable.tree_cat089,
            R.drawable.tree_cat810,
            R.drawable.tree_cat811,
            R.drawable.tree_cat812

    };
    /**
     * Points at one of the eight category arrays chosen in onCreate. The adapter reads it for both
     * the item count and the image of each thumbnail.
     */
    Integer[] currentFrameIds;

    /**
     * While the tutorial is animating, the first back press only dismisses it. Otherwise back
     * returns to the frame list with the current category and closes this screen.
     */
    @Override
    public void onBackPressed() {
        // The frame highlight is hidden on every back press, whichever branch follows.
        if (frameHighlighter.getVisibility() == View.VISIBLE) {
            frameHighlighter.setVisibility(View.GONE);
        }
        try {
            // highlighter.isAnimating() is what separates a running tutorial from normal editing.
            if (highlighter.isAnimating()) {
                highlighter.setVisibility(View.GONE);
                highlighter.stopAnimation();
                showcase.hide();
            } else {
                // The category index is passed back under the "curcat" extra, and finish removes
                // this editor from the back stack.
                Intent goToFrames = new Intent(FrameEditorActivity.this, FramesListActivity.class);
                goToFrames.putExtra("curcat", FramesListActivity.categoryIndex);
                startActivity(goToFrames);
                finish();
            }
        } catch (Exception e) {
            // If checking or hiding the tutorial throws, the screen still returns to the frame
            // list, so back always leaves the editor in that case.
            Intent goToFrames = new Intent(FrameEditorActivity.this, FramesListActivity.class);
            goToFrames.putExtra("curcat", FramesListActivity.categoryIndex);
            startActivity(goToFrames);
            finish();
        }
    }

    /**
     * Shows one bordered thumbnail per entry of currentFrameIds. Clicks go to
     * FrameSizeClickListener, which receives this adapter and the thumbnail's position.
     */
    class FrameThumbAdapter extends RecyclerView.Adapter<FrameThumbAdapter.ThumbHolder> {
        final FrameEditorActivity activity = FrameEditorActivity.this;

        @Override
        public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false for attachToRoot leaves adding the row to the RecyclerView, while the
            // parent still supplies layout parameters.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_horizontal_thumb, parent, false);
            ThumbHolder holder = new ThumbHolder(view);
            return holder;
        }

        public class ThumbHolder extends RecyclerView.ViewHolder {
            ImageView frameThumb;
            RelativeLayout thumbContainer;

            public ThumbHolder(View itemView) {
                super(itemView);
                frameThumb = itemView.findViewById(R.id.framethumbimage);
                thumbContainer = itemView.findViewById(R.id.categoryparent);
            }
        }

        @Override
        public void onBindViewHolder(ThumbHolder holder, final int position) {
            // Both backgrounds are set on every bind. RecyclerView reuses holders, so a recycled
            // row would otherwise keep the border from its previous position.
            if (selectedThumbIndex == position) {
                holder.thumbContainer.setBackgroundResource(R.drawable.tree_border);
            } else {
                holder.thumbContainer.setBackgroundResource(R.drawable.tree_border_white);
            }
            holder.frameThumb.setImageResource(currentFrameIds[position]);
            // A new listener is made on each bind, so the position it holds always matches the row
            // currently shown.
            holder.frameThumb.setOnClickListener(new FrameSizeClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // Throws if currentFrameIds is still null, which is why the category switch in
            // onCreate must match a known category.
            return currentFrameIds.length;
        }
    }
}
