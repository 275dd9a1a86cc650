/*
 * Covers goods collection, browsing footprints, order red envelopes and invite sharing, each
 * driven through its screens against the backend and checked against the store of
 * MallGoodsEndpoints or MineEndpoints. signIn logs in through MineSession and then fills BaseInfo
 * with system settings, the user and one member level. open records each controller, so that stop
 * can tear down every activity, stop the backend and clear the saved user after each test. Lookups
 * for lists and fragments return null until they exist, so the tests poll them with
 * MineSession.until.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.mall.ui.DtkShopGoodsDetailActivity;
import com.app.mine.ui.InviteNewUserActivity;
import com.app.mine.ui.MyCollectActivity;
import com.app.mine.ui.MyFootprintsActivity;
import com.app.mine.ui.OrderRedEnvRexordActivity;
import com.app.mine.ui.OrderRedEvpRecordListActivity;
import com.app.mine.ui.RedEnvlopListActivity;
import com.app.mine.ui.RedQualiRecordListActivity;
import com.app.mine.ui.ShareFriendActivity;
import com.app.mine.ui.fragment.MyShopCollectFragment;
import com.app.mine.ui.fragment.RedEnvlopListFragment;
import com.app.mine.ui.fragment.ShareFriendFragmnt;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.entity.MallCollectEntity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.SysEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.entity.UserLvEntity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;
import standin.backend.MallGoodsEndpoints;
import standin.backend.MineEndpoints;

/** The user's collection, footprints, order red envelopes and invite sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CollectionRedEnvelopeShareTest {
    /**
     * Controllers in the order they were opened; stop walks them to pause, stop and destroy each
     * activity.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void stop() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        BackendStandIn.stop();
        // Clearing the saved user keeps one test's sign-in from carrying into the next.
        BaseInfo.getInstance().clearLocalSaveUserInfo();
    }

    private static JsonObject signIn(String mobile, String nickName) throws Exception {
        JsonObject user = MineSession.login(mobile, nickName);
        SysEntity sys = new SysEntity();
        sys.setAndroidOnOff(1);
        sys.setQINIUYUN("");
        // Stores a fixed set of system settings for the screens to read.
        BaseInfo.getInstance().setSysInfo(sys);
        UserInfo info = new UserInfo();
        info.setUserId(user.get("userId").getAsString());
        info.setNickName(nickName);
        // The invite code comes from the backend's user record, so the share pages build their
        // text with the same code the invite test searches for.
        info.invitation = user.get("inviteCode").getAsString();
        BaseInfo.getInstance().setUserInfo(info);
        UserLvEntity member = new UserLvEntity();
        member.setId(1);
        // A single member level with id 1 gives screens that read the level list one entry.
        BaseInfo.getInstance().setUserLvlList(java.util.Collections.singletonList(member));
        return user;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        // Lays out the whole window as each page opens, so its lists bind rows that can then be
        // found and tapped.
        View decor = c.get().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return c.get();
    }

    private static List<?> rows(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // Null covers both a missing list and one that has no adapter yet.
        return rv == null || rv.getAdapter() == null ? null : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        // Only fragments with a created view count, so a fragment that is added but not yet
        // inflated is skipped until its view exists.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        return null;
    }

    private void visitGoods(String goodsId) throws Exception {
        DtkShopGoodsDetailActivity page = open(DtkShopGoodsDetailActivity.class,
                new Intent(BaseApp.getInstance(), DtkShopGoodsDetailActivity.class).putExtra("id", goodsId));
        // The page counts as loaded once the collect button shows and the title has text.
        MineSession.until(() -> page.findViewById(R.id.tvCollect).getVisibility() == View.VISIBLE
                && ((TextView) page.findViewById(R.id.tvTitle)).getText().length() > 0);
    }

    @Test
    public void goodsCollectedOnItsPageIsListedAndRemoved() throws Exception {
        String me = signIn("13800000301", "Ann").get("userId").getAsString();
        visitGoods("1003");
        ((Activity) opened.get(0).get()).findViewById(R.id.tvCollect).performClick();
        // The detail page is the first controller opened in this test, hence index 0; the
        // collection is keyed by source and id, and "TAOBAO:1003" is the entry for goods 1003.
        MineSession.until(() -> MallGoodsEndpoints.collection(BackendStandIn.state(), me).containsKey("TAOBAO:1003"));

        MyCollectActivity collect = open(MyCollectActivity.class, new Intent(BaseApp.getInstance(), MyCollectActivity.class));
        MineSession.until(() -> fragment(collect, MyShopCollectFragment.class) != null);
        View shop = fragment(collect, MyShopCollectFragment.class).getView();
        MineSession.until(() -> {
            List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) shop.findViewById(R.id.rvList)).getAdapter()).getData();
            return rows.size() == 1 && "1003".equals(((MallCollectEntity) rows.get(0)).getGoodsId());
        });

        // The title's right button puts the list into edit mode, which shows the select-all bar.
        collect.findViewById(R.id.tv_title_right).performClick();
        MineSession.until(() -> shop.findViewById(R.id.llAllCheck).getVisibility() == View.VISIBLE);
        shop.findViewById(R.id.imgNotAllCheck).performClick();
        // Selecting all with one row gives a selected count of 1.
        assertEquals("1", ((TextView) shop.findViewById(R.id.tvNum)).getText().toString());
        shop.findViewById(R.id.tvDel).performClick();
        // Deleting must empty both the stored collection and the list.
        MineSession.until(() -> MallGoodsEndpoints.collection(BackendStandIn.state(), me).isEmpty()
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) shop.findViewById(R.id.rvList)).getAdapter()).getData().isEmpty());
    }

    @Test
    public void goodsLookedAtAreListedUnderTheDayAndCleared() throws Exception {
        signIn("13800000302", "Bea");
        visitGoods("1000");
        visitGoods("1003");

        MyFootprintsActivity footprints = open(MyFootprintsActivity.class, new Intent(BaseApp.getInstance(), MyFootprintsActivity.class));
        // Two visits on the same day give three rows: one date header and the two goods.
        MineSession.until(() -> rows(footprints, R.id.rvList) != null && rows(footprints, R.id.rvList).size() == 3);
        List<?> rows = rows(footprints, R.id.rvList);
        MallCollectEntity header = (MallCollectEntity) rows.get(0);
        assertEquals(0, header.getItemType());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), header.getTitle());
        // The latest visit comes first, because 1003 was visited after 1000.
        assertEquals("1003", ((MallCollectEntity) rows.get(1)).getGoodsId());
        assertEquals("1000", ((MallCollectEntity) rows.get(2)).getGoodsId());

        // The right title button clears the footprints, which must leave the list empty.
        footprints.findViewById(R.id.tv_title_right).performClick();
        MineSession.until(() -> rows(footprints, R.id.rvList).isEmpty());
    }

    @Test
    public void anOrderGivesAChanceToOpenAnEnvelopeThatTheRecordsShow() throws Exception {
        String me = signIn("13800000303", "Cai").get("userId").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("id", "9001");
        order.addProperty("userId", me);
        // Storing an order for the user beforehand is what gives the one chance the header must
        // show.
        MineEndpoints.store(BackendStandIn.state()).orders.add(order);

        RedEnvlopListActivity list = open(RedEnvlopListActivity.class, new Intent(BaseApp.getInstance(), RedEnvlopListActivity.class));
        MineSession.until(() -> fragment(list, RedEnvlopListFragment.class) != null);
        RedEnvlopListFragment envelopes = fragment(list, RedEnvlopListFragment.class);
        // The list must hold two envelope kinds before the header is checked.
        MineSession.until(() -> envelopes.mAdapter.getData().size() == 2);
        MineSession.until(() -> envelopes.mAdapter.getHeaderLayout().findViewById(R.id.tv_red_num) != null
                && ((TextView) envelopes.mAdapter.getHeaderLayout().findViewById(R.id.tv_red_num)).getText().toString().equals("您有1次领红包机会"));

        // the cash envelope holds 10.00 yuan for 10
        int cash = "现金红包".equals(envelopes.mAdapter.getData().get(0).content) ? 0 : 1;
        // The row is chosen by its content text, not by position; the child-click listener is
        // called directly with a null view and that position.
        envelopes.mAdapter.getOnItemChildClickListener().onItemChildClick(envelopes.mAdapter, null, cash);
        // the page's own dialog of unreceived chances may answer after the tap and show over it
        Dialog[] envelope = new Dialog[1];
        MineSession.until(() -> {
            // Scans every shown dialog and keeps the last one that has the open button, since
            // another dialog may sit on top of it.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.img_open) != null) envelope[0] = d;
            return envelope[0] != null;
        });
        envelope[0].findViewById(R.id.img_open).performClick();
        // Opening the envelope starts the record activity only after the backend answers, so the
        // wait peeks without taking the intent.
        MineSession.until(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Intent result = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(OrderRedEnvRexordActivity.class.getName(), result.getComponent().getClassName());
        // The result page receives the amount drawn as the "money" text extra.
        assertEquals("1.00", result.getStringExtra("money"));

        RedQualiRecordListActivity chances = open(RedQualiRecordListActivity.class, new Intent(BaseApp.getInstance(), RedQualiRecordListActivity.class));
        // The chance records must show the one chance the order gave.
        MineSession.until(() -> rows(chances, R.id.rvList) != null && rows(chances, R.id.rvList).size() == 1);

        OrderRedEvpRecordListActivity acts = open(OrderRedEvpRecordListActivity.class, new Intent(BaseApp.getInstance(), OrderRedEvpRecordListActivity.class));
        MineSession.until(() -> rows(acts, R.id.rvList) != null && rows(acts, R.id.rvList).size() == 1);
        com.app.mine.entity.OrderRedEvpRecordActEntity act = (com.app.mine.entity.OrderRedEvpRecordActEntity) rows(acts, R.id.rvList).get(0);
        assertEquals(1, act.getGetTimes());
        // The activity record counts one draw and an account amount of 100.
        assertEquals(100, act.getAccountMoney());
    }

    @Test
    public void theInvitePagesCopyTheInviteWithTheUsersCode() throws Exception {
        JsonObject user = signIn("13800000304", "Dan");
        String code = user.get("inviteCode").getAsString();
        // Both pages host ShareFriendFragmnt, so the same steps run for each.
        for (Class<? extends FragmentActivity> page : java.util.Arrays.asList(ShareFriendActivity.class, InviteNewUserActivity.class)) {
            FragmentActivity a = open(page, new Intent(BaseApp.getInstance(), page));
            // The share text needs the fragment's entity, so the tap waits until it is loaded.
            MineSession.until(() -> fragment(a, ShareFriendFragmnt.class) != null && fragment(a, ShareFriendFragmnt.class).getEntity() != null);
            a.findViewById(R.id.tvShareText).performClick();
            String copied = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
            // The copied text must hold the code twice: after the label and as the invitation
            // parameter.
            assertTrue(copied, copied.contains("邀请码：" + code) && copied.contains("invitation=" + code));
        }
    }
}
