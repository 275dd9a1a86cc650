/*
 * Handles the result of loading recent contacts for a RecentContactsPresenter: on success it
 * refills the owner's cached list, skipping entries with an empty contact id or the logged-in
 * account's own id, asks the owner to load @-messages for each team session, marks the owner
 * released, and applies the cache only when a view is attached and its fragment is added. A failed
 * call or a null list leaves the cache as it was.
 */
package app.chat.presenter;

import com.frame.core.utils.LocalStringUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

//最近会话获取成功之后回调
public class RecentContactsCallback2 extends RequestCallbackWrapper<List<RecentContact>> {

    public final RecentContactsPresenter owner;

    public RecentContactsCallback2(RecentContactsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, List<RecentContact> recents, Throwable e) {
        if (code != ResponseCode.RES_SUCCESS || recents == null) {
            return;
        }

        // 成功
        if (RecentContactsPresenter.getCachedContacts(owner) != null) {
            RecentContactsPresenter.getCachedContacts(owner).clear();
        } else {
            RecentContactsPresenter.setCachedContacts(owner, new ArrayList<RecentContact>());
        }

        // 加入缓存， 刷新界面
        for (RecentContact r : recents) {
            if (LocalStringUtils.isEmpty(r.getContactId()) || r.getContactId().equals(NimUIKit.getAccount())) {
                continue;
            }
            RecentContactsPresenter.getCachedContacts(owner).add(r);
        }

        // 若最近会话列表存在群会话消息，则加载群里的@消息
        if (RecentContactsPresenter.getCachedContacts(owner) != null) {
            for (RecentContact r : RecentContactsPresenter.getCachedContacts(owner)) {
                if (r.getSessionType() == SessionTypeEnum.Team) {
                    RecentContactsPresenter.triggerLoadAitMessages(owner, r);
                }
            }
        }
        // Set before the view check, so it becomes true even when nothing is applied to the view.
        owner.released = true;
        if (RecentContactsPresenter.getAttachedView(owner) == null || !RecentContactsPresenter.getAttachedView(owner).isFragmentAdded()) {
            return;
        }

        RecentContactsPresenter.triggerApplyCachedContacts(owner);
    }
}
