/*
 * Decides whether the one-to-one chat may send a message: being friends always allows it, and a
 * peer whose user-info extension JSON has isWaiter 1 or 2 is allowed even when not a friend.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单聊界面
 */
public class P2PMessageFragment extends MessageFragment {

    /**
     * 判断是否允许发送消息
     *
     * @param message
     * @return 是否允许发送这条消息
     */
    @Override
    public boolean isAllowSendMessage(final IMMessage message) {
        // Friendship is read first so that every fallback below can return it.
        boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(sessionId);
        NimUserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(sessionId);

        // A missing user or an empty extension skips parsing and goes to the friendship result.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getExtension())) {
            try {
                JSONObject json = new JSONObject(userInfo.getExtension()); // 获取js对象
                if (json.has("isWaiter")) {
                    // 如果对方isWaiter为1或2，不管是否为好友，都可以发信息
                    int isWaiter = json.getInt("isWaiter");
                    if (isWaiter == 1 || isWaiter == 2) {
                        return true;
                    } else {
                        return isMyFriend;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON, or an isWaiter that is not an integer, is logged and also falls
                // back to friendship.
                e.printStackTrace();
            }
        }

        return isMyFriend;
    }
}
