/*
 * Downloads a URL to a file on AsyncTask's background thread and reports back on the main thread.
 * doInBackground returns the saved path, or null on failure. onPostExecute turns null into
 * onFailed and a path into onSuccess; a cancelled task goes to onCancelled instead. The target
 * folder is chosen from the file name's suffix and is created if it is missing.
 */
package app.goods.link.fee.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.frame.core.utils.SDCardPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file: execute(url, fileName). An .apk goes to the app's apk folder, a video (.mp4)
 * to the app's folder on external storage, anything else
 * to the images folder on external storage. The callback hears progress, then the saved path, a
 * failure or a cancel.
 */
public class DownLoadTask extends AsyncTask<String, Integer, String> {
    private final DownLoadCallback callback;
    private final Context context;

    public DownLoadTask(DownLoadCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Only the suffix matters. For example, a.apk goes to APK_FILE_PATH, clip.mp4 goes to external
     * storage plus fileCacheDir, and x.jpg goes to imageFilesCacheDir with a trailing slash.
     */
    private static String directoryFor(String fileName) {
        if (fileName.endsWith(".apk")) {
            return SDCardPaths.APK_FILE_PATH;
        }
        if (fileName.endsWith(".mp4")) {
            return Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir;
        }
        return Environment.getExternalStorageDirectory().toString() + SDCardPaths.imageFilesCacheDir + "/";
    }

    @Override
    protected String doInBackground(String... params) {
        // A missing url or file name fails the download before any storage is touched.
        if (params.length < 2 || params[0] == null || params[1] == null) {
            return null;
        }
        File dir = new File(directoryFor(params[1]));
        // A folder that does not exist and cannot be created fails early.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, params[1]);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.connect();
            // Any status other than 200, such as a redirect or a 404, is reported as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // getContentLength is -1 when the server sends no length. Progress is then never
            // published, but the download still runs.
            long total = connection.getContentLength();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Cancellation is checked between buffers. For a cancelled task, AsyncTask
                    // calls onCancelled rather than onPostExecute.
                    if (isCancelled()) {
                        return null;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Example: 4096000 of 8192000 bytes gives 50. The long arithmetic keeps
                        // done * 100 from overflowing an int. The lastProgress check publishes
                        // each percent once instead of once per buffer.
                        int progress = (int) (done * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            publishProgress(progress);
                        }
                    }
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any exception, whether from the URL, the connection or a write, deletes the file so
            // that no partial file is reported as saved.
            file.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        if (path == null) {
            callback.onFailed();
        } else {
            callback.onSuccess(path);
        }
    }

    @Override
    protected void onCancelled() {
        callback.onCancle();
    }
}
