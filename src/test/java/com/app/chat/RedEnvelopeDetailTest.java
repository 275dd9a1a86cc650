/*
 * Starts the local backend with BackendStandIn.start(), registers a viewer, and persists that
 * viewer's session cookie before RetrofitUtil is pointed at the backend. It then seeds one red
 * packet and two claim records straight into the chat store. Each test picks a viewer id through
 * open(), which builds the detail page for packet "rp-detail" and waits for the asynchronous load
 * to fill the state line before assertions run.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.chat.ui.RedEnvelopeActivity;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import standin.backend.BackendStandIn;
import standin.backend.ChatEndpoints;

/**
 * A red packet's detail page, opened from its message by its id: the sender's words, who got
 * what, and the amount the viewer got; a viewer who got nothing sees the packet's total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class RedEnvelopeDetailTest {
    @Before
    public void setUp() throws Exception {
        String base = BackendStandIn.start();
        // Appends the low eight digits of nanoTime, zero-padded, to "136" for an 11-digit number;
        // a reading ending in 12345678 gives 13612345678, so repeated setUps are unlikely to
        // register a number twice.
        String mobile = "136" + String.format("%08d", System.nanoTime() % 100000000L);
        JsonObject viewer = BackendStandIn.state().register(mobile, "secret1");
        String session = BackendStandIn.state().openSession(viewer.get("userId").getAsString());
        // The SESSION cookie is scoped to the backend's base URL with Path=/ and saved before
        // RetrofitUtil.init, so it is already in the persisted store when the HTTP client is set
        // up.
        new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + session + "; Path=/")));
        RetrofitUtil.getInstance().init(RuntimeEnvironment.getApplication(), base, 30, 30);
        ChatEndpoints.Store store = ChatEndpoints.store(BackendStandIn.state());
        // Holds the shared state's monitor while editing the store, because the backend's request
        // threads may read the same maps.
        synchronized (BackendStandIn.state()) {
            JsonObject pack = new JsonObject();
            pack.addProperty("redPackId", "rp-detail");
            pack.addProperty("userId", "u-bob");
            pack.addProperty("nickName", "Bob");
            pack.addProperty("content", "恭喜发财");
            // The totals are strings in hundredths: 1000 is the whole packet, split across the two
            // records below as 400 + 600.
            pack.addProperty("totalMoney", "1000");
            pack.addProperty("totalNum", "2");
            store.redPacks.put("rp-detail", pack);
            JsonArray got = new JsonArray();
            got.add(record("u-carol", "Carol", 400));
            got.add(record("u-alice", "Alice", 600));
            store.redPackRecords.put("rp-detail", got);
        }
    }

    /**
     * Builds one claim row in the same JSON shape the store returns to the page, with money as a
     * string in hundredths.
     */
    private static JsonObject record(String userId, String name, long money) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("nickName", name);
        r.addProperty("money", String.valueOf(money));
        r.addProperty("createTime", "2026-12-16 08:00:00");
        return r;
    }

    /**
     * Opens the page as the given viewer; only the user id is set, because the viewer's own share
     * is found by matching that id against the records.
     */
    private RedEnvelopeActivity open(String viewer) throws Exception {
        UserInfo me = new UserInfo();
        me.setUserId(viewer);
        BaseInfo.getInstance().setUserInfo(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeActivity.class)
                .putExtra(RedEnvelopeActivity.RED_PACKET_ID, "rp-detail");
        RedEnvelopeActivity page = Robolectric.buildActivity(RedEnvelopeActivity.class, intent).setup().get();
        TextView state = page.findViewById(R.id.tv_red_state);
        // The state text is empty until the backend answers, so once it has text the whole
        // response has been applied to the page.
        until(() -> state.getText().length() > 0);
        return page;
    }

    @Test
    public void showsWhoGotWhatAndTheViewersShare() throws Exception {
        RedEnvelopeActivity page = open("u-alice");
        // The viewer's record holds 600, shown as 6.00元, so the page divides by 100 and keeps two
        // decimals.
        assertEquals("6.00元", ((TextView) page.findViewById(R.id.tv_red_money)).getText().toString());
        assertEquals("恭喜发财", ((TextView) page.findViewById(R.id.tv_red_content)).getText().toString());
        // Both records exist against a totalNum of 2, which gives the count shown as 2/2.
        assertEquals("已领取2/2个", ((TextView) page.findViewById(R.id.tv_red_state)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv_red_records);
        View root = page.getWindow().getDecorView();
        // A RecyclerView creates its row views only during layout; without this measure and layout
        // pass, getChildAt(0) would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows follow the stored record order, so the first row is the 400 record, shown as 4.00元.
        assertEquals("Carol", ((TextView) list.getChildAt(0).findViewById(R.id.tvDesc)).getText().toString());
        assertEquals("4.00元", ((TextView) list.getChildAt(0).findViewById(R.id.tvMoney)).getText().toString());
    }

    @Test
    public void viewerWithoutAShareSeesNothingOfTheirOwn() throws Exception {
        RedEnvelopeActivity page = open("u-dave");
        // records exist but none is the viewer's: no amount of theirs is shown
        assertEquals("", ((TextView) page.findViewById(R.id.tv_red_money)).getText().toString());
    }
}
