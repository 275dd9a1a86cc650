/*
 * Runnable that, when run, scrolls the LineChartView's horizontal scroll view fully to its right
 * end.
 */
package app.dialog;

import android.widget.HorizontalScrollView;

import com.frame.common.widget.LineChartView;

public class ScrollToBottomTask implements Runnable {
    public final LineChartView chartView;

    public ScrollToBottomTask(LineChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void run() {
        LineChartView.getScrollView(chartView).fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }
}
