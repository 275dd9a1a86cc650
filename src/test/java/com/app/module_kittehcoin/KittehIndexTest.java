package com.app.module_kittehcoin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.group.GroupSession;
import com.app.module_kittehcoin.ui.KittehCoinDetailActivity;
import com.app.module_kittehcoin.ui.KittehCoinIndexActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.KittehListEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The cat-coin index: the week's and the month's ranking, each the items of its time taken part in most first; a row opens its item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class KittehIndexTest {

    @Before
    public void setUp() throws Exception {
        GroupSession.login("13900000004");
    }

    @After
    public void tearDown() {
        GroupSession.close();
    }

    /** The item names of each item list on screen. */
    private static List<List<String>> names(View root) {
        List<List<String>> out = new ArrayList<>();
        for (List<Object> list : GroupSession.lists(root)) {
            List<String> names = new ArrayList<>();
            for (Object row : list) {
                if (row instanceof KittehListEntity) names.add(((KittehListEntity) row).getGoldName());
            }
            if (!names.isEmpty()) out.add(names);
        }
        return out;
    }

    @Test
    public void weekAndMonthRankingsAndARowOpensItsItem() throws Exception {
        KittehCoinIndexActivity index = GroupSession.open(KittehCoinIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), KittehCoinIndexActivity.class));
        View root = index.getWindow().getDecorView();
        GroupSession.until(() -> names(root).size() == 2);
        // the stand-in's own items: on offer 1, 3, 12, 40 and 2 days, and the drawn umbrella (5 days, all 3 shares taken)
        assertEquals(Arrays.asList(
                Arrays.asList("晴雨伞", "保温杯", "蓝牙音箱", "猫爪杯"),
                Arrays.asList("晴雨伞", "保温杯", "蓝牙音箱", "充电宝", "猫爪杯")), names(root));

        // the screen laid out as a phone's: the week's rows show under the index's header, and the cup's opens its page
        GroupSession.routeFromThisApp();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder cup = ((RecyclerView) index.findViewById(R.id.mViewpager).findViewById(R.id.rvList)).findViewHolderForAdapterPosition(3);
        GroupSession.tap(cup.itemView);
        assertEquals("6", GroupSession.started(KittehCoinDetailActivity.class).getStringExtra("id"));
    }

    /** A pull to refresh, then the page left within the second the spinner shows. */
    @Test
    public void pageLeftWhileRefreshing() throws Exception {
        KittehCoinIndexActivity index = GroupSession.open(KittehCoinIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), KittehCoinIndexActivity.class));
        View root = index.getWindow().getDecorView();
        GroupSession.until(() -> names(root).size() == 2);
        SmartRefreshLayout refresh = index.findViewById(R.id.swipeLayout);
        ReflectionHelpers.<OnRefreshListener>getField(refresh, "mRefreshListener").onRefresh(refresh);
        GroupSession.close();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }
}
