/*
 * Builds and shows a dimming overlay for a first-run tutorial. A caller chains create, target and
 * the setters, then contentLayout, then setButton for the content's buttons, and finally show.
 * contentLayout inflates the content and colours its text with whatever textColor is set at that
 * moment, so textColor has to come before it. show waits delay milliseconds before adding the
 * overlay over the whole window, while a layout listener on the target lets afterLayout place the
 * clear circle; hide detaches the overlay again.
 */
package photo.treephotoframefamilyfrndcollage.CollageCommon;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * First-run tutorial overlay: covers the activity with the overlay colour except for a circle
 * around the target view, and shows a content layout with its own buttons.
 */
public class CollageCanvasView extends FrameLayout {
    final Activity activity;
    View view;
    View content;
    int overlayColor;
    /**
     * The clear circle's radius is radius plus padding, both in pixels; for example 50 and 10
     * leave a 60-pixel hole.
     */
    float radius;
    int textColor;
    /**
     * Milliseconds that show waits before it adds the overlay to the window.
     */
    int delay;
    float padding;
    /**
     * Circle centre in this view's own coordinates; both stay 0, the top-left corner, until
     * afterLayout runs.
     */
    float centerX;
    float centerY;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Path path = new Path();

    CollageCanvasView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        // Takes every touch, so only the content layout's buttons react while it shows.
        setClickable(true);
    }

    public static CollageCanvasView create(Activity activity) {
        return new CollageCanvasView(activity);
    }

    public CollageCanvasView target(View view) {
        this.view = view;
        return this;
    }

    public CollageCanvasView overlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        return this;
    }

    public CollageCanvasView radius(float radius) {
        this.radius = radius;
        return this;
    }

    public CollageCanvasView textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public CollageCanvasView delay(int delay) {
        this.delay = delay;
        return this;
    }

    public CollageCanvasView padding(float padding) {
        this.padding = padding;
        return this;
    }

    public CollageCanvasView contentLayout(int layoutId) {
        content = LayoutInflater.from(activity).inflate(layoutId, this, false);
        // Tinting happens once, here, so a textColor set after this call never reaches the
        // content.
        tint(content);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return this;
    }

    void tint(View child) {
        if (child instanceof TextView) {
            ((TextView) child).setTextColor(textColor);
        } else if (child instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                tint(((ViewGroup) child).getChildAt(i));
            }
        }
    }

    /**
     * Needs contentLayout to have run and the id to exist in that layout; otherwise content or the
     * found view is null.
     */
    public void setButton(int id, View.OnClickListener listener) {
        content.findViewById(id).setOnClickListener(listener);
    }

    public void show() {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutInvalidateListener(this));
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The decor view is the window's root, so MATCH_PARENT here covers the whole
                // window and not just the activity's content area.
                decor.addView(CollageCanvasView.this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }, delay);
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Centres the clear circle on the target once its place on screen is known.
     */
    void afterLayout() {
        int[] target = new int[2];
        int[] self = new int[2];
        view.getLocationInWindow(target);
        getLocationInWindow(self);
        // Both positions are in window coordinates, so subtracting this view's own offset gives
        // the target's centre in local terms: a 200x80 target at (100, 300) under an overlay at
        // (0, 0) gives (200, 340).
        centerX = target[0] - self[0] + view.getWidth() / 2f;
        centerY = target[1] - self[1] + view.getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // Inverse fill paints every pixel outside the circle and leaves the circle itself
        // unpainted, so the target shows through it.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        path.addCircle(centerX, centerY, radius + padding, Path.Direction.CW);
        paint.setColor(overlayColor);
        canvas.drawPath(path, paint);
    }
}
