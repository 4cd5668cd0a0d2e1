/*
 * On click, posts a CollageSaveRunnable with a 50 ms delay on a Handler for the calling thread;
 * that runnable checks the pictures and saves the collage.
 */
package photo.treephotoframefamilyfrndcollage;

import android.os.Handler;
import android.view.View;

class SaveButtonListener implements View.OnClickListener {
    final FrameEditorActivity activity;

    SaveButtonListener(final FrameEditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Handler handler = new Handler();
        handler.postDelayed(new CollageSaveRunnable(this), 50);
    }

}
