/*
 * Holds one usage option with its content, count and type, plus a selection flag.
 */
package com.app.mine.entity;

/**
 * 红包使用资格
 */

public class RedpacQualiEntity {

    public String content;
    public int times;
    /**
     * timesType and timesTypeName are independent fields, so changing one does not update the
     * other.
     */
    public int timesType;
    public String timesTypeName;

    /**
     * isSelected defaults to false and changes only through setSelected or direct field access.
     * Its accessors follow the boolean naming pattern isSelected and setSelected.
     */
    public boolean isSelected;//选中状态

    public String getContent() {
        return content;
    }

    public int getTimes() {
        return times;
    }

    public int getTimesType() {
        return timesType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTimesType(int timesType) {
        this.timesType = timesType;
    }

    public String getTimesTypeName() {
        return timesTypeName;
    }

    public void setTimesTypeName(String timesTypeName) {
        this.timesTypeName = timesTypeName;
    }
}
