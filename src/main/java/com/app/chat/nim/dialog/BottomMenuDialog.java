package com.app.chat.nim.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.chat.R;

/**
 * A menu at the bottom of the screen: a title, two options (take a photo, choose from the
 * gallery) and cancel. Choosing an option closes the menu and runs that option's listener.
 */
public class BottomMenuDialog extends Dialog {
    private final TextView title;

    public BottomMenuDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chat_dialog_bottom_menu);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        title = findViewById(R.id.tv_menu_title);
        findViewById(R.id.tv_menu_cancel).setOnClickListener(v -> dismiss());
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOptions(View.OnClickListener first, View.OnClickListener second) {
        findViewById(R.id.tv_menu_first).setOnClickListener(v -> {
            dismiss();
            first.onClick(v);
        });
        findViewById(R.id.tv_menu_second).setOnClickListener(v -> {
            dismiss();
            second.onClick(v);
        });
    }
}
