/*
 * Opens ShareFrameImageActivity for the path at the clicked position, passing it as ipath and adpt
 * as from, then finishes the adapter's activity. It shows the interstitial only if one is already
 * loaded, and otherwise just logs.
 */
package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.util.Log;

class ShareFrameRunnable implements Runnable {
    final SavedFrameClickListener item;

    ShareFrameRunnable(SavedFrameClickListener item) {
        this.item = item;
    }

    public void run() {
        Intent intent = new Intent(item.adapter.activity, ShareFrameImageActivity.class);
        intent.putExtra("ipath", item.adapter.activity.framePaths.get(item.position));
        intent.putExtra("from", "adpt");
        item.adapter.activity.startActivity(intent);
        item.adapter.activity.finish();
        if (item.adapter.activity.interstitialAd.isLoaded()) {
            item.adapter.activity.interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
}
