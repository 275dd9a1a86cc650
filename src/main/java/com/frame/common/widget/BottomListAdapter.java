/*
 * Binds a bottom-sheet style list where each row is a text/colour pair, with the colour applied as
 * a colour value. A divider under each row is shown except under the last row.
 */
package com.frame.common.widget;

import android.support.annotation.Nullable;
import android.util.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.common.R;

import java.util.List;

public class BottomListAdapter extends BaseQuickAdapter<Pair<String, Integer>, BaseViewHolder> {

    public BottomListAdapter(@Nullable List<Pair<String, Integer>> data) {
        super(R.layout.item_bottom_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Pair<String, Integer> item) {
        // item.second goes to setTextColor, which takes a colour int, not a colour resource id.
        helper.setText(R.id.tv_text, item.first)
                .setTextColor(R.id.tv_text, item.second);
        // Compares against the live item count, so after items are appended, the row that was last
        // keeps a hidden divider until it is rebound.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            //最后一个类表，
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }
    }
}
