/*
 * Carries out the share target chosen for a poster bitmap. In-app friend and group targets save
 * the bitmap through the presenter in mode 4 and use the result as chat message content, then
 * route with type 3. WeChat and Moments first check that WeChat is installed and then call
 * shareImage with 0 or 1. QQ saves in mode 1 if the QQ client is available, SAVE_POSR saves in
 * mode 0, and any other target does nothing.
 */
package com.frame.common.ui

import android.graphics.Bitmap
import richtext.common.log.ShareTarget
import com.frame.common.R
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.router.RouterManager
import com.frame.core.utils.ThirdAppUtils
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity

class SharePosterShareListener(val sharePicBitmap: Bitmap,
                               val fragment: WebViewSubFragment,
                               private val shareType: Int) : InviteGroupDetailFragment.OnSuccessClickListener {

    override fun OnClick(shareTarget: ShareTarget) {
        when (shareTarget) {
            ShareTarget.INNER_FRIEND -> {
                // The app name stands in as the message tip when the page has no title.
                val title = (if (fragment.mTitle == null) fragment.getString(R.string.app_name) else fragment.mTitle)
                val nimEntity = NimEntity()
                val collectEntity = CollectEntity()
                collectEntity.msgType = 1
                collectEntity.sendMessageTip = title
                // With the safe call, a null presenter leaves the content null, and routing still
                // happens.
                collectEntity.content = fragment.mPresenter?.saveBitmap(null ,"", sharePicBitmap,
                        4, fragment.activity!!)
                nimEntity.collectEntity = collectEntity
                // Unlike the JS share path, poster shares route with type 3.
                RouterManager.Chat.routerToShareForFriend(fragment.mActivity,
                        3, false, nimEntity)
            }
            ShareTarget.INNER_GROUP -> {
                //分享到im群
                val title = if (fragment.mTitle == null) fragment.getString(R.string.app_name) else fragment.mTitle
                val nimEntity = NimEntity()
                val collectEntity = CollectEntity()
                collectEntity.msgType = 1
                collectEntity.sendMessageTip = title
                collectEntity.content = fragment.mPresenter.saveBitmap(null ,"", sharePicBitmap,
                        4, fragment.activity!!)
                nimEntity.collectEntity = collectEntity
                RouterManager.Chat.routerToShareForGroup(fragment.mActivity,
                        3, false, nimEntity)
            }
            ShareTarget.WE_CHAT -> {
                //分享到微信
                if (!(ThirdAppUtils.isWeixinAvilible(fragment.mActivity))) {
                    fragment.showToast("请安装微信")
                    return
                }
                // The second argument is the only difference between this call and the Moments
                // call: 0 here, 1 there.
                fragment.mShareManager?.shareImage(sharePicBitmap, 0)
            }
            ShareTarget.WE_CIR -> {
                //分享到朋友圈
                if (!ThirdAppUtils.isWeixinAvilible(fragment.mActivity)) {
                    fragment.showToast("请安装微信")
                    return
                }
                fragment.mShareManager?.shareImage(sharePicBitmap, 1)
            }
            // QQ goes through saveBitmap with mode 1 instead of mShareManager.
            ShareTarget.QQ ->
                if (ThirdAppUtils.isQQClientAvailable(fragment.mActivity)) {
                    fragment.mPresenter.saveBitmap(null ,"", sharePicBitmap,
                            1, fragment.activity!!)
                } else {
                    fragment.showToast("请先安装QQ")
                }
            // Saving locally needs no installed-app check.
            ShareTarget.SAVE_POSR -> fragment.mPresenter.saveBitmap(null ,"", sharePicBitmap, 0, fragment.activity!!)
            else -> {
            }
        }
    }
}
