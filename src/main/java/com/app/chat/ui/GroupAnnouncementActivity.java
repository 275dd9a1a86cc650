/*
 * Drives two presenters. The AnnouncementPresenter from createPresenter loads the team's notices
 * into doList, and a TeamAnnouncementPresenter made here publishes a new notice and reports back
 * through doSuccess. Because this page creates publishPresenter itself, it sets its lifecycle
 * owner and attaches it in onCreate, then detaches it in onDestroy. The picker keeps at most one
 * picture path, which is sent with the title and content; after a publish the form resets and the
 * list reloads.
 */
package com.app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.chat.R;
import com.app.chat.entity.TeamAnnouncementEntity;
import com.frame.common.base.BaseAppActivity;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.PicturesSelectorUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import app.chat.contract.AnnouncementContract;
import app.chat.presenter.AnnouncementPresenter;
import app.chat.presenter.TeamAnnouncementPresenter;

/**
 * The team's announcements (群公告), opened from the team profile: every member sees the team's
 * notices; owners and managers (canEdit) also publish a new one, with a title, a content and a
 * picture from the album, which TeamAnnouncementPresenter uploads before it saves the notice.
 */
public class GroupAnnouncementActivity extends BaseAppActivity<AnnouncementPresenter> implements AnnouncementContract.AnnouncementContractView {

    public String teamId;
    /**
     * Made here rather than by createPresenter, so onCreate and onDestroy attach and detach it by
     * hand.
     */
    public final TeamAnnouncementPresenter publishPresenter = new TeamAnnouncementPresenter();
    /** The picture picked for the notice being written. */
    public final List<String> pictures = new ArrayList<>();

    public static void start(Context context, String teamId, boolean canEdit) {
        Intent intent = new Intent(context, GroupAnnouncementActivity.class);
        intent.putExtra("id", teamId);
        intent.putExtra("canEdit", canEdit);
        context.startActivity(intent);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.chat_activity_group_announcement;
    }

    @Override
    public AnnouncementPresenter createPresenter() {
        return new AnnouncementPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.group_announcement);
        teamId = getIntent().getStringExtra("id");
        // Without canEdit in the intent, the publish form stays hidden.
        findViewById(R.id.ll_publish).setVisibility(getIntent().getBooleanExtra("canEdit", false) ? View.VISIBLE : View.GONE);
        publishPresenter.setLifecycleOwner(this);
        publishPresenter.attachView(this);
        // Title and content go as typed, without trimming. pictures is copied, so clearing it
        // later in doSuccess does not change the list the presenter holds.
        findViewById(R.id.tv_publish).setOnClickListener(v -> publishPresenter.publishAnnouncement(teamId,
                ((EditText) findViewById(R.id.et_title)).getText().toString(),
                ((EditText) findViewById(R.id.et_content)).getText().toString(), new ArrayList<>(pictures)));
        findViewById(R.id.iv_add_picture).setOnClickListener(v -> PicturesSelectorUtil.chooseMulctPhotos(this, 1));
        // The list loads on entering the page, whether or not the form is shown.
        mPresenter.loadAnnouncement(this, teamId);
    }

    /** A notice was published: the form is cleared and the list asked for again. */
    @Override
    public void doSuccess() {
        ((EditText) findViewById(R.id.et_title)).setText("");
        ((EditText) findViewById(R.id.et_content)).setText("");
        // Clearing pictures and restoring the add icon means the next notice starts with no
        // picture.
        pictures.clear();
        ((ImageView) findViewById(R.id.iv_add_picture)).setImageResource(R.mipmap.ic_add_new_pic);
        mPresenter.loadAnnouncement(this, teamId);
    }

    @Override
    public void doList(List<TeamAnnouncementEntity> list) {
        LinearLayout rows = findViewById(R.id.ll_announcements);
        // Rows are rebuilt from scratch on each load, so a reload after publishing shows no
        // duplicates.
        rows.removeAllViews();
        // A null list leaves the area empty.
        if (list == null) return;
        for (TeamAnnouncementEntity notice : list) {
            TextView row = new TextView(this);
            row.setText(notice.getTitle() + "\n" + notice.getContent());
            rows.addView(row);
            if (TextUtils.isEmpty(notice.images)) continue;
            // images holds comma-separated keys, each drawn as its own picture; for example, "a,b"
            // gives two 240 by 240 pixel images under the notice's text.
            for (String key : notice.images.split(",")) {
                ImageView picture = new ImageView(this);
                picture.setLayoutParams(new LinearLayout.LayoutParams(240, 240));
                GlideImageUtil.loadCenterCropImage(this, key, picture);
                rows.addView(picture);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK) return;
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (result == null || result.isEmpty()) return;
        // A new pick replaces the earlier one, so at most one picture is sent.
        pictures.clear();
        pictures.add(result.get(0).getPath());
        GlideImageUtil.loadFitCenterImage(this, pictures.get(0), findViewById(R.id.iv_add_picture));
    }

    @Override
    public void onDestroy() {
        // This pairs with the attachView in onCreate, since this presenter is not the one
        // createPresenter returns.
        publishPresenter.detachView();
        super.onDestroy();
    }
}
