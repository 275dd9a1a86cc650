/*
 * inflateContentView finds the ImageView once and caps its bounds at the shared maximum edge; each
 * bindContentView then fixes the view's size from the attachment's width and height and has Glide
 * load the local thumbnail path, or the thumbnail url when the path is empty.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

/**
 * A picture message: its thumbnail, at most half the screen wide, from the local file or else its url;
 * sized from the attachment's width and height before it loads, so the list keeps its place.
 */
public class MsgViewHolderPicture extends MsgViewHolderBase {
    private ImageView thumbnail;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    public void inflateContentView() {
        thumbnail = (ImageView) findViewById(R.id.message_item_thumb_thumbnail);
        thumbnail.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
        thumbnail.setMaxHeight(MsgViewHolderThumbBase.getImageMaxEdge());
    }

    @Override
    public void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        int w = attachment.getWidth(), h = attachment.getHeight();
        // The longer side is scaled down to the maximum edge and never up: were the edge 400, a
        // 1200 x 800 picture gets scale 1/3 and a 400 x 267 box, while a 300 x 200 one keeps its
        // size. An unknown width or height gives 0, and the view wraps its content.
        float scale = w > 0 && h > 0 ? Math.min(1f, (float) MsgViewHolderThumbBase.getImageMaxEdge() / Math.max(w, h)) : 0;
        ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
        params.width = scale > 0 ? Math.round(w * scale) : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = scale > 0 ? Math.round(h * scale) : ViewGroup.LayoutParams.WRAP_CONTENT;
        thumbnail.setLayoutParams(params);
        String thumb = attachment.getThumbPath();
        Glide.with(context).load(TextUtils.isEmpty(thumb) ? attachment.getThumbUrl() : thumb).into(thumbnail);
    }
}
