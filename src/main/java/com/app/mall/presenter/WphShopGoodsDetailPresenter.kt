/*
 * Drives the WPH goods detail screen. It loads the goods data, builds the banner list, measures
 * the detail images one at a time, reads and sets the collect status, and requests the link
 * conversion. Every request goes through startTask with a success Consumer and an error Consumer.
 * Each callback reaches the view through the nullable mView, which attachView sets and detachView
 * clears. getToThirdApp stores the activity, goods id and share type in fields before the ad flow
 * starts, and its callback reads them back to call toApp.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.MallApp
import com.app.mall.contract.WphShopGoodsDetailContract
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.TaskParm
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.widget.GoodsChainLoadingDialog
import com.frame.core.http.bean.BaseResponse
import com.google.gson.Gson
import com.google.gson.JsonParser

import io.reactivex.functions.Consumer

import org.json.JSONException

import app.activity.handler.BaseActivityPresenter
import app.fee.PriceUtils
import app.goods.ad.GoodsAdHelper

class WphShopGoodsDetailPresenter : BaseActivityPresenter(), WphShopGoodsDetailContract.Presenter {
    /**
     * This is internal so that ToAppRunnable can reach the view. It is null after detachView, so
     * every callback uses a null check or a safe call.
     */
    internal var mView: WphShopGoodsDetailContract.View? = null

    /**
     * 对应分享类型，1为商品获取口令分享，2为商品展示分享
     */
    private var type = 1

    /**
     * 商品id
     */
    private var goodsId: String? = null

    /**
     * activity
     */
    private var mActivity: Activity? = null

    private var wphGoodsEntity: WphGoodsEntity? = null

    /**
     * getBitmap appends to this list in the order of the detail picture list. Nothing in this
     * class clears it.
     */
    private val imgList = ArrayList<WphGoodsEntity>()

    override fun attachView(view: WphShopGoodsDetailContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
    }

    /**
     * The collect check starts first and returns early when the user is not logged in. After that
     * the detail request runs, and its success path builds the banner list, starts the image chain
     * and requests the conversion link.
     */
    override fun getShopDetail(goodIds: String, mActivity: Activity) {
        selectWhetherCollect(goodIds)
        if (mView != null) {
            mView!!.showLoading()
        }
        val param = WphGoodsEntity.param()
        param.goodsIds = goodIds
        startTask(MallApp.instance.service.selectByGoodsIdsWithOauth(param), Consumer { baseResponse ->
            if (mView != null) {
                mView!!.hideLoading()
            }
            if (baseResponse.isOk) {
                // The data string must be a JSON array. Only element 0 is parsed into the entity.
                val jsonArray = JsonParser().parse(baseResponse.data).asJsonArray
                val entity = Gson().fromJson(jsonArray.get(0), WphGoodsEntity::class.java)
                wphGoodsEntity = entity
                mView?.doGoodsDetail(entity)

                if (entity.goodsCarouselPictures != null && entity.goodsCarouselPictures.isNotEmpty()) {
                    val list = ArrayList<WphGoodsEntity>()
                    // doBannerList is called inside the loop with the growing list. For example, 3
                    // pictures give 3 calls with sizes 1, 2 and 3.
                    for (i in 0 until entity.goodsCarouselPictures.size) {
                        val bean = WphGoodsEntity()
                        bean.link = entity.goodsCarouselPictures[i]
                        list.add(bean)
                        mView?.doBannerList(list)
                    }
                }
                if (entity.goodsDetailPictures != null && entity.goodsDetailPictures.isNotEmpty()) {
                    // This starts the sequential chain at index 0. Here mActivity is the method
                    // parameter, not the field.
                    getBitmap(mActivity, entity.goodsDetailPictures, 0)
                }
                // A null context makes getGoodsToUrl call checkUserLogin with false as its second
                // argument.
                getGoodsToUrl(null, goodIds)

            } else {
                mView?.showToast(baseResponse.message)
            }
        }, Consumer { throwable ->
            if (mView != null) {
                mView!!.hideLoading()
            }
            mView?.showToast(throwable.message)
        })
    }

    /**
     * 获取像素
     */
    private fun getBitmap(activity: Activity, list: List<String>, i: Int) {
        // This is where the recursion stops. With 2 pictures, index 0 loads, then index 1, then i
        // == 2 delivers the list once more. The view therefore sees doImgList after each image and
        // once at the end.
        if (i == list.size) {
            mView?.doImgList(imgList)
            return
        }
        Glide.with(activity)
                .asBitmap()
                .load(list[i])
                .into(object : SimpleTarget<Bitmap>() {
                    // A failed load still adds an entry sized 1.0 by 1.0 and moves on. This keeps
                    // imgList aligned with the picture list and lets the chain reach its end.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        val wphGoodsEntity = WphGoodsEntity()
                        wphGoodsEntity.link = list[i]
                        wphGoodsEntity.width = 1.0
                        wphGoodsEntity.height = 1.0
                        imgList.add(wphGoodsEntity)
                        mView?.doImgList(imgList)
                        getBitmap(activity, list, i + 1)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val width = resource.width.toDouble()
                        val height = resource.height.toDouble()
                        val wphGoodsEntity = WphGoodsEntity()
                        wphGoodsEntity.link = list[i]
                        wphGoodsEntity.width = width
                        wphGoodsEntity.height = height
                        imgList.add(wphGoodsEntity)
                        mView?.doImgList(imgList)
                        getBitmap(activity, list, i + 1)
                    }
                })
    }

    /**
     * 是否收藏
     */
    private fun selectWhetherCollect(goodsId: String) {
        // When the user is not logged in, the check is skipped, so the view never receives
        // doIsCollect.
        if (!checkUserLogin(null, false)) {
            return
        }
        val param = MallCollectEntity.param()
        param.merchantType = PriceUtils.Platform.WPH.name
        param.goodsId = goodsId
        startTask(MallApp.instance.service.selectWhetherCollect(param), Consumer { stringBaseResponse ->
            if (stringBaseResponse.isOk) {
                // Only the string "1" means collected. Any other data, including null, gives
                // false.
                mView?.doIsCollect("1" == stringBaseResponse.data)
            }
        }, Consumer { throwable -> mView?.showToast(throwable.message) })
    }

    /**
     * The fields are written before the ad flow because its callback reads them back instead of
     * the parameters.
     */
    override fun getToThirdApp(activity: Activity, materialId: String, type: Int) {
        if (!checkUserLogin(activity, true)) {
            return
        }
        mActivity = activity
        goodsId = materialId
        this.type = type
        GoodsAdHelper.getInstance().runAdFlowWithLogin(activity, true, false, false, Consumer {
            if (it) {
                // toApp runs only when the ad flow reports true. The non-null assertions rely on
                // the fields set just above.
                toApp(mActivity!!, goodsId!!, this.type)
            }
        }, Consumer { mView?.showToast(it.message) })

    }

    private fun toApp(mActivity: Activity, materialId: String, type: Int) {
        // Share type 2 opens the display page through ARouter with the id and makes no request.
        if (type == 2) {
            //唯品会商品展示页
            ARouter.getInstance().build("/mall/WPHShopGoodsDetailShareActivity").withString("id", materialId).navigation()
            return
        }
        mView?.showLoading()

        val param = WphGoodsEntity.param()
        param.goodsId = materialId
        // 展示加载转链动画
        val loadingDialog = GoodsChainLoadingDialog(mActivity)
        loadingDialog.setGoodsPlat(PriceUtils.Platform.WPH)
        loadingDialog.show()
        // Handler() binds to the Looper of the thread that calls toApp. The success result is
        // posted to ToAppRunnable, so the dialog dismissal and navigation run on that thread.
        val handler = Handler()
        startTask(MallApp.instance.service.selectGenByGoodsIdWithOauth(param), Consumer<BaseResponse<String>> { baseResponse ->
            handler.post(ToAppRunnable(this, loadingDialog, mActivity, baseResponse))
        }, Consumer { throwable ->
            loadingDialog.dismiss()
            // On failure, the dialog and the view's loading state are both closed before the fixed
            // toast.
            mView?.hideLoading()
            mView?.showToast("转链失败")
        })
    }

    /**
     * 获取转链信息
     */
    fun getGoodsToUrl(context: Context?, goods: String) {
        // The context doubles as a flag. A null context calls checkUserLogin with null and false.
        if (!checkUserLogin(context, context != null)) {
            return
        }
        val param = WphGoodsEntity.param()
        param.goodsId = goods
        startTask(MallApp.instance.service.selectGenByGoodsIdWithOauth(param), Consumer { baseResponse ->
            if (baseResponse.isOk) {
                try {
                    // The parsed entity goes to doGoodsToUrl. A non-OK response produces no view
                    // call.
                    val entity = Gson().fromJson(baseResponse.data, WphGoodsEntity::class.java)
                    mView?.doGoodsToUrl(entity)
                } catch (e: JSONException) {
                    mView?.showToast("转链失败")
                }

            }
        }, Consumer { mView?.showToast("转链失败") })
    }

    override fun insertGoodsCollect(context: Context?, goodsId: String, doType: Int) {
        if (!checkUserLogin(context, context != null)) {
            return
        }
        val param = MallCollectEntity.param()
        param.merchantType = PriceUtils.Platform.WPH.name
        param.goodsId = goodsId
        startTask(MallApp.instance.service.insertGoodsCollectNew(param), Consumer { baseResponse ->
            if (baseResponse.isOk) {
                // The view state follows doType: 1 shows collected and any other value shows not
                // collected. The same request is sent in both cases.
                mView?.doIsCollect(doType == 1)
            } else {
                mView?.showToast(baseResponse.message)
            }
        }, Consumer { throwable ->
            mView?.showToast(throwable.message)
        })
    }

    override fun updateShareTimes() {
        // This reports a share with fixed task codes. Both callbacks are empty, so neither success
        // nor failure reaches the view.
        val parm = TaskParm("fxrw", "fxrw01")
        startTask(MallApp.instance.service.updateTaskTimes(parm), Consumer { }, Consumer { })
    }
}
