package com.app.module_kittehcoin.adapter

import com.app.module_kittehcoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil

/**
 * The pictures of a share: each picture (deletable when editable), and the "addPic" cell that
 * opens the picker.
 */
class KittehPicAdapter(val editable: Boolean) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_kitteh_pic) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        val add = item == "addPic"
        helper?.setGone(R.id.iv_delete, editable && !add)
        helper?.addOnClickListener(R.id.iv_delete)
        helper?.addOnClickListener(R.id.ivPic)
        if (add) helper?.setImageResource(R.id.ivPic, R.drawable.group_shape_f4f4f4_4)
        else GlideImageUtil.loadCenterCropImage(mContext, item, helper?.getView(R.id.ivPic))
    }
}
