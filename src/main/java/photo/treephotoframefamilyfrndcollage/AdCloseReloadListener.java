package photo.treephotoframefamilyfrndcollage;

import com.google.android.gms.ads.d_2;

/**
 * Reloads the interstitial once it closes, so an ad is ready at the next save.
 */
class AdCloseReloadListener extends com.google.android.gms.ads.b_2
{
    final FrameEditorActivity activity;

    AdCloseReloadListener(final FrameEditorActivity FrameEditor_this)
    {
        this.activity = FrameEditor_this;
    }

    @Override public void a()
    {
        this.activity.interstitialAd.a(new d_2.a_2().a());
    }
}
