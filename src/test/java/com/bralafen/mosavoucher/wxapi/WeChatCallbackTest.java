/*
 * Builds the intent the WeChat app would deliver, starts WXEntryActivity or WXPayEntryActivity
 * with it, then reads what the activity posted on RxBus. A subscription made before each test
 * collects every RxBusEvent into events and is disposed after it. Each test therefore sees only
 * what its own activity sent. The tests check three cases: a successful login forwards its code as
 * one event, a cancelled login forwards none, and a cancelled payment still forwards one event
 * whose data is the whole response.
 */
package com.bralafen.mosavoucher.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.frame.core.common.RxBus;
import com.frame.core.event.RxBusEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The WeChat app calls back into WXEntryActivity / WXPayEntryActivity; the test plays WeChat's part. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

  private final List<RxBusEvent<?>> events = new ArrayList<>();
  private Disposable subscription;

  @Before
  public void listen() {
    // Subscribed before the activity is built, so events posted during setup() are already caught.
    subscription = RxBus.getInstance().toObservable(RxBusEvent.class).subscribe(events::add);
  }

  @After
  public void stop() {
    // RxBus is reached through one shared instance, so a live subscription would keep filling this
    // list from later tests' activities.
    subscription.dispose();
  }

  /** The intent the WeChat app sends back to the app's callback activity with its answer. */
  private static Intent fromWeChat(BaseResp resp) {
    Bundle bundle = new Bundle();
    // The response writes its fields into the bundle, which becomes the intent's extras.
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
  public void loginCodeFromWeChatIsRelayedToTheApp() {
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.errCode = BaseResp.ErrCode.ERR_OK;
    resp.code = "wx-code-7";
    WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();

    // Exactly one event: the login result must not be posted twice.
    assertEquals(1, events.size());
    assertEquals(12, events.get(0).getCode());
    assertEquals("wx-code-7", events.get(0).getData());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void cancelledLoginRelaysNothing() {
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();

    // A cancelled login posts nothing, but the activity still finishes.
    assertTrue(events.isEmpty());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void unpaidPayResultIsRelayedAsFailure() {
    PayResp resp = new PayResp();
    resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    resp.prepayId = "prepay-1";
    Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp)).setup();

    assertEquals(1, events.size());
    assertEquals(28, events.get(0).getCode());
    // The event data is the BaseResp itself, cast back here to check its type and errCode.
    assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, ((BaseResp) events.get(0).getData()).getType());
    assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, ((BaseResp) events.get(0).getData()).errCode);
  }
}
