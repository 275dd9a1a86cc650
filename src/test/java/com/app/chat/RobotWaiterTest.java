/*
 * Checks the service robot page against the backend that BackendStandIn starts: the page loads a
 * greeting and a list of hot questions into its adapter, and a question typed and sent adds the
 * user's bubble and then the backend's answer. Only Retrofit is set up here, with no session
 * cookie and no IM login. The last step lays the window out at a fixed size to check that the
 * answer is drawn in a row and not only held in the adapter's data.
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;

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
    }

    /**
     * The list's adapter is read through an unchecked cast to its item type.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void typedQuestionGetsTheMatchingAnswer() throws Exception {
        RobotWaiterActivity page = Robolectric.buildActivity(RobotWaiterActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rvDataList);
        BaseQuickAdapter<RobMsgEntity, ?> adapter = (BaseQuickAdapter<RobMsgEntity, ?>) list.getAdapter();
        // The first two items arrive asynchronously: item 0 carries the greeting text, item 1 the
        // list of hot questions.
        until(() -> adapter.getData().size() == 2);
        // the stand-in's own robot: its greeting, then its three hot questions
        assertTrue(adapter.getData().get(0).getData().getContent().startsWith("您好，我是番茄小助手"));
        // Three hot questions, the second titled "如何提现".
        assertEquals(3, adapter.getData().get(1).getDataList().size());
        assertEquals("如何提现", adapter.getData().get(1).getDataList().get(1).getTitle());

        ((EditText) page.findViewById(R.id.et_content)).setText("怎么提现呀");
        page.findViewById(R.id.tv_send_qus).performClick();
        // Sending adds items 2 and 3: the user's question with item type 0, then the reply with
        // item type 1.
        until(() -> adapter.getData().size() == 4);
        assertEquals(0, adapter.getData().get(2).getDataItemType());
        assertEquals("怎么提现呀", adapter.getData().get(2).getData().getContent());
        RobMsgEntity reply = adapter.getData().get(3);
        assertEquals(1, reply.getDataItemType());
        String answer = "在“我的-余额”里点提现，绑定提现账户并输入支付密码即可，1-3个工作日到账。";
        assertEquals(answer, reply.getData().getContent());

        View root = page.getWindow().getDecorView();
        // Measured and laid out at exactly 1080 × 1920 so the RecyclerView creates rows for its
        // items; without layout it has no children to search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        boolean shown = false;
        // Scans every laid-out row for a tv_content_single holding the answer; rows without that
        // view give null and are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_content_single);
            if (t != null && answer.equals(t.getText().toString())) shown = true;
        }
        assertTrue(shown);
    }
}
