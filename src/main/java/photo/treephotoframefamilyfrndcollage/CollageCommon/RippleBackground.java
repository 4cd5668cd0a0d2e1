package photo.treephotoframefamilyfrndcollage.CollageCommon;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tutorial's pulsing highlight, drawn by the ripple library's view.
 */
public class RippleBackground extends com.skyfishjy.library.RippleBackground {
    /**
     * Only the XML constructor exists, so this view can only be built by inflating a layout.
     */
    public RippleBackground(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void startAnimation() {
        startRippleAnimation();
    }

    public void stopAnimation() {
        stopRippleAnimation();
    }

    public boolean isAnimating() {
        return isRippleAnimationRunning();
    }

    /**
     * Ends the pulse for good and takes the ripples off the screen.
     */
    public void clear() {
        // The animation is stopped before the ripple views are removed, so none keeps running on
        // removed views.
        stopRippleAnimation();
        removeAllViews();
    }
}
