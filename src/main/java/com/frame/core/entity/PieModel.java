package com.frame.core.entity;

/** One slice of a PieChartView: its colour and its share of the whole (0..1). */
public class PieModel {
    public int color;
    public float percent;

    public PieModel(int color, float percent) {
        this.color = color;
        this.percent = percent;
    }
}
