/*
 * Binds each contact row to a round avatar image, choosing the image source from the contact's
 * type. For a friend it looks up the user info by contact id and loads the avatar, also passing
 * the id and name. For a team it looks up the team by id and loads its icon center-cropped.
 */
package com.app.chat.ui.adapter

import com.app.chat.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem
import com.netease.nim.uikit.business.contact.core.item.ContactItem
import com.netease.nim.uikit.business.contact.core.model.IContact

class HeadPortraitAdapter(data: List<AbsContactItem>?) : BaseQuickAdapter<AbsContactItem, BaseViewHolder>(R.layout.item_contact_head_portait,data) {
    override fun convert(helper: BaseViewHolder, bean: AbsContactItem) {
        // Every item must be a ContactItem, because any other AbsContactItem subtype makes this
        // cast throw ClassCastException.
        val item = bean as ContactItem
        val contact = item.contact
        val iv_portrait=helper.getView<RoundedImageView>(R.id.iv_portrait)
        // Contact types other than Friend and Team match no branch, so the image view is left
        // exactly as it was last bound.
        when(contact.contactType){
            IContact.Type.Friend->{
                val uinfo= NimUIKit.getUserInfoProvider().getUserInfo(contact.contactId)
                GlideImageUtil.loadUserHead(mContext,uinfo.avatar,iv_portrait,contact.contactId,uinfo.name)
            }
            IContact.Type.Team->{
                val team= NimUIKit.getTeamProvider().getTeamById(contact.contactId)
                GlideImageUtil.loadCenterCropImage(mContext,team.icon, iv_portrait, contact.contactId)
            }
        }
    }



}
