/*
 * Frame list row tap handler: records the position in FramesListActivity.selectedPosition,
 * refreshes the adapter, and after 100 ms runs EditorLaunchRunnable, which reads this listener's
 * position and its adapter's activity.
 */
package photo.treephotoframefamilyfrndcollage;

import android.os.Handler;
import android.view.View;

class FramesListClickListener implements View.OnClickListener {
    final FramesListActivity.FrameListAdapter owner;
    final int position;

    FramesListClickListener(FramesListActivity.FrameListAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FramesListActivity.selectedPosition = this.position;
        this.owner.notifyDataSetChanged();
        new Handler().postDelayed(new EditorLaunchRunnable(this), 100);
    }
}
