/*
 * Shows the frames of one category as a two-column grid of drawable resources. onCreate reads the
 * category index from the launching intent's curcat extra into the static categoryIndex, sets the
 * title from FramesCategoryActivity.categoryNames, and uses a switch to pick one of eight fixed
 * resource arrays as currentFrames. FrameListAdapter then binds one image cell per array entry,
 * with the static selectedPosition marking the bordered cell. A tap on a frame is handed to
 * FramesListClickListener with its position, and the back key opens FramesCategoryActivity.
 */
package photo.treephotoframefamilyfrndcollage;

import android.app.Activity;
import android.content.Intent;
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
import com.google.android.gms.ads.MobileAds;

public class FramesListActivity extends Activity {
    RecyclerView recyclerView;
    /**
     * Position drawn with the tree_border background; -1 matches no position, so every cell gets
     * tree_border_white.
     */
    public static int selectedPosition = -1;
    /**
     * Static, so it keeps its last value when this screen starts without extras; it indexes both
     * categoryNames and the switch in onCreate, valid range 0 to 7.
     */
    public static int categoryIndex;
    ImageView backButton;
    CollageTextView textHelper;
    /**
     * Points at one of the eight arrays below; in the code shown, only the switch in onCreate sets
     * it.
     */
    Integer[] currentFrames;
    ImageLoader imageLoader;
    TextView titleView;
    /**
     * Tree has 18 frames and every other category has 12; the arrays are declared in the same
     * order as categoryNames.
     */
    Integer[] treeFrames = new Integer[]{R.drawable.tree_cat011,
            R.drawable.tree_cat012, R.drawable.tree_cat013, R.drawable.tree_cat014, R.drawable.tree_cat015, R.drawable.tree_cat016,
            R.drawable.tree_cat017, R.drawable.tree_cat018, R.drawable.tree_cat019, R.drawable.tree_cat110, R.drawable.tree_cat111, R.drawable.tree_cat112,
            R.drawable.tree_cat113, R.drawable.tree_cat114, R.drawable.tree_cat115, R.drawable.tree_cat116, R.drawable.tree_cat117, R.drawable.tree_cat118
    };
    Integer[] flatFrames = new Integer[]{R.drawable.tree_cat021,
            R.drawable.tree_cat022, R.drawable.tree_cat023, R.drawable.tree_cat024, R.drawable.tree_cat025, R.drawable.tree_cat026,
            R.drawable.tree_cat027, R.drawable.tree_cat028, R.drawable.tree_cat029, R.drawable.tree_cat210, R.drawable.tree_cat211, R.drawable.tree_cat212
    };
    Integer[] vintageFrames = new Integer[]{R.drawable.tree_cat031,
            R.drawable.tree_cat032, R.drawable.tree_cat033, R.drawable.tree_cat034, R.drawable.tree_cat035, R.drawable.tree_cat036,
            R.drawable.tree_cat037, R.drawable.tree_cat038, R.drawable.tree_cat039, R.drawable.tree_cat310, R.drawable.tree_cat311, R.drawable.tree_cat312
    };
    Integer[] loveFrames = new Integer[]{R.drawable.tree_cat041,
            R.drawable.tree_cat042, R.drawable.tree_cat043, R.drawable.tree_cat044, R.drawable.tree_cat045, R.drawable.tree_cat046,
            R.drawable.tree_cat047, R.drawable.tree_cat048, R.drawable.tree_cat049, R.drawable.tree_cat410, R.drawable.tree_cat411, R.drawable.tree_cat412
    };
    Integer[] christmasFrames = new Integer[]{R.drawable.tree_cat051,
            R.drawable.tree_cat052, R.drawable.tree_cat053, R.drawable.tree_cat054, R.drawable.tree_cat055, R.drawable.tree_cat056,
            R.drawable.tree_cat057, R.drawable.tree_cat058, R.drawable.tree_cat059, R.drawable.tree_cat510, R.drawable.tree_cat511, R.drawable.tree_cat512
    };
    Integer[] waterColorFrames = new Integer[]{R.drawable.tree_cat061,
            R.drawable.tree_cat062, R.drawable.tree_cat063, R.drawable.tree_cat064, R.drawable.tree_cat065, R.drawable.tree_cat066,
            R.drawable.tree_cat067, R.drawable.tree_cat068, R.drawable.tree_cat069, R.drawable.tree_cat610, R.drawable.tree_cat611, R.drawable.tree_cat612
    };
    Integer[] modernFrames = new Integer[]{R.drawable.tree_cat071,
            R.drawable.tree_cat072, R.drawable.tree_cat073, R.drawable.tree_cat074, R.drawable.tree_cat075, R.drawable.tree_cat076,
            R.drawable.tree_cat077, R.drawable.tree_cat078, R.drawable.tree_cat079, R.drawable.tree_cat710, R.drawable.tree_cat711, R.drawable.tree_cat712
    };
    Integer[] springFrames = new Integer[]{R.drawable.tree_cat081,
            R.drawable.tree_cat082, R.drawable.tree_cat083, R.drawable.tree_cat084, R.drawable.tree_cat085, R.drawable.tree_cat086,
            R.drawable.tree_cat087, R.drawable.tree_cat088, R.drawable.tree_cat089, R.drawable.tree_cat810, R.drawable.tree_cat811, R.drawable.tree_cat812
    };

    private AdView adView;

    @Override
    protected void onDestroy() {
        // The banner holds its loader and web view until it is destroyed.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Instead of the default back behaviour, starts a new FramesCategoryActivity and finishes
        // this one, so back from here always lands on the category grid.
        Intent intent = new Intent(FramesListActivity.this, FramesCategoryActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frameslist);


        // The SDK is initialized with the app id before the banner request is built.
        MobileAds.initialize(this, getString(R.string.app_id));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        backButton = findViewById(R.id.collageback);
        titleView = findViewById(R.id.framecategoryname);
        recyclerView = findViewById(R.id.category_recycler_view);


        textHelper = new CollageTextView(this);
        Intent intent = getIntent();
        // When there is no intent or no extras, both checks leave categoryIndex and the title as
        // they were.
        if (intent != null) {
            if (intent.getExtras() != null) {
                // A missing curcat with other extras present falls back to 0, the Tree category;
                // for example, curcat 5 sets the title to Water Color Frames.
                categoryIndex = intent.getIntExtra("curcat", 0);
                titleView.setText(FramesCategoryActivity.categoryNames[categoryIndex] + " Frames");
            }
        }



        // Same singleton setup as in FramesCategoryActivity; the first init in the process is kept
        // and later calls leave it unchanged.
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        DisplayImageOptions options = builder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        configBuilder.defaultDisplayImageOptions(options);
        ImageLoaderConfiguration config = configBuilder.build();
        imageLoader.init(config);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Cases 0 to 7 follow the order of categoryNames; for example, categoryIndex 3 gives
        // loveFrames with its 12 entries.
        switch (categoryIndex) {
            case 0:
                currentFrames = treeFrames;
                break;
            case 1:
                currentFrames = flatFrames;
                break;
            case 2:
                currentFrames = vintageFrames;
                break;
            case 3:
                currentFrames = loveFrames;
                break;
            case 4:
                currentFrames = christmasFrames;
                break;
            case 5:
                currentFrames = waterColorFrames;
                break;
            case 6:
                currentFrames = modernFrames;
                break;
            case 7:
                currentFrames = springFrames;
                break;
        }

        FrameListAdapter adapter = new FrameListAdapter();
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new ListBackClickListener(this));
    }

    class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.FrameListViewHolder> {
        final FramesListActivity activity = FramesListActivity.this;

        @Override
        public FrameListAdapter.FrameListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_listrow, parent, false);
            return new FrameListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final FrameListAdapter.FrameListViewHolder holder, final int position) {
            // Both branches set a background, because a recycled holder otherwise keeps the border
            // of its previous position.
            if (selectedPosition == position)
                holder.container.setBackgroundResource(R.drawable.tree_border);
            else
                holder.container.setBackgroundResource(R.drawable.tree_border_white);
            // The row layout is shared with the category grid, and frame cells hide its name
            // label.
            holder.nameView.setVisibility(View.GONE);
            // Resource ids are set directly on the ImageView, so these thumbnails do not go
            // through ImageLoader or its caches.
            holder.thumbnail.setImageResource(currentFrames[position]);
            // A new listener per bind carries the position this holder now shows.
            holder.thumbnail.setOnClickListener(new FramesListClickListener(this, position));

        }

        @Override
        public int getItemCount() {
            // This gives 18 cells for Tree and 12 for each other category.
            return currentFrames.length;
        }

        public class FrameListViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout container;
            public ImageView thumbnail;
            TextView nameView;

            public FrameListViewHolder(View view) {
                super(view);
                container = view.findViewById(R.id.categoryparent);
                thumbnail = view.findViewById(R.id.categoryimage);
                nameView = view.findViewById(R.id.categoryname);
                // The label font comes from textHelper, which onCreate builds before setting the
                // adapter, so it exists when holders are created.
                nameView.setTypeface(textHelper.getCommonTypeface());
            }
        }


    }
}
