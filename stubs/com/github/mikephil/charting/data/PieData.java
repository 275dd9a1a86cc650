// Stand-in for MPAndroidChart's PieData (com.github.mikephil.charting): a pie chart's one data set.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }

    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }

    /** Sum of the slice values. */
    public float getYValueSum() {
        float sum = 0;
        for (PieEntry e : getDataSet().getEntries()) {
            sum += Math.abs(e.getValue());
        }
        return sum;
    }
}
