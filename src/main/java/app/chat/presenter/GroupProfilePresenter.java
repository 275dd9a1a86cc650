/*
 * Drives a group profile screen for one team. init stores the team id and activity and calls
 * loadTeam, which takes the team from the local provider or fetches it, binds it and loads
 * server-side team info into the view, and then fetches the member list. updateMembers merges and
 * sorts that list and rebuilds the account, admin, owner, creator and own-role state that
 * buildItems turns into the member grid. Group actions (dismiss, leave, invite, kick, nickname,
 * clear history) first call the app server through startTask, and dismiss, leave and invite then
 * repeat the step in the NIM SDK when the server allows it. attachView registers the team, member
 * and user info observers and detachView unregisters them; the static helpers let the observer and
 * callback classes reach this presenter's state.
 */
package app.chat.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.TeamEdisonInfo;
import com.app.chat.entity.TeamInfoEntity;
import com.app.chat.nim.DemoCache;
import com.frame.common.base.BaseAppPresenter;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.TeamEntity;
import com.frame.core.utils.CollectionUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.SPUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.chat.contract.TeamMemberContract2;

public class GroupProfilePresenter extends BaseAppPresenter implements TeamMemberContract2.Presenter {


    /**
     * Set by init; it is the tid in every server request and the session id in the NIM calls.
     */
    public String teamId;

    public TeamMemberContract2.GroupProfileView view;

    public boolean pending = false;

    /**
     * Current team. bindTeam sets it, and the static removeTeam sets it back to null.
     */
    public Team team;

    /**
     * One-element array so other classes can store a message through getMessageHolder;
     * clearHistory passes element 0 to updateClearTime, which only shows a toast while it is still
     * null.
     */
    public final IMMessage[] messageHolder = new IMMessage[1];


    public Activity activity;

    public UserInfoObserver userInfoObserver;


    /**
     * Both team observers are built with this presenter and are registered in attachView and
     * unregistered in detachView.
     */
    public TeamMemberDataChangedObserver memberDataObserver = new TeamMemberChangeObserver(this);

    public TeamDataChangedObserver teamDataObserver = new TeamDataObserver2(this);

    /**
     * Account ids in sorted member order; updateMembers rebuilds the list, uses it to skip
     * duplicates, and buildItems reads it.
     */
    public List<String> accounts = new ArrayList<>();

    public List<TeamMember> members = new ArrayList<>();

    /**
     * The current user's role from the last updateMembers call; it sets how many member cells
     * buildItems shows and whether the DELETE item appears.
     */
    public TeamMemberType selfMemberType;

    public TeamInfoEntity teamInfo;

    public String ownerAccount;

    public List<String> admins = new ArrayList<>();

    public List<TeamMemberAdapter.TeamMemberItem> items = new ArrayList<>();

    /**
     * Filled only when the current user is a Manager, with the accounts of the other owners and
     * managers; getCreator returns it.
     */
    public List<String> creatorAccounts = new ArrayList<>();

    /**
     * Returns the team id, the same value as getTeamId.
     */
    public static String getTeam(GroupProfilePresenter presenter) {
        return presenter.teamId;
    }

    public static String getTeamId(GroupProfilePresenter presenter) {
        return presenter.teamId;
    }

    public static TeamMemberContract2.GroupProfileView getView(GroupProfilePresenter presenter) {
        return presenter.view;
    }

    public static TeamMemberContract2.GroupProfileView viewOf(GroupProfilePresenter presenter) {
        return presenter.view;
    }

    public static IMMessage[] getMessageHolder(GroupProfilePresenter presenter) {
        return presenter.messageHolder;
    }

    public static List<TeamMember> getMembers(GroupProfilePresenter presenter) {
        return presenter.members;
    }

    public static void updateTeam(GroupProfilePresenter presenter, Team team) {
        presenter.bindTeam(team);
    }

    public static void syncMembers(GroupProfilePresenter presenter) {
        presenter.fetchMembers();
    }

    /**
     * Ignores the team argument and clears the stored team.
     */
    public static void removeTeam(GroupProfilePresenter presenter, Team team) {
        presenter.team = null;
    }

    public static void updateTeamInfo(GroupProfilePresenter presenter, TeamInfoEntity.param params) {
        presenter.updateTeamInfo(params);
    }

    public static void updateMembers(GroupProfilePresenter presenter, List<TeamMember> data, boolean isRefresh) {
        presenter.updateMembers(data, isRefresh);
    }

    public static void removeTeamMember(GroupProfilePresenter presenter, String account) {
        presenter.removeMember(account);
    }

    @Override
    public List<String> getCreator() {
        return creatorAccounts;
    }

    @Override
    public List<String> getAccounts() {
        return accounts;
    }

    @Override
    public List<TeamMemberAdapter.TeamMemberItem> getItems() {
        return items;
    }

    /**
     * Uses the cached team when there is one and fetches it otherwise. fetchMembers runs only
     * after a team was found, so the member state always comes after bindTeam.
     */
    @Override
    public void loadTeam() {
        // 先从本地缓存查找
        Team t = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (t != null) {
            bindTeam(t);
            team = t;
            fetchMembers();
        } else {
            // 请求群信息
            NimUIKit.getTeamProvider().fetchTeamById(teamId, (success, team, code) -> {
                if (success && team != null) {
                    bindTeam(team);
                    GroupProfilePresenter.this.team = team;
                    fetchMembers();
                } else {
                    view.showToast(R.string.the_group_no_exist);
                    view.finishActivity();
                }
            });
        }
    }


    //刷新历史
    //显示历史
    @Override
    public void loadHistory() {
        // An empty team message with time 0 is the anchor for a query of up to 20 messages in the
        // QUERY_OLD direction. The results go to LocalMessageLoadCallback, and the clear-record
        // dialog is shown at once without waiting for them.
        IMMessage anchor = MessageBuilder.createEmptyMessage(teamId, SessionTypeEnum.Team, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor,

                QueryDirectionEnum.QUERY_OLD, 20, false)
                .setCallback(new LocalMessageLoadCallback(this));
        view.showClearRecordDialog();
    }



    //解散群聊
    @Override
    public void removeTeam2() {
        // Dismisses on the app server first; only an OK response goes on to dismiss the team in
        // NIM. The server message is shown whether or not it succeeded.
        view.showLoading(R.string.str_submitting);
        TeamEntity.param params = new TeamEntity.param();
        params.setTid(teamId);
        startTask(ChatApp.getInstance().getService().removeTeam(
                params
        ), response -> {
            if (response.isOk()) {
                dismissTeam2();
            }
            view.hideLoading();
            view.showToast(response.getMessage());
        }, throwable -> {
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });
    }

    private void dismissTeam2() {
        NIMClient.getService(TeamService.class).dismissTeam(teamId).setCallback(new ChatRefreshCallback(this));
    }


    //退出群聊
    @Override
    public void leaveTeam2() {
        // Same two-step pattern as removeTeam2: the NIM quit runs only after the server accepts
        // the leave, and ExitEventCallback handles its result.
        view.showLoading(R.string.str_submitting);
        TeamEntity.param params = new TeamEntity.param();
        params.setTid(teamId);
        startTask(ChatApp.getInstance().getService().leaveTeam(
                params
        ), response -> {
            if (response.isOk()) {
                quitTeam2();
            }
            view.hideLoading();
            view.showToast(response.getMessage());
        }, throwable -> {
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });
    }

    private void quitTeam2() {
        NIMClient.getService(TeamService.class).quitTeam(teamId).setCallback(
                new ExitEventCallback(this)
        );
    }


    //清空聊天记录
    @Override
    public void clearHistory() {
        // Order matters: the clear time is saved from the held message first, then local history
        // is cleared, then open message lists are told to drop their messages.
        updateClearTime(messageHolder[0]);
        NIMClient.getService(MsgService.class).clearChattingHistory(teamId, SessionTypeEnum.Team);
        MessageListPanelHelper.getInstance().notifyClearMessages(teamId);
    }

    @Override
    public void updateTeamNick(String alias, String userId) {
        // Every view access here is null-checked, so the request can finish after the view is
        // gone.
        if (view != null) {
            view.showLoading(R.string.str_submitting);
        }
        TeamEntity.param params = new TeamEntity.param();
        params.setTid(teamId);
        params.setUserId(userId);
        params.setAlias(alias);
        startTask(ChatApp.getInstance().getService().updateUserTeamNick(params), response -> {
            if (view != null) {
                view.hideLoading();
                view.showToast(response.getMessage());
            }
        }, throwable -> {
            if (view != null) {
                view.hideLoading();
                view.showToast(throwable.getMessage());
            }
        });
    }


    private void addMembers2(ArrayList<String> u) {
        // Adds the accounts in NIM; InviteResultCallback receives the result.
        NIMClient.getService(TeamService.class).addMembers(teamId, u).setCallback(new InviteResultCallback(this));
    }


    /**
     * Puts the anchor message's time under "KEY_TEAM_TIME" in the current user's team member
     * extension and saves it through the app server. It returns early when the current user is not found as a member.
     */
    private void updateClearTime(IMMessage message) {
        // With no anchor message there is no time to store, so the user sees a "not supported"
        // toast and nothing is saved.
        if (message == null) {
            view.showToast(view.getContextResource().getString(R.string.no_support_clear));
            return;
        } else {
            TeamMember member = NimUIKit.getTeamProvider().getTeamMember(
                    teamId, DemoCache.getAccount()
            );
            if (member == null) {
                return;
            }
            Map<String, Object> extension = member.getExtension();
            // A member with no extension gets a new map, so the time key can always be written.
            if (extension == null) {
                extension = new ArrayMap<>();
            }
            // Stored as a string, as the announcement time is, and saved as member custom data.
            extension.put("KEY_TEAM_TIME", "" + message
                    .getTime());
            TeamEntity.param param = new TeamEntity.param();
            // The whole extension map goes to the server as JSON, so the other keys are kept next
            // to the new time. A successful response is ignored, and errors only show a toast when
            // a view is attached.
            param.setCustom(new Gson().toJson(extension));
            param.setTid(teamId);
            startTask(ChatApp.getInstance().getService().updateUserTeamCustom(param), response -> {
            }, throwable -> {
                if (view != null) {
                    view.showToast(throwable.getMessage());
                }
            });
        }
    }


    /**
     * One flag registers or unregisters all three observers, so attach and detach stay symmetric.
     */
    private void registerObservers(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(
                memberDataObserver, register
        );
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(
                teamDataObserver, register
        );
        registerUserInfoObserver(register);
    }

    @Override
    public void attachView(TeamMemberContract2.GroupProfileView view) {
        this.view = view;
        registerObservers(true);
    }

    @Override
    public void init(String teamId, Activity activity) {
        this.teamId = teamId;
        this.activity = activity;
        loadTeam();
    }


    /**
     * Blank accounts are ignored. Each loop removes at most the first match and then breaks, which
     * keeps the for-each loop from going on over a list it just changed.
     */
    private void removeMember(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        accounts.remove(account);
        for (TeamMember m : members) {
            if (m.getAccount().equals(account)) {
                members.remove(m);
                break;
            }
        }
        // The count comes from members after the removal, so a missing account leaves it
        // unchanged.
        view.updateMemberCount(members.size());
        for (TeamMemberAdapter.TeamMemberItem m : items) {
            if (m.getAccount() != null && m.getAccount().equals(account)) {
                items.remove(m);
                break;
            }
        }
        view.refreshTeamActivityEntry();
    }

    /**
     * Returns null when ownerAccount is unset. ownerAccount is assigned from the owner found in
     * the member list.
     */
    private String getRole(String account) {
        // For example, with ownerAccount "u1" and admins ["u2"], "u1" gives "owner", "u2" gives
        // "admin" and "u3" gives null.
        if (LocalStringUtils.isEmpty(account) || LocalStringUtils.isEmpty(ownerAccount)) {
            return null;
        }
        if (ownerAccount.equals(account)) {
            return "owner";
        }
        if (admins.contains(account)) {
            return "admin";
        }

        return null;
    }

    private void updateTeamInfo(TeamInfoEntity.param params) {
        // After a successful update the whole team is reloaded, but only while a view is attached.
        startTask(ChatApp.getInstance()
                .getService().updateTeam(params), response -> {
            if (this.view != null) {
                loadTeam();
            }
        }, throwable -> {
            view.showToast(throwable.getMessage());
        });
    }

    @Override
    public void kickMembers(ArrayList<String> choosed) {
        // choosed must hold at least one account. ["a","b"] builds ",a,b", and substring(1) gives
        // "a,b"; with an empty list the substring call would throw.
        view.showLoading(R.string.str_submitting);
        StringBuilder stringBuilder=new StringBuilder();
        for (int i = 0; i <choosed.size() ; i++) {
            stringBuilder.append(",");
            stringBuilder.append(choosed.get(i));
        }
        TeamEntity.param params = new TeamEntity.param();
        params.setTid(teamId);
        params.setUserIds(stringBuilder.substring(1));
        params.setMsg("");
        // The kick is sent only to the app server; the result is shown as a toast, and no NIM call
        // is made here.
        startTask(ChatApp.getInstance()
                .getService().kickTeamByOwner(
                params
        ), response -> {
            view.hideLoading();
            view.showToast(response.getMessage());
        }, throwable -> {
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });

    }


    private void loadAvatars() {
        // load avatar
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, (success, members, code) -> {
            if (!success || CollectionUtils.isEmpty(members)) {
                return;
            }

            TeamEdisonInfo teamEdisonInfo = new TeamEdisonInfo();
            if (!LocalStringUtils.isEmpty(team.getExtension())) {
                Gson gson = new Gson();
                teamEdisonInfo = gson.fromJson(team.getExtension(), TeamEdisonInfo.class);
            }
            if ((teamEdisonInfo.getIsSetAvatar() == null || LocalStringUtils.isEmpty(teamEdisonInfo.getIsSetAvatar()) ? "0" : teamEdisonInfo.getIsSetAvatar())
                    .equals("1")) {
                return;
            }

            if (members.isEmpty()) return;

            int size = Math.min(members.size(), 9);
            String[] strings = new String[size];
            for (int i = 0; i < size; i++) {
                NimUserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(
                        members.get(i).getAccount()
                );
                String qnToken = (String) SPUtils.get("QI_NIU_YUN_TOKEN", "");
                if (user == null || LocalStringUtils.isEmpty(user.getAvatar())) {
                    strings[i] = qnToken + BaseInfo.getInstance().getAppSettingInfo().getDefaultHeadPic();
                } else {
                    strings[i] = user.getAvatar();
                }

            }
            CombineBitmap.init(activity)
                    .setLayoutManager(new WechatLayoutManager())
                    .setSize(100)
                    .setGap(5)
                    .setPlaceholder(R.mipmap.ic_launcher)
                    .setUrls(strings)
                    .setOnProgressListener(new AvatarUploadListener(this))
                    .build();

        });

    }


    @Override
    public void setTagged(boolean tagged) {
        // A team with no recent contact is left alone. Otherwise tag bit 1 is added or removed and
        // the updated contact is saved and announced.
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(
                teamId, SessionTypeEnum.Team);
        if (recent == null) {
            return;
        }

        if (tagged) {
            // add tagged
            CommonUtil.addTag(recent, 1L);
            NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
        } else {
            CommonUtil.removeTag(recent, 1L);
            NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
        }

    }

    private void updateSelfNick(List<TeamMember> members) {
        // Stops at the first member whose account is the current user; the view gets no update
        // when that member is absent.
        for (TeamMember m : members) {
            if (m != null && m.getAccount().equals(NimUIKit.getAccount())) {
                UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(m.getAccount());
                String nick = m.getTeamNick();
                // Uses the team nick first, then the user name, then the account.
                view.updateNickName(TextUtils.isEmpty(nick) ? (userInfo == null || TextUtils.isEmpty(userInfo.getName()) ? m.getAccount() : userInfo.getName()) : nick);
                break;
            }
        }
    }

    private void fetchMembers() {

        // A failed or empty member fetch is dropped silently and the existing state stays as it
        // was.
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, (success, mems, code) -> {
            if (!success || CollectionUtils.isEmpty(mems)) {
                return;
            }

            onMembersLoaded(mems);

        });
    }


    /**
     * Rebuilds the member grid. Owners and managers see 3 member cells plus ADD and DELETE; other
     * members see 4 cells plus ADD when the invite mode is All, otherwise 5 plus ADD. Example: a
     * plain member in a 10-member team whose invite mode is not All gets 5 NORMAL items and ADD.
     */
    private void buildItems() {
        items.clear();
        int size;
        if (selfMemberType == TeamMemberType.Manager || selfMemberType == TeamMemberType.Owner) {
            size = 3;
        } else {
            if (team.getTeamInviteMode() == TeamInviteModeEnum.All) {
                size = 4;
            } else {
                size = 5;
            }
        }
        int index = 0;
        for (String key : accounts) {
            if (index < size) {
                String role = getRole(key);

                items.add(new TeamMemberAdapter.TeamMemberItem(
                        TeamMemberAdapter.TeamMemberItemTag.NORMAL, teamId, key, role

                ));
            }
            // index counts every account, not only the shown ones, so the count passed to
            // updateMemberCount equals accounts.size().
            index++;
        }

        items.add(new TeamMemberAdapter.TeamMemberItem(
                TeamMemberAdapter.TeamMemberItemTag.ADD, null, null, null
        ));
        if (selfMemberType == TeamMemberType.Manager || selfMemberType == TeamMemberType.Owner) {
            items.add(new TeamMemberAdapter.TeamMemberItem(
                    TeamMemberAdapter.TeamMemberItemTag.DELETE, null, null, null
            ));
        }


        view.refreshTeamActivityEntry();
        view.updateMemberCount(index);
    }

    private void onMembersLoaded(List<TeamMember> mems) {
        if (CollectionUtils.isEmpty(mems)) {
            return;
        }
        // The nickname is updated from the raw list before updateMembers sorts and merges it.
        updateSelfNick(mems);
        updateMembers(mems, true);


    }

    /**
     * A refresh replaces the list. Otherwise only accounts not yet present are added: members
     * [a,b] plus data [b,c] gives [a,b,c].
     */
    private void updateMembers(List<TeamMember> data, boolean isRefresh) {

        if (data == null || data.isEmpty()) {
            return;
        }
        if (isRefresh) {
            members.clear();
            accounts.clear();

        }
        if (members.isEmpty()) {
            members.addAll(data);
        } else {
            for (TeamMember tm : data) {
                if (!accounts.contains(tm.getAccount())) {
                    members.add(tm);
                }
            }
        }
        // 排序
        Collections.sort(members, TeamHelper.teamMemberComparator);

        // accounts, admins and creators are rebuilt from the sorted list. ownerAccount is not
        // reset, so it keeps its old value when no Owner is found.
        accounts.clear();
        admins.clear();
        creatorAccounts.clear();
        for (TeamMember m : members) {
            if (m == null) {
                continue;
            }
            if (m.getType() == TeamMemberType.Manager) {
                admins.add(m.getAccount());
            }
            if (m.getType() == TeamMemberType.Owner) {
                ownerAccount = m.getAccount();
            }
            // The current user's role is taken from their own entry, and ownerAccount is set to
            // them when they are the owner.
            if (m.getAccount().equals(NimUIKit.getAccount())) {
                selfMemberType = m.getType();
                if (m.getType() == TeamMemberType.Owner) {
                    ownerAccount = NimUIKit.getAccount();
                }
            }
            accounts.add(m.getAccount());
        }
        // Runs after the first loop because it needs selfMemberType; for owners and plain members
        // creatorAccounts stays empty.
        for (TeamMember member : members) {
            if (selfMemberType == TeamMemberType.Manager &&
                    !member.getAccount().equals(NimUIKit.getAccount()) &&
                    (member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager)
            ) {
                creatorAccounts.add(member.getAccount());
            }
        }
        // The manage entry is updated before buildItems, which reads the same selfMemberType.
        view.updateManageEntry(selfMemberType, true);
        buildItems();
    }

    private void bindTeam(Team team) {
        this.team = team;
        // A null team closes the screen; otherwise the server team info is requested.
        if (this.team == null) {
            view.showToast(R.string.the_group_no_exist);
            view.finishActivity();
            return;
        }

        final TeamInfoEntity.param params = new TeamInfoEntity.param();
        params.setTid(teamId);

        startTask(ChatApp.getInstance().getService().selectTeamInfoByTid(params), response -> {
            // teamInfo and the entity update are applied only while a view is attached, and the
            // server icon is used. On failure the view falls back to the team's own icon.
            if (response.isOk()) {
                if (view != null) {
                    view.updateTeamEntity(response.getData(), this.team.getCreateTime());
                    teamInfo = response.getData();
                }
                view.showTeamInfo(this.team, response.getData().getIcon());
            }
        }, throwable -> {
            if (view != null) {
                view.hideLoading();
                view.showToast(throwable.getMessage());
            }
            view.showTeamInfo(this.team, this.team.getIcon());
        });


    }


    //邀请群聊
    @Override
    public void joinMembers(ArrayList<String> choosed) {
        view.showLoading(R.string.str_submitting);
        // ids is built as in kickMembers, so choosed must not be empty. The server code "0400010"
        // is the one response that goes on to add the members in NIM; that branch leaves the
        // loading indicator on, while every other code hides it and shows the server message.
        String ids = "";
        for (int i = 0; i < choosed.size(); i++) {
            ids += "," + choosed.get(i);
        }
        TeamEntity.param param = new TeamEntity.param();
        param.setTid(teamId);
        param.setUserIds(ids.substring(1));
        param.setMsg("");
        startTask(ChatApp.getInstance().getService().joinTeamByManager(param), response -> {
            TeamMemberContract2.GroupProfileView profileView = this.view;
            if ("0400010".equals(response.getCode())) {
                addMembers2(choosed);

            } else {
                profileView.hideLoading();
                profileView.showToast(response.getMessage());
            }
        }, throwable -> {
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });

    }

    /**
     * The observer is created once and reused. Unregistering passes the stored instance, which is
     * still null when registration never happened.
     */
    private void registerUserInfoObserver(boolean register) {
        if (register) {
            if (userInfoObserver == null) {
                userInfoObserver = new UserInfoChangeObserver(this);
            }
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
        } else {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }

    @Override
    public void detachView() {
        // Unregisters the observers after the base class detaches, so this presenter gets no
        // further change callbacks.
        super.detachView();
        registerObservers(false);
    }
}
