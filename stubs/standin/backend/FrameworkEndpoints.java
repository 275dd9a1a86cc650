/*
 * Part of the stand-in for the app's commerce backend: what the framework's own screens call
 * (com.frame.common.http.CommonServerApi): the clipboard search, which finds the mall catalogue's
 * goods that the copied text names (by its goods id in a link, id=, goods_id= or /id.html, or by its title)
 * and answers it in the form of the link's platform (its host: Taobao, PDD, JD, Vipshop, Suning; plain text
 * as Taobao; a link of another platform is not found), and the user's cash coupons that a goods can use. The "framework"
 * store holds each user's cash coupons (UserCopItemEntity's fields), what the app reports of its use
 * (usage), the goods pages' slideshows by platform and the withdraw page's under "withdraw" (GoodsDetailAdBean's fields; none by default) and
 * the ads that goods lists mix in, by ad type (AdEntity's fields: picPath, position, skipPlat; none by default); a test may change them
 * through store(BackendStandIn.state()).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FrameworkEndpoints {
    public static final String SEARCH_URL = "/user/app/open/goods/selectSearchUrl";               // appSearchClipbordGoods(SearchClipbordParm)
    public static final String COUPONS_FOR_GOODS = "/user/app/home/couponTask/selectCanUseCouponUser"; // cashCouponNum(CashCouponNumParams)
    public static final String DEVICE_REPORT = "/user/app/open/iosDyPathResponse";                   // userDY(UserDYParm)
    public static final String INSERT_POINT = "/user/open/buryingPoint/insertBuryingPoint";           // appSelectInsertPoint(TrackingPointRequestEntity)
    public static final String COUPON_QUERY = "/user/app/home/buryingPoint/insertQueryCoupon";         // appSelectTickerHistory(TrackingRequestEntity)
    public static final String COUPON_QUERY_UPDATE = "/user/app/home/buryingPoint/updateQueryCoupon";  // appSelectUpdateTickerHistory(TrackingUpdateRequestEntity)
    public static final String PLATFORM_SLIDESHOWS = "/user/app/open/center/selectPltTypeSlideshowList"; // appLocalLifeCapsule(GoodsDetailAdParams)
    public static final String WITHDRAW_SLIDESHOWS = "/user/app/home/center/selectNewExtractSlideshowList"; // appDrawCashAd(RequestParams)
    public static final String ADS = "/user/app/open/recommend/selectRecommendList";                    // selectAdListByType(ShopUIEntity.AdListParm)
    private static final Pattern GOODS_ID = Pattern.compile("[?&](?:goods_)?id=([A-Za-z0-9_-]+)|/(\\d+)\\.html");
    private static final Pattern LINK_HOST = Pattern.compile("https?://([A-Za-z0-9.-]+)");
    /** a link's host (itself or its domain) and the platform whose goods it names */
    private static final String[][] PLATFORM_HOSTS = {{"taobao.com", "TAOBAO"}, {"tmall.com", "TAOBAO"}, {"tb.cn", "TAOBAO"},
            {"yangkeduo.com", "PDD"}, {"pinduoduo.com", "PDD"}, {"jd.com", "JD"}, {"vip.com", "WPH"}, {"suning.com", "SN"}};

    public static final class Store {
        /** userId to the user's cash coupons */
        public final Map<String, JsonArray> coupons = new HashMap<>();
        /** the devices' reports (UserDYParm: muid, anroidid, userType, sourceType, appType), oldest first */
        public final JsonArray deviceReports = new JsonArray();
        /** what the app reports of its use (the app's start by channel and invite code; the coupons looked up), oldest first: path and the fields sent */
        public final JsonArray usage = new JsonArray();
        /** pltType to the goods pages' slideshow of that platform */
        public final Map<String, JsonArray> slideshows = new HashMap<>();
        /** ad type to the ads that the goods lists of that type mix in */
        public final Map<String, JsonArray> ads = new HashMap<>();
    }

    public static Store store(State state) {
        return state.part("framework", Store::new);
    }

    public static void register(Routes routes) {
        routes.add(SEARCH_URL, (call, state) -> {
            String text = call.str("content", ""), type = "TAOBAO";
            Matcher link = LINK_HOST.matcher(text);
            if (link.find()) {
                String host = "." + link.group(1).toLowerCase(java.util.Locale.ROOT);
                type = null;
                for (String[] p : PLATFORM_HOSTS) if (host.endsWith("." + p[0])) type = p[1];
            }
            JsonObject goods = type == null ? null : copiedGoods(state, text);
            if (goods == null) return Reply.fail(Reply.NOT_FOUND, "No goods found for this text");
            JsonObject data = new JsonObject();
            data.addProperty("type", type);
            data.add("data", platformForm(type, goods));
            return Reply.ok(data);
        });
        routes.add(DEVICE_REPORT, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                store.deviceReports.add(call.params.deepCopy());
            }
            return Reply.ok(null);
        });
        for (String path : new String[]{INSERT_POINT, COUPON_QUERY, COUPON_QUERY_UPDATE}) {
            routes.add(path, (call, state) -> {
                JsonObject report = call.params.deepCopy();
                report.addProperty("path", path);
                if (call.userId() != null) report.addProperty("userId", call.userId());
                Store store = store(state);
                synchronized (store) {
                    store.usage.add(report);
                }
                return Reply.ok(null);
            });
        }
        routes.add(WITHDRAW_SLIDESHOWS, (call, state) ->
                Reply.ok(store(state).slideshows.getOrDefault("withdraw", new JsonArray()).deepCopy()));
        routes.add(PLATFORM_SLIDESHOWS, (call, state) ->
                Reply.ok(store(state).slideshows.getOrDefault(call.str("pltType", ""), new JsonArray()).deepCopy()));
        routes.add(ADS, (call, state) ->
                Reply.ok(store(state).ads.getOrDefault(call.str("type", ""), new JsonArray()).deepCopy()));
        routes.add(COUPONS_FOR_GOODS, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            long pay = fen(call.str("realPayMoney", "0"));
            String platform = call.str("pltType", "");
            JsonArray usable = new JsonArray();
            for (JsonElement e : store(state).coupons.getOrDefault(call.userId(), new JsonArray())) {
                JsonObject coupon = e.getAsJsonObject();
                String couponPlatform = coupon.has("platform") ? coupon.get("platform").getAsString() : "";
                boolean platformFits = couponPlatform.isEmpty() || couponPlatform.equals(platform);
                if (platformFits && fen(coupon.get("useCondition").getAsString()) <= pay) usable.add(coupon);
            }
            return Reply.ok(usable);
        });
    }

    /** The catalogue's goods that the text names by its id in a link, else the one whose title (the longest) it holds; null if none. */
    static JsonObject copiedGoods(State state, String text) {
        Matcher m = GOODS_ID.matcher(text);
        JsonObject found = m.find() ? MallGoodsEndpoints.goods(state, m.group(1) != null ? m.group(1) : m.group(2)) : null;
        if (found == null) {
            String lower = text.toLowerCase(java.util.Locale.ROOT);
            for (JsonObject g : MallEndpoints.matching(state, "")) {
                String title = g.get("title").getAsString().toLowerCase(java.util.Locale.ROOT);
                if (lower.contains(title) && (found == null || title.length() > found.get("title").getAsString().length())) found = g;
            }
        }
        if (found == null) return null;
        JsonObject goods = found.deepCopy();
        goods.remove("lists");
        return goods;
    }

    /** A catalogue goods in the form the clipboard search answers for its platform (SearchClipbordResultEntity's data). */
    private static JsonObject platformForm(String type, JsonObject goods) {
        JsonObject form = new JsonObject();
        switch (type) {
            case "PDD":
                JsonArray details = new JsonArray();
                details.add(MallGoodsEndpoints.pdd(goods));
                JsonObject response = new JsonObject();
                response.add("goods_details", details);
                form.add("goods_detail_response", response);
                return form;
            case "JD": return MallGoodsEndpoints.jd(goods);
            case "WPH": return MallGoodsEndpoints.wph(goods);
            case "SN":
                form.add("data", MallGoodsEndpoints.sn(goods));
                return form;
            default: return goods;
        }
    }

    private static long fen(String amount) {
        try {
            return Math.round(Double.parseDouble(amount.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
