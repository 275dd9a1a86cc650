// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting): the key of a chart's data sets.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
