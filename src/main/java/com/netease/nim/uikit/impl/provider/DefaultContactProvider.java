/*
 * Answers each friend question by asking the SDK's friend service afresh, keeping no state between
 * calls. Alias and extension both come from the same lookup by account, and both are null when
 * that lookup finds no friend record.
 */
package com.netease.nim.uikit.impl.provider;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.Map;

/** The user's friends: who they are, their aliases and extensions. */
public class DefaultContactProvider {
    private FriendService service() {
        return NIMClient.getService(FriendService.class);
    }

    public boolean isMyFriend(String account) {
        return service().isMyFriend(account);
    }

    public int getMyFriendsCount() {
        // Counts by fetching the whole list of friend accounts and taking its size, so each call
        // builds that list.
        return service().getFriendAccounts().size();
    }

    public String getAlias(String account) {
        Friend friend = service().getFriendByAccount(account);
        return friend == null ? null : friend.getAlias();
    }

    public Map<String, Object> getExtension(String account) {
        Friend friend = service().getFriendByAccount(account);
        return friend == null ? null : friend.getExtension();
    }
}
