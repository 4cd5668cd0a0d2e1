/*
 * Delayed action of the rate-now text. It dismisses the prompt, raises and stores the rate count,
 * and leaves the share screen the same way closing does. It then opens the app's store page.
 */
package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;
import android.net.Uri;

class RateNowRunnable implements Runnable {
    final RateNowClickListener listener;

    RateNowRunnable(RateNowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        // This bumps the in-memory count; onBackPressed reloads it from preferences each time, so
        // the stored value is what counts.
        listener.activity.rateUsCount++;

        // Remember how many times the user chose to rate
        listener.activity.preferences.setInt("rateusval", listener.activity.rateUsCount);

        if (listener.activity.fromSource != null) {
            if (listener.activity.fromSource.equalsIgnoreCase("adpt")) {
            listener.activity.startActivity(new Intent(listener.activity, SavedFramesActivity.class));
            }
            listener.activity.finish();
        } else {
            listener.activity.finish();
        }

        // finish() only schedules the close, so this method carries on and still starts the store
        // page for this package.
        listener.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + listener.activity.getPackageName())));
    }
}
