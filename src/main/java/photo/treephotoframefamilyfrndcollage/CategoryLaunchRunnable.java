/*
 * Runs after a category row tap to open FramesListActivity for the chosen category, then closes
 * the category screen and shows an interstitial ad if one is ready.
 */
package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.util.Log;

import photo.treephotoframefamilyfrndcollage.CollageCommon.FrameSelection;

class CategoryLaunchRunnable implements Runnable {
    final FramesCategoryClickListener owner;

    CategoryLaunchRunnable(FramesCategoryClickListener framesCategoryClickListener) {
        this.owner = framesCategoryClickListener;
    }

    @Override
    public void run() {
        // The selection is both stored statically and sent as the "curcat" extra; e.g. tapping row
        // 3 sets selectedCategory to 3 and curcat to 3, and the list screen's selectedPosition is
        // reset to -1 before it starts.
        FrameSelection.selectedCategory = this.owner.position;
        FramesListActivity.selectedPosition = -1;
        Intent intent = new Intent(this.owner.owner.activity, FramesListActivity.class);
        intent.putExtra("curcat", this.owner.position);
        this.owner.owner.activity.startActivity(intent);
        this.owner.owner.activity.finish();
        // When no ad has loaded, the launch still goes ahead and only a debug line is logged;
        // InterstitialLoadListener requests a new ad after one is closed.
        if (this.owner.owner.activity.interstitialAd.isLoaded()) {
            this.owner.owner.activity.interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
}
