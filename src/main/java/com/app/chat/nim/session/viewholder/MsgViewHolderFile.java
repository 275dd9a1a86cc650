/*
 * Renders a file chat message as an icon, a display name and a status line. bindContentView first
 * shows the left or right arrow by direction, then resets the icon and name through initDisplay.
 * If the attachment already has a local path, loadImageView shows only the formatted size.
 * Otherwise the message's attachment status chooses between two displays: a
 * size-and-download-state label from updateFileStatusLabel, or a progress bar fed by the adapter's
 * transfer progress.
 */
package com.app.chat.nim.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.chat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.frame.core.utils.FileUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

public class MsgViewHolderFile extends MsgViewHolderBase {

    public ImageView fileIcon;
    public TextView fileNameLabel;
    public TextView fileStatusLabel;
    public ProgressBar progressBar;

    public FileAttachment msgAttachment;

    public MsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    @Override
    public void inflateContentView() {
        iv_arrow_left = view.findViewById(R.id.iv_arrow_left);
        iv_arrow_right = view.findViewById(R.id.iv_arrow_right);
        fileIcon = (ImageView) view.findViewById(R.id.message_item_file_icon_image);
        fileNameLabel = (TextView) view.findViewById(R.id.message_item_file_name_label);
        fileStatusLabel = (TextView) view.findViewById(R.id.message_item_file_status_label);
        progressBar = (ProgressBar) view.findViewById(R.id.message_item_file_transfer_progress_bar);
    }

    /**
     * Assigned in inflateContentView; after each bind exactly one of the two is visible.
     */
    public View iv_arrow_left;
    public View iv_arrow_right;

    @Override
    public void bindContentView() {
        if (isReceivedMessage()) {
            iv_arrow_left.setVisibility(View.VISIBLE);
            iv_arrow_right.setVisibility(View.GONE);
        } else {
            iv_arrow_left.setVisibility(View.GONE);
            iv_arrow_right.setVisibility(View.VISIBLE);
        }
        msgAttachment = (FileAttachment) message.getAttachment();
        String path = msgAttachment.getPath();
        initDisplay();

        // A non-empty path takes priority over the attach status, so a message with a local path
        // never shows the progress bar.
        if (!TextUtils.isEmpty(path)) {
            loadImageView();
        } else {
            AttachStatusEnum status = message.getAttachStatus();
            // Statuses not listed here leave the label and progress bar in whatever state the
            // recycled view had.
            switch (status) {
                case def:
                    updateFileStatusLabel();
                    break;
                case fail:
                case transferred:
                    updateFileStatusLabel();
                    break;
                case transferring:
                    fileStatusLabel.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The adapter's progress is scaled by 100 and truncated to a whole percentage,
                    // e.g. 0.456 becomes 45.
                    int progress = (int) (getMsgAdapter().getProgress(message) * 100);
                    progressBar.setProgress(progress);
                    break;
            }
        }
    }

    private void initDisplay() {
        fileIcon.setImageResource(R.mipmap.chat_ic_msg_file);
        fileNameLabel.setText(msgAttachment.getDisplayName());
    }

    private void loadImageView() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        String size = FileUtil.formatFileSize(msgAttachment.getSize());
        fileStatusLabel.setText("" + size);
        progressBar.setVisibility(View.GONE);
    }

    private void updateFileStatusLabel() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        StringBuilder stringBuilder = new StringBuilder();
        String size = FileUtil.formatFileSize(msgAttachment.getSize());
        stringBuilder.append(size);
        stringBuilder.append("  ");
        // Existence is checked at pathForSave, not at getPath, so the downloaded or not-downloaded
        // suffix reflects the save location. The size and the suffix are separated by two spaces.
        if (AttachmentStore.isFileExist(msgAttachment.getPathForSave())) {
            stringBuilder.append(context.getString(R.string.file_transfer_state_downloaded));
        } else {
            stringBuilder.append(context.getString(R.string.file_transfer_state_undownload));
        }
        fileStatusLabel.setText(stringBuilder.toString());
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_file;
    }

    /**
     * Overridden with an empty body, so tapping a file item triggers no action from this holder.
     */
    @Override
    public void onItemClick() {
    }
}
