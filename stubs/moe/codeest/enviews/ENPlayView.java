// Stand-in for ENViews (moe.codeest.enviews): the animated play/pause button.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Draws a play triangle or, once playing, two pause bars. */
public class ENPlayView extends View {

    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int currentState = STATE_PAUSE;
    private int duration = 1200;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Length of the change between the two shapes, in ms. */
    public void setDuration(int duration) {
        // Only stored here: play and pause switch shapes at once on the next draw, while ENViews
        // animates the change over this many milliseconds.
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentState() {
        return currentState;
    }

    /** Shows the playing state (pause bars). */
    public void play() {
        if (currentState != STATE_PLAY) {
            currentState = STATE_PLAY;
            invalidate();
        }
    }

    /** Shows the paused state (play triangle). */
    public void pause() {
        if (currentState != STATE_PAUSE) {
            currentState = STATE_PAUSE;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        if (currentState == STATE_PLAY) {
            float bar = size / 3f;
            canvas.drawRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + bar, cy + size / 2f, paint);
            canvas.drawRect(cx + size / 2f - bar, cy - size / 2f, cx + size / 2f, cy + size / 2f, paint);
        } else {
            path.reset();
            path.moveTo(cx - size / 3f, cy - size / 2f);
            path.lineTo(cx + size / 2f, cy);
            path.lineTo(cx - size / 3f, cy + size / 2f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
