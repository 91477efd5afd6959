/*
 * The animator is the view's only state: it is created when the view is attached and shown,
 * redraws the view on every frame, and is cleared by stopAnimation or detach. onDraw draws nothing
 * while the animator is null.
 */
package com.talvenor.callshow.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The thin loading line above a video's progress bar: a bar that grows from the centre and fades
 * out, again and again from the moment it is shown until stopAnimation.
 */
public class BufferingView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;

    public BufferingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also called from onAttachedToWindow, since a view that is already visible when attached
        // may get no visibility change. The null check keeps a single animator, and hiding the
        // view does not stop it.
        if (animator == null && isAttachedToWindow() && isShown()) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(animation -> invalidate());
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onVisibilityChanged(this, getVisibility());
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Redraws once so the last frame is cleared.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        float fraction = (float) animator.getAnimatedValue();
        // Example: at width 400 and fraction 0.5, the bar runs from 100 to 300 with alpha 127.
        float half = getWidth() * fraction / 2;
        paint.setAlpha((int) (255 * (1 - fraction)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
    }
}
