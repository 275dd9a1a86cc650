package com.app.chat.ui.adapter

import com.app.chat.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.contact.core.model.IContact

/** The strip of contacts already picked on the contact selector: one head each; a tap takes it out. */
class ContactSelectInfoAdapter(data: List<IContact>?) : BaseQuickAdapter<IContact, BaseViewHolder>(R.layout.item_contact_head_portait, data) {
    override fun convert(helper: BaseViewHolder, contact: IContact) {
        val user = NimUIKit.getUserInfoProvider().getUserInfo(contact.contactId)
        GlideImageUtil.loadUserHead(mContext, user?.avatar, helper.getView<RoundedImageView>(R.id.iv_portrait), contact.contactId, contact.displayName)
    }
}
