/*
 * Before each test, RetrofitUtil is pointed at a backend started by BackendStandIn, and BaseInfo
 * is seeded with system info and one user level. The helper puts text on the clipboard, opens
 * CashCouponRulesActivity, gives it window focus and polls for the search dialog the page adds. A
 * share link whose item the backend knows shows the goods panel with title and price; other text
 * shows the fail panel repeating the copied text. The backend is stopped after each test.
 */
package com.frame.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.frame.common.R;
import com.frame.common.ui.CashCouponRulesActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.SysEntity;
import com.frame.core.entity.UserLvEntity;
import com.frame.core.http.RetrofitUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import standin.backend.BackendStandIn;

/** Text copied from a shopping app is searched when a page of the app gets the focus, and offered in a dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ClipboardSearchTest {

  @Before
  public void setUp() throws Exception {
    // RetrofitUtil is re-initialised on each test's freshly started backend address, with 30 and
    // 30 as its two timeouts.
    RetrofitUtil.getInstance().init(BaseApp.getInstance(), BackendStandIn.start(), 30, 30);
    SysEntity sys = new SysEntity();
    sys.setAndroidOnOff(1);
    sys.setQINIUYUN("");
    BaseInfo.getInstance().setSysInfo(sys);
    // the user levels, as the splash loads them
    UserLvEntity member = new UserLvEntity();
    member.setId(1);
    member.setSettlePrecent(5000);
    BaseInfo.getInstance().setUserLvlList(java.util.Collections.singletonList(member));
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  /**
   * Returns the dialog once the page's fragment manager holds it, or null if it never appears
   * within the polling rounds.
   */
  private SearchClipbordContentDialog copyAndFocus(String text) throws InterruptedException {
    ClipboardManager clipboard = (ClipboardManager) BaseApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
    ActivityController<CashCouponRulesActivity> page = Robolectric.buildActivity(CashCouponRulesActivity.class).setup();
    // Window focus is what starts the clipboard check, so setup alone would show no dialog.
    page.windowFocusChanged(true);
    // Each of up to 50 rounds runs 200 ms of main-looper time and then sleeps 50 ms of real time,
    // since the search answer arrives from another thread. In total that allows about 10 s of
    // looper time and 2.5 s of wall time.
    for (int i = 0; i < 50; i++) {
      ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
      Object dialog = page.get().getSupportFragmentManager().findFragmentByTag("");
      if (dialog != null) return (SearchClipbordContentDialog) dialog;
      Thread.sleep(50);
    }
    return null;
  }

  @Test
  public void aKnownShareLinkIsOfferedAsItsGoods() throws Exception {
    SearchClipbordContentDialog dialog =
        copyAndFocus("Look at this https://uland.taobao.com/item/edetail?id=1009&relationId=10001 now");
    // The link carries item id 1009 and relation 10001; the goods panel must show a title
    // containing "Towel set" and the old price formatted as ¥109.00.
    assertNotNull(dialog);
    View content = dialog.getDialog().getWindow().getDecorView();
    assertEquals(View.VISIBLE, content.findViewById(R.id.lly_goods_search_success_container).getVisibility());
    assertTrue(((TextView) content.findViewById(R.id.tv_goods_title)).getText().toString().contains("Towel set"));
    assertEquals("¥109.00", ((TextView) content.findViewById(R.id.tvOldPrice)).getText().toString());
  }

  @Test
  public void unknownTextIsOfferedAsASearch() throws Exception {
    // A link with no known goods still opens the dialog, and the fail panel's tvContent repeats
    // the copied text unchanged.
    SearchClipbordContentDialog dialog = copyAndFocus("https://mobile.example.com/goods.html?goods_id=nothing");
    assertNotNull(dialog);
    View content = dialog.getDialog().getWindow().getDecorView();
    assertEquals(View.VISIBLE, content.findViewById(R.id.lly_goods_search_fail_container).getVisibility());
    assertEquals("https://mobile.example.com/goods.html?goods_id=nothing",
        ((TextView) content.findViewById(R.id.tvContent)).getText().toString());
  }
}
