/*
 * Rewrites the countdown label with the time left before the red packet rain starts, using the
 * task's two timestamps and the dialog's elapsed seconds.
 */
package app.chat.listener.dialog;

import com.frame.core.utils.DateUtils;

import java.util.Locale;

public class CountdownTickRunnable implements Runnable {

    public final RedPacketCountdownTask timer;

    public CountdownTickRunnable(RedPacketCountdownTask timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        long total = timer.startMillis - timer.endMillis;
        // The elapsed seconds are turned into milliseconds and taken off the total; for example, a
        // total of 65000 ms after 5 ticks shows 60000 ms.
        long current = total - (timer.dialog.elapsedSeconds * 1000L);

        timer.dialog.downTimer.setText(String.format(Locale.getDefault(), "即将开始：%s",
                DateUtils.converLongTimeToStr(current)));
    }
}
