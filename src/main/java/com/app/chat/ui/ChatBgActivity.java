package com.app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.chat.R;

/**
 * The chat background page of a session (KEY_ACCOUNT, its session type under KEY_TYPE). Only its
 * title is shown: picking and uploading a background (ChatBackgroundPresenter) is not in the build.
 */
public class ChatBgActivity extends Activity {

    public static void start(Activity activity, String account, int type) {
        Intent intent = new Intent(activity, ChatBgActivity.class);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.chat_bg);
        setContentView(title);
    }
}
