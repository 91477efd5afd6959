/*
 * Draws a round play control: a faint full circle, a solid arc for progress, and a mark in the
 * middle chosen by state. setState and setProgress store their value and invalidate; onDraw
 * derives all geometry from the current size. The paint, oval and path are reused on every draw.
 */
package com.talvenor.callshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talvenor.callshow.data.RingtoneInfo;

/**
 * Play button of a ringtone row: a ring with the play progress around a play mark (STATE_NONE,
 * which also clears the progress, or STATE_STOPPED), a pause mark (STATE_PLAYING) or a dot
 * (STATE_PREPARING), as RingtoneInfo names its states.
 */
public class RingtonePlayView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    public final Path path = new Path();
    public int state;
    /**
     * Percent, normally 0 to 100; onDraw turns it into degrees at 3.6 per percent, so 100 closes
     * the ring.
     */
    public int progress;

    public RingtonePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF4081);
    }

    public void setState(int state) {
        this.state = state;
        // Going back to STATE_NONE also empties the ring, so a reset row shows no leftover
        // progress.
        if (state == RingtoneInfo.STATE_NONE) {
            progress = 0;
        }
        invalidate();
    }

    public void setProgress(int percent) {
        progress = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry is based on the shorter side. For a 48px view the stroke is 4px and the radius
        // 20px, so the stroke's outer edge at 22px stays inside the view.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2 - stroke;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The full circle is drawn at low alpha as a track; alpha goes back to 255 for the arc and
        // the center mark.
        paint.setAlpha(80);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setAlpha(255);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // Starts at -90 degrees (the top) and sweeps clockwise; 50 percent gives 180 degrees,
        // ending at the bottom.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        // The mark's half-size is half the radius. With r = 20, m = 10, so the pause bars span
        // cx-10 to cx-3.3 and cx+3.3 to cx+10.
        float m = r / 2;
        if (state == RingtoneInfo.STATE_PLAYING) {
            canvas.drawRect(cx - m, cy - m, cx - m / 3, cy + m, paint);
            canvas.drawRect(cx + m / 3, cy - m, cx + m, cy + m, paint);
        } else if (state == RingtoneInfo.STATE_PREPARING) {
            canvas.drawCircle(cx, cy, m / 2, paint);
        } else {
            // Every other state, including STATE_NONE and STATE_STOPPED, draws the play triangle
            // pointing right.
            path.reset();
            path.moveTo(cx - m / 2, cy - m);
            path.lineTo(cx + m, cy);
            path.lineTo(cx - m / 2, cy + m);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
