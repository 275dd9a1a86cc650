package com.app.module_kittehcoin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.app.group.GroupSession;
import com.app.module_kittehcoin.ui.KittehCoinIndexActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.KittehListEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cat-coin index: the week's and the month's ranking, each the items of its time taken part in most first. */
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
    public void weekAndMonthRankings() throws Exception {
        KittehCoinIndexActivity index = GroupSession.open(KittehCoinIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), KittehCoinIndexActivity.class));
        View root = index.getWindow().getDecorView();
        GroupSession.until(() -> names(root).size() == 2);
        // the stand-in's own items: on offer 1, 3, 12 and 40 days, and the drawn umbrella (5 days, all 3 shares taken)
        assertEquals(Arrays.asList(
                Arrays.asList("晴雨伞", "保温杯", "蓝牙音箱"),
                Arrays.asList("晴雨伞", "保温杯", "蓝牙音箱", "充电宝")), names(root));
    }
}
