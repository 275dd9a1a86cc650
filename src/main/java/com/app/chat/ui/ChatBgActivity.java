/*
 * Lets the user choose a chat background for one session. start puts the session's account and
 * type in the intent, and onCreate passes them to the presenter's kickUser. The album row opens
 * the picture picker, and the chosen picture's path goes to inviteUser. When onBackgroundChanged
 * comes, the page confirms with a toast and closes.
 */
package com.app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.app.chat.R;
import com.frame.common.R2;
import com.frame.common.base.BaseAppActivity;
import com.frame.core.utils.PicturesSelectorUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import app.chat.contract.InviteContract;
import app.chat.presenter.ChatBackgroundPresenter;

/**
 * The chat background page of a session (KEY_ACCOUNT, its session type under KEY_TYPE): a picture
 * picked from the album is uploaded and set as the session's background through
 * ChatBackgroundPresenter.
 */
public class ChatBgActivity extends BaseAppActivity<ChatBackgroundPresenter> implements InviteContract.NavigationView {

    public static void start(Activity activity, String account, int type) {
        Intent intent = new Intent(activity, ChatBgActivity.class);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_chat_bg;
    }

    @Override
    public ChatBackgroundPresenter createPresenter() {
        return new ChatBackgroundPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.chat_bg);
        // A missing KEY_TYPE reads as 0.
        mPresenter.kickUser(getIntent().getStringExtra("KEY_ACCOUNT"), getIntent().getIntExtra("KEY_TYPE", 0));
    }

    @OnClick(R2.id.tv_album)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_album) {
            // onActivityResult acts only on answers under PictureConfig.CHOOSE_REQUEST.
            PicturesSelectorUtil.chooseMulctPhotos(this, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers to other requests, and a cancelled picker, are ignored.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (result == null || result.isEmpty()) {
            return;
        }
        // Only the first picked item is used, even if several come back.
        LocalMedia media = result.get(0);
        // The compressed file is preferred, and the original path is sent only when the compress
        // path is null or empty; for example, an empty compress path with a path of /a.jpg sends
        // /a.jpg.
        mPresenter.inviteUser(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void onBackgroundChanged() {
        // After the toast the page closes and the user is back on the page that started it.
        showToast(R.string.chat_bg_set);
        finish();
    }
}
