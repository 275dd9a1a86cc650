/*
 * Presenter for a goods detail screen whose goods use the SN source. It queries commodity details
 * and promotion links through the app service, checks and sets the collect state, and sends
 * results to the view it is given. Pictures are loaded one at a time with Glide to measure their
 * size, and the results are gathered in imgList. The view is bound by attachView and cleared by
 * detachView, and every callback reaches it through a safe call. Set context with initContext or
 * getGoodsToUrl before any detail query that loads pictures.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.MallApp
import com.app.mall.contract.SnShopGoodsDetailContract
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.TaskParm
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.entity.Goods
import com.frame.core.http.bean.BaseResponse
import com.google.gson.Gson

import io.reactivex.functions.Consumer

import app.activity.handler.BaseActivityPresenter
import app.goods.ad.GoodsAdHelper
import app.fee.PriceUtils.Platform as GoodsSourceType

class SnShopGoodsDetailPresenter : BaseActivityPresenter(), SnShopGoodsDetailContract.Presenter {

    private var mView: SnShopGoodsDetailContract.View? = null
    private var context: Activity? = null
    /**
     * Holds one entry per picture, in load order, with its URL and pixel size; a picture that
     * fails to load is stored as 1.0 by 1.0.
     */
    private val imgList = mutableListOf<WphGoodsEntity>()
    private var mActivity: Activity? = null
    private var supplierCode: String? = null
    private var commodityCode: String? = null
    private var type = 1//2是跳转分享页，其他走商品跳转流程


    /**
     * Returns early if checkUserLogin fails. The arguments are kept in fields because the ad-flow
     * callback reads them later; toApp runs only when the flow reports true, and an error is shown
     * as a toast.
     */
    override fun getToThirdApp(activity: Activity, supplierCode: String, commodityCode: String, type: Int) {
        if (!checkUserLogin(activity, true)) {
            return
        }
        this.mActivity = activity
        this.supplierCode = supplierCode
        this.commodityCode = commodityCode
        this.type = type
        GoodsAdHelper.getInstance().runAdFlowWithLogin(this.mActivity, true, false, false,
            Consumer { respond ->
                if (respond) {
                    // Reads the fields, not the arguments, so a second call made before this
                    // callback fires uses the second call's values.
                    toApp(this.mActivity!!, this.supplierCode!!, this.commodityCode!!, this.type)
                }
            },
            Consumer {
                mView?.showToast(it.message)
            })

    }

    /**
     * With type 2 it opens the share route, passing supplierCode as "id" and commodityCode as
     * "id1". Any other type runs the goods chain for a Goods whose id joins both codes, e.g. "A1"
     * and "B2" give "A1-B2"; success needs no action here and failure shows a toast.
     */
    private fun toApp(mActivity: Activity, supplierCode: String, commodityCode: String, type: Int) {
        if (type == 2) {
            ARouter.getInstance().build("/mall/SNShopGoodsDetailShareActivity").withString("id", supplierCode)
                .withString("id1", commodityCode).navigation()
        } else {
            val adHelper = GoodsAdHelper.getInstance()
            val goods = Goods()
            goods.goodsId = "$supplierCode-$commodityCode"
            goods.pltType = GoodsSourceType.SN.name
            adHelper.runGoodsChain(mActivity, goods,
                Consumer { },
                Consumer { t ->
                    mView?.showToast(t.message)
                })
        }

    }

    override fun detachView() {
        // Once mView is null, responses that arrive late are ignored.
        super.detachView()
        mView = null
    }

    override fun attachView(mView: SnShopGoodsDetailContract.View?) {
        this.mView = mView
    }

    /**
     * Hides loading on success and failure alike. On a good response it sends the detail to the
     * view, measures the pictures from index 0 and then asks for the collect state using the same
     * "supplier-commodity" key.
     */
    override fun getShopDetail1(supplierCode: String, commodityCode: String) {
        val param = SnGoodsEntity.param()
        param.commodityStr = "$supplierCode-$commodityCode"
        startTask(MallApp.getInstance().service.commoditydetailQuery(param),
            Consumer<BaseResponse<SnGoodsEntity>> {
                mView?.hideLoading()
                if (it.isOk) {
                    val data = it.data
                    mView?.doGoodsDetail(data)
                    val pictureUrl = data.commodityInfo.pictureUrl
                    // With a null or empty list getBitmap is not called, so the view gets no
                    // doImgList call at all.
                    if (pictureUrl != null && !pictureUrl.isEmpty()) {
                        getBitmap(data.commodityInfo.pictureUrl, 0)
                    }
                    //查询是否关注
                    selectWhetherCollect("${supplierCode}-${commodityCode}")
                }
            },
            Consumer {
                mView?.hideLoading()
            })
    }

    override fun getShopDetail(supplierCode: String, commodityCode: String) {

    }

    /**
     * Runs the same detail query as getShopDetail1 with goodsCode also set, but only measures
     * pictures; it sends no detail and asks for no collect state.
     */
    override fun getImgList(mActivity: Activity, supplierCode: String, commodityCode: String) {
        val param = SnGoodsEntity.param()
        param.commodityStr = supplierCode + "-" + commodityCode
        param.goodsCode = supplierCode
        startTask(MallApp.getInstance().service.commoditydetailQuery(param),
            Consumer<BaseResponse<SnGoodsEntity>> {
                mView?.hideLoading()
                if (it.isOk) {
                    val datum = it.data
                    val pictureUrl = datum.commodityInfo.pictureUrl
                    if (pictureUrl != null && !pictureUrl.isEmpty()) {
                        getBitmap(datum.commodityInfo.pictureUrl, 0)
                    }
                }
            },
            Consumer {
                mView?.hideLoading()
            })
    }

    /**
     * Works as a recursive chain: each Glide callback starts the load for index + 1, so only one
     * picture loads at a time and the list keeps URL order. With three pictures, indexes 0, 1 and
     * 2 each call doImgList after they finish, and index 3 equals the size and calls it once more.
     * Throws if context is still null.
     */
    private fun getBitmap(
        entity: List<SnGoodsEntity.CommodityInfoEntity.PictureUrlEntity>,
        index: Int
    ) {
        if (index == entity.size) {
            mView?.doImgList(imgList)
            return
        } else {
            Glide.with(context!!)
                .asBitmap()
                .load(entity[index].picUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // A placeholder size keeps one entry per URL and lets the chain go on
                        // after a failure.
                        val width = 1.0
                        val height = 1.0
                        val wph = WphGoodsEntity()
                        wph.link = entity[index].picUrl
                        wph.width = width
                        wph.height = height
                        imgList.add(wph)
                        mView?.doImgList(imgList)
                        getBitmap(entity, index + 1)
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The size comes from the decoded bitmap, in pixels.
                        val width = resource.width.toDouble()
                        val height = resource.height.toDouble()
                        val wph = WphGoodsEntity()
                        wph.link = entity[index].picUrl
                        wph.width = width
                        wph.height = height
                        imgList.add(wph)
                        mView?.doImgList(imgList)
                        getBitmap(entity, index + 1)
                    }
                })
        }
    }

    fun initContext(mActivity: Activity) {
        this.context = mActivity;
    }

    /**
     * Reports a share task with fixed codes. It logs only when the response is good and itemUrl is
     * not empty, and failures are ignored.
     */
    override fun updateShareTimes() {
        val parm=TaskParm("fxrw","fxrw01")
        startTask(MallApp.getInstance().service.updateTaskTimes(parm),
            Consumer<BaseResponse<DtkGoodsEntity>> {
                if (!it.isOk) {
                    return@Consumer
                }
                val data = it.data
                if (!data.itemUrl.isNullOrEmpty()) {
                    Log.d("updateShareTimes", "sucess")
                }
            },
            Consumer<Throwable> { })
    }

    /**
     * Returns early if checkUserLogin fails. On success the view marks the goods as collected only
     * when doType is 1; any other value shows it as not collected. Failures show a toast.
     */
    override fun insertGoodsCollect(context: Context, supplierCode: String, commodityCode: String, doType: Int) {
        if (!checkUserLogin(context, true)) {
            return
        }
        val param = MallCollectEntity.param()
        param.merchantType = GoodsSourceType.SN.name
        param.goodsId = "${supplierCode}-${commodityCode}"
        startTask(MallApp.getInstance().service.insertGoodsCollectNew(param),
            Consumer<BaseResponse<Any>> {
                if (it.isOk) {
                    mView?.doIsCollect(doType == 1)
                } else {
                    mView?.showToast(it.message)
                }

            },
            Consumer {
                mView?.showToast(it.message)
            })

    }

    /**
     * Passing a null context and false makes this return without any prompt when the user is not
     * logged in.
     */
    private fun selectWhetherCollect(goodsId: String) {
        if (!checkUserLogin(null, false)) {
            return
        }
        val param = MallCollectEntity.param()
        // This string is the same value as GoodsSourceType.SN.name, which insertGoodsCollect uses.
        param.merchantType = "SN"
        param.goodsId = goodsId
        startTask(MallApp.getInstance().service.selectWhetherCollect(param),
            Consumer<BaseResponse<String>> {
                if (it.isOk) {
                    // Only "1" means collected; any other value, null included, shows the goods as
                    // not collected.
                    mView?.doIsCollect(it.data == "1")
                }
            },
            Consumer {
                mView?.showToast(it.message)
            })
    }

    /**
     * Returns early if checkUserLogin fails, and stores the activity as context for later picture
     * loads. Note that commodityCode goes into mertCode and supplierCode goes into commCode.
     */
    fun getGoodsToUrl(context: Activity, supplierCode: String, commodityCode: String) {
        if (!checkUserLogin(context, true)) {
            return
        }
        this.context = context
        val param = SnGoodsEntity.param()
        param.mertCode = commodityCode
        param.commCode = supplierCode
        startTask(MallApp.getInstance().service.storepromotionurlQuery(param),
            Consumer<BaseResponse<String>> {
                if (it.isOk) {
                    // The response data is a JSON string, parsed here into SnGoodsEntity before it
                    // goes to the view.
                    val o = Gson().fromJson(it.data, SnGoodsEntity::class.java)
                    val snGoodsEntity = o as SnGoodsEntity
                    mView?.doGoodsToUrl(snGoodsEntity)
                    mView?.hideLoading()
                }
            },
            Consumer {
                mView?.hideLoading()
            })
    }
}
