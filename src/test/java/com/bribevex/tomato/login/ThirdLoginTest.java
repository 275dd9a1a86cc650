/*
 * Drives the two third-party log-in paths against a test backend that is started once per class.
 * Before each test, ThirdLoginActivity opens with the system parameters already in BaseInfo and
 * the agreement box ticked. The first test feeds a WeChat auth answer into WXEntryActivity,
 * follows the bind-phone LoginActivity it starts through an SMS-code login, and expects the
 * invitation page. The second registers a phone, maps a carrier gateway token to it and taps
 * one-key log-in, then waits for RxBus event 1225 and checks the stored account. The close method
 * tears the page down after every test.
 */
package com.bribevex.tomato.login;

import static com.bribevex.tomato.login.AccountScreens.await;
import static com.bribevex.tomato.login.AccountScreens.started;
import static com.bribevex.tomato.login.AccountScreens.tap;
import static com.bribevex.tomato.login.AccountScreens.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.bralafen.mosavoucher.wxapi.WXEntryActivity;
import com.bribevex.tomato.R;
import com.bribevex.tomato.application.AppBaseApplication;
import com.bribevex.tomato.login.presenter.ThirdLoginPresenter;
import com.bribevex.tomato.login.view.InvitationCodeActivity;
import com.bribevex.tomato.login.view.LoginActivity;
import com.bribevex.tomato.login.view.ThirdLoginActivity;
import com.frame.core.common.RxBus;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.SysEntity;
import com.frame.core.event.RxBusEvent;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.utils.SPUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import lib.net.server.api.ServerApi;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


/** Third-party log-in: WeChat's code for a new account binds a phone; one-key auth of a known phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class ThirdLoginTest {

  @BeforeClass
  public static void backend() throws Exception {
    AccountScreens.startBackend();
  }

  @AfterClass
  public static void stop() {
    AccountScreens.stopBackend();
  }

  /**
   * Kept so that close can take the page through pause, stop and destroy; screen is the same
   * activity, used for its views and its presenter.
   */
  private ActivityController<ThirdLoginActivity> page;
  private ThirdLoginActivity screen;

  @Before
  public void open() throws Exception {
    AccountScreens.app();
    // The start screen loads the backend's system parameters (here: a new third-party account binds a phone).
    SysEntity.param param = new SysEntity.param();
    // selectParams is called directly and awaited with blockingFirst, so BaseInfo already holds
    // the parameters when the page is built.
    BaseInfo.getInstance().setSysInfo(RetrofitUtil.getInstance().createApi(ServerApi.class).selectParams(param).blockingFirst().getData());
    page = Robolectric.buildActivity(ThirdLoginActivity.class).setup();
    screen = page.get();
    ((CheckBox) screen.findViewById(R.id.cb_user_agreement)).setChecked(true);
  }

  @After
  public void close() {
    // A page left open keeps its RxBus subscription (to ON_DESTROY): a later class's WeChat code would log it in again.
    page.pause().stop().destroy();
  }

  /** The intent the WeChat app sends back to the app's callback activity with its answer. */
  private static Intent fromWeChat(BaseResp resp) {
    // The response writes its fields into the bundle. The extras beside it imitate the header of a
    // message from the WeChat app: the sender package, the SDK version and the content string,
    // plus a checksum that the SDK's own routine computes over those three, so the callback
    // activity accepts the intent.
    Bundle bundle = new Bundle();
    resp.toBundle(bundle);
    String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
    int sdkVersion = 0x27000D00;
    String from = "com.tencent.mm";
    return new Intent()
        .putExtras(bundle)
        .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        .putExtra("_mmessage_content", content)
        .putExtra("_mmessage_sdkVersion", sdkVersion)
        .putExtra("_mmessage_appPackage", from)
        .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, from))
        .putExtra("_wxapi_command_type", resp.getType());
  }

  @Test
  public void weChatCodeOfANewAccountBindsAPhoneThenAsksForTheInvitation() throws Exception {
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.errCode = BaseResp.ErrCode.ERR_OK;
    // A successful auth answer carrying code wx-alice; the rest of the test expects it to lead to
    // the bind-phone screen, so the backend has to treat it as an account with no phone yet.
    resp.code = "wx-alice";
    Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup();

    // started gives the intent of the launched activity. Type "2" is what the third-party path
    // passes, and the invitation page at the end must get the same value.
    Intent bind = started(LoginActivity.class);
    assertEquals("2", bind.getStringExtra("type"));
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, bind).setup().get();
    type(login, R.id.mEtMobile, "13900000041");
    tap(login, R.id.mTvGetCode);
    // The SMS code is sent asynchronously, so the test polls the backend's record of the last code
    // for +86 and this number before typing it in.
    await(() -> AccountScreens.account().lastCode("+86", "13900000041") != null);
    type(login, R.id.mEtCode, AccountScreens.account().lastCode("+86", "13900000041"));
    ((CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
    tap(login, R.id.btnCodeLogin);

    Intent invitation = started(InvitationCodeActivity.class);
    assertEquals("2", invitation.getStringExtra("type"));
  }

  @Test
  public void oneKeyAuthOfAKnownPhoneLogsInToTheMainTabs() throws Exception {
    // The phone is registered first so that one-key auth finds a known account; its userId is what
    // SPUtils must hold at the end.
    String userId = AccountScreens.state().register("13900000042", "secret88").get("userId").getAsString();
    // The carrier gateway maps gateway-token-42 to this phone, and the auth helper is set to hand
    // out that token, so one-key auth resolves to 13900000042.
    AccountScreens.account().carrierNumbers.put("gateway-token-42", "13900000042");
    PhoneNumberAuthHelper.setTokenForTest("gateway-token-42");
    List<RxBusEvent<?>> events = new ArrayList<>();
    // Subscribed before the tap so the completion event is not missed, and disposed in finally so
    // the subscription does not outlive the test on the shared bus.
    Disposable listening = RxBus.getInstance().toObservable(RxBusEvent.class).subscribe(events::add);
    try {
      // One-key login needs the page's start-up answer, the SDK key (aliyunMobileLoginConfig), which the page shows nowhere.
      Field key = ThirdLoginPresenter.class.getDeclaredField("key");
      key.setAccessible(true);
      await(() -> {
        try {
          return !((String) key.get(screen.mPresenter)).isEmpty();
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      });
      tap(screen, R.id.tvOneLogin);
      // Event code 1225 is taken as the sign that log-in has finished; only then is the stored
      // account compared with the registered userId.
      await(() -> events.stream().anyMatch(e -> e.getCode() == 1225));
      assertEquals(userId, SPUtils.getUserAccount());
    } finally {
      listening.dispose();
    }
  }
}
