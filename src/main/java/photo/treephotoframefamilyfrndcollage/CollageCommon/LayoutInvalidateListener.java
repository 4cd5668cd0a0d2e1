/*
 * One-shot global layout callback for CollageCanvasView: after the first layout pass it
 * invalidates the view, calls afterLayout, then unregisters itself so later layouts don't repeat
 * the work.
 */
package photo.treephotoframefamilyfrndcollage.CollageCommon;

import android.view.ViewTreeObserver;

class LayoutInvalidateListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CollageCanvasView owner;

    LayoutInvalidateListener(CollageCanvasView collageCanvasView) {
        this.owner = collageCanvasView;
    }

    @Override
    public void onGlobalLayout() {
        this.owner.invalidate();
        this.owner.afterLayout();
        this.owner.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
