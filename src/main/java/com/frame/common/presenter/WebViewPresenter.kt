/*
 * Serves a web-view screen: each request method builds a parameter object, creates CommonServerApi
 * through RetrofitUtil and hands the call to startTask with one consumer for the response and one
 * for errors. Outcomes go either to the attached view held in mView or, for the pay, sign and
 * order-status calls, to a Consumer supplied by the caller. getChainUrlByPTH5Act picks one of
 * several link flows by target id, and the dealWithMtwm flow goes on in DealWithMtwmConsumer. The
 * other helpers build small JSON strings or save a bitmap and share it to QQ. attachView must run
 * before saveBitmap, because it creates the Tencent instance.
 */
package com.frame.common.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import app.goods.ad.GoodsAdHelper

import com.frame.common.R
import com.frame.common.base.BaseAppPresenter
import com.frame.common.contract.WebViewContract
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.SearchClipbordParm
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.entity.PayPmsEntity
import com.frame.core.entity.SingParmWithId
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.FileUtil
import com.frame.core.utils.ToastUtil
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import io.reactivex.functions.Consumer

import java.io.File

import org.json.JSONObject

class WebViewPresenter : BaseAppPresenter(), WebViewContract.Presenter {

    /**
     * Set in attachView and cleared in detachView; every callback reaches it through ?., so
     * responses that arrive after detach go nowhere.
     */
    var mView: WebViewContract.View? = null
    //加入缓存
    var shareConfig: EleSharePt5Entity? = null

    override fun attachView(view: WebViewContract.View?) {
        mView = view

        // mTencent stays null until this runs, and mTencent?. in saveBitmap then skips the QQ
        // share without any error.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApp.instance)
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * Wraps source under the "sign" key, so "abc" gives {"sign":"abc"}.
     */
    fun createToH5Datas(source: String): String {
        val realData = JSONObject()
        realData.put("sign", source)
        return realData.toString()
    }

    override fun getHWPTLink(orginalUrl: String) {
        val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val parm = SearchClipbordParm()
        parm.data = orginalUrl
        // No loading indicator here; a non-ok response and a thrown error both end in a toast, the
        // first with the server message and the second with the exception message.
        startTask(api.appSelectHWBrands(parm),
                Consumer {
                    if (it.isOk) {
                        mView?.onHwPtDataSuccess(it.data)
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    it.printStackTrace()
                    mView?.showToast(it.message)
                })
    }

    //开始请求
    fun starPayOrder(orderIdT: String?, payTypeT: Int, serverIdT: String, result: Consumer<PayPmsEntity?>, psd: String? = "") {
        // Every path hides the loading indicator and calls result exactly once, with the data on
        // success and null on a non-ok response or an error; only the non-ok case also shows a
        // toast.
        mView?.showLoading()
        val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val parm = ExtraH5Parm()
        parm.orderId = orderIdT
        parm.payType = payTypeT
        parm.serverID = serverIdT
        // TextUtils.isEmpty is true for both null and "", so the default psd skips the password
        // step.
        if (!TextUtils.isEmpty(psd))
            parm.randomAndEnPsdParm(psd)
        startTask(api.extraStartPay(parm),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        result.accept(it.data)
                    } else {
                        result.accept(null)
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    it.printStackTrace()
                    mView?.hideLoading()
                    result.accept(null)
                })
    }

    //签名
    fun signParm(serverId: String, source: String, signType: Int, result: Consumer<String>) {
        mView?.showLoading()
        val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val parm = ExtraH5Parm()
        parm.type = signType.toString()
        parm.data = source
        parm.serverID = serverId
        // signType is sent as text, so 3 goes out as "3". A non-ok response and an error both hand
        // "" to result, and neither shows a toast.
        startTask(api.extraSingParms(parm),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        result.accept(it.data)
                    } else {
                        result.accept("")
                    }
                },
                Consumer {
                    it.printStackTrace()
                    mView?.hideLoading()
                    result.accept("")
                })
    }

    fun getChainUrlByPTH5Act(targetId: Int) {
        // The login check comes first, so a logged-out user gets onPTH5UNLogin whatever targetId
        // is.
        if (!LoginInfo.getInstance().isLogin) {
            mView?.onPTH5UNLogin()
            return
        } else {
            // Ids not listed here do nothing; 54 runs dealWithDD with tag type 1 and isToWx false.
            when (targetId) {
                56 -> dealWithElePth5()
                47 -> dealWithMtyx()
                54 -> dealWithDD(1, false)
                46 -> mView?.onPartnerResult(ConstUrlHelper.code46Url)
                35 -> dealWithEle()
                34 -> dealWithMtwm()
            }
        }
    }

    private fun dealWithMtCabage() {//这个后台不能配置
        mView?.showToast("这个后台不能配置")
    }

    private fun dealWithElePth5() {
        // The success consumer gets a Boolean: true opens elePTH5 with id 56 and false reports
        // onPTH5UNAuth; an error is only printed and the view hears nothing.
        GoodsAdHelper.getInstance().runAdChainNoActivity(true, true, false,
                Consumer {
                    if (it)
                        mView?.doWithEleH5(ConstUrlHelper.elePTH5, 56)
                    else
                        mView?.onPTH5UNAuth()
                },
                Consumer {
                    it.printStackTrace()
                })
    }

    //饿了么
    private fun dealWithEle() {
        GoodsAdHelper.getInstance().runAdChainNoActivity(true, true, false,
                DealWithEleFlowConsumer(this),
                Consumer {
                    mView?.onPTH5UNAuth()
                })
    }

    fun getElePTH5ShareConfig() {
        // A cached config is shown at once, with no loading indicator and no request.
        if (shareConfig != null) {
            mView?.doElePtH5Share(shareConfig)
            return
        }
        mView?.showLoading()
        //获取到对应的数据
        val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val id = SingParmWithId()
        id.userId = BaseInfo.getInstance().userInfo.userId
        startTask(api.appSelectEleShareConfig(id),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        shareConfig = it.data
                        mView?.doElePtH5Share(shareConfig)
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                    it.printStackTrace()
                })
    }

    //美团
    private fun dealWithMtwm() {
        //美团外卖
        val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        // This first request uses linkType "1"; DealWithMtwmConsumer may send a second one with
        // "2" before the view gets both links.
        val param1 = SuperChainEntity.param()
        param1.linkType = "1"
        startTask(api.superTurnMeituanChain(param1),
                DealWithMtwmConsumer(this),
                Consumer {
                    it.printStackTrace()
                    mView?.showToast(it.message)
                })
    }

    //美团优选
    private fun dealWithMtyx() {
        val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val param1 = SuperChainEntity.param()
        param1.linkType = "4"
        // The success consumer passes link and xcxCode on to onMtyxResult; any error shows the
        // same fixed toast.
        startTask(api.superTurnMeituanOptions(param1),
                Consumer {
                    val url2102 = it.data.link
                    val xcxCode = it.data.xcxCode
                    mView?.onMtyxResult(xcxCode, url2102, it.data.xcxCode)
                },
                Consumer {
                    mView?.showToast("商品未参与推广或链接异常")
                    it.printStackTrace()
                })
    }

    //滴滴
    fun dealWithDD(tagType: Int, isToWx: Boolean) {
        // A tagType below 1 returns before showLoading, so no indicator is left open.
        if (tagType < 1)
            return
        mView?.showLoading()
        val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val id = SingParmWithId()
        id.type = tagType.toString()
        startTask(api.jtkGetDiDiActs(id),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.onDiDiActResult(it.data, tagType, isToWx)
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    it.printStackTrace()
                    // An error only hides the indicator; unlike a non-ok response, it shows no
                    // toast.
                    mView?.hideLoading()
                })
    }

    fun getPayResult(payType: Int, payResult: Int, orderIdT: String): String? {
        val realData = JSONObject()
        // payType goes in as a number and status as text, so (1, 0, "A1") gives payType 1, orderId
        // "A1" and status "0".
        realData.put("payType", payType)
        realData.put("orderId", orderIdT)
        realData.put("status", payResult.toString())
        return realData.toString()
    }

    fun getUserInfoJson(): String {
        val realData = JSONObject()
        val userInfo = BaseInfo.getInstance().userInfo
        // The avatar key takes its value from the icon field of the stored user info.
        realData.put("userId", userInfo.userId)
        realData.put("nickName", userInfo.nickName)
        realData.put("avatar", userInfo.icon)
        return realData.toString()
    }

    //检查支付结果
    fun searchOrderStatus(serverId: String, ids: String, result: Consumer<String>) {
        // Works like signParm: an ok answer passes its data on, and a non-ok response or an error
        // both give "" to result after the indicator is hidden.
        mView?.showLoading();
        val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val parm = ExtraH5Parm()
        parm.orderIds =ids
        parm.serverID = serverId
        startTask(api.extraH5PayResult(parm),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        result.accept(it.data)
                    } else {
                        result.accept("")
                    }
                },
                Consumer {
                    it.printStackTrace()
                    mView?.hideLoading()
                    result.accept("")
                })
    }

    private var mTencent: Tencent? = null
    /**
     * Passed to every shareToQQ call; only onError does anything, showing the SDK's message with
     * the application context.
     */
    var uiListener: IUiListener = object : IUiListener {
        override fun onComplete(reponse: Any?) {
        }

        override fun onError(uiError: UiError?) {
            ToastUtil.showShortToast(BaseApp.instance.applicationContext, uiError?.errorMessage)
        }

        override fun onCancel() {
        }
    }

    fun getShareResult(shareType: Int, result: Int): String? {
        val realData = JSONObject()
        // The result code is stored as text, so (2, 1) gives share_type 2 and result "1".
        realData.put("share_type", shareType)
        realData.put("result", result.toString())
        return realData.toString()
    }

    /**
     * isToQQ 0 only saves and tells the path. 1 shares the saved image to QQ. 2 shares a link card
     * built from entity. Any other value saves silently. The scan broadcast (once the file is
     * saved) and the return value apply to every branch.
     */
    fun saveBitmap(entity: InviteShareSettingEntity?, url: String?, mBitmap: Bitmap, isToQQ: Int, mActivity: Activity): String {
        // Saving runs before the mode check, so modes 2 and any other value also write the bitmap
        // to storage.
        val file = FileUtil.saveBitmap(mBitmap)
        // Modes 0 and 1 need the saved path, so without a file they return the text "null" right
        // away; mode 2 goes on, because the link card does not use the file.
        if (file == null && isToQQ in 0..1) return "null"
        when (isToQQ) {
            0 -> ToastUtil.showShortToast(mActivity, "已保存至SD卡:${file!!.absolutePath}")
            1 -> {
                val bundle = Bundle()
                bundle.putString("imageLocalUrl", file!!.absolutePath)
                bundle.putString("appName", BaseApp.instance.getString(R.string.app_name))
                bundle.putInt("req_type", 5)
                bundle.putInt("cflag", 0x02)
                mTencent?.shareToQQ(mActivity, bundle, uiListener)
            }
            2 -> {
                val bundle = Bundle()
                bundle.putString("title", entity?.appInviteShareTitle)
                bundle.putString("summary", entity?.appInviteShareDescribe)
                bundle.putString("targetUrl", url)
                // The image address is the qiniuyun prefix from sysInfo followed by the icon name;
                // with a null entity the template puts the text "null" after the prefix.
                bundle.putString("imageUrl", "${BaseInfo.getInstance().sysInfo.qiniuyun}${entity?.appInviteShareIcon}")
                bundle.putString("appName", BaseApp.instance.getString(R.string.app_name))
                bundle.putInt("req_type", 1)
                bundle.putInt("cflag", 0x02)
                mTencent?.shareToQQ(mActivity, bundle, uiListener)
            }
        }
        // The media scanner broadcast is sent only when a file exists, whichever mode ran.
        if (file != null) {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(File(file.absolutePath))
            intent.data = uri
            //通知媒体库扫描保存的图片
            mActivity.sendBroadcast(intent)
        }
        // Returns the saved path, or the text "null" when saving failed in mode 2 or any other
        // mode.
        return file?.absolutePath.toString()
    }

    /**
     * On a non-ok answer or an error the view still gets a link: at most the first 20 characters
     * of longUrl, so a 35-character URL gives its first 20 characters and a 12-character one comes
     * back whole.
     */
    override fun shareUrlToShort(longUrl: String) {
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).getPinActRules(ChangeShortLinkParam(longUrl)),
                Consumer {
                    if (it.isOk) {
                        // The safe cast hands null to getShortLink when the data is not a String.
                        mView?.getShortLink(it.data as? String)
                    } else {
                        //如果失败，就退回长链接（最多取前20个字符）
                        mView?.getShortLink(longUrl.substring(0,if (longUrl.length>20) 20 else longUrl.length))
                    }
                },
                Consumer {
                    it.printStackTrace()
                    //如果失败，就退回长链接（最多取前20个字符）
                    mView?.getShortLink(longUrl.substring(0,if (longUrl.length>20) 20 else longUrl.length))
                })

    }
}
