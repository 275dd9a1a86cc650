/*
 * Runs the group-buy order screen's network requests and passes each result to an attached view;
 * it also builds QQ, WeChat and in-app chat share payloads. Each request goes through startTask
 * with two consumers: a success consumer that checks isOk, and an error consumer. Every view call
 * uses a safe call, so results that arrive after detachView do nothing. attachView must run before
 * any QQ share, because it creates the Tencent client that saveBitmap dereferences with !! and
 * innerQQ calls. QQ share results go back through uiListener.
 */
package com.app.group.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle

import com.app.group.R
import com.app.group.app.GroupApp
import com.app.group.contract.GroupOrderContract
import com.app.group.entity.GroupGoodsDetailParm
import com.app.group.entity.GroupOrderEntity
import com.app.group.entity.GroupOrderListParam
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.GroupShareGoodsListEntity
import com.frame.core.entity.SingParmWithId
import com.frame.core.router.RouterManager
import com.frame.core.utils.FileUtil
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import io.reactivex.functions.Consumer

import java.io.File

import app.fee.WeChatShare

class GroupOrderPresenter : BaseAppPresenter(), GroupOrderContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; every use goes through a safe call.
     */
    private var mView: GroupOrderContract.View? = null
    /**
     * Null until attachView runs; uiListener replaces it after each completed QQ share.
     */
    private var mTencent: Tencent? = null
    /**
     * 参团订单列表
     */
    fun getOrderList(type: Int? = null, pageIndex: Int?, theSpell: Int? = 0) {
        // theSpell is sent as teamState and defaults to 0, while type defaults to null. This
        // method never calls showLoading, but its error consumer still calls hideLoading.
        val param = GroupOrderListParam(type, pageIndex, teamState = theSpell)
        startTask(GroupApp.instance.service.groupOrderList(param), Consumer {
            if (it.isOk) {
                // The view may get a null list when the response has no data.
                mView?.orderList(it.data?.list)
            } else {
                mView?.showToast(it.message)
            }

        }, Consumer {
            mView?.hideLoading()
            // Toasts only when the throwable carries a message, so a null message is never shown.
            if (it.message != null) {
                mView?.showToast(it.message)
            }
        })
    }

    /**
     * 获取短链
     */
    fun getShortLink(longLink: String?) {
        // The view always receives one of three values: the short link, null when an ok reply's
        // data is not a String, or the original longLink when the reply is not ok or the request
        // fails.
        startTask(
            GroupApp.instance.service.getPinActRules(ChangeShortLinkParam(longLink)),
            Consumer { if (it.isOk) mView?.getShortLink(it.data as? String) else mView?.getShortLink(longLink) },
            Consumer {
                mView?.getShortLink(longLink)
            })
    }

    /**
     * 查看商品详情
     */
    fun getGoodsDetailSn(id: String?) {
        val parm = GroupGoodsDetailParm()
        // The detail is looked up by poolSn, whereas groupOrderReceive fills the id field of the
        // same param type.
        parm.poolSn = id
        // Both consumers below call hideLoading, so the spinner closes on success, server error
        // and request failure.
        mView?.showLoading()
        startTask(GroupApp.instance.service.appGroupListDetailSn(parm),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.getGoodsDetail(it.data)
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.hideLoading()
                    if (it.message != null) {
                        mView?.showToast(it.message)
                    }
                })
    }

    /**
     * 领取拼团订单
     */
    override fun groupOrderReceive(id: String?) {
        val parm = GroupGoodsDetailParm()
        parm.id = id
        mView?.showLoading()
        startTask(GroupApp.instance.service.groupOrderReceive(parm),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        // orderReceive carries no payload, so the view has to refresh its own
                        // data.
                        mView?.orderReceive()
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.hideLoading()
                    if (it.message != null) {
                        mView?.showToast(it.message)
                    }
                })
    }


    /**
     * 流水消息
     */
    override fun getGoodsFlowMsg(orderEntity: GroupOrderEntity) {
        mView?.showLoading()
        val check = SingParmWithId()
        // Only the order id is sent; the whole orderEntity is handed back to onGoodsFlowMsg so the
        // view knows which order the messages belong to.
        check.id = orderEntity.id
        startTask(GroupApp.instance.service.groupGoodsFlowMsg(check),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        // toMutableList copies the list; null data passes null.
                        mView?.onGoodsFlowMsg(orderEntity, it.data?.toMutableList())
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.hideLoading()
                    if (it.message != null) {
                        mView?.showToast(it.message)
                    }
                })
    }

    /**
     * 获取邀请分享设置
     */
    fun getData() {
        val parm = InviteShareSettingEntity.param()
        startTask(
            GroupApp.instance.service.selectInviteShareSetting(parm),
            Consumer {
                if (it.isOk) {
                    // A non-ok reply and a failed request both call doData(null), so the view must
                    // treat null as "no settings".
                    mView?.doData(it.data)
                } else {
                    mView?.doData(null)
                }
            },
            Consumer {
                mView?.doData(null)
            })
    }

    override fun attachView(t: GroupOrderContract.View?) {
        mView = t
        // A fresh client is created on every attach, using the application instance as context.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApp.instance)
    }

    override fun detachView() {
        // The base class detaches first; only then is mView cleared.
        super.detachView()
        mView = null
    }

    /**
     * 分享Bitmap
     */
    fun saveBitmap(
            inviteData: InviteShareSettingEntity?,
            longUrl: String?,
            mBitmap: Bitmap,
            isToQQ: Int,
            mActivity: Activity
    ): String {
        // FileUtil.saveBitmap can return null, which is why the calls below use !! and ?. on file.
        // isToQQ 0 only saves and toasts the path. 1 shares the saved image to QQ. 2 shares a link
        // card built from inviteData and longUrl. Any other value only saves the file.
        val file = FileUtil.saveBitmap(mBitmap)
        when (isToQQ) {
            0 -> {
                // The !! throws here and in mode 1 if saving failed; mode 2 never touches file
                // before the null check below.
                ToastUtil.showShortToast(mActivity, "已保存至SD卡:" + file!!.absolutePath)
            }
            1 -> {
                val bundle1 = Bundle()
                bundle1.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, file!!.absolutePath)
                bundle1.putString(QQShare.SHARE_TO_QQ_APP_NAME, BaseApp.instance.getString(R.string.app_name))
                bundle1.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
                // Modes 1 and 2 both set the flag that hides the QZone item.
                bundle1.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE)
                mTencent!!.shareToQQ(mActivity, bundle1, uiListener)
            }
            2 -> {
                val params = Bundle()
                params.putString(QQShare.SHARE_TO_QQ_TITLE, inviteData?.appInviteShareTitle) //标题
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, inviteData?.appInviteShareDescribe) //摘要
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, longUrl) //内容地址
                // The image URL is the QINIUYUN prefix plus the icon path; Kotlin string
                // concatenation turns a null inviteData or icon into the text "null" appended to
                // the prefix.
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, BaseInfo.getInstance().sysInfo.QINIUYUN + inviteData?.appInviteShareIcon)//网络图片地址
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, BaseApp.instance.getString(R.string.app_name))
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE)
                mTencent!!.shareToQQ(mActivity, params, uiListener)
            }
        }
        // The scan broadcast is sent in every mode whenever the file exists, so the saved image is
        // indexed by the media scanner.
        if (file != null) mActivity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
            data = Uri.fromFile(File(file.absolutePath))
        })
        // When saving failed, toString on the null path returns the text "null" rather than a
        // Kotlin null.
        return file?.absolutePath.toString()
    }

    /**
     * IM好友
     */
    fun innerFriends(
            inviteData: GroupShareGoodsListEntity?,
            inviteShareSettingEntity: InviteShareSettingEntity?,
            inviteLink: String?,
            mActivity: Activity
    ) {
        // The payload is built only from inviteData, serialized to JSON twice, into content and
        // content1; innerGroups builds the same payload.
        val nimEntity = NimEntity().apply {
            collectEntity = CollectEntity().apply {
                this.msgType = 1
                this.content=Gson().toJson(inviteData)
                this.content1=Gson().toJson(inviteData)
                this.ptGoods=3
            }
        }
        // Only this router call differs from innerGroups.
        RouterManager.Chat.routerToShareForFriend(mActivity, 8, false, nimEntity)
    }

    /**
     * ImGroup
     */
    fun innerGroups(
            inviteData: GroupShareGoodsListEntity?,
            inviteShareSettingEntity: InviteShareSettingEntity?,
            inviteLink: String?,
            mActivity: Activity
    ) {
        val nimEntity = NimEntity().apply {
            collectEntity = CollectEntity().apply {
                this.msgType = 1
                this.content=Gson().toJson(inviteData)
                this.content1=Gson().toJson(inviteData)
                this.ptGoods=3
            }
        }
        RouterManager.Chat.routerToShareForGroup(mActivity, 8, false, nimEntity)
    }

    /**
     * 分享QQ
     */
    fun innerQQ(inviteshare: InviteShareSettingEntity?, inviteLink: String?, mActivity:Activity) {
        // The check runs before any bundle is built, so without QQ installed the method only shows
        // a toast.
        if (!ThirdAppUtils.isQQClientAvailable(mActivity)) { //判断是否有安装qq，没有的话toast提示
            mView?.showToast("请先安装QQ")
            return
        }
        //调起QQ分享
        val params = Bundle()
        params.putString(QQShare.SHARE_TO_QQ_TITLE, inviteshare?.title) //标题
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, inviteshare?.desc) //摘要
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, inviteLink) //内容地址
        // As in saveBitmap, a null inviteshare or bgPic appends the text "null" to the prefix.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, BaseInfo.getInstance().sysInfo.QINIUYUN + inviteshare?.bgPic)//网络图片地址
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, BaseApp.instance.getString(R.string.app_name))
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE)
        // This uses a safe call, unlike saveBitmap, so sharing before attachView does nothing and
        // shows nothing.
        mTencent?.shareToQQ(mActivity, params, uiListener)
    }


    /**
     * One listener serves every QQ share from this presenter. onComplete recreates mTencent,
     * onError toasts through the application context, and onCancel does nothing.
     */
    var uiListener: IUiListener = object : IUiListener {
        override fun onComplete(reponse: Any?) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApp.instance)
        }

        override fun onError(uiError: UiError?) {
            ToastUtil.showShortToast(BaseApp.instance.applicationContext, uiError?.errorMessage)
        }

        override fun onCancel() {}
    }

    /**
     * 分享微信
     */
    fun innerWx(inviteshare: InviteShareSettingEntity?, inviteLink: String?, mActivity: Activity, wechatShare: WeChatShare?, wxSceneSession: Int) {
        // Without WeChat installed, the method shows a toast and returns before any share.
        if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
            mView?.showToast("请安装微信")
            return
        }
        // A null wechatShare ends the call with no toast. The image URL is built the same way as
        // for QQ, so a null bgPic also yields the text "null".
        if (wechatShare != null) {
            wechatShare.shareWebpage(inviteshare?.title, inviteLink, inviteshare?.desc, BaseInfo.getInstance().sysInfo.QINIUYUN + inviteshare?.bgPic, wxSceneSession)
        }
    }

    /**
     * 创建GroupShareGoodsListEntity
     */
    fun createData(data: GroupGoodsListEntity): GroupShareGoodsListEntity? {
        val ite = GroupShareGoodsListEntity().apply {

            // bannerImgs is comma-separated and only the first entry is kept, for example
            // "a.jpg,b.jpg" becomes "a.jpg". split never returns an empty list, so an empty string
            // yields "".
            val bannerList = data.bannerImgs?.split(",")
            if (bannerList != null && bannerList.isNotEmpty()) {
                bannerImgs = bannerList[0]
            }
            id = data.id
            buyMoney = data.buyMoney
            price = data.price
            poolName = data.poolName
            total = data.total
            win = data.win
            noWinIsCoupon = data.noWinIsCoupon
            // When noWinIsCoupon is "2", redMoney takes the coupon task's couponMoney, which is
            // null if there is no task. Any other value, null included, copies data.redMoney.
            redMoney= if (data.noWinIsCoupon == "2"){
                data.noWinCouponTask?.couponMoney
            } else {
                data.redMoney
            }

        }
        // The return type is nullable, but this path always returns the built object.
        return ite
    }
}
