/*
 * Shows one IMMessage in a centred dialog that cannot be cancelled, reading the message from the
 * "data" argument that newInstance stores. onCreateDialog builds the Dialog and its window
 * settings, then initView fills in the sender avatar, nickname and time, plus a body chosen by
 * message type. Type 0 shows text, type 1 shows an image from a FileAttachment, and type 3 shows a
 * video thumbnail with a play icon. The only way out is the close button, which calls the optional
 * OnSuccessListener before dismissing. Callers create the fragment, pass it to newInstance, and
 * can set the listener any time before close is pressed.
 */
package com.app.chat.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.chat.R;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.widget.CircleImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.WatchVideoActivity;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Objects;

/**
 * 顶部置顶消息弹框
 */
public class TopMessageDialogFragment extends DialogFragment {
    /**
     * Holds the message read from the arguments in initView; type 3 also passes it to
     * WatchVideoActivity.
     */
    public IMMessage message;
    /**
     * Optional; the close handler checks it for null before calling it.
     */
    public OnSuccessListener successListener;


    @SuppressLint("CheckResult")
    private void initView(final Dialog dialog) {
        // The key must match the one newInstance uses; without arguments the field is set to null.
        message = getArguments() != null ? (IMMessage) getArguments().getSerializable("data") : null;
        CircleImageView img_avatar = dialog.findViewById(R.id.img_avatar);
        TextView tv_name = dialog.findViewById(R.id.tv_name);
        TextView tv_time = dialog.findViewById(R.id.tv_time);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        FrameLayout fl_img = dialog.findViewById(R.id.fl_img);
        ImageView img = dialog.findViewById(R.id.img);
        ImageView img_play = dialog.findViewById(R.id.img_play);
        ImageView img_close = dialog.findViewById(R.id.img_close);

        // The avatar is loaded only when the user info provider returns info for the sender;
        // otherwise no load is started.
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        if (user != null) {
            GlideImageUtil.loadUserHead(getContext(), user.getAvatar(), img_avatar, message.getFromAccount(), user.getName());
        }
        tv_name.setText(message.getFromNick());
        // Appending "" turns the result into a String for setText.
        tv_time.setText(TimeUtil.getTimeShowString(message.getTime(), true) + "");
        // Visibility depends on the type value: content text for 0, the image frame for any other
        // value, and the play icon only for 3. For example, value 1 shows the frame without the
        // play icon.
        tv_content.setVisibility(message.getMsgType().getValue() == 0 ? View.VISIBLE : View.GONE);
        fl_img.setVisibility(message.getMsgType().getValue() != 0 ? View.VISIBLE : View.GONE);
        img_play.setVisibility(message.getMsgType().getValue() == 3 ? View.VISIBLE : View.GONE);
        if (message.getMsgType().getValue() == 0) {
            tv_content.setText(message.getContent());
        } else if (message.getMsgType().getValue() == 1) {
            // Type 1 casts the attachment to FileAttachment and loads its URL center-cropped.
            FileAttachment attachment = (FileAttachment) message.getAttachment();
            GlideImageUtil.loadCenterCropImage(getContext(), attachment.getUrl(), img);
        } else if (message.getMsgType().getValue() == 3) {
            VideoAttachment attachment = (VideoAttachment) message.getAttachment();
            GlideImageUtil.loadCenterCropImage(getContext(), attachment.getThumbUrl(), img);
            // Only type 3 makes the frame clickable, and the click opens the video with the whole
            // message.
            fl_img.setOnClickListener(v -> WatchVideoActivity.start(getContext(), message));
        }

        // Back press and outside taps are disabled in onCreateDialog, so this handler is the only
        // path in this class that closes the dialog; the listener runs before the dismiss.
        img_close.setOnClickListener(v -> {
            if (successListener != null) {
                successListener.OnSuccess();
            }
            dialog.dismiss();

        });
    }

    /**
     * Takes an existing instance instead of creating one, and replaces whatever arguments it
     * already had with a Bundle holding only the message.
     */
    public static TopMessageDialogFragment newInstance(TopMessageDialogFragment dialogFragment, IMMessage message) {
        Bundle bundleDialog = new Bundle();
        bundleDialog.putSerializable("data", message);
        dialogFragment.setArguments(bundleDialog);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getContext()), R.style.BottomDialog);
        // The no-title feature must be requested before setContentView, which Android requires for
        // requestWindowFeature.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_top_message);
        // setCancelable(false) blocks back-press dismissal; setCanceledOnTouchOutside(false)
        // blocks dismissal by outside taps.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Configures the window as full width and content height, centred on screen.
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT; // dialog width
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Runs after setContentView so that findViewById can find the layout's views.
        initView(dialog);
        return dialog;
    }

    /**
     * Called when the close button is pressed, just before the dialog is dismissed.
     */
    public interface OnSuccessListener {
        void OnSuccess();
    }

    /**
     * Stores the listener the close button calls; leaving it null means close only dismisses.
     */
    public void setOnSuccessClickListener(OnSuccessListener successClickListener) {
        successListener = successClickListener;
    }
}
