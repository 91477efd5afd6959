/*
 * Lets a drag on touchView move and fade targetView. Dragging right is always supported; dragging
 * up is supported only with the one-view constructor. Releasing past one third of the width or
 * height runs the dismiss callback. Otherwise the view snaps back to its rest position.
 */
package g.k.a.v.lockscreen;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class SwipeDismissHelper {
    public final View targetView;
    public final View touchView;
    public final boolean swipeUpEnabled;

    /**
     * One view both receives touches and moves, and upward swipes are enabled.
     */
    public SwipeDismissHelper(View touchView) {
        this.targetView = touchView;
        this.touchView = touchView;
        swipeUpEnabled = true;
    }

    /**
     * Touches on touchView move targetView, horizontally only.
     */
    public SwipeDismissHelper(View targetView, View touchView) {
        this.targetView = targetView;
        this.touchView = touchView;
        swipeUpEnabled = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void enableSwipeDismiss(Runnable onDismiss) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            // Per-listener state: where the gesture started and the last offsets seen, which
            // ACTION_UP reads.
            float downX = 0;
            float deltaX;
            float downY = 0;
            float deltaY;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming every event, including ACTION_DOWN, is what keeps the move and up
                // events coming to this listener.
                boolean ret = true;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getRawX();
                        downY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        deltaX = motionEvent.getRawX() - downX;
                        deltaY = motionEvent.getRawY() - downY;
                        // Upward wins when the upward distance exceeds the rightward one. For
                        // example, a height of 900 and deltaY of -300 give alpha 1 - 300/900 ≈
                        // 0.67.
                        if (swipeUpEnabled && deltaY < 0 && -deltaY > deltaX) {
                            getTargetView().setTranslationY(deltaY);
                            getTargetView().setAlpha(Math.abs(1 + deltaY / getTargetView().getHeight()));
                        } else if (deltaX > 0 && deltaX <= getTargetView().getWidth()) {
                            getTargetView().setTranslationX(deltaX);
                            getTargetView().setAlpha(1 - deltaX / getTargetView().getWidth());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The threshold is a third of the size, so a width of 600 needs more than
                        // 200. The deltas are reset to zero only on the snap-back path.
                        if (deltaX > getTargetView().getWidth() / 3f || swipeUpEnabled && -deltaY > getTargetView().getHeight() / 3f) {
                            onDismiss.run();
                        } else {
                            deltaX = 0;
                            getTargetView().setTranslationX(deltaX);
                            getTargetView().setAlpha(1);
                            deltaY = 0;
                            getTargetView().setTranslationY(deltaY);
                        }
                        break;
                    default:
                        break;
                }
                return ret;

            }
        });
    }

    private View getTargetView() {
        return targetView;
    }
}
