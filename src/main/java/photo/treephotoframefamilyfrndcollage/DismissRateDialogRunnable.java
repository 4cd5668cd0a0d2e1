/*
 * Runs once the rate-us prompt's close button delay ends. It dismisses the dialog, then finishes
 * the share screen. When the screen's "from" value equals "adpt" in any case, it first opens
 * SavedFramesActivity; a null source only finishes.
 */
package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;

class DismissRateDialogRunnable implements Runnable
{
    final RateUsCloseListener clickListener;

    DismissRateDialogRunnable(RateUsCloseListener listener)
    {
        this.clickListener = listener;
    }

    @Override
    public void run()
    {
        this.clickListener.dialog.dismiss();

        if (this.clickListener.activity.fromSource != null)
        {
            if (this.clickListener.activity.fromSource.equalsIgnoreCase("adpt"))
            {
                this.clickListener.activity.startActivity(new Intent(this.clickListener.activity, SavedFramesActivity.class));
            }
            this.clickListener.activity.finish();
        }
        else
        {
            this.clickListener.activity.finish();
        }

    }
}
