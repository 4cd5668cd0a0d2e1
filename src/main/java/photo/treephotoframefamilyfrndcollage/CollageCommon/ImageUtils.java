/*
 * Holds shared sizes and helpers for loading pictures into frames. getFrameLayoutId maps the
 * category and frame index kept in FrameSelection to a layout resource, using a table with eight
 * rows. calculateInSampleSize chooses how far to shrink a picture while it is decoded. getRealPath
 * turns a picked picture's URI into a file path, and copyFile duplicates a file byte for byte.
 */
package photo.treephotoframefamilyfrndcollage.CollageCommon;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import photo.treephotoframefamilyfrndcollage.R;

/**
 * Picture and frame helpers shared by the editor and its listeners.
 */
public class ImageUtils {
    /**
     * Screen width in pixels, published by the editor.
     */
    public static int screenWidth;
    /**
     * Size in pixels that slot pictures are decoded to, at the least.
     */
    public static int fixedSize = 800;

    /**
     * One layout per frame, in the order of the editor's frame arrays.
     */
    static final int[][] FRAME_LAYOUTS = {
            {
                    R.layout.frame_cat011, R.layout.frame_cat012, R.layout.frame_cat013, R.layout.frame_cat014,
                    R.layout.frame_cat015, R.layout.frame_cat016, R.layout.frame_cat017, R.layout.frame_cat018,
                    R.layout.frame_cat019, R.layout.frame_cat110, R.layout.frame_cat111, R.layout.frame_cat112,
                    R.layout.frame_cat113, R.layout.frame_cat114, R.layout.frame_cat115, R.layout.frame_cat116,
                    R.layout.frame_cat117, R.layout.frame_cat118
            },
            {
                    R.layout.frame_cat021, R.layout.frame_cat022, R.layout.frame_cat023, R.layout.frame_cat024,
                    R.layout.frame_cat025, R.layout.frame_cat026, R.layout.frame_cat027, R.layout.frame_cat028,
                    R.layout.frame_cat029, R.layout.frame_cat210, R.layout.frame_cat211, R.layout.frame_cat212
            },
            {
                    R.layout.frame_cat031, R.layout.frame_cat032, R.layout.frame_cat033, R.layout.frame_cat034,
                    R.layout.frame_cat035, R.layout.frame_cat036, R.layout.frame_cat037, R.layout.frame_cat038,
                    R.layout.frame_cat039, R.layout.frame_cat310, R.layout.frame_cat311, R.layout.frame_cat312
            },
            {
                    R.layout.frame_cat041, R.layout.frame_cat042, R.layout.frame_cat043, R.layout.frame_cat044,
                    R.layout.frame_cat045, R.layout.frame_cat046, R.layout.frame_cat047, R.layout.frame_cat048,
                    R.layout.frame_cat049, R.layout.frame_cat410, R.layout.frame_cat411, R.layout.frame_cat412
            },
            {
                    R.layout.frame_cat051, R.layout.frame_cat052, R.layout.frame_cat053, R.layout.frame_cat054,
                    R.layout.frame_cat055, R.layout.frame_cat056, R.layout.frame_cat057, R.layout.frame_cat058,
                    R.layout.frame_cat059, R.layout.frame_cat510, R.layout.frame_cat511, R.layout.frame_cat512
            },
            {
                    R.layout.frame_cat061, R.layout.frame_cat062, R.layout.frame_cat063, R.layout.frame_cat064,
                    R.layout.frame_cat065, R.layout.frame_cat066, R.layout.frame_cat067, R.layout.frame_cat068,
                    R.layout.frame_cat069, R.layout.frame_cat610, R.layout.frame_cat611, R.layout.frame_cat612
            },
            {
                    R.layout.frame_cat071, R.layout.frame_cat072, R.layout.frame_cat073, R.layout.frame_cat074,
                    R.layout.frame_cat075, R.layout.frame_cat076, R.layout.frame_cat077, R.layout.frame_cat078,
                    R.layout.frame_cat079, R.layout.frame_cat710, R.layout.frame_cat711, R.layout.frame_cat712
            },
            {
                    R.layout.frame_cat081, R.layout.frame_cat082, R.layout.frame_cat083, R.layout.frame_cat084,
                    R.layout.frame_cat085, R.layout.frame_cat086, R.layout.frame_cat087, R.layout.frame_cat088,
                    R.layout.frame_cat089, R.layout.frame_cat810, R.layout.frame_cat811, R.layout.frame_cat812
            }
    };

    /**
     * Layout of the frame that FrameSelection names.
     */
    public static int getFrameLayoutId() {
        // The row is the category and the column is the frame. The first row has 18 layouts and
        // the other seven have 12 each, so an index past those bounds throws
        // ArrayIndexOutOfBoundsException.
        return FRAME_LAYOUTS[FrameSelection.selectedCategory][FrameSelection.frameIndex];
    }

    /**
     * Largest power of two that keeps both sides at or above the requested size, so 4000x3000
     * asked for 800x800 gives 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Needs outWidth and outHeight from a bounds-only decode; with zero sizes the loop never
        // runs and 1 comes back. Halving first means the last factor that passes still leaves each
        // side at or above the requested size.
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        int inSampleSize = 1;
        // Trace for 3200x3200 asked for 800x800: both halves are 1600, factor 1 passes, 2 passes
        // since 800 >= 800, and 4 fails at 400, so the result is 4.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * File path behind a picked picture: a file URI's own path, or MediaStore's data column for a
     * content URI; null when the provider has no such row.
     */
    public static String getRealPath(Context context, Uri uri) {
        // A file URI already holds the path, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources accepts a null cursor and closes a real one on every way out of the
        // block.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider's result lacks
            // the data column.
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
    }

    public static void copyFile(File source, File destination) throws IOException {
        // FileOutputStream creates or truncates the destination; closing each channel also closes
        // its stream.
        try (FileChannel in = new FileInputStream(source).getChannel();
             FileChannel out = new FileOutputStream(destination).getChannel()) {
            // Copies from position 0 across the source's whole length, as measured when size() was
            // read.
            in.transferTo(0, in.size(), out);
        }
    }
}
