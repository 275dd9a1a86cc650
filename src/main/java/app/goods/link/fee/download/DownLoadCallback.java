package app.goods.link.fee.download;

/**
 * What a DownLoadTask reports: progress in percent, then success (with the saved file's path),
 * failure or cancel. Every step does nothing unless overridden.
 */
public abstract class DownLoadCallback {

    public void onProgress(int progress) {
    }

    public void onSuccess() {
    }

    /** The saved file's path; by default this goes on to onSuccess(). */
    public void onSuccess(String path) {
        onSuccess();
    }

    public void onFailed() {
    }

    public void onCancle() {
    }
}
