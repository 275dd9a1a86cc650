package app.ui.widget;

import com.frame.core.widget.CountdownTimer;
import com.frame.core.widget.MyChronometer;

/**
 * CountdownTimer's tick: counts one second down and shows it; at zero it stops and tells the
 * finish listener.
 */
public class ErrorForwardConsumer implements MyChronometer.OnChronometerTickListener {
  public final CountdownTimer timer;

  public ErrorForwardConsumer(CountdownTimer timer) {
    this.timer = timer;
  }

  @Override
  public void onChronometerTick(MyChronometer chronometer) {
    if (CountdownTimer.timeOf(timer) <= 0) {
      timer.stop();
      if (CountdownTimer.getFinishListener(timer) != null) {
        CountdownTimer.getFinishListener(timer).onFinish();
      }
      return;
    }
    CountdownTimer.decrementTime(timer);
    timer.updateDisplay();
  }
}
