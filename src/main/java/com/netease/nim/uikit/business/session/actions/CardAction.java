/*
 * Input-panel action with the card icon and label whose click only posts a START_MY_CARD event on
 * RxBus, leaving all handling to that event's subscribers.
 */
package com.netease.nim.uikit.business.session.actions;

import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.netease.nim.uikit.R;

public class CardAction extends BaseAction {

    public CardAction() {
        super(R.drawable.nim_ic_message_card,R.string.input_panel_card);
    }

    @Override
    public void onClick() {
        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.START_MY_CARD));
    }
}
