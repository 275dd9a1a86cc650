/*
 * Chooses a view holder class for each message, turns each distinct class into a view type number
 * and builds holders by reflection; it also keeps per-message progress values by uuid and the
 * click, re-edit and long-press listeners that holders read back from it.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.module.MsgClickListener;
import com.netease.nim.uikit.business.session.module.MsgReeditClickListener;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The message list's adapter: one row per message, drawn by the view holder registered for it. */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.Holder> {

    /** What a long press on a row asks of the list's owner. */
    public interface ViewHolderEventListener {
        void onViewHolderLongClick(View clickView, IMMessage item);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * The message-specific drawing object created together with the row view; binding goes
         * through it.
         */
        final MsgViewHolderBase vh;

        Holder(View itemView, MsgViewHolderBase vh) {
            super(itemView);
            this.vh = vh;
        }
    }

    /**
     * The index in this list is the view type number; entries are added on first use and never
     * removed, so the numbers depend on the order in which messages are first seen.
     */
    private final List<Class<? extends MsgViewHolderBase>> viewTypes = new ArrayList<>();
    /**
     * Progress per message uuid; a message without an entry reads as 0.
     */
    private final Map<String, Float> progresses = new HashMap<>();
    private MsgClickListener msgClickListener;
    private MsgReeditClickListener msgReeditClickListener;
    private ViewHolderEventListener eventListener;

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
    }

    /**
     * Tip messages use the kit's tip holder, messages with an attachment use the holder registered
     * for the attachment's class, and anything else, or any lookup that returns null, uses the
     * text holder.
     */
    private Class<? extends MsgViewHolderBase> holderClassOf(IMMessage m) {
        Class<? extends MsgViewHolderBase> c = null;
        if (m.getMsgType() == MsgTypeEnum.tip) {
            c = NimUIKitImpl.getTipMsgViewHolder();
        } else if (m.getAttachment() != null) {
            c = NimUIKitImpl.getMsgItemViewHolder(m.getAttachment().getClass());
        }
        return c == null ? MsgViewHolderText.class : c;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> c = holderClassOf(data.get(position));
        // For example, if the first row is text and the second a sticker with a registered holder,
        // the text holder class gets type 0 and the sticker holder type 1; later rows of either
        // class reuse those numbers.
        int type = viewTypes.indexOf(c);
        if (type < 0) {
            viewTypes.add(c);
            type = viewTypes.size() - 1;
        }
        return type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Each holder class needs a public constructor taking the adapter; without one,
            // creation fails with IllegalStateException rather than a blank row.
            Constructor<? extends MsgViewHolderBase> ctor =
                    viewTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class);
            MsgViewHolderBase vh = ctor.newInstance(this);
            return new Holder(vh.createView(parent.getContext()), vh);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no view holder for type " + viewTypes.get(viewType), e);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Passes the row's position along with its message to the holder.
        holder.vh.bind(data.get(position), position);
    }

    public float getProgress(IMMessage message) {
        Float p = progresses.get(message.getUuid());
        return p == null ? 0 : p;
    }

    public void putProgress(IMMessage message, float progress) {
        progresses.put(message.getUuid(), progress);
    }

    public MsgClickListener getMsgClickListener() {
        return msgClickListener;
    }

    public void setMsgClickListener(MsgClickListener l) {
        msgClickListener = l;
    }

    public MsgReeditClickListener getMsgReeditClickListener() {
        return msgReeditClickListener;
    }

    public void setMsgReeditClickListener(MsgReeditClickListener l) {
        msgReeditClickListener = l;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener l) {
        eventListener = l;
    }
}
