/*
 * Handles the outcome of the camera permission request made by MainMorePopup. On failure it shows
 * the helper's message as a toast; on success it starts CaptureActivity for a result from the
 * popup's stored activity. The scan result therefore arrives in that activity's onActivityResult,
 * not in the popup.
 */
package app.chat.ui.contact.permission;

import android.content.Intent;

import com.frame.core.widget.PermissionHelper;
import com.frame.core.zxing.android.CaptureActivity;
import com.netease.nim.uikit.common.ToastHelper;

import org.jetbrains.annotations.NotNull;

public class CapturePermissionListener implements PermissionHelper.PermissionResultListener{
    public final MainMorePopup popup;

    public CapturePermissionListener(MainMorePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onError(@NotNull String msg) {
        ToastHelper.showToast(MainMorePopup.getActivity(popup),msg);
    }

    @Override
    public void onSuccess() {
        Intent intent  =  new Intent(MainMorePopup.getActivity(popup), CaptureActivity.class);
        // 801: request code of the scan result
        MainMorePopup.getActivity(popup).startActivityForResult(intent,801);
    }
}
