/*
 * Binds the rule screen's WebView onto the activity by id and clears it again on unbind. The
 * activity reference is nulled first, so calling unbind twice throws IllegalStateException.
 */
package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.frame.common.base.BaseAppActivity_ViewBinding;

import com.app.chat.R;

public class GroupSignInRuleActivity_ViewBinding extends BaseAppActivity_ViewBinding {
    public GroupSignInRuleActivity activity;

    @UiThread
    public GroupSignInRuleActivity_ViewBinding(GroupSignInRuleActivity activity) {
        // Uses the window's decor view as the lookup root.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GroupSignInRuleActivity_ViewBinding(GroupSignInRuleActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        // Throws at bind time if the layout has no WebView with this id.
        activity.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        GroupSignInRuleActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.webView = null;

        // The base class unbind runs last, after this class's own field is cleared.
        super.unbind();
    }
}
