package photo.treephotoframefamilyfrndcollage;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tap on a category cover in My Work: marks it and shows that category's saved images.
 */
class CategoryClickListener implements View.OnClickListener {
    final SavedFramesActivity.CategoryAdapter adapter;
    final int position;

    CategoryClickListener(SavedFramesActivity.CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SavedFramesActivity activity = adapter.activity;
        // Static, so the adapter sees the new mark when it rebinds after the refresh below.
        SavedFramesActivity.selectedCategory = position;
        adapter.notifyDataSetChanged();
        // In the order of FramesCategoryActivity.categoryNames; each cover is a file of its own list.
        List<ArrayList<String>> categories = Arrays.asList(activity.treeFrames, activity.category1Frames,
                activity.category2Frames, activity.category3Frames, activity.category4Frames,
                activity.category5Frames, activity.category6Frames, activity.category7Frames);
        String cover = activity.coverPaths.get(position);
        // If several lists hold the cover, the last one wins; if none does, framePaths and the
        // title stay as they were.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).contains(cover)) {
                activity.framePaths = categories.get(i);
                activity.titleText.setText(FramesCategoryActivity.categoryNames[i]);
            }
        }
        // Cleared because a position from the previous list would point at a different frame in
        // the new one.
        SavedFramesActivity.selectedFrame = -1;
        activity.recyclerView.setAdapter(activity.new FrameAdapter());
    }
}
