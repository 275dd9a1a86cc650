/*
 * Binds partner rows with the avatar, level image, name and order count, where a null count shows
 * as 0. The chat button checks the NIM friend list at tap time. For a friend it routes to the P2P
 * chat screen, otherwise to the user profile screen, passing the userId as "id" in both cases.
 */
package com.app.mine.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.entity.PartnerEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService

class PartnerAdapter(data:MutableList<PartnerEntity>?):BaseQuickAdapter<PartnerEntity,BaseViewHolder>(R.layout.mine_item_partner,data){

    /**
     * Both parameters are nullable, so every access uses safe calls, and a null item gets no
     * navigation.
     */
    override fun convert(helper: BaseViewHolder?, item: PartnerEntity?) {
        val view = helper?.getView<ImageView>(R.id.ivUser)
        val view3 = helper?.getView<ImageView>(R.id.tvUserLevel)
        val view2 = helper?.getView<TextView>(R.id.tvChat)
        GlideImageUtil.loadUserHead(mContext,item?.icon,view)
        GlideImageUtil.loadFitCenterImage(mContext,item?.userLvlImg,view3)
        helper?.setText(R.id.tvUserName,item?.nickName)
        helper?.setText(R.id.tvUserNum, "${item?.orderNum?:0}单")
        view2?.setOnClickListener {
            // Rapid repeated taps are ignored so that two screens are not pushed.
            if(ClickUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            if(item!=null){
                //判断是否加过好友
                val b= NIMClient.getService(FriendService::class.java).isMyFriend(item.userId);
                // The friend check runs at tap time, not at bind time, so a friend added after
                // binding still opens the chat.
                if(b){
                    ARouter.getInstance().build("/chat/P2PChatActivity")
                        .withString("id",item.userId)
                        .navigation()
                }else{
                    ARouter.getInstance().build("/chat/UserProfileActivity")
                        .withString("id",item.userId)
                        .navigation()
                }

            }

        }
    }

}
