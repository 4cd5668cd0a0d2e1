/*
 * Lists frame images saved in the app's folder on external storage, grouped by which category tag
 * their path contains. onCreate sorts each file into one of eight lists and picks one cover per
 * non-empty list. It shows the covers in a two-column grid through CategoryAdapter; FrameAdapter
 * shows one item per framePaths entry with the same image loader. onBackPressed closes the screen
 * when the title reads "My Work" and otherwise puts the category grid back. initImageLoader runs
 * before any adapter is attached, since both adapters display through the ImageLoader singleton.
 */
package photo.treephotoframefamilyfrndcollage;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import java.util.Collections;

public class SavedFramesActivity extends Activity
{
    
    TextView messageText,titleText;
    /**
     * Result of listing the save folder; null when that folder cannot be read.
     */
    File[] files;
    RecyclerView recyclerView;
    /**
     * Holds one path per non-empty category, the cover image shown in the grid. After onCreate its
     * order is the reverse of the category check order, and it backs CategoryAdapter's positions.
     */
    ArrayList<String> coverPaths=new ArrayList<>();
    ArrayList<String> framePaths=new ArrayList<>();
    /**
     * treeFrames takes paths containing "FrTree"; category1Frames to category7Frames take paths
     * containing FramesCategoryActivity.categoryNames[1] to [7].
     */
    ArrayList<String> treeFrames=new ArrayList<>();
    ArrayList<String> category1Frames=new ArrayList<>();
    ArrayList<String> category2Frames=new ArrayList<>();
    ArrayList<String> category3Frames=new ArrayList<>();
    ArrayList<String> category4Frames=new ArrayList<>();
    ArrayList<String> category5Frames=new ArrayList<>();
    ArrayList<String> category6Frames=new ArrayList<>();
    ArrayList<String> category7Frames=new ArrayList<>();
    ImageView backButton;
    /**
     * Raised once per cover added, so it ends equal to coverPaths.size().
     */
    int categoryCount=0;
   
    /**
     * Adapter positions of the highlighted category and frame, shared by every instance of this
     * activity. -1 matches no position, so nothing is highlighted.
     */
    public static int selectedCategory=-1,selectedFrame=-1;
    ImageLoader imageLoader;
    /**
     * Supplies the typeface for category names. It is created in onCreate before the category
     * adapter is attached, which every new category cell needs.
     */
    CollageTextView collageText;
    

    /**
     * Builds the shared image loader's default options and hands them to the singleton, so later
     * calls to ImageLoader.getInstance() in the adapters use this setup.
     */
    void initImageLoader()
    {
        imageLoader=ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Decoded images are cached in memory and on disk, and the EXIF orientation of each photo
        // is honoured.
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        DisplayImageOptions options = builder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        configBuilder.defaultDisplayImageOptions(options);
        imageLoader.init(configBuilder.build());
    }
    
    @Override
    public void onBackPressed()
    {
       // The title text serves as the state: "My Work" means the category grid is showing, so back
       // leaves. Any other title leads back to the category grid, with a new adapter over the same
       // coverPaths, instead of leaving.
       if(titleText.getText().toString().equalsIgnoreCase("My Work"))
       {
           finish();
       }
       else
       {
           titleText.setText("My Work");
           CategoryAdapter categoryAdapter = new  CategoryAdapter();
           recyclerView.setAdapter(categoryAdapter);
       }
    }
    
    
    /**
     * Binds each coverPaths entry to a grid cell with its image, category label and click
     * listener; the item count is the number of covers.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>
    {
        final SavedFramesActivity activity = SavedFramesActivity.this;

        @Override
        public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_listrow, parent, false);
            return  new  CategoryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CategoryAdapter.CategoryViewHolder holder, int position)
        {
            // Marks the cell at the static selectedCategory position with the primary colour.
            // Every other cell is reset to black, so recycled holders drop an old highlight.
            if(SavedFramesActivity.selectedCategory==position)
            {
                holder.categoryParent.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
            else
            {
                holder.categoryParent.setBackgroundColor(Color.BLACK);
            }
            
            try
            {
                String decoded = Uri.decode(Uri.fromFile(new File(coverPaths.get(position))).toString());
                ImageLoader.getInstance().displayImage(decoded, holder.categoryImage);
                // Labels use the same test order as the sorting in onCreate, "FrTree" first and
                // then names 1 to 7, so a cover gets the name of the list it came from.
                // categoryNames[0] labels the "FrTree" list.
                if( coverPaths.get(position).contains("FrTree"))
                {
                    holder.categoryName.setText(FramesCategoryActivity.categoryNames[0]);
                }
                else if( coverPaths.get(position).contains(FramesCategoryActivity.categoryNames[1]))
                {
                    holder.categoryName.setText(FramesCategoryActivity.categoryNames[1]);
                }
                else if( coverPaths.get(position).contains(FramesCategoryActivity.categoryNames[2]))
                {
                    holder.categoryName.setText(FramesCategoryActivity.categoryNames[2]);
                }
                else if( coverPaths.get(position).contains(FramesCategoryActivity.categoryNames[3]))
                {
                    holder.categoryName.setText(FramesCategoryActivity.categoryNames[3]);
                }
                else if( coverPaths.get(position).contains(FramesCategoryActivity.categoryNames[4]))
                {
                    holder.categoryName.setText(FramesCategoryActivity.categoryNames[4]);
                }
                else if( coverPaths.get(position).contains(FramesCategoryActivity.categoryNames[5]))
                {
                    holder.categoryName.setText(FramesCategoryActivity.categoryNames[5]);
                }
                else if( coverPaths.get(position).contains(FramesCategoryActivity.categoryNames[6]))
                {
                    holder.categoryName.setText(FramesCategoryActivity.categoryNames[6]);
                }
                else if( coverPaths.get(position).contains(FramesCategoryActivity.categoryNames[7]))
                {
                    holder.categoryName.setText(FramesCategoryActivity.categoryNames[7]);
                }
            }
            catch (Exception ex)
            {
                // A failure while loading or labelling is only printed; the cell may keep the
                // label its recycled holder showed before.
                ex.printStackTrace();
            }
            
            // A new listener is attached on every bind, so a click reports the position this
            // holder is bound to now.
            holder.categoryImage.setOnClickListener(new CategoryClickListener(this, position));
        }


        @Override
        public int getItemCount()
        {
            return coverPaths.size();
        }
        
        
        /**
         * Looks up the three views once per inflated cell and applies collageText's typeface, so
         * collageText must exist before the first cell is created.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder
        {
            public CategoryViewHolder(View itemView)
            {
                super(itemView);
                categoryImage = itemView.findViewById(R.id.categoryimage);
                categoryName= itemView.findViewById(R.id.categoryname);
                categoryName.setTypeface(collageText.getCommonTypeface());
                categoryParent= itemView.findViewById(R.id.categoryparent);
            }
            
            public ImageView categoryImage;
            TextView categoryName;
            RelativeLayout categoryParent;
        }
    }
    
    
    /**
     * Uses the same binding pattern as CategoryAdapter, but over framePaths. A border drawable
     * instead of a colour marks selectedFrame, and each cell gets a SavedFrameClickListener.
     */
    class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder>
    {
        final SavedFramesActivity activity = SavedFramesActivity.this;

        @Override
        public FrameAdapter.FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_framesitem, parent, false);
            return  new  FrameViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FrameAdapter.FrameViewHolder holder, int position)
        {
            if(SavedFramesActivity.selectedFrame==position)
            {
                // The selected frame gets tree_border. Every other cell gets the white border, so
                // recycled cells lose an old highlight.
                holder.frameParent.setBackgroundResource(R.drawable.tree_border);
            }
            else
            {
                holder.frameParent.setBackgroundResource(R.drawable.tree_border_white);
            }
            
            try
            {
                String decoded = Uri.decode(Uri.fromFile(new File(framePaths.get(position))).toString());
                ImageLoader.getInstance().displayImage(decoded, holder.frameImage);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            
            holder.frameImage.setOnClickListener(new SavedFrameClickListener(this, position));
        }


        @Override
        public int getItemCount()
        {
            return framePaths.size();
        }
        
        
        public class FrameViewHolder extends RecyclerView.ViewHolder
        {
            public FrameViewHolder(View itemView)
            {
                super(itemView);
                frameImage = itemView.findViewById(R.id.savedframeimageView);
                // frameParent is found by the categoryparent id inside the saved_framesitem
                // layout.
                frameParent= itemView.findViewById(R.id.categoryparent);
            }
            
            public ImageView frameImage;
            RelativeLayout frameParent;
        }
    }
    
    private AdView adView;
    /**
     * Loaded in onCreate with SavedFramesAdListener attached.
     */
    InterstitialAd interstitialAd;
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
        setContentView(R.layout.activity_saved_frames);
        

        // Initialises ads with the app id from resources, starts the interstitial load and
        // attaches its listener; the banner below gets its own request.
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new SavedFramesAdListener(this));

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        // The image loader is set up before any adapter exists, so the first bound cells already
        // use its caching options.
        initImageLoader();
        
        recyclerView = findViewById(R.id.myframes_recycler_view);
        backButton = findViewById(R.id.frame_back);
        titleText = findViewById(R.id.savedframestext);
        messageText = findViewById(R.id.frameslistmessage);
        collageText = new CollageTextView(this);
        
        // Saved frames live in a folder named MainActivity.appName at the external storage root.
        // The folder is created when absent, so a first run finds it empty.
        File saveDir= new File(Environment.getExternalStorageDirectory() + "/" + MainActivity.appName);
        if (!saveDir.exists())
        {
            saveDir.mkdirs();
        }

        // When the folder cannot be listed, files stays null and every list stays empty, which
        // leads to the empty message below.
        if (saveDir.isDirectory())
        {
            files = saveDir.listFiles();
            if (files != null)
            {
                // Sort saved files into their category lists by file name
                for (int i = 0; i < files.length; i++)
                {

                    // Only plain files are sorted; subfolders are skipped.
                    if (files[i].isFile())
                    {
                        // The checks run in a fixed order and the first match wins, so a path
                        // containing both "FrTree" and a category name goes only to treeFrames. A
                        // path matching none is not listed.
                        if (files[i].getAbsolutePath().contains("FrTree"))
                        {
                            treeFrames.add(files[i].getAbsolutePath());
                        }
                        else if (files[i].getAbsolutePath().contains(FramesCategoryActivity.categoryNames[1]))
                        {
                            category1Frames.add(files[i].getAbsolutePath());
                        }
                        else if (files[i].getAbsolutePath().contains(FramesCategoryActivity.categoryNames[2]))
                        {
                            category2Frames.add(files[i].getAbsolutePath());
                        }
                        else if (files[i].getAbsolutePath().contains(FramesCategoryActivity.categoryNames[3]))
                        {
                            category3Frames.add(files[i].getAbsolutePath());
                        }
                        else if (files[i].getAbsolutePath().contains(FramesCategoryActivity.categoryNames[4]))
                        {
                            category4Frames.add(files[i].getAbsolutePath());
                        }
                        else if (files[i].getAbsolutePath().contains(FramesCategoryActivity.categoryNames[5]))
                        {
                            category5Frames.add(files[i].getAbsolutePath());
                        }
                        else if (files[i].getAbsolutePath().contains(FramesCategoryActivity.categoryNames[6]))
                        {
                            category6Frames.add(files[i].getAbsolutePath());
                        }
                        else if (files[i].getAbsolutePath().contains(FramesCategoryActivity.categoryNames[7]))
                        {
                            category7Frames.add(files[i].getAbsolutePath());
                        }
                    }
                }
            }
        }
        // Each non-empty list is reversed, and its new first element, the last file listFiles
        // returned for that category, becomes the cover. listFiles promises no order, so which
        // file that is depends on the file system.
        if(treeFrames.size()>0)
        {
            categoryCount=categoryCount+1;
            Collections.reverse(treeFrames);
            coverPaths.add(treeFrames.get(0));
        }
        if(category1Frames.size()>0)
        {
            categoryCount=categoryCount+1;
            Collections.reverse(category1Frames);
            coverPaths.add(category1Frames.get(0));
        }
        if(category2Frames.size()>0)
        {
            categoryCount=categoryCount+1;
            Collections.reverse(category2Frames);
            coverPaths.add(category2Frames.get(0));
        }
        if(category3Frames.size()>0)
        {
            categoryCount=categoryCount+1;
            Collections.reverse(category3Frames);
            coverPaths.add(category3Frames.get(0));
        }
        if(category4Frames.size()>0)
        {
            categoryCount=categoryCount+1;
            Collections.reverse(category4Frames);
            coverPaths.add(category4Frames.get(0));
        }
        if(category5Frames.size()>0)
        {
            categoryCount=categoryCount+1;
            Collections.reverse(category5Frames);
            coverPaths.add(category5Frames.get(0));
        }
        if(category6Frames.size()>0)
        {
            categoryCount=categoryCount+1;
            Collections.reverse(category6Frames);
            coverPaths.add(category6Frames.get(0));
        }
        if(category7Frames.size()>0)
        {
            categoryCount=categoryCount+1;
            Collections.reverse(category7Frames);
            coverPaths.add(category7Frames.get(0));
        }
        if(coverPaths.size()>0)
        {
            // Reversing puts the last non-empty category in check order first. Example: files only
            // in treeFrames and category3Frames give [tree cover, category 3 cover], reversed to
            // [category 3 cover, tree cover], so category 3 sits at position 0.
            Collections.reverse(coverPaths);
            messageText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            
            // Lays the covers out in two columns scrolling vertically; the layout manager is
            // attached only when there are covers to show.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2,GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            
            CategoryAdapter categoryAdapter = new CategoryAdapter();
            recyclerView.setAdapter(categoryAdapter);
        }
        else
        {
            // With no saved files, the grid is hidden and the message view takes its place.
            recyclerView.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
        }
        
        backButton.setOnClickListener(new SavedFramesBackListener(this));
    }

}
