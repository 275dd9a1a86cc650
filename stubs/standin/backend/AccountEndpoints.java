/*
 * Part of the stand-in for the app's commerce backend: the account side (lib.net.server.api.ServerApi's
 * agreement pages, which the login screen's protocol links and AgreementActivity open). Replies take
 * the field names of com.bribevex.tomato.login.bean.AgreementEntity (title, content). The pages are
 * the server's own text, kept in the "account" store; a test may change them through
 * store(BackendStandIn.state()).
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AccountEndpoints {
    public static final String USER_AGREEMENT = "/user/app/open/agreement/selectUserPro";               // AgreementActivity type "1"
    public static final String PRIVACY_POLICY = "/user/app/open/agreement/selectPrivacyPro";            // type "2"
    public static final String TRADE_RULES = "/user/app/open/agreement/selectFormAndTransaction";       // type "3"

    /** The account store: the agreement pages by path. */
    public static final class Store {
        public final Map<String, JsonObject> pages = new LinkedHashMap<>();

        Store() {
            pages.put(USER_AGREEMENT, page("User agreement", "<p>Terms of using the app.</p>"));
            pages.put(PRIVACY_POLICY, page("Privacy policy", "<p>What the app keeps about you.</p>"));
            pages.put(TRADE_RULES, page("Trade rules", "<p>How orders and rebates are settled.</p>"));
        }
    }

    private AccountEndpoints() {
    }

    public static Store store(State state) {
        return state.part("account", Store::new);
    }

    static void register(Routes routes) {
        for (String path : new String[]{USER_AGREEMENT, PRIVACY_POLICY, TRADE_RULES}) {
            routes.add(path, (call, state) -> {
                JsonObject page = store(state).pages.get(path);
                return page == null ? Reply.fail(Reply.NOT_FOUND, "no such page") : Reply.ok(page.deepCopy());
            });
        }
    }

    private static JsonObject page(String title, String content) {
        JsonObject page = new JsonObject();
        page.addProperty("title", title);
        page.addProperty("content", content);
        return page;
    }
}
