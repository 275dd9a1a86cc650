/*
 * Drives a MyChronometer's ticking. While the chronometer reports running, each handled message
 * records the current elapsed-realtime tick, refreshes the text and queues another message one
 * second later.
 */
package app.ui.widget;

import com.frame.core.widget.MyChronometer;

public class ChronometerHandler extends android.os.Handler {

    public final MyChronometer chronometer;

    public ChronometerHandler(MyChronometer chronometer) {
        this.chronometer = chronometer;
    }

    @Override
    public void handleMessage(android.os.Message m) {
        if (MyChronometer.isRunning(this.chronometer)) {
            MyChronometer.setLastTick(this.chronometer, android.os.SystemClock.elapsedRealtime());
            this.chronometer.updateText();
            sendMessageDelayed(android.os.Message.obtain(this, 2), 1000L);
        }
    }
}
