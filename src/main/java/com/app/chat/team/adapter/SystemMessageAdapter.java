package com.app.chat.team.adapter;

import android.content.Context;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

/** The list of system messages (friend and team requests); each row's buttons go to the listener. */
public class SystemMessageAdapter extends TAdapter<SystemMessage> {
    private final BaseDialog2.OnSystemMessageActionListener listener;

    public SystemMessageAdapter(Context context, List<SystemMessage> items, TAdapterDelegate delegate,
                                BaseDialog2.OnSystemMessageActionListener listener) {
        super(context, items, delegate);
        this.listener = listener;
    }

    @Override
    protected void onHolderCreated(TViewHolder holder) {
        if (holder instanceof BaseDialog2) ((BaseDialog2) holder).setListener(listener);
    }
}
