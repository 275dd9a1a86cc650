/*
 * Tests item 1's detail page against the backend store, starting from an account holding 500
 * goldAccount. open() waits for the page's "立即参与" text, and exchange() keeps tapping
 * tv_goods_rules until the dialog shows the balance of 5, then types a share count. The tests
 * confirm the dialog and check the account, the item's nowTotal and its codes, a refused count,
 * the friend-picker intent from the share sheet, and a confirm made after logging out.
 */
package com.app.module_kittehcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.group.GroupSession;
import com.app.module_kittehcoin.ui.KittehCoinDetailActivity;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import standin.backend.KittehEndpoints;
import standin.backend.MineEndpoints;

/** An item's page: taking part costs coins and hands out one lucky code a share; more than the coins held is refused; friends are invited through the chat's friend picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class KittehTakePartTest {

    /**
     * The item is read live from the store, so after the app acts its nowTotal and goldIssueUsers
     * show what the backend recorded.
     */
    private JsonObject item;
    /**
     * The user's account object in the store; goldAccount is read back to see what a purchase
     * cost.
     */
    private JsonObject account;

    @Before
    public void setUp() throws Exception {
        JsonObject user = GroupSession.login("13900000003");
        account = MineEndpoints.store(BackendStandIn.state()).of(user.get("userId").getAsString());
        account.addProperty("goldAccount", 500); // 5 coins
        // With account set to "0" the coins are the only funds, so a count of 6 exceeds everything
        // the user holds.
        account.addProperty("account", "0");
        item = KittehEndpoints.store(BackendStandIn.state()).items.get(1L); // the stand-in's own 保温杯: 1 coin a share, 10 shares
    }

    @After
    public void tearDown() {
        GroupSession.close();
    }

    /** The exchange dialog once it shows the user's 5 coins (the page's start-up user answer); one opened before that answer is closed and opened again. */
    private Dialog exchange(KittehCoinDetailActivity page, String count) throws Exception {
        Dialog[] shown = new Dialog[1];
        GroupSession.until(() -> {
            // The previous dialog is dismissed before tapping again, so only one exchange dialog
            // stays open.
            if (shown[0] != null) shown[0].dismiss();
            GroupSession.tap(page.findViewById(R.id.tv_goods_rules));
            shown[0] = ShadowDialog.getLatestDialog();
            // The dialog may have been opened before the user data arrived; only one whose texts
            // include "当前拥有喵币：5" is accepted.
            return GroupSession.texts(shown[0].getWindow().getDecorView()).stream().anyMatch(t -> t.contains("当前拥有喵币：5"));
        });
        Dialog dialog = shown[0];
        ((EditText) dialog.findViewById(R.id.et_result)).setText(count);
        return dialog;
    }

    private KittehCoinDetailActivity open() throws Exception {
        // The id "1" matches items.get(1L) in setUp.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KittehCoinDetailActivity.class).putExtra("id", "1");
        KittehCoinDetailActivity page = GroupSession.open(KittehCoinDetailActivity.class, intent);
        View root = page.getWindow().getDecorView();
        GroupSession.until(() -> GroupSession.texts(root).contains("立即参与"));
        return page;
    }

    @Test
    public void twoSharesCostTwoCoinsAndGetTwoCodes() throws Exception {
        KittehCoinDetailActivity page = open();
        Dialog dialog = exchange(page, "2");
        dialog.findViewById(R.id.tv_sure).performClick();

        View root = page.getWindow().getDecorView();
        GroupSession.until(() -> GroupSession.texts(root).stream().anyMatch(t -> t.contains("本期您已使用2张夺宝券")));
        assertEquals(300, account.get("goldAccount").getAsInt());
        assertEquals(2, item.get("nowTotal").getAsInt());
        // The user is the only participant, so entry 0 is theirs.
        JsonArray codes = item.getAsJsonArray("goldIssueUsers").get(0).getAsJsonObject().getAsJsonArray("goldIssueUserNos");
        assertEquals(2, codes.size());
    }

    @Test
    public void moreSharesThanCoinsAreRefused() throws Exception {
        KittehCoinDetailActivity page = open();
        Dialog dialog = exchange(page, "6");
        TextView sure = dialog.findViewById(R.id.tv_sure);
        // The confirm button already shows the refusal text before it is clicked.
        assertEquals("喵币和余额不足", sure.getText().toString());
        sure.performClick();
        GroupSession.until(() -> true);
        // The dialog stays open, and neither the balance nor nowTotal changes.
        assertTrue(dialog.isShowing());
        assertEquals(500, account.get("goldAccount").getAsInt());
        assertEquals(0, item.get("nowTotal").getAsInt());
    }

    @Test
    public void inviteFriendsOpensTheFriendPickerWithTheItem() throws Exception {
        KittehCoinDetailActivity page = open();
        GroupSession.routeFromThisApp();
        GroupSession.tap(page.findViewById(R.id.tv_share));
        GroupSession.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rcy_share_plats) != null);
        Dialog share = ShadowDialog.getLatestDialog();
        View sheet = share.getWindow().getDecorView();
        // The sheet is measured and laid out so that its RecyclerView creates children; without
        // that, getChildAt(0) would be null.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);
        android.support.v7.widget.RecyclerView targets = share.findViewById(R.id.rcy_share_plats);
        targets.getChildAt(0).performClick(); // the first target of the item page's sheet: a friend in the app

        Intent picker = GroupSession.started(com.app.chat.ui.ForWardFriendListActivity.class);
        // The picker is started with type 12 and a bean whose content names the item.
        assertEquals(12, picker.getIntExtra("type", 0));
        com.netease.nim.uikit.business.contact.core.item.NimEntity bean = (com.netease.nim.uikit.business.contact.core.item.NimEntity) picker.getSerializableExtra("bean");
        assertTrue(bean.getCollectEntity().getContent().contains("保温杯"));
    }

    /** Logged out while the exchange dialog is open, taking part leaves no loading up. */
    @Test
    public void loggedOutTakingPartHidesTheLoading() throws Exception {
        KittehCoinDetailActivity page = open();
        Dialog dialog = exchange(page, "2");
        // Saving an empty token logs the user out before the confirm.
        com.frame.core.utils.SPUtils.saveUserToken("");
        dialog.findViewById(R.id.tv_sure).performClick();
        // No loading dialog may be left behind, and the item gains no shares.
        assertEquals(null, page.mProgressDialog);
        assertEquals(0, item.get("nowTotal").getAsInt());
    }
}
