/*
 * Shows one saved frame image, passed by path in the "ipath" extra, with banner ad, share, delete
 * and back controls. onBackPressed shows a rate prompt while the stored "rateusval" count is below
 * 2. The prompt's two listeners run delayed tasks that close the dialog and this screen, and the
 * rate-now path raises the count. When the "from" extra equals "adpt" in any case, leaving also
 * opens SavedFramesActivity, whether through the prompt or directly.
 */
package photo.treephotoframefamilyfrndcollage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

import photo.treephotoframefamilyfrndcollage.CollageCommon.SharedPrefsHelper;

public class ShareFrameImageActivity extends Activity
{
    ImageView backButton, frameImage,shareButton ,deleteButton;
    SharedPrefsHelper preferences;
    /**
     * In-memory copy of "rateusval": reloaded on every back press, raised by RateNowRunnable, and
     * written back there.
     */
    int rateUsCount=0;
   
    /**
     * fromSource stays null unless the intent carries extras; null means back only finishes.
     */
    String imagePath,fromSource=null;
    ImageLoader imageLoader;
    
    @Override
    public void onBackPressed()
    {
        
        // Example: a stored 0 shows the prompt, and each tap on rate now adds 1. After the second
        // tap the stored 2 skips the prompt and back closes the screen directly. The close button
        // leaves the count unchanged, so the prompt keeps appearing.
        rateUsCount = preferences.getInt("rateusval", 0);
        if (rateUsCount < 2)
        {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rateus_frame);
            // A transparent dialog window lets the prompt's own layout give its shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            ImageView closeRateDialog = dialog.findViewById(R.id.closerateus);
            TextView rateNowText = dialog.findViewById(R.id.ratenowtext);

            // Both listeners get this activity and the dialog, because their delayed tasks dismiss
            // the dialog and finish the activity.
            closeRateDialog.setOnClickListener(new RateUsCloseListener(ShareFrameImageActivity.this, dialog));

            rateNowText.setOnClickListener(new RateNowClickListener(ShareFrameImageActivity.this, dialog));

            dialog.show();
        }
        else
        {
            if(fromSource!=null)
            {
                if (fromSource.equalsIgnoreCase("adpt"))
                {
                    startActivity(new Intent(ShareFrameImageActivity.this, SavedFramesActivity.class));
                }
            }
            finish();
        }
    }

    private AdView adView;
    @Override
    protected void onDestroy()
    {
        // The banner holds its loader and web view until it is destroyed.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_frameimage);

        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        preferences = new SharedPrefsHelper(ShareFrameImageActivity.this);

        backButton = findViewById(R.id.frame_back);
        frameImage = findViewById(R.id.frame_image);
        shareButton = findViewById(R.id.share_frame);
        deleteButton = findViewById(R.id.delete_frame);

        // Uses the same loader options as SavedFramesActivity: memory and disk cache plus EXIF
        // orientation.
        imageLoader=ImageLoader.getInstance();
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.considerExifParams(true);
        DisplayImageOptions options = optionsBuilder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        configBuilder.defaultDisplayImageOptions(options);
        imageLoader.init(configBuilder.build());

        Intent receivedValues = getIntent();
        if (receivedValues != null)
        {
            if (receivedValues.getExtras() != null)
            {

                imagePath = receivedValues.getStringExtra("ipath");
                fromSource = receivedValues.getStringExtra("from");
                if (imagePath != null)
                {
                    String decoded = Uri.decode(Uri.fromFile(new File(imagePath)).toString());
                    ImageLoader.getInstance().displayImage(decoded, frameImage);
                }

            }

        }
        shareButton.setOnClickListener(new ShareFrameClickListener(ShareFrameImageActivity.this));
        deleteButton.setOnClickListener(new DeleteConfirmListener(ShareFrameImageActivity.this));
        backButton.setOnClickListener(new BackPressListener(ShareFrameImageActivity.this));

    }

    
}
