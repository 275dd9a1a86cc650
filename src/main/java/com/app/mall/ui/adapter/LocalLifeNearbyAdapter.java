/*
 * Area list for the pop-ups: current marks the highlighted row, and convert colours each name by
 * whether its layout position equals current.
 */
package com.app.mall.ui.adapter;

import android.support.v4.content.ContextCompat;

import com.app.mall.R;
import com.app.mall.entity.LocalLifeNearbyEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The areas (nearby, districts) of the area pop-ups; the current one is highlighted.
 */
public class LocalLifeNearbyAdapter extends BaseQuickAdapter<LocalLifeNearbyEntity, BaseViewHolder> {
    private int current = 0;

    public LocalLifeNearbyAdapter() {
        super(R.layout.item_local_life_cate);
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        // Changing current rebinds every row, so the previous highlight is cleared; a null item
        // shows a null name but still gets its colour.
        this.current = current;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalLifeNearbyEntity item) {
        helper.setText(R.id.tvName, item == null ? null : item.getName());
        helper.setTextColor(R.id.tvName, ContextCompat.getColor(mContext,
                helper.getLayoutPosition() == current ? R.color.c_ff00b2 : R.color.color_333));
    }
}
