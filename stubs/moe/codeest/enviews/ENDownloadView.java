// Stand-in for ENViews (moe.codeest.enviews): the animated loading/download indicator.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Idle (state 0) it draws a ring; once started it draws a turning arc until reset. */
public class ENDownloadView extends View {

    public static final int STATE_PRE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_END = 2;
    public static final int STATE_RESET = 3;

    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int currentState = STATE_PRE;
    private float sweepStart;

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            if (currentState != STATE_DOWNLOADING) {
                return;
            }
            // 6° per 16 ms frame turns the arc once every 60 frames, about 0.96 s.
            sweepStart = (sweepStart + 6f) % 360f;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public ENDownloadView(Context context) {
        this(context, null);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f * context.getResources().getDisplayMetrics().density);
    }

    public int getCurrentState() {
        return currentState;
    }

    /** Starts the loading animation. */
    public void start() {
        // This stub only moves between STATE_PRE and STATE_DOWNLOADING; STATE_END and STATE_RESET
        // are declared but never set, so getCurrentState never returns them.
        currentState = STATE_DOWNLOADING;
        removeCallbacks(spin);
        post(spin);
    }

    /** Stops the animation and goes back to the idle ring. */
    public void reset() {
        currentState = STATE_PRE;
        removeCallbacks(spin);
        sweepStart = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (currentState == STATE_DOWNLOADING) {
            canvas.drawArc(oval, sweepStart, 90f, false, paint);
        } else {
            canvas.drawOval(oval, paint);
        }
    }
}
