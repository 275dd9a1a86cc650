/*
 * Input-panel action labelled share_pages whose click only posts a SHARE_PAGES event on RxBus for
 * whichever subscriber handles it.
 */
package com.netease.nim.uikit.business.session.actions;

import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.netease.nim.uikit.R;

public class SharePagesAction extends BaseAction {

    public SharePagesAction() {
        super(R.drawable.nim_message_share_pages, R.string.share_pages);
    }

    @Override
    public void onClick() {
        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.SHARE_PAGES));
    }
}
