package photo.treephotoframefamilyfrndcollage;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

/**
 * Loads the next interstitial ad once the current one is closed.
 */
class InterstitialLoadListener extends b_2 {
    final FramesCategoryActivity activity;

    InterstitialLoadListener(FramesCategoryActivity framesCategoryActivity) {
        this.activity = framesCategoryActivity;
    }

    @Override
    public void a() {
        // Request built with default settings.
        this.activity.interstitialAd.a(new d_2.a_2().a());
    }
}
