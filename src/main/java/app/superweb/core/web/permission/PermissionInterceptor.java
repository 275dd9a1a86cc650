package app.superweb.core.web.permission;

/**
 * Asked before the page gets a permission it requests (location): true keeps it from the page.
 */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
