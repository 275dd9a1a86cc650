/*
 * Acts on the share target chosen for a finished poster bitmap. The in-app friend and group
 * targets save the bitmap through the fragment's presenter with mode 4, put the result in a
 * CollectEntity as message content, and route to the chat share screen. The WeChat and Moments
 * targets first check that WeChat is installed and then share the bitmap through mShareManager. QQ
 * and SAVE_POSR pass the bitmap to saveBitmap with modes 1 and 0.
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

internal class SharePosterClickListener(
    private val sharePicBitmap: Bitmap,
    private val fragment: PTH5ActFragment,
    private val shareType: Int
) : InviteGroupDetailFragment.OnSuccessClickListener {
    override fun OnClick(type: ShareTarget) {
        when(type) {
            ShareTarget.INNER_FRIEND -> {
                // The message tip is the page title, or the app name when mTitle is null.
                val shareTitle = fragment.mTitle ?: fragment.getString(R.string.app_name)
                val nimEntity = NimEntity()
                val collectEntity = CollectEntity()
                collectEntity.msgType = 1
                collectEntity.sendMessageTip = shareTitle
                // The value saveBitmap returns becomes the message content, and activity!! throws
                // if the fragment is detached.
                collectEntity.content = fragment.mPresenter?.saveBitmap(null, "",
                     sharePicBitmap, 4, fragment.activity!!)
                nimEntity.collectEntity = collectEntity
                // Both in-app routes pass 3 and false with the entity and differ only in the
                // router called.
                RouterManager.Chat.routerToShareForFriend(fragment.mActivity, 3, false, nimEntity)
            }

            ShareTarget.INNER_GROUP -> {
                val shareTitle = fragment.mTitle ?: fragment.getString(R.string.app_name)
                val nimEntity = NimEntity()
                val collectEntity = CollectEntity()
                collectEntity.msgType = 1
                collectEntity.sendMessageTip = shareTitle
                collectEntity.content = fragment.mPresenter.saveBitmap(null, "",  sharePicBitmap,
                        4, fragment.activity!!)
                nimEntity.collectEntity = collectEntity
                RouterManager.Chat.routerToShareForGroup(fragment.mActivity, 3, false, nimEntity)
            }

            ShareTarget.WE_CHAT -> {
                // When WeChat is missing, only a toast is shown and nothing is shared.
                if (!ThirdAppUtils.isWeixinAvilible(fragment.mActivity)) {
                    fragment.showToast("请安装微信")
                } else {
                    // The second argument, 0 here and 1 for WE_CIR, is the only difference between
                    // the two WeChat branches. A null mShareManager skips the share silently.
                    fragment.mShareManager?.shareImage(sharePicBitmap, 0)
                }
            }

            ShareTarget.WE_CIR -> {
                if (!ThirdAppUtils.isWeixinAvilible(fragment.mActivity)) {
                    fragment.showToast("请安装微信")
                } else {
                    fragment.mShareManager?.shareImage(sharePicBitmap, 1)
                }
            }

            ShareTarget.QQ -> {
                if (!ThirdAppUtils.isQQClientAvailable(fragment.mActivity)) {
                    fragment.showToast("请先安装QQ")
                } else {
                    // QQ shares nothing directly here and hands the bitmap to saveBitmap with mode
                    // 1.
                    fragment.mPresenter.saveBitmap(null, "", sharePicBitmap, 1,
                            fragment.activity!!)
                }
            }

            ShareTarget.SAVE_POSR -> {
                // Needs no app check and uses mode 0.
                fragment.mPresenter.saveBitmap(null, "", sharePicBitmap, 0,
                        fragment.activity!!)
            }

            else -> {
            }
        }
    }
}
