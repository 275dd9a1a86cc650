/*
 * Binds the member-info screen's views into TeamMemberInfoActivity fields and attaches click
 * listeners to four rows, using the activity window's view tree or a given root. The constructor
 * fills the activity's fields, keeps each clickable view, and gives each listener both this
 * binding and the activity. unbind() reverses this: it clears the fields, removes the listeners
 * and then lets the base binding release its own views. unbind() may run only once per binding.
 */
package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;
import com.frame.common.base.BaseAppActivity_ViewBinding;

import app.chat.listener.IdentityClickListener;
import app.chat.listener.MoveOutClickListener;
import app.chat.listener.MuteClickListener;
import app.chat.listener.NicknameClickListener;
import com.app.chat.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeamMemberInfoActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind(), so a null here marks the binding as
   * already released.
   */
  public TeamMemberInfoActivity target;

  /**
   * The four clickable views are kept only so that unbind() can detach their listeners later.
   */
  public View viewMute;

  public View viewMoveOut;

  public View viewNickname;

  public View viewIdentity;

  @UiThread
  public TeamMemberInfoActivity_ViewBinding(TeamMemberInfoActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamMemberInfoActivity_ViewBinding(final TeamMemberInfoActivity target, View source) {
    // The base binding resolves the shared activity views before this class binds the
    // screen-specific ones.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent, and the quoted description
    // names the field in that error.
    target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mIvPortrait'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mTvIdentity'", TextView.class);
    // The mute row is both stored in a field and made clickable, so it is looked up once, cast,
    // and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_mute, "field 'mLlMute' and method 'onViewClicked'");
    target.mLlMute = Utils.castView(view, R.id.ll_mute, "field 'mLlMute'", LinearLayout.class);
    viewMute = view;
    view.setOnClickListener(new MuteClickListener(this, target));
    target.mTvMute = Utils.findRequiredViewAsType(source, R.id.tv_mute, "field 'mTvMute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_move_out, "field 'mFlMoveOut' and method 'onViewClicked'");
    target.mFlMoveOut = Utils.castView(view, R.id.fl_move_out, "field 'mFlMoveOut'", FrameLayout.class);
    viewMoveOut = view;
    view.setOnClickListener(new MoveOutClickListener(this, target));
    // The nickname and identity rows get no activity field; they are looked up only to receive
    // click listeners.
    view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onViewClicked'");
    viewNickname = view;
    view.setOnClickListener(new NicknameClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_identity, "method 'onViewClicked'");
    viewIdentity = view;
    view.setOnClickListener(new IdentityClickListener(this, target));
  }

  @Override
  public void unbind() {
    TeamMemberInfoActivity target = this.target;
    // A second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPortrait = null;
    target.mTvName = null;
    target.mTvAccount = null;
    target.mTvNickname = null;
    target.mTvIdentity = null;
    target.mLlMute = null;
    target.mTvMute = null;
    target.mFlMoveOut = null;

    // Removing each listener drops its references to this binding and the activity, which the
    // constructor passed to it.
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewMoveOut.setOnClickListener(null);
    viewMoveOut = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewIdentity.setOnClickListener(null);
    viewIdentity = null;

    // The base binding runs last, after this class has released its own views.
    super.unbind();
  }
}
