/*
 * Keeps one list, items, that the adapter draws: history loads fill it, the SDK observers append
 * or replace this session's entries, sends append to it, and deletes and the clear time remove
 * from it; each change ends in refreshList or an item notification. onCreateView builds the views,
 * then onActivityCreated reads the session, registers observers, builds the action buttons and
 * loads history, and onDestroy unregisters them. Input panel actions are indexed by position so
 * activity results can be routed back, and onResume and onPause tell the SDK which session is in
 * view.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.chat.ui.dialog.ChoseTeamMemberDialog;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.NimEntity;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.session.actions.BabyAction;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.CardAction;
import com.netease.nim.uikit.business.session.actions.ChatCollectAction;
import com.netease.nim.uikit.business.session.actions.ChatComCopsAction;
import com.netease.nim.uikit.business.session.actions.ChatFootAction;
import com.netease.nim.uikit.business.session.actions.ChatOrderAction;
import com.netease.nim.uikit.business.session.actions.ComplaintAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.actions.RedPackAction;
import com.netease.nim.uikit.business.session.actions.SharePagesAction;
import com.netease.nim.uikit.business.session.actions.TakePhoneAction;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.MsgClickListener;
import com.netease.nim.uikit.business.session.module.MsgLongClickListener;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BottomListDialog;

/**
 * A chat window's message list and input bar: loads the session's history, shows messages as they
 * are sent and received, and sends what is typed. The arguments give the session: "account" and
 * "type" (a SessionTypeEnum).
 */
public class MessageFragment extends Fragment implements ModuleProxy {
    /**
     * How many messages loadHistory asks for, the newest before now.
     */
    private static final int LOAD_COUNT = 20;

    /**
     * Set from the "account" argument or by reload; loadHistory does nothing while it is empty.
     */
    protected String sessionId;
    /**
     * Stays P2P unless the "type" argument holds a SessionTypeEnum; reload does not change it.
     */
    protected SessionTypeEnum sessionType = SessionTypeEnum.P2P;

    private RecyclerView messageListView;
    private EditText editTextMessage;
    private View inputBar;
    private MsgAdapter adapter;
    private LinearLayout actionsLayout;
    private MsgClickListener msgClickListener;
    private MsgLongClickListener msgLongClickListener;
    /**
     * Same order as the buttons: an action's place here is the index it is given and the one
     * onActivityResult decodes.
     */
    private final List<BaseAction> actions = new ArrayList<>();
    /**
     * Handed to MsgAdapter in onCreateView, so the list shows whatever is in here; every change
     * must be followed by refreshList or a notify call.
     */
    private final List<IMMessage> items = new ArrayList<>();
    /** Messages up to this time were cleared from the window (the session's clear time). */
    private long clearTime;

    /**
     * Keeps only messages of this session newer than clearTime, and redraws once per batch and
     * only when something was added.
     */
    private final Observer<List<IMMessage>> incomingMessageObserver = messages -> {
        boolean added = false;
        for (IMMessage m : messages) {
            if (isMyMessage(m) && m.getTime() > clearTime) {
                items.add(m);
                added = true;
            }
        }
        if (added) {
            refreshList();
        }
    };

    /**
     * A status change for a message already shown replaces its entry, matched by isTheSame;
     * messages not in the list are ignored.
     */
    private final Observer<IMMessage> messageStatusObserver = m -> {
        if (!isMyMessage(m)) return;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isTheSame(m)) {
                items.set(i, m);
                refreshList();
                return;
            }
        }
    };

    /**
     * The helper reports an account whose local history was cleared; only this session's clears
     * empty the list.
     */
    private final MessageListPanelHelper.LocalMessageObserver clearObserver = account -> {
        if (account != null && account.equals(sessionId)) {
            items.clear();
            refreshList();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nim_message_fragment, container, false);
        messageListView = root.findViewById(R.id.messageListView);
        editTextMessage = root.findViewById(R.id.editTextMessage);
        editTextMessage.addTextChangedListener(new AitTextWatcher());
        inputBar = root.findViewById(R.id.messageActivityBottomLayout);
        messageListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created here, so listeners set before the view exists were kept in fields
        // and are passed on now.
        adapter = new MsgAdapter(messageListView, items);
        adapter.setMsgClickListener(msgClickListener);
        // The adapter's item event opens the message menu for that item.
        adapter.setEventListener((clickView, item) -> showLongClickMenu(item));
        messageListView.setAdapter(adapter);
        actionsLayout = root.findViewById(R.id.messageActionsLayout);
        root.findViewById(R.id.buttonSendMessage).setOnClickListener(v -> onTextMessageSendButtonPressed());
        return root;
    }

    /**
     * Runs after onCreateView, so actionsLayout exists for initActions and the adapter for
     * refreshList.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString("account");
            // A missing or differently typed "type" leaves the P2P default.
            if (args.getSerializable("type") instanceof SessionTypeEnum) {
                sessionType = (SessionTypeEnum) args.getSerializable("type");
            }
        }
        registerObservers(true);
        initActions();
        loadHistory();
    }

    /** The input panel's actions: pictures, goods, orders, collection, card, red packet, complaint, share pages, coupons, footprints. */
    protected List<BaseAction> getActionList() {
        List<BaseAction> list = new ArrayList<>();
        list.add(new ImageAction());
        list.add(new TakePhoneAction());
        list.add(new BabyAction());
        list.add(new ChatOrderAction());
        list.add(new ChatCollectAction());
        list.add(new CardAction());
        list.add(new RedPackAction());
        list.add(new ComplaintAction());
        list.add(new SharePagesAction());
        list.add(new ChatComCopsAction());
        list.add(new ChatFootAction());
        return list;
    }

    private void initActions() {
        // Old actions and buttons are cleared first, since reload calls this again for the new
        // session.
        actions.clear();
        actions.addAll(getActionList());
        actionsLayout.removeAllViews();
        // One Container shared by all actions carries the activity, the session and this fragment
        // as the ModuleProxy they call back.
        Container container = new Container(getActivity(), sessionId, sessionType, this);
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setContainer(container);
            action.setIndex(i);
            TextView button = new TextView(getContext());
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setPadding(16, 8, 16, 8);
            button.setOnClickListener(v -> action.onClick());
            actionsLayout.addView(button);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bits above the low eight hold the action's index plus one, and the low eight its own
        // code: 773 is (3 << 8) | 5, giving index 2 and code 5; any code under 256 gives index -1.
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        } else {
            // a code that names no action (the picture action's picker asks with its own 4): each action checks it
            for (BaseAction action : actions) action.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * While resumed, the SDK is told this session is the one being viewed; onPause sets it back to
     * none.
     */
    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        registerObservers(false);
        super.onDestroy();
    }

    /**
     * The same boolean registers or unregisters all three observers, which is why they are final
     * fields: unregistering needs the identical instances.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
        MessageListPanelHelper.getInstance().registerObserver(clearObserver, register);
    }

    private boolean isMyMessage(IMMessage m) {
        // Both type and id must match, so a team and a person sharing an id stay apart; a null
        // session id never matches.
        return m.getSessionType() == sessionType && m.getSessionId() != null && m.getSessionId().equals(sessionId);
    }

    private void loadHistory() {
        if (TextUtils.isEmpty(sessionId)) return;
        // An empty message stamped one millisecond after now is the anchor, so messages up to this
        // moment are older than it and come back.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, System.currentTimeMillis() + 1);
        // QUERY_OLD fetches up to LOAD_COUNT messages before the anchor; true asks for ascending
        // time order, so the newest is last, where refreshList scrolls.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // The result replaces the whole list, dropping anything already in it; a
                        // null result leaves it empty.
                        items.clear();
                        if (result != null) {
                            for (IMMessage m : result) {
                                if (m.getTime() > clearTime) items.add(m);
                            }
                        }
                        refreshList();
                    }
                });
        // The unread count is cleared right away, not after the query returns.
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    private void refreshList() {
        // Calls before onCreateView only change items; the adapter shows them once it exists.
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
        if (!items.isEmpty()) messageListView.scrollToPosition(items.size() - 1);
    }

    private void onTextMessageSendButtonPressed() {
        String text = editTextMessage.getText().toString();
        // Whitespace-only input is not sent; other text is sent as typed, untrimmed, and the box
        // is cleared only when sendMessage accepted it.
        if (TextUtils.isEmpty(text.trim())) return;
        if (sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text))) {
            editTextMessage.setText("");
        }
    }

    /** In a team, an "@" typed in the input opens the member picker; the picked name follows the "@". */
    private class AitTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count == 1 means one character was inserted at start; pasting "@x" or deleting gives
            // other counts and is ignored.
            if (sessionType != SessionTypeEnum.Team || count != 1 || s.charAt(start) != '@') return;
            ChoseTeamMemberDialog dialog = new ChoseTeamMemberDialog(getContext());
            dialog.show();
            dialog.fillTeamInfo(sessionId).onSelectedResult(member -> {
                // start + 1 is just after the '@': typing "hi @" has start 3, so the name and a
                // space go in at 4. This insert fires the watcher again with its own length as
                // count.
                if (member != null) editTextMessage.getText().insert(start + 1, TeamMemberAitHelper.getAitName(member) + " ");
            });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /** Whether this session may send the message; a subclass decides (e.g. only to friends). */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) {
            Toast.makeText(getContext(), R.string.nim_message_not_allowed, Toast.LENGTH_SHORT).show();
            return false;
        }
        items.add(message);
        refreshList();
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        return true;
    }

    /**
     * Sends each message of a forward as a new message to each chosen recipient (selects; chatType
     * "2": teams, else one-to-one), then the note typed with it (content).
     */
    public void showForWordMessage(NimEntity entity) {
        // Nothing happens without messages or recipients; the note is optional.
        if (entity == null || entity.getImMessageList() == null || entity.getSelects() == null) return;
        // Any chatType other than "2", null included, sends one-to-one.
        SessionTypeEnum type = "2".equals(entity.getChatType()) ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
        for (String account : entity.getSelects()) {
            for (IMMessage m : entity.getImMessageList()) {
                // Text messages, and any without an attachment, are rebuilt from their content;
                // others use the SDK's forward copy. Example: two recipients, three messages and a
                // note make eight sends, each recipient getting the three in order, then the note.
                forwardTo(m.getMsgType() == MsgTypeEnum.text || m.getAttachment() == null
                        ? MessageBuilder.createTextMessage(account, type, m.getContent())
                        : MessageBuilder.createForwardMessage(m, account, type));
            }
            if (!TextUtils.isEmpty(entity.getContent())) {
                forwardTo(MessageBuilder.createTextMessage(account, type, entity.getContent()));
            }
        }
    }

    /** A message of this session shows in the list; one to another session is only sent. */
    private void forwardTo(IMMessage message) {
        // Going through sendMessage for this session shows the message and applies
        // isAllowSendMessage; for other sessions neither happens.
        if (message.getSessionId().equals(sessionId) && message.getSessionType() == sessionType) {
            sendMessage(message);
        } else {
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
    }

    /** Redraws a message whose state changed (e.g. a red packet opened). */
    public void refreshMessage(IMMessage message) {
        // Only the changed row is redrawn, without the scroll refreshList does; a message not in
        // the list is ignored.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isTheSame(message)) {
                items.set(i, message);
                if (adapter != null) adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /** What a tap on a message's content does. */
    public void setMsgClickListener(MsgClickListener listener) {
        // Kept so onCreateView can hand it to an adapter created later.
        msgClickListener = listener;
        if (adapter != null) adapter.setMsgClickListener(listener);
    }

    /** What the long-press menu's forward and collect ask of the chat window. */
    public void setMsgLongClickListener(MsgLongClickListener listener) {
        // Read each time the menu opens; while null the menu offers only copy and delete.
        msgLongClickListener = listener;
    }

    /** The long-press menu of a message: copy (text), delete, forward, collect; in a team, set on top. */
    private void showLongClickMenu(IMMessage item) {
        // Titles and runnables are kept in parallel, so the clicked position picks the runnable: a
        // team text message with a listener gives copy, delete, forward, collect, set on top at 0
        // to 4; a picture in a one-to-one session without one gives only delete at 0. This local
        // list hides the actions field.
        List<String> list = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        if (item.getMsgType() == MsgTypeEnum.text) {
            list.add("复制");
            actions.add(() -> copyMessage(item));
        }
        list.add("删除");
        actions.add(() -> deleteMessage(item));
        if (msgLongClickListener != null) {
            list.add("转发");
            actions.add(() -> msgLongClickListener.onForward(item));
            list.add("收藏");
            actions.add(() -> msgLongClickListener.onCollection(item));
            if (sessionType == SessionTypeEnum.Team) {
                list.add("置顶");
                actions.add(() -> msgLongClickListener.onSetTop(item));
            }
        }
        BottomListDialog dialog = new BottomListDialog(getContext());
        dialog.showItems("", list, (a, view, position) -> actions.get(position).run());
        dialog.show();
    }

    private void copyMessage(IMMessage item) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The content goes to the clipboard as plain text with no label.
        cm.setPrimaryClip(ClipData.newPlainText(null, item.getContent()));
    }

    /** Removes the message from the list and from the session's history. */
    private void deleteMessage(IMMessage item) {
        // The SDK history is deleted first, then only the first matching entry in items is
        // removed.
        NIMClient.getService(MsgService.class).deleteChattingHistory(item);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isTheSame(item)) {
                items.remove(i);
                break;
            }
        }
        refreshList();
    }

    /** Opens another session of the same type in this window. */
    public void reload(String account) {
        // Only the account changes: sessionType and clearTime stay, and actions are rebuilt so
        // their Container carries the new id.
        sessionId = account;
        initActions();
        loadHistory();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    /** Hides messages up to this time (the time the session's history was cleared). */
    public void setClearTime(long time) {
        clearTime = time;
        List<IMMessage> kept = new ArrayList<>();
        // The bound is strict: with time 1000, a message at 1000 is hidden and one at 1001 kept;
        // later history loads and incoming messages use the same bound.
        for (IMMessage m : items) if (m.getTime() > time) kept.add(m);
        items.clear();
        items.addAll(kept);
        refreshList();
    }

    /** Enters the choose-more mode for these messages: the input bar gives way. */
    public void showChooseMore(List<IMMessage> selected) {
        // Before onCreateView there is no input bar and nothing happens.
        if (inputBar != null) inputBar.setVisibility(View.GONE);
    }

    /** Leaves the choose-more mode: the input bar comes back. */
    public void hideChooseMore() {
        if (inputBar != null) inputBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInputPanelExpand() {
        // Keeps the newest message in view when the input panel opens.
        if (!items.isEmpty()) messageListView.scrollToPosition(items.size() - 1);
    }

    @Override
    public void shouldCollapseInputPanel() {
        // Nothing to do before the view exists or once the fragment has no context.
        if (editTextMessage == null || getContext() == null) return;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editTextMessage.getWindowToken(), 0);
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }
}
