/*
 * Runs one test that builds all of its state inline, since the class has no @Before. It registers
 * an owner and bob, creates their team, and stores a single tag for that team on
 * ChatMgmtEndpoints' store. Then it logs bob into the backend and the IM SDK and opens
 * TeamChatActivity. The tab bar must hold the chat tab followed by the tag. Tapping the tag must
 * show TeamChatTabFragment with the tag's url and hide the messages, and tapping the chat tab must
 * show them again.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.chat.nim.DemoCache;
import com.app.chat.nim.session.SessionHelper;
import com.app.chat.ui.TeamChatActivity;
import com.app.chat.ui.fragment.TeamChatTabFragment;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.AppSettingEntity;
import com.frame.core.entity.BaseInfo;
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
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;
import standin.backend.ChatMgmtEndpoints;

/** The team chat's tabs (ChatPresenter.loadData → TeamChatActivity.setNotify) and the web tab's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TeamChatTabTest {
    /**
     * Kept as a field so tearDown can destroy the page even when an assertion fails partway
     * through the test.
     */
    private ActivityController<TeamChatActivity> page;

    @After
    public void tearDown() {
        if (page != null) page.pause().stop().destroy();
        NimCloud.reset();
    }

    @Test
    public void theTeamsTabsShowAndAWebTabOpensItsPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = BackendStandIn.start();
        String tail = String.format("%08d", System.nanoTime() % 100000000L);
        String owner = BackendStandIn.state().register("136" + tail, "secret1").get("userId").getAsString();
        String bob = BackendStandIn.state().register("135" + tail, "secret2").get("userId").getAsString();
        NimCloud.reset();
        NimCloud.registerAccount(owner, "ta");
        NimCloud.registerAccount(bob, "tb");
        String tid = NimCloud.createTeam(null, owner, "Team", TeamTypeEnum.Advanced, Collections.singletonList(bob));
        // The team's tab config: one web tab.
        JsonObject tag = new JsonObject();
        // The id 7 also serves as the key, "7", in both maps below.
        tag.addProperty("id", 7);
        tag.addProperty("tagName", "商城");
        tag.addProperty("url", "https://shop.example/t/7");
        // Both puts run under the state object's monitor, so code that synchronises on that same
        // object sees the tag in both maps or in neither.
        synchronized (BackendStandIn.state()) {
            ChatMgmtEndpoints.store(BackendStandIn.state()).tags.put("7", tag);
            // computeIfAbsent creates the team's map on its first tag; a LinkedHashMap keeps the
            // tags in the order they were put.
            ChatMgmtEndpoints.store(BackendStandIn.state()).teamTags.computeIfAbsent(tid, k -> new LinkedHashMap<>()).put("7", tag);
        }
        AppSettingEntity settings = new AppSettingEntity();
        settings.setDefaultHeadPic("");
        BaseInfo.getInstance().setAppSettingInfo(settings);
        // bob's session cookie is stored before Retrofit is re-initialised against base, and
        // BaseInfo's user is set to bob to match.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(bob) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        UserInfo me = new UserInfo();
        me.setUserId(bob);
        BaseInfo.getInstance().setUserInfo(me);
        // The IM SDK, UIKit, SessionHelper and DemoCache all start as bob, the same account as the
        // backend session.
        NIMClient.init(context, new LoginInfo(bob, "tb"), null);
        NimUIKit.init(context, new UIKitOptions());
        SessionHelper.init();
        DemoCache.setContext(context);
        DemoCache.setAccount(bob);

        // As the route "/chat/TeamChatActivity" opens it: the team id as "id".
        page = Robolectric.buildActivity(TeamChatActivity.class, new Intent(context, TeamChatActivity.class).putExtra("id", tid)).setup();
        TeamChatActivity chat = page.get();
        LinearLayout tabs = chat.findViewById(R.id.ll_team_tabs);
        // Two tabs means the loaded tag has been added after the chat tab.
        until(() -> tabs.getChildCount() == 2);
        assertEquals(context.getString(R.string.str_chat), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("商城", ((TextView) tabs.getChildAt(1)).getText().toString());

        // The web tab's fragment is looked up under the tag "team_tab" after the looper has run
        // the switch.
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        Fragment tab = chat.getSupportFragmentManager().findFragmentByTag("team_tab");
        assertTrue(tab instanceof TeamChatTabFragment && tab.isVisible());
        // mUrl is private, so it is read by reflection; it must hold the url given in the tag.
        Field url = TeamChatTabFragment.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        assertEquals("https://shop.example/t/7", url.get(tab));
        assertTrue(chat.messageFragment.isHidden());

        // The chat tab brings the messages back.
        tabs.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(chat.messageFragment.isHidden());
    }
}
