/*
 * Builds invite trees in the backend: invite registers a user, names them and records their
 * inviter in AccountEndpoints' store, and an order stored in MineEndpoints for a fan counts that
 * fan as valid in the tests' expectations. The tests then check the fan counts, the fans list by
 * level, the list's user-type filter, the custom invite code dialog, and the invite page's friends
 * and ranking. List rows are found through each FensListFragment's "id" argument, which names the
 * level.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mine.entity.FensEntity;
import com.app.mine.entity.InviteUserEntity;
import com.app.mine.ui.FensListActivity;
import com.app.mine.ui.InviteUserActivity;
import com.app.mine.ui.adapter.InviteFriendsAdapter;
import com.app.mine.ui.adapter.InviteRankNewAdapter;
import com.app.mine.ui.MyFensActivity;
import com.app.mine.ui.ShareCodeActivity;
import com.app.mine.ui.adapter.FensAdapter;
import com.app.mine.ui.fragment.FensCheckDialog;
import com.app.mine.ui.fragment.FensListFragment;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.MineEndpoints;

/** Fans and invitations: the fans the user invited (and theirs), and the user's own invite code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FansTest {

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    private static String invite(String inviterId, String mobile, String nickName) {
        // Registers the user with a fixed password, then maps their id to the inviter; chaining
        // calls builds levels, so a user invited by a direct fan becomes a level-2 fan.
        JsonObject u = BackendStandIn.state().register(mobile, "secret1");
        u.addProperty("nickName", nickName);
        String id = u.get("userId").getAsString();
        AccountEndpoints.store(BackendStandIn.state()).inviters.put(id, inviterId);
        return id;
    }

    /** Opens the fans list, laid out as on a 1080x1920 screen, until ready holds for it. */
    private static FensListActivity openList(Predicate<FensListActivity> ready) throws Exception {
        FensListActivity list = Robolectric.buildActivity(FensListActivity.class).setup().get();
        View decor = list.getWindow().getDecorView();
        // Measures and lays out again on every poll, because pages and rows added after the first
        // layout need their own layout before they appear.
        MineSession.until(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            return ready.test(list);
        });
        return list;
    }

    private static List<FensEntity> rows(FensListActivity a, String level) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Pages without a view are skipped; the adapter's data list itself is returned, so a
            // reload that replaces the list yields a different object.
            if (f instanceof FensListFragment && level.equals(f.getArguments().getString("id")) && f.getView() != null) {
                return ((FensAdapter) ((RecyclerView) f.getView().findViewById(R.id.rvList)).getAdapter()).getData();
            }
        }
        return null;
    }

    @Test
    public void theFansTheUserInvitedAreCountedAndListedByLevel() throws Exception {
        JsonObject user = MineSession.login("13800000081", "Eve");
        String me = user.get("userId").getAsString();
        String amy = invite(me, "13800000082", "Amy");
        invite(me, "13800000083", "Bob");
        invite(amy, "13800000084", "Cat");
        JsonObject order = new JsonObject();
        order.addProperty("id", "1");
        order.addProperty("userId", amy);
        // One order for the first fan makes them the single valid fan.
        MineEndpoints.store(BackendStandIn.state()).orders.add(order);

        MyFensActivity counts = Robolectric.buildActivity(MyFensActivity.class).setup().get();
        // Three fans in all: two invited directly and one invited by a direct fan, giving 1 valid,
        // 2 first-level and 1 second-level.
        MineSession.until(() -> "3".contentEquals(((TextView) counts.findViewById(R.id.tvFans)).getText()));
        assertEquals("1", ((TextView) counts.findViewById(R.id.tvValidFans)).getText().toString());
        assertEquals("2", ((TextView) counts.findViewById(R.id.tvOneFans)).getText().toString());
        assertEquals("1", ((TextView) counts.findViewById(R.id.twoFans)).getText().toString());

        FensListActivity list = openList(l -> rows(l, "1") != null && rows(l, "1").size() == 2 && rows(l, "2") != null && rows(l, "2").size() == 1);
        // The one level-2 row is the fan invited by a direct fan.
        assertEquals("Cat", rows(list, "2").get(0).getNickName());
    }

    @Test
    public void theFansFilterKeepsTheChosenUserTypeWhenOpenedAgain() throws Exception {
        String me = MineSession.login("13800000087", "Jo").get("userId").getAsString();
        String kim = invite(me, "13800000088", "Kim");
        invite(me, "13800000089", "Lou");
        JsonObject order = new JsonObject();
        order.addProperty("id", "1");
        order.addProperty("userId", kim);
        MineEndpoints.store(BackendStandIn.state()).orders.add(order);

        FensListActivity list = openList(l -> rows(l, "1") != null && rows(l, "1").size() == 2);
        Fragment page = null;
        // Keeps the level-1 page, the last match if there are several.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) if (f instanceof FensListFragment && "1".equals(f.getArguments().getString("id"))) page = f;
        // Two passes: pick 1 chooses the second entry of the type list; pick 0 confirms without
        // choosing, so the second pass checks that the choice was kept when the dialog opened
        // again.
        for (int pick = 1; pick >= 0; pick--) {
            page.getView().findViewById(R.id.tvCheck).performClick();
            // A condition that is true at once just runs the pending main-thread work, so the
            // dialog fragment is added.
            MineSession.until(() -> true);
            android.app.Dialog d = null;
            for (Fragment f : page.getChildFragmentManager().getFragments()) if (f instanceof FensCheckDialog) d = ((FensCheckDialog) f).getDialog();
            View content = d.getWindow().getDecorView();
            // AT_MOST lets the dialog take its own height, and layout then uses that measured
            // height so its rows exist to be clicked.
            content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            content.layout(0, 0, 1080, content.getMeasuredHeight());
            if (pick == 1) ((RecyclerView) d.findViewById(R.id.rvList2)).getChildAt(1).performClick();
            // Keeps the current list object so the wait can detect the new one after confirming;
            // the comparison is by identity.
            List<FensEntity> before = rows(list, "1");
            d.findViewById(R.id.tvConfirm).performClick();
            MineSession.until(() -> rows(list, "1") != before);
            // On both passes only the fan with an order remains.
            assertEquals(1, rows(list, "1").size());
            assertEquals("Kim", rows(list, "1").get(0).getNickName());
        }
    }

    private static DialogFragment dialog(ShareCodeActivity a) {
        // Returns the first DialogFragment in the activity's manager, or null while none is added.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) return (DialogFragment) f;
        return null;
    }

    @Test
    public void theUserSetsACustomInviteCodeThatNoOneElseHas() throws Exception {
        BackendStandIn.start();
        // The backend is started before this other user is registered, because the test reaches
        // its state before logging in.
        JsonObject other = BackendStandIn.state().register("13800000086", "secret1");
        // The lower-case "taken1" entered below differs from this code only in case; the setting
        // button staying visible shows it was refused.
        other.addProperty("userInvitation", "TAKEN1");
        MineSession.login("13800000085", "Fay");

        ShareCodeActivity a = Robolectric.buildActivity(ShareCodeActivity.class).setup().get();
        MineSession.until(() -> ((TextView) a.findViewById(R.id.tvInvitation)).getText().length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvSetting).getVisibility());

        a.findViewById(R.id.tvSetting).performClick();
        MineSession.until(() -> dialog(a) != null);
        ((EditText) dialog(a).getDialog().findViewById(R.id.etContent)).setText("taken1");
        dialog(a).getDialog().findViewById(R.id.tvComplaints).performClick();
        // Any toast shows the answer to the first attempt has arrived.
        MineSession.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvSetting).getVisibility());

        a.findViewById(R.id.tvSetting).performClick();
        MineSession.until(() -> dialog(a) != null && dialog(a).getDialog() != null && dialog(a).getDialog().isShowing());
        ((EditText) dialog(a).getDialog().findViewById(R.id.etContent)).setText("FAY2026");
        dialog(a).getDialog().findViewById(R.id.tvComplaints).performClick();
        MineSession.until(() -> "FAY2026".contentEquals(((TextView) a.findViewById(R.id.tvUserInvitation)).getText()));
        // After a code is set, the setting button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tvSetting).getVisibility());
    }

    @Test
    public void theInvitePageShowsTheFriendsInvitedAndTheRanking() throws Exception {
        JsonObject user = MineSession.login("13800000091", "Gus");
        String me = user.get("userId").getAsString();
        String hal = invite(me, "13800000092", "Hal");
        invite(me, "13800000093", "Ida");
        JsonObject order = new JsonObject();
        order.addProperty("id", "1");
        order.addProperty("userId", hal);
        MineEndpoints.store(BackendStandIn.state()).orders.add(order);
        // the user as the main screen fetched it at the start
        UserInfo info = MineApp.getInstance().getService().appSelectUser(new UserInfo.Parm()).blockingFirst().getData();
        // Fetches the user from the backend synchronously and stores it in BaseInfo before the
        // page opens.
        BaseInfo.getInstance().setUserInfo(info);

        InviteUserActivity a = Robolectric.buildActivity(InviteUserActivity.class).setup().get();
        // Two friends were invited and one of them has an order, so the counts are 2 and 1.
        MineSession.until(() -> "2".contentEquals(((TextView) a.findViewById(R.id.tvNum1)).getText()));
        assertEquals("1", ((TextView) a.findViewById(R.id.tvNum2)).getText().toString());
        RecyclerView friends = a.findViewById(R.id.rvShareFriends);
        MineSession.until(() -> ((InviteFriendsAdapter) friends.getAdapter()).getData().size() == 2);
        RecyclerView rank = a.findViewById(R.id.rvShareRank);
        MineSession.until(() -> ((InviteRankNewAdapter) rank.getAdapter()).getData().size() == 1);
        InviteUserEntity first = ((InviteRankNewAdapter) rank.getAdapter()).getData().get(0);
        assertEquals("Gus", first.getUserName());
        // The ranking holds one entry, the user, with 2 new invites.
        assertEquals(Integer.valueOf(2), first.getNewNum());
    }
}
