/*
 * Tests the page that shares app pages into an IM chat. Before each test an app account is
 * registered and logged in. The in-memory IM cloud is reset with two friends, alice and bob, and
 * the client is logged in as alice with the page-share attachment parser registered. A helper
 * opens the page through its router path with bob's id and a P2P type, then waits for the
 * backend's page list. One test picks a page and sends it, then logs in as bob to find it in his
 * recent contact with alice. The other sends with nothing picked.
 */
package com.bribevex.tomato.login;

import static com.bribevex.tomato.login.AccountScreens.await;
import static com.bribevex.tomato.login.AccountScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bribevex.tomato.R;
import com.bribevex.tomato.application.AppBaseApplication;
import com.bribevex.tomato.login.view.SharePagesActivity;
import com.frame.common.entity.LoginRequestParams;
import com.frame.core.entity.SharePageEntity;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.utils.RSAEncrypt;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.session.extension.CustomAttachParser;
import com.netease.nim.uikit.business.session.extension.SharePagesAttachment;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import lib.net.server.api.ServerApi;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing app pages into a chat: the page opened by its route with the chat's id and type (its
 * ARouter injector takes the app's JSON service), the pages from the backend, a picked page sent to
 * the chat as a page-share message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class SharePagesTest {

  @BeforeClass
  public static void backend() throws Exception {
    AccountScreens.startBackend();
  }

  @AfterClass
  public static void stop() {
    AccountScreens.stopBackend();
  }

  @Before
  public void setUp() throws Exception {
    AccountScreens.app();
    AccountScreens.state().register("13900000061", "secret61");
    LoginRequestParams login = new LoginRequestParams();
    login.mobile = "13900000061";
    login.enpd = RSAEncrypt.encrypt("secret61");
    RetrofitUtil.getInstance().createApi(ServerApi.class).loginApi(login).blockingFirst();
    // Resets before adding accounts so friendships and messages left by an earlier test do not
    // remain; tearDown resets again after each test.
    NimCloud.reset();
    NimCloud.registerAccount("alice", "ta");
    NimCloud.registerAccount("bob", "tb");
    NimCloud.makeFriends("alice", "bob");
    // Logs the IM client in as alice, the sender in both tests.
    NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo("alice", "ta"), null);
    // as the chat part's SessionHelper joins it at start
    NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
  }

  @After
  public void tearDown() {
    NimCloud.reset();
  }

  /** The share page as the chat opens it: by its route, with the chat's id and type. */
  private static SharePagesActivity openForBob() throws Exception {
    // Navigating by route, instead of building the activity directly, lets the ARouter injector
    // fill the id and type. AccountScreens.app() pointed ARouter's context at this test's
    // application, so started() finds the intent.
    ARouter.getInstance().build("/app/SharePagesActivity").withString("id", "bob").withString("type", "P2P").navigation();
    SharePagesActivity page = Robolectric.buildActivity(SharePagesActivity.class, started(SharePagesActivity.class)).setup().get();
    RecyclerView right = page.findViewById(R.id.rcy_right_sorts);
    // Waits until the right-hand list holds both sorts from the backend and has laid out at least
    // one row, since the first test reaches into row 0's nested list.
    await(() -> right.getAdapter().getItemCount() == 2 && right.getChildCount() > 0);
    return page;
  }

  @Test
  public void pickedPageIsSentToTheChat() throws Exception {
    SharePagesActivity page = openForBob();
    RecyclerView right = page.findViewById(R.id.rcy_right_sorts);
    RecyclerView pages = right.getChildAt(0).findViewById(R.id.rv_sort_right_sub_item);
    // Gives the nested list an exact width of 800 and a height of at most 800 so it creates its
    // child views; layout then uses the measured height.
    pages.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
    pages.layout(0, 0, 800, pages.getMeasuredHeight());
    // Child 1 is the second page of the first sort. Tapping it marks one page as picked, which the
    // title button shows as a count of one.
    pages.getChildAt(1).performClick(); // "Coupon centre"
    assertEquals("分享(1)", page.mTvTitleRight.getText().toString());

    page.mTvTitleRight.performClick();
    // Sending is asynchronous, so settle lets the replies and callbacks run before the check that
    // the page closed.
    AccountScreens.settle();

    assertTrue(page.isFinishing());
    // bob's side: his recent contact with alice holds the shared page
    NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo("bob", "tb"), null);
    RecentContact withAlice = NIMClient.getService(MsgService.class).queryRecentContact("alice", SessionTypeEnum.P2P);
    SharePagesAttachment shared = (SharePagesAttachment) withAlice.getAttachment();
    // The attachment's JSON is parsed back into the SharePageEntity that was sent, and its name
    // must be the picked page's.
    assertEquals("Coupon centre", new Gson().fromJson(shared.getJson(), SharePageEntity.class).getName());
  }

  @Test
  public void nothingPickedIsNotSent() throws Exception {
    SharePagesActivity page = openForBob();
    page.mTvTitleRight.performClick();
    // Read right after the click with no waiting, so the refusal toast is expected to appear
    // synchronously.
    assertEquals("请选择要分享的页面", ShadowToast.getTextOfLatestToast());
    NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo("bob", "tb"), null);
    // Bob has no recent contact with alice at all, so no message was sent.
    assertNull(NIMClient.getService(MsgService.class).queryRecentContact("alice", SessionTypeEnum.P2P));
  }
}
