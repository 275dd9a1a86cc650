package app.superweb.core.web.support;

/** How a permission the page requests is handled: asked of the user, or granted as is. */
public class PermissionMode {

    public enum AskMode {
        ASK, GRANT
    }
}
