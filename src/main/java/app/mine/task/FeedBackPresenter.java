/*
 * uploadFiles fetches an upload token from the backend, compresses the images and uploads each one
 * to Qiniu, then hands the joined keys to fileSuccess. uploadDatas posts a feedback form and
 * reports success or the server's message. Both bracket their work with showLoading and
 * hideLoading. Each callback returns early once detachView has cleared mView.
 */
package app.mine.task;

import android.content.Context;

import com.app.mine.MineApp;
import com.app.mine.contract.MineContract;
import com.app.mine.entity.FeedBackParm;
import com.frame.common.base.BaseAppPresenter;
import com.frame.common.entity.LoginRequestParams;
import com.frame.core.http.bean.BaseResponse;
import com.luck.picture.lib.compress.Luban;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 意见反馈：图片先传到七牛（凭证来自后台），再把文字和图片地址提交到后台
 */
public class FeedBackPresenter extends BaseAppPresenter implements MineContract.FeedBackPresenter {
    public MineContract.FeedBackView mView;

    @Override
    public void attachView(MineContract.FeedBackView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        mView = null;
    }

    @Override
    public void uploadDatas(FeedBackParm feedback) {
        if (mView != null) mView.showLoading();
        // startTask comes from BaseAppPresenter. The reply is checked with isOk, so a refusal
        // shows the server's message and only a success reaches onSuccess.
        startTask(MineApp.getInstance().getService().insertFeedback(feedback), response -> {
            if (mView == null) return;
            mView.hideLoading();
            if (response.isOk()) {
                mView.onSuccess();
            } else {
                mView.showToast(response.getMessage());
            }
        }, throwable -> {
            if (mView == null) return;
            mView.hideLoading();
            mView.showToast(throwable.getMessage());
        });
    }

    /** 压缩后逐个上传，全部成功后把七牛返回的 key 以逗号连接交给 fileSuccess；任一失败则报错 */
    @Override
    public void uploadFiles(Context context, List<String> fileList) {
        if (mView != null) mView.showLoading();
        addDispoable(MineApp.getInstance().getService().getQiNiuToken(new LoginRequestParams())
                .flatMap((BaseResponse<String> response) -> {
                    // A refused token request ends the chain in the error consumer, carrying the
                    // server's message.
                    if (!response.isOk()) return Observable.<String>error(new Throwable(response.getMessage()));
                    String token = response.getData();
                    // Luban compresses synchronously here, on the io thread chosen by subscribeOn.
                    List<File> files = Luban.with(context).load(fileList).get();
                    return Observable.<String>create(emitter -> {
                        UploadManager uploadManager = new UploadManager();
                        StringBuilder keys = new StringBuilder();
                        // Counts the uploads still pending. It is a one-element array so the
                        // upload callbacks can decrement it.
                        int[] left = {files.size()};
                        for (File file : files) {
                            // Each file gets its own key, built from the current time and a UUID
                            // without dashes, always ending in .png.
                            uploadManager.put(file, "Android" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "") + ".png", token, (key, info, res) -> {
                                if (!info.isOK()) {
                                    // tryOnError delivers only the first failure. After the stream
                                    // has ended, later errors and keys are dropped.
                                    emitter.tryOnError(new Throwable(info.error));
                                    return;
                                }
                                // The upload callbacks may run concurrently, so the joining and
                                // the countdown share one lock. The keys are emitted once, when
                                // the last upload succeeds, in the order the uploads finished.
                                synchronized (keys) {
                                    if (keys.length() > 0) keys.append(",");
                                    keys.append(key);
                                    if (--left[0] == 0) emitter.onNext(keys.toString());
                                }
                            }, null);
                        }
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keys -> {
                    if (mView == null) return;
                    mView.hideLoading();
                    mView.fileSuccess(keys);
                }, throwable -> {
                    if (mView == null) return;
                    mView.hideLoading();
                    mView.showToast(throwable.getMessage());
                }));
    }
}
