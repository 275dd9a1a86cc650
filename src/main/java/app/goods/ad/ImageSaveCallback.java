/*
 * Download callback that saves a list of image urls one after another, reusing itself as the
 * callback for each step. The shared index array holds the current url position. Each finish,
 * success or failure, advances it and starts a new DownLoadTask on the helper for the next url,
 * named with a timestamp and ".png". When the list is done, the collected paths go to the
 * callback. Only successful downloads add a path and send a media scanner broadcast.
 */
package app.goods.ad;

import android.content.Intent;
import android.net.Uri;

import com.frame.core.base.BaseApp;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import app.goods.link.fee.download.DownLoadTask;
import app.goods.link.fee.download.DownLoadCallback;

public class ImageSaveCallback extends DownLoadCallback{

    public final GoodsAdHelper helper;
    public final List paths;//返回的成功的数据的
    public final int[] index;//确认目前已经处理的下标
    public final List urls;//需要处理的列表
    public final Consumer callback;//最后的回调最用
    public final String[] fileNames;//确定的文件名字列表

    public ImageSaveCallback(GoodsAdHelper helper, List paths,
                             int[] index, List urls, Consumer callback,
                             String[] fileNames) {
        this.helper = helper;
        this.paths = paths;
        this.index = index;
        this.urls = urls;
        this.callback = callback;
        this.fileNames = fileNames;
    }

    @Override
    public void onFailed() {
        // A failed url adds no path, so paths can be shorter than urls: with 3 urls and the second
        // failing, the callback gets 2 paths.
        index[0] += 1;
        if (index[0] >= urls.size()) {
            if (null != callback) {
                try {
                    // Exceptions from the final callback are printed and not rethrown.
                    callback.accept(paths);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            helper.imageTask = new DownLoadTask(this, BaseApp.getInstance().getApplicationContext());
            fileNames[index[0]] = System.currentTimeMillis() + ".png";
            helper.imageTask.execute((String) urls.get(index[0]), fileNames[index[0]]);
        }
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        paths.add(result);
        //添加到媒体库
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri localUri = Uri.fromFile(new File(result));
        intent.setData(localUri);
        BaseApp.getInstance().getApplicationContext().sendBroadcast(intent);

        index[0] += 1;
        if (index[0]>=urls.size()){//完成了下载
            if (null != callback) {
                try {
                    callback.accept(paths);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            helper.imageTask = new DownLoadTask(this, BaseApp.getInstance().getApplicationContext());
            // The generated name is stored at the same index as its url.
            fileNames[index[0]] = System.currentTimeMillis() + ".png";
            helper.imageTask.execute((String) urls.get(index[0]), fileNames[index[0]]);
        }
    }
}
