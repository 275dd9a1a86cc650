/*
 * Finds the search box and the record list in the given view tree and stores them in the
 * activity's mEtSearch and mRvRecord; unbind clears both once, then the base bindings. No listener
 * is attached here.
 */
package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;
import com.frame.common.base.BaseAppActivity_ViewBinding;

import com.app.chat.R;

public class SearchLocalRecordActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  public SearchLocalRecordActivity target;

  @UiThread
  public SearchLocalRecordActivity_ViewBinding(SearchLocalRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocalRecordActivity_ViewBinding(SearchLocalRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Either lookup throws, naming its field, when the view is missing or of another type.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchLocalRecordActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRvRecord = null;

    super.unbind();
  }
}
