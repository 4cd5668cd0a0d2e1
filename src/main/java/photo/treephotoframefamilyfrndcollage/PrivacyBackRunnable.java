/*
 * Delayed task that performs the back action of the TreePrivacyActivity held by its listener.
 */
package photo.treephotoframefamilyfrndcollage;

class PrivacyBackRunnable implements Runnable
{
    final PrivacyBackClickListener listener;

    PrivacyBackRunnable(PrivacyBackClickListener listener)
    {
        this.listener = listener;
    }


    @Override
    public void run()
    {
        listener.activity.onBackPressed();
    }
}
