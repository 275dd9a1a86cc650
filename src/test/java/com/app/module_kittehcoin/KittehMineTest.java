/*
 * Drives the user's own-draw screens against an in-memory backend store. setUp logs in, gives the
 * account a balance, seeds item 21 (2 shares) and item 22 (10 shares), and buys both shares of 21
 * and one of 22 through the app's service. Each test then opens the index on its won tab through
 * wonList, which finds the list whose adapter is a KittehMyListRewardedAdapter holding "Umbrella".
 * From that list's first row it reaches the detail page, the claim dialog, the share screen or the
 * past draws. Assertions read the draw result from `won`, which relies on the store updating the
 * same JsonObject that was put into it.
 */
package com.app.module_kittehcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.group.GroupSession;
import com.app.module_kittehcoin.adapter.KittehMyListRewardedAdapter;
import com.app.module_kittehcoin.app.KittehCoinApp;
import com.app.module_kittehcoin.entity.KittehShareListEntity;
import com.app.module_kittehcoin.ui.KittehCoinDetailMyActivity;
import com.app.module_kittehcoin.ui.KittehCoinIndexActivity;
import com.app.module_kittehcoin.ui.KittehMyShareActivity;
import com.app.module_kittehcoin.ui.KittehRewardHisActivity;
import com.app.module_kittehcoin.ui.KittehRewardShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.KitteCoinListInsertParams;
import com.frame.core.entity.KittehUserListEntity;
import com.frame.core.entity.UserInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendStandIn;
import standin.backend.KittehEndpoints;
import standin.backend.MineEndpoints;

/**
 * The user's own cat-coin draws (mine) and what follows a win: the items joined by their state,
 * the won item's page with its lucky code, claiming the prize to an address, the winner's share
 * shown with the item's shares, and the item's past draws.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class KittehMineTest {
    /**
     * The backend store behind the app's kitteh endpoints; tests read its items, lastAddress and
     * shares after the app has acted.
     */
    private KittehEndpoints.Store store;
    /**
     * The very JsonObject put into store.items under 21, so the win that the purchases produce is
     * read from it; replacing it with a copy would leave winningCode reading a stale object.
     */
    private JsonObject won;
    /**
     * The logged-in user's id; it keys the account balance and the last prize address in the
     * store.
     */
    private String me;

    /**
     * Every item starts with nowTotal 0, an empty goldIssueUsers and issueStr "第3期";
     * pastDrawsShowTheWinner waits for that issue text, and the win-message test expects
     * "当前期号：第3期".
     */
    private static JsonObject item(long id, String name, int total) {
        JsonObject i = new JsonObject();
        i.addProperty("id", id);
        i.addProperty("goldName", name);
        i.addProperty("goldCount", 1);
        i.addProperty("total", total);
        i.addProperty("nowTotal", 0);
        i.addProperty("nowNum", 3);
        i.addProperty("issueStr", "第3期");
        i.addProperty("status", 1);
        i.addProperty("goldType", 1);
        i.addProperty("detailImgs", "");
        i.add("goldIssueUsers", new JsonArray());
        return i;
    }

    @Before
    public void setUp() throws Exception {
        JsonObject user = GroupSession.login("13900000081");
        me = user.get("userId").getAsString();
        UserInfo info = new UserInfo(); // the logged-in user, as the login stores it (another test may have left its own)
        info.setUserId(me);
        BaseInfo.getInstance().setUserInfo(info);
        GroupSession.routeFromThisApp();
        // The balance is set before the two purchases below, which call the service directly and
        // do not pass through the page's exchange dialog.
        MineEndpoints.store(BackendStandIn.state()).of(me).addProperty("goldAccount", 10);
        store = KittehEndpoints.store(BackendStandIn.state());
        // A total of 2 means the 2-share purchase below takes every share, while the backpack's 1
        // of 10 leaves it undrawn.
        won = item(21, "Umbrella", 2);
        store.items.put(21L, won);
        store.items.put(22L, item(22, "Backpack", 10));
        // the user takes every share of the umbrella (so draws it) and one of the backpack
        KittehCoinApp.getInstance().getService().getKittenCoinInsert(new KitteCoinListInsertParams("2", "21")).blockingFirst();
        // blockingFirst makes setUp wait for each response, so both purchases are in the store
        // before any test opens a screen.
        KittehCoinApp.getInstance().getService().getKittenCoinInsert(new KitteCoinListInsertParams("1", "22")).blockingFirst();
    }

    @After
    public void tearDown() {
        GroupSession.close();
    }

    /**
     * Gson's getAsJsonObject gives null for an absent member, so before the draw has happened this
     * chain fails with a NullPointerException instead of returning a code.
     */
    private String winningCode() {
        return won.getAsJsonObject("goldIssue").getAsJsonObject("winUser").get("winOrderNo").getAsString();
    }

    /** The lists (RecyclerViews) under the view. */
    private static List<RecyclerView> lists(View v, List<RecyclerView> out) {
        // The view itself is checked first and then its children depth-first, so lists nested
        // inside pager pages are found as well.
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The cast assumes a BaseQuickAdapter; rows of any other type than KittehUserListEntity
        // are skipped, so a list of other rows gives an empty result.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (row instanceof KittehUserListEntity) out.add(((KittehUserListEntity) row).getGoldName());
        }
        return out;
    }

    /** Lays the screen out as a device's frame does (the pager makes its pages then). */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The row of the list, laid out as on screen. */
    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out so that it binds its holders;
        // findViewHolderForAdapterPosition gives null for a position it has not bound, and then
        // reading itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** "Mine" of the cat-coin page, opened on its won tab (type 3): the won list. */
    private RecyclerView wonList() throws Exception {
        // The type extra 3 opens the index on its won tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KittehCoinIndexActivity.class).putExtra("type", 3);
        KittehCoinIndexActivity index = GroupSession.open(KittehCoinIndexActivity.class, intent);
        // A one-element array holds the result because the lambda cannot assign a local variable.
        RecyclerView[] found = new RecyclerView[1];
        GroupSession.until(() -> {
            // Layout is redone on each check because the pager makes its pages only when laid out,
            // and the lists fill only after their responses arrive.
            layout(index.getWindow().getDecorView());
            for (RecyclerView l : lists(index.getWindow().getDecorView(), new ArrayList<>())) {
                if (l.getAdapter() instanceof KittehMyListRewardedAdapter && names(l).contains("Umbrella")) found[0] = l;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private KittehCoinDetailMyActivity wonPage() throws Exception {
        RecyclerView won = wonList();
        // Position 0 is the umbrella, the only item that was won.
        GroupSession.tap(row(won, 0));
        KittehCoinDetailMyActivity page = GroupSession.open(KittehCoinDetailMyActivity.class, GroupSession.started(KittehCoinDetailMyActivity.class));
        // The detail page is returned only once its state text reads "已中奖", so callers never see
        // it before its data has loaded.
        GroupSession.until(() -> "已中奖".equals(((TextView) page.findViewById(R.id.tvActivityState)).getText().toString()));
        return page;
    }

    @Test
    public void joinedItemsByStateAndTheWonItemsPage() throws Exception {
        RecyclerView wonList = wonList();
        View root = wonList.getRootView();
        List<List<String>> byState = new ArrayList<>();
        GroupSession.until(() -> {
            layout(root);
            // The list is rebuilt on each check so that lists already counted are not added twice.
            byState.clear();
            for (RecyclerView l : lists(root, new ArrayList<>())) {
                if (l.getAdapter() instanceof BaseQuickAdapter && !names(l).isEmpty()) byState.add(names(l));
            }
            // Three non-empty lists are expected, one for each state tab that holds a joined item.
            return byState.size() == 3;
        });
        // not drawn: the backpack; drawn and won: the umbrella
        assertTrue(byState.toString(), byState.contains(java.util.Arrays.asList("Backpack")));
        // The won row's winOrderNo must equal the code that the backend stored under
        // goldIssue.winUser.
        KittehUserListEntity row = (KittehUserListEntity) ((BaseQuickAdapter<?, ?>) wonList.getAdapter()).getData().get(0);
        assertEquals(winningCode(), row.getWinOrderNo());

        GroupSession.tap(row(wonList, 0));
        KittehCoinDetailMyActivity page = GroupSession.open(KittehCoinDetailMyActivity.class, GroupSession.started(KittehCoinDetailMyActivity.class));
        GroupSession.until(() -> "已中奖".equals(((TextView) page.findViewById(R.id.tvActivityState)).getText().toString()));
        // The lucky number is shown with the prefix "幸运号码：" in front of the same winning code.
        assertEquals("幸运号码：" + winningCode(), ((TextView) page.findViewById(R.id.tvLuckyNum)).getText().toString());
        assertEquals("去领奖", ((TextView) page.findViewById(R.id.tvReward)).getText().toString());
    }

    /** The user's last address for prizes, as the stand-in keeps it. */
    private void lastAddressIsAnns() {
        // This address is stored under `me` before the won list opens, so the claim dialog fills
        // in its name field, "Ann", from it.
        JsonObject address = new JsonObject();
        address.addProperty("name", "Ann");
        address.addProperty("mobile", "13900000081");
        address.addProperty("province", "P");
        address.addProperty("city", "C");
        address.addProperty("county", "D");
        address.addProperty("address", "1 Road");
        store.lastAddress.put(me, address);
    }

    @Test
    public void prizeIsClaimedToTheLastAddress() throws Exception {
        lastAddressIsAnns();
        RecyclerView wonList = wonList();
        GroupSession.tap(row(wonList, 0).findViewById(R.id.tvReward));
        // Requiring tvName rules out any other dialog that happens to be the latest one shown when
        // the check runs.
        GroupSession.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvName) != null);
        Dialog claim = ShadowDialog.getLatestDialog();
        assertEquals("Ann", ((TextView) claim.findViewById(R.id.tvName)).getText().toString());
        claim.findViewById(R.id.tv_sure).performClick();
        // A confirmed claim sets the winner's sendStatus to 2 in the backend's copy of the item.
        GroupSession.until(() -> won.getAsJsonObject("goldIssue").getAsJsonObject("winUser").get("sendStatus").getAsInt() == 2);
    }

    @Test
    public void prizeClaimedOnTheWonPageShowsToBeSent() throws Exception {
        lastAddressIsAnns();
        KittehCoinDetailMyActivity page = wonPage();
        GroupSession.tap(page.findViewById(R.id.tvReward));
        GroupSession.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvName) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // After the claim, the page's reward button text becomes "待发货".
        GroupSession.until(() -> "待发货".equals(((TextView) page.findViewById(R.id.tvReward)).getText().toString()));
    }

    @Test
    public void winnersShareShowsWithTheItemsShares() throws Exception {
        RecyclerView wonList = wonList();
        GroupSession.tap(row(wonList, 0).findViewById(R.id.tvShare)); // 我要晒单
        KittehMyShareActivity share = GroupSession.open(KittehMyShareActivity.class, GroupSession.started(KittehMyShareActivity.class));
        ((EditText) share.findViewById(R.id.mEtMobile)).setText("Arrived in two days");
        GroupSession.tap(share.findViewById(R.id.tvSubmit));
        // The share screen finishing is taken as the sign that the submit has completed.
        GroupSession.until(share::isFinishing);
        assertEquals("提交成功", GroupSession.toast());

        // wonPage opens a new index and detail page, so the share is read back through fresh
        // requests.
        KittehCoinDetailMyActivity page = wonPage();
        GroupSession.tap(page.findViewById(R.id.tvOrderShare));
        KittehRewardShareActivity shares = GroupSession.open(KittehRewardShareActivity.class, GroupSession.started(KittehRewardShareActivity.class));
        List<Object> rows = new ArrayList<>();
        GroupSession.until(() -> {
            rows.clear();
            // Rows from every list on the screen are pooled; the first one is expected to be the
            // share just submitted.
            for (List<Object> l : GroupSession.lists(shares.getWindow().getDecorView())) rows.addAll(l);
            return !rows.isEmpty();
        });
        KittehShareListEntity shown = (KittehShareListEntity) rows.get(0);
        assertEquals("Arrived in two days", shown.getContent());
        assertEquals("Umbrella", shown.getGoldName());
    }

    /** Pictures uploaded in two goes go with the share, the last upload first. */
    @Test
    public void shareSendsThePicturesOfEveryUpload() throws Exception {
        GroupSession.tap(row(wonList(), 0).findViewById(R.id.tvShare)); // 我要晒单
        KittehMyShareActivity share = GroupSession.open(KittehMyShareActivity.class, GroupSession.started(KittehMyShareActivity.class));
        // fileSuccess is called twice, as two separate upload answers would; the submitted img
        // value is expected to list b.png before a.png.
        share.fileSuccess("a.png"); // as the uploads answer
        share.fileSuccess("b.png");
        ((EditText) share.findViewById(R.id.mEtMobile)).setText("Two photos");
        GroupSession.tap(share.findViewById(R.id.tvSubmit));
        GroupSession.until(share::isFinishing);
        // Index 0 is the only share in the store, the one that was just submitted.
        assertEquals("b.png,a.png", store.shares.get(0).get("img").getAsString());
    }

    @Test
    public void pastDrawsShowTheWinner() throws Exception {
        KittehCoinDetailMyActivity page = wonPage();
        GroupSession.tap(page.findViewById(R.id.tvHis));
        KittehRewardHisActivity his = GroupSession.open(KittehRewardHisActivity.class, GroupSession.started(KittehRewardHisActivity.class));
        View root = his.getWindow().getDecorView();
        // "第3期" is the issueStr given to the item in item().
        GroupSession.until(() -> GroupSession.texts(root).contains("第3期"));
        // The winner's nickname is taken from the win record the backend wrote, so the assertion
        // does not depend on how the login named the user.
        String winner = won.getAsJsonObject("goldIssue").getAsJsonObject("winUser").get("nickName").getAsString();
        assertTrue(GroupSession.texts(root).toString(), GroupSession.texts(root).contains(winner));
    }

    @Test
    public void winMessageOpensTheItemsPageWithTheWin() throws Exception {
        // as the win message (KittehCoinRewardNewMsgDialog) opens it
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Kitteh/KittehCoinShareDetailMyActivity")
                .withString("id", "21").withString("id2", "3").withString("FROM", "第3期").navigation();
        com.app.module_kittehcoin.ui.KittehCoinShareDetailMyActivity page = GroupSession.open(com.app.module_kittehcoin.ui.KittehCoinShareDetailMyActivity.class,
                GroupSession.started(com.app.module_kittehcoin.ui.KittehCoinShareDetailMyActivity.class));
        // The page is taken as loaded once tvRewardCurrent shows "恭喜您中奖啦！".
        GroupSession.until(() -> "恭喜您中奖啦！".equals(((TextView) page.findViewById(R.id.tvRewardCurrent)).getText().toString()));
        assertEquals("已中奖", ((TextView) page.findViewById(R.id.tvRemain)).getText().toString());
        assertEquals("当前期号：第3期", ((TextView) page.findViewById(R.id.tvNameNum)).getText().toString());
    }
}
