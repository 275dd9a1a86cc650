/*
 * Checks KittehLuckyCodeDialog's code list with no backend. Item entities are built in memory,
 * passed to fillDatas, and read back through the dialog's KittehLuckyCodeAdapter. Given the
 * current user, the list holds only that user's orders, with duplicates dropped. Given another
 * joiner's id and name, it holds that joiner's codes under a title carrying the name.
 */
package com.app.module_kittehcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.module_kittehcoin.adapter.KittehLuckyCodeAdapter;
import com.app.module_kittehcoin.dialog.KittehLuckyCodeDialog;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.KittehListEntity;
import com.frame.core.entity.KittehUserListEntity;
import com.frame.core.entity.KittehUserNumListEntity;
import com.frame.core.entity.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An item's lucky codes: the dialog lists the codes of one joiner, each order's code once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class KittehLuckyCodeTest {

  private static KittehUserNumListEntity code(String userId, String orderNo) {
    KittehUserNumListEntity code = new KittehUserNumListEntity();
    code.setUserId(userId);
    code.setOrderNo(orderNo);
    return code;
  }

  private static KittehUserListEntity joiner(String userId, KittehUserNumListEntity... codes) {
    KittehUserListEntity joiner = new KittehUserListEntity();
    joiner.setUserId(userId);
    joiner.setGoldIssueUserNos(new ArrayList<>(Arrays.asList(codes)));
    return joiner;
  }

  private static List<String> orderNos(RecyclerView list) {
    List<String> out = new ArrayList<>();
    // The cast fails with ClassCastException if the list carries any other adapter.
    for (KittehUserNumListEntity c : ((KittehLuckyCodeAdapter) list.getAdapter()).getData()) out.add(c.getOrderNo());
    return out;
  }

  @Test
  public void showsTheUsersOwnCodesOncePerOrder() {
    UserInfo me = new UserInfo();
    me.setUserId("10001");
    // BaseInfo's user info is a shared instance; this test sets it to the same user it passes to
    // fillDatas.
    BaseInfo.getInstance().setUserInfo(me);
    KittehListEntity item = new KittehListEntity();
    // User 10001 holds A-1 twice plus A-2, so the expected list is A-1 then A-2, and 10002's A-7
    // is left out.
    item.setGoldIssueUsers(Arrays.asList(
        joiner("10002", code("10002", "A-7")),
        joiner("10001", code("10001", "A-1"), code("10001", "A-1"), code("10001", "A-2"))));

    Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    KittehLuckyCodeDialog dialog = new KittehLuckyCodeDialog(page, 600).fillDatas(me, item, null, null);
    dialog.show();

    RecyclerView list = dialog.mRootView.findViewById(R.id.rvList);
    assertEquals(Arrays.asList("A-1", "A-2"), orderNos(list));
    assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
  }

  @Test
  public void anotherJoinersCodesUnderTheirName() {
    KittehListEntity item = new KittehListEntity();
    item.setGoldIssueUsers(Arrays.asList(
        joiner("10002", code("10002", "B-3")),
        joiner("10001", code("10001", "B-1"))));

    Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    // There is no current user here; the id 10002 picks whose codes show, and the name goes into
    // the title.
    KittehLuckyCodeDialog dialog = new KittehLuckyCodeDialog(page, 600).fillDatas(null, item, "10002", "Mimi");

    // This test reads the list without calling show, so it relies on fillDatas filling the list by
    // itself.
    RecyclerView list = dialog.mRootView.findViewById(R.id.rvList);
    assertEquals(Arrays.asList("B-3"), orderNos(list));
    assertEquals("Mimi的幸运号码", ((TextView) dialog.mRootView.findViewById(R.id.tv_title)).getText().toString());
  }
}
