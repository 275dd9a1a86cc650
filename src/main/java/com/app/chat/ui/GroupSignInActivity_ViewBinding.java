/*
 * Binds the sign-in screen's views onto the activity and wires three clickable views to listener
 * objects, then undoes all of it on unbind. The constructor looks up every required view in the
 * source hierarchy. It assigns five text and list views straight to activity fields and keeps the
 * three clickable views in its own fields, so that unbind can detach their listeners. unbind
 * clears the activity reference before anything else, so a second call throws
 * IllegalStateException; it then calls the base unbind last.
 */
package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.frame.common.base.BaseAppActivity_ViewBinding;

import com.app.chat.R;

import app.activity.handler.BackClickListener;
import app.chat.listener.RulesClickListener;
import app.chat.listener.TitleRightClickListener;

public class GroupSignInActivity_ViewBinding extends BaseAppActivity_ViewBinding {
    public GroupSignInActivity activity;
    public View backView;
    public View titleRightView;
    public View rulesView;

    @UiThread
    public GroupSignInActivity_ViewBinding(GroupSignInActivity activity) {
        // Uses the window's decor view as the root, so every lookup below searches the whole
        // window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GroupSignInActivity_ViewBinding(final GroupSignInActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted string names the field in that error.
        activity.mTvContinuousSignInDay = Utils.findRequiredViewAsType(source, R.id.tv_continuous_sign_in_day, "field 'mTvContinuousSignInDay'", TextView.class);
        activity.mTvTotalDays = Utils.findRequiredViewAsType(source, R.id.tv_total_days, "field 'mTvTotalDays'", TextView.class);
        activity.mTvSignGolds = Utils.findRequiredViewAsType(source, R.id.tv_sign_golds, "field 'mTvSignGolds'", TextView.class);
        activity.mRvDays = Utils.findRequiredViewAsType(source, R.id.rv_days, "field 'mRvDays'", RecyclerView.class);
        activity.mRcyGoodsRecomd = Utils.findRequiredViewAsType(source, R.id.rcy_list, "field 'mRcyGoodsRecomd'", RecyclerView.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // Each listener receives this binding and the activity; the view is kept in a field so
        // unbind can remove the listener again.
        backView.setOnClickListener(new BackClickListener(this, activity));
        titleRightView = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
        titleRightView.setOnClickListener(new TitleRightClickListener(this, activity));
        rulesView = Utils.findRequiredView(source, R.id.tv_activity_rules, "method 'onClick'");
        rulesView.setOnClickListener(new RulesClickListener(this, activity));
    }

    @Override
    public void unbind() {
        GroupSignInActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the reference here is what makes the check above fail on any later call.
        activity = null;

        target.mTvContinuousSignInDay = null;
        target.mTvTotalDays = null;
        target.mTvSignGolds = null;
        target.mRvDays = null;
        target.mRcyGoodsRecomd = null;

        // Listeners are detached before the view fields are dropped, so the views no longer hold
        // the listener objects created in the constructor.
        backView.setOnClickListener(null);
        backView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        rulesView.setOnClickListener(null);
        rulesView = null;

        super.unbind();
    }
}
