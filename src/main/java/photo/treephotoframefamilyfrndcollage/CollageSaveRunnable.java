/*
 * Saves the edited collage as a JPEG and passes it to the share screen. It does so only when the
 * activity's hasAllPictures returns true. In that case it renders mainFrameLayout through the
 * drawing cache and writes the bitmap into a folder named by MainActivity.appName in external
 * storage. It then asks the media scanner to index the file, opens ShareFrameImageActivity with
 * the path, finishes the editor and shows the interstitial if one is loaded. Each outcome ends in
 * a toast: saved, not saved, or a request to add images.
 */
package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import photo.treephotoframefamilyfrndcollage.CollageCommon.FrameSelection;

class CollageSaveRunnable implements Runnable
{
    final SaveButtonListener saveButtonListener;
    CollageSaveRunnable(final SaveButtonListener saveButtonListener)
    {
        this.saveButtonListener = saveButtonListener;
    }

    @Override
    public void run() {
        // If any picture is missing, nothing is rendered or written, and the else branch only
        // shows a toast.
        if (this.saveButtonListener.activity.hasAllPictures()) {

            // render the frame layout into a bitmap
            this.saveButtonListener.activity.mainFrameLayout.setDrawingCacheEnabled(true);
            // The drawing cache has to be switched on before getDrawingCache is called. The bitmap
            // is taken from it before the cache is switched off again on the next line.
            Bitmap collage = Bitmap.createBitmap(this.saveButtonListener.activity.mainFrameLayout.getDrawingCache());
            this.saveButtonListener.activity.mainFrameLayout.setDrawingCacheEnabled(false);
            // The folder is the external storage root plus MainActivity.appName. mkdirs also
            // creates any missing parent folders.
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + MainActivity.appName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = null;
            // Only the file name depends on the category. Category 0 uses the fixed prefix
            // CollageFrameFrTree, categories 1 to 7 add categoryNames at that index, and any other
            // value falls back to categoryNames[0]. The millisecond timestamp keeps names apart;
            // for example, category 3 gives CollageFrame, then categoryNames[3], then the time,
            // then .jpg.
            switch (FrameSelection.selectedCategory) {
                case 0:
                    file = new File(dir.getAbsolutePath() + "/CollageFrameFrTree" + System.currentTimeMillis() + ".jpg");
                    break;
                case 1:
                    file = new File(dir.getAbsolutePath() + "/CollageFrame" + FramesCategoryActivity.categoryNames[1] + System.currentTimeMillis() + ".jpg");
                    break;
                case 2:
                    file = new File(dir.getAbsolutePath() + "/CollageFrame" + FramesCategoryActivity.categoryNames[2] + System.currentTimeMillis() + ".jpg");
                    break;
                case 3:
                    file = new File(dir.getAbsolutePath() + "/CollageFrame" + FramesCategoryActivity.categoryNames[3] + System.currentTimeMillis() + ".jpg");
                    break;
                case 4:
                    file = new File(dir.getAbsolutePath() + "/CollageFrame" + FramesCategoryActivity.categoryNames[4] + System.currentTimeMillis() + ".jpg");
                    break;
                case 5:
                    file = new File(dir.getAbsolutePath() + "/CollageFrame" + FramesCategoryActivity.categoryNames[5] + System.currentTimeMillis() + ".jpg");
                    break;
                case 6:
                    file = new File(dir.getAbsolutePath() + "/CollageFrame" + FramesCategoryActivity.categoryNames[6] + System.currentTimeMillis() + ".jpg");
                    break;
                case 7:
                    file = new File(dir.getAbsolutePath() + "/CollageFrame" + FramesCategoryActivity.categoryNames[7] + System.currentTimeMillis() + ".jpg");
                    break;
                default:
                    file = new File(dir.getAbsolutePath() + "/CollageFrame" + FramesCategoryActivity.categoryNames[0] + System.currentTimeMillis() + ".jpg");
                    break;
            }
            try {
                // try-with-resources closes the stream even when compress throws, and that
                // exception still reaches the catch below.
                file.createNewFile();
                // Quality 90 of 100.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    collage.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                Toast.makeText(this.saveButtonListener.activity, "Collage frame saved", Toast.LENGTH_SHORT).show();

                // Indexes the new file so that gallery apps can list it. The scan's completion
                // callback goes to SaveScanCompletedListener.
                MediaScannerConnection.scanFile(this.saveButtonListener.activity, new String[]{file.getAbsolutePath()}, null, new SaveScanCompletedListener(this));


                // ShareFrameImageActivity receives the file's absolute path under the extra key
                // ipath.
                this.saveButtonListener.activity.startActivity(new Intent(this.saveButtonListener.activity, ShareFrameImageActivity.class).putExtra("ipath", file.getAbsolutePath()));

                // The editor is finished before the ad check. The interstitial is shown only if it
                // has already loaded; otherwise a debug line is logged and the code does not wait
                // for it.
                this.saveButtonListener.activity.finish();
                if (this.saveButtonListener.activity.interstitialAd.isLoaded()) {
                    this.saveButtonListener.activity.interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            } catch (Exception e) {
                // Any exception from creating, writing, scanning or starting the share screen ends
                // here with the failure toast. A file that was already written stays on disk.
                Toast.makeText(this.saveButtonListener.activity, "Collage frame not saved", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.saveButtonListener.activity, "Please add frame images", Toast.LENGTH_SHORT).show();
        }
    }
}
