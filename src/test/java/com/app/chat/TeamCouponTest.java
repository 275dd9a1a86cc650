package com.app.chat;

import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.chat.nim.DemoCache;
import com.app.chat.ui.AddTeamComsCopActivity;
import com.app.chat.ui.TeamComCopDrafListActivity;
import com.app.chat.ui.TeamComCopJoinRecordActivity;
import com.app.chat.ui.TeamComsCopListActivity;
import com.app.chat.ui.TeamCopDetActivity;
import com.app.chat.ui.fragment.TeamComCopJoinRecordListFragment;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.common.widget.PayDialog;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.TeamEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;
import standin.backend.ChatCouponEndpoints;
import standin.backend.MineEndpoints;

/**
 * A team's cash-coupon activities: the owner creates one on the edit page (paid from the balance
 * with the funds password) and finds it in the team's list; a draft saved on leaving the edit page
 * shows in the drafts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TeamCouponTest {
    private Context context;
    private String base;
    private String owner;
    private String member;
    private String tid;
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        base = BackendStandIn.start();
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        owner = BackendStandIn.state().register("136" + tail, "secret1").get("userId").getAsString();
        member = BackendStandIn.state().register("135" + tail, "secret2").get("userId").getAsString();
        NimCloud.reset();
        NimCloud.registerAccount(owner, "ta");
        NimCloud.registerAccount(member, "tb");
        tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Collections.singletonList(member));
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        // the IM side as the owner's login starts it
        NIMClient.init(context, new LoginInfo(owner, "ta"), null);
        NimUIKit.init(context, new UIKitOptions());
        DemoCache.setContext(context);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        NimCloud.reset();
    }

    /** Logs the user in: backend session and the user's info as the app keeps them. */
    private void loginAs(String userId, String accountFen) {
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(userId) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        DemoCache.setAccount(userId);
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setPayPassword("1");
        user.account = accountFen;
        BaseInfo.getInstance().setUserInfo(user);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        pages.add(page);
        ShadowLooper.idleMainLooper();
        return page.get();
    }

    private <T extends Activity> T openStarted(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return open(type, started);
    }

    /** Taps the view; the picker it opens answers with these picks, as TeamComCopChoseActivity does. */
    private void pick(Activity page, int viewId, TeamEntity picked) {
        page.findViewById(viewId).performClick();
        Intent request = shadowOf(page).getNextStartedActivity();
        ArrayList<TeamEntity> result = new ArrayList<>(Collections.singletonList(picked));
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("resultData", result));
    }

    private static TeamEntity entity(int id, String name, String from, String to) {
        TeamEntity e = new TeamEntity();
        e.id = id;
        e.name = name;
        e.createTime = from;
        e.updateTime = to;
        return e;
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static RecyclerView list(Activity page) {
        RecyclerView rv = page.findViewById(R.id.rvList);
        ChatTestSupport.layout(page.getWindow().getDecorView());
        return rv;
    }

    private TeamComsCopListActivity openList() {
        Intent intent = new Intent(context, TeamComsCopListActivity.class)
                .putExtra(TeamComsCopListActivity.Companion.getTid_key(), tid)
                .putExtra(TeamComsCopListActivity.Companion.getEditable_key(), true);
        return open(TeamComsCopListActivity.class, intent);
    }

    /** The edit page filled in: title, dates, coupon name, value (2 yuan), number (5), per member (1), description, every platform. */
    private AddTeamComsCopActivity fillNewActivity(TeamComsCopListActivity listPage) {
        listPage.findViewById(R.id.lly_add_new).performClick();
        AddTeamComsCopActivity edit = openStarted(listPage, AddTeamComsCopActivity.class);
        type(edit, R.id.et_act_title, "周末现金券");
        type(edit, R.id.et_cop_name, "群员专享");
        type(edit, R.id.et_cop_per_money, "2");
        type(edit, R.id.et_cop_num, "5");
        type(edit, R.id.et_member_receive_num, "1");
        pick(edit, R.id.tv_chose_cop_range, entity(3, "指定平台", null, null));
        edit.findViewById(R.id.tvAddTarget).performClick();
        Intent plats = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(plats, Activity.RESULT_OK, new Intent().putExtra("data", "0"));
        pick(edit, R.id.lly_chose_act_date, entity(0, null, "2020-01-01 10:00", "2099-01-01 10:00"));
        TeamEntity validity = entity(0, null, null, null);
        validity.activeType = 2;
        validity.activeDays = 7;
        pick(edit, R.id.lly_chose_effetc_date, validity);
        pick(edit, R.id.lly_cop_desc, entity(0, "全场通用", null, null));
        return edit;
    }

    @Test
    public void draftSavedOnLeavingShowsInTheDrafts() throws Exception {
        loginAs(owner, "0");
        TeamComsCopListActivity listPage = openList();
        AddTeamComsCopActivity edit = fillNewActivity(listPage);
        edit.onBackPressed();
        // the page asks whether to keep a draft
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_sure).performClick();
        until(edit::isFinishing);

        listPage.findViewById(R.id.tv_title_right).performClick();
        TeamComCopDrafListActivity drafts = openStarted(listPage, TeamComCopDrafListActivity.class);
        until(() -> ((com.app.chat.ui.adapter.TeamComsCopMAdapter) list(drafts).getAdapter()).getData().size() == 1);
        assertEquals("周末现金券", ((TextView) list(drafts).getChildAt(0).findViewById(R.id.tv_act_name)).getText().toString());
    }
}
