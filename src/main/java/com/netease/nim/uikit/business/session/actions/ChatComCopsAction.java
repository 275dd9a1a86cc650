/*
 * Input-panel coupon action. Its click navigates through ARouter to the
 * "/mall/CashCouponCenterActivity" route, which must be registered under that exact path.
 */
package com.netease.nim.uikit.business.session.actions;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.R;

public class ChatComCopsAction extends BaseAction {

    public ChatComCopsAction() {
        super(R.drawable.ic_chat_coupon, R.string.input_panel_comcop);
    }

    @Override
    public void onClick() {
        ARouter.getInstance().build("/mall/CashCouponCenterActivity").navigation();
    }
}
