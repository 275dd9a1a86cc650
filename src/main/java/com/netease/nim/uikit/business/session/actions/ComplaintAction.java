/*
 * Input-panel complaint action. Its click hands off to RouterManager.Mine.routerComplainte, so the
 * actual navigation is decided there.
 */
package com.netease.nim.uikit.business.session.actions;

import com.frame.core.router.RouterManager;
import com.netease.nim.uikit.R;

public class ComplaintAction extends BaseAction {

    public ComplaintAction() {
        super(R.drawable.nim_ic_message_complaint, R.string.input_panel_complaints);
    }

    @Override
    public void onClick() {
        RouterManager.Mine.routerComplainte();
    }
}
