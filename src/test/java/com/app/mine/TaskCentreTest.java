/*
 * Tests four pages of the mine module, each built into the page field so stopBackend can destroy
 * it before BackendStandIn.stop. login adds to MineSession's login what these pages read locally:
 * a BaseInfo user with account "0" and a one-entry level list. Sign-in is checked on the opened
 * page and again on a fresh page the same day; the benefits page against one invited fan; the cat
 * coin purchase up to the pay password prompt; and the super chain with a typed Taobao link to a
 * stocked good.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.app.mine.ui.CatCoinBuyActivity;
import com.app.mine.ui.CentreInterestsActivity;
import com.app.mine.ui.SuperChainActivity;
import com.app.mine.ui.TaskCenterActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.entity.UserLvEntity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.MallEndpoints;
import standin.backend.MineEndpoints;

/** The task centre (sign-in), the member benefits, buying cat coins and the super chain. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TaskCentreTest {
    /**
     * The controller a test has open; a test that opens a second page destroys the first itself
     * before reassigning this.
     */
    private ActivityController<?> page;

    @After
    public void stopBackend() {
        if (page != null) page.pause().stop().destroy();
        BackendStandIn.stop();
    }

    /** Logs the user in as the login stores it (BaseInfo's user); returns the user's id. */
    private static String login(String mobile) throws Exception {
        String me = MineSession.login(mobile, "Tia").get("userId").getAsString();
        UserInfo info = new UserInfo();
        info.setUserId(me);
        info.setAccount("0");
        BaseInfo.getInstance().setUserInfo(info);
        UserLvEntity member = new UserLvEntity();
        member.setId(1);
        BaseInfo.getInstance().setUserLvlList(Collections.singletonList(member));
        return me;
    }

    private static JsonObject account(String me) {
        return MineEndpoints.store(BackendStandIn.state()).of(me);
    }

    private static long coins(String me) {
        // Coins are kept in goldAccount in hundredths, so 100 shows as 1.00; an account with no
        // goldAccount yet counts as 0.
        return account(me).has("goldAccount") ? account(me).get("goldAccount").getAsLong() : 0;
    }

    @Test
    public void signingInAddsTheDayAndItsCoinsOnceADay() throws Exception {
        String me = login("13800000081");
        page = Robolectric.buildActivity(TaskCenterActivity.class).setup();
        TaskCenterActivity a = (TaskCenterActivity) page.get();
        TextView sign = a.findViewById(R.id.tvSing);
        // Waits for the unsigned label with the button enabled before tapping it.
        MineSession.until(() -> "点击签到".contentEquals(sign.getText()) && sign.isEnabled());

        sign.performClick();
        // the coins (the user's answer) and the signed day (the sign-day answer, which turns the button off) come apart;
        // the page's opening asks for the day twice, and its second answer (0) may come after the tap
        MineSession.until(() -> "1.00".contentEquals(((TextView) a.findViewById(R.id.tv_gold_num)).getText()) && !sign.isEnabled()
            && a.getString(R.string.daily_exchange_sign, "1").contentEquals(((TextView) a.findViewById(R.id.tvSingDay)).getText()));
        // One sign-in gives 100 coins and one signed day.
        assertEquals("签到成功", sign.getText().toString());
        assertEquals(a.getString(R.string.daily_exchange_sign, "1"), ((TextView) a.findViewById(R.id.tvSingDay)).getText().toString());
        assertEquals(100, coins(me));

        // the same day again: the page takes no second sign-in, nor does a fresh page
        sign.performClick();
        // The old page is destroyed before page is reassigned, since stopBackend only reaches the
        // page the field holds.
        page.pause().stop().destroy();
        page = Robolectric.buildActivity(TaskCenterActivity.class).setup();
        TextView again = page.get().findViewById(R.id.tvSing);
        // The fresh page opens already signed, with the button off.
        MineSession.until(() -> "签到成功".contentEquals(again.getText()) && !again.isEnabled());
        again.performClick();
        // Waiting for the coin figure lets the fresh page's answers arrive before the store is
        // read; the tap changed nothing, so the coins are still 100.
        MineSession.until(() -> "1.00".contentEquals(((TextView) page.get().findViewById(R.id.tv_gold_num)).getText()));
        assertEquals(100, coins(me));
    }

    @Test
    public void centreInterestsShowsTheUsersLevelAndTheNextLevelsConditions() throws Exception {
        String me = login("13800000082");
        // One fan invited straight by the user, against the two the condition asks for, so the
        // hint reads 1/2.
        String fan = BackendStandIn.state().register("13800000083", "secret1").get("userId").getAsString();
        AccountEndpoints.store(BackendStandIn.state()).inviters.put(fan, me);

        page = Robolectric.buildActivity(CentreInterestsActivity.class).setup();
        CentreInterestsActivity a = (CentreInterestsActivity) page.get();
        TextView title = a.findViewById(R.id.tvVipTask);
        // The condition rows are read only after the title has changed.
        MineSession.until(() -> "Partner升级途径".contentEquals(title.getText()));
        assertEquals("邀请任意直属粉丝2人", ((TextView) a.findViewById(R.id.tvTitle1)).getText().toString());
        assertEquals("1/2(人)", ((TextView) a.findViewById(R.id.tvHint1)).getText().toString());
    }

    @Test
    public void buyingCatCoinsUnpaidLeavesTheCoinsAndBalance() throws Exception {
        String me = login("13800000084");
        // The balance and a pay password go into the store and the balance is mirrored in
        // BaseInfo's user.
        account(me).addProperty("account", "1000");
        account(me).addProperty("payPassword", "1");
        BaseInfo.getInstance().getUserInfo().setAccount("1000");

        page = Robolectric.buildActivity(CatCoinBuyActivity.class).setup();
        CatCoinBuyActivity a = (CatCoinBuyActivity) page.get();
        TextView buy = a.findViewById(R.id.tv_charge_cat_coin);
        // A charge rate above zero means the rate has loaded; the amount is typed only after that.
        MineSession.until(() -> a.getChargeRat() > 0);
        ((EditText) a.findViewById(R.id.et_result)).setText("2");
        assertTrue(buy.isEnabled());

        buy.performClick();
        // The tap only asks for the pay password, so neither coins nor balance change.
        MineSession.until(() -> "请输入支付密码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, coins(me));
        assertEquals("1000", account(me).get("account").getAsString());
    }

    @Test
    public void superChainConvertsATypedTaobaoLinkIntoTheUsersOwn() throws Exception {
        login("13800000085");
        // The first good in the mall store gives the id in the link and the title the page must
        // show.
        JsonObject goods = MallEndpoints.store(BackendStandIn.state()).goods.get(0).getAsJsonObject();

        page = Robolectric.buildActivity(SuperChainActivity.class).setup();
        SuperChainActivity a = (SuperChainActivity) page.get();
        ((EditText) a.findViewById(R.id.editText)).setText("https://item.taobao.com/item.htm?id=" + goods.get("goodsId").getAsString());
        a.findViewById(R.id.tvComplaints).performClick();

        TextView title = a.findViewById(R.id.tvTitle);
        MineSession.until(() -> title.getText().toString().trim().equals(goods.get("title").getAsString()));
        // tvContent must be a word in parentheses and tvHint1 must show the to-be-converted label.
        assertTrue(((TextView) a.findViewById(R.id.tvContent)).getText().toString().matches("\\(\\w+\\)"));
        assertEquals("待转换", ((TextView) a.findViewById(R.id.tvHint1)).getText().toString());
    }
}
