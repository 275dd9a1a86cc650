/*
 * The label and value are fixed by the constructor and have no setters. Only the selected flag
 * changes, and it starts false, so a row of these items can move the selection between them with
 * setSelected.
 */
package com.app.mine.entity;

/**
 * 奖励明细顶部的一项统计：名称与数值，selected 为当前选中的一项。
 */
public class RewardDetailItemEntity {
    private String label;
    private String value;
    private boolean selected;

    public RewardDetailItemEntity(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
