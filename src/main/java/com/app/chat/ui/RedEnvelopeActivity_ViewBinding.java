/*
 * Finds iv_red_back in the given view tree and gives it a RedEnvelopeClickListener that holds this
 * binding and the activity; unbind detaches that listener once and then clears the base bindings.
 */
package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;
import com.frame.common.base.BaseAppActivity_ViewBinding;

import app.chat.listener.RedEnvelopeClickListener;
import com.app.chat.R;

public class RedEnvelopeActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  public RedEnvelopeActivity target;

  public View viewRedBack;

  @UiThread
  public RedEnvelopeActivity_ViewBinding(RedEnvelopeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedEnvelopeActivity_ViewBinding(final RedEnvelopeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws, naming onViewClicked, if the layout has no iv_red_back.
    view = Utils.findRequiredView(source, R.id.iv_red_back, "method 'onViewClicked'");
    viewRedBack = view;
    view.setOnClickListener(new RedEnvelopeClickListener(this, target));
  }

  @Override
  public void unbind() {
    // target doubles as the bound mark, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewRedBack.setOnClickListener(null);
    viewRedBack = null;

    super.unbind();
  }
}
