package photo.treephotoframefamilyfrndcollage;

import android.view.View;

class ShowcaseDismissListener implements View.OnClickListener{
    final FrameEditorActivity activity;

    ShowcaseDismissListener(final FrameEditorActivity mainFrameEditor)
    {
        this.activity = mainFrameEditor;
    }
    @Override
    public void onClick(View v) {
        this.activity.prefs.putString("firstshowcase", "yes");
        this.activity.highlighter.clear();
        this.activity.showcase.hide();
        this.activity.showcaseHandler.setVisibility(View.GONE);
        this.activity.highlighter.setVisibility(View.GONE);
        this.activity.handAnimation.stop();
        this.activity.showcaseLayout.setVisibility(View.GONE);
        this.activity.frameHighlighter.setVisibility(View.GONE);
    }
}
