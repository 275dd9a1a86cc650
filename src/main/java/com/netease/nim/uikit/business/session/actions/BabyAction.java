/*
 * Input-panel action with a baby icon and label; its click handler does nothing.
 */
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;

public class BabyAction extends BaseAction{

    public BabyAction() {
        super(R.drawable.nim_ic_message_baby, R.string.input_panel_baby);
    }

    @Override
    public void onClick() {

    }
}
