/*
 * Finds the search box and the cancel text in the given view tree, stores the box in the
 * activity's etSearch and gives the cancel view a GroupLinkClickListener that holds this binding
 * and the activity; unbind undoes this once, before the base bindings are cleared.
 */
package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import app.chat.listener.GroupLinkClickListener;
import com.app.chat.R;
import com.frame.common.base.BaseAppActivity_ViewBinding;

/**
 * Binds the search box and its cancel button (which closes the page, as the back button does) on
 * top of the base bindings.
 */
public class GroupLinkActivity_ViewBinding extends BaseAppActivity_ViewBinding {
    /**
     * Non-null while bound; unbind uses its null as the mark that the bindings are already
     * cleared.
     */
    public GroupLinkActivity activity;

    public View viewCancel;

    @UiThread
    public GroupLinkActivity_ViewBinding(GroupLinkActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GroupLinkActivity_ViewBinding(GroupLinkActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        // Throws, naming etSearch, if the layout has no et_search or the view is not an EditText.
        activity.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        viewCancel = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onBackViewClicked'");
        viewCancel.setOnClickListener(new GroupLinkClickListener(this, activity));
    }

    @Override
    public void unbind() {
        GroupLinkActivity target = activity;
        // A second unbind finds activity null and throws, so the bindings are cleared at most
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.etSearch = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;

        super.unbind();
    }
}
