/*
 * Binds the edit page's text field to mEtContent and sets an EditProfileClickListener on the
 * title's right button. The one-argument constructor binds against the page's window decor view.
 */
package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;
import com.frame.common.base.BaseAppActivity_ViewBinding;

import app.chat.listener.EditProfileClickListener;
import com.app.chat.R;

public class EditProfileActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  public EditProfileActivity target;

  public View viewTitleRight;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    viewTitleRight = view;
    view.setOnClickListener(new EditProfileClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Copying target to a local lets unbind clear mEtContent after the field is nulled, and the
    // null makes a second unbind throw.
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;

    // With the listener removed, later taps on the button no longer reach the page.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;

    super.unbind();
  }
}
