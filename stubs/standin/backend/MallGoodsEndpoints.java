/*
 * Part of the stand-in for the app's commerce backend: the mall's goods pages (com.app.mall.http.MallApiService):
 * a goods' detail, its price history and the goods like it (a page at a time, by pageIndex), taken from the mall's catalogue (MallEndpoints.store);
 * the link converted for the signed-in user; the user's collection (collect toggles a goods in and out); the
 * count of the user's shares (the share task).
 * The replies take the field names of the app's entities (DtkGoodsDetailEntity, DtkGoodsEntity, DtkPriceHistoryBean).
 * The other platforms' pages are answered from the same catalogue in their own entities' field names: HDK (a Taobao
 * goods source: HdkGoodsEntity, commission tkmoney = price after coupon x rate), JD (JdGoodsEntity: priceInfo,
 * couponInfo, commissionInfo, its link by the goods' JD page address), PDD (PddGoodsEntity, prices in fen, the rate in
 * thousandths), WPH (WphGoodsEntity as a JSON string: vipPrice after the discount, marketPrice), SN (SnGoodsEntity,
 * goods named "commodityCode-supplierCode" as the lists hand them on, the commodity code being the catalogue's goodsId).
 * The platforms' list pages (JD by cid1, PDD by cat_id, Vipshop by jxCode, Suning by categoryId or eliteId, and
 * each one's keyword search) are the catalogue's goods of that category, filtered, sorted and paged as the request
 * asks, in the same entities. The PDD authorisation (备案) answers PDD's page for the user, which the stand-in serves.
 * Every link carries the signed-in user's id, so the order is theirs.
 * The collection (store "mallGoods", Store.collections) is keyed by userId, then "merchantType:goodsId" (merchantType
 * as the page sends it: TAOBAO, HDK, JD, PDD, WPH, SN), each entry goodsId, merchantType, createTime, title, actualPrice.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers handlers that answer the mall's goods requests from the catalogue held by
 * MallEndpoints. The detail, link and price handlers find a goods with goods(), a linear scan that
 * matches goodsId as a string. When the id is null or matches nothing, they fail with NO_GOODS;
 * otherwise they reshape the goods into the requesting platform's field names. The list handlers
 * run listed, then order, then onePage. listed treats an empty or unknown category as the whole
 * catalogue, matches titles case-insensitively and can keep only goods with a coupon. order sorts
 * that list in place. onePage raises page and size to at least 1 and gives an empty page past the
 * end. Collections, authorisations and task counts live in the one Store from state.part, and
 * every read or change of them is made while holding that Store's lock.
 */
public final class MallGoodsEndpoints {
    public static final String DTK_DETAIL = "/user/app/open/goods/selectDtkGoodsDetails";        // selectDtkGoodsDetails(DtkGoodsDetailEntity.param)
    public static final String LIKE_LIST = "/user/app/open/goods/selectTBOptimusMaterial";        // getTBkCnxhGoodsList(DtkGoodsParam)
    public static final String PRICE_TREND = "/user/app/open/goods/selectDTKPriceTrend";          // appDtkPriceHistory(DtkPriceHistoryEntity)
    public static final String PRIVILEGE_LINK = "/user/app/home/goods/selectDtkPrivilegeLink";    // selectDtkPrivilegeLink(DtkGoodsParam)
    public static final String COLLECT = "/user/app/home/goodsCollect/insertGoodsCollectNew";     // insertGoodsCollectNew(MallCollectEntity.param)
    public static final String IS_COLLECTED = "/user/app/home/goodsCollect/selectWhetherCollect"; // selectWhetherCollect(MallCollectEntity.param)
    public static final String CHECK_TB_AUTH = "/user/app/home/goods/checkTbAuthorize";           // checkTbAuthorize(DtkGoodsDetailEntity.param)
    public static final String TB_AUTH_URL = "/user/app/home/selectVeAuthorizeUrl";                // selectVeAuthorizeUrl(DtkGoodsDetailEntity.param)
    public static final String TB_AUTHORIZE = "/oauth/taobao/authorize";                          // Taobao's authorisation, where the user consents (state: the userId)
    public static final String PDD_AUTH = "/user/app/home/authority/selectPddOauthMemberAuthority"; // selectPddOauthMemberAuthority(PddGoodsEntity.param)
    public static final String PDD_AUTHORIZE = "/oauth/pdd/authority";                              // PDD's authorisation (备案) page, where the user records (pid: the userId)
    public static final String SHARE_TASK = "/user/app/home/task/updateTaskJoinTimes";            // updateTaskTimes(TaskParm)
    public static final String HDK_DETAIL = "/user/app/open/goods/selectHDKGoodsDetail";           // selectHdkGoodsDetails(DtkGoodsDetailEntity.param)
    public static final String JD_GOODS = "/user/app/open/goods/selectJdGoodsListPage";            // selectJdGoodsListPage(JdGoodsEntity.param)
    public static final String JD_INFO = "/user/app/open/goods/selectJdGoodsInfo";                 // selectJdGoodsInfo(JdGoodsEntity.param)
    public static final String JD_LINK = "/user/app/home/goods/selectJdOutUrl";                    // selectJdOutUrl(JdGoodsEntity.param)
    public static final String PDD_DETAIL = "/user/app/open/goods/selectPddGoodsDetail";           // selectPddGoodsDetail(PddGoodsEntity.param)
    public static final String PDD_DETAIL_FOR_CHAT = "/user/app/open/locality/selectPddGoodsDetail"; // the chat's selectPddGoodsDetail(PddGoodsEntity.param)
    public static final String PDD_LINK = "/user/app/home/goods/selectPddOutUrl";                  // selectPddOutUrl(PddGoodsEntity.param)
    public static final String WPH_DETAIL = "/user/app/open/vop/selectByGoodsIdsWithOauth";        // selectByGoodsIdsWithOauth(WphGoodsEntity.param)
    public static final String WPH_LINK = "/user/app/home/vop/selectGenByGoodsIdWithOauth";        // selectGenByGoodsIdWithOauth(WphGoodsEntity.param)
    public static final String SN_DETAIL = "/user/app/open/suning/commoditydetailQuery";           // commoditydetailQuery(SnGoodsEntity.param)
    public static final String SN_LINK = "/user/app/home/suning/storepromotionurlQuery";           // storepromotionurlQuery(SnGoodsEntity.param)
    public static final String PDD_AUTH_LINK = "/user/app/home/authority/addPddGenerateRecords";   // addPddGenerateRecords(PddGoodsEntity.param)
    public static final String PDD_LIST = "/user/app/open/goods/selectPddGoodsListPage";          // selectPddGoodsListPage(PddGoodsEntity.param)
    public static final String WPH_LIST = "/user/app/open/vop/vipGoodsList";                       // vipGoodsList(WphGoodsEntity.param)
    public static final String WPH_SEARCH = "/user/app/open/vop/queryWithOauth";                   // queryWithOauth(WphGoodsEntity.param)
    public static final String SN_CATEGORY_LIST = "/user/app/open/suning/inverstmentCommodityQuery"; // inverstmentCommodityQuery(SnGoodsEntity.param)
    public static final String SN_RECOMMENDED = "/user/app/open/suning/selectRecommendCommodityQuery"; // selectRecommendCommodityQuery(SnGoodsEntity.param)
    public static final String SN_SEARCH = "/user/app/open/suning/searchCommodityQuery";            // searchCommodityQuery(SnGoodsEntity.param)
    public static final String JD_PRICE_TREND = "/user/app/open/goods/selectDTKHistoryPriceRecords"; // appJdPriceHistory(JdPriceHistoryEntity)

    static final String NO_GOODS = "1001";
    static final String NOT_AUTHORIZED = "1002";
    static final String DAY = "86400000";

    /** The goods pages' store: each user's collection and share count. */
    public static final class Store {
        /** userId to its collection, keyed "merchantType:goodsId", in the order collected */
        public final Map<String, LinkedHashMap<String, JsonObject>> collections = new HashMap<>();
        /** users who have authorised the app on Taobao (Alimama) and on PDD */
        public final java.util.Set<String> tbAuthorized = new java.util.HashSet<>();
        public final java.util.Set<String> pddAuthorized = new java.util.HashSet<>();
        /** userId to how many times the share task was counted, by taskCode */
        public final Map<String, Map<String, Integer>> taskTimes = new HashMap<>();
    }

    private MallGoodsEndpoints() {
    }

    public static Store store(State state) {
        return state.part("mallGoods", Store::new);
    }

    static void register(Routes routes) {
        routes.add(DTK_DETAIL, (call, state) -> {
            JsonObject g = goods(state, call.str("goodsId", null));
            return g == null ? Reply.fail(NO_GOODS, "商品已下架") : Reply.ok(detail(g));
        });
        routes.add(LIKE_LIST, (call, state) -> {
            String id = call.str("goodsId", null);
            java.util.List<JsonObject> others = new java.util.ArrayList<>();
            for (JsonElement e : MallEndpoints.store(state).goods) {
                if (!e.getAsJsonObject().get("goodsId").getAsString().equals(id)) others.add(e.getAsJsonObject());
            }
            // one page of them (pageIndex, pageSize): a page past the end is empty
            JsonArray like = new JsonArray();
            for (JsonObject g : onePage(others, call.num("pageIndex", 1), call.num("pageSize", 6))) {
                JsonObject item = g.deepCopy();
                item.remove("lists");
                like.add(item);
            }
            JsonObject list = new JsonObject();
            list.add("map_data", like);
            JsonObject data = new JsonObject();
            data.add("result_list", list);
            return Reply.ok(data);
        });
        routes.add(PRICE_TREND, (call, state) -> {
            JsonObject g = goods(state, call.str("goodsId", call.str("id", null)));
            if (g == null) return Reply.fail(NO_GOODS, "商品已下架");
            return Reply.ok(history(g));
        });
        routes.add(PRIVILEGE_LINK, (call, state) -> {
            JsonObject g = goods(state, call.str("goodsId", null));
            if (g == null) return Reply.fail(NO_GOODS, "商品已下架");
            String id = g.get("goodsId").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("goodsId", id);
            data.addProperty("itemUrl", link(id, call.userId()));
            data.addProperty("couponClickUrl", link(id, call.userId()) + "&coupon=1");
            data.addProperty("shortUrl", "");
            data.addProperty("longTpwd", "(" + Long.toString(Long.parseLong(id) * 31 + Long.parseLong(call.userId()), 36).toUpperCase() + ")");
            data.addProperty("maxCommissionRate", g.get("commissionRate").getAsString());
            data.addProperty("minCommissionRate", g.get("commissionRate").getAsString());
            return Reply.ok(data);
        });
        routes.add(IS_COLLECTED, (call, state) -> {
            Map<String, JsonObject> mine = collection(state, call.userId());
            synchronized (store(state)) {
                return Reply.ok(new JsonPrimitive(mine.containsKey(key(call)) ? "1" : "0"));
            }
        });
        routes.add(COLLECT, (call, state) -> {
            String goodsId = call.str("goodsId", null);
            if (goodsId == null || goodsId.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "商品不存在");
            Map<String, JsonObject> mine = collection(state, call.userId());
            synchronized (store(state)) {
                if (mine.remove(key(call)) == null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("goodsId", goodsId);
                    item.addProperty("merchantType", call.str("merchantType", ""));
                    item.addProperty("createTime", State.now());
                    JsonObject g = goods(state, goodsId);
                    if (g != null) {
                        item.addProperty("title", g.get("title").getAsString());
                        item.addProperty("actualPrice", g.get("actualPrice").getAsString());
                    }
                    mine.put(key(call), item);
                }
            }
            return Reply.ok(null);
        });
        routes.add(CHECK_TB_AUTH, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                return store.tbAuthorized.contains(call.userId()) ? Reply.ok(new JsonObject())
                        : Reply.fail(NOT_AUTHORIZED, "请先淘宝授权");
            }
        });
        routes.add(TB_AUTH_URL, (call, state) -> Reply.ok(new JsonPrimitive(
                BackendStandIn.baseUrl() + TB_AUTHORIZE.substring(1) + "?response_type=code&view=wap&state=" + call.userId())));
        // Any visit records the state parameter as an authorised user at once: there is no
        // sign-in, no consent step and no code in the reply. A real OAuth 2.0 authorisation
        // request with response_type=code shows the user a consent page and then redirects back
        // with a code.
        routes.add(TB_AUTHORIZE, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                store.tbAuthorized.add(call.str("state", ""));
            }
            return Reply.ok(null);
        });
        routes.add(PDD_AUTH, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                return Reply.ok(new JsonPrimitive(store.pddAuthorized.contains(call.userId())));
            }
        });
        // the PDD authorisation (备案) page for the user: PDD's page of the stand-in, which records the user when visited
        routes.add(PDD_AUTH_LINK, (call, state) -> {
            String url = BackendStandIn.baseUrl() + PDD_AUTHORIZE.substring(1) + "?type=authority&pid=" + call.userId();
            JsonObject link = new JsonObject();
            link.addProperty("url", url);
            link.addProperty("mobile_url", url);
            JsonArray urls = new JsonArray();
            urls.add(link);
            JsonObject response = new JsonObject();
            response.add("url_list", urls);
            JsonObject data = new JsonObject();
            data.add("rp_promotion_url_generate_response", response);
            return Reply.ok(data);
        });
        // Any visit records the pid parameter as a user who has completed the PDD authorisation,
        // without the user taking any step on a real PDD page.
        routes.add(PDD_AUTHORIZE, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                store.pddAuthorized.add(call.str("pid", ""));
            }
            return Reply.ok(null);
        });
        routes.add(HDK_DETAIL, (call, state) -> {
            JsonObject g = goods(state, call.str("itemid", null));
            if (g == null) return Reply.fail(NO_GOODS, "商品已下架");
            JsonObject data = new JsonObject();
            data.add("data", hdk(g));
            return Reply.ok(data);
        });
        // JD goods: those the skuIds name, or else a list page of the catalogue (cid1, keyword, isCoupon,
        // sortName inOrderCount30Days or price, sort asc or desc)
        routes.add(JD_GOODS, (call, state) -> {
            JsonArray list = new JsonArray();
            int total;
            if (!call.str("skuIds", "").isEmpty()) {
                for (String id : call.str("skuIds", "").split(",")) {
                    JsonObject g = goods(state, id.trim());
                    if (g != null) list.add(jd(g));
                }
                total = list.size();
            } else {
                MallEndpoints.searched(call, state, call.str("keyword", ""));
                java.util.List<JsonObject> found = listed(state, call.str("cid1", ""), call.str("keyword", ""), "1".equals(call.str("isCoupon", "")));
                order(found, "price".equals(call.str("sortName", "")) ? "price" : "inOrderCount30Days".equals(call.str("sortName", "")) ? "sales" : "",
                        "asc".equals(call.str("sort", "")));
                for (JsonObject g : onePage(found, call.num("pageIndex", 1), call.num("pageSize", 10))) list.add(jd(g));
                total = found.size();
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", String.valueOf(total));
            page.add("data", list);
            return Reply.ok(page);
        });
        // PDD goods: a list page of the catalogue (cat_id, keyword, with_coupon; sort_type 3/4 price up/down,
        // 5/6 sales up/down), answered as PDD's goods search; list_id names the search for the next pages
        routes.add(PDD_LIST, (call, state) -> {
            MallEndpoints.searched(call, state, call.str("keyword", ""));
            java.util.List<JsonObject> found = listed(state, call.str("cat_id", ""), call.str("keyword", ""), "true".equals(call.str("with_coupon", "")));
            String sort = call.str("sort_type", "0");
            order(found, "3".equals(sort) || "4".equals(sort) ? "price" : "5".equals(sort) || "6".equals(sort) ? "sales" : "",
                    "3".equals(sort) || "5".equals(sort));
            JsonArray list = new JsonArray();
            for (JsonObject g : onePage(found, call.num("pageIndex", 1), call.num("pageSize", 10))) list.add(pdd(g));
            JsonObject search = new JsonObject();
            search.add("goods_list", list);
            search.addProperty("total_count", found.size());
            search.addProperty("list_id", call.str("list_id", "list-" + call.str("cat_id", "") + "-" + call.str("keyword", "")));
            JsonObject data = new JsonObject();
            data.add("goods_search_response", search);
            return Reply.ok(data);
        });
        // Vipshop goods: a category's (jxCode) list page as a JSON text, and the keyword search
        // (fieldName SALES or PRICE, order 0 up, 1 down)
        routes.add(WPH_LIST, (call, state) -> {
            java.util.List<JsonObject> found = listed(state, call.str("jxCode", ""), "", false);
            JsonArray list = new JsonArray();
            for (JsonObject g : onePage(found, call.num("page", 1), call.num("pageSize", 20))) list.add(wph(g));
            JsonObject data = new JsonObject();
            data.add("goodsInfoList", list);
            data.addProperty("total", found.size());
            return Reply.ok(new JsonPrimitive(data.toString()));
        });
        routes.add(WPH_SEARCH, (call, state) -> {
            MallEndpoints.searched(call, state, call.str("keyword", ""));
            java.util.List<JsonObject> found = listed(state, "", call.str("keyword", ""), false);
            order(found, call.str("fieldName", "").toLowerCase(java.util.Locale.ROOT), "0".equals(call.str("order", "")));
            JsonArray list = new JsonArray();
            for (JsonObject g : onePage(found, call.num("page", 1), call.num("pageSize", 20))) list.add(wph(g));
            JsonObject data = new JsonObject();
            data.add("goodsInfoList", list);
            data.addProperty("total", found.size());
            return Reply.ok(data);
        });
        // Suning goods: a category's (categoryId) or a recommendation's (eliteId) list page as a JSON text,
        // and the keyword search (coupon 1: with a coupon only; sortType 2 sales, 3/4 price down/up)
        routes.add(SN_CATEGORY_LIST, (call, state) -> Reply.ok(new JsonPrimitive(snPage(state, call, call.str("categoryId", "")).toString())));
        routes.add(SN_RECOMMENDED, (call, state) -> Reply.ok(new JsonPrimitive(snPage(state, call, call.str("eliteId", "")).toString())));
        routes.add(SN_SEARCH, (call, state) -> {
            MallEndpoints.searched(call, state, call.str("keyword", ""));
            java.util.List<JsonObject> found = listed(state, "", call.str("keyword", ""), "1".equals(call.str("coupon", "")));
            String sort = call.str("sortType", "1");
            order(found, "2".equals(sort) ? "sales" : "3".equals(sort) || "4".equals(sort) ? "price" : "", "4".equals(sort));
            JsonArray list = new JsonArray();
            for (JsonObject g : onePage(found, call.num("pageIndex", 1), call.num("pageSize", 10))) list.add(snRow(g));
            JsonObject data = new JsonObject();
            data.add("querySearchcommodity", list);
            return Reply.ok(data);
        });
        routes.add(JD_INFO, (call, state) -> {
            JsonObject g = goods(state, call.str("skuIds", null));
            if (g == null) return Reply.fail(NO_GOODS, "商品已下架");
            JsonObject info = new JsonObject();
            info.addProperty("skuId", g.get("goodsId").getAsString());
            info.addProperty("detailImages", g.get("mainPic").getAsString());
            JsonArray list = new JsonArray();
            list.add(info);
            JsonObject data = new JsonObject();
            data.add("data", list);
            return Reply.ok(data);
        });
        routes.add(JD_LINK, (call, state) -> {
            String material = call.str("materialId", "");
            String id = material.replaceAll("^.*/(\\d+)\\.html$", "$1");
            if (goods(state, id) == null) return Reply.fail(NO_GOODS, "商品已下架");
            String click = "https://union-click.jd.com/jdc?e=" + call.userId() + "&sku=" + id
                    + (call.str("couponUrl", "").isEmpty() ? "" : "&coupon=1");
            JsonObject link = new JsonObject();
            link.addProperty("clickURL", click);
            link.addProperty("shortURL", click);
            JsonObject data = new JsonObject();
            data.add("data", link);
            return Reply.ok(data);
        });
        routes.add(JD_PRICE_TREND, (call, state) -> {
            JsonObject g = goods(state, call.str("goodsId", call.str("skuId", call.str("id", null))));
            if (g == null) return Reply.fail(NO_GOODS, "商品已下架");
            return Reply.ok(history(g));
        });
        Handler pddDetail = (call, state) -> {
            JsonObject g = goods(state, call.str("goodsId", call.str("goods_sign", null)));
            if (g == null) return Reply.fail(NO_GOODS, "商品已下架");
            JsonArray details = new JsonArray();
            details.add(pdd(g));
            JsonObject response = new JsonObject();
            response.add("goods_details", details);
            JsonObject data = new JsonObject();
            data.add("goods_detail_response", response);
            return Reply.ok(data);
        };
        routes.add(PDD_DETAIL, pddDetail);
        routes.add(PDD_DETAIL_FOR_CHAT, pddDetail);
        routes.add(PDD_LINK, (call, state) -> {
            String id = call.str("goods_sign_list", "").replaceAll("[\\[\\]\" ]", "");
            if (goods(state, id) == null) return Reply.fail(NO_GOODS, "商品已下架");
            String url = "https://mobile.yangkeduo.com/duo_coupon_landing.html?goods_sign=" + id + "&pid=" + call.userId();
            JsonObject link = new JsonObject();
            link.addProperty("url", url);
            link.addProperty("mobile_url", url);
            link.addProperty("mobile_short_url", url);
            link.addProperty("schema_url", "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_sign=" + id);
            JsonArray links = new JsonArray();
            links.add(link);
            JsonObject response = new JsonObject();
            response.add("goods_promotion_url_list", links);
            JsonObject data = new JsonObject();
            data.add("goods_promotion_url_generate_response", response);
            return Reply.ok(data);
        });
        routes.add(WPH_DETAIL, (call, state) -> {
            JsonObject g = goods(state, call.str("goodsIds", "").split(",")[0].trim());
            if (g == null) return Reply.fail(NO_GOODS, "商品已下架");
            JsonArray list = new JsonArray();
            list.add(wph(g));
            return Reply.ok(new JsonPrimitive(list.toString()));
        });
        routes.add(WPH_LINK, (call, state) -> {
            String id = call.str("goodsId", null);
            if (goods(state, id) == null) return Reply.fail(NO_GOODS, "商品已下架");
            JsonObject link = new JsonObject();
            link.addProperty("goodsId", id);
            link.addProperty("url", "https://t.vip.com/" + id + "?chanTag=" + call.userId());
            link.addProperty("noEvokeUrl", "https://t.vip.com/" + id + "?chanTag=" + call.userId() + "&noEvoke=1");
            link.addProperty("longUrl", "https://detail.vip.com/detail-" + id + ".html?chanTag=" + call.userId());
            link.addProperty("deeplinkUrl", "vipshop://showGoodsDetail?goodsId=" + id + "&chanTag=" + call.userId());
            return Reply.ok(new JsonPrimitive(link.toString()));
        });
        routes.add(SN_DETAIL, (call, state) -> {
            JsonObject g = goods(state, call.str("commodityStr", "").split("-")[0]);
            if (g == null) return Reply.fail(NO_GOODS, "商品已下架");
            return Reply.ok(sn(g));
        });
        routes.add(SN_LINK, (call, state) -> {
            String id = call.str("commCode", null);
            if (goods(state, id) == null) return Reply.fail(NO_GOODS, "商品已下架");
            JsonObject link = new JsonObject();
            link.addProperty("shortUrl", "https://sugs.suning.com/" + id + "?sub=" + call.userId());
            link.addProperty("wapUrl", "https://m.suning.com/product/" + call.str("mertCode", "") + "/" + id + ".html?sub=" + call.userId());
            link.addProperty("appUrl", "suning://m.suning.com/product/" + id);
            return Reply.ok(new JsonPrimitive(link.toString()));
        });
        routes.add(SHARE_TASK, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                store.taskTimes.computeIfAbsent(call.userId(), k -> new HashMap<>())
                        .merge(call.str("taskCode", call.str("code", "")), 1, Integer::sum);
            }
            return Reply.ok(null);
        });
    }

    /** The catalogue's goods of the category (all for an empty or unknown one) holding the keyword, with a coupon if asked. */
    static java.util.List<JsonObject> listed(State state, String cid, String keyword, boolean couponOnly) {
        boolean known = false;
        for (String[] c : MallEndpoints.CATEGORY_NAMES) known |= c[0].equals(cid);
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject g : MallEndpoints.inCategory(state, known ? cid : "")) {
            if (!g.get("title").getAsString().toLowerCase(java.util.Locale.ROOT).contains(keyword.trim().toLowerCase(java.util.Locale.ROOT))) continue;
            if (couponOnly && Double.parseDouble(g.get("couponPrice").getAsString()) <= 0) continue;
            found.add(g);
        }
        return found;
    }

    /** Sorts by "sales" or "price" (after coupon), going up or down; any other key keeps the catalogue's order. */
    static void order(java.util.List<JsonObject> found, String by, boolean up) {
        java.util.Comparator<JsonObject> order;
        if ("sales".equals(by)) order = java.util.Comparator.comparingInt(g -> g.get("monthSales").getAsInt());
        else if ("price".equals(by)) order = java.util.Comparator.comparingDouble(g -> g.get("actualPrice").getAsDouble());
        else return;
        found.sort(up ? order : order.reversed());
    }

    static java.util.List<JsonObject> onePage(java.util.List<JsonObject> found, int page, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = Math.min(found.size(), (Math.max(1, page) - 1) * size);
        return found.subList(from, Math.min(found.size(), from + size));
    }

    private static JsonArray snPage(State state, Call call, String category) {
        JsonArray list = new JsonArray();
        for (JsonObject g : onePage(listed(state, category, "", false), call.num("pageIndex", 1), call.num("pageSize", 10))) list.add(snRow(g));
        return list;
    }

    /** A Suning list row: the goods' commodity info with its picture. */
    private static JsonObject snRow(JsonObject g) {
        JsonObject row = sn(g);
        JsonObject picture = new JsonObject();
        picture.addProperty("picUrl", g.get("mainPic").getAsString());
        row.getAsJsonObject("commodityInfo").getAsJsonArray("pictureUrl").add(picture);
        return row;
    }

    /** The user's collection (made on first use). */
    public static Map<String, JsonObject> collection(State state, String userId) {
        Store store = store(state);
        synchronized (store) {
            return store.collections.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        }
    }

    /** The link that takes the user to the goods on its platform, marked with the user so the order is theirs. */
    static String link(String goodsId, String userId) {
        return "https://uland.taobao.com/item/edetail?id=" + goodsId + "&relationId=" + userId;
    }

    private static String key(Call call) {
        return call.str("merchantType", "") + ":" + call.str("goodsId", "");
    }

    static JsonObject goods(State state, String goodsId) {
        if (goodsId == null) return null;
        for (JsonElement e : MallEndpoints.store(state).goods) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("goodsId").getAsString().equals(goodsId)) return g;
        }
        return null;
    }

    private static JsonObject detail(JsonObject g) {
        JsonObject d = g.deepCopy();
        d.remove("lists");
        double coupon = Double.parseDouble(g.get("couponPrice").getAsString());
        d.addProperty("couponLink", coupon > 0 ? link(g.get("goodsId").getAsString(), "") + "&coupon=1" : "");
        d.addProperty("shopType", Integer.parseInt(g.get("goodsId").getAsString()) % 2 == 0 ? "1" : "0");
        d.addProperty("desc", g.get("title").getAsString());
        d.addProperty("descScore", "4.8");
        d.addProperty("serviceScore", "4.8");
        d.addProperty("shipScore", "4.8");
        d.addProperty("imgs", g.get("mainPic").getAsString());
        d.addProperty("detailPics", "");
        d.addProperty("marketingMainPic", g.get("mainPic").getAsString());
        return d;
    }

    /** A catalogue goods as HDK answers it: the Taobao item, its commission tkmoney = price after coupon x rate. */
    static JsonObject hdk(JsonObject g) {
        String id = g.get("goodsId").getAsString();
        double actual = Double.parseDouble(g.get("actualPrice").getAsString());
        double rate = Double.parseDouble(g.get("commissionRate").getAsString());
        double coupon = Double.parseDouble(g.get("couponPrice").getAsString());
        JsonObject h = new JsonObject();
        h.addProperty("itemid", id);
        h.addProperty("itemtitle", g.get("title").getAsString());
        h.addProperty("itemdesc", g.get("title").getAsString());
        h.addProperty("itemprice", g.get("originalPrice").getAsString());
        h.addProperty("itemendprice", g.get("actualPrice").getAsString());
        h.addProperty("couponmoney", g.get("couponPrice").getAsString());
        h.addProperty("couponurl", coupon > 0 ? link(id, "") + "&coupon=1" : "");
        h.addProperty("tkrates", g.get("commissionRate").getAsString());
        h.addProperty("tkmoney", MallEndpoints.money(actual * rate / 100));
        h.addProperty("itemsale", g.get("monthSales").getAsString());
        h.addProperty("todaysale", g.get("monthSales").getAsString());
        h.addProperty("itempic", g.get("mainPic").getAsString());
        h.addProperty("taobao_image", g.get("mainPic").getAsString());
        h.addProperty("shopname", g.get("shopName").getAsString());
        h.addProperty("shoptype", Integer.parseInt(id) % 2 == 0 ? "B" : "C");
        h.addProperty("guide_article", g.get("title").getAsString());
        return h;
    }

    /** A catalogue goods as JD answers it: skuId, prices, the best coupon, the commission on the price after coupon. */
    static JsonObject jd(JsonObject g) {
        String id = g.get("goodsId").getAsString();
        double actual = Double.parseDouble(g.get("actualPrice").getAsString());
        double rate = Double.parseDouble(g.get("commissionRate").getAsString());
        double coupon = Double.parseDouble(g.get("couponPrice").getAsString());
        double original = Double.parseDouble(g.get("originalPrice").getAsString());
        JsonObject j = new JsonObject();
        j.addProperty("skuId", id);
        j.addProperty("skuName", g.get("title").getAsString());
        j.addProperty("inOrderCount30Days", g.get("monthSales").getAsString());
        j.addProperty("materialUrl", "item.jd.com/" + id + ".html");
        JsonObject price = new JsonObject();
        price.addProperty("price", g.get("originalPrice").getAsString());
        price.addProperty("lowestPrice", g.get("originalPrice").getAsString());
        if (coupon > 0) price.addProperty("lowestCouponPrice", g.get("actualPrice").getAsString());
        j.add("priceInfo", price);
        JsonObject commission = new JsonObject();
        commission.addProperty("commissionShare", g.get("commissionRate").getAsString());
        commission.addProperty("commission", MallEndpoints.money(original * rate / 100));
        commission.addProperty("couponCommission", MallEndpoints.money(actual * rate / 100));
        j.add("commissionInfo", commission);
        if (coupon > 0) {
            JsonObject best = new JsonObject();
            best.addProperty("discount", g.get("couponPrice").getAsString());
            best.addProperty("isBest", "1");
            best.addProperty("link", "https://coupon.jd.com/" + id);
            JsonArray coupons = new JsonArray();
            coupons.add(best);
            JsonObject couponInfo = new JsonObject();
            couponInfo.add("couponList", coupons);
            j.add("couponInfo", couponInfo);
        }
        JsonObject shop = new JsonObject();
        shop.addProperty("shopName", g.get("shopName").getAsString());
        j.add("shopInfo", shop);
        JsonObject image = new JsonObject();
        image.addProperty("url", g.get("mainPic").getAsString());
        JsonArray images = new JsonArray();
        images.add(image);
        JsonObject imageInfo = new JsonObject();
        imageInfo.add("imageList", images);
        j.add("imageInfo", imageInfo);
        return j;
    }

    /** A catalogue goods as PDD answers it: prices in fen, the commission rate in thousandths. */
    static JsonObject pdd(JsonObject g) {
        String id = g.get("goodsId").getAsString();
        JsonObject p = new JsonObject();
        p.addProperty("goods_id", id);
        p.addProperty("goods_sign", id);
        p.addProperty("goods_name", g.get("title").getAsString());
        p.addProperty("goods_image_url", g.get("mainPic").getAsString());
        p.addProperty("goods_desc", g.get("title").getAsString());
        p.addProperty("min_group_price", fen(g.get("originalPrice").getAsString()));
        p.addProperty("min_normal_price", fen(g.get("originalPrice").getAsString()));
        p.addProperty("coupon_discount", fen(g.get("couponPrice").getAsString()));
        p.addProperty("promotion_rate", String.valueOf(Integer.parseInt(g.get("commissionRate").getAsString()) * 10));
        p.addProperty("sales_tip", g.get("monthSales").getAsString());
        p.addProperty("mall_name", g.get("shopName").getAsString());
        p.add("goods_gallery_urls", pictures(g));
        return p;
    }

    /** A catalogue goods as WPH answers it: the price after the discount (vipPrice) and its commission. */
    static JsonObject wph(JsonObject g) {
        double original = Double.parseDouble(g.get("originalPrice").getAsString());
        double actual = Double.parseDouble(g.get("actualPrice").getAsString());
        double rate = Double.parseDouble(g.get("commissionRate").getAsString());
        JsonObject w = new JsonObject();
        w.addProperty("goodsId", g.get("goodsId").getAsString());
        w.addProperty("goodsName", g.get("title").getAsString());
        w.addProperty("marketPrice", g.get("originalPrice").getAsString());
        w.addProperty("vipPrice", g.get("actualPrice").getAsString());
        w.addProperty("discount", MallEndpoints.money(actual / original));
        w.addProperty("commissionRate", g.get("commissionRate").getAsString());
        w.addProperty("commission", MallEndpoints.money(actual * rate / 100));
        w.add("goodsCarouselPictures", pictures(g));
        w.addProperty("goodsMainPicture", g.get("mainPic").getAsString());
        JsonObject store = new JsonObject();
        store.addProperty("storeName", g.get("shopName").getAsString());
        w.add("storeInfo", store);
        return w;
    }

    /** A catalogue goods as SN answers it: commodityInfo with the rate in percent, couponInfo when it has a coupon. */
    static JsonObject sn(JsonObject g) {
        double coupon = Double.parseDouble(g.get("couponPrice").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("commodityCode", g.get("goodsId").getAsString());
        info.addProperty("supplierCode", "0000000000");
        info.addProperty("commodityName", g.get("title").getAsString());
        info.addProperty("supplierName", g.get("shopName").getAsString());
        info.addProperty("commodityPrice", g.get("originalPrice").getAsString());
        info.addProperty("snPrice", g.get("originalPrice").getAsString());
        info.addProperty("monthSales", g.get("monthSales").getAsString());
        info.addProperty("rate", g.get("commissionRate").getAsString());
        info.add("pictureUrl", new JsonArray());
        JsonObject s = new JsonObject();
        s.add("commodityInfo", info);
        if (coupon > 0) {
            JsonObject c = new JsonObject();
            c.addProperty("couponValue", g.get("couponPrice").getAsString());
            c.addProperty("afterCouponPrice", g.get("actualPrice").getAsString());
            s.add("couponInfo", c);
        }
        return s;
    }

    private static JsonArray pictures(JsonObject g) {
        JsonArray pics = new JsonArray();
        if (!g.get("mainPic").getAsString().isEmpty()) pics.add(g.get("mainPic").getAsString());
        return pics;
    }

    private static String fen(String yuan) {
        return String.valueOf(Math.round(Double.parseDouble(yuan) * 100));
    }

    /** The price after coupon over the last month: the original price 30 and 15 days ago, today's since. */
    private static JsonObject history(JsonObject g) {
        long now = System.currentTimeMillis();
        long day = Long.parseLong(DAY);
        JsonArray prices = new JsonArray();
        String[][] points = {
                {String.valueOf(now - 30 * day), g.get("originalPrice").getAsString()},
                {String.valueOf(now - 15 * day), g.get("originalPrice").getAsString()},
                {String.valueOf(now), g.get("actualPrice").getAsString()}};
        for (String[] p : points) {
            JsonObject item = new JsonObject();
            item.addProperty("date", p[0]);
            item.addProperty("actualPrice", p[1]);
            item.addProperty("price", g.get("originalPrice").getAsString());
            prices.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("historicalPrice", prices);
        data.add("priceList", new JsonArray());
        return data;
    }
}
