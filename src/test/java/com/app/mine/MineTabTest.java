package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mine.ui.MyOrderActivity;
import com.app.mine.ui.WithDrawNewActivity;
import com.bribevex.tomato.Launcher;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.MallGoodsEndpoints;
import standin.backend.MineEndpoints;

/** The main screen's mine tab, hosted as the main activity hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class MineTabTest {

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    private FragmentActivity host(MineFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void loggedInUserSeesNameBalanceAndBindWeChatPrompt() throws Exception {
        JsonObject user = MineSession.login("13800000001", "Alice");
        MineEndpoints.store(BackendStandIn.state()).of(user.get("userId").getAsString()).addProperty("account", "1250");

        FragmentActivity activity = host(new MineFragment());
        TextView name = activity.findViewById(R.id.tv_nickname);
        MineSession.until(() -> "Alice".contentEquals(name.getText()));

        assertEquals("12.50", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_login).getVisibility());
        // the user has a mobile number but no WeChat binding: the WeChat prompt shows, once
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        assertTrue(com.frame.core.utils.SPUtils.get("USER_WX_BIND_DIALOG", false).equals(true));
        // the withdraw entry opens the withdraw page (ARouter routes from this test's Application)
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        activity.findViewById(R.id.tv_withdraw).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithDrawNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedOutShowsTheLoginEntryOnly() throws Exception {
        BackendStandIn.start();
        FragmentActivity activity = host(new MineFragment());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_nickname).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_earnings).getVisibility());
    }

    /** The next activity the app started, waited for. */
    private static Intent started() throws Exception {
        Intent[] next = new Intent[1];
        MineSession.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    @Config(shadows = Launcher.HostWebView.class)
    public void myOrdersOpenOnceTheUserHasConsentedOnTaobaoAndRecordedOnPdd() throws Exception {
        JsonObject user = MineSession.login("13800000002", "Bob");
        String me = user.get("userId").getAsString();
        String inviter = BackendStandIn.state().register("13800000003", "secret1").get("userId").getAsString();
        AccountEndpoints.store(BackendStandIn.state()).inviters.put(me, inviter);
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = host(new MineFragment());
        TextView name = activity.findViewById(R.id.tv_nickname);
        MineSession.until(() -> "Bob".contentEquals(name.getText()));
        View myOrders = activity.findViewById(R.id.tv_my_order);
        MallGoodsEndpoints.Store consents = MallGoodsEndpoints.store(BackendStandIn.state());

        // the first tap asks Taobao's consent, which the trade SDK's stand-in gives
        myOrders.performClick();
        MineSession.until(() -> {
            synchronized (consents) {
                return consents.tbAuthorized.contains(me);
            }
        });
        // the next asks the PDD 备案: its page opens in the app's web page, which visits it
        myOrders.performClick();
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        Robolectric.buildActivity(WebViewActivity.class, web).setup();
        MineSession.until(() -> {
            synchronized (consents) {
                return consents.pddAuthorized.contains(me);
            }
        });
        myOrders.performClick();
        assertEquals(MyOrderActivity.class.getName(), started().getComponent().getClassName());
    }
}
