package com.app.mall;

import static com.app.mall.MallGoodsTestSupport.settle;
import static com.app.mall.MallGoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.app.mall.ui.DtkShopGoodsDetailShareActivity;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.backend.BackendStandIn;
import standin.backend.MallGoodsEndpoints;

/** A goods' share page: the text with the user's link token and invite code; copy; the share counted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GoodsShareTest {
  private JsonObject user;

  @Before
  public void signIn() throws Exception {
    user = MallGoodsTestSupport.signIn("13800000002");
  }

  @After
  public void stop() {
    BackendStandIn.stop();
  }

  @Test
  public void shareTextCarriesTheUsersLinkAndInviteCodeAndCopyCountsTheShare() throws Exception {
    Intent intent = new Intent(BaseApp.getInstance(), DtkShopGoodsDetailShareActivity.class).putExtra("id", "1004");
    DtkShopGoodsDetailShareActivity page =
        Robolectric.buildActivity(DtkShopGoodsDetailShareActivity.class, intent).setup().get();
    settle();
    String text = text(page, R.id.tv_share_content);
    assertTrue(text, text.startsWith("商品名称：Umbrella\n【原价】¥"));
    assertFalse(text, text.contains("【邀请码】"));
    // the token the backend made for this goods and this user ends the text
    String token = "(" + Long.toString(1004L * 31 + Long.parseLong(user.get("userId").getAsString()), 36).toUpperCase() + ")";
    assertTrue(text, text.endsWith(token));

    ((CheckBox) page.findViewById(R.id.cbCheck4)).setChecked(true);
    text = text(page, R.id.tv_share_content);
    assertTrue(text, text.contains("【邀请码】" + user.get("inviteCode").getAsString() + "\n"));

    // the sixth share target copies the text and counts the share task
    RecyclerView targets = page.findViewById(R.id.mallFirseIndexList);
    targets.scrollToPosition(5);
    targets.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
    targets.layout(0, 0, 1000, 300);
    targets.findViewHolderForAdapterPosition(5).itemView.performClick();
    settle();
    ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("0" + text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    Map<String, Integer> times = MallGoodsEndpoints.store(BackendStandIn.state()).taskTimes.get(user.get("userId").getAsString());
    assertEquals(Integer.valueOf(1), times.get("fxrw"));
  }
}
