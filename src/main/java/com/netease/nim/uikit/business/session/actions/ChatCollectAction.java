/*
 * Input-panel action for collections whose click only posts CHAT_TO_CHOSE_COLLECTION with the
 * value 0 on RxBus, so whoever subscribes to that event decides what happens next.
 */
package com.netease.nim.uikit.business.session.actions;

import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.netease.nim.uikit.R;

public class ChatCollectAction extends BaseAction {

    public ChatCollectAction() {
        super(R.drawable.ic_chat_collect, R.string.input_panel_collect);
    }

    @Override
    public void onClick() {
        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.CHAT_TO_CHOSE_COLLECTION,0));
    }
}
