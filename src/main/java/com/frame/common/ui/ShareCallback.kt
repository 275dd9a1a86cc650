/*
 * Handles share and app-launch requests that H5 pages make on behalf of a PTH5ActFragment, running
 * each one on the activity's UI thread. activityShare either reuses a poster already built or
 * fills the poster layout from the activity described in JSON: first a QR or mini-program code
 * image, then the card size and background colour, then a poster image. The image load goes to
 * ActivityShareImageCallback, which is given this ShareCallback. The other methods open JD, a
 * WeChat mini program or Pinduoduo. Every method does nothing while the fragment has no activity.
 */
package com.frame.common.ui

import android.content.ActivityNotFoundException
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.widget.ImageView
import app.shareweb.bridge.jsbridge.JsShareBridge
import app.ui.widget.util.DensityUtil
import com.frame.common.R
import com.frame.common.entity.DiyActEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.WxHelper
import com.frame.core.zxing.encode.CodeCreator

//通知h5分享回调接口处理申请
class ShareCallback(private val fragment: PTH5ActFragment) : JsShareBridge.AppLauncherCallback {

    /**
     * 申请 app 进行分享
     */
    override fun activityShare(content: String?) {
        // All view work happens on the UI thread, and a null activity makes the call a no-op.
        fragment.activity?.runOnUiThread {
            // When the static isShareDiySuccess flag is set, the existing llShareDiyActInfo layout
            // goes straight to sharePoster with type 2, with no JSON parsing and no rebuilding.
            if (PTH5ActFragment.isShareDiySuccess) {
                val linearLayouts = fragment.requireView().findViewById<ConstraintLayout>(R.id.llShareDiyActInfo)
                fragment.sharePoster(linearLayouts, 2)
            } else {
                val mDiyActEntity = GsonUtils.parseJSON(content, DiyActEntity::class.java)
                // The code side is a quarter of the screen width after 80 is subtracted, using
                // integer division; e.g. a width of 1080 gives (1080 - 80) / 4 = 250.
                val qrw = (ScreenUtil(fragment.mContext).getScreenSize("width") - 80) / 4
                // With no mini-program code URL, a QR bitmap of shareLink is generated locally at
                // qrw by qrw. Otherwise the code image is loaded from its URL into a view resized
                // to a qrw square.
                if (TextUtils.isEmpty(mDiyActEntity.mtxcxCode)) {
                    val image = CodeCreator.createQRCode(mDiyActEntity.shareLink, qrw, qrw, null)
                    val imgDiyActQRCode: ImageView = fragment.requireView().findViewById<ImageView>(R.id.imgDiyActQRCode)
                    imgDiyActQRCode.setImageBitmap(image)
                } else {
                    val imgDiyActQRCode: ImageView = fragment.requireView().findViewById<ImageView>(R.id.imgDiyActQRCode)
                    val imgQRParam = imgDiyActQRCode.layoutParams
                    imgQRParam.width = qrw
                    imgQRParam.height = qrw
                    // Assigning the edited params back makes the view request a new layout at the
                    // new size.
                    fragment.requireView().findViewById<ImageView>(R.id.imgDiyActQRCode).layoutParams = imgQRParam
                    GlideImageUtil.loadFitCenterImage(fragment.mContext, mDiyActEntity.mtxcxCode, fragment.requireView().findViewById<ImageView>(R.id.imgDiyActQRCode))
                }
                val linearLayouts = fragment.requireView().findViewById<ConstraintLayout>(R.id.llShareDiyActInfo)
                val headParams = linearLayouts.layoutParams
                // The card is the screen width minus 100dp wide and 4:3 tall; e.g. width 1080 at
                // density 3 gives 1080 - 300 = 780 wide and 780 * 4 / 3 = 1040 tall.
                headParams.width = ScreenUtil(fragment.mContext).getScreenSize("width") - DensityUtil.dp2px(100f)
                headParams.height = (ScreenUtil(fragment.mContext).getScreenSize("width") - DensityUtil.dp2px(100f)) * 4 / 3
                fragment.requireView().findViewById<ConstraintLayout>(R.id.llShareDiyActInfo)
                        .setBackgroundColor(ShapeUtil.parseColor(mDiyActEntity.colour ?: "#3DABFD"))
                fragment.requireView().findViewById<ConstraintLayout>(R.id.llShareDiyActInfo).layoutParams = headParams
                GlideImageUtil.loadFitWidthImageWithCallback(fragment.mContext, mDiyActEntity.img, DensityUtil.dp2px(100f), fragment.requireView(
                ).findViewById<ImageView>(R.id.iv_diy_act_poster), ActivityShareImageCallback(this))
            }
        }
    }

    override fun openJDApp(jumpUrl: String?) {
        fragment.activity?.runOnUiThread {
            // Null or empty URLs are ignored, and this check is what keeps the !! below from
            // throwing.
            if (!TextUtils.isEmpty(jumpUrl)) {
                ToActivityUtils.goToJDApp(fragment.mContext, jumpUrl!!)
            }
        }
    }

    override fun openMTxcx(uName: String?) {
        fragment.activity?.runOnUiThread {
            val wxHelper = WxHelper.getInstance()
            // Uses the WxHelper singleton with type 1 and does not check uName for null.
            wxHelper.openWxMIniProgram(fragment.mContext, 1, uName, "YOUR_WX_MINI_PROGRAM_ID")
        }
    }

    override fun openPddApp(info: String?) {
        fragment.activity?.runOnUiThread(Runnable {
            if (TextUtils.isEmpty(info)) {
                return@Runnable
            }
            // A bare goods id is wrapped in the Pinduoduo coupon landing deep link, while input
            // containing custom_parameters= is used as the URL unchanged; e.g. "123" becomes
            // ...duo_coupon_landing.html?goods_id=123.
            val url = if (!info!!.contains("custom_parameters=")) {// 判断是否有custom_parameters
                "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=" + info
            } else {
                info
            }
            try {
                PddAuth.openUrlWithAuth(url, fragment.requireActivity(), fragment)
            } catch (e: ActivityNotFoundException) {
                fragment.showToast("检查到您手机没有安装拼多多APP，请安装后使用该功能")
            }
        })
    }
}
