/*
 * Drives a team chat screen. It asks the app's service for tags, links, services, team info,
 * activity and red-pack data, reads team and member state from the NIM UI kit, and pushes the
 * results into a TeamDetailView. Service calls go through startTask with a success and an error
 * handler, and these handlers check detailView or copy it into a local before use, because
 * requests can finish after detachView has cleared it. loadTeamInfo stores the server's status
 * flags just before it calls loadTeamActivity, so attachRedPack sees the new redPackStatus. The
 * static helpers let the consumer, callback and observer classes built here reach the presenter's
 * state and private methods.
 */
package app.chat.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.RedPackEntity;
import com.app.chat.entity.TeamActEntity;
import com.app.chat.entity.TeamAnnouncementEntity;
import com.app.chat.entity.TeamEdisonInfo;
import com.app.chat.entity.TeamInfoEntity;
import com.app.chat.entity.TeamSignInfoEntity;
import com.app.chat.entity.TeamTabInfoEntity;
import com.app.chat.entity.UserTeamSignRequestParams;
import com.app.chat.nim.DemoCache;
import com.app.chat.nim.reminder.ReminderManager;
import com.frame.core.base.BaseApp;
import com.frame.core.common.RxBus;
import com.frame.core.entity.TeamEntity;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.frame.core.utils.DateUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.SPUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;
import com.netease.nim.uikit.business.session.adapter.bean.TeamServiceEntity;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.frame.core.base.BaseContract;
import app.chat.contract.TeamDetailContract;

public class ChatPresenter extends MessagePresenter2<TeamDetailContract.TeamDetailView> implements TeamDetailContract.TeamDetailPresenter {

    /**
     * Returned by getLastMessage and written through setTopMessage; it stays null until something
     * sets it.
     */
    public IMMessage topMessage;

    @Override
    public void loadData() {
        TeamTabInfoEntity.param p = new TeamTabInfoEntity.param();
        p.setTid(teamId);
        // The error handler goes straight to loadTeamLink, so the link list is still requested
        // when the tag request fails.
        startTask(ChatApp.getInstance().getService().selectUseTeamTag(p), new TeamTabConsumer(this), e -> loadTeamLink());
    }

    @Override
    public void loadData(boolean isRegister) {
        // One flag drives the unread callback and all three UI-kit observers, so a call with true
        // and a later call with false add and remove them as a set.
        if(isRegister){
            ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        }else{
            ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        }
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, isRegister);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, isRegister);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, isRegister);
    }

    @Override
    public void attachView(TeamDetailContract.TeamDetailView view) {
        super.attachView(view);
        // detailView is kept alongside the base view and set to null on detach. Callbacks that outlive
        // the view check it before use.
        this.detailView = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.detailView = null;
    }

    @Override
    public List<TeamTabInfoEntity> getTabs() {
        return tabs;
    }

    @Override
    public void queryTeamMember() {
        // Loading is hidden on both the success and the error path before anything else is shown.
        detailView.showLoading();
        UserTeamSignRequestParams params = new UserTeamSignRequestParams();
        params.setTid(teamId);
        startTask(ChatApp.getInstance().getService().updateUserTeamActive(params), response ->{
                BaseContract.BaseView baseView = detailView;
                if(baseView != null){
                    baseView.hideLoading();
                }
                // A response that is ok, or that carries any of these four codes, leads to
                // refreshView; any other response shows the server's message as a toast.
                if (response.isOk()
                        || "15000002".equals(response.getCode())
                        || "15000004".equals(response.getCode())
                        || "15000003".equals(response.getCode())
                        || "15000005".equals(response.getCode())) {
                    TeamDetailContract.TeamDetailView v2 = detailView;
                    if(v2 != null){
                        v2.refreshView();
                    }
                } else {//签到失败
                    BaseContract.BaseView v2 = detailView;
                    if(v2 != null){
                        v2.showToast(response.getMessage());
                    }
                }
        }, (Throwable e)->{
            // A failed request shows a fixed retry string rather than the exception text.
            BaseContract.BaseView baseView = detailView;
            if(baseView != null){
                baseView.hideLoading();
                detailView.showToast(R.string.sign_fail_plz_retry);
            }
        });
    }

    public void loadTeamMember() {
        // Reads the record for the cached account from the team provider without going to the
        // server; updateMuteState fetches it instead when it is still null.
        teamMember = NimUIKit.getTeamProvider().getTeamMember(teamId, DemoCache.getAccount());
    }

    @Override
    public Team getTeam() {
        return team;
    }

    @Override
    public TeamMember getSelfMember() {
        return teamMember;
    }

    @Override
    public IMMessage getLastMessage() {
        return topMessage;
    }

    public void observeBroadcast(boolean isRegister) {
        //全员消息
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(broadcastObserver, isRegister);
    }

    /**
     * These static helpers read, write or forward to the presenter's fields and private methods
     * for the helper classes; each setter returns the value it stored, so the caller can assign
     * and use it in one expression.
     */
    public static int getSignStatus(ChatPresenter presenter) {
        return presenter.signStatus;
    }

    public static TeamMember getTeamMember(ChatPresenter presenter) {
        return presenter.teamMember;
    }

    public static void callUpdateMuteState(ChatPresenter presenter) {
        presenter.updateMuteState();
    }

    public static void callLoadServices(ChatPresenter presenter) {
        presenter.loadServices();
    }

    public static int getClockStatus(ChatPresenter presenter) {
        return presenter.clockStatus;
    }

    public static IMMessage setTopMessage(ChatPresenter presenter, IMMessage message) {
        presenter.topMessage = message;
        return message;
    }

    public static Team getTeamOf(ChatPresenter presenter) {
        return presenter.team;
    }

    public static void callLoadTeamLink(ChatPresenter presenter) {
        presenter.loadTeamLink();
    }

    public static void callApplyTeamTime(ChatPresenter presenter, TeamMember member) {
        presenter.applyTeamTime(member);
    }

    public static TeamDetailContract.TeamDetailView getViewOf(ChatPresenter presenter) {
        return presenter.detailView;
    }

    public static Team setTeam(ChatPresenter presenter, Team team) {
        presenter.team = team;
        return team;
    }

    public static void callApplyTabs(ChatPresenter presenter, String tId, List list, boolean isDiscuss) {
        presenter.applyTabs(tId, list, isDiscuss);
    }

    public static TeamMember setTeamMember(ChatPresenter presenter, TeamMember member) {
        presenter.teamMember = member;
        return member;
    }

    @Override
    public void updateTeam2() {
        /*公告检测*/
        if (team == null || LocalStringUtils.isEmpty(team.getAnnouncement())) {
            return;
        }
        TeamAnnouncementEntity entity;
        // Announcement text that is not valid JSON returns here without calling showAnnouncement,
        // so the banner keeps its current state.
        try{
            entity = new Gson().fromJson(team.getAnnouncement(), TeamAnnouncementEntity.class);
        }catch (Exception e){
            return;
        }
        long time = Long.parseLong(entity.getUpdateTime()) / 1000L;
        TeamMember tm = NimUIKit.getTeamProvider().getTeamMember(teamId, NimUIKit.getAccount());
        if (tm != null && tm.getExtension() != null) {
            String currentTime;
            Map<String, Object> map = tm.getExtension();
            if (map.get(TeamEdisonInfo.KEY_ANNOUNCEMENT_TIME) != null) {
                currentTime = map.get(TeamEdisonInfo.KEY_ANNOUNCEMENT_TIME).toString();
            } else {
                // With no stored time the value counts as zero, so a member who has never
                // dismissed the banner sees any announcement whose time is above zero.
                currentTime = "0";
            }
            if (!LocalStringUtils.isEmpty(currentTime) && Long.parseLong(currentTime) < time) {
                if(detailView != null) {
                    detailView.showAnnouncement(true, entity);
                }
            } else {
                if(detailView != null) {
                    detailView.showAnnouncement(false, null);
                }
            }
        }else{
            if(detailView != null) {
                detailView.showAnnouncement(false, null);
            }
        }
    }

    @Override
    public void syncMembers() {
        // The current member's extension map is used as the base, so its existing keys are sent
        // back with the new close marker. For a placed-top ID "abc" the stored value is "NOTabc".
        TeamEdisonInfo teamEdisonInfo = new Gson().fromJson(team.getExtension(), TeamEdisonInfo.class);
        Map<String, Object> map = new HashMap<>();
        TeamMember t_info = NimUIKit.getTeamProvider().getTeamMember(teamId, NimUIKit.getAccount());
        if(t_info != null && t_info.getExtension() != null) {
            map = t_info.getExtension();
        }
        map.put(TeamEdisonInfo.closePlacedTopMsgKey,"NOT" + teamEdisonInfo.getPlacedTopMsgIDKey());
        TeamEntity.param param = new TeamEntity.param();
        param.setCustom(new Gson().toJson(map));
        param.setTid(teamId);
        startTask(ChatApp.getInstance().getService().updateUserTeamCustom(param), response->{
            if (response.isOk()) {
                // REFRESH_TEAM_INFO is posted only when the response is ok; a failed response
                // shows the server's message instead.
                RxBus.getInstance().post(new RxBusEvent<>(EventConfig.REFRESH_TEAM_INFO));
            } else {
                BaseContract.BaseView baseView = detailView;
                if(baseView != null) {
                    baseView.showToast(response.getMessage());
                }
            }
        }, (Throwable e) ->{
            BaseContract.BaseView baseView = detailView;
            if(baseView != null) {
                detailView.showToast(e.getMessage());
            }
        });
    }

    @Override
    public void dismissDialog() {

        // Saves the current time in seconds as this member's announcement time, which makes
        // updateTime in updateTeam2 no longer greater, so the banner stays hidden until a newer
        // announcement arrives.
        long time = DateUtils.getNowMillTime() / 1000L;
        Map<String, Object> map = new HashMap<>();
        TeamMember t_info = NimUIKit.getTeamProvider().getTeamMember(teamId, NimUIKit.getAccount());
        if(t_info != null && t_info.getExtension() != null) {
            map = t_info.getExtension();
        }
        map.put(TeamEdisonInfo.KEY_ANNOUNCEMENT_TIME, "" + time);
        TeamEntity.param param = new TeamEntity.param();
        param.setCustom(new Gson().toJson(map));
        param.setTid(teamId);
        startTask(ChatApp.getInstance().getService().updateUserTeamCustom(param), response->{
            // The refresh event is posted for every response, ok or not; only a thrown error shows
            // a toast.
            RxBus.getInstance().post(new RxBusEvent<>(EventConfig.REFRESH_TEAM_INFO));
        }, (Throwable e) ->{
            BaseContract.BaseView baseView = detailView;
            if(baseView != null) {
                detailView.showToast(e.getMessage());
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void showDialog() {
        // Only owners and managers get an online count. A member counts as online when the
        // provider's display text is empty or lacks the off-line string. Example: 10 members with
        // 3 marked off-line show "Name(7/10)". With team null, the plain team ID is shown.
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, (bool, list, integer) -> {
            if (bool && list != null && !list.isEmpty()) {
                if (teamMember != null && (teamMember.getType() == TeamMemberType.Owner || teamMember.getType() == TeamMemberType.Manager)) {
                    // The count is built on the io scheduler and handed to the main thread, where
                    // it is stored and shown.
                    Observable.<Integer>create(emitter -> {
                        // Each run counts into its own local and emits it to the subscriber.
                        int count = 0;
                        for (int i = 0; i < list.size(); i++) {
                            String content = NimUIKitImpl.getOnlineStateContentProvider().getSimpleDisplay(list.get(i).getAccount());
                            if (TextUtils.isEmpty(content) ||
                                    !content.contains(BaseApp.getInstance().getApplicationContext().getString(R.string.off_line))) {
                                count++;
                            }
                        }
                        emitter.onNext(count);
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(v -> {
                                onlineCount = v;
                                TeamDetailContract.TeamDetailView v2 = detailView;
                                if(v2 != null){
                                    v2.showLinkUrl(team == null ? teamId : (team.getName() + "(" + v + "/" + team.getMemberCount() + ")"));
                                }
                            });
                }
            }
        });
    }

    public void loadTeamActivity(boolean isRefresh) {
        // One TeamActEntity passes through three stages on the io scheduler: wrapTeamAct,
        // attachRedPack, then TeamActFlatMapper. It gets the team ID on the main thread and then
        // goes to showAct. Each stage must emit before the next one runs.
        Observable.just(new TeamActEntity())
                .subscribeOn(Schedulers.io())
                .flatMap(t -> wrapTeamAct(t))
                .flatMap(t -> attachRedPack(t))
                .flatMap(new TeamActFlatMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t ->{
                    t.setTid(team.getId());
                    if(detailView != null) {
                        detailView.showAct(t, isRefresh);
                    }
                });
    }

    /**
     * Reached from the tag request's error path and through callLoadTeamLink.
     */
    private void loadTeamLink() {
        TeamLinkEntity.param param = new TeamLinkEntity.param();
        param.setTid(teamId);
        startTask(ChatApp.getInstance().getService().selectUseTeamLink(param), new TeamLinkConsumer(this), new ErrorConsumer2(this));
    }

    private void loadServices() {
        TeamServiceEntity.param param = new TeamServiceEntity.param();
        param.setTid(teamId);
        // The language comes from the stored "language" preference, with an empty string when none
        // is stored.
        param.setLanguage((String) SPUtils.get("language", ""));
        startTask(ChatApp.getInstance().getService().appSelectList(param), new TeamServiceConsumer(this), new ErrorConsumer3(this));
    }

    public void loadTeamInfo(boolean isRefresh) {
        TeamInfoEntity.param param = new TeamInfoEntity.param();
        param.setTid(teamId);
        // Every switch from the server is on only when its value is 1. The flags are stored before
        // loadTeamActivity runs, so the red-pack step reads the current value. Both paths end with
        // checkPlacedTopMessage and updateMuteState; on success this happens only while a view is
        // attached.
        startTask(ChatApp.getInstance().getService().selectTeamInfoByTid(param), response -> {
            TeamInfoEntity data = response.getData();
            TeamDetailContract.TeamDetailView v2 = detailView;
            if(v2 != null) {
                v2.setTagEnabled(data.getTagStatus() == 1);
                detailView.setSearchable(data.getLinkStatus() == 1);
                detailView.setLoading(data.getWaiterStatus() == 1);
                detailView.setCouponTaskEnabled(data.getCouponTaskOnOff() == 1);
                detailView.setPoolEnabled(data.getPoolOnOff() == 1);
                // sign status -1 means the team type has signing turned off
                if(data.getTeamTypeSignStatus() == 0) {
                    signStatus = -1;
                } else {
                    signStatus = data.getTeamOwnerActiveStatus();
                }
                redPackStatus = data.getTeamTypeRedPackStatus();
                clockStatus = data.getTeamTypeClockStatus();
                loadTeamActivity(isRefresh);
                detailView.showInfo(data);
                checkPlacedTopMessage();
                updateMuteState();
            }
        }, (Throwable e) -> {
            checkPlacedTopMessage();
            updateMuteState();
        });
    }

    /**
     * An empty team extension leaves a default TeamEdisonInfo, so a team without an extension is
     * handled the same as one without a placed-top ID.
     */
    private void checkPlacedTopMessage() {
        if(detailView == null || team == null) {
            return;
        }
        TeamEdisonInfo teamEdisonInfo = new TeamEdisonInfo();
        if(!LocalStringUtils.isEmpty(team.getExtension())) {
            teamEdisonInfo = new Gson().fromJson(team.getExtension(), TeamEdisonInfo.class);
        }
        if(teamEdisonInfo.getPlacedTopMsgIDKey() ==null ||
                LocalStringUtils.isEmpty(teamEdisonInfo.getPlacedTopMsgIDKey())) {
            // With no placed-top ID the view is told to hide the top message before returning.
            if(detailView != null) {
                detailView.showMessage(false, null, null);
            }
            return;
        }
        List<String> listuuid = new ArrayList<String>();
        listuuid.add(teamEdisonInfo.getPlacedTopMsgIDKey());
        // The message is looked up by its UUID, and PlacedTopMsgCallback handles the result.
        NIMClient.getService(MsgService.class).queryMessageListByUuid(listuuid).setCallback(new PlacedTopMsgCallback(this, teamEdisonInfo, teamEdisonInfo));
    }

    private void applyTabs(String tId, List<TeamTabInfoEntity> tabs, boolean isDiscuss) {
        // A reply for a different team leaves both the tabs and the view unchanged.
        if(!teamId.equals(tId)) {
            return;
        }
        // The list is cleared in place, so the list object that getTabs returns stays the same
        // across reloads.
        this.tabs.clear();
        // A non-empty list gets a leading chat tab with ID 0, so 2 server tags become 3 tabs; an
        // empty list leaves no tabs at all, not even the chat tab.
        if(!tabs.isEmpty()) {
            TeamTabInfoEntity c = new TeamTabInfoEntity();
            c.setId(0);
            c.setTagName(BaseApp.getInstance().getApplicationContext().getString(R.string.str_chat));
            this.tabs.add(0, c);
            this.tabs.addAll(tabs);
        }
        if(detailView != null) {
            detailView.setNotify(isDiscuss);
        }
    }

    private void applyTeamTime(TeamMember teamMember) {
        if(teamMember == null) {
            return;
        }
        Map<String, Object> map = teamMember.getExtension();
        // The value goes through String.valueOf before parsing, so both a stored number and a
        // numeric string become a long for setTime.
        if (map != null && map.containsKey("KEY_TEAM_TIME")) {
            if(detailView != null) {
                detailView.setTime(Long.parseLong(String.valueOf(map.get("KEY_TEAM_TIME"))));
            }

        }
    }

    public void applyExtension() {
        if(teamMember == null) {
            return;
        }
        Map<String, Object> map = teamMember.getExtension();
        // The background-image key is passed to setSessionBackground as a string.
        if (map != null && map.containsKey("NBSessionBgImageKey")) {
            if(detailView != null) {
                detailView.setSessionBackground(String.valueOf(map.get("NBSessionBgImageKey")));
            }
        }
        // The team time goes through applyTeamTime, which checks the member and the key again.
        if (map != null && map.containsKey("KEY_TEAM_TIME")) {
            applyTeamTime(teamMember);
        }
    }

    @Override
    public void saveTeam(Team team) {
        // Only a team the user belongs to replaces the stored team and triggers loadTeamInfo; any
        // other team is ignored.
        if(team != null && team.isMyTeam()) {
            this.team = team;
            loadTeamInfo(false);
        }
    }

    @Override
    public void syncMembers(boolean isCache) {
        // With isCache false the local provider is tried first. If it has the team, the team is
        // saved and "Name(memberCount)" is shown with no fetch. With isCache true, or when the
        // local lookup gives null, the team is fetched and TeamInfoCallback handles the reply.
        if(!isCache) {
            team = NimUIKit.getTeamProvider().getTeamById(teamId);
            if (team != null) {
                saveTeam(team);
                if (detailView != null) {
                    detailView.showLinkUrl(team.getName() + "(" + team.getMemberCount() + ")");
                }
                return;
            }
        }

        NimUIKit.getTeamProvider().fetchTeamById(teamId, new TeamInfoCallback(this));
    }

    @Override
    public void saveTeam() {
        RedPackEntity.param p = new RedPackEntity.param();
        // Sends an empty param to checkSendRedPack and passes the response's ok state to
        // showEnabled; errors are ignored and leave the view unchanged.
        startTask(ChatApp.getInstance().getService().checkSendRedPack(p), t -> {
            if(detailView != null) {
                detailView.showEnabled(t.isOk());
            }
        }, e ->{

        });
    }

    private ObservableSource<TeamActEntity> wrapTeamAct(TeamActEntity t) {
        return Observable.create(new TeamActivityFetcher(this, t));
    }

    private ObservableSource<TeamActEntity> attachRedPack(TeamActEntity t) {
        return Observable.create(emitter -> {
            // The entity is emitted once on every path, including a failed request, so the
            // activity chain still reaches showAct when the red-pack call fails; only an ok
            // response attaches the red pack.
            if(redPackStatus == 1) {
                TeamSignInfoEntity.param p = new TeamSignInfoEntity.param();
                p.setTid(team.getId());
                startTask(ChatApp.getInstance().getService().getTeamNearRedpac(p), resp -> {
                    if(resp.isOk()) {
                        t.setRedPackEntity(resp.getData());
                    }
                    emitter.onNext(t);
                }, (Throwable throwable) ->{
                    emitter.onNext(t);
                });
            }else{
                emitter.onNext(t);
            }
        });
    }

    public void applyCustomerFlags(TeamMember member) {
        if(member == null) {
            return;
        }
        Map<String,Object> ext = member.getExtension();
        // These extension values are cast to Boolean, and they override the loading and searchable
        // flags that loadTeamInfo set from the server.
        if(ext != null && ext.containsKey("KEY_TEAM_CUSTOMER")) {
            if(detailView != null) {
                detailView.setLoading((Boolean) ext.get("KEY_TEAM_CUSTOMER"));
            }
        }
        if(ext != null && ext.containsKey("KEY_TEAM_URL")) {
            if(detailView != null) {
                detailView.setSearchable((Boolean) ext.get("KEY_TEAM_URL"));
            }
        }
    }

    /**
     * setEmpty(true) happens only when the whole team is muted and the user is neither owner nor
     * manager. Example: in an all-mute team an ordinary member gets true; in a team that is not
     * muted everyone gets false.
     */
    private void updateMuteState() {
        if (team == null) {
            return;
        }

        //群被禁言
        if (team.isAllMute()) {
            //判断权限
            if (teamMember == null) {
                NimUIKit.getTeamProvider().fetchTeamMember(teamId, DemoCache.getAccount(), (success, member, code) -> {
                    // The fetched member is stored before success is checked, so later calls use
                    // this record without fetching again.
                    teamMember = member;
                    if (success) {
                        if (teamMember != null) {
                            if (teamMember.getType() == TeamMemberType.Owner || teamMember.getType() == TeamMemberType.Manager) {
                                if (detailView != null) {
                                    detailView.setEmpty(false);
                                }
                            } else {
                                if (detailView != null) {
                                    detailView.setEmpty(true);
                                }
                            }
                        }
                    }
                });
            } else {
                if (teamMember.getType() == TeamMemberType.Owner || teamMember.getType() == TeamMemberType.Manager) {
                    if (detailView != null) {
                        detailView.setEmpty(false);
                    }
                } else {
                    if (detailView != null) {
                        detailView.setEmpty(true);
                    }
                }
            }
        } else {
            if (detailView != null) {
                detailView.setEmpty(false);
            }
        }
    }

    /**
     * Is -1 when the team type has signing off; otherwise it holds the owner's active status. It
     * stays 0 until loadTeamInfo succeeds with a view attached.
     */
    public int signStatus;
    /**
     * A value of 1 makes attachRedPack request the nearest red pack.
     */
    public int redPackStatus;
    /**
     * Set by loadTeamInfo and read through getClockStatus.
     */
    public int clockStatus;
    public TeamMember teamMember;
    public Team team;
    public TeamDetailContract.TeamDetailView detailView;
    /**
     * Holds the last count that showDialog computed.
     */
    public int onlineCount = 0;
    /**
     * Built by applyTabs with the chat tab first, and returned directly by getTabs.
     */
    public List<TeamTabInfoEntity> tabs = new ArrayList<>();

    /**
     * These observers are created with the presenter, keep a reference to it, and are registered
     * or removed by loadData(boolean).
     */
    public TeamDataChangedObserver teamDataObserver = new TeamDataObserver3(this);

    public TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberObserver2(this);

    public ContactChangedObserver contactObserver = new ContactRefreshObserver(this);

    /**
     * Registered and removed by observeBroadcast with the same flag.
     */
    public Observer<BroadcastMessage> broadcastObserver = new TeamTabBroadcastObserver(this);
}
