/*
 * Part of the stand-in for the app's commerce backend: the mall's local life (com.app.mall.http.MallApiService,
 * /user/app/open/life/... and /user/app/open/mt/...). It holds group deals of shops (LocalLifeSecEntity's
 * fields: dealBaseInfo, shopInfo, couponInfo, plus the shop's city, cat0Id, districtId, regionId and
 * place), each city's areas (LocalLifeNearbyEntity's fields), the second-level categories of each
 * category, flash-sale sessions (LocalLifeEntity's fields) with their shops, and take-away shops
 * (LocalLifeSecItemEntity's fields, by materialId or any of materialIds). The deal search answers the deals that match what
 * the app sent (city, category, keyword, shops, area, radius), each shop's deals together, ordered by
 * sortType (1: nearest shop first, any other: lowest price first), a page at a time. Distances are
 * figured from the lat and lng the app sends. Prices are in fen. Where the app reads data as text
 * (data.toString()), data is the JSON as a string.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MallLocalEndpoints {
    public static final String BANNERS = "/user/app/open/life/selectLocalLifeSlideshowList";     // appLocalLifeBanner
    public static final String CAPSULES = "/user/app/open/life/selectLocalLifeCapsuleList";      // appLocalLifeCapsule
    public static final String NAVS = "/user/app/open/life/selectLocalLifeNavigationList";       // appLocalLifeNav
    public static final String CATEGORIES = "/user/app/open/mt/selectCityCategories";            // appLocalLifeCate(LocalLifeCateParam)
    public static final String DEALS = "/user/app/open/mt/selectSearchDeals";                    // appLocalLifeSecSkillLists(LocalLifeListParam)
    public static final String REGIONS = "/user/app/open/mt/selectMtRegions";                    // appLocalLifeRegions(LocalLifeSecParam)
    public static final String SECKILL_SHOPS = "/user/app/open/mt/selectSeckillList";            // appLocalLifeSecSkillList(LocalLifeSecListParam)
    public static final String SECKILL_SESSIONS = "/user/app/open/mt/selectSeckillShowinfo";     // appLocalLifeSecSkillInfo(LocalLifeSecParam)
    public static final String TAKE_AWAY = "/user/app/open/goods/selectTBKMaterialOptional";     // appLocalLifeTakeAway(LocalLifeListParam)

    public static final class Store {
        /** group deals, one record a deal (a shop's deals may be several records) */
        public final JsonArray deals = new JsonArray();
        /** city to its areas: {id, name, data: [{id, name}]} */
        public final Map<String, JsonArray> regions = new LinkedHashMap<>();
        /** cat0Id to its second-level categories: {id, name} */
        public final Map<String, JsonArray> categories = new LinkedHashMap<>();
        /** flash-sale sessions: {showId, name, city, startTime, endTime} */
        public final JsonArray sessions = new JsonArray();
        /** showId to the session's shops (LocalLifeSecEntity with seckillShopDealInfoVO) */
        public final Map<String, JsonArray> sessionShops = new LinkedHashMap<>();
        /** take-away goods: LocalLifeSecItemEntity's fields and their materialId */
        public final JsonArray takeAway = new JsonArray();
        public final JsonArray banners = new JsonArray();
        public final JsonArray capsules = new JsonArray();
        public final JsonArray navs = new JsonArray();

        Store() {
            deals.add(deal("bj1", "老北京涮肉", "北京市", "226", "d1", "r1", 39.9087, 116.3975, "双人涮肉套餐", 15800, 19800));
            deals.add(deal("bj1", "老北京涮肉", "北京市", "226", "d1", "r1", 39.9087, 116.3975, "100元代金券", 8800, 10000));
            deals.add(deal("bj2", "胡同咖啡", "北京市", "226", "d2", "r2", 39.9420, 116.4170, "拿铁一杯", 1900, 3200));
            deals.add(deal("sh1", "外滩小笼", "上海市", "226", "d3", "r3", 31.2400, 121.4900, "小笼包一笼", 2500, 3000));
            JsonArray beijing = new JsonArray();
            beijing.add(area("d1", "东城区", "r1", "王府井"));
            beijing.add(area("d2", "西城区", "r2", "什刹海"));
            regions.put("北京市", beijing);
            JsonArray food = new JsonArray();
            JsonObject hotPot = new JsonObject();
            hotPot.addProperty("id", "17");
            hotPot.addProperty("name", "火锅");
            food.add(hotPot);
            categories.put("226", food);
            // take-away shops: each under its category's material id and under 全部 (40786)
            takeAway.add(takeAway("40787", "川味麻辣香锅", 650, "1680", "2000", "300", "30"));
            takeAway.add(takeAway("40788", "老街煎饼果子", 420, "2310", "1000", "0", "20"));
            takeAway.add(takeAway("40789", "甜心提拉米苏", 1300, "560", "2500", "400", "40"));
            // a flash sale running in Shanghai for the next two hours, with its shop
            JsonObject session = new JsonObject();
            session.addProperty("showId", "sh-lunch");
            session.addProperty("name", "午市秒杀");
            session.addProperty("city", "上海市");
            session.addProperty("startTime", System.currentTimeMillis() - 3600_000L);
            session.addProperty("endTime", System.currentTimeMillis() + 2 * 3600_000L);
            sessions.add(session);
            JsonObject poi = new JsonObject();
            poi.add("shopInfo", deals.get(3).getAsJsonObject().getAsJsonObject("shopInfo").deepCopy());
            poi.add("dealBaseInfo", deals.get(3).getAsJsonObject().getAsJsonObject("dealBaseInfo").deepCopy());
            JsonArray shops = new JsonArray();
            shops.add(poi);
            sessionShops.put("sh-lunch", shops);
        }
    }

    private MallLocalEndpoints() {
    }

    public static Store store(State state) {
        return state.part("mallLocal", Store::new);
    }

    /** One group deal of a shop at (lat, lng); prices in fen. */
    public static JsonObject deal(String shopId, String shopName, String city, String cat0Id, String districtId,
                                  String regionId, double lat, double lng, String title, long finalPrice, long marketPrice) {
        JsonObject record = new JsonObject();
        record.addProperty("city", city);
        record.addProperty("cat0Id", cat0Id);
        record.addProperty("districtId", districtId);
        record.addProperty("regionId", regionId);
        record.addProperty("lat", lat);
        record.addProperty("lng", lng);
        JsonObject deal = new JsonObject();
        deal.addProperty("dealTitle", title);
        deal.addProperty("finalPrice", String.valueOf(finalPrice));
        deal.addProperty("marketPrice", String.valueOf(marketPrice));
        deal.addProperty("dealType", 1);
        record.add("dealBaseInfo", deal);
        JsonObject shop = new JsonObject();
        shop.addProperty("shopId", shopId);
        shop.addProperty("shopName", shopName);
        shop.addProperty("address", city + shopName);
        // the shop's category, which its page shows (the 到店 tab's: 226 美食)
        shop.addProperty("cateName", "226".equals(cat0Id) ? "美食" : "");
        record.add("shopInfo", shop);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("commissionRatio", "5");
        record.add("couponInfo", coupon);
        return record;
    }

    /** A take-away shop (LocalLifeSecItemEntity's fields); fees in fen, distance in metres. */
    private static JsonObject takeAway(String materialId, String shop, int metres, String monthly, String minPrice,
                                       String fee, String minutes) {
        JsonObject item = new JsonObject();
        JsonArray materials = new JsonArray();
        materials.add("40786");
        materials.add(materialId);
        item.add("materialIds", materials);
        item.addProperty("usable_shop_name", shop);
        item.addProperty("title", shop);
        item.addProperty("pict_url", "");
        item.addProperty("distance", String.valueOf(metres));
        item.addProperty("volume", monthly);
        item.addProperty("commission_rate", "500");
        item.addProperty("url", "https://waimai.example.com/shop/" + materialId);
        JsonObject extend = new JsonObject();
        extend.addProperty("user_rating", "4.8");
        extend.addProperty("delivery_min_price", minPrice);
        extend.addProperty("delivery_fee", fee);
        extend.addProperty("delivery_type", "1");
        extend.addProperty("order_lead_time", minutes);
        JsonArray tags = new JsonArray();
        for (String tag : new String[]{"满30减5", "新客立减3", "免配送费", "折扣商品"}) tags.add(tag);
        JsonObject saleTags = new JsonObject();
        saleTags.add("string", tags);
        extend.add("sale_tags", saleTags);
        item.add("localization_extend", extend);
        return item;
    }

    private static JsonObject area(String districtId, String district, String regionId, String region) {
        JsonObject o = new JsonObject();
        o.addProperty("id", districtId);
        o.addProperty("name", district);
        JsonArray data = new JsonArray();
        JsonObject r = new JsonObject();
        r.addProperty("id", regionId);
        r.addProperty("name", region);
        data.add(r);
        o.add("data", data);
        return o;
    }

    public static void register(Routes routes) {
        routes.add(BANNERS, (call, state) -> Reply.ok(copy(state, store(state).banners)));
        routes.add(CAPSULES, (call, state) -> Reply.ok(copy(state, store(state).capsules)));
        routes.add(NAVS, (call, state) -> Reply.ok(copy(state, store(state).navs)));
        routes.add(CATEGORIES, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                JsonArray list = store.categories.get(call.str("cat0Id", ""));
                return Reply.ok(text(list == null ? new JsonArray() : list));
            }
        });
        routes.add(REGIONS, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                JsonArray list = store.regions.get(call.str("cityName", ""));
                return Reply.ok(text(list == null ? new JsonArray() : list));
            }
        });
        routes.add(SECKILL_SESSIONS, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.sessions) {
                    if (call.str("cityName", "").equals(str(e.getAsJsonObject(), "city"))) list.add(e);
                }
                return Reply.ok(text(list));
            }
        });
        routes.add(SECKILL_SHOPS, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                JsonArray shops = store.sessionShops.get(call.str("showId", ""));
                JsonObject page = new JsonObject();
                page.add("poiList", shops == null ? new JsonArray() : shops.deepCopy());
                return Reply.ok(text(page));
            }
        });
        routes.add(DEALS, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                return Reply.ok(text(searchDeals(call, store)));
            }
        });
        routes.add(TAKE_AWAY, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                String materialId = call.str("materialId", "");
                List<JsonElement> found = new ArrayList<>();
                for (JsonElement e : store.takeAway) {
                    JsonObject item = e.getAsJsonObject();
                    boolean listed = item.has("materialIds") && item.getAsJsonArray("materialIds").contains(new JsonPrimitive(materialId));
                    if (materialId.isEmpty() || listed || materialId.equals(str(item, "materialId"))) found.add(e);
                }
                int page = call.num("pageIndex", 1);
                int size = call.num("pageSize", 40);
                JsonArray items = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) items.add(found.get(i));
                JsonObject lists = new JsonObject();
                lists.add("map_data", items);
                JsonObject data = new JsonObject();
                data.add("result_list", lists);
                data.addProperty("page_result_key", "page" + (page + 1));
                return Reply.ok(data);
            }
        });
    }

    /** The deals matching the request, a shop's deals together, ordered by sortType, one page. */
    private static JsonObject searchDeals(Call call, Store store) {
        String city = call.str("cityName", "");
        String cat0Id = call.str("cat0Id", "");
        String keyWords = call.str("keyWords", "");
        String shopIds = call.str("shopIds", "");
        String districtId = call.str("districtId", "");
        String regionId = call.str("regionId", "");
        double radius = parse(call.str("radii", ""), -1);
        double lat = parse(call.str("lat", call.str("latitude", "")), Double.NaN);
        double lng = parse(call.str("lng", call.str("longitude", "")), Double.NaN);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.deals) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            JsonObject shop = record.getAsJsonObject("shopInfo");
            String shopId = str(shop, "shopId");
            if (!shopIds.isEmpty() && !("," + shopIds + ",").contains("," + shopId + ",")) continue;
            if (shopIds.isEmpty() && !city.isEmpty() && !city.equals(str(record, "city"))) continue;
            if (!cat0Id.isEmpty() && !cat0Id.equals(str(record, "cat0Id"))) continue;
            if (!districtId.isEmpty() && !districtId.equals(str(record, "districtId"))) continue;
            if (!regionId.isEmpty() && !regionId.equals(str(record, "regionId"))) continue;
            if (!keyWords.isEmpty() && !str(shop, "shopName").contains(keyWords)
                    && !str(record.getAsJsonObject("dealBaseInfo"), "dealTitle").contains(keyWords)) continue;
            double meters = Double.isNaN(lat) || Double.isNaN(lng) ? Double.NaN
                    : distance(lat, lng, record.get("lat").getAsDouble(), record.get("lng").getAsDouble());
            if (radius > 0 && !(meters <= radius)) continue;
            if (!Double.isNaN(meters)) {
                shop.addProperty("distance", String.valueOf(Math.round(meters)));
                shop.addProperty("distanceToShow", meters < 1000 ? Math.round(meters) + "m"
                        : String.format(Locale.ROOT, "%.1fkm", meters / 1000));
            }
            found.add(record);
        }
        // each shop's key: its distance (sortType 1) or its lowest deal price (any other sortType)
        boolean nearest = "1".equals(call.str("sortType", "1"));
        Map<String, Double> keys = new LinkedHashMap<>();
        for (JsonObject record : found) {
            String shopId = str(record.getAsJsonObject("shopInfo"), "shopId");
            double key = nearest ? parse(str(record.getAsJsonObject("shopInfo"), "distance"), Double.MAX_VALUE)
                    : parse(str(record.getAsJsonObject("dealBaseInfo"), "finalPrice"), Double.MAX_VALUE);
            keys.merge(shopId, key, Math::min);
        }
        List<String> order = new ArrayList<>(keys.keySet());
        found.sort(Comparator.comparing((JsonObject r) -> keys.get(str(r.getAsJsonObject("shopInfo"), "shopId")))
                .thenComparing(r -> order.indexOf(str(r.getAsJsonObject("shopInfo"), "shopId"))));
        int page = call.num("pageIndex", 1);
        int size = call.num("pageSize", 40);
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) records.add(found.get(i));
        JsonObject data = new JsonObject();
        data.add("records", records);
        return data;
    }

    /** Meters between two places on the earth. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonElement copy(State state, JsonArray list) {
        Store store = store(state);
        synchronized (store) {
            return list.deepCopy();
        }
    }

    private static JsonPrimitive text(JsonElement json) {
        return new JsonPrimitive(json.toString());
    }

    private static double parse(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
