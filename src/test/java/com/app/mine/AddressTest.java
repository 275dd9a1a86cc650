/*
 * Runs the address add form and the address list against the backend, and checks both the screens
 * and the addresses that MineEndpoints' store keeps per userId. add fills the form, picks the
 * first area code from its dialog, can confirm the region picker with its first entries, and then
 * taps submit. Callers wait for the form to finish as the sign that the save went through. The
 * backend is stopped after each test.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mine.entity.AddressEntity;
import com.app.mine.ui.AddAddressActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.app.mine.ui.AddressListActivity;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import standin.backend.MineEndpoints;

/** The address book: add (area code and region from their pickers), list, set default, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AddressTest {

    @After
    public void stopBackend() {
        // As an @After method this runs even when a test fails, so the backend is never left
        // running into the next test.
        BackendStandIn.stop();
    }

    private static View withText(View v, String text) {
        // contentEquals compares the view's CharSequence without converting it to a String; the
        // search is depth-first and returns the first match, or null.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Fills the add form as a user does; the region picker's first entries are kept. */
    private AddAddressActivity add(String name, String mobile, String address, boolean pickRegion) throws Exception {
        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.tvName)).setText(name);
        ((EditText) a.findViewById(R.id.tvMobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.tvAddress)).setText(address);
        a.findViewById(R.id.mTvCountry).performClick();
        AlertDialog codes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks entry 0 of the code list; the wait below expects "+86" to appear as the chosen
        // code.
        codes.getListView().performItemClick(null, 0, 0);
        // The chosen code reaches the view after the click returns, so it is polled for.
        MineSession.until(() -> "+86".contentEquals(((TextView) a.findViewById(R.id.mTvCountry)).getText()));
        if (pickRegion) {
            a.findViewById(R.id.tvCity).performClick();
            View root = a.getWindow().getDecorView();
            // The picker is found by the text of its confirm button anywhere in the window; the
            // wait covers the picker appearing after the tap.
            MineSession.until(() -> withText(root, "确定") != null);
            withText(root, "确定").performClick();
            // A non-empty city text shows that the picker's choice was applied.
            MineSession.until(() -> ((TextView) a.findViewById(R.id.tvCity)).getText().length() > 0);
        }
        // tvComplaints submits the form; without a region it stays open with a toast, as the
        // refusal test checks.
        a.findViewById(R.id.tvComplaints).performClick();
        return a;
    }

    /** The addresses the list holds, laid out so that their rows can be tapped. */
    private static int shown(RecyclerView rv) {
        // Exact 1080x1920 specs lay the list out so its rows exist as children; returning the data
        // size lets one call serve both as a wait condition and as a count.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private JsonArray stored(JsonObject user) {
        // Null when the user has no stored addresses, which the refusal test relies on.
        return MineEndpoints.store(BackendStandIn.state()).addresses.get(user.get("userId").getAsString());
    }

    @Test
    public void addressesAreAddedListedMadeDefaultAndDeleted() throws Exception {
        JsonObject user = MineSession.login("13800000011", "Eve");
        AddAddressActivity first = add("Eve", "13800000011", "1号", true);
        MineSession.until(first::isFinishing);
        AddAddressActivity second = add("Frank", "13900000000", "2号", true);
        MineSession.until(second::isFinishing);
        // Both saves reached the store, and the first one holds the province from the first entry
        // of the picker.
        assertEquals(2, stored(user).size());
        assertEquals("北京市", stored(user).get(0).getAsJsonObject().get("province").getAsString());

        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvList);
        MineSession.until(() -> shown(rv) == 2);
        // Child 1 is the second address added, so the list keeps the order in which addresses were
        // stored.
        assertEquals("Frank", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        rv.getChildAt(1).findViewById(R.id.tvDefaultAddress).performClick();
        // Making the second address the default must set its flag to 1 and leave the first at 0.
        MineSession.until(() -> stored(user).get(1).getAsJsonObject().get("defaultStatus").getAsInt() == 1);
        assertEquals(0, stored(user).get(0).getAsJsonObject().get("defaultStatus").getAsInt());

        // the app takes the answer and fetches the list again; a fetch still on its way when 删除 is
        // tapped could answer after the one that follows the delete and show both rows again
        MineSession.until(() -> shown(rv) == 2
                && ((AddressEntity) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(1)).getDefaultStatus() == 1);
        // Deletes the first row's address and confirms in the dialog; the store and the list must
        // both drop to the one remaining address.
        rv.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        MineSession.until(() -> stored(user).size() == 1);
        MineSession.until(() -> shown(rv) == 1);
        assertEquals("Frank", stored(user).get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void addressWithoutRegionIsRefused() throws Exception {
        JsonObject user = MineSession.login("13800000012", "Gus");
        AddAddressActivity a = add("Gus", "13800000012", "3号", false);
        assertEquals("请选择所在地", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // No address list exists for the user at all, because the refused form never saved.
        assertEquals(null, stored(user));
    }
}
