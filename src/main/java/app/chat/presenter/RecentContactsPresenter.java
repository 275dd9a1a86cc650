/*
 * Static accessors let the package's observer and callback classes reach the presenter's private
 * state. The load callback stores its result with setCachedContacts, and
 * triggerApplyCachedContacts then copies it into items. Change reports go through
 * triggerMergeRecentContacts. Every path ends in refresh, which sorts items in place and pushes
 * the list and unread total to the view.
 */
package app.chat.presenter;

import android.content.Context;

import com.frame.common.base.BaseAppPresenter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.contract.SessionContract;

/**
 * The recent conversations of the logged-in account: loaded once (RecentContactsCallback2 fills
 * the cache), then merged as the IM service reports changes, kept with the stuck-on-top ones
 * first and then by time, and the unread total handed to the view.
 */
public class RecentContactsPresenter extends BaseAppPresenter implements SessionContract.SessionPresenter {
    /** Tag bit of a conversation stuck on top. */
    public static final long RECENT_TAG_STICKY = 1L;

    /**
     * Null before attachView and after detachView. Every view call checks for it.
     */
    public SessionContract.SessionView view;
    /** True once the first load came back. */
    public boolean released;
    /**
     * Null until the first query answers. triggerApplyCachedContacts treats null as an empty
     * result.
     */
    private List<RecentContact> cachedContacts;
    /**
     * The same instance is returned by getRecentContacts and getContacts. A view holding it sees
     * each in-place sort and merge once updateList is called.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private boolean observing;

    /**
     * The observers are kept as fields so observe(false) unregisters the very objects that
     * observe(true) registered.
     */
    private final RecentContactsObserver recentObserver = new RecentContactsObserver(this);
    private final MessageStatusObserver statusObserver = new MessageStatusObserver(this);
    private final LoginSyncObserver syncObserver = new LoginSyncObserver(this);
    private final UserInfoChangeObserver3 userInfoObserver = new UserInfoChangeObserver3(this);
    private final TeamDataObserver teamObserver = new TeamDataObserver(this);
    private final TeamMemberObserver memberObserver = new TeamMemberObserver(this);

    public static SessionContract.SessionView getAttachedView(RecentContactsPresenter p) {
        return p.view;
    }

    public static SessionContract.SessionView getView(RecentContactsPresenter p) {
        return p.view;
    }

    public static List<RecentContact> getCachedContacts(RecentContactsPresenter p) {
        return p.cachedContacts;
    }

    public static void setCachedContacts(RecentContactsPresenter p, List<RecentContact> contacts) {
        p.cachedContacts = contacts;
    }

    public static List<RecentContact> getContacts(RecentContactsPresenter p) {
        return p.items;
    }

    /**
     * Replaces whatever items held with the cached result. The list is sorted and the unread total
     * reported before the view hears that loading finished.
     */
    public static void triggerApplyCachedContacts(RecentContactsPresenter p) {
        p.items.clear();
        if (p.cachedContacts != null) p.items.addAll(p.cachedContacts);
        p.refresh();
        if (p.view != null) p.view.onRecentContactsLoaded();
    }

    /**
     * Linear scan of the current sorted order. A null uuid, or no match, gives -1.
     */
    public static int triggerFindIndexByMessageId(RecentContactsPresenter p, String uuid) {
        for (int i = 0; i < p.items.size(); i++) {
            if (uuid != null && uuid.equals(p.items.get(i).getRecentMessageId())) return i;
        }
        return -1;
    }

    /** Team conversations' @ messages: the IM service keeps no @ marks, so there is nothing to load. */
    public static void triggerLoadAitMessages(RecentContactsPresenter p, RecentContact recent) {
    }

    /**
     * For each incoming entry, every held entry with the same contact id and session type is
     * dropped, and the new one is appended. The loop runs backwards so removals don't shift
     * indexes still to be visited. If the incoming list repeats a contact, the later entry wins.
     * Final order comes from refresh, not from appending. For example, held A(time 5), B(time 7)
     * and incoming A(time 9) give A, B once sorted, unless B is sticky.
     */
    public static void triggerMergeRecentContacts(RecentContactsPresenter p, List<RecentContact> recents) {
        for (RecentContact r : recents) {
            for (int i = p.items.size() - 1; i >= 0; i--) {
                RecentContact old = p.items.get(i);
                if (old.getContactId().equals(r.getContactId()) && old.getSessionType() == r.getSessionType()) {
                    p.items.remove(i);
                }
            }
            p.items.add(r);
        }
        p.refresh();
    }

    @Override
    public void attachView(SessionContract.SessionView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Observers are unregistered before the view is cleared.
        observe(false);
        view = null;
        super.detachView();
    }

    @Override
    public void initView(Context context) {
        observe(true);
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RecentContactsCallback2(this));
    }

    private void observe(boolean register) {
        // Repeated calls with the same flag do nothing. A detach without an earlier init therefore
        // unregisters nothing.
        if (observing == register) return;
        observing = register;
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentObserver, register);
        service.observeMsgStatus(statusObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(syncObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(memberObserver, register);
    }

    /** Redraws the list from what is held (after a delete, a tag change or a profile change). */
    @Override
    public void showLoading(boolean isShow) {
        refresh();
    }

    @Override
    public List<RecentContact> getRecentContacts() {
        return items;
    }

    private void refresh() {
        // Sticky conversations sort first, and within each group the newer time comes first. For
        // example, sticky t=1 comes before non-sticky t=9, and non-sticky t=9 comes before t=5.
        Collections.sort(items, (a, b) -> {
            boolean ta = CommonUtil.isTagSet(a, RECENT_TAG_STICKY), tb = CommonUtil.isTagSet(b, RECENT_TAG_STICKY);
            if (ta != tb) return ta ? -1 : 1;
            return Long.compare(b.getTime(), a.getTime());
        });
        // The unread total counts every held conversation, sticky ones included.
        int unread = 0;
        for (RecentContact r : items) unread += r.getUnreadCount();
        if (view != null) {
            view.updateList();
            view.updateUnread(unread);
        }
    }
}
