package com.app.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.app.group.ui.GroupIndexActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.GroupGoodsListEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The group-buying index: the specials, and one page per category from the backend, each with its own goods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupIndexTest {

    @Before
    public void setUp() throws Exception {
        GroupSession.login("13900000001");
    }

    /** The goods names of each goods list on screen. */
    private static List<List<String>> names(View root) {
        List<List<String>> out = new ArrayList<>();
        for (List<Object> list : GroupSession.lists(root)) {
            List<String> names = new ArrayList<>();
            for (Object row : list) {
                if (row instanceof GroupGoodsListEntity) names.add(((GroupGoodsListEntity) row).getPoolName());
            }
            if (!names.isEmpty()) out.add(names);
        }
        return out;
    }

    @After
    public void tearDown() {
        GroupSession.close();
    }

    @Test
    public void showsEachCategorysGoods() throws Exception {
        GroupIndexActivity index = GroupSession.open(GroupIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupIndexActivity.class));
        View root = index.getWindow().getDecorView();
        // the stand-in's own catalogue: its specials, and the pages of the first two categories (made first)
        GroupSession.until(() -> names(root).size() == 3);
        assertEquals(new HashSet<>(Arrays.asList(Arrays.asList("电饭煲", "蓝牙耳机", "坚果礼盒"),
                Arrays.asList("电饭煲", "保温杯"), Arrays.asList("蓝牙耳机", "护眼台灯"))), new HashSet<>(names(root)));
    }
}
