/*
 * Callbacks a chat window implements for actions on messages; MessageFragment's long-press menu
 * calls onForward and onCollection, plus onSetTop in teams, and offers them only when a listener
 * is set.
 */
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** What the message list's long-press menu asks of its chat window. */
public interface MsgLongClickListener {

    void onCollection(IMMessage item);

    void onSetTop(IMMessage item);

    void onSetNotTop(IMMessage item);

    void onCommentItem(IMMessage item);

    void onForward(IMMessage item);

    void onRevoke(IMMessage item);

    void onSave(IMMessage message);

    void chooseMore(List<IMMessage> selectedList);

    void forwardMoreMsg(List<IMMessage> imMessageList);
}
