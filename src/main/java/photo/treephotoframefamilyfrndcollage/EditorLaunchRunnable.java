/*
 * Runs after a frame row tap: records the frame as FrameSelection.frameIndex, resets
 * FrameEditorActivity.selectedThumbIndex to -1, starts the editor with the position under the
 * "curcat" extra, and finishes the list screen, so back from the editor does not return to it.
 */
package photo.treephotoframefamilyfrndcollage;

import android.content.Intent;

import photo.treephotoframefamilyfrndcollage.CollageCommon.FrameSelection;

class EditorLaunchRunnable implements Runnable {
    final FramesListClickListener owner;

    EditorLaunchRunnable(FramesListClickListener framesListClickListener) {
        this.owner = framesListClickListener;
    }

    @Override
    public void run() {
        FrameSelection.frameIndex = this.owner.position;
        FrameEditorActivity.selectedThumbIndex = -1;
        Intent intent = new Intent(this.owner.owner.activity, FrameEditorActivity.class);
        intent.putExtra("curcat", this.owner.position);
        this.owner.owner.activity.startActivity(intent);
        this.owner.owner.activity.finish();
    }
}
