/*
 * Each change of the search text clears the list and, for a non-blank trimmed key, starts
 * searchOlder from an empty anchor message of the session. searchOlder asks MsgService for 100
 * older messages at a time and keeps those whose content contains the key. It then uses the page's
 * last message as the next anchor until a page comes back short, and only then fills the list. A
 * chain whose key no longer matches the box drops its answer and stops.
 */
package com.app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.app.chat.R;
import com.app.chat.ui.adapter.ChatRecordAdapter;
import com.frame.common.R2;
import com.frame.common.base.BaseAppActivity;
import com.frame.core.base.BaseContract;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

import app.chat.listener.SearchEditorActionListener;
import app.chat.listener.SearchRecordScrollListener;

/**
 * Searches the messages of one session (KEY_ACCOUNT, its session type under KEY_TYPE) kept on this
 * device: each message whose text holds the typed words is listed, newest first. Scrolling the
 * list or the keyboard's search key hides the keyboard.
 */
public class SearchLocalRecordActivity extends BaseAppActivity {

    @BindView(R2.id.et_search)
    public EditText mEtSearch;
    @BindView(R2.id.rv_record)
    public RecyclerView mRvRecord;

    public ChatRecordAdapter adapter;

    public static void start(Activity activity, String account, int type) {
        Intent intent = new Intent(activity, SearchLocalRecordActivity.class);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_chat_search_local_record;
    }

    @Override
    public BaseContract.BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.search_local_record);
        String account = getIntent().getStringExtra("KEY_ACCOUNT");
        // A missing KEY_TYPE falls back to the team session type.
        SessionTypeEnum type = SessionTypeEnum.typeOfValue(getIntent().getIntExtra("KEY_TYPE", SessionTypeEnum.Team.getValue()));
        adapter = new ChatRecordAdapter(new ArrayList<>());
        mRvRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvRecord.setAdapter(adapter);
        mRvRecord.addOnScrollListener(new SearchRecordScrollListener(this));
        mEtSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                // The list empties on every change, so a blank or all-space key leaves it empty.
                adapter.setNewData(new ArrayList<>());
                if (TextUtils.isEmpty(key)) return;
                // The first anchor is an empty message of this session with time 0, and each new
                // key starts with an empty found list.
                IMMessage anchor = MessageBuilder.createEmptyMessage(account, type, 0);
                searchOlder(anchor, key, new ArrayList<>());
            }
        });
    }

    private void searchOlder(IMMessage anchor, String key, List<IMMessage> found) {
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 100, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        // Drops the page when the box now holds another key, for example an answer
                        // for "ab" after "abc" was typed; nothing further is queried, so that
                        // chain ends here.
                        if (!key.equals(mEtSearch.getText().toString().trim())) return;
                        if (messages != null) {
                            for (IMMessage m : messages) {
                                // A plain, case-sensitive substring match; a message with null
                                // content never matches.
                                if (m.getContent() != null && m.getContent().contains(key)) {
                                    found.add(m);
                                }
                            }
                        }
                        // A full page of 100 means older messages may remain: 250 stored messages
                        // give pages of 100, 100 and 50, and the list is shown after the third. A
                        // failed query (null list) ends the chain and shows what was found.
                        if (messages != null && messages.size() == 100) {
                            searchOlder(messages.get(messages.size() - 1), key, found);
                        } else {
                            adapter.setNewData(found);
                        }
                    }
                });
    }
}
