// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar): a cookie jar that can be emptied.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    /** Drops the session cookies, keeping the stored persistent ones. */
    void clearSession();

    /** Drops every cookie, stored ones included. */
    void clear();
}
