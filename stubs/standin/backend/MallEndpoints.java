/*
 * Part of the stand-in for the app's commerce backend: the mall's goods lists (com.app.mall.http.MallApiService).
 * The replies take the field names of the app's entities (DtkGoodsEntity in TotalEntity.list).
 * The goods come from the stand-in's own small catalogue in the "mall" store: each goods belongs to one
 * or more of the Taobao special lists (jhs, tqg, tmcs, tmjx); a list is filtered by its name, sorted by the
 * request's sort (0 or none: catalogue order, 1 newest, 2 sales, 5 price after coupon down, 6 up) and paged by pageId/pageIndex and pageSize.
 * The goods list page (the Taobao list and the mall tab's category tabs) takes the goods of the category that cids names
 * and of the sub-category that subcid or cid names (each goods has a cid and a subcid, its cid and 1 or 2); its sort codes 4
 * and 7 are those that the list's sales tab sends from its second data source (the first sends 2 for that tab): sales going down.
 * Each goods' picture (mainPic) is one that the stand-in serves (BackendStandIn.picture).
 * Search (the search screen's Taobao tab) looks the keyword up in the titles of the whole catalogue, sorted by the
 * request's text sort (total_sales_des/asc, price_des/asc) and paged; a signed-in user's search, on this tab or another
 * platform's (MallGoodsEndpoints' lists with a keyword, the price comparison), puts its keyword first in that user's
 * search history (searchWords), which the screen lists and clears.
 * Themes (ThemeActivity) are named lists of catalogue goods: selectThemeActivity answers a theme's header (poster,
 * share texts), selectLocalityGoodsList its goods a page at a time, each as a ThemeEntity with the goods as JSON in
 * goodsInfo (merchantType 1, Taobao); an unknown theme id is answered 404.
 * The mall tab's modules hold an icon grid (NavigationMenu) whose entries open each platform's list and the
 * mall's other pages by their link types (ToActivityUtils: Primordial 1-5, 41, 48, 51, 55; TBBT), and one entry of
 * each Primordial type whose page has no other entry (8, 9, 11, 13, 16, 18, 25, 31, 33, 42, 50); second page "1"
 * is the DIY page that the start's share pages name. The JD, PDD, Vipshop, Suning and Taobao lists get the
 * catalogue's categories in their own field names, and each platform's rules bar its rules (rules by genre);
 * the ranking screen's best-selling, high-commission and special-offer lists are the category's goods in that
 * order; the scrolling notice is the store's marquee of the lampType asked for; the search's price
 * comparison answers each goods holding the keyword as Taobao, JD, PDD and Vipshop answer it.
 * A test may change the catalogue through store(BackendStandIn.state()).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class MallEndpoints {
    public static final String JHS = "/user/app/open/goods/selectJhsGoodsData";     // selectJhsGoodsData(DtkGoodsParam)
    public static final String TQG = "/user/app/open/goods/selectTqgGoodsData";     // selectTqgGoodsData(DtkGoodsParam)
    public static final String TMCS = "/user/app/open/goods/selectTmcsGoodsData";   // selectTmcsGoodsData(RequestListParm)
    public static final String TMJX = "/user/app/open/goods/selectTmjxGoodsData";   // selectTmjxGoodsData(RequestListParm)
    public static final String SEARCH = "/user/app/open/goods/selectDtkListSuperGoods";                 // selectDtkSearchGoods(DtkGoodsParam)
    public static final String SUGGESTION = "/user/app/open/goods/selectDtkSearchSuggestion";         // SearchSuggestionEntity.param
    public static final String HOT_WORDS = "/user/app/open/goods/selectDtkTop";
    public static final String HOT_RANK = "/user/app/open/search/selectAPPSearchHashtagsList";
    public static final String SEARCH_ADS = "/user/app/open/search/selectSlideshowList";
    public static final String HOT_KEYS = "/user/app/open/instruct/selectInstructSearchList";
    public static final String THEME = "/user/app/open/theme/selectThemeActivity";           // ThemeEntity.param
    public static final String THEME_GOODS = "/user/app/open/theme/selectLocalityGoodsList";  // ThemeEntity.param
    public static final String HISTORY = "/user/app/home/search/selectHistorySearchWordList";
    public static final String HISTORY_DELETE = "/user/app/home/search/deleteSearchWord";
    public static final String NAVIGATION = "/user/app/open/slid/appSelectNavigationList";  // GridListEntity.param (genre)
    public static final String SLIDES = "/user/app/open/slid/selectSlideshowList";          // BannerListEntity.param (genre)
    public static final String DTK_PAGE = "/user/app/open/goods/selectDtkGoodsListPage";    // DtkGoodsParam
    public static final String CATEGORIES = "/user/app/open/goods/selectDtkCategoryDerailAppList"; // DtkGoodsParam
    public static final String RANKING = "/user/app/open/goods/getDtkRankingList";          // FQBParm (cid, rankType, pageId, pageSize)
    public static final String PAGE_SETTING = "/user/app/open/appSetting/selectAppPageSettingById"; // SingParmWithId (id)
    public static final String HISTORY_LOW = "/user/app/open/goods/getHistoryLowPrice";       // DtkGoodsParam (cids, pageId, pageSize)
    public static final String HDK_LIST = "/user/app/open/goods/getHdkGoodsList";            // HdkGoodsEntity.param (cat_id, min_id, pageSize)
    public static final String STORE_SETTING = "/user/app/open/appSetting/selectAppStoreSetting";   // ShopUIEntity.param (useOs, version)
    public static final String KING_KONG = "/user/app/open/kongKim/selectAPPHomeKongKimList";       // the mall tab's hot categories
    public static final String GOODS_SOURCES = "/user/app/open/recommend/selectIndexNavigationEnableList"; // the mall tab's feed tabs
    public static final String ADVERTISING = "/user/app/home/adver/selectAdvertising";               // the mall tab's pop-up ad
    public static final String HIGH_COMMISSION = "/user/app/open/goods/getGyGoods";          // HDKGoodsEntity.param (cat_id, min_id, pageSize)
    public static final String JD_CATEGORIES = "/user/app/open/goods/selectJdCategoryDerailAppList";   // JdGoodsEntity.param
    public static final String PDD_CATEGORIES = "/user/app/open/goods/selectPddCategoryDerailAppList"; // PddGoodsEntity.param
    public static final String WPH_CATEGORIES = "/user/app/open/vop/appSelectWphClassifyList";        // WphGoodsEntity.param
    public static final String SN_CATEGORIES = "/user/app/open/suning/appSelectSnClassifyList";       // SnGoodsEntity.param
    public static final String TB_CATEGORIES = "/user/app/home/goods/selectDtkCategoryDerailAppList"; // selectTbCategoryList(DtkGoodsParam)
    public static final String RULES = "/user/app/open/slid/selectTwoPageBasicsSetting";              // appGoodsRules(GridListEntity.param: genre)
    public static final String MARQUEE = "/user/app/open/horse/selectHorseRaceLamp";                   // appMarqueeList(MarqueeConfigParams: lampType)
    public static final String RANKING_SALES = "/user/app/open/goods/getDtkBptjGoodsList";             // getDtkRankingCzmList(FQBParm)
    public static final String RANKING_COMMISSION = "/user/app/open/goods/getDtkZszGoodsList";         // getDtkRankingZszList(FQBParm)
    public static final String SPECIAL_OFFERS = "/user/app/open/goods/selectExclusiveGoodsList";       // getDtkSpecialGoodsList(FQBParm)
    public static final String PRICE_COMPARISON = "/user/app/open/goods/selectCutPriceComparison";     // appCutPriceComparison(CutPriceComparisonParams)
    /** the catalogue's categories: cid and name */
    static final String[][] CATEGORY_NAMES = {{"1", "Home"}, {"2", "Kitchen"}, {"3", "Travel"}};

    /** The mall's store: the Taobao goods catalogue. */
    public static final class Store {
        /** goods: goodsId, title, dtitle, mainPic, originalPrice, actualPrice, couponPrice, monthSales, shopName, lists, createTime */
        public final JsonArray goods = new JsonArray();
        /** each user's search history, newest first */
        public final java.util.Map<String, List<String>> searchWords = new java.util.HashMap<>();

        public List<String> history(String userId) {
            return searchWords.computeIfAbsent(userId, k -> new ArrayList<>());
        }
        /** second pages by id: name, and modules (the page's modules as the page designer saves them) */
        public final JsonObject pages = new JsonObject();
        /** the mall tab's modules, in page order, as the page designer saves them (ShopUIEntity: type, box, list, input...) */
        public final JsonArray home = new JsonArray();
        /** the mall tab's hot categories (KinKongCateEntity: id, name, kongKimChildList) */
        public final JsonArray kingKong = new JsonArray();
        /** the mall tab's feed tabs (MainIndexGoodsConfigEntity: id, title, sort), each a list of the catalogue */
        public final JsonArray goodsSources = new JsonArray();
        /** themes by id: title, poster, shareTitle, shareSubhead, shareImg, goods (goodsIds) */
        public final JsonObject themes = new JsonObject();
        /** the platform lists' rules bar by genre (GoodsRulesEntity: id, genre, title, taskDesc, topImg, link) */
        public final JsonObject rules = new JsonObject();
        /** the scrolling notices by lampType (MarqueeConfigBean): 1 the mall tab, 2 the goods pages */
        public final JsonObject marquees = new JsonObject();

        Store() {
            String[] names = {"Rice cooker", "Tea set", "Desk lamp", "Backpack", "Umbrella", "Water bottle",
                    "Headphones", "Notebook", "Slippers", "Towel set", "Mug", "Phone stand", "Pillow"};
            for (int i = 0; i < names.length; i++) {
                double original = 20 + (i * 53) % 97;
                double coupon = i % 3 == 0 ? 5 : (i % 3 == 1 ? 10 : 0);
                JsonArray lists = new JsonArray();
                lists.add(i % 2 == 0 ? "jhs" : "tqg");
                lists.add(i % 3 == 0 ? "tmcs" : "tmjx");
                goods.add(goods(String.valueOf(1000 + i), names[i], original, coupon, 100 + (i * 37) % 500,
                        lists, String.format(Locale.ROOT, "2026-12-%02d 10:00:00", 1 + i)));
            }
            JsonObject home = new JsonObject();
            home.addProperty("title", "Home goods");
            home.addProperty("poster", "");
            home.addProperty("shareTitle", "Home goods");
            home.addProperty("shareSubhead", "");
            home.addProperty("shareImg", "");
            JsonArray ids = new JsonArray();
            for (String id : new String[]{"1000", "1002", "1004", "1008", "1009", "1011", "1012"}) ids.add(id);
            home.add("goods", ids);
            themes.add("home", home);
            this.home.add(module("background", box("background", "#F5F5F5"), null));
            JsonObject search = module("TopSearch", null, null);
            JsonObject input = new JsonObject();
            input.addProperty("placeholder", "Search goods");
            input.addProperty("color", "#999999");
            input.addProperty("background", "#FFFFFF");
            input.addProperty("borderColor", "#FC0338");
            search.add("input", input);
            JsonObject hidden = new JsonObject();
            hidden.addProperty("show", false);
            search.add("leftButton", hidden);
            search.add("rightButton", hidden);
            this.home.add(search);
            JsonObject bar = box("activeColor", "#FC0338");
            bar.addProperty("color", "#333333");
            JsonArray tabs = new JsonArray();
            tabs.add(entry("1", "Picks", null));
            for (String[] c : CATEGORY_NAMES) tabs.add(entry("1", c[1], target("TaoBaoClass", c[0], c[1])));
            this.home.add(module("HeadCategoryBar", bar, tabs));
            JsonArray slides = new JsonArray();
            slides.add(entry("2", "Home goods", target("Theme", "home", "Home goods")));
            this.home.add(module("CarouselPictures", box("showType", "1"), slides));
            JsonObject capsuleBox = box("number", "2");
            capsuleBox.addProperty("background", "#FFFFFF");
            JsonArray capsules = new JsonArray();
            capsules.add(entry("2", "Rankings", target("Tripartite", "14", "Rankings")));
            capsules.add(entry("2", "High commission", target("Tripartite", "10", "High commission")));
            this.home.add(module("CapsuleDiagram", capsuleBox, capsules));
            // second page "1" (今日特价, DIY link id 1, which the start's share pages name): two capsules
            JsonArray pageCapsules = new JsonArray();
            pageCapsules.add(entry("2", "排行榜", target("Tripartite", "14", "排行榜")));
            pageCapsules.add(entry("2", "省钱攻略", target("Custom", "https://help.example.com/guide", "省钱攻略")));
            JsonArray pageModules = new JsonArray();
            pageModules.add(module("CapsuleDiagram", capsuleBox, pageCapsules));
            JsonObject today = new JsonObject();
            today.addProperty("name", "今日特价");
            today.add("modules", pageModules);
            pages.add("1", today);
            // the icon grid: each platform's list and the mall's other pages, by their link types (ToActivityUtils)
            JsonArray menu = new JsonArray();
            String[][] entries = {{"淘宝", "Primordial", "1"}, {"京东", "Primordial", "5"}, {"拼多多", "Primordial", "2"},
                    {"唯品会", "Primordial", "3"}, {"苏宁", "Primordial", "4"}, {"猫币夺宝", "Primordial", "51"},
                    {"本地生活", "Primordial", "48"}, {"助力免单", "Primordial", "41"}, {"现金券", "Primordial", "55"},
                    {"十亿补贴", "TBBT", "1"}, {"客服", "Primordial", "53"},
                    // the link types whose pages nothing else in the app opens
                    {"淘抢购", "Primordial", "8"}, {"品牌精选", "Primordial", "9"}, {"品牌大全", "Primordial", "11"},
                    {"今日值得买", "Primordial", "13"}, {"9.9包邮", "Primordial", "16"}, {"精选低价包邮", "Primordial", "18"},
                    {"超级转链", "Primordial", "25"}, {"订单查询", "Primordial", "31"}, {"权益中心", "Primordial", "33"},
                    {"选品推荐", "Primordial", "42"}, {"商城", "Primordial", "50"}};
            for (String[] e : entries) menu.add(entry("1", e[0], target(e[1], e[2], e[0])));
            this.home.add(module("NavigationMenu", box("background", "#FFFFFF"), menu));
            this.home.add(module("ProductList", box("showType", "1"), null));
            String[][] platforms = {{"JD", "京东"}, {"PDD", "拼多多"}, {"WPH", "唯品会"}, {"SN", "苏宁"}};
            for (int i = 0; i < platforms.length; i++) {
                JsonObject r = new JsonObject();
                r.addProperty("id", String.valueOf(i + 1));
                r.addProperty("genre", platforms[i][0]);
                r.addProperty("title", "去" + platforms[i][1] + "逛逛，下单领返利");
                r.addProperty("taskDesc", "通过本页商品下单，确认收货后返利计入收益。");
                r.addProperty("topImg", "");
                r.addProperty("link", "https://rules.example.com/" + platforms[i][0].toLowerCase(Locale.ROOT));
                rules.add(platforms[i][0], r);
            }
            marquees.add("1", marquee(1, "新人首单立返现金，快去逛逛吧"));
            marquees.add("2", marquee(2, "确认收货后返利将计入你的收益"));
            goodsSources.add(source(-1, "Picks"));
            goodsSources.add(source(1, "Selected"));
        }

        private static JsonObject marquee(int lampType, String content) {
            JsonObject m = new JsonObject();
            m.addProperty("lampType", lampType);
            m.addProperty("lampTypeName", "公告");
            m.addProperty("content", content);
            m.addProperty("status", 1);
            m.addProperty("close", 1);
            m.addProperty("typeface", "#333333");
            m.addProperty("backdrop", "#FFF4E5");
            m.addProperty("backdropClarity", "100");
            return m;
        }

        private static JsonObject module(String type, JsonObject box, JsonArray list) {
            JsonObject m = new JsonObject();
            m.addProperty("type", type);
            if (box != null) m.add("box", box);
            if (list != null) m.add("list", list);
            return m;
        }

        private static JsonObject box(String key, String value) {
            JsonObject b = new JsonObject();
            b.addProperty(key, value);
            return b;
        }

        /** a module's entry: type 1 text, 2 image; text; url (ToActivityEntity) */
        private static JsonObject entry(String type, String text, JsonObject url) {
            JsonObject e = new JsonObject();
            e.addProperty("type", type);
            e.addProperty("text", text);
            e.addProperty("img", "");
            e.addProperty("width", "50");
            if (url != null) e.add("url", url);
            return e;
        }

        private static JsonObject target(String parent, String android, String name) {
            JsonObject t = new JsonObject();
            t.addProperty("parent", parent);
            t.addProperty("android", android);
            t.addProperty("name", name);
            return t;
        }

        private static JsonObject source(int id, String title) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("title", title);
            o.addProperty("sort", id);
            return o;
        }

        private static JsonObject goods(String id, String title, double original, double coupon, int sales,
                                        JsonArray lists, String createTime) {
            JsonObject g = new JsonObject();
            g.addProperty("id", id);
            g.addProperty("goodsId", id);
            g.addProperty("title", title);
            g.addProperty("dtitle", title);
            g.addProperty("mainPic", BackendStandIn.picture("goods/" + id + ".png"));
            g.addProperty("originalPrice", money(original));
            g.addProperty("actualPrice", money(original - coupon));
            g.addProperty("couponPrice", money(coupon));
            g.addProperty("monthSales", String.valueOf(sales));
            g.addProperty("shopName", "Stand-in shop");
            g.addProperty("commissionRate", "10");
            g.addProperty("createTime", createTime);
            g.addProperty("cid", CATEGORY_NAMES[Integer.parseInt(id) % 3][0]);
            g.addProperty("subcid", g.get("cid").getAsString() + (Integer.parseInt(id) / 3 % 2 + 1));
            g.add("lists", lists);
            return g;
        }
    }

    private MallEndpoints() {
    }

    public static Store store(State state) {
        return state.part("mall", Store::new);
    }

    static void register(Routes routes) {
        routes.add(JHS, (call, state) -> Reply.ok(page(call, state, "jhs", call.num("pageId", 1))));
        routes.add(TQG, (call, state) -> Reply.ok(page(call, state, "tqg", call.num("pageId", 1))));
        routes.add(TMCS, (call, state) -> Reply.ok(page(call, state, "tmcs", call.num("pageIndex", 1))));
        routes.add(TMJX, (call, state) -> Reply.ok(page(call, state, "tmjx", call.num("pageIndex", 1))));
        routes.add(SEARCH, MallEndpoints::search);
        // a platform list's tabs: the Taobao list has its goods page (id 33) and its goods like them (32); other platforms have none here
        routes.add(NAVIGATION, (call, state) -> {
            JsonArray tabs = new JsonArray();
            if ("TAOBAO".equals(call.str("genre", ""))) {
                JsonObject tab = new JsonObject();
                tab.addProperty("id", "33");
                tab.addProperty("showName", "Selected");
                tabs.add(tab);
                // the goods like the others (猜你喜欢), a page at a time
                JsonObject like = new JsonObject();
                like.addProperty("id", "32");
                like.addProperty("showName", "Guess you like");
                tabs.add(like);
            }
            return Reply.ok(tabs);
        });
        routes.add(SLIDES, (call, state) -> Reply.ok(new JsonArray()));
        // each platform list's categories: the catalogue's, in the fields that platform's list reads
        routes.add(JD_CATEGORIES, (call, state) -> Reply.ok(categories("id", "name")));
        routes.add(PDD_CATEGORIES, (call, state) -> Reply.ok(categories("opt_id", "opt_name")));
        routes.add(WPH_CATEGORIES, (call, state) -> Reply.ok(categories("link", "showName")));
        routes.add(SN_CATEGORIES, (call, state) -> Reply.ok(categories("categoryId", "showName")));
        routes.add(TB_CATEGORIES, (call, state) -> Reply.ok(categories("cid", "cname")));
        routes.add(RULES, (call, state) -> {
            JsonElement r = store(state).rules.get(call.str("genre", ""));
            return r == null ? Reply.fail(Reply.NOT_FOUND, "no rules for this platform") : Reply.ok(r.deepCopy());
        });
        routes.add(MARQUEE, (call, state) -> {
            JsonElement m = store(state).marquees.get(call.str("lampType", ""));
            return Reply.ok(m == null ? null : m.deepCopy());
        });
        // the search's price comparison: each catalogue goods holding the keyword as each platform answers it
        // (type and data), by price after coupon when asked (sortName price, sort asc or desc), a page of 10
        routes.add(PRICE_COMPARISON, (call, state) -> {
            String keyword = call.str("keyword", "").trim();
            if (keyword.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "keyword is empty");
            searched(call, state, keyword);
            List<JsonObject> found = MallGoodsEndpoints.listed(state, "", keyword, false);
            MallGoodsEndpoints.order(found, "price".equals(call.str("sortName", "")) ? "price" : "", "asc".equals(call.str("sort", "asc")));
            JsonArray list = new JsonArray();
            for (JsonObject g : MallGoodsEndpoints.onePage(found, call.num("pageIndex", 1), 10)) {
                JsonObject tb = g.deepCopy();
                tb.remove("lists");
                list.add(compared("TAOBAO", tb));
                list.add(compared("JD", MallGoodsEndpoints.jd(g)));
                list.add(compared("PDD", MallGoodsEndpoints.pdd(g)));
                list.add(compared("WPH", MallGoodsEndpoints.wph(g)));
            }
            return Reply.ok(list);
        });
        routes.add(DTK_PAGE, MallEndpoints::dtkPage);
        // the mall tab: its modules as one JSON text, its hot categories, its feed tabs; no pop-up ad
        routes.add(STORE_SETTING, (call, state) -> {
            JsonObject data = new JsonObject();
            data.addProperty("jsonStr", store(state).home.toString());
            return Reply.ok(data);
        });
        routes.add(KING_KONG, (call, state) -> Reply.ok(store(state).kingKong));
        routes.add(GOODS_SOURCES, (call, state) -> Reply.ok(store(state).goodsSources));
        routes.add(ADVERTISING, (call, state) -> Reply.ok(com.google.gson.JsonNull.INSTANCE));
        // a second page's settings: its name and its modules as one JSON text
        routes.add(PAGE_SETTING, (call, state) -> {
            JsonElement page = store(state).pages.get(call.str("id", ""));
            if (page == null) return Reply.fail(Reply.BAD_REQUEST, "no such page");
            JsonObject data = new JsonObject();
            data.addProperty("name", page.getAsJsonObject().get("name").getAsString());
            data.addProperty("jsonStr", page.getAsJsonObject().get("modules").toString());
            return Reply.ok(data);
        });
        // history-low prices: the category's goods, lowest price after coupon first
        routes.add(HISTORY_LOW, (call, state) -> {
            List<JsonObject> found = inCategory(state, call.str("cids", ""));
            found.sort(sortOrder("6"));
            return Reply.ok(slice(found, call.num("pageId", 1), call.num("pageSize", 10)));
        });
        routes.add(CATEGORIES, (call, state) -> Reply.ok(categories("cid", "cname")));
        // a ranking: the category's goods (all for an empty cid), best-selling first, one page of them
        routes.add(RANKING, (call, state) -> {
            List<JsonObject> found = inCategory(state, call.str("cid", ""));
            found.sort(sortOrder("2"));
            return Reply.ok(slice(found, call.num("pageId", 1), call.num("pageSize", 10)).get("list"));
        });
        // the ranking screen's other lists (FQBParm: cid, pageId, pageSize): best-selling (rankType 3),
        // highest commission (7) and the lowest price after coupon (8, the special offers), one page as TotalEntity
        routes.add(RANKING_SALES, (call, state) -> rankPage(call, state, sortOrder("2")));
        routes.add(RANKING_COMMISSION, (call, state) -> rankPage(call, state,
                Comparator.comparingDouble((JsonObject g) -> g.get("commissionRate").getAsDouble()).reversed()));
        routes.add(SPECIAL_OFFERS, (call, state) -> rankPage(call, state, sortOrder("6")));
        // the high-commission list: the category's goods, highest commission first
        routes.add(HIGH_COMMISSION, (call, state) -> {
            List<JsonObject> found = inCategory(state, call.str("cat_id", ""));
            found.sort(Comparator.comparingDouble((JsonObject g) -> g.get("commissionRate").getAsDouble()).reversed()
                    .thenComparing(Comparator.comparingDouble((JsonObject g) -> g.get("actualPrice").getAsDouble()).reversed()));
            return Reply.ok(hdkPage(found, call));
        });
        // the short-video (HDK) list: the category's goods, best-selling first
        routes.add(HDK_LIST, (call, state) -> {
            String cat = call.str("cat_id", "");
            List<JsonObject> found = inCategory(state, "0".equals(cat) ? "" : cat);
            found.sort(sortOrder("2"));
            return Reply.ok(hdkPage(found, call));
        });
        routes.add(SUGGESTION, (call, state) -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : matching(state, call.str("keyWords", ""))) {
                JsonObject s = new JsonObject();
                s.addProperty("kw", g.get("title").getAsString());
                list.add(s);
            }
            return Reply.ok(list);
        });
        routes.add(HOT_WORDS, (call, state) -> {
            List<JsonObject> all = matching(state, "");
            all.sort(Comparator.comparingInt((JsonObject g) -> g.get("monthSales").getAsInt()).reversed());
            JsonArray words = new JsonArray();
            for (int i = 0; i < Math.min(5, all.size()); i++) words.add(all.get(i).get("title").getAsString());
            JsonObject top = new JsonObject();
            top.add("hotWords", words);
            return Reply.ok(top);
        });
        routes.add(HOT_RANK, (call, state) -> Reply.ok(new JsonArray()));
        routes.add(SEARCH_ADS, (call, state) -> Reply.ok(new JsonArray()));
        routes.add(HOT_KEYS, (call, state) -> Reply.ok(new JsonArray()));
        routes.add(THEME, (call, state) -> {
            JsonObject theme = store(state).themes.getAsJsonObject(call.str("id", ""));
            if (theme == null) return Reply.fail(Reply.NOT_FOUND, "no such theme");
            JsonObject header = theme.deepCopy();
            header.remove("goods");
            header.addProperty("id", call.str("id", ""));
            return Reply.ok(header);
        });
        routes.add(THEME_GOODS, (call, state) -> {
            JsonObject theme = store(state).themes.getAsJsonObject(call.str("id", ""));
            if (theme == null) return Reply.fail(Reply.NOT_FOUND, "no such theme");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement id : theme.getAsJsonArray("goods")) {
                for (JsonElement e : store(state).goods) {
                    JsonObject g = e.getAsJsonObject();
                    if (!g.get("goodsId").getAsString().equals(id.getAsString())) continue;
                    JsonObject goods = g.deepCopy();
                    goods.remove("lists");
                    JsonObject row = new JsonObject();
                    row.addProperty("id", id.getAsString());
                    row.addProperty("goodsId", id.getAsString());
                    row.addProperty("merchantType", 1);
                    row.addProperty("goodsImg", g.get("mainPic").getAsString());
                    row.addProperty("goodsInfo", goods.toString());
                    rows.add(row);
                }
            }
            return Reply.ok(slice(rows, call.num("pageIndex", 1), call.num("pageSize", 10)));
        });
        routes.add(HISTORY, (call, state) -> {
            JsonArray list = new JsonArray();
            for (String w : store(state).history(call.userId())) {
                JsonObject s = new JsonObject();
                s.addProperty("searchWord", w);
                list.add(s);
            }
            JsonObject total = new JsonObject();
            total.add("list", list);
            total.addProperty("total", String.valueOf(list.size()));
            return Reply.ok(total);
        });
        routes.add(HISTORY_DELETE, (call, state) -> {
            store(state).history(call.userId()).clear();
            return Reply.ok(new JsonObject());
        });
    }

    private static Reply rankPage(Call call, State state, Comparator<JsonObject> order) {
        List<JsonObject> found = inCategory(state, call.str("cid", ""));
        found.sort(order);
        return Reply.ok(slice(found, call.num("pageId", 1), call.num("pageSize", 10)));
    }

    /** The catalogue's categories with the id and name under the given field names. */
    static JsonArray categories(String idField, String nameField) {
        JsonArray list = new JsonArray();
        for (String[] c : CATEGORY_NAMES) {
            JsonObject o = new JsonObject();
            o.addProperty(idField, c[0]);
            o.addProperty(nameField, c[1]);
            list.add(o);
        }
        return list;
    }

    private static JsonObject compared(String type, JsonObject goods) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("data", goods);
        return o;
    }

    /** The catalogue's goods whose title holds the keyword (any case); all of them for an empty keyword. */
    static List<JsonObject> matching(State state, String keyword) {
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store(state).goods) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("title").getAsString().toLowerCase(Locale.ROOT).contains(key)) found.add(g);
        }
        return found;
    }

    /** A signed-in user's keyword search (on any platform's tab) puts the keyword first in that user's search history. */
    static void searched(Call call, State state, String keyword) {
        if (call.userId() == null || keyword.trim().isEmpty()) return;
        List<String> history = store(state).history(call.userId());
        history.remove(keyword.trim());
        history.add(0, keyword.trim());
    }

    /** A keyword search: an empty keyword is refused; the keyword goes first in the history. */
    static Reply search(Call call, State state) {
        String keyword = call.str("keyWords", "").trim();
        if (keyword.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "keyWords is empty");
        searched(call, state, keyword);
        List<JsonObject> found = matching(state, keyword);
        Comparator<JsonObject> sales = Comparator.comparingInt((JsonObject g) -> g.get("monthSales").getAsInt());
        Comparator<JsonObject> price = Comparator.comparingDouble((JsonObject g) -> g.get("actualPrice").getAsDouble());
        switch (call.str("sort", "")) {
            case "total_sales_des": found.sort(sales.reversed()); break;
            case "total_sales_asc": found.sort(sales); break;
            case "price_des": found.sort(price.reversed()); break;
            case "price_asc": found.sort(price); break;
            default: break;
        }
        return Reply.ok(slice(found, call.num("pageId", 1), call.num("pageSize", 10)));
    }

    /** One page (min_id) of goods in the HDK goods form, wrapped as the HDK answer: code, data, min_id. */
    static JsonObject hdkPage(List<JsonObject> found, Call call) {
        int page = call.num("min_id", 1);
        JsonArray list = new JsonArray();
        for (JsonElement e : slice(found, page, call.num("pageSize", 10)).getAsJsonArray("list")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject h = new JsonObject();
            h.addProperty("itemid", g.get("goodsId").getAsString());
            h.addProperty("itemtitle", g.get("title").getAsString());
            h.addProperty("itemshorttitle", g.get("title").getAsString());
            h.addProperty("itempic", g.get("mainPic").getAsString());
            h.addProperty("itemprice", g.get("originalPrice").getAsString());
            h.addProperty("itemendprice", g.get("actualPrice").getAsString());
            h.addProperty("couponmoney", g.get("couponPrice").getAsString());
            h.addProperty("itemsale", g.get("monthSales").getAsString());
            h.addProperty("tkrates", g.get("commissionRate").getAsString());
            h.addProperty("tkmoney", money(g.get("actualPrice").getAsDouble() * g.get("commissionRate").getAsDouble() / 100));
            h.addProperty("shopname", g.get("shopName").getAsString());
            h.addProperty("cat_id", g.get("cid").getAsString());
            list.add(h);
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("code", "200");
        inner.add("data", list);
        inner.addProperty("min_id", String.valueOf(page + 1));
        return inner;
    }

    /** The catalogue's goods of one category, or all of them for an empty cid. */
    static List<JsonObject> inCategory(State state, String cid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store(state).goods) {
            JsonObject g = e.getAsJsonObject();
            if (cid.isEmpty() || cid.equals(g.get("cid").getAsString())) found.add(g);
        }
        return found;
    }

    /** The Taobao catalogue, filtered by keyword, category (cids) and sub-category (subcid or cid), sorted by the sort code and paged by pageId; a page with no goods has no list. */
    static Reply dtkPage(Call call, State state) {
        List<JsonObject> found = matching(state, call.str("keyword", ""));
        String cids = call.str("cids", ""), subcid = call.str("subcid", call.str("cid", ""));
        found.removeIf(g -> !cids.isEmpty() && !cids.equals(g.get("cid").getAsString())
                || !subcid.isEmpty() && !subcid.equals(g.get("subcid").getAsString()));
        Comparator<JsonObject> order = sortOrder(call.str("sort", ""));
        if (order != null) found.sort(order);
        JsonObject page = slice(found, call.num("pageId", 1), call.num("pageSize", 10));
        if (page.getAsJsonArray("list").size() == 0) page.remove("list");
        return Reply.ok(page);
    }

    /** sort: 1 newest, 2 (4, 7) sales going down, 5 price after coupon going down, 6 going up; else as stored */
    static Comparator<JsonObject> sortOrder(String sort) {
        switch (sort) {
            case "1": return Comparator.comparing((JsonObject g) -> g.get("createTime").getAsString()).reversed();
            case "2":
            case "4":
            case "7": return Comparator.comparingInt((JsonObject g) -> g.get("monthSales").getAsInt()).reversed();
            case "5": return Comparator.comparingDouble((JsonObject g) -> g.get("actualPrice").getAsDouble()).reversed();
            case "6": return Comparator.comparingDouble((JsonObject g) -> g.get("actualPrice").getAsDouble());
            default: return null;
        }
    }

    /** One page of a list: TotalEntity with list, total and pageId. */
    static JsonObject page(Call call, State state, String listName, int page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store(state).goods) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement l : g.getAsJsonArray("lists")) {
                if (l.getAsString().equals(listName)) {
                    found.add(g);
                    break;
                }
            }
        }
        Comparator<JsonObject> order = sortOrder(call.str("sort", ""));
        if (order != null) found.sort(order);
        return slice(found, page, call.num("pageSize", 10));
    }

    /** One page of goods as TotalEntity: list, total and the next pageId. */
    static JsonObject slice(List<JsonObject> found, int page, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            JsonObject g = found.get(i).deepCopy();
            g.remove("lists");
            list.add(g);
        }
        JsonObject total = new JsonObject();
        total.add("list", list);
        total.addProperty("total", String.valueOf(found.size()));
        total.addProperty("pageId", String.valueOf(page + 1));
        return total;
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
