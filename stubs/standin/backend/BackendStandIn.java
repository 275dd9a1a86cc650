/*
 * Stand-in for the app's commerce backend (the server behind com.frame.common.http.CommonServerApi,
 * the com.app.*.http.*ApiService interfaces and lib.net.server.api.ServerApi), which can't be had.
 * A small HTTP server on 127.0.0.1 at a free port, started by the launcher and by the tests:
 * start() gives the base URL for Retrofit, stop() ends it. Requests are plain JSON (the app's
 * RequestInterceptor neither encrypts nor signs); replies use the envelope in Reply. Paths with a
 * "home" segment (/user/app/home/...) need the session cookie that login sets; "open" ones don't.
 * Each part of the app registers its endpoints from its own file, listed in start(). It prints each
 * path that it answers 404, and counts the requests not answered yet (inFlight, for the launcher).
 * Starting it points the Qiniu SDK's zone query (its default uc host) at this server, the picture cloud's.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.qiniu.android.common.AutoZone;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendStandIn {
    static final String SESSION_COOKIE = "SESSION";

    private static HttpServer server;
    private static ExecutorService executor;
    private static State state;
    private static Routes routes;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    /** Where the stand-in serves the pictures that its data names: each name answers a small plain PNG. */
    static final String PICTURES = "/img/";
    /** The pictures that the stand-in's data named (any other name that no upload kept is not found). */
    private static final Set<String> NAMED = ConcurrentHashMap.newKeySet();
    private static final int[] PICTURE_COLOURS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC};

    private BackendStandIn() {
    }

    /** Starts the server (once; later calls give the same URL): "http://127.0.0.1:PORT/". */
    public static synchronized String start() throws IOException {
        if (server == null) {
            state = new State();
            routes = new Routes();
            StartEndpoints.register(routes);

            // account endpoints
            AccountEndpoints.register(routes);

            // framework endpoints
            FrameworkEndpoints.register(routes);

            // web endpoints

            // mall endpoints
            MallServicesEndpoints.register(routes);
            MallTraceEndpoints.register(routes);
            MallGoodsEndpoints.register(routes);
            MallEndpoints.register(routes);
            MallMoreEndpoints.register(routes);
            MallBrandEndpoints.register(routes);
            MallLocalEndpoints.register(routes);

            // mine endpoints
            MineMessageEndpoints.register(routes);
            MineEndpoints.register(routes);
            MineTaskEndpoints.register(routes);
            MineCollectEndpoints.register(routes);
            MinePartnerEndpoints.register(routes);
            MineIncomeEndpoints.register(routes);

            // chat endpoints
            ChatEndpoints.register(routes);
            ChatTeamEndpoints.register(routes);
            ChatMgmtEndpoints.register(routes);
            ChatMemberEndpoints.register(routes);
            ChatActEndpoints.register(routes);
            ChatClockEndpoints.register(routes);
            ChatPinEndpoints.register(routes);
            ChatCouponEndpoints.register(routes);
            ChatLinkEndpoints.register(routes);
            ChatGroupActEndpoints.register(routes);
            ChatTeamChatEndpoints.register(routes);
            ChatProfileEndpoints.register(routes);
            ChatSignEndpoints.register(routes);

            // group endpoints
            GroupEndpoints.register(routes);

            // cat coin endpoints
            KittehEndpoints.register(routes);

            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BackendStandIn::serve);
            executor = Executors.newFixedThreadPool(4);
            server.setExecutor(executor);
            server.start();
            // the picture cloud's zone query (the Qiniu SDK's default uc host) goes to this server
            try {
                Field uc = AutoZone.class.getDeclaredField("ucServer");
                uc.setAccessible(true);
                uc.set(AutoZone.autoZone, baseUrl().substring(0, baseUrl().length() - 1));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // the IM cloud's file storage keeps its files in the picture cloud, served at the same address
            com.netease.nimlib.NimCloud.nos = file -> {
                try {
                    String key = "nos/" + java.util.UUID.randomUUID() + "-" + file.getName();
                    QiniuEndpoints.store(state()).files.put(key, java.nio.file.Files.readAllBytes(file.toPath()));
                    return QiniuEndpoints.domain() + key;
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            };
        }
        return baseUrl();
    }

    public static synchronized String baseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The address of a picture that the stand-in serves, e.g. picture("goods/1000.png"). */
    public static String picture(String name) {
        return baseUrl() + PICTURES.substring(1) + pictureKeys(name);
    }

    /** Keys (comma-separated) of pictures that the stand-in's data names, which the app shows at the QINIUYUN prefix plus the key. */
    public static String pictureKeys(String keys) {
        NAMED.addAll(Arrays.asList(keys.split(",")));
        return keys;
    }

    /** Stops the server; its state goes with it. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            state = null;
            routes = null;
            NAMED.clear();
        }
    }

    /** The running server's state (null when stopped), for a test to look at or set up. */
    public static synchronized State state() {
        return state;
    }

    /** Requests received and not yet answered (the launcher waits for none). */
    public static int inFlight() {
        return IN_FLIGHT.get();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        IN_FLIGHT.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            IN_FLIGHT.decrementAndGet();
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        // the picture cloud's requests (binary bodies and answers) are its own
        if (QiniuEndpoints.serve(exchange, state())) return;
        if (StartEndpoints.servePage(exchange)) return;
        if (exchange.getRequestURI().getPath().startsWith(PICTURES)) {
            servePicture(exchange);
            return;
        }
        Reply reply;
        Call call = null;
        try {
            String path = exchange.getRequestURI().getPath();
            JsonObject params = params(exchange);
            String session = sessionCookie(exchange.getRequestHeaders().getFirst("Cookie"));
            State st;
            Handler handler;
            synchronized (BackendStandIn.class) {
                st = state;
                handler = routes == null ? null : routes.find(path);
            }
            JsonObject user = st == null ? null : st.sessionUser(session);
            call = new Call(path, params, user == null ? null : session, user);
            if (handler == null) {
                System.out.println("backend stand-in: 404 " + path);
                reply = Reply.notFound(path);
            } else if (user == null && Arrays.asList(Routes.normal(path).split("/")).contains("home")) {
                reply = Reply.notLoggedIn();
            } else {
                reply = handler.handle(call, st);
            }
        } catch (JsonSyntaxException e) {
            reply = Reply.fail(Reply.BAD_REQUEST, "bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            reply = Reply.serverError(e.toString());
        }
        byte[] out = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        if (call != null) {
            for (String cookie : call.setCookies) exchange.getResponseHeaders().add("Set-Cookie", cookie);
        }
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A plain placeholder picture: one solid colour, picked by the name, so different pictures tell apart. */
    private static void servePicture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PICTURES.length());
        if (!NAMED.contains(name)) {
            System.out.println("backend stand-in: 404 " + exchange.getRequestURI().getPath());
            QiniuEndpoints.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int colour = PICTURE_COLOURS[Math.floorMod(name.hashCode(), PICTURE_COLOURS.length)];
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, colour);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        QiniuEndpoints.send(exchange, 200, "image/png", png.toByteArray());
    }

    /** Query, then form fields or the JSON object body, in one object. */
    private static JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        addForm(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody()).trim();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.isEmpty()) return params;
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addForm(body, params);
        } else {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (String key : json.getAsJsonObject().keySet()) params.add(key, json.getAsJsonObject().get(key));
            } else {
                params.add("body", json);
            }
        }
        return params;
    }

    private static void addForm(String form, JsonObject params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.addProperty(key, value);
        }
    }

    private static String sessionCookie(String header) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(SESSION_COOKIE + "=")) return p.substring(SESSION_COOKIE.length() + 1);
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
