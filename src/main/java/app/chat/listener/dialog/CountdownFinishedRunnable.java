/*
 * Runs on the dialog's handler when the countdown ends. It marks the red packet entity as finished
 * and redraws the dialog from the same team activity data.
 */
package app.chat.listener.dialog;

public class CountdownFinishedRunnable implements Runnable {

    public final RedPacketCountdownTask task;

    public CountdownFinishedRunnable(RedPacketCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        NumberFormatUtil.getTeamAct(task.dialog).getRedPackEntity().setStatus("1"); // "1"为结束状态
        NumberFormatUtil.refreshData(task.dialog, NumberFormatUtil.getTeamAct(task.dialog));
    }
}
