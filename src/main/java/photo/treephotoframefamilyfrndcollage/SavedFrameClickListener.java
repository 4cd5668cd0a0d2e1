package photo.treephotoframefamilyfrndcollage;

import android.os.Handler;
import android.view.View;

/**
 * Tap on a saved image in My Work: marks it and opens the share screen after 100 ms.
 */
class SavedFrameClickListener implements View.OnClickListener {
    final SavedFramesActivity.FrameAdapter adapter;
    final int position;

    SavedFrameClickListener(SavedFramesActivity.FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SavedFramesActivity.selectedFrame = position;
        adapter.notifyDataSetChanged();
        // The 100 ms delay lets the list redraw the marked item before the share screen opens over
        // it.
        new Handler().postDelayed(new ShareFrameRunnable(this), 100);
    }
}
