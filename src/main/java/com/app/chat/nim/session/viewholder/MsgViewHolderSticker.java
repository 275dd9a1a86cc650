/*
 * Shows a sticker message as an image. inflateContentView finds the image view and caps its width
 * once per holder. bindContentView runs on each bind: it resolves the attachment's catalog and
 * chartlet to a URI through StickerManager and loads that URI into the view with Glide.
 */
package com.app.chat.nim.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.app.chat.R;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.business.session.extension.StickerAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderSticker extends MsgViewHolderBase {

    public MsgViewHolderSticker(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    public ImageView baseView;

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    public void inflateContentView() {
        baseView = (ImageView) findViewById(R.id.message_item_sticker_image);
        // Caps the width at the maximum edge that MsgViewHolderThumbBase reports, so large
        // stickers cannot stretch past it.
        baseView.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
    }

    @Override
    public void bindContentView() {
        // sticker attachment
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        // A message without an attachment leaves the view showing whatever image this recycled
        // holder last loaded.
        if (attachment == null) {
            return;
        }
        // load sticker image
        String path = StickerManager.getInstance().getStickerUri(attachment.getCatalog(), attachment.getChartlet());
        // A path containing "zss" (loaded as a GIF) or "zcw" (loaded as a static image) gets its
        // extension added. Any other path, or one that already carries its extension, is loaded
        // as given.
        Glide.with(context).load(path).into(baseView);
        if (!TextUtils.isEmpty(path)) {
            if (path.contains("zss")&&!path.contains(".gif")){
                path += ".gif";
                // asGif makes Glide decode the extended path as an animated GIF.
                Glide.with(context).asGif().load(path).into(baseView);
            }
            if (path.contains("zcw")&&!path.contains(".png")){
                path += ".png";
                Glide.with(context).load(path).into(baseView);
            }
        }
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }
}
