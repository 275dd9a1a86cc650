package com.app.module_kittehcoin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.app.group.GroupSession;
import com.app.module_kittehcoin.ui.KittehCoinIndexActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.KittehListEntity;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;
import standin.backend.KittehEndpoints;

/** The cat-coin index: the week's and the month's ranking, each the items of its time taken part in most first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class KittehIndexTest {

    private static JsonObject item(long id, String name, int daysOld, int taken) {
        JsonObject i = new JsonObject();
        i.addProperty("id", id);
        i.addProperty("goldName", name);
        i.addProperty("goldCount", 1);
        i.addProperty("total", 100);
        i.addProperty("nowTotal", taken);
        i.addProperty("status", 1);
        i.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() - daysOld * 24L * 3600 * 1000)));
        return i;
    }

    @Before
    public void setUp() throws Exception {
        GroupSession.login("13900000004");
        KittehEndpoints.Store s = KittehEndpoints.store(BackendStandIn.state());
        s.config.addProperty("name", "Cat coin");
        s.items.put(1L, item(1, "Umbrella", 2, 3));
        s.items.put(2L, item(2, "Backpack", 20, 9));
        s.items.put(3L, item(3, "Mug", 60, 50));
        s.items.put(4L, item(4, "Towel set", 1, 7));
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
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
        KittehCoinIndexActivity index = Robolectric.buildActivity(KittehCoinIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KittehCoinIndexActivity.class)).setup().get();
        View root = index.getWindow().getDecorView();
        GroupSession.until(() -> names(root).size() == 2);
        assertEquals(Arrays.asList(
                Arrays.asList("Towel set", "Umbrella"),
                Arrays.asList("Backpack", "Towel set", "Umbrella")), names(root));
    }
}
