/*
 * Drives WithdrawActivity for one login, 13800000041, with a bound Alipay account, a balance in
 * fen set through screen and the funds password 111111. screen keeps the user's account object in
 * the account field, which each test reads after withdraw has picked the custom amount, typed it,
 * submitted and entered the password. The checks cover a booked withdrawal, a wrong password, and
 * amounts over the balance or under the minimum, which leave the stored balance as it was.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mine.ui.WithdrawActivity;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.MineEndpoints;

/** Withdrawal to the bound Alipay account: the amount typed, the funds password on the pay pad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class WithdrawTest {

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * Set by screen, so it is null until a test calls that.
     */
    private JsonObject account;

    private WithdrawActivity screen(String balance) throws Exception {
        JsonObject user = MineSession.login("13800000041", "Jo");
        user.addProperty("alipay", "jo@example.com");
        user.addProperty("realName", "Jo");
        // The account object is fetched after login, and the tests read its balance after each
        // withdrawal.
        account = MineEndpoints.store(BackendStandIn.state()).of(user.get("userId").getAsString());
        account.addProperty("account", balance);
        AccountEndpoints.setPayPassword(BackendStandIn.state(), user.get("userId").getAsString(), "111111");
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // the page's own answers (the rule, which resets the amount, then the user): a user left by an earlier test does not count
        MineSession.until(() -> "jo@example.com".contentEquals(((TextView) a.findViewById(R.id.tvAliPayAccount)).getText()));
        return a;
    }

    /** Picks the custom amount, types it, submits and enters the funds password on the pay pad. */
    private void withdraw(WithdrawActivity a, String amount) throws Exception {
        // The list is measured and laid out by hand at 1080 by 1920 so its children exist; child
        // index 5, the sixth amount option, is the custom one that takes typed input.
        RecyclerView rv = a.findViewById(R.id.rvList);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(5).performClick();
        ((EditText) a.findViewById(R.id.etMoney)).setText(amount);
        a.findViewById(R.id.tvComplaints).performClick();
        // Waits until a DialogFragment, the pay pad, is attached; the first one found is taken.
        MineSession.until(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        DialogFragment pad = (DialogFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        // the sixth digit submits and closes the pad (a tap on its confirm key after that would submit once more)
        for (int i = 0; i < 6; i++) pad.getDialog().findViewById(R.id.pay_dialog_1).performClick();
    }

    @Test
    public void withdrawalWithinTheBalanceIsBooked() throws Exception {
        WithdrawActivity a = screen("1250");
        // 10 yuan is 1000 fen, taken from 1250 to leave 250.
        withdraw(a, "10");
        MineSession.until(() -> "250".equals(account.get("account").getAsString())
                && !MineEndpoints.store(BackendStandIn.state()).withdrawals.isEmpty());
        JsonArray records = MineEndpoints.store(BackendStandIn.state()).withdrawals.values().iterator().next();
        assertEquals("1000", records.get(0).getAsJsonObject().get("outMoney").getAsString());
    }

    @Test
    public void withdrawalWithAnotherFundsPasswordThanTheOneSetIsRefused() throws Exception {
        WithdrawActivity a = screen("1250");
        // The password is changed after the page opened, so the pad's 111111 no longer matches.
        AccountEndpoints.setPayPassword(BackendStandIn.state(), BackendStandIn.state().findByMobile("13800000041").get("userId").getAsString(), "123456");
        withdraw(a, "10");
        MineSession.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal books nothing: the balance stays 1250 and the withdrawals map stays empty.
        assertEquals("1250", account.get("account").getAsString());
        assertTrue(MineEndpoints.store(BackendStandIn.state()).withdrawals.isEmpty());
    }

    @Test
    public void withdrawalOverTheBalanceOrUnderTheMinimumIsRefused() throws Exception {
        WithdrawActivity a = screen("500");
        // The balance 500 fen is 5 yuan, so 8 is over it, and 0.5 next is under the 1 yuan
        // minimum; the test waits for each toast.
        withdraw(a, "8");
        MineSession.until(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        withdraw(a, "0.5");
        MineSession.until(() -> "提现金额不能低于1元".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused attempt changed the stored balance.
        assertEquals("500", account.get("account").getAsString());
    }
}
