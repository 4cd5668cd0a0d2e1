/*
 * Ad listener for FramesCategoryActivity's interstitial: when a shown ad is closed it requests a
 * fresh one, so a later isLoaded check in CategoryLaunchRunnable can find an ad ready.
 */
package photo.treephotoframefamilyfrndcollage;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InterstitialLoadListener extends AdListener {
    final FramesCategoryActivity activity;

    InterstitialLoadListener(FramesCategoryActivity framesCategoryActivity) {
        this.activity = framesCategoryActivity;
    }

    @Override
    public void onAdClosed() {
        this.activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
