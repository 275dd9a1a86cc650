/*
 * Saves each finished combined bitmap to a file and uploads it as JPEG through the NIM storage
 * service.
 */
package app.chat.presenter;

import android.graphics.Bitmap;

import com.frame.core.utils.FileUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.nos.NosService;
import com.othershe.combinebitmap.listener.OnProgressListener;

public class AvatarUploadListener implements OnProgressListener {
    public final GroupProfilePresenter owner;

    public AvatarUploadListener(GroupProfilePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(Bitmap bitmap) {
        // The upload result goes to a TeamIconCallback that holds this listener, and through it
        // the owning presenter.
        NIMClient.getService(NosService.class).upload(FileUtil.saveBitmap(bitmap), "image/jpeg").
                setCallback(new TeamIconCallback(this));
    }
}
