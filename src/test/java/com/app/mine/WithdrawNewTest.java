/*
 * Drives WithDrawNewActivity for a user with a bound Alipay account; the first test also sets a
 * balance of 1250 fen and the funds password 111111. withdraw walks the whole path: amount,
 * submit, the fee dialog's confirm, six taps on the pad's 1 key and its update key, with shown
 * polling for each dialog in turn. The checks cover a refusal before any dialog, a refusal after
 * the password, a booked withdrawal and an amount that is no number.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mine.ui.WithDrawNewActivity;
import com.frame.common.widget.ChargeRedPacketPayDialog;
import com.frame.common.widget.PayDialog;
import com.frame.core.base.BaseApp;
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

/** The new withdrawal page: the amount checked against the balance, the fee confirmed, the funds password asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class WithdrawNewTest {

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * Polls the fragment manager until a fragment of the given type has a showing dialog, then
     * returns it; the one-element array carries the find out of the lambda, which cannot assign a
     * local.
     */
    private static DialogFragment shown(WithDrawNewActivity a, Class<?> type) throws Exception {
        DialogFragment[] found = new DialogFragment[1];
        MineSession.until(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    found[0] = (DialogFragment) f;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Types the amount, submits, confirms the fee and enters the funds password on the pay pad. */
    private static void withdraw(WithDrawNewActivity a, String amount) throws Exception {
        ((EditText) a.findViewById(R.id.et_input_num)).setText(amount);
        a.findViewById(R.id.tv_withdraw).performClick();
        // The fee dialog is confirmed before the pay pad is looked for.
        shown(a, ChargeRedPacketPayDialog.class).getDialog().findViewById(R.id.tvSure).performClick();
        DialogFragment pad = shown(a, PayDialog.class);
        // Six taps on the 1 key enter 111111, the password set in the test, and btn_update then
        // submits.
        for (int i = 0; i < 6; i++) pad.getDialog().findViewById(R.id.pay_dialog_1).performClick();
        pad.getDialog().findViewById(R.id.btn_update).performClick();
    }

    @Test
    public void anAmountOverTheBalanceOrUnderTheMinimumIsRefusedAndAValidOneIsBooked() throws Exception {
        JsonObject user = MineSession.login("13800000084", "Jo");
        user.addProperty("alipay", "jo@example.com");
        user.addProperty("realName", "Jo");
        JsonObject account = MineEndpoints.store(BackendStandIn.state()).of(user.get("userId").getAsString());
        // 1250 fen shows as the balance 12.5.
        account.addProperty("account", "1250");
        AccountEndpoints.setPayPassword(BackendStandIn.state(), user.get("userId").getAsString(), "111111");
        WithDrawNewActivity a = Robolectric.buildActivity(WithDrawNewActivity.class).setup().get();
        MineSession.until(() -> "12.5".contentEquals(((TextView) a.findViewById(R.id.tv_user_banance)).getText())
                && "Jo".contentEquals(((TextView) a.findViewById(R.id.tv_withdraw_account)).getText()));

        ((EditText) a.findViewById(R.id.et_input_num)).setText("20");
        // 20 is over 12.5, so the page refuses at once, before any dialog, and the toast is read
        // without waiting.
        a.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        withdraw(a, "0.5");
        // 0.5 goes through both dialogs and is still refused; the stored balance stays 1250.
        MineSession.until(() -> "提现金额不能低于1元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1250", account.get("account").getAsString());

        withdraw(a, "10");
        // 10 yuan is 1000 fen: the balance falls from 1250 to 250 and the record's outMoney is
        // 1000.
        MineSession.until(() -> "250".equals(account.get("account").getAsString())
                && !MineEndpoints.store(BackendStandIn.state()).withdrawals.isEmpty());
        assertEquals("1000", MineEndpoints.store(BackendStandIn.state()).withdrawals.values().iterator().next()
                .get(0).getAsJsonObject().get("outMoney").getAsString());
        // The page then shows the new balance, 250 fen as 2.5.
        MineSession.until(() -> "2.5".contentEquals(((TextView) a.findViewById(R.id.tv_user_banance)).getText()));
    }

    @Test
    public void anAmountThatIsNoNumberIsRefused() throws Exception {
        JsonObject user = MineSession.login("13800000085", "Kit");
        user.addProperty("alipay", "kit@example.com");
        user.addProperty("realName", "Kit");
        WithDrawNewActivity a = Robolectric.buildActivity(WithDrawNewActivity.class).setup().get();
        MineSession.until(() -> "Kit".contentEquals(((TextView) a.findViewById(R.id.tv_withdraw_account)).getText()));
        ((EditText) a.findViewById(R.id.et_input_num)).setText(".");
        a.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("提现金额不可以少于0.01元", ShadowToast.getTextOfLatestToast());
    }
}
