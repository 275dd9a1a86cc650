/*
 * Connects the group-goods detail screen to the group service and to the QQ, WeChat and in-app
 * chat share flows. Each network method passes a service call to startTask with a success consumer
 * and an error consumer, and both report back through mView. The view is held between attachView
 * and detachView, and every callback reaches it through a null-safe call, so results that arrive
 * after detachView are dropped. The Tencent instance created in attachView is what saveBitmap and
 * innerQQ use to share, and uiListener receives the outcome of each of those shares.
 */
package com.app.group.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle

import com.app.group.R
import com.app.group.app.GroupApp
import com.app.group.contract.GroupGoodsDetailContract
import com.app.group.entity.GroupCollectParam
import com.app.group.entity.GroupGoodsDetailParm
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.GroupShareGoodsCouponEntity
import com.frame.core.entity.GroupShareGoodsListEntity
import com.frame.core.entity.SingParmWithId
import com.frame.core.router.RouterManager
import com.frame.core.utils.FileUtil
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import io.reactivex.functions.Consumer

import java.io.File

import app.fee.WeChatShare

class GroupGoodsDetailPresenter : BaseAppPresenter(), GroupGoodsDetailContract.Presenter {

    /**
     * Created in attachView and replaced after each completed QQ share; saveBitmap dereferences it
     * with !!, so attachView must run before a QQ share from there.
     */
    private var mTencent: Tencent? = null
    /**
     * Null before attachView and after detachView.
     */
    private var mView: GroupGoodsDetailContract.View? = null
    /**
     * One listener shared by every shareToQQ call in this class.
     */
    private val uiListener = object : IUiListener {
        override fun onComplete(reponse: Any?) {
            // A completed share replaces the held instance with a newly created one.
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApp.getInstance())
        }

        override fun onError(error: UiError?) {
            ToastUtil.showShortToast(BaseApp.getInstance().applicationContext, error?.errorMessage)
        }

        override fun onCancel() {
        }
    }

    /**
     * The view learns the new collect state as a number: 1 here and 0 from unCollectGoods, both
     * through collectSucc.
     */
    override fun collectGoods(poolSn: String?) {
        val parm = GroupCollectParam(poolSn)
        startTask(GroupApp.getInstance().service.insertGroupCollect(parm), Consumer {
            if (it.isOk) {
                mView?.collectSucc(1)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            if (it.message != null) mView?.showToast(it.message)
        })
    }

    /**
     * Mirrors collectGoods against the un-collect endpoint and reports 0 on success.
     */
    override fun unCollectGoods(poolSn: String?) {
        val parm = GroupCollectParam(poolSn)
        startTask(GroupApp.getInstance().service.insertGroupCollectUn(parm), Consumer {
            if (it.isOk) {
                mView?.collectSucc(0)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            if (it.message != null) mView?.showToast(it.message)
        })
    }

    override fun attachView(view: GroupGoodsDetailContract.View?) {
        mView = view
        // The Tencent instance is created here, so shares made before attachView have no instance
        // to use.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApp.getInstance())
    }


    override fun detachView() {
        // The base class is detached first, then the view reference is cleared so pending
        // callbacks no longer reach it.
        super.detachView()
        mView = null
    }

    /**
     * Looks up the detail by id; getGoodsDetailSn looks it up by poolSn, and both deliver to the
     * same view callback.
     */
    override fun getGoodsDetail(goodsIds: String?) {
        val goodsDetailParm = GroupGoodsDetailParm()
        goodsDetailParm.id = goodsIds
        mView?.showLoading()
        startTask(GroupApp.getInstance().service.appGroupListDetail(goodsDetailParm), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.getGoodsDetail(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            if (it.message != null) mView?.showToast(it.message)
        })
    }

    override fun getGoodsDetailSn(goodsIds: String?) {
        val goodsDetailParm = GroupGoodsDetailParm()
        goodsDetailParm.poolSn = goodsIds
        mView?.showLoading()
        startTask(GroupApp.getInstance().service.appGroupListDetailSn(goodsDetailParm), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.getGoodsDetail(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            if (it.message != null) mView?.showToast(it.message)
        })
    }

    /**
     * A result that is not OK is silently ignored; only a request error hides loading and shows a
     * toast.
     */
    fun getData() {
        val loginParam = InviteShareSettingEntity.param()
        startTask(GroupApp.getInstance().service.selectInviteShareSetting(loginParam), Consumer {
            if (it.isOk) {
                mView?.doData(it.data)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    /**
     * Saves the bitmap, then branches on isToQQ: 0 shows the saved path, 1 shares the saved image
     * to QQ, and 2 shares a link card built from entity and url. Any other value only saves the
     * bitmap and scans it.
     */
    fun saveBitmap(entity: InviteShareSettingEntity?, url: String?, mBitmap: Bitmap, isToQQ: Int, mActivity: Activity): String {

        val file = FileUtil.saveBitmap(mBitmap)
        when (isToQQ) {
            0 -> {
                ToastUtil.showShortToast(mActivity, "已保存至SD卡:${file!!.absolutePath}")
            }
            1 -> {
                val params = Bundle()
                params.putString("imageLocalUrl", file!!.absolutePath)
                params.putString("appName", BaseApp.getInstance().getString(R.string.app_name))
                params.putInt("req_type", 5)
                params.putInt("cflag", 2)
                mTencent!!.shareToQQ(mActivity, params, uiListener)
            }
            2 -> {
                val params = Bundle()
                params.putString("title", entity?.appInviteShareTitle)
                params.putString("summary", entity?.appInviteShareDescribe)
                params.putString("targetUrl", url)
                // The image URL is the QINIUYUN prefix joined to the icon name, so prefix P and
                // icon a.png give Pa.png; a null entity appends the text null.
                params.putString("imageUrl", BaseInfo.getInstance().sysInfo.QINIUYUN + entity?.appInviteShareIcon)
                params.putString("appName", BaseApp.getInstance().getString(R.string.app_name))
                params.putInt("req_type", 1)
                params.putInt("cflag", 2)
                mTencent!!.shareToQQ(mActivity, params, uiListener)
            }
        }
        // Asks the media scanner to index the new file so it becomes visible to other apps.
        if (file != null) {
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scannerIntent.data = Uri.fromFile(File(file.absolutePath))
            mActivity.sendBroadcast(scannerIntent)
        }
        // When the save fails, this returns the text "null" instead of a path.
        return file?.absolutePath.toString()
    }

    /**
     * A non-OK result and a request error both end with onDetDataSuccess(null), so the view is
     * always told the load has finished.
     */
    override fun getDataDet(copId: String?) {
        val param = SingParmWithId()
        param.id = copId
        mView?.showLoading(true)
        startTask(GroupApp.getInstance().service.selectedCopActDet(param), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.onDetDataSuccess(it.data)
            } else {
                mView?.showToast(it.message)
                mView?.onDetDataSuccess(null)
            }
        }, Consumer {
            it.printStackTrace()
            mView?.hideLoading()
            mView?.showToast(it.message)
            mView?.onDetDataSuccess(null)
        })

    }

    /**
     * Returns early with a toast when QQ is not installed; otherwise it shares a link card built
     * from title, desc and bgPic, and does nothing when mTencent is null.
     */
    fun innerQQ(entity: InviteShareSettingEntity?, url: String?, mActivity: Activity) {
        if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
            mView?.showToast("请先安装QQ")
            return
        }
        val params = Bundle()
        params.putString("title", entity?.title)
        params.putString("summary", entity?.desc)
        params.putString("targetUrl", url)
        params.putString("imageUrl", BaseInfo.getInstance().sysInfo.QINIUYUN+entity?.bgPic)
        params.putString("appName", BaseApp.getInstance().getString(R.string.app_name))
        params.putInt("req_type", 1)
        params.putInt("cflag", 0x02)
        mTencent?.shareToQQ(mActivity, params, uiListener)
    }

    /**
     * Shares the same title, desc and bgPic as innerQQ as a WeChat webpage, passing num through
     * unchanged; a null wechatShare skips the share.
     */
    fun innerWx(entity: InviteShareSettingEntity?, webUrl: String?, mActivity: Activity, wechatShare: WeChatShare?,num:Int) {
        if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
            mView?.showToast("请安装微信")
            return
        }
        wechatShare?.shareWebpage(entity?.title, webUrl, entity?.desc, BaseInfo.getInstance().sysInfo.QINIUYUN+entity?.bgPic, num)
    }

    /**
     * Serialises the share data to JSON in both content and content1, then opens the chat screen
     * for picking a friend.
     */
    fun innerFriends(data: GroupShareGoodsListEntity?, entity: InviteShareSettingEntity?, url: String?, mActivity: Activity) {
        val nimEntity = NimEntity()
        val collectEntity = CollectEntity()
        collectEntity.msgType=1
        collectEntity.content = Gson().toJson(data)
        collectEntity.content1 = Gson().toJson(data)
        //3是拼团商品分享
        collectEntity.ptGoods=3
        nimEntity.collectEntity = collectEntity
        RouterManager.Chat.routerToShareForFriend(mActivity, 0x8, false, nimEntity)
    }

    /**
     * Builds the same message as innerFriends but routes to the screen for picking a group.
     */
    fun innerGroups(data: GroupShareGoodsListEntity?,entity: InviteShareSettingEntity?, url: String?, mActivity: Activity) {
        val nimEntity = NimEntity()
        val collectEntity = CollectEntity()
        collectEntity.msgType=1
        collectEntity.content = Gson().toJson(data)
        collectEntity.content1 = Gson().toJson(data)
        //3是拼团商品分享
        collectEntity.ptGoods=3
        nimEntity.collectEntity = collectEntity
        RouterManager.Chat.routerToShareForGroup(mActivity, 0x8, false, nimEntity)
    }

    /**
     * Always gives the view a link: the shortened one on success, and the original url on a non-OK
     * result or an error; data that is not a String becomes null.
     */
    fun getShortLink(url: String?) {
        startTask(GroupApp.getInstance().service.getPinActRules(ChangeShortLinkParam(url)), Consumer {
            if (it.isOk) {
                mView?.getShortLink(it.data as? String)
            } else {
                mView?.getShortLink(url)
            }
        }, Consumer {
            mView?.getShortLink(url)
        })
    }

    /**
     * Copies a goods entry into the smaller share entity that innerFriends and innerGroups
     * serialise.
     */
    fun createData(data: GroupGoodsListEntity): GroupShareGoodsListEntity? {
        val entity=GroupShareGoodsListEntity()
        // Only the first comma-separated banner is kept, so "a.jpg,b.jpg" gives "a.jpg"; split on
        // a non-null string always yields at least one element.
        val strs=data.bannerImgs?.split(",")
        if(strs!=null&&strs.isNotEmpty()){
            entity.bannerImgs=strs[0]
        }
        entity.id=data.id
        entity.buyMoney=data.buyMoney
        entity.price=data.price
        entity.poolName=data.poolName
        entity.total=data.total
        entity.win=data.win
        // The coupon is copied only when present, and its id is turned into a String.
        if(data.noWinCouponTask!=null){
            val gon=GroupShareGoodsCouponEntity()
            gon.id=data.noWinCouponTask?.id?.toString()
            gon.name=data.noWinCouponTask?.name
            gon.couponName=data.noWinCouponTask?.couponName
            gon.couponMoney=data.noWinCouponTask?.couponMoney
            gon.platform=data.noWinCouponTask?.platform
            entity.noWinCouponTask=gon
        }
        entity.noWinIsCoupon=data.noWinIsCoupon
        // When noWinIsCoupon is "2", redMoney takes the coupon's money, which is null if there is
        // no coupon task; any other value keeps data.redMoney.
        entity.redMoney=  if("2"==data.noWinIsCoupon){
            data.noWinCouponTask?.couponMoney
        }else{
            data.redMoney
        }
        return entity
    }


}
