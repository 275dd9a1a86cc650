/*
 * Lets the user edit one piece of profile text and save it through FriendAddPresenter. The intent
 * carries the edit type, the team account and the starting text, which getType, getAccount and
 * getOriginalContent read back, while getContent gives the trimmed field. The save button calls
 * handleAction, which takes no arguments. refreshNick ends the page and returns what the field
 * holds at that moment.
 */
package com.app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.chat.R;
import com.frame.common.R2;
import com.frame.common.base.BaseAppActivity;

import app.chat.im.contract.DialogTimesErrorConsumer;
import app.chat.presenter.FriendAddPresenter;

/**
 * Edits one text of a profile (KEY_TYPE 3: the user's nickname in the team KEY_ACCOUNT), starting
 * from KEY_TEXT. The title's right button hands it to FriendAddPresenter; a changed nickname
 * returns under KEY_TEXT.
 */
public class EditProfileActivity extends BaseAppActivity<FriendAddPresenter> implements DialogTimesErrorConsumer.View2 {

    @BindView(R2.id.et_content)
    public EditText mEtContent;

    public static void start(Activity activity, int type, String account, String text, int requestCode) {
        Intent intent = new Intent(activity, EditProfileActivity.class);
        intent.putExtra("KEY_TYPE", type);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_TEXT", text);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_chat_edit_profile;
    }

    @Override
    public FriendAddPresenter createPresenter() {
        return new FriendAddPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only type 3 sets a title here.
        if (getType() == 3) {
            setTitleText(R.string.my_team_nickname);
        }
        setRightTitleText(R.string.save);
        mEtContent.setText(getOriginalContent());
    }

    @OnClick(R2.id.tv_title_right)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_title_right) {
            mPresenter.handleAction();
        }
    }

    @Override
    public String getContent() {
        // Trimmed, so "  abc " becomes "abc", and the saved and returned text have no outer
        // spaces.
        return mEtContent.getText().toString().trim();
    }

    @Override
    public String getOriginalContent() {
        String text = getIntent().getStringExtra("KEY_TEXT");
        // A missing KEY_TEXT reads as an empty string, so the field never shows null.
        return text == null ? "" : text;
    }

    @Override
    public String getAccount() {
        return getIntent().getStringExtra("KEY_ACCOUNT");
    }

    /** No page opens this one for another member's nickname (type 4). */
    @Override
    public String getMemberAccount() {
        return null;
    }

    @Override
    public int getType() {
        // A missing KEY_TYPE reads as 0, which sets no title in onCreate.
        return getIntent().getIntExtra("KEY_TYPE", 0);
    }

    @Override
    public void refreshNick() {
        hideLoading();
        // The result is read from the field again here, trimmed as getContent makes it.
        setResult(RESULT_OK, new Intent().putExtra("KEY_TEXT", getContent()));
        finish();
    }
}
