/*
 * Input-panel order action with an icon and label; its click handler does nothing.
 */
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;

public class OrderAction extends BaseAction{
    public OrderAction() {
        super(R.drawable.nim_ic_message_order,R.string.input_panel_order);
    }

    @Override
    public void onClick() {

    }
}
