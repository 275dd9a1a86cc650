/*
 * Opens each platform's goods page on its own, with the extras its route passes, against a backend
 * started by the signed-in user from MallGoodsTestSupport. The checks read the text shown, or what
 * the page starts next: a browser intent for JD, the order page for examine-to-buy. The collect
 * tap is checked in the backend's stored collection instead. The last test drives the order page's
 * quantity buttons and its confirm dialog, then reads the order the backend stored. Each test
 * signs in fresh in @Before and tears down in @After.
 */
package com.app.mall;

import static com.app.mall.MallGoodsTestSupport.settle;
import static com.app.mall.MallGoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.mall.ui.ExamineSureOrderActivity;
import com.app.mall.ui.GoodsExamineGoodsDetailActivity;
import com.app.mall.ui.HdkShopGoodsDetailComActivity;
import com.app.mall.ui.JdShopGoodsDetailActivity;
import com.app.mall.ui.PddShopGoodsDetailActivity;
import com.app.mall.ui.SnShopGoodsDetailActivity;
import com.app.mall.ui.WphShopGoodsDetailActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import standin.backend.MallGoodsEndpoints;
import standin.backend.MineEndpoints;

/**
 * The other platforms' goods pages, opened with their routes' extras, load the catalogue goods in their
 * platform's terms: price after coupon and the user's commission (HDK, JD), the goods (PDD, WPH, SN);
 * the examine-to-buy page hands the goods to the order page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class PlatformGoodsPageTest {
  /**
   * The signed-in user's record; its userId keys the backend's collections, addresses and orders,
   * and it appears in the converted JD link.
   */
  private JsonObject user;

  @Before
  public void signIn() throws Exception {
    user = MallGoodsTestSupport.signIn("13800000003");
  }

  @After
  public void stop() {
    // Stops the backend and clears the saved login, so the next test starts from a new sign-in.
    BackendStandIn.stop();
    BaseInfo.getInstance().clearLocalSaveUserInfo();
  }

  /**
   * extras alternate key, value, key, value; an odd count makes extras[i + 1] run past the end of
   * the array.
   */
  private <T extends Activity> T open(Class<T> page, String... extras) throws Exception {
    Intent intent = new Intent(BaseApp.getInstance(), page);
    for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
    T activity = Robolectric.buildActivity(page, intent).setup().get();
    // The page loads its goods after setup, so checks only follow settle().
    settle();
    return activity;
  }

  @Test
  public void hdkPageShowsPriceAfterCouponAndRebateAndCollectsUnderHdk() throws Exception {
    HdkShopGoodsDetailComActivity page = open(HdkShopGoodsDetailComActivity.class, "id", "1000");
    // The title shown carries a leading U+3000 and a space in front of the goods name, so the
    // whole text is compared.
    assertEquals("\u3000 Rice cooker", text(page, R.id.tvTitle));
    assertEquals("¥20.00", text(page, R.id.tvOldPrice));
    assertEquals("¥5.00", text(page, R.id.tvTicketMoneys));
    // HDK's commission 1.50 (10% of 15.00): the platform keeps 10%, the user's tier up to 2.00 gives 50%
    assertEquals("¥0.68", text(page, R.id.tvCommission));
    // 14.32 is the price after coupon, 15.00, less the 0.68 commission.
    assertEquals("14.32", text(page, R.id.mtvNewPrice2));

    page.findViewById(R.id.tvCollect).performClick();
    settle();
    Map<String, JsonObject> collection =
        MallGoodsEndpoints.collection(BackendStandIn.state(), user.get("userId").getAsString());
    assertEquals("Rice cooker", collection.get("HDK:1000").get("title").getAsString());
  }

  @Test
  public void jdPageShowsBestCouponAndRebateOnThePriceAfterCoupon() throws Exception {
    JdShopGoodsDetailActivity page = open(JdShopGoodsDetailActivity.class, "id", "1003");
    assertEquals("\u3000 Backpack", text(page, R.id.tvTitle));
    // 1003: 82.00 with a 5.00 coupon; the commission on 77.00 at 10% is 7.70: 770 fen * 0.9 * 0.8 (above 2.00)
    assertEquals("¥5.00", text(page, R.id.tvTicketMoneys));
    assertEquals("¥82.00", text(page, R.id.tvOldPrice));
    // 770 * 0.9 = 693 and 693 * 0.8 = 554.4 fen, shown as 5.54.
    assertEquals("¥5.54", text(page, R.id.tvCommission));
  }

  @Test
  public void jdBuyOpensTheLinkConvertedForTheUser() throws Exception {
    JdShopGoodsDetailActivity page = open(JdShopGoodsDetailActivity.class, "id", "1003");
    page.findViewById(R.id.llToApp).performClick();
    // the link opens once the answer of the link's conversion is in
    settle(() -> shadowOf(page).peekNextStartedActivity() != null);
    // no JD app here: the Kepler stand-in opens the converted link as a web page
    Intent next = shadowOf(page).getNextStartedActivity();
    // The converted link carries the sku, the user's id as e, and a trailing coupon flag; all
    // three are checked separately.
    String url = next.getDataString();
    assertEquals(Intent.ACTION_VIEW, next.getAction());
    assertTrue(url, url.contains("sku=1003"));
    assertTrue(url, url.contains("e=" + user.get("userId").getAsString()));
    assertTrue(url, url.endsWith("&coupon=1"));
  }

  @Test
  public void pddWphAndSnPagesLoadTheirGoods() throws Exception {
    // open's result goes straight into text(); only the titles are checked.
    assertEquals("\u3000 Tea set", text(open(PddShopGoodsDetailActivity.class, "id", "1001"), R.id.tvTitle));
    assertEquals("\u3000 Desk lamp", text(open(WphShopGoodsDetailActivity.class, "id", "1002"), R.id.tvTitle));
    // The SN route passes a second extra, id1, along with the goods id.
    SnShopGoodsDetailActivity sn = open(SnShopGoodsDetailActivity.class, "id", "1004", "id1", "0000000000");
    // Only checks that the title contains the name, not the exact text.
    assertTrue(text(sn, R.id.tvTitle), text(sn, R.id.tvTitle).contains("Umbrella"));
  }

  @Test
  public void examineGoodsBuyOpensTheOrderPageWithThePriceAfterCoupon() throws Exception {
    GoodsExamineGoodsDetailActivity page = open(GoodsExamineGoodsDetailActivity.class, "id", "1000");
    // Unlike the platform pages, this title is the bare name, with no leading spaces.
    assertEquals("Rice cooker", text(page, R.id.tvTitle));
    page.findViewById(R.id.llToApp).performClick();
    Intent next = shadowOf(page).getNextStartedActivity();
    assertEquals(ExamineSureOrderActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("Rice cooker", next.getStringExtra("name"));
    // money is the price after coupon: 20.00 less the 5.00 coupon.
    assertEquals("15.00", next.getStringExtra("money"));
    assertEquals("5.00", next.getStringExtra("coupon"));
  }

  @Test
  public void orderPageCountSetByPlusAndMinusGivesTheTotal() throws Exception {
    // The user gets one address, marked as the default, before the page opens.
    JsonObject address = new JsonObject();
    address.addProperty("id", "41");
    address.addProperty("defaultStatus", 1);
    JsonArray addresses = new JsonArray();
    addresses.add(address);
    MineEndpoints.Store mine = MineEndpoints.store(BackendStandIn.state());
    mine.addresses.put(user.get("userId").getAsString(), addresses);
    ExamineSureOrderActivity page = open(ExamineSureOrderActivity.class, "name", "Rice cooker", "money", "15.00");
    page.findViewById(R.id.iv_add).performClick();
    page.findViewById(R.id.iv_add).performClick();
    page.findViewById(R.id.iv_redus).performClick();
    // Two taps on plus and one on minus leave the count at 2, so it starts at 1; 2 * 15.00 =
    // 30.00.
    assertEquals("2", text(page, R.id.et_result));
    assertEquals("¥30.00", text(page, R.id.tvTotal));

    // the order placed carries what the two cost
    page.findViewById(R.id.tvCommit).performClick();
    // Commit opens a confirm dialog; the order is only placed once tv_sure is clicked.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    settle();
    // The stored order's content is itself a JSON string, so it is parsed a second time to reach
    // money.
    String order = mine.examineOrders.get(user.get("userId").getAsString()).get(0).getAsJsonObject().get("content").getAsString();
    assertEquals("30.00", JsonParser.parseString(order).getAsJsonObject().get("money").getAsString());
  }
}
