/*
 * On click, posts an EditorBackRunnable with a 50 ms delay on a Handler for the calling thread;
 * that runnable then performs the activity's back press.
 */
package photo.treephotoframefamilyfrndcollage;

import android.os.Handler;
import android.view.View;

class BackButtonListener implements View.OnClickListener
{
    final FrameEditorActivity activity;

    BackButtonListener(final FrameEditorActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Handler handler = new Handler();
        handler.postDelayed(new EditorBackRunnable(this), 50);
    }
}
