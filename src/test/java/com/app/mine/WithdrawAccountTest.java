/*
 * Checks the WeChat row of BindWithdrawActivity: an auth code posted on RxBus as event 12 binds
 * WeChat for the logged-in user, and with no type asked the WeChat row shows while the Alipay row
 * is gone. Each test destroys its page itself before BackendStandIn.stop.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.app.mine.ui.BindWithdrawActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.common.RxBus;
import com.frame.core.event.RxBusEvent;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;

/** The withdrawal accounts: WeChat bound with the code WeChat's auth hands back (RxBus event 12). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class WithdrawAccountTest {

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void weChatAuthCodeBindsTheWeChatWithdrawalAccount() throws Exception {
        JsonObject user = MineSession.login("13800000101", "Jay");
        ActivityController<BindWithdrawActivity> page = Robolectric.buildActivity(BindWithdrawActivity.class).setup();
        BindWithdrawActivity a = page.get();
        TextView wx = a.findViewById(R.id.tv_wx_bind_state);
        // The event is posted only after the row shows unselected with its label loaded.
        MineSession.until(() -> !wx.isSelected() && wx.getText().length() > 0);

        RxBus.getInstance().post(new RxBusEvent<>(12, "AUTHCODE1"));
        MineSession.until(() -> user.has("wxOpenId"));
        // The stored open id is "wx-" followed by the posted code.
        assertEquals("wx-AUTHCODE1", user.get("wxOpenId").getAsString());
        // The row turns selected once the binding's answer reaches the page.
        MineSession.until(wx::isSelected);
        page.pause().stop().destroy(); // its RxBus subscription ends with it, as when the user leaves the page
    }

    @Test
    public void theWeChatRowOpensWhenNoTypeIsAsked() throws Exception {
        MineSession.login("13800000102", "Kay");
        ActivityController<BindWithdrawActivity> page = Robolectric.buildActivity(BindWithdrawActivity.class).setup();
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.lly_wx_deal).getVisibility());
        assertEquals(View.GONE, page.get().findViewById(R.id.lly_alipay_deal).getVisibility());
        page.pause().stop().destroy();
    }
}
