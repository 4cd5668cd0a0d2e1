/*
 * When an ad closes, loads a new ad request into the editor activity's interstitial, so one can be
 * ready for its next show.
 */
package photo.treephotoframefamilyfrndcollage;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdCloseReloadListener extends AdListener
{
    final FrameEditorActivity activity;

    AdCloseReloadListener(final FrameEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onAdClosed()
    {
        this.activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
