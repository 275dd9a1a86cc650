/*
 * Checks the red packet screens against the group store. setUp logs a user in, sets routing so
 * started screens can be caught, and seeds 1500 in not-won red packets for that user. openChange
 * waits for both the balance and the exchange config before any input. dialogOf finds a shown
 * dialog fragment, and pickType picks a row in the record's type dialog. Each test enters an
 * amount or a filter, then checks the store, the balance or the lists on screen.
 */
package com.app.group;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.group.entity.GroupRedPacketEntity;
import com.app.group.entity.GroupRedPacketRankEntity;
import com.app.group.ui.GroupRedPacketChangeActivity;
import com.app.group.ui.GroupRedPacketDetailActivity;
import com.app.group.ui.GroupRedPacketRankActivity;
import com.app.group.ui.dialog.ChangeRedPacketTypeDialog;
import com.frame.common.widget.ChargeRedPacketPayDialog;
import com.frame.core.base.BaseApp;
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
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendStandIn;
import standin.backend.GroupEndpoints;
import standin.backend.MineEndpoints;

/**
 * Group red packets: the red packets of groups not won change into the balance (less the fee, not
 * under the minimum), the record lists each change by the type the user picks, and the week's rank
 * orders users by red packets taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupRedPacketTest {
    /**
     * The group store; its redAccounts map holds each user's red packet balance in hundredths,
     * with 1500 shown as 15.00.
     */
    private GroupEndpoints.Store store;
    /**
     * The logged-in user's id, used as the key into redAccounts and the mine store.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        me = GroupSession.login("13900000071").get("userId").getAsString();
        // Called once here, so every screen the tests start by a tap can be taken from
        // GroupSession.started.
        GroupSession.routeFromThisApp();
        store = GroupEndpoints.store(BackendStandIn.state());
        // the stand-in's own change settings: at least 1.00 a change, a fee of 1 %
        GroupEndpoints.redChange(store, me, 1500, GroupEndpoints.CODE_NOT_WON, "拼团未中红包", "1");
    }

    @After
    public void tearDown() {
        GroupSession.close();
    }

    /** The change page, once its balance (15.00) and the exchange config (minimum and fee) are in: they arrive apart. */
    private static GroupRedPacketChangeActivity openChange() throws Exception {
        GroupRedPacketChangeActivity change = GroupSession.open(GroupRedPacketChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupRedPacketChangeActivity.class));
        // Both must be in: the balance text reads 15.00 and tvChangeRemind is not empty, since the
        // two answers arrive separately.
        GroupSession.until(() -> "15.00".equals(text(change.getWindow().getDecorView(), R.id.tvChangeMoney))
                && !text(change.getWindow().getDecorView(), R.id.tvChangeRemind).isEmpty());
        return change;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Polls the screen's fragments for one of the given type whose dialog exists, keeping the last
     * match, then returns that Dialog.
     */
    private static <T extends DialogFragment> Dialog dialogOf(FragmentActivity screen, Class<T> type) throws Exception {
        DialogFragment[] found = new DialogFragment[1];
        GroupSession.until(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) found[0] = (DialogFragment) f;
            }
            return found[0] != null;
        });
        return found[0].getDialog();
    }

    /**
     * Collects the desc of every red packet row across all lists on screen, in list order.
     */
    private static List<String> descs(View root) {
        List<String> out = new ArrayList<>();
        for (List<Object> list : GroupSession.lists(root)) {
            for (Object row : list) {
                if (row instanceof GroupRedPacketEntity) out.add(((GroupRedPacketEntity) row).getDesc());
            }
        }
        return out;
    }

    @Test
    public void changeMovesRedPacketsToTheBalanceAndTheRecordShowsBoth() throws Exception {
        GroupRedPacketChangeActivity change = openChange();

        ((EditText) change.findViewById(R.id.mEtMobile)).setText("10");
        // Submitting an amount that passes the checks opens a ChargeRedPacketPayDialog for
        // confirmation.
        GroupSession.tap(change.findViewById(R.id.btnCodeLogin));
        Dialog confirm = dialogOf(change, ChargeRedPacketPayDialog.class);
        // tvSure confirms the change.
        confirm.findViewById(R.id.tvSure).performClick();

        // Red packets drop from 1500 to 500, shown as 15.00 less 10.00 = 5.00.
        GroupSession.until(() -> "5.00".equals(text(change.getWindow().getDecorView(), R.id.tvChangeMoney)));
        assertEquals(500L, (long) store.redAccounts.get(me));
        // 10.00 less the 1 % fee
        assertEquals("990", MineEndpoints.store(BackendStandIn.state()).of(me).get("account").getAsString());
        // The amount field is emptied once the change succeeds.
        assertEquals("", ((EditText) change.findViewById(R.id.mEtMobile)).getText().toString());

        GroupSession.tap(change.findViewById(R.id.tvDetail));
        GroupRedPacketDetailActivity record = GroupSession.open(GroupRedPacketDetailActivity.class,
                GroupSession.started(GroupRedPacketDetailActivity.class));
        View screen = record.getWindow().getDecorView();
        // The record starts with two rows: the seeded packet and the change just made.
        GroupSession.until(() -> descs(screen).size() == 2);
        // The change to the balance is listed before the seeded not-won packet.
        assertEquals(java.util.Arrays.asList("转入余额", "拼团未中红包"), descs(screen));
        // In totals the seeded 15.00; out totals the 10.00 changed.
        assertEquals(record.getString(R.string.group_in, "15.00"), text(screen, R.id.tvIntoMoney));
        assertEquals(record.getString(R.string.group_out, "10.00"), text(screen, R.id.tvOutMoney));
    }

    @Test
    public void changeUnderTheMinimumIsRefused() throws Exception {
        GroupRedPacketChangeActivity change = openChange();
        ((EditText) change.findViewById(R.id.mEtMobile)).setText("0.5");
        GroupSession.tap(change.findViewById(R.id.btnCodeLogin));
        // Runs the main looper so the toast is posted before it is read.
        ShadowLooper.idleMainLooper();
        // 0.5 is under the 1.00 minimum, so the change is refused and redAccounts stays at 1500.
        assertEquals("最低兑换红包不能小于1.00元", GroupSession.toast());
        assertEquals(1500L, (long) store.redAccounts.get(me));
    }

    @Test
    public void theConfirmationShowsTheFeeToTheFen() throws Exception {
        GroupRedPacketChangeActivity change = openChange();
        ((EditText) change.findViewById(R.id.mEtMobile)).setText("7");
        GroupSession.tap(change.findViewById(R.id.btnCodeLogin));
        Dialog confirm = dialogOf(change, ChargeRedPacketPayDialog.class);
        // 1 % of 7.00
        assertEquals("¥0.07", ((TextView) confirm.findViewById(R.id.tvFree)).getText().toString());
        // What the user gets is 7.00 less the 0.07 fee, which is 6.93.
        assertEquals("¥6.93", ((TextView) confirm.findViewById(R.id.tvGet)).getText().toString());
    }

    @Test
    public void aLonePointIsRefusedAsNoAmount() throws Exception {
        // Opened without waiting for the balance or config as openChange does; the lone point is
        // refused anyway.
        GroupRedPacketChangeActivity change = GroupSession.open(GroupRedPacketChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupRedPacketChangeActivity.class));
        ((EditText) change.findViewById(R.id.mEtMobile)).setText(".");
        GroupSession.tap(change.findViewById(R.id.btnCodeLogin));
        ShadowLooper.idleMainLooper();
        // A lone point counts as no amount and gets the not-below-zero toast.
        assertEquals("兑换红包不能小于0", GroupSession.toast());
    }

    /**
     * Picks a row of the record's type dialog (0 is "all", then the backend's types). The types
     * arrive apart from the record, and a dialog opened before them lists "all" alone: the user
     * cancels it and opens it again until the row is there.
     */
    private static void pickType(GroupRedPacketDetailActivity record, int row) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        // Opens the type dialog, and if it lists too few rows, cancels it and tries again on the
        // next poll.
        GroupSession.until(() -> {
            GroupSession.tap(record.findViewById(R.id.clRedType));
            Dialog types = dialogOf(record, ChangeRedPacketTypeDialog.class);
            list[0] = types.findViewById(R.id.rvType);
            // Row 0 is 全部, so the backend's types must have arrived for any row above 0 to exist.
            if (list[0].getAdapter().getItemCount() > row) return true;
            types.findViewById(R.id.tvCancel).performClick();
            ShadowLooper.idleMainLooper();
            return false;
        });
        // The list is measured and laid out by hand at 800 px wide, since a RecyclerView has no
        // view holders until it is laid out and findViewHolderForAdapterPosition would return
        // null.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list[0].layout(0, 0, 800, list[0].getMeasuredHeight());
        list[0].findViewHolderForAdapterPosition(row).itemView.performClick();
        // Runs the main looper so the reload the pick starts can proceed.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickedTypeFiltersTheRecordAndAllShowsEveryChange() throws Exception {
        // Seeds a change of -1000 to the balance next to setUp's +1500, giving a record of two
        // rows.
        GroupEndpoints.redChange(store, me, -1000, GroupEndpoints.CODE_TO_BALANCE, "转入余额", null);
        GroupRedPacketDetailActivity record = GroupSession.open(GroupRedPacketDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupRedPacketDetailActivity.class));
        View screen = record.getWindow().getDecorView();
        GroupSession.until(() -> descs(screen).size() == 2);

        // Row 2 is the 转入余额 type.
        pickType(record, 2); // 转入余额
        GroupSession.until(() -> descs(screen).equals(java.util.Arrays.asList("转入余额")));
        // With only changes to the balance shown, in totals 0.00 and out stays 10.00.
        assertEquals(record.getString(R.string.group_in, "0.00"), text(screen, R.id.tvIntoMoney));
        assertEquals(record.getString(R.string.group_out, "10.00"), text(screen, R.id.tvOutMoney));

        // Row 0, 全部, lifts the filter again, so both rows come back.
        pickType(record, 0); // 全部
        GroupSession.until(() -> descs(screen).size() == 2);
    }

    @Test
    public void rankOrdersUsersByRedPacketsTaken() throws Exception {
        // A second user with 2000 in not-won red packets, more than the 1500 of the logged-in
        // user.
        JsonObject other = BackendStandIn.state().register("13900000072", "secret1");
        GroupEndpoints.redChange(store, other.get("userId").getAsString(), 2000, GroupEndpoints.CODE_NOT_WON, "拼团未中红包", "2");
        GroupRedPacketRankActivity rank = GroupSession.open(GroupRedPacketRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupRedPacketRankActivity.class));
        View screen = rank.getWindow().getDecorView();
        List<String> users = new ArrayList<>();
        // The rank list is rebuilt on each poll until both users appear.
        GroupSession.until(() -> {
            users.clear();
            for (List<Object> list : GroupSession.lists(screen)) {
                for (Object row : list) {
                    if (row instanceof GroupRedPacketRankEntity) users.add(((GroupRedPacketRankEntity) row).getId());
                }
            }
            return users.size() == 2;
        });
        // The order is by red packets taken, so the other user with 2000 comes ahead of this user
        // with 1500.
        assertEquals(java.util.Arrays.asList(other.get("userId").getAsString(), me), users);
        // The logged-in user's own place, second, shown as N0.2.
        assertEquals("N0.2", text(screen, R.id.tvRewardNum));
        // The logged-in user's own total of 1500 is shown as 15.00.
        assertEquals("15.00", text(screen, R.id.tvMoney));
    }
}
