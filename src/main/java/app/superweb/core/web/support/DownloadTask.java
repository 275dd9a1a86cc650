/*
 * Declares the callback through which a page download reports its progress against its total, or
 * an error message.
 */
package app.superweb.core.web.support;

/** Files the page starts downloading. */
public interface DownloadTask {

    interface WebPageCallback {
        void progress(String loadUrl, String url, long progress, long total, boolean isChanged);

        void error(String message);
    }
}
