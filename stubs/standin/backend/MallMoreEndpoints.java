/*
 * Part of the stand-in for the app's commerce backend: the mall's goods plates and the JuTuiKe
 * (聚推客) activity pages (com.app.mall.http.MallApiService).
 * A goods plate (商品板块, ShopCommodityActivity; a browse task's goods list, TaskBrowGoodsListActivity)
 * is a named list of catalogue goods: selectGoodsPlate answers its header (title, poster, colour,
 * share texts); appSelectGoodsPlate its goods a page at a time (pageIndex, pageSize), wrapped once
 * more as the app reads it: {code, message, type (the goods' platform, "ZT": each row names its own),
 * dataType (list style: 1 two columns, 2 one), data: {list, total}}, each row as a ThemeEntity with
 * the goods as JSON in goodsInfo (merchantType 1, Taobao). An unknown plate id is answered 404.
 * A JuTuiKe activity (KFC, cinema, phone top-up ...) answers its page's address for the user who
 * asks (the mobile sent, or the signed-in user's); the share texts of each activity's page (inside:
 * in the app's friends, outer: on WeChat) are the store's jtkShare (JtkShareConfigEntity's fields).
 * A test may change the plates through store(BackendStandIn.state()).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class MallMoreEndpoints {
    public static final String PLATE = "/user/app/open/plate/selectGoodsPlate";             // ThemeEntity.param (id)
    public static final String PLATE_GOODS = "/user/app/open/plate/appSelectGoodsPlate";    // ThemeEntity.param / ShopUIEntity.taskListParm (id, pageIndex, pageSize)
    public static final String JTK_SHARE = "/user/app/open/appSetting/selectHFiveAppSetting";
    /** the JuTuiKe activities: path and the product whose page it answers */
    static final String[][] JTK_ACTS = {
            {"/user/app/home/jtk/selectCinemaAct", "cinema"},
            {"/user/app/open/jtk/selectElectricityAct", "electricity"},
            {"/user/app/home/jtk/selectKFCAct", "kfc"},
            {"/user/app/home/jtk/selectDiDiAct", "didi"},
            {"/user/app/home/jtk/selectRechargeMobile", "recharge"},
            {"/user/app/open/jtk/selectGDAct", "gaode"},
            {"/user/app/home/jtk/selectMcdanaldAct", "mcdonald"}};

    /** The plates: by id, title, poster, colour, shareTitle, shareSubhead, shareImg, type, dataType, goods (goodsIds). */
    public static final class Store {
        public final JsonObject plates = new JsonObject();
        /** the JuTuiKe pages' share texts: inside/outer + activity + Img/Title (outer also Content) */
        public final JsonObject jtkShare = new JsonObject();

        Store() {
            String[][] acts = {{"AutoNavi", "高德打车"}, {"CINEMA", "电影票"}, {"DiDi", "滴滴出行"}, {"ELCFEE", "电费充值"},
                    {"HFCZ", "话费充值"}, {"KFC", "肯德基"}, {"Mcdonald", "麦当劳"}};
            for (String[] act : acts) {
                jtkShare.addProperty("inside" + act[0] + "Img", "");
                jtkShare.addProperty("inside" + act[0] + "Title", act[1] + "优惠");
                jtkShare.addProperty("outer" + act[0] + "Img", "");
                jtkShare.addProperty("outer" + act[0] + "Title", act[1] + "特惠，一起省钱");
                jtkShare.addProperty("outer" + act[0] + "Content", "通过我的链接下单" + act[1] + "更便宜");
            }
            JsonObject daily = new JsonObject();
            daily.addProperty("title", "Daily picks");
            daily.addProperty("poster", "");
            daily.addProperty("colour", "#2E7D32");
            daily.addProperty("shareTitle", "Daily picks");
            daily.addProperty("shareSubhead", "Picked every day");
            daily.addProperty("shareImg", "");
            daily.addProperty("type", "ZT");
            daily.addProperty("dataType", 2);
            JsonArray ids = new JsonArray();
            for (int i = 0; i < 12; i++) ids.add(String.valueOf(1012 - i));
            daily.add("goods", ids);
            plates.add("daily", daily);
        }
    }

    private MallMoreEndpoints() {
    }

    public static Store store(State state) {
        return state.part("mallMore", Store::new);
    }

    static void register(Routes routes) {
        routes.add(PLATE, (call, state) -> {
            JsonObject plate = store(state).plates.getAsJsonObject(call.str("id", ""));
            if (plate == null) return Reply.fail(Reply.NOT_FOUND, "no such plate");
            JsonObject header = plate.deepCopy();
            header.remove("goods");
            header.addProperty("id", call.str("id", ""));
            return Reply.ok(header);
        });
        routes.add(PLATE_GOODS, (call, state) -> {
            JsonObject plate = store(state).plates.getAsJsonObject(call.str("id", ""));
            if (plate == null) return Reply.fail(Reply.NOT_FOUND, "no such plate");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement id : plate.getAsJsonArray("goods")) {
                for (JsonElement e : MallEndpoints.store(state).goods) {
                    JsonObject g = e.getAsJsonObject();
                    if (!g.get("goodsId").getAsString().equals(id.getAsString())) continue;
                    JsonObject goods = g.deepCopy();
                    goods.remove("lists");
                    JsonObject row = new JsonObject();
                    row.addProperty("id", id.getAsString());
                    row.addProperty("goodsId", id.getAsString());
                    row.addProperty("merchantType", 1);
                    row.addProperty("goodsImg", "");
                    row.addProperty("goodsInfo", goods.toString());
                    rows.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", Reply.OK);
            answer.addProperty("message", "success");
            answer.add("type", plate.get("type"));
            answer.add("dataType", plate.get("dataType"));
            answer.add("data", MallEndpoints.slice(rows, call.num("pageIndex", 1), call.num("pageSize", 10)));
            return Reply.ok(answer);
        });
        routes.add(JTK_SHARE, (call, state) -> Reply.ok(store(state).jtkShare.deepCopy()));
        for (String[] act : JTK_ACTS) {
            routes.add(act[0], (call, state) -> {
                String product = "didi".equals(act[1]) ? "didi" + call.str("id", "") : act[1];
                String mobile = call.str("mobile", call.user == null ? "" : call.user.get("mobile").getAsString());
                JsonObject page = new JsonObject();
                page.addProperty("h5_url", "https://jtk.example.com/" + product + "?mobile=" + mobile);
                return Reply.ok(page);
            });
        }
    }
}
