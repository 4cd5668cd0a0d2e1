/*
 * Requests a fresh interstitial each time the shown one is closed, since a loaded interstitial can
 * be shown only once, so SavedFramesActivity.interstitialAd can report loaded again.
 */
package photo.treephotoframefamilyfrndcollage;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class SavedFramesAdListener extends AdListener {
    final SavedFramesActivity activity;

    SavedFramesAdListener(SavedFramesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
