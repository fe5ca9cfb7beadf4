/*
 * Turns touch positions into an ordered string of dot digits. Each event adds any dot within reach
 * that is not yet joined. onDraw shows joined dots as larger circles and draws lines between them
 * in order, with a trailing line to the finger. On lift the listener gets the string, but only
 * when it is non-empty.
 */
package com.welsatra.applocknew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 3x3 dots joined by touch; when the finger lifts, the joined dots are handed on as digits
 * ("1" top left to "9" bottom right) and the pattern is cleared.
 */
public class PatternView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the order the dots were touched in, with each digit at most once.
     */
    private final StringBuilder pattern = new StringBuilder();
    /**
     * Holds the last touch position, which is where the trailing line ends.
     */
    private float touchX, touchY;
    private OnPatternListener listener;

    public interface OnPatternListener {
        void onPatternDone(String pattern);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(12);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * The column is cell % 3, centred in its third of the width. Cell 5 (digit "6") on a
     * 300-pixel-wide view gives 2.5 × 100 = 250.
     */
    private float cellX(int cell) {
        return (cell % 3 + 0.5f) * getWidth() / 3;
    }

    /**
     * The row is cell / 3 with integer division. Cell 5 sits in row 1, which is 150 on a
     * 300-pixel-tall view.
     */
    private float cellY(int cell) {
        return (cell / 3 + 0.5f) * getHeight() / 3;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        for (int cell = 0; cell < 9; cell++) {
            String digit = String.valueOf(cell + 1);
            // The hit radius is an eighth of the width, 37.5 pixels on a 300-pixel-wide view. Only
            // event positions are tested, so a dot the finger skips between two events is not
            // added.
            if (Math.hypot(touchX - cellX(cell), touchY - cellY(cell)) < getWidth() / 8f && pattern.indexOf(digit) < 0) {
                pattern.append(digit);
            }
        }
        // The release position has already been tested above, so the lift itself can still add a
        // final dot.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (pattern.length() > 0 && listener != null) {
                listener.onPatternDone(pattern.toString());
            }
            // The pattern is cleared on every lift, even when no listener is set.
            pattern.setLength(0);
        }
        invalidate();
        // Returning true keeps the later move and up events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int cell = 0; cell < 9; cell++) {
            // Unjoined dots have radius 12 and joined dots radius 28.
            canvas.drawCircle(cellX(cell), cellY(cell), pattern.indexOf(String.valueOf(cell + 1)) < 0 ? 12 : 28, paint);
        }
        for (int i = 0; i < pattern.length(); i++) {
            // This converts a digit character back to a cell index, so '1' becomes 0.
            int from = pattern.charAt(i) - '1';
            boolean last = i == pattern.length() - 1;
            int to = last ? -1 : pattern.charAt(i + 1) - '1';
            // The last segment follows the finger. After a lift the pattern is empty, so no lines
            // are drawn.
            canvas.drawLine(cellX(from), cellY(from), last ? touchX : cellX(to), last ? touchY : cellY(to), paint);
        }
    }
}
