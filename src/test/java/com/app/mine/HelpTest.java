/*
 * Drives the help list page against the backend from BackendStandIn. After a login it opens the
 * list and waits for the categories to load. It then lays the list out and checks the first
 * category row and that category's first question. Finally it opens the detail page with that
 * question as its extra and checks the title and body shown, and the backend is stopped after the
 * test.
 */
package com.app.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.mine.entity.HelpEntity;
import com.app.mine.ui.HelpDetailActivity;
import com.app.mine.ui.HelpListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.base.BaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;

/** The help centre: the backend's categories with their questions, and a question's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class HelpTest {

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void helpCentreListsCategoriesAndAQuestionOpens() throws Exception {
        MineSession.login("13800000031", "Ida");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpListActivity.class).putExtra("type", 1);
        HelpListActivity list = Robolectric.buildActivity(HelpListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvList);
        // the stand-in's help catalogue: its categories, withdrawals first
        MineSession.until(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 3);
        // The RecyclerView creates no child rows until it is measured and laid out, so an exact
        // 1080 by 1920 pass makes row 0 exist for getChildAt(0).
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals("提现问题", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        HelpEntity shown = (HelpEntity) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0);
        assertEquals("如何提现", shown.getHelpCenterList().get(0).getTitle());

        // The question read from the adapter is passed as the "bean" extra, so the detail page
        // must show the same title that was just checked on the list.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), HelpDetailActivity.class)
                .putExtra("bean", shown.getHelpCenterList().get(0));
        HelpDetailActivity page = Robolectric.buildActivity(HelpDetailActivity.class, detail).setup().get();
        assertEquals("如何提现", ((TextView) page.findViewById(R.id.mTvDetailTitle)).getText().toString());
        // The body is compared after trim(), so only surrounding whitespace may differ.
        assertEquals("在我的页面点提现，输入金额和资金密码即可。", ((TextView) page.findViewById(R.id.mTvDetailContent)).getText().toString().trim());
    }
}
