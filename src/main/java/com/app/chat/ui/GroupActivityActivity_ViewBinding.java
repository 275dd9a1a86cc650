/*
 * Finds four views in the root. The switch, the red packet label and the activity list go straight
 * into the page's fields, while the owner-active row is also kept here so that unbind can remove
 * its GroupActivityClickListener. unbind clears all four fields before the base unbind runs.
 */
package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import app.chat.listener.GroupActivityClickListener;
import com.app.chat.R;
import com.frame.common.base.BaseAppActivity_ViewBinding;
import com.frame.core.widget.UISwitchButton;

/**
 * Binds the team activity page's views on top of the base bindings; the owner-active row's taps
 * go to the page's onClick.
 */
public class GroupActivityActivity_ViewBinding extends BaseAppActivity_ViewBinding {
    public GroupActivityActivity activity;

    public View viewOwnerActive;

    @UiThread
    public GroupActivityActivity_ViewBinding(GroupActivityActivity activity) {
        // Without a root given, the whole window's view tree is searched.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GroupActivityActivity_ViewBinding(GroupActivityActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        // Each lookup throws when the layout lacks the id or the view is of another type, so once
        // construction finishes none of these fields is null.
        activity.mSwitchOwnerActive = Utils.findRequiredViewAsType(source, R.id.switch_owner_active, "field 'mSwitchOwnerActive'", UISwitchButton.class);
        activity.mTvRedPackStatus = Utils.findRequiredViewAsType(source, R.id.tv_red_pack_status, "field 'mTvRedPackStatus'", TextView.class);
        activity.mRvActs = Utils.findRequiredViewAsType(source, R.id.rv_team_acts, "field 'mRvActs'", RecyclerView.class);
        viewOwnerActive = Utils.findRequiredView(source, R.id.ll_owner_active, "field 'mLlOwnerActive' and method 'onClick'");
        activity.mLlOwnerActive = viewOwnerActive;
        viewOwnerActive.setOnClickListener(new GroupActivityClickListener(this, activity));
    }

    @Override
    public void unbind() {
        // Kept in a local so the page's fields can be cleared after activity is nulled; a second
        // unbind then finds activity null and throws.
        GroupActivityActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.mSwitchOwnerActive = null;
        target.mTvRedPackStatus = null;
        target.mRvActs = null;
        target.mLlOwnerActive = null;
        viewOwnerActive.setOnClickListener(null);
        viewOwnerActive = null;

        super.unbind();
    }
}
