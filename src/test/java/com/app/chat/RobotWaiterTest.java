/*
 * Starts the local backend, points RetrofitUtil at it, and fills the chat store with a robot, a
 * welcome answer and two answers, only one of them marked hot. The page loads the welcome message
 * and the hot-question list into its adapter, and sending typed text adds the user's bubble
 * followed by the backend's reply. The test waits on the adapter's item count for each of these
 * asynchronous steps, then lays the page out to confirm that the reply is actually drawn.
 */
package com.app.chat;

import static com.app.chat.ChatTestSupport.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.chat.entity.RobMsgEntity;
import com.app.chat.ui.RobotWaiterActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.base.BaseApp;
import com.frame.core.http.RetrofitUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;
import standin.backend.ChatEndpoints;

/**
 * The service robot greets, lists its hot questions, and answers a typed question with the
 * backend's matching answer, shown after the user's own bubble.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class RobotWaiterTest {
    @Before
    public void setUp() throws Exception {
        String base = BackendStandIn.start();
        RetrofitUtil.getInstance().init(RuntimeEnvironment.getApplication(), base, 30, 30);
        ChatEndpoints.Store store = ChatEndpoints.store(BackendStandIn.state());
        // Empties the answer list item by item and replaces the robot and the welcome entry, so no
        // answers from an earlier test remain.
        synchronized (BackendStandIn.state()) {
            while (store.answers.size() > 0) store.answers.remove(0);
            store.robot = new JsonObject();
            store.robot.addProperty("userId", "robot1");
            store.robot.addProperty("name", "小助手");
            // The welcome entry has no keyword or title and is marked not hot, so it shows only as
            // the greeting.
            store.welcome = answer(1, "", "", "您好，我是客服小助手", 0);
            // Only this answer has isHot 1, so the hot list is expected to hold a single title;
            // its keyword 退款 is what the typed question below contains.
            store.answers.add(answer(2, "退款", "如何退款", "在订单详情里点申请退款即可", 1));
            store.answers.add(answer(3, "发货", "什么时候发货", "下单后48小时内发货", 0));
        }
    }

    /**
     * Builds one answer in the JSON shape the backend returns; hot is 1 for an answer listed among
     * the hot questions and 0 otherwise.
     */
    private static JsonObject answer(int id, String keyword, String title, String content, int hot) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("keyword", keyword);
        a.addProperty("title", title);
        a.addProperty("content", content);
        a.addProperty("isHot", hot);
        return a;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void typedQuestionGetsTheMatchingAnswer() throws Exception {
        RobotWaiterActivity page = Robolectric.buildActivity(RobotWaiterActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rvDataList);
        BaseQuickAdapter<RobMsgEntity, ?> adapter = (BaseQuickAdapter<RobMsgEntity, ?>) list.getAdapter();
        // The first two items are the welcome message and the hot-question list, each loaded from
        // the backend; waiting for both avoids reading a half-filled adapter.
        until(() -> adapter.getData().size() == 2);
        assertEquals("您好，我是客服小助手", adapter.getData().get(0).getData().getContent());
        // The hot-list item carries its questions in getDataList, and holds one entry because only
        // answer 2 is hot.
        assertEquals(1, adapter.getData().get(1).getDataList().size());
        assertEquals("如何退款", adapter.getData().get(1).getDataList().get(0).getTitle());

        ((EditText) page.findViewById(R.id.et_content)).setText("怎么退款呀");
        // Sending is asynchronous, so the count rises from 2 to 4 only after the user's bubble and
        // the reply have both been added.
        page.findViewById(R.id.tv_send_qus).performClick();
        until(() -> adapter.getData().size() == 4);
        // Item type 0 is the user's own bubble and type 1 the robot's reply, per the two checks
        // that follow.
        assertEquals(0, adapter.getData().get(2).getDataItemType());
        assertEquals("怎么退款呀", adapter.getData().get(2).getData().getContent());
        RobMsgEntity reply = adapter.getData().get(3);
        assertEquals(1, reply.getDataItemType());
        assertEquals("在订单详情里点申请退款即可", reply.getData().getContent());

        // A RecyclerView creates its rows only during layout, so the decor view is measured and
        // laid out before the children are searched.
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        boolean shown = false;
        // Not every row layout has tv_content_single, so null results are skipped while looking
        // for the reply text.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_content_single);
            if (t != null && "在订单详情里点申请退款即可".equals(t.getText().toString())) shown = true;
        }
        assertTrue(shown);
    }
}
