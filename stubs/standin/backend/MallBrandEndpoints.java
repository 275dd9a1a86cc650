/*
 * Part of the stand-in for the app's commerce backend: the mall's brand and low-price pages
 * (com.app.mall.http.MallApiService), answered from the mall's catalogue (MallEndpoints.store).
 * A brand (PPJXGoodsEntity) is one shop's goods of one catalogue category: id and brand_id, its names
 * (brand_name, fq_brand_name, tb_brand_name: the shop and the category), brand_logo (its first goods'
 * picture), brandcat (the category), introduce, and its goods in item as HDK rows (MallGoodsEndpoints.hdk).
 * getBrandInfoList lists the brands of the category that brandcat names (all for an empty or unknown one),
 * a page at a time (min_id: the page, pageSize), with min_id the next page; getBrandGoodsList answers the
 * brand whose id brandcat holds, its goods in items a page at a time, wrapped once more ({code, message, data}).
 * getJrzdmGoodsList (今日值得买) lists the catalogue's goods in item_info; getJxdjbyGoodsList (9.9包邮, the
 * category in type) and getPybyGoodsList (精选低价包邮, the category in cat_id) list that category's goods,
 * sorted by order (1 the catalogue's order, 2 / 3 sales up / down, 4 / 5 price up / down), a page at a time
 * (min_id: the page, pageSize), as HDK rows wrapped once more ({code, message, data}).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MallBrandEndpoints {
    public static final String BRANDS = "/user/app/open/goods/getBrandInfoList";        // getBrandList(PPJXGoodsEntity.param: brandcat, min_id, pageSize)
    public static final String BRAND_GOODS = "/user/app/open/goods/getBrandGoodsList";  // getBrandGoodsList(PPJXGoodsEntity.param: brandcat = the brand's id)
    public static final String JRZDM = "/user/app/open/goods/getJrzdmGoodsList";       // getJrzdmGoodsList(JRZDMGoodsEntity.param)
    public static final String JXDJBY = "/user/app/open/goods/getJxdjbyGoodsList";     // getJxdjbyGoodsList(HDKGoodsEntity.param: type, order, min_id, pageSize)
    public static final String PYBY = "/user/app/open/goods/getPybyGoodsList";         // getPybyGoodsList(HDKGoodsEntity.param: cat_id, order, min_id, pageSize)

    private MallBrandEndpoints() {
    }

    static void register(Routes routes) {
        routes.add(BRANDS, (call, state) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject brand : brands(state)) {
                if (MallGoodsEndpoints.listed(state, call.str("brandcat", ""), "", false).contains(first(state, brand))) found.add(brand);
            }
            int page = call.num("min_id", 1);
            JsonArray list = new JsonArray();
            for (JsonObject brand : MallGoodsEndpoints.onePage(found, page, call.num("pageSize", 10))) list.add(brand);
            JsonObject data = new JsonObject();
            data.add("data", list);
            data.addProperty("min_id", String.valueOf(Math.max(1, page) + 1));
            return Reply.ok(data);
        });
        routes.add(BRAND_GOODS, (call, state) -> {
            for (JsonObject brand : brands(state)) {
                if (!brand.get("id").getAsString().equals(call.str("brandcat", ""))) continue;
                JsonObject data = brand.deepCopy();
                JsonArray items = new JsonArray();
                List<JsonObject> goods = new ArrayList<>();
                brand.getAsJsonArray("item").forEach(e -> goods.add(e.getAsJsonObject()));
                for (JsonObject g : MallGoodsEndpoints.onePage(goods, call.num("min_id", 1), call.num("pageSize", 10))) items.add(g);
                data.remove("item");
                data.add("items", items);
                return Reply.ok(wrapped(data));
            }
            return Reply.fail(Reply.NOT_FOUND, "no such brand");
        });
        routes.add(JRZDM, (call, state) -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : MallEndpoints.inCategory(state, "")) list.add(MallGoodsEndpoints.hdk(g));
            JsonObject data = new JsonObject();
            data.add("item_info", list);
            return Reply.ok(data);
        });
        routes.add(JXDJBY, (call, state) -> Reply.ok(wrapped(goods(state, call, call.str("type", "")))));
        routes.add(PYBY, (call, state) -> Reply.ok(wrapped(goods(state, call, call.str("cat_id", "")))));
    }

    /** The category's goods in the order asked, one page of HDK rows. */
    private static JsonArray goods(State state, Call call, String category) {
        List<JsonObject> found = MallGoodsEndpoints.listed(state, category, "", false);
        String order = call.str("order", "1");
        MallGoodsEndpoints.order(found, "2".equals(order) || "3".equals(order) ? "sales" : "4".equals(order) || "5".equals(order) ? "price" : "",
                "2".equals(order) || "4".equals(order));
        JsonArray list = new JsonArray();
        for (JsonObject g : MallGoodsEndpoints.onePage(found, call.num("min_id", 1), call.num("pageSize", 10))) list.add(MallGoodsEndpoints.hdk(g));
        return list;
    }

    /** The brands: the catalogue's goods grouped by shop and category, in the catalogue's order. */
    private static List<JsonObject> brands(State state) {
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        for (JsonObject g : MallEndpoints.inCategory(state, "")) {
            String cid = g.get("cid").getAsString();
            String key = g.get("shopName").getAsString() + "\n" + cid;
            JsonObject brand = brands.get(key);
            if (brand == null) {
                String category = cid;
                for (String[] c : MallEndpoints.CATEGORY_NAMES) if (c[0].equals(cid)) category = c[1];
                String name = g.get("shopName").getAsString() + " " + category;
                brand = new JsonObject();
                brand.addProperty("id", String.valueOf(brands.size() + 1));
                brand.addProperty("brand_id", String.valueOf(brands.size() + 1));
                brand.addProperty("brand_name", name);
                brand.addProperty("fq_brand_name", name);
                brand.addProperty("tb_brand_name", name);
                brand.addProperty("brand_logo", g.get("mainPic").getAsString());
                brand.addProperty("brandcat", cid);
                brand.addProperty("introduce", category + " goods of " + g.get("shopName").getAsString());
                brand.add("item", new JsonArray());
                brands.put(key, brand);
            }
            brand.getAsJsonArray("item").add(MallGoodsEndpoints.hdk(g));
        }
        return new ArrayList<>(brands.values());
    }

    /** The catalogue goods that a brand's first row stands for. */
    private static JsonObject first(State state, JsonObject brand) {
        return MallGoodsEndpoints.goods(state, brand.getAsJsonArray("item").get(0).getAsJsonObject().get("itemid").getAsString());
    }

    private static JsonObject wrapped(com.google.gson.JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", Reply.OK);
        answer.addProperty("message", "success");
        answer.add("data", data);
        return answer;
    }
}
