package photo.treephotoframefamilyfrndcollage;

import com.google.android.gms.ads.AdRequest;

/**
 * Reloads the interstitial once it closes, so an ad is ready at the next save.
 */
class AdCloseReloadListener extends com.google.android.gms.ads.AdListener
{
    final FrameEditorActivity activity;

    AdCloseReloadListener(final FrameEditorActivity FrameEditor_this)
    {
        this.activity = FrameEditor_this;
    }

    @Override public void onAdClosed()
    {
        this.activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
