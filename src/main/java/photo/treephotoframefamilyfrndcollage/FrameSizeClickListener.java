/*
 * Handles a tap on a thumbnail in the editor by replacing the editor's collage layout with the one
 * ImageUtils.getFrameLayoutId returns and then reloading the saved pictures. State passes through
 * statics. FrameEditorActivity.selectedThumbIndex, FrameSelection.frameIndex and
 * ImageUtils.screenWidth are all assigned before the layout id is fetched.
 */
package photo.treephotoframefamilyfrndcollage;

import android.util.DisplayMetrics;
import android.view.View;

import photo.treephotoframefamilyfrndcollage.CollageCommon.FrameSelection;
import photo.treephotoframefamilyfrndcollage.CollageCommon.ImageUtils;

class FrameSizeClickListener implements View.OnClickListener {
    final FrameEditorActivity.FrameThumbAdapter owner;
    final int position;

    FrameSizeClickListener(FrameEditorActivity.FrameThumbAdapter frameThumbAdapter, int position) {
        this.owner = frameThumbAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FrameEditorActivity.selectedThumbIndex = this.position;
        this.owner.notifyDataSetChanged();
        // Old views are removed first because inflate with a root attaches the new layout to
        // mainFrameLayout; without this the layouts would stack.
        this.owner.activity.mainFrameLayout.removeAllViews();
        FrameSelection.frameIndex = this.position;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Width is read again so getFrameLayoutId sees the current screen width.
        this.owner.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.owner.activity.screenWidth = displayMetrics.widthPixels;
        ImageUtils.screenWidth = this.owner.activity.screenWidth;
        this.owner.activity.layoutInflater = this.owner.activity.getLayoutInflater();
        int layoutId = ImageUtils.getFrameLayoutId();
        this.owner.activity.layoutInflater.inflate(layoutId, this.owner.activity.mainFrameLayout);
        // Called after inflation, so the new layout's views already exist when it runs.
        this.owner.activity.loadSavedPictures();
    }
}
