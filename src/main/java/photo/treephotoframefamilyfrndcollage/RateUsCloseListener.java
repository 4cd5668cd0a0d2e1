/*
 * Click handler for the rate prompt's close button. It keeps the share screen and dialog, then
 * posts DismissRateDialogRunnable 100 ms later on the current thread's handler.
 */
package photo.treephotoframefamilyfrndcollage;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

class RateUsCloseListener implements View.OnClickListener {
    final ShareFrameImageActivity activity;
    final Dialog dialog;

    RateUsCloseListener(ShareFrameImageActivity activity, Dialog dialog)  {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)  {
        (new Handler()).postDelayed(new DismissRateDialogRunnable(this), 100L);
    }
}
