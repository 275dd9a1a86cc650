/*
 * Part of the stand-in for the app's commerce backend. Path to handler; each part of the app adds
 * its endpoints from its own file (see BackendStandIn.start). Paths are kept without a leading "/".
 */
package standin.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Routes {
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    public Routes add(String path, Handler handler) {
        handlers.put(normal(path), handler);
        return this;
    }

    Handler find(String path) {
        return handlers.get(normal(path));
    }

    static String normal(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }
}
