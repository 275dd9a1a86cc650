package com.app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.chat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

/**
 * Searches the messages of one session (KEY_ACCOUNT, its session type under KEY_TYPE) kept on this
 * device: each message whose text holds the typed words is listed, newest first.
 */
public class SearchLocalRecordActivity extends Activity {

    public static void start(Activity activity, String account, int type) {
        Intent intent = new Intent(activity, SearchLocalRecordActivity.class);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra("KEY_ACCOUNT");
        SessionTypeEnum type = SessionTypeEnum.typeOfValue(getIntent().getIntExtra("KEY_TYPE", SessionTypeEnum.Team.getValue()));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setId(R.id.et_search);
        TextView results = new TextView(this);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                results.setText("");
                if (TextUtils.isEmpty(key)) return;
                IMMessage anchor = MessageBuilder.createEmptyMessage(account, type, 0);
                NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 100, false)
                        .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                            @Override
                            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                                StringBuilder sb = new StringBuilder();
                                if (messages != null) {
                                    for (IMMessage m : messages) {
                                        if (m.getContent() != null && m.getContent().contains(key)) {
                                            sb.append(m.getFromNick()).append(": ").append(m.getContent()).append('\n');
                                        }
                                    }
                                }
                                results.setText(sb.toString());
                            }
                        });
            }
        });
        root.addView(input);
        root.addView(results);
        setContentView(root);
    }
}
