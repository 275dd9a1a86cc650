/*
 * Presents the group index screen: it loads invite share settings and group config through
 * startTask and hands results to the attached view, and builds share payloads for in-app chat
 * friends or groups, QQ and WeChat. It can also save a bitmap as an image and optionally share it
 * to QQ. attachView sets both mView and mTencent, and detachView clears mView, so results that
 * arrive later are dropped by the safe calls. attachView must run before saveBitmap's QQ branches,
 * because they dereference mTencent with !!.
 */
package com.app.group.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment

import com.app.group.R
import com.app.group.app.GroupApp
import com.app.group.contract.GroupIndexContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParams
import com.frame.core.router.RouterManager
import com.frame.core.utils.SDCardPaths
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import io.reactivex.functions.Consumer

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.json.JSONObject

import app.fee.WeChatShare

class GroupIndexPresenter : BaseAppPresenter(), GroupIndexContract.Presenter<GroupIndexContract.View> {

    /**
     * QQ分享
     */
    var mTencent: Tencent? = null

    /**
     * Nullable on purpose: every callback goes through mView?., so work that finishes after
     * detachView does nothing.
     */
    var mView: GroupIndexContract.View? = null

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * A response that is not ok is dropped silently. Only a failed request hides the loading state
     * and shows the error message.
     */
    fun getData() {
        val param = InviteShareSettingEntity.param()

        startTask(GroupApp.getInstance()
                .service
                .selectInviteShareSetting(param!!),
                Consumer { response ->
                    if (response.isOk) mView?.doData(response.data)

                },
                Consumer { e ->
                    mView?.hideLoading()
                    mView?.showToast(e.message)
                })
    }

    /**
     * The view's getShortLink receives exactly one value. That is the converted link when the
     * response is ok, or the original url when it is not ok or the request fails. If ok data is
     * not a String, null is passed.
     */
    fun getShortLink(url:String?){
        startTask(GroupApp.getInstance().service.getPinActRules(ChangeShortLinkParam(url)),
                Consumer { baseResponse ->
            if (baseResponse.isOk)mView?.getShortLink(baseResponse.data as? String)
            else mView?.getShortLink(url)
        },Consumer { mView?.getShortLink(url) })
    }

    /**
     * Unlike getData, a response that is not ok shows its message. A failure toasts only when the
     * exception has a message.
     */
    override fun groupIndexConfig() {
        val requestParams = RequestParams()

        startTask(GroupApp.getInstance()
                .service
                .groupIndexConfig(requestParams!!),
                Consumer { response ->
                    if (response.isOk)
                        mView?.groupConfig(response.data)
                    else mView?.showToast(response.message)
                },
                Consumer { e ->
                    mView?.hideLoading()
                    if (e.message != null) mView?.showToast(e.message)
                })
    }

    override fun attachView(view: GroupIndexContract.View?) {
        mView = view
        // A fresh Tencent instance is created on every attach, replacing any earlier one.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApp.instance)
    }


    /**
     * 内部分享
     */
    fun innerFriends(entity: InviteShareSettingEntity?, url: String?, mActivity: Activity) {
        // The icon is the QINIUYUN prefix joined with bgPic. If entity or bgPic is null, Kotlin
        // string concatenation appends the text "null".
        val entity1 = NimEntity()
        val collectEntity1 = CollectEntity()
        collectEntity1.msgType = 7
        collectEntity1.sendMessageTip = entity?.title
        collectEntity1.icon = BaseInfo.getInstance().sysInfo.QINIUYUN + entity?.bgPic

        // The JSON payload goes into CollectEntity.content. org.json removes a key whose value is
        // null, so a missing teamPic or teamTitle leaves that key out.
        val obj = JSONObject()
        obj.put("activityType", "3")
        obj.put("fromUser", BaseInfo.getInstance().userInfo.userId)
        obj.put("icon", entity?.teamPic)
        obj.put("title", entity?.teamTitle)

        collectEntity1.content = obj.toString()
        collectEntity1.url = url
        entity1.collectEntity = collectEntity1

        RouterManager.Chat.routerToShareForFriend(mActivity, 7, false, entity1)
    }

    /**
     * Matches innerFriends except that msgType is 1 and routing goes to the group share target.
     * Both methods pass 7 to the router.
     */
    fun innerGroups(entity: InviteShareSettingEntity?, url: String?, mActivity: Activity) {
        val entity1 = NimEntity()
        val collectEntity1 = CollectEntity()
        collectEntity1.msgType = 1
        collectEntity1.sendMessageTip = entity?.title
        collectEntity1.icon = BaseInfo.getInstance().sysInfo.QINIUYUN + entity?.bgPic

        val obj = JSONObject()
        obj.put("activityType", "3")
        obj.put("fromUser", BaseInfo.getInstance().userInfo.userId)
        obj.put("icon", entity?.teamPic)
        obj.put("title", entity?.teamTitle)

        collectEntity1.content = obj.toString()
        collectEntity1.url = url
        entity1.collectEntity = collectEntity1

        RouterManager.Chat.routerToShareForGroup(mActivity, 7, false, entity1)
    }


    fun innerQQ(entity: InviteShareSettingEntity?, url: String?, mActivity: Activity) {
        // The install check runs first, so no bundle is built or sent when QQ is missing.
        if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
            mView?.showToast("请先安装QQ")
            return
        }

        val bundle = Bundle()
        bundle.putString("title", entity?.title)
        bundle.putString("summary", entity?.desc)
        bundle.putString("targetUrl", url)
        bundle.putString("imageUrl", BaseInfo.getInstance().sysInfo.QINIUYUN + entity?.bgPic)
        bundle.putString("appName", BaseApp.instance.getString(R.string.app_name))
        // This req_type and cflag pair is the same one saveBitmap's branch 2 uses for a link card.
        bundle.putInt("req_type", 1)
        bundle.putInt("cflag", 0x02)
        mTencent?.shareToQQ(mActivity, bundle, uiListener)
    }

    /**
     * One listener is shared by every QQ share in this class. Completion replaces mTencent, errors
     * toast through the application context, and cancellation is ignored.
     */
    var uiListener: IUiListener = object : IUiListener {
        override fun onComplete(reponse: Any?) {
            // 分享完成后重新创建实例
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApp.instance)
        }

        override fun onError(error: UiError?) {
            ToastUtil.showShortToast(BaseApp.instance.applicationContext, error?.errorMessage)
        }

        override fun onCancel() {

        }

    }

    /**
     * paramInt is passed unchanged to shareWebpage. If weChatShare is null, nothing happens after
     * the install check.
     */
    fun innerWx(entity: InviteShareSettingEntity?, url: String?, mActivity: Activity, weChatShare: WeChatShare?, paramInt: Int) {
        if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
            mView?.showToast("请安装微信")
            return
        }

        weChatShare?.shareWebpage(entity?.title, url, entity?.desc,
                BaseInfo.getInstance().sysInfo.QINIUYUN + entity?.bgPic, paramInt)
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the external cache dir. isToQQ chooses what
     * follows: 0 shows a toast, 1 shares the local image to QQ, and 2 shares the invite link card.
     * Any other value only saves the file. The file path is returned, or "" when writing fails.
     */
    fun saveBitmap(entity: InviteShareSettingEntity?, url: String?, mBitmap: Bitmap, isToQQ:Int, mActivity:Activity):String{

        // The file name is appended directly to this path, so fileCacheDir must end with a
        // separator for the file to land inside that directory.
        val filePath = Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir
        var file: File? = null
        var fileImage: File? = null
        try {
            // The name is the current time in milliseconds plus ".jpg", e.g. 1234 gives
            // "1234.jpg". Two saves in the same millisecond would target the same file.
            fileImage = File(filePath + java.lang.Long.toString(System.currentTimeMillis()) + ".jpg")
            file = fileImage

            if (!file!!.exists()) {
                // mkdir creates only the last directory level, so the parent's own parent must
                // already exist or createNewFile throws IOException.
                file!!.parentFile.mkdir()
                file!!.createNewFile()
            }

            // use closes the stream even when compress or flush throws.
            FileOutputStream(file!!).use { out ->
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }

        } catch (e: IOException) {
            // Only IOException is caught here. The user sees a toast, the caller gets "", and no
            // share or media scan happens.
            e.printStackTrace()
            ToastUtil.showShortToast(mActivity, "保存失败")
            return ""
        }

        // This runs only after a successful write. Values other than 0, 1 and 2 fall through with
        // no action.
        when (isToQQ) {
            0 ->{
                ToastUtil.showShortToast(mActivity, "已保存至SD卡:" + file!!.absolutePath)
            }


            1->{
                val bundle = Bundle()
                bundle.putString("imageLocalUrl", file!!.absolutePath)
                bundle.putString("appName", BaseApp.instance.getString(R.string.app_name))
                bundle.putInt("req_type", 5)
                bundle.putInt("cflag", 0x02)
                // The share uses the local file path instead of a URL, with req_type 5 rather than
                // the link card's 1.
                mTencent!!.shareToQQ(mActivity, bundle, uiListener)
            }

            // The bitmap was saved but is not part of this share. The card uses the appInvite*
            // fields rather than the title, desc and bgPic that innerQQ uses.
            2->{
                val bundle = Bundle()
                bundle.putString("title", entity?.appInviteShareTitle)
                bundle.putString("summary", entity?.appInviteShareDescribe)
                bundle.putString("targetUrl", url)
                bundle.putString("imageUrl", BaseInfo.getInstance().sysInfo.QINIUYUN + entity?.appInviteShareIcon)
                bundle.putString("appName", BaseApp.instance.getString(R.string.app_name))
                bundle.putInt("req_type", 1)
                bundle.putInt("cflag", 0x02)
                mTencent!!.shareToQQ(mActivity, bundle, uiListener)
            }
        }

        // The media scanner is notified for every branch so the saved image can show up in gallery
        // apps.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(File(file?.absolutePath))
        mActivity.sendBroadcast(intent)

        // Returns the absolute path of the saved image.
        return file?.absolutePath.toString()

    }


}
