/*
 * Draws the letters in equal-height cells down the view and maps each touch to one of them. A
 * cancel or a lift calls onCancel. Any other touch action, such as a press or a move, calls onHit
 * with the letter under the finger. A finger past either end counts as the first or last letter.
 */
package com.netease.nim.uikit.common.ui.liv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A column of letters beside a list; touching a letter reports it. */
public class LetterIndexView extends View {
    public interface OnTouchingLetterChangedListener {
        void onHit(String letter);

        void onCancel();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] letters = new String[0];
    private OnTouchingLetterChangedListener listener;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(28);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(String[] letters) {
        this.letters = letters == null ? new String[0] : letters;
        invalidate();
    }

    public void setNormalColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters, or before layout has given the view a height, the cell math would
        // divide by zero, so the base view handles the touch instead.
        if (letters.length == 0 || getHeight() == 0) return super.onTouchEvent(event);
        // With 20 letters in 400 pixels, y = 130 gives cell 130 * 20 / 400 = 6.
        int i = (int) (event.getY() * letters.length / getHeight());
        i = Math.max(0, Math.min(letters.length - 1, i));
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                listener.onCancel();
            } else {
                listener.onHit(letters[i]);
            }
        }
        // Consuming the touch keeps the later move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) return;
        float cell = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            // Each letter is centred across the width, with its baseline a quarter cell above the
            // bottom of its cell.
            canvas.drawText(letters[i], getWidth() / 2f, cell * (i + 1) - cell / 4f, paint);
        }
    }
}
