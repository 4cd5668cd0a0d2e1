/*
 * Loads a downsampled picture into a fixed-ratio crop view; either button then sets a result and
 * finishes the screen.
 */
package photo.treephotoframefamilyfrndcollage.CropImageUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.edmodo.cropper.CropImageView;

import java.io.FileOutputStream;
import java.io.IOException;

import photo.treephotoframefamilyfrndcollage.CollageCommon.ImageUtils;
import photo.treephotoframefamilyfrndcollage.R;

/**
 * Crop screen: shows the picture at "image-path" in a crop frame held to "aspectX":"aspectY".
 * Done writes the crop over that file and answers RESULT_OK with its path; cancel and back
 * answer RESULT_CANCELED.
 */
public class CropFrameActivity extends Activity implements View.OnClickListener {
    CropImageView cropImageView;
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_frame);

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image-path");
        cropImageView = findViewById(R.id.crop_image_view);
        cropImageView.setFixedAspectRatio(true);
        // When the ratio extras are missing, both default to 1, which gives a square crop.
        cropImageView.setAspectRatio(intent.getIntExtra("aspectX", 1), intent.getIntExtra("aspectY", 1));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size, so the sample factor can be chosen before
        // any pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Keeps both sides at or above ImageUtils.fixedSize; a 4000x3000 photo loads at 2000x1500.
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, ImageUtils.fixedSize, ImageUtils.fixedSize);
        options.inJustDecodeBounds = false;
        cropImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath, options));

        findViewById(R.id.crop_done).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.crop_done) {
            Bitmap cropped = cropImageView.getCroppedImage();
            // Writing to imagePath replaces the original file, so the caller gets back the same
            // path it sent, now holding the crop.
            try (FileOutputStream out = new FileOutputStream(imagePath)) {
                // The crop is saved as JPEG at quality 95, whatever format the source was.
                cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
                setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
            } catch (IOException e) {
                // A failed write gives the caller the same result as a cancel.
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        // Both buttons end the screen; the result set above goes back to the caller.
        finish();
    }
}
