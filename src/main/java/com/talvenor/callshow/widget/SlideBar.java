/*
 * Draws the 27 index letters in even rows and highlights the current one. While touched, it maps
 * the finger's Y position to a letter and reports it to the listener. The letter field serves both
 * jobs: setLetter sets it from outside, and touches overwrite it. Reports are sent on down, on a
 * letter change and on release or cancel.
 */
package com.talvenor.callshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a list: A to Z and #. It marks the letter of the list's first visible
 * row (setLetter) and reports the letter under the finger while it is touched.
 */
public class SlideBar extends View {
    /**
     * 27 equal rows; the Y to index math in onTouchEvent and the row height in onDraw both divide
     * by this length.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until set, so no letter is highlighted at first.
     */
    public String letter;
    public OnTouchLetterChangeListener listener;

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetter(String letter) {
        this.letter = letter;
        invalidate();
    }

    public void setTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps Y to a row: height 540 and y 100 give 100 / 540 × 27 = 5, which is "F".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamps to 0..26 so a finger above or below the bar reports "A" or "#".
        String touched = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
        // visible is false on release or cancel, telling the listener the touch has ended.
        boolean visible = event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL;
        // Down, up and cancel always report. A move reports only when the letter under the finger
        // differs from the current one, so moving within one row adds no extra calls.
        if (!visible || !touched.equals(letter) || event.getAction() == MotionEvent.ACTION_DOWN) {
            setLetter(touched);
            if (listener != null) {
                listener.onTouchLetterChange(visible, touched);
            }
        }
        // Consumes every event, so the bar keeps getting the moves and the release after
        // ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text size is the smaller of 80% of a row and 60% of the width, so letters fit both ways.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.6f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(LETTERS[i].equals(letter) ? 0xFFFF4081 : 0xFF888888);
            // The baseline is the row top plus (row + text size) / 2. With a 20px row and 16px
            // text, row 0 draws at 18px.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    public interface OnTouchLetterChangeListener {
        void onTouchLetterChange(boolean visible, String letter);
    }
}
