/*
 * Exercises the subsidy screens against the backend whose data MallServicesEndpoints exposes: the
 * list page, the detail page's buy button, and a tap on a searched goods while logged out. Three
 * recursive view walkers read the list page: one collects goods names from every BaseQuickAdapter
 * list, one counts the non-empty lists, and one finds the gmtMoney text. Tests read the store
 * after the UI acts, and the buy test also writes a red packet into it beforehand. Each test signs
 * in with its own number, so red packets and purchases stay apart per userId.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.mall.ui.TenBillionDetailActivity;
import com.app.mall.ui.TenBillionListActivity;
import com.app.mall.ui.TenBillionSearchActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.TenBillionListEntity;
import com.frame.core.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;
import standin.backend.MallServicesEndpoints;

/** The ten-billion subsidy: the user's subsidy red packet and the activity's goods by category; buying draws the packet down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TenBillionTest {

  /**
   * Walks the whole subtree depth-first and adds the goods name of every TenBillionListEntity in
   * every BaseQuickAdapter list, including lists nested in pager pages; items of other types are
   * skipped, and names that appear on several pages are added more than once.
   */
  private static void goods(View v, List<String> into) {
    if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter) {
      for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) v).getAdapter()).getData()) {
        if (item instanceof TenBillionListEntity) into.add(((TenBillionListEntity) item).getGoodsName());
      }
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) goods(((ViewGroup) v).getChildAt(i), into);
    }
  }

  /** How many of the pager's category pages show goods rows. */
  private static int pagesWithGoods(View v) {
    // Counts every RecyclerView in the subtree whose BaseQuickAdapter holds data, so the wait can
    // compare this count with the number of category tabs.
    int n = 0;
    if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter
        && !((BaseQuickAdapter<?, ?>) ((RecyclerView) v).getAdapter()).getData().isEmpty()) n++;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += pagesWithGoods(((ViewGroup) v).getChildAt(i));
    }
    return n;
  }

  /** The amount of the page's red packet (its gmtMoney text, not a goods row's). */
  private static String redPacketShown(View v) {
    // Depth-first, so the first gmtMoney TextView found is returned; null when the subtree has
    // none.
    if (v.getId() == R.id.gmtMoney && v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        String s = redPacketShown(((ViewGroup) v).getChildAt(i));
        if (s != null) return s;
      }
    }
    return null;
  }

  @Test
  public void listGivesTheRedPacketAndShowsTheGoods() throws Exception {
    JsonObject user = MallGoodsTestSupport.signIn("13900000331");
    Intent intent = new Intent(BaseApp.getInstance(), TenBillionListActivity.class).putExtra("id", "1");
    TenBillionListActivity page = Robolectric.buildActivity(TenBillionListActivity.class, intent).setup().get();
    // The answers come in a chain (the activity, its red packet, the categories, one goods list a category):
    // wait until each category's page shows its goods.
    PlatformListTest.waitFor(() -> {
      RecyclerView tabs = page.findViewById(R.id.rvListTitle);
      int categories = tabs == null || tabs.getAdapter() == null ? 0 : tabs.getAdapter().getItemCount();
      // A tab list that is missing or has no adapter counts as zero categories, which keeps the
      // wait going instead of passing with nothing to compare.
      return categories > 0 && pagesWithGoods(page.findViewById(R.id.mViewpager)) == categories;
    });

    // The packet is read from the backend store keyed by userId, which shows that opening the list
    // page created it.
    JsonObject red = MallServicesEndpoints.store(BackendStandIn.state()).redPacks.get(user.get("userId").getAsString());
    assertNotNull(red);
    assertEquals("2000", red.get("redMoney").getAsString());
    // startsWith accepts any shown form of the amount that begins with these digits, for example
    // "2000" or "20.00".
    assertTrue(redPacketShown(page.getWindow().getDecorView()).startsWith("20"));
    List<String> shown = new ArrayList<>();
    goods(page.findViewById(R.id.mViewpager), shown);
    assertTrue(shown.toString(), shown.contains("Rice cooker"));
    assertTrue(shown.toString(), shown.contains("Slippers"));
  }

  @Test
  public void buyingDrawsTheRedPacketDownUntilItIsShort() throws Exception {
    JsonObject user = MallGoodsTestSupport.signIn("13900000332");
    MallServicesEndpoints.Store store = MallServicesEndpoints.store(BackendStandIn.state());
    // The packet goes into the store before any page opens, so the detail page starts from a
    // balance of 2000.
    JsonObject red = new JsonObject();
    red.addProperty("id", 4001);
    red.addProperty("redMoney", "2000");
    red.addProperty("isPop", 1);
    store.redPacks.put(user.get("userId").getAsString(), red);

    buy("801");
    // Buying goods 801 takes the balance from 2000 to 500, so that purchase drew 1500 from the
    // packet and recorded one purchase for the user.
    assertEquals("500", red.get("redMoney").getAsString());
    assertEquals(1, store.subsidyBought.get(user.get("userId").getAsString()).size());

    buy("802");   // an 8-yuan subsidy, 5 left: refused
    // The balance and the purchase count are both unchanged, which shows the refused buy wrote
    // nothing to the store.
    assertEquals("500", red.get("redMoney").getAsString());
    assertEquals(1, store.subsidyBought.get(user.get("userId").getAsString()).size());
  }

  @Test
  public void loggedOutTapOnASearchedGoodsAsksForTheLogIn() throws Exception {
    MallGoodsTestSupport.signIn("13900000333");
    // Overwrites the token that the sign-in saved, so the search page runs without it and the tap
    // is expected to ask for a log-in.
    SPUtils.saveUserToken("");
    Intent intent = new Intent(BaseApp.getInstance(), TenBillionSearchActivity.class).putExtra("activityId", "1");
    TenBillionSearchActivity page = Robolectric.buildActivity(TenBillionSearchActivity.class, intent).setup().get();
    ((TextView) page.findViewById(R.id.tvTopSearch)).setText("Rice");
    page.findViewById(R.id.tvSearch).performClick();
    // Waits for the search answer, so row 0 exists before it is tapped.
    MallGoodsTestSupport.settle();
    ((RecyclerView) page.findViewById(R.id.rvList)).findViewHolderForAdapterPosition(0).itemView.performClick();

    Dialog login = ShadowDialog.getLatestDialog();
    TextView prompt = login.findViewById(R.id.tv_msg);
    // getLatestDialog returns the last dialog created, so a null prompt means some other dialog
    // came last; the message makes that failure clear.
    assertNotNull("no log-in prompt", prompt);
    assertEquals("当前尚未登录,是否去登录?", prompt.getText().toString());
    login.findViewById(R.id.tv_cancel).performClick();
  }

  private static void buy(String goodsId) throws Exception {
    JsonObject goods = null;
    // Keeps the last goods whose id matches; an id missing from the store leaves goods null, and
    // the toString below then throws.
    for (JsonObject g : MallServicesEndpoints.store(BackendStandIn.state()).subsidyGoods) {
      if (g.get("id").getAsString().equals(goodsId)) goods = g;
    }
    Intent intent = new Intent(BaseApp.getInstance(), TenBillionDetailActivity.class)
        .putExtra("goodsData", goods.toString()).putExtra("activityId", "1");
    TenBillionDetailActivity page = Robolectric.buildActivity(TenBillionDetailActivity.class, intent).setup().get();
    // The first settle lets the page load before the tap; the second lets the buy request finish,
    // so callers read the store after it.
    MallGoodsTestSupport.settle();
    page.findViewById(R.id.tvBuy).performClick();
    MallGoodsTestSupport.settle();
  }
}
