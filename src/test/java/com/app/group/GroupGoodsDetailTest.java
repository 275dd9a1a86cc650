/*
 * Checks the group goods detail page against the backend. setUp logs a user in and keeps that
 * user's id and the backend's group store. The test opens goods 2 and waits for the name from the
 * backend. It then checks the group-size label, taps collect and waits for the button's label to
 * change. Last, it reads what the store recorded for the user.
 */
package com.app.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.fee.ChineseNumberFormatter;
import com.app.group.ui.GroupGoodsDetailActivity;
import com.frame.core.base.BaseApp;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;
import standin.backend.GroupEndpoints;

/** A group goods' page: its name and group size from the backend; collecting it keeps it in the user's collection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupGoodsDetailTest {

    private GroupEndpoints.Store store;
    private String userId;

    @Before
    public void setUp() throws Exception {
        // The userId in the login answer keys the collection checked at the end of the test.
        userId = GroupSession.login("13900000005").get("userId").getAsString();
        store = GroupEndpoints.store(BackendStandIn.state());
    }

    @After
    public void tearDown() {
        GroupSession.close();
    }

    @Test
    public void showsTheGoodsAndCollectsIt() throws Exception {
        // The goods id goes in as the string "2", while the store keeps the collected id as the
        // long 2L.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupGoodsDetailActivity.class).putExtra("goodsId", "2");
        GroupGoodsDetailActivity page = GroupSession.open(GroupGoodsDetailActivity.class, intent);
        View root = page.getWindow().getDecorView();
        // The page fills in from a backend answer, so the test polls with until instead of reading
        // the views right after open.
        GroupSession.until(() -> GroupSession.texts(root).stream().anyMatch(t -> t.contains("保温杯")));
        // The expected label is 5 formatted by the app's own ChineseNumberFormatter, followed by
        // 人拼团.
        assertEquals(ChineseNumberFormatter.formatIntSimple(5) + "人拼团", ((TextView) page.findViewById(R.id.tvType)).getText().toString());

        GroupSession.tap(page.findViewById(R.id.tvCollect));
        // The label changes only after the collect request answers, hence a second wait.
        GroupSession.until(() -> "已收藏".equals(((TextView) page.findViewById(R.id.tvCollect)).getText().toString()));
        // Exactly one goods, id 2, is stored under this user.
        assertEquals(Collections.singletonList(2L), store.collects.get(userId));
    }
}
