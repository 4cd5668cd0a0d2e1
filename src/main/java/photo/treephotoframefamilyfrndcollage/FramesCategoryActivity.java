/*
 * Shows the frame categories as a two-column grid of cover images read from the sampleframes
 * folder in internal storage, each labelled with the matching entry of categoryNames. onCreate
 * starts the ads, configures the shared ImageLoader, collects the sorted file paths into
 * framePaths and hands them to CategoryAdapter, which binds one cell per path. The static
 * selectedIndex, reset to -1 by SampleFramesLauncher before this screen opens, picks which cell
 * gets the highlight colour. Tapping a cover goes to a FramesCategoryClickListener that carries
 * the adapter and the cell's position.
 */
package photo.treephotoframefamilyfrndcollage;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import photo.treephotoframefamilyfrndcollage.CollageCommon.CollageTextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FramesCategoryActivity extends Activity {
    /**
     * Index i labels the i-th cover after sorting and matches case i of the switch in
     * FramesListActivity, so all three must stay in the same order.
     */
    public static String[] categoryNames = new String[]{"Tree",
            "Flat", "Vintage", "Love", "Christmas", "Water Color",
            "Modern", "Spring"};
    InterstitialAd interstitialAd;
    RecyclerView recyclerView;
    ImageView backButton;
    CollageTextView textHelper;
    /**
     * Position of the highlighted cell; -1 matches no position, so no cell is highlighted. Static,
     * so it survives between instances of this screen.
     */
    static int selectedIndex = -1;
    File[] sampleFiles;

    ImageLoader imageLoader;
    ArrayList<String> framePaths =
            new ArrayList<>();
    private AdView adView;

    @Override
    protected void onDestroy() {
        // The banner holds its loader and web view until it is destroyed.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames_category);


        // The SDK is initialized with the app id before the interstitial and banner requests below
        // are built.
        MobileAds.initialize(this, getString(R.string.app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        // Begin loading your interstitial.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialLoadListener(this));


        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        backButton = findViewById(R.id.collageback);
        recyclerView = findViewById(R.id.category_recycler_view);
        textHelper = new CollageTextView(this);
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Memory and disk caching plus EXIF orientation handling become the defaults for every
        // displayImage call that passes no options of its own.
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        DisplayImageOptions options = builder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        configBuilder.defaultDisplayImageOptions(options);
        ImageLoaderConfiguration config = configBuilder.build();
        // ImageLoader is a process-wide singleton and FramesListActivity builds the same
        // configuration; once one init has run, the library keeps that configuration and ignores
        // later calls.
        imageLoader.init(config);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        File collageDir = new File(getFilesDir() + "/sampleframes");
        if (!collageDir.exists()) {
            collageDir.mkdirs();
        }
        // If mkdirs failed or a plain file has this name, this is false, framePaths stays empty
        // and the grid shows no cells.
        if (collageDir.isDirectory()) {
            // listFiles() returns null on an I/O error and gives no fixed ordering, so the files are
            // sorted by name: cover1 to cover8 then line up with categoryNames.
            sampleFiles = collageDir.listFiles();
            if (sampleFiles != null) {
                Arrays.sort(sampleFiles);
                for (int i = 0; i < sampleFiles.length; i++) {
                    if (sampleFiles[i].isFile()) {
                        framePaths.add(sampleFiles[i].getAbsolutePath());
                    }
                }
            }
        }
        CategoryAdapter adapter = new CategoryAdapter();
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(new CategoryBackClickListener(this));
    }

    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        final FramesCategoryActivity activity = FramesCategoryActivity.this;

        @Override
        public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_listrow, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CategoryAdapter.CategoryViewHolder holder, final int position) {
            // Every cell is repainted on bind, since a recycled holder otherwise keeps the colour
            // of the position it showed before.
            if (selectedIndex == position)
                holder.container.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            else
                holder.container.setBackgroundColor(Color.BLACK);
            holder.nameView.setText(categoryNames[position]);
            String decoded = Uri.decode(Uri.fromFile(new File(framePaths.get(position))).toString());
            ImageLoader.getInstance().displayImage(decoded, holder.thumbnail);
            // A new listener per bind carries the position this holder now shows.
            holder.thumbnail.setOnClickListener(new FramesCategoryClickListener(this, position));

        }

        @Override
        public int getItemCount() {
            // One cell per file found, so the count follows the folder's contents, not the length
            // of categoryNames.
            return framePaths.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout container;
            public ImageView thumbnail;
            TextView nameView;

            public CategoryViewHolder(View view) {
                super(view);
                container = view.findViewById(R.id.categoryparent);
                thumbnail = view.findViewById(R.id.categoryimage);
                nameView = view.findViewById(R.id.categoryname);
                nameView.setTypeface(textHelper.getCommonTypeface());
            }
        }
    }
}
