/*
 * One-second countdown step for the red packet dialog. Each run raises the dialog's elapsed
 * seconds, then either posts the finish step or posts a UI tick and reschedules itself.
 */
package app.chat.listener.dialog;

public class RedPacketCountdownTask implements Runnable {

    public final NumberFormatUtil dialog;
    public final int totalTicks;
    public final long startMillis;
    public final long endMillis;

    public RedPacketCountdownTask(NumberFormatUtil dialog, int totalTicks, long startMillis, long endMillis) {
        this.dialog = dialog;
        this.totalTicks = totalTicks;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public void run() {
        dialog.elapsedSeconds++;
        // With totalTicks 3, runs 1 and 2 post ticks and reschedule, while run 3 reaches 3, posts
        // the finish step and ends the loop.
        if (dialog.elapsedSeconds >= totalTicks) {
            dialog.handler.post(new CountdownFinishedRunnable(this));
        } else {
            dialog.handler.post(new CountdownTickRunnable(this));
            dialog.downTimer.postDelayed(this, 1000);
        }
    }

}
