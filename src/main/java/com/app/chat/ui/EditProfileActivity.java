package com.app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.chat.R;

/**
 * Edits one text of a profile (type 3: the user's nickname in the team KEY_ACCOUNT), starting from
 * KEY_TEXT; saving returns the typed text under KEY_TEXT.
 */
public class EditProfileActivity extends Activity {

    public static void start(Activity activity, int type, String account, String text, int requestCode) {
        Intent intent = new Intent(activity, EditProfileActivity.class);
        intent.putExtra("KEY_TYPE", type);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_TEXT", text);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setId(R.id.et_content);
        input.setText(getIntent().getStringExtra("KEY_TEXT"));
        Button save = new Button(this);
        save.setId(R.id.tv_sure);
        save.setText(R.string.confirm);
        save.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("KEY_TEXT", input.getText().toString().trim()));
            finish();
        });
        root.addView(input);
        root.addView(save);
        setContentView(root);
    }
}
