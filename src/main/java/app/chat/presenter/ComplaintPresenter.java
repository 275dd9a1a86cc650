/*
 * Presenter for the complaint form: it checks the view's text and picture list, fetches an upload
 * token, compresses each picture with Luban on an IO thread and uploads it through a Qiniu
 * UploadManager, then posts a feedback request built from the view's fields and the uploaded URLs.
 * Per-picture state lives in imageUrls and uploadedPaths, both keyed "imgKey" plus list position,
 * and in uploadedCount, so a later attempt can skip pictures already uploaded unchanged. The
 * public static helpers expose these fields and the private steps to code outside the instance.
 * Every step reads the view, so attachView must run before submitComplaint.
 */
package app.chat.presenter;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.FeedbackRequestParams;
import com.app.chat.ui.adapter.AddPicAdapter;
import com.frame.common.base.BaseAppPresenter;
import com.frame.common.entity.LoginRequestParams;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.utils.CollectionUtils;
import com.frame.core.utils.DeviceUtils;
import com.frame.core.utils.LogUtils;
import com.frame.core.utils.SPUtils;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

import app.chat.contract.ComplaintContract2;

/**
 * 类描述：投诉
 */
public class ComplaintPresenter extends BaseAppPresenter implements ComplaintContract2.ComplaintPresenter {
    public ComplaintContract2.ComplaintView view;
    /**
     * Created lazily on the first upload attempt and reused for every later one.
     */
    public UploadManager uploadManager;
    /**
     * Number of pictures counted as done in the current attempt; uploadImages sets it back to 0
     * each time it runs.
     */
    public int uploadedCount = 0;
    /**
     * Keyed by "imgKey" plus the picture's list position; a key already present for the same picture
     * counts as uploaded and is skipped on the next attempt.
     */
    public Map<String, String> imageUrls = new ArrayMap<>();
    /**
     * Local path last sent for upload under each key; when the picture at a position changes, the
     * paths differ and that position is uploaded again.
     */
    private final Map<String, String> uploadedPaths = new ArrayMap<>();

    @Override
    public void attachView(ComplaintContract2.ComplaintView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Checks content and pictures in that order, showing a toast and stopping at the first
     * failure, then shows loading and requests an upload token; the token starts uploadImages, and
     * an error hides the loading and shows its message.
     */
    @Override
    public void submitComplaint() {
        //校验
        if (TextUtils.isEmpty(view.getContent())) {
            view.showToast(R.string.complaint_content_error_tips);
            return;
        }
        if (CollectionUtils.isEmpty(view.getImageInfoList())) {
            view.showToast(R.string.plz_add_evidence_picture);
            return;
        }
        view.showLoading(R.string.str_submitting);
        LoginRequestParams params = new LoginRequestParams();
        // The language comes from shared preferences, with an empty string when none is stored.
        params.setLanguage((String) SPUtils.get("language", ""));
        startTask(ChatApp.getInstance().getService().getQiNiuToken(params),
                bean -> uploadImages(bean.getData()),
                (e) -> {
                    view.hideLoading();
                    view.showToast(e.getMessage());
                });
    }

    /**
     * Starts one compress-and-upload per picture not already done, and submits at once only when
     * every picture was skipped as already uploaded. For example, with three pictures of which two
     * are unchanged from the last attempt, uploadedCount ends at 2 and this call does not submit.
     */
    private void uploadImages(String token) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        // Reset on every attempt; pictures whose key is already in imageUrls for the same picture
        // are counted straight away.
        uploadedCount = 0;
        List<AddPicAdapter.PicItem> imageInfoList = view.getImageInfoList();
        //如果没有图片，直接提交
        if (imageInfoList.isEmpty()) {
            submitComplaint2();
            return;
        }
        LogUtils.e("我是图片1", "" + imageInfoList.size());
        for (int i = 0; i < imageInfoList.size(); i++) {
            AddPicAdapter.PicItem imageInfo = imageInfoList.get(i);
            String localImagePath = imageInfo.getUrl();
            String imgKey = "imgKey" + i;
            if (imageUrls.containsKey(imgKey) && TextUtils.equals(localImagePath, uploadedPaths.get(imgKey))) {
                uploadedCount++;
            } else {
                // Drops any URL left from an earlier picture at this position so it cannot be sent
                // with the new one, then records the path now being uploaded.
                imageUrls.remove(imgKey);
                uploadedPaths.put(imgKey, localImagePath);
                //压缩图片
                List<String> images = new ArrayList<String>();
                images.add(localImagePath);
                Flowable.just(localImagePath)
                        .observeOn(Schedulers.io())
                        .map(path -> Luban.with(view.getActivityContext()).load(images).get())
                        .subscribe((list) -> {
                            // Luban returns one file per input, so index 0 is the compressed
                            // picture; the null local path is only read by doUpload when the file
                            // itself is null.
                            doUpload(list.get(0), null, imgKey, token);
                        }, new LubanErrorConsumer(this, localImagePath, imgKey, token));
            }

        }
        if (uploadedCount == imageInfoList.size()) {
            submitComplaint2();
        }
    }

    /**
     * Static entry to the private doUpload; a null file makes it upload from localImagePath
     * instead.
     */
    public static void uploadFile(ComplaintPresenter presenter, File file, String localImagePath, String imgKey, String token) {
        presenter.doUpload(file, localImagePath, imgKey, token);
    }


    public static Map getImageUrls(ComplaintPresenter presenter) {
        return presenter.imageUrls;
    }

    public static int getUploadedCount(ComplaintPresenter presenter) {
        return presenter.uploadedCount;
    }

    public static ComplaintContract2.ComplaintView getView(ComplaintPresenter presenter) {
        return presenter.view;
    }

    public static void invokeSubmit(ComplaintPresenter presenter) {
        presenter.submitComplaint2();
    }

    /**
     * Post-increment, so it returns the count before adding one: 2 when the field goes from 2 to
     * 3.
     */
    public static int incrementUploadedCount(ComplaintPresenter presenter) {
        return presenter.uploadedCount++;
    }

    /**
     * Uses the compressed file when there is one, else the original path, and uploads it under a
     * storage key of "Android", the current milliseconds and ".png"; UploadCallback is given the
     * imgKey-style key, not this storage key.
     */
    private void doUpload(File compressedFile, String localImagePath, String key, String token) {
        //如果压缩图片失败，就上传原图
        String path = null;
        if (compressedFile == null) {
            path = localImagePath;
        } else {
            path = compressedFile.getPath();
        }

        File data = new File(path);
        String keySuffix = "Android" + System.currentTimeMillis() + ".png";
        uploadManager.put(data, keySuffix, token, new UploadCallback(this, key), null);

    }

    /**
     * Joins the URLs stored for positions 0 to size-1 into one comma-separated string in sorted
     * key order and sends the feedback request with the view's content, phone and link; positions
     * with no URL are left out.
     */
    private void submitComplaint2() {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < view.getImageInfoList().size(); i++) {
            if (imageUrls.containsKey("imgKey" + i)) {
                keys.add("imgKey" + i);
            }
        }
        // Sorting is by string, so with eleven or more pictures "imgKey10" comes before "imgKey2".
        Collections.sort(keys);
        LogUtils.e("我是图片2", keys.size() + "");
        StringBuilder str = new StringBuilder();
        for (String key : keys) {
            str.append(imageUrls.get(key)).append(",");
        }
        String tempImgUrls = str.toString();
        // This drops the trailing comma. For example, "a,b," becomes "a,b"; no uploaded picture gives "".
        String imgUrls = tempImgUrls.isEmpty() ? "" : tempImgUrls.substring(0, tempImgUrls.length() - 1);

        String content = view.getContent();
        String phone = view.getPhone();
        String url = view.getUrl();
        view.getComplaintType();
        view.getComplaintInfo();

        FeedbackRequestParams params = new FeedbackRequestParams();
        params.setContent(content);
        params.setTel(phone);
        params.setUserName(BaseInfo.getInstance().getUserInfo().getUserId());
        params.setQuestionLink(url);
        params.setImgUrls(imgUrls);
        params.setTypeId("2");
        // If the device id cannot be computed, the stack trace is printed and the request still
        // goes out, with setFacilityID never called.
        try {
            params.setFacilityID(DeviceUtils.getUniqueId(BaseApp.getInstance()));
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // On any reply the loading is hidden and the server message shown, and only an ok result
        // tells the view the question was inserted.
        startTask(ChatApp.getInstance().getService().insertQuestion(params),
                bean -> {
                    view.hideLoading();
                    view.showToast(bean.getMessage());
                    if (bean.isOk()) {
                        view.doSuccessInsertQuestion();
                    }
                }, (e) -> {
                    view.hideLoading();
                    view.showToast(e.getMessage());
                });
    }
}
