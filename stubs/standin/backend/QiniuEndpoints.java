/*
 * Part of the stand-in for the app's commerce backend: the picture cloud (Qiniu's object storage,
 * which the app's uploads reach through the Qiniu SDK's UploadManager), which can't be had.
 * getQiNiuToken (ChatEndpoints) hands out an upload token of the form that the SDK reads,
 * "accessKey:signature:policy", the policy being the URL-safe Base64 of {"scope": bucket,
 * "deadline": seconds}; the stand-in keeps the tokens it issued and takes no others. It answers
 * what the SDK sends, on this server:
 * - GET /v2/query?ak=&bucket= (the zone query to the SDK's uc host): this server is the zone's
 *   upload host;
 * - POST multipart/form-data with token, key and file (the form upload): the file is kept under
 *   its key, and the answer is {"hash", "key"};
 * - GET /img/KEY: the kept file, at domain() + key, the address that the app shows (the
 *   server's QINIUYUN parameter, StartEndpoints); a key that it doesn't keep is not found, unless it
 *   is one of the pictures that the stand-in's data names, which BackendStandIn serves as a placeholder.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class QiniuEndpoints {
    public static final String BUCKET = "standin-pictures";
    public static final String ZONE_QUERY = "/v2/query";       // the uc host's zone query: ak, bucket
    public static final String FILES = BackendStandIn.PICTURES; // the bucket's domain: the stand-in's pictures

    /** The picture cloud's store: the upload tokens it issued and the files it keeps. */
    public static final class Store {
        /** the tokens' access key, one for each server run (the SDK keeps each key's zone for good) */
        public final String accessKey = "standin" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        public final Set<String> tokens = ConcurrentHashMap.newKeySet();
        /** key to the file's bytes */
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    }

    public static Store store(State state) {
        return state.part("qiniu", Store::new);
    }

    private QiniuEndpoints() {
    }

    /** The address prefix of the kept files: domain() + key is the file. */
    public static String domain() {
        String base = BackendStandIn.baseUrl();
        return base == null ? "" : base + FILES.substring(1);
    }

    /** A new upload token for the bucket, valid for an hour, kept as issued. */
    public static String issueToken(State state) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String sign = b64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        String token = store(state).accessKey + ":" + sign + ":" + b64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        store(state).tokens.add(token);
        return token;
    }

    /** Answers the picture cloud's own requests; false for any other, which the backend answers. */
    static boolean serve(HttpExchange exchange, State state) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (state == null) return false;
        if (method.equals("GET") && path.equals(ZONE_QUERY)) {
            send(exchange, 200, "application/json", zone().toString().getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("POST") && type.startsWith("multipart/form-data")) {
            upload(exchange, state, type);
        } else if (method.equals("GET") && path.startsWith(FILES)) {
            String key = path.substring(FILES.length());
            byte[] file = store(state).files.get(key);
            if (file == null) return false;
            System.out.println("backend stand-in: the picture cloud serves " + key);
            String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
            send(exchange, 200, ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : "application/octet-stream", file);
        } else {
            return false;
        }
        return true;
    }

    /** This server as the zone's one upload host (the SDK asks http://host unless it uses https). */
    private static JsonObject zone() {
        URI base = URI.create(BackendStandIn.baseUrl());
        JsonObject up = new JsonObject();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            JsonObject hosts = new JsonObject();
            JsonArray main = new JsonArray();
            main.add(base.getHost() + ":" + base.getPort());
            hosts.add("main", main);
            hosts.add("backup", new JsonArray());
            up.add(kind, hosts);
        }
        JsonObject zone = new JsonObject();
        zone.addProperty("ttl", 86400);
        zone.add("up", up);
        return zone;
    }

    private static void upload(HttpExchange exchange, State state, String type) throws IOException {
        Map<String, byte[]> fields = multipart(read(exchange.getRequestBody()), type);
        String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : "";
        byte[] file = fields.get("file");
        if (!store(state).tokens.contains(token)) {
            send(exchange, 401, "application/json", error("bad token"));
            return;
        }
        if (file == null) {
            send(exchange, 400, "application/json", error("file is empty"));
            return;
        }
        String hash = sha1(file);
        String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : hash;
        store(state).files.put(key, file);
        System.out.println("backend stand-in: the picture cloud keeps " + key + " (" + file.length + " bytes)");
        JsonObject answer = new JsonObject();
        answer.addProperty("hash", hash);
        answer.addProperty("key", key);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The form's fields by name (a file field holds the file's bytes). */
    private static Map<String, byte[]> multipart(byte[] body, String type) {
        Map<String, byte[]> fields = new HashMap<>();
        int b = type.indexOf("boundary=");
        if (b < 0) return fields;
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // the body starts with the first delimiter, less its CRLF
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (at >= 0) {
            int start = at + delimiter.length - (at == 0 ? 2 : 0);
            int headersEnd = indexOf(body, blank, start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) fields.put(name.group(1), Arrays.copyOfRange(body, headersEnd + blank.length, next));
            at = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }

    /** Answers with the bytes as they are (the cloud's files, the stand-in's pictures). */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
