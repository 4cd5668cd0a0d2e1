/*
 * Waits 50 ms on a handler for the clicking thread, then lets PrivacyBackRunnable run the privacy
 * screen's back action.
 */
package photo.treephotoframefamilyfrndcollage;

import android.os.Handler;
import android.view.View;

class PrivacyBackClickListener implements View.OnClickListener  {
    final TreePrivacyActivity activity;

    PrivacyBackClickListener(TreePrivacyActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)  {
        (new Handler()).postDelayed(new PrivacyBackRunnable(this), 50L);
    }
}
