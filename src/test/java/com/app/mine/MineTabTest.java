/*
 * Hosts MineFragment inside a bare FragmentActivity and checks what the mine tab shows and opens,
 * with the backend from BackendStandIn seeded per test. Every page a test builds is recorded in
 * pages, and the teardown destroys those pages before stopping the backend. Asynchronous results
 * are awaited with MineSession.until. Pages started by a click are read from Robolectric's queue
 * of started intents, either directly or through started(). Some tests re-initialise ARouter with
 * the test Application before a click whose target is resolved through it.
 */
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.MallGoodsEndpoints;
import standin.backend.MineEndpoints;

/** The main screen's mine tab, hosted as the main activity hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class MineTabTest {
    /** The pages a test opens. */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    /** The pages end first: their requests are cancelled, so no answer of theirs reaches the next test's set-up. */
    @After
    public void stopBackend() {
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        BackendStandIn.stop();
    }

    /**
     * Builds and fully sets up a plain FragmentActivity and records its controller for teardown.
     * It adds the fragment to the content view with commitNow, so the fragment's views can be
     * looked up as soon as this returns.
     */
    private FragmentActivity host(MineFragment fragment) {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        pages.add(page);
        FragmentActivity activity = page.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void loggedInUserSeesNameBalanceAndBindWeChatPrompt() throws Exception {
        // The account value is set on the user's record after login; 1250 is expected to show as
        // 12.50, that is, divided by 100 to two decimals.
        JsonObject user = MineSession.login("13800000001", "Alice");
        MineEndpoints.store(BackendStandIn.state()).of(user.get("userId").getAsString()).addProperty("account", "1250");

        FragmentActivity activity = host(new MineFragment());
        TextView name = activity.findViewById(R.id.tv_nickname);
        // The nickname arrives after a backend round trip, so the checks that follow wait for it
        // first.
        MineSession.until(() -> "Alice".contentEquals(name.getText()));

        assertEquals("12.50", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_login).getVisibility());
        // the user has a mobile number but no WeChat binding: the WeChat prompt shows, once
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        // The prompt also leaves the USER_WX_BIND_DIALOG preference set to true.
        assertTrue(com.frame.core.utils.SPUtils.get("USER_WX_BIND_DIALOG", false).equals(true));
        // the withdraw entry opens the withdraw page (ARouter routes from this test's Application)
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        activity.findViewById(R.id.tv_withdraw).performClick();
        // getNextStartedActivity returns the intent that the click queued on the application.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithDrawNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedOutShowsTheLoginEntryOnly() throws Exception {
        // No login is made here; the backend is only started.
        BackendStandIn.start();
        FragmentActivity activity = host(new MineFragment());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_nickname).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_earnings).getVisibility());
    }

    @Test
    public void theTabShowsTheTutorTheEnvelopeTheWithdrawableBalanceAndTheWithdrawalsMade() throws Exception {
        // The user is given an inviter and one order; the inviter's id is what the tutor dialog
        // must show.
        JsonObject user = MineSession.login("13800000006", "Eve");
        String me = user.get("userId").getAsString();
        String inviter = BackendStandIn.state().register("13800000007", "secret1").get("userId").getAsString();
        AccountEndpoints.store(BackendStandIn.state()).inviters.put(me, inviter);
        JsonObject order = new JsonObject();
        order.addProperty("id", "9101");
        order.addProperty("userId", me);
        MineEndpoints.store(BackendStandIn.state()).orders.add(order);
        // The host is built here rather than through host() because the test keeps the controller
        // to pause and resume it below.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        pages.add(host);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        FragmentActivity activity = host.get();
        TextView name = activity.findViewById(R.id.tv_nickname);
        MineSession.until(() -> "Eve".contentEquals(name.getText()));
        // the free chance waits: the envelope shows; the tutor is the inviter
        MineSession.until(() -> activity.findViewById(R.id.fl_red_envelope).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_my_teacher).performClick();
        // The dialog's content may not be there when it opens, so the wait checks both that the
        // view exists and that it holds the inviter's id.
        MineSession.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_teacher_id) != null
                && inviter.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_teacher_id)).getText()));
        ShadowDialog.getLatestDialog().dismiss();

        // the balance that may be withdrawn shows in the rule, a withdrawal made in the ticker
        MineEndpoints.store(BackendStandIn.state()).of(me).addProperty("account", "100");
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("outMoney", "100");
        withdrawal.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        JsonArray made = new JsonArray();
        made.add(withdrawal);
        // The withdrawals map is written under the store's monitor, the same kind of lock this
        // file takes when it reads the consent sets of another store.
        MineEndpoints.Store mine = MineEndpoints.store(BackendStandIn.state());
        synchronized (mine) {
            mine.withdrawals.put(me, made);
        }
        // Pausing and resuming the host makes the tab load again, so it picks up the balance and
        // withdrawal set after its first load. The value 100 is expected as 1.00 in both the rule
        // and the ticker row.
        host.pause().resume();
        TextView rule = activity.findViewById(R.id.tv_withdraw_rule);
        MineSession.until(() -> "可提现1.00元，满1元可提现".contentEquals(rule.getText()));
        View ticker = activity.findViewById(R.id.ll_cash_message);
        MineSession.until(() -> ticker.getVisibility() == View.VISIBLE);
        String row = ((TextView) activity.findViewById(R.id.adverView).findViewById(R.id.tvTitle)).getText().toString();
        // The row is matched only by its ending, so whatever precedes the name may vary; the row
        // text doubles as the failure message.
        assertTrue(row, row.endsWith("Eve 成功提现1.00元"));
    }

    /** The next activity the app started, waited for. */
    private static Intent started() throws Exception {
        // A one-element array lets the polling lambda keep the intent. getNextStartedActivity
        // removes the intent it returns, so successive calls yield successive starts.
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
        // Both consent sets are read under this store's monitor in the waits below.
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
        // The captured intent is turned into a real WebViewActivity, set up and tracked for
        // teardown, and the wait for the second consent comes after this set-up.
        pages.add(Robolectric.buildActivity(WebViewActivity.class, web).setup());
        MineSession.until(() -> {
            synchronized (consents) {
                return consents.pddAuthorized.contains(me);
            }
        });
        // With both consents recorded, the third tap is expected to open the order list.
        myOrders.performClick();
        assertEquals(MyOrderActivity.class.getName(), started().getComponent().getClassName());
    }
}
