/*
 * Input-panel action for red envelopes that posts SEND_RED_ENVELOPE on RxBus, but only while the
 * NIM client is logged in.
 */
package com.netease.nim.uikit.business.session.actions;

import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.frame.core.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class RedPackAction extends BaseAction {

    public RedPackAction() {
        super(R.drawable.nim_ic_message_redpack,R.string.input_panel_redpack);
    }

    @Override
    public void onClick() {

        // Any status other than LOGINED, such as connecting or offline, only shows a network-error
        // toast and posts nothing.
        if(NIMClient.getStatus() != StatusCode.LOGINED){
            ToastUtil.showShortToast(getContainer().activity, "网络异常，请稍后再试");
        }else {
            RxBus.getInstance().post(new RxBusEvent<>(EventConfig.SEND_RED_ENVELOPE));
        }
    }


}
