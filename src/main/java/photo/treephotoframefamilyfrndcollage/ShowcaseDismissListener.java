/*
 * On click, stores "yes" under the "firstshowcase" preference and then removes the showcase
 * overlay. It clears and hides the highlighter, hides the showcase and its handler view, stops the
 * hand animation, and hides the hand image and the frame highlighter.
 */
package photo.treephotoframefamilyfrndcollage;

import android.view.View;

class ShowcaseDismissListener implements View.OnClickListener{
    final FrameEditorActivity activity;

    ShowcaseDismissListener(final FrameEditorActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.prefs.setString("firstshowcase", "yes");
        this.activity.highlighter.clear();
        this.activity.showcase.hide();
        this.activity.showcaseHandler.setVisibility(View.GONE);
        this.activity.highlighter.setVisibility(View.GONE);
        this.activity.handAnimation.stop();
        this.activity.handImageView.setVisibility(View.GONE);
        this.activity.frameHighlighter.setVisibility(View.GONE);
    }
}
