/*
 * Popup dismiss handler that clears the line chart's selection by passing null, then invalidates
 * the chart so it redraws with no selection.
 */
package app.dialog;

import android.widget.PopupWindow;

import com.frame.common.widget.LineChartView;

public class ChartDismissListener implements PopupWindow.OnDismissListener {
    public final LineChartView lineChartView;

    public ChartDismissListener(LineChartView lineChartView) {
        this.lineChartView = lineChartView;
    }

    @Override
    public void onDismiss() {
        LineChartView.setSelection(lineChartView, null);
        lineChartView.invalidate();
    }
}
