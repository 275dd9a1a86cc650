/*
 * Builds and fills one message row. createView makes a horizontal row holding a frame for the
 * content and a receipt label, inflates the subclass's layout into the frame and lets the subclass
 * find its views. It must run before bind, which casts the row and uses the frame. bind runs for
 * each message: it stores the message and position, places and styles the row through the
 * overridable hooks, wires taps and long presses, sets the label, and last calls bindContentView
 * so the subclass fills its views.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One message row of the message list. A subclass gives the content layout, finds its views and
 * fills them; this base places the row left (received), right (sent) or in the middle, and hands
 * taps and long presses on.
 */
public abstract class MsgViewHolderBase {
    protected BaseMultiItemFetchLoadAdapter adapter;
    protected View view;
    protected Context context;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    protected TextView readReceiptTextView;
    protected int position;

    /**
     * Kept as a protected field and attached to the content frame in bind. Its value comes from
     * onItemLongClick and tells Android whether the long press was consumed.
     */
    protected View.OnLongClickListener longClickListener = v -> onItemLongClick();

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int getContentResId();

    public abstract void inflateContentView();

    public abstract void bindContentView();

    /** Builds the row's views: a container the content layout goes into. */
    public View createView(Context context) {
        this.context = context;
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentContainer = new FrameLayout(context);
        row.addView(contentContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        readReceiptTextView = new TextView(context);
        readReceiptTextView.setText("已读");
        row.addView(readReceiptTextView);
        view = row;
        // Attaching to the frame puts the content layout inside the row, so the lookups in
        // inflateContentView, which search the row, can reach its views.
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        return view;
    }

    public void bind(IMMessage message, int position) {
        this.message = message;
        this.position = position;
        LinearLayout row = (LinearLayout) view;
        // The middle test comes first, so a middle item is centred whatever its direction;
        // otherwise received rows go to the start and sent rows to the end.
        row.setGravity(isMiddleItem() ? Gravity.CENTER_HORIZONTAL
                : isReceivedMessage() ? Gravity.START : Gravity.END);
        // Zero means no resource, so the call below is skipped. That covers middle items, holders
        // without a bubble, and holders that keep the default 0 from leftBackground or
        // rightBackground.
        int bg = isMiddleItem() || !isShowBubble() ? 0 : isReceivedMessage() ? leftBackground() : rightBackground();
        if (bg != 0) contentContainer.setBackgroundResource(bg);
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(longClickListener);
        // The label shows only when the holder allows receipts, the message went out from this
        // side and the peer has read it; otherwise GONE hides it and frees its space.
        readReceiptTextView.setVisibility(shouldDisplayReceipt() && !isReceivedMessage() && message.isRemoteRead()
                ? View.VISIBLE : View.GONE);
        bindContentView();
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected MsgAdapter getMsgAdapter() {
        return (MsgAdapter) adapter;
    }

    public int leftBackground() {
        return 0;
    }

    public int rightBackground() {
        return 0;
    }

    public boolean isMiddleItem() {
        return false;
    }

    public boolean isShowBubble() {
        return true;
    }

    public boolean isShowHeadImage() {
        return true;
    }

    public boolean shouldDisplayReceipt() {
        return true;
    }

    public void onItemClick() {
    }

    /** A long press opens the list's message menu unless the holder takes it. */
    public boolean onItemLongClick() {
        // The type check guards the cast. With no MsgAdapter or no listener, false leaves the long
        // press unconsumed.
        if (adapter instanceof MsgAdapter && ((MsgAdapter) adapter).getEventListener() != null) {
            ((MsgAdapter) adapter).getEventListener().onViewHolderLongClick(view, message);
            return true;
        }
        return false;
    }
}
