/*
 * Opens the coupon title editor, types a title, taps the title-bar save, and then reads either the
 * toast or the result the activity finishes with. open writes a one-word sensitive list under
 * special_word_filter in SPUtils before the activity is built, so every test starts with that
 * filter in place.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mall.ui.CashCouponInputActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The title a coupon is sold under: an empty, short or sensitive title is refused; a good one is handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CashCouponInputTest {

  private CashCouponInputActivity open() {
    // The filter is JSON with a sensitivityList of names; "fake" is its only entry, and the last
    // title in the refusal test contains it.
    SPUtils.put("special_word_filter", "{\"sensitivityList\":[{\"name\":\"fake\"}]}");
    Intent intent = new Intent(BaseApp.getInstance(), CashCouponInputActivity.class);
    return Robolectric.buildActivity(CashCouponInputActivity.class, intent).setup().get();
  }

  private void save(CashCouponInputActivity page, String title) {
    ((EditText) page.findViewById(R.id.mEtMobile)).setText(title);
    page.findViewById(R.id.tv_title_right).performClick();
    // Idling the main looper lets the toast or finish the tap triggers take effect before the
    // assertions run.
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void goodTitleIsHandedBackTrimmed() {
    CashCouponInputActivity page = open();
    save(page, "  Rice cooker 3L, barely used  ");
    // The counter shows 31 of 40: the typed text with its four surrounding spaces is 31
    // characters, while the title handed back is trimmed to 27.
    assertEquals("31/40", ((TextView) page.findViewById(R.id.tv1)).getText().toString());
    assertTrue(page.isFinishing());
    assertEquals(CashCouponInputActivity.CASH_QUEST_CODE, shadowOf(page).getResultCode());
    assertEquals("Rice cooker 3L, barely used", shadowOf(page).getResultIntent().getStringExtra("isOrigin"));
  }

  @Test
  public void emptyShortOrSensitiveTitleIsRefused() {
    CashCouponInputActivity page = open();
    save(page, "   ");
    assertEquals("请输入商品标题", ShadowToast.getTextOfLatestToast());
    // The padded "Rice pot" is 12 characters but 8 once trimmed, and it is still refused, so the
    // minimum of 10 is judged after trimming; the unpadded save checks the same limit directly.
    save(page, "  Rice pot  ");
    assertEquals("商品标题不能小于10个字", ShadowToast.getTextOfLatestToast());
    save(page, "Rice pot");
    assertEquals("商品标题不能小于10个字", ShadowToast.getTextOfLatestToast());
    save(page, "A fake rice cooker, 3L");
    assertEquals("您标题中包含敏感词,请修改", ShadowToast.getTextOfLatestToast());
    // None of the four refused saves finishes the page.
    assertFalse(page.isFinishing());
  }
}
