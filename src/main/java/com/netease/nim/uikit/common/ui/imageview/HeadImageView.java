/*
 * An image view that shows the sender's avatar. loadBuddyAvatar looks up the message's
 * from-account through the kit's user info provider and hands the avatar to GlideImageUtil with
 * this view.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.frame.core.utils.GlideImageUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** A user's avatar, loaded from the kit's user info. */
public class HeadImageView extends AppCompatImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The avatar of the message's sender. */
    public void loadBuddyAvatar(IMMessage message) {
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        // An unknown user passes null as the avatar.
        GlideImageUtil.loadUserHead(getContext(), user == null ? null : user.getAvatar(), this);
    }
}
