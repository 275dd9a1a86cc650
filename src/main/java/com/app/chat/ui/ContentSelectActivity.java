package com.app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

/**
 * Picks one choice of a list (type 1: the message reminder of the team KEY_ACCOUNT: all, managers
 * only, none), the current one marked; the choice returns under KEY_TYPE.
 */
public class ContentSelectActivity extends Activity {

    public static void start(Activity activity, int type, String account, int selected, int requestCode) {
        Intent intent = new Intent(activity, ContentSelectActivity.class);
        intent.putExtra("KEY_TYPE", type);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_SELECTED", selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int selected = getIntent().getIntExtra("KEY_SELECTED", 0);
        int[] labels = {com.netease.nim.uikit.R.string.team_notify_all, com.netease.nim.uikit.R.string.team_notify_manager,
                com.netease.nim.uikit.R.string.team_notify_mute};
        TeamMessageNotifyTypeEnum[] types = {TeamMessageNotifyTypeEnum.All, TeamMessageNotifyTypeEnum.Manager, TeamMessageNotifyTypeEnum.Mute};
        for (int i = 0; i < types.length; i++) {
            TextView item = new TextView(this);
            int value = types[i].getValue();
            item.setText((value == selected ? "✓ " : "") + getString(labels[i]));
            item.setPadding(24, 24, 24, 24);
            item.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("KEY_TYPE", value));
                finish();
            });
            root.addView(item);
        }
        setContentView(root);
    }
}
