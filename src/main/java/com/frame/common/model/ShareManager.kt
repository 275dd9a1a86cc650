package com.frame.common.model

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle

import com.frame.common.R
import com.frame.core.base.BaseApp
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import app.fee.WeChatShare

import java.io.IOException
import java.net.URL

/**
 * Every getInstance call builds a new instance. Nothing is shared between callers.
 */
class ShareManager(context: Context) {
    var mContext: Context = context
    var wxManager: WeChatShare = WeChatShare.getInstance(context)// 微信
    var tencent: Tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApp.instance)// 腾讯QQ

    fun shareInnerPlat() {

    }

    //text

    /**
     * qq分享文本
     *
     * @param title
     */
    fun shareQQ(title: String) {

        //创建Intent
        val intent = Intent(Intent.ACTION_SEND)
        //定义传送的内容
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "精选好物")
        intent.putExtra(Intent.EXTRA_TEXT, title)
        //调用系统的Qq分享
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The explicit component sends the intent to QQ's own activity. If it is not installed,
        // startActivity throws ActivityNotFoundException.
        intent.component = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
        mContext.startActivity(intent)
    }

    /**
     * wx分享文本
     *
     * @param title
     * @param shareType
     */
    fun shareWx(title: String, shareType: Int) {
        wxManager.shareText(title, shareType)
    }

    //web
    /**
     * qq网页分享
     *
     * @param title
     * @param url
     * @param content
     * @param icon
     */
    fun shareQQ(title: String, url: String, content: String, icon: String) {
        val params = Bundle()
        params.putString("title", title)
        params.putString("summary", content)
        params.putString("targetUrl", url)
        params.putString("imageUrl", icon)
        // appName comes from the app's string resources, not from the caller.
        params.putString("appName", BaseApp.instance.getString(R.string.app_name))
        params.putInt("req_type", 1)
        params.putInt("cflag", 2)
        // mContext must be an Activity here, or the cast throws ClassCastException. Completion,
        // errors and cancellation are all ignored.
        tencent.shareToQQ(mContext as Activity, params, object : IUiListener {
            override fun onComplete(o: Any?) {}
            override fun onError(uiError: UiError?) {}
            override fun onCancel() {}
        })
    }

    /**
     * wx分享网页（res）
     *
     * @param title
     * @param url
     * @param content
     * @param icon
     * @param shareType
     */
    fun shareWx(title: String, url: String, content: String, icon: Int, shareType: Int) {
        wxManager.shareWebpageResource(mContext, title, url, content, icon, shareType)
    }

    /**
     * wx分享网页（path）
     *
     * @param title
     * @param url
     * @param content
     * @param icon
     * @param shareType
     */
    fun shareWx(title: String, url: String, content: String, icon: String, shareType: Int) {
        wxManager.shareWebpage(title, url, content, icon, shareType)
    }

    // 分享小程序  path为小程序内部路径
    /**
     * wx小程序（bitmap）
     *
     * @param path
     * @param icon
     * @param title
     * @param desc
     */
    fun shareWxMiniPro(path: String, icon: Bitmap, title: String, desc: String?) {
        wxManager.shareMiniProgram(path, icon, title, desc)
    }

    /**
     * wx小程序（res）
     *
     * @param path
     * @param icon
     * @param title
     * @param desc
     */
    fun shareWxMiniPro(path: String, icon: Int, title: String, desc: String?) {
        wxManager.shareMiniProgramResource(path, icon, title, desc)
    }

    fun shareWxWithPic(icon: String, shareType: Int) {
        // The download runs on a new thread, because network I/O on the main thread throws
        // NetworkOnMainThreadException. shareImage is also called from this worker thread.
        Thread(Runnable {
            try {
                val urls = URL(icon)
                // A stream that can't be decoded gives null, and then nothing is shared.
                val bitmap = urls.openStream().use { BitmapFactory.decodeStream(it) } ?: return@Runnable
                // The output is always 120x150, whatever the source aspect ratio.
                val resizeBitmap: Bitmap = Bitmap.createScaledBitmap(bitmap, 120, 150, true)
                if (resizeBitmap != bitmap) bitmap.recycle()
                wxManager.shareImage(resizeBitmap, shareType)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }).start()
    }

    fun unRegister() {
        wxManager?.release()
    }

    companion object {
        fun getInstance(context: Context): ShareManager {
            return ShareManager(context)
        }
    }
}
