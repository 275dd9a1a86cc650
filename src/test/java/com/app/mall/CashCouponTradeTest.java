/*
 * Runs the coupon trade through its pages against the in-process endpoint stores. It covers
 * selling a held coupon from CashCouponSellActivity and buying a record from
 * CashCouponDetailActivity with the balance and a six-digit funds password. It also covers being
 * kept from buying one's own record, paying with a short balance, and opening the tips when no
 * notice is set. The helpers coupon, openSaleRecord and dealConfig seed the JSON the pages fetch
 * and the stored settings. Amounts are strings in fen, so "800" is 8 yuan.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.app.mall.ui.CashCopBuyResultActivity;
import com.app.mall.ui.CashCouponDetailActivity;
import com.app.mall.ui.CashCouponSellActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.FrameworkEndpoints;
import standin.backend.MallServicesEndpoints;
import standin.backend.MineEndpoints;

/** The cash coupon trade: a user puts a coupon on sale; another buys it with the balance and the funds password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CashCouponTradeTest {

  /** A 10-yuan goods coupon (fen), no spend needed, held by the user. */
  private static JsonObject coupon(String id) {
    JsonObject c = new JsonObject();
    // The id string must parse as a long; couponTaskId is 77 whatever the id.
    c.addProperty("id", Long.parseLong(id));
    c.addProperty("couponTaskId", 77);
    c.addProperty("name", "Kitchen goods coupon");
    c.addProperty("couponMoney", "1000");
    c.addProperty("useCondition", "0");
    c.addProperty("useScopeType", 1);
    c.addProperty("useBeginTime", "2026-01-01");
    c.addProperty("useEndTime", "2099-12-31");
    return c;
  }

  /** An 8-yuan sale record of a 10-yuan goods coupon, on sale by the seller, opened on its detail page. */
  private static CashCouponDetailActivity openSaleRecord(int id, String sellerId, String couponId) throws Exception {
    // Status 1 marks the record as on sale; its sale price of 800 is below the coupon's 1000.
    JsonObject record = new JsonObject();
    record.addProperty("id", id);
    record.addProperty("title", "Kitchen goods coupon, 10 yuan");
    record.addProperty("saleMoney", "800");
    record.addProperty("useScopeType", 1);
    record.addProperty("saleUserId", sellerId);
    record.addProperty("status", 1);
    record.add("couponTask", coupon(couponId));
    MallServicesEndpoints.store(BackendStandIn.state()).saleRecords.put(String.valueOf(id), record);

    // The record is named by the id extra as a string, with type 1.
    Intent intent = new Intent(BaseApp.getInstance(), CashCouponDetailActivity.class)
        .putExtra("id", String.valueOf(id)).putExtra("type", 1);
    CashCouponDetailActivity page = Robolectric.buildActivity(CashCouponDetailActivity.class, intent).setup().get();
    MallGoodsTestSupport.settle();
    return page;
  }

  /** What the coupon centre keeps of the trade's settings when it opens. */
  private static void dealConfig() {
    SPUtils.put("CASH_COUPON_CONFIG", MallServicesEndpoints.store(BackendStandIn.state()).config.toString());
  }

  @Test
  public void couponIsPutOnSaleAtTheFirstPrice() throws Exception {
    JsonObject user = MallGoodsTestSupport.signIn("13900000301");
    String userId = user.get("userId").getAsString();
    JsonArray mine = new JsonArray();
    mine.add(coupon("901"));
    FrameworkEndpoints.store(BackendStandIn.state()).coupons.put(userId, mine);
    // The settings are copied before the sell page is built, since this page is opened here
    // without first opening the coupon centre.
    dealConfig();

    Intent intent = new Intent(BaseApp.getInstance(), CashCouponSellActivity.class)
        .putExtra("id", "901").putExtra("couponTaskId", "901");
    CashCouponSellActivity page = Robolectric.buildActivity(CashCouponSellActivity.class, intent).setup().get();
    MallGoodsTestSupport.settle();
    // The first price shown is 8 for the 10-yuan coupon; saving it unchanged puts the record up at
    // 800.
    assertEquals("8", MallGoodsTestSupport.text(page, R.id.tvMoney1));

    page.findViewById(R.id.tv_title_right).performClick();
    MallGoodsTestSupport.settle();

    assertTrue(page.isFinishing());
    // The new record is found by seller id, since the store assigns its key.
    JsonObject record = MallServicesEndpoints.store(BackendStandIn.state()).saleRecords.values().stream()
        .filter(r -> r.get("saleUserId").getAsString().equals(userId)).findFirst().orElse(null);
    assertNotNull(record);
    assertEquals("800", record.get("saleMoney").getAsString());
    assertEquals(1, record.get("status").getAsInt());
    assertTrue(record.get("title").getAsString().startsWith("Kitchen goods coupon"));
    // The store keeps the very array passed in above, so selling the only coupon leaves it empty.
    assertEquals(0, mine.size());
  }

  @Test
  public void couponOnSaleIsBoughtWithTheBalance() throws Exception {
    JsonObject buyer = MallGoodsTestSupport.signIn("13900000303");
    JsonObject seller = BackendStandIn.state().register("13900000302", "secret1");
    // The balance is set twice: on the account in MineEndpoints' store, which the purchase
    // changes, and in BaseInfo's cached user info held by the app.
    JsonObject buyerAccount = MineEndpoints.store(BackendStandIn.state()).of(buyer.get("userId").getAsString());
    buyerAccount.addProperty("account", "5000");
    BaseInfo.getInstance().getUserInfo().setAccount("5000");
    // The funds password 111111 is stored against the buyer's id.
    AccountEndpoints.setPayPassword(BackendStandIn.state(), buyer.get("userId").getAsString(), "111111");
    BaseInfo.getInstance().getUserInfo().setPayPassword("1");
    CashCouponDetailActivity page = openSaleRecord(6101, seller.get("userId").getAsString(), "902");
    assertTrue(MallGoodsTestSupport.shown(page, R.id.lly_buy_btns));

    page.findViewById(R.id.lly_buy_btns).performClick();
    Dialog payTypes = ShadowDialog.getLatestDialog();
    payTypes.findViewById(R.id.tv_pay).performClick();
    MallGoodsTestSupport.settle();
    Dialog password = ShadowDialog.getLatestDialog();
    // Six taps of the first key enter 111111, the password stored above.
    for (int i = 0; i < 6; i++) password.findViewById(R.id.pay_dialog_1).performClick();
    MallGoodsTestSupport.settle();

    Intent result = shadowOf(page).getNextStartedActivity();
    assertEquals(CashCopBuyResultActivity.class.getName(), result.getComponent().getClassName());
    // The buyer's 5000 less the 800 price gives 4200; the seller ends at 760, which is 40 less
    // than the price.
    assertEquals("4200", buyerAccount.get("account").getAsString());
    assertEquals("760", MineEndpoints.store(BackendStandIn.state()).of(seller.get("userId").getAsString()).get("account").getAsString());
    JsonObject record = MallServicesEndpoints.store(BackendStandIn.state()).saleRecords.get("6101");
    assertEquals(2, record.get("status").getAsInt());
    // The bought coupon is now the only entry in the buyer's coupon list.
    assertEquals(1, FrameworkEndpoints.store(BackendStandIn.state()).coupons.get(buyer.get("userId").getAsString()).size());

    CashCopBuyResultActivity resultPage = Robolectric.buildActivity(CashCopBuyResultActivity.class, result).setup().get();
    MallGoodsTestSupport.settle();
    assertEquals("抢购成功", MallGoodsTestSupport.text(resultPage, R.id.tv_result_state));
  }

  @Test
  public void ownCouponOrShortBalanceIsNotBought() throws Exception {
    JsonObject user = MallGoodsTestSupport.signIn("13900000304");
    CashCouponDetailActivity page = openSaleRecord(6102, user.get("userId").getAsString(), "903");
    // the owner's own record offers reprice / take down / edit, not buying
    assertFalse(MallGoodsTestSupport.shown(page, R.id.lly_buy_btns));
    assertTrue(MallGoodsTestSupport.shown(page, R.id.lly_v_mult_do));

    // another user, balance short: WeChat Pay is offered; its stand-in leaves the order unpaid
    JsonObject buyer = MallGoodsTestSupport.signIn("13900000305");
    // A balance of 100 is under the 800 price; setPayment gets "3" before the second page is
    // built.
    BaseInfo.getInstance().getUserInfo().setAccount("100");
    BaseInfo.getInstance().getSysInfo().setPayment("3");
    // The second page reuses the first page's intent, so it opens the same record 6102 for the new
    // user.
    CashCouponDetailActivity other = Robolectric.buildActivity(CashCouponDetailActivity.class, page.getIntent()).setup().get();
    MallGoodsTestSupport.settle();
    other.findViewById(R.id.lly_buy_btns).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay).performClick();
    MallGoodsTestSupport.settle();

    // No page is started because the payment never completes; the order is found by buyer id since
    // the store assigns its key.
    assertNull(shadowOf(other).getNextStartedActivity());
    JsonObject record = MallServicesEndpoints.store(BackendStandIn.state()).saleRecords.get("6102");
    assertEquals(1, record.get("status").getAsInt());
    JsonObject order = MallServicesEndpoints.store(BackendStandIn.state()).orders.values().stream()
        .filter(o -> o.get("buyUserId").getAsString().equals(buyer.get("userId").getAsString())).findFirst().get();
    assertEquals(1, order.get("payType").getAsInt());
    assertEquals(1, order.get("status").getAsInt());
  }

  @Test
  public void tipsOpenWhenTheTradeHasNoNotice() throws Exception {
    MallGoodsTestSupport.signIn("13900000306");
    // deepCopy leaves the store's own config as it was; only the copy without transactionNotice is
    // written to CASH_COUPON_CONFIG.
    JsonObject config = MallServicesEndpoints.store(BackendStandIn.state()).config.deepCopy();
    config.remove("transactionNotice");
    SPUtils.put("CASH_COUPON_CONFIG", config.toString());
    CashCouponDetailActivity page = openSaleRecord(6103, "1", "904");
    page.findViewById(R.id.tv_cc_tips).performClick();

    Dialog tips = ShadowDialog.getLatestDialog();
    assertTrue(tips.isShowing());
    // With no notice set, the tips dialog still opens and its content view shows an empty string.
    assertEquals("", ((TextView) tips.findViewById(R.id.htvContent)).getText().toString());
  }
}
