/*
 * Carries the web page's bridge calls into WebViewSubFragment, each one hopping onto the
 * activity's UI thread and doing nothing when the fragment has no activity. activityShare builds a
 * share poster from the page's JSON by sizing a QR code and the poster frame. It then loads the
 * poster picture with ActivityShareImageCallback, which sets the static
 * WebViewSubFragment.isShareDiySuccess and shares. Once that flag is set, later calls skip the
 * build and share the existing layout. The app-opening calls hand their link to ToActivityUtils,
 * WxHelper or PddAuth.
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

/**
 * The web page's app-launch and activity-share calls for WebViewSubFragment, as ShareCallback is for
 * PTH5ActFragment. Bridge calls can arrive off the main thread, so view work is posted to it.
 */
class InitCallback6(val parent: WebViewSubFragment) : JsShareBridge.AppLauncherCallback {

    override fun activityShare(content: String?) {
        // Once a poster has been built, the existing layout is shared again.
        if (WebViewSubFragment.isShareDiySuccess) {
            parent.activity?.let(ActivityShareLetLambda(parent))
            return
        }
        parent.activity?.runOnUiThread {
            // A null parse result ends the block with nothing drawn, and the flag stays false, so
            // the next call builds the poster again.
            val mDiyActEntity = GsonUtils.parseJSON(content, DiyActEntity::class.java) ?: return@runOnUiThread
            val view = parent.requireView()
            // This is the side of the square QR code: a quarter of the screen width less 80 px, so
            // a 1080 px wide screen gives (1080 - 80) / 4 = 250 px.
            val qrw = (ScreenUtil(parent.mContext).getScreenSize("width") - 80) / 4
            val imgDiyActQRCode = view.findViewById<ImageView>(R.id.imgDiyActQRCode)
            // Without a mini program code picture, a QR code of shareLink is drawn locally;
            // otherwise that picture is loaded into the same view, resized to qrw.
            if (TextUtils.isEmpty(mDiyActEntity.mtxcxCode)) {
                imgDiyActQRCode.setImageBitmap(CodeCreator.createQRCode(mDiyActEntity.shareLink, qrw, qrw, null))
            } else {
                val imgQRParam = imgDiyActQRCode.layoutParams
                imgQRParam.width = qrw
                imgQRParam.height = qrw
                imgDiyActQRCode.layoutParams = imgQRParam
                GlideImageUtil.loadFitCenterImage(parent.mContext, mDiyActEntity.mtxcxCode, imgDiyActQRCode)
            }
            val poster = view.findViewById<ConstraintLayout>(R.id.llShareDiyActInfo)
            val headParams = poster.layoutParams
            headParams.width = ScreenUtil(parent.mContext).getScreenSize("width") - DensityUtil.dp2px(100f)
            // Keeps the poster at 3:4; with a 1080 px screen and 100 dp as 300 px, the frame is
            // 780 by 1040 px.
            headParams.height = headParams.width * 4 / 3
            poster.setBackgroundColor(ShapeUtil.parseColor(mDiyActEntity.colour ?: "#3DABFD"))
            poster.layoutParams = headParams
            GlideImageUtil.loadFitWidthImageWithCallback(parent.mContext, mDiyActEntity.img, DensityUtil.dp2px(100f),
                    view.findViewById<ImageView>(R.id.iv_diy_act_poster), ActivityShareImageCallback(this))
        }
    }

    override fun openJDApp(jumpUrl: String?) {
        parent.activity?.runOnUiThread {
            if (!TextUtils.isEmpty(jumpUrl)) {
                ToActivityUtils.goToJDApp(parent.mContext, jumpUrl!!)
            }
        }
    }

    override fun openMTxcx(uName: String?) {
        parent.activity?.runOnUiThread {
            WxHelper.getInstance().openWxMIniProgram(parent.mContext, 1, uName, "YOUR_WX_MINI_PROGRAM_ID")
        }
    }

    override fun openPddApp(info: String?) {
        parent.activity?.runOnUiThread(Runnable {
            if (TextUtils.isEmpty(info)) {
                return@Runnable
            }
            // Content without custom_parameters= is taken as a bare goods id and wrapped in the
            // PDD coupon landing link; a full link passes unchanged.
            val url = if (!info!!.contains("custom_parameters=")) {
                "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=" + info
            } else {
                info
            }
            try {
                PddAuth.openUrlWithAuth(url, parent.requireActivity(), parent)
            } catch (e: ActivityNotFoundException) {
                // This is reached when no installed app takes the link that PddAuth starts.
                parent.showToast("检查到您手机没有安装拼多多APP，请安装后使用该功能")
            }
        })
    }
}
