/*
 * Binds P2PChatActivity's title, game icon, badge, more button and title row from the source view,
 * after the base binding has run. The more button's view is kept in moreView so that unbind can
 * remove the click listener set here. unbind clears this class's fields before calling the base
 * unbind, and a second call throws.
 */
package com.app.chat.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.chat.R;
import com.frame.core.widget.aplhawidget.AlphaImageButton;

import app.chat.listener.P2PChatActivityClickListener;

public class P2PChatActivity_ViewBinding extends BaseChatActivity_ViewBinding {
  public P2PChatActivity target;

  public View moreView;

  @UiThread
  public P2PChatActivity_ViewBinding(P2PChatActivity target) {
    // The one-argument form binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    P2PChatActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgGame = null;
    target.mIvServer = null;
    target.ivMore = null;
    target.mLlyUserName = null;

    moreView.setOnClickListener(null);
    moreView = null;

    super.unbind();
  }

  @UiThread
  public P2PChatActivity_ViewBinding(final P2PChatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgGame = Utils.findRequiredViewAsType(source, R.id.img_game, "field 'mImgGame'", ImageView.class);
    target.mIvServer = Utils.findRequiredViewAsType(source, R.id.iv_user_idenfy, "field 'mIvServer'", ImageView.class);
    // The view is looked up once and used both for the typed field and for the click listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", AlphaImageButton.class);
    moreView = view;
    view.setOnClickListener(new P2PChatActivityClickListener(this,target));
    target.mLlyUserName = Utils.findRequiredViewAsType(source, R.id.lly_user_title, "field 'mLlyUserName'", LinearLayout.class);
  }
}
