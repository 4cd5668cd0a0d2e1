/*
 * Click handler for the rate prompt's rate-now text. It keeps the share screen and dialog for
 * RateNowRunnable and schedules that task 100 ms later on the clicking thread's handler.
 */
package photo.treephotoframefamilyfrndcollage;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

class RateNowClickListener implements View.OnClickListener {
    final ShareFrameImageActivity activity;
    final Dialog dialog;

    RateNowClickListener(ShareFrameImageActivity shareFrameImageActivity, Dialog dialog) {
        this.activity = shareFrameImageActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        new Handler().postDelayed(new RateNowRunnable(this), 100L);
    }
}
