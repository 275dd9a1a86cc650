package com.app.chat.ui.adapter

import com.app.chat.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil

/**
 * The evidence pictures of a complaint: each picked picture (with its delete button) and the
 * ADD cell that opens the picker.
 */
class AddPicAdapter(data: List<PicItem>) : BaseQuickAdapter<AddPicAdapter.PicItem, BaseViewHolder>(R.layout.chat_item_add_pic, data) {

    enum class PicType { ADD, NORMAL }

    class PicItem {
        var type: PicType = PicType.NORMAL
        /** the local path of a picked picture; null for the ADD cell */
        var url: String? = null
    }

    override fun convert(helper: BaseViewHolder?, item: PicItem?) {
        val add = item?.type == PicType.ADD
        helper?.setGone(R.id.iv_del, !add)
        helper?.addOnClickListener(R.id.iv_pic, R.id.iv_del)
        if (add) helper?.setImageResource(R.id.iv_pic, R.drawable.chat_shape_pic_add)
        else GlideImageUtil.loadCenterCropImage(mContext, item?.url, helper?.getView(R.id.iv_pic))
    }
}
