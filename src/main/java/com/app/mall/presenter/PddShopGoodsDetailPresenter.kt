/*
 * Presenter for a PDD goods detail screen: it loads one goods item by id and feeds the attached
 * view with its detail, banner images, measured image sizes, collect state and promotion link, and
 * it runs the collect, ad and share flows. getShopDetail is the entry point. On success it stores
 * the first goods entry, then starts the collect check, the banner list, sequential image
 * measuring through getBitmap (which fills imgList) and the promotion link request. Every result
 * goes through the nullable mView, so replies that arrive after detachView are silently dropped.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.app.mall.MallApp
import com.app.mall.contract.PddShopGoodsDetailContract
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.frame.common.entity.AppLowpriceParm
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.TaskParm
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.Goods
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer
import app.goods.ad.GoodsAdHelper
import app.activity.handler.BaseActivityPresenter as BasePresenter
import app.fee.PriceUtils

open class PddShopGoodsDetailPresenter : BasePresenter(), PddShopGoodsDetailContract.Presenter {
    /**
     * Set by attachView and cleared by detachView; all callbacks use ?. on it.
     */
    private var mView: PddShopGoodsDetailContract.View? = null
    private var mActivity: Activity? = null
    /**
     * First goods entry of the latest detail response; getBitmap reads its gallery urls from here.
     */
    private var pddGoodsEntity: PddGoodsEntity? = null

    override fun detachView() {
        mView = null
    }

    override fun attachView(view: PddShopGoodsDetailContract.View?) {
        super.detachView()
        mView = view
    }

    //通过ID获取拼多多商品信息
    override fun getShopDetail(mActivity: Activity, goodIds: String) {
        val parm = PddGoodsEntity.param()
        parm.goodsId = goodIds
        // The same id is sent both as goodsId and as the goods sign.
        parm.setGoodsSign(goodIds)
        startTask(MallApp.getInstance().getService().selectPddGoodsDetail(parm), Consumer {
            if (it.isOk()) {
                // With no detail response the screen is closed after a toast, and none of the
                // follow-up requests are made.
                if (it.getData()?.goods_detail_response==null){
                    mView?.showToast("商品异常")
                    mView?.finishActivity()
                    return@Consumer
                }
                // Only element 0 of goods_details is used; later entries are ignored.
                pddGoodsEntity = it.getData()?.goods_detail_response!!.goods_details!![0]
                if (goodIds != null) {
                    selectWhetherCollect(goodIds)
                }
                mView?.doGoodsDetail(it.getData()?.goods_detail_response!!.goods_details!![0])
                // The banner list is built only when the gallery is non-empty, one entity per url
                // with only the image set, so 3 urls give 3 banner entries.
                if (!it.getData()?.goods_detail_response!!.goods_details!![0]!!.goods_gallery_urls.isNullOrEmpty()) {
                    val lists = mutableListOf<PddGoodsEntity>()
                    for (index in 0 until it.getData()!!.goods_detail_response!!.goods_details!![0]!!.goods_gallery_urls!!.size) {
                        val entity = PddGoodsEntity()
                        entity!!.setImg(it.getData()?.goods_detail_response!!.goods_details!![0]!!.goods_gallery_urls!!.get(index))
                        lists.add(entity)
                    }
                    mView?.doBannerList(lists)
                    // Starts the chained size measuring at index 0.
                    getBitmap(mActivity, pddGoodsEntity?.goods_gallery_urls, 0)
                }
                // The promotion link is requested whether or not there is a gallery; the login and
                // auth gate is inside getGoodsToUrl.
                getGoodsToUrl(null, goodIds)
            }
        }, Consumer {
            // A request error closes the screen as well as showing its message.
            mView?.showToast(it.message)
            mView?.finishActivity()
        })
    }

    //转链地址
    override fun getToThirdApp(activity: Activity, materialId: String) {
        if (checkUserLogin(activity, true)) {
            mActivity = activity
            GoodsAdHelper.getInstance()
                    .runAdFlow(activity, false, true, Consumer {
                        if (it) {
                            mView?.showLoading()
                            GoodsAdHelper.getInstance().runGoodsChain(activity, Goods().createItem(PriceUtils.Platform.PDD.name, materialId), Consumer {
                                mView?.hideLoading()
                            }, Consumer {
                                mView?.showToast(it.message)
                                mView?.hideLoading()
                            })
                        }
                    }, Consumer {
                        mView?.showToast(it.message)
                    })
        }
    }

    //分享购买
    override fun goToSharePage(activity: Activity?, goodsId: String) {
        if (checkUserLogin(activity, true)) {
            GoodsAdHelper.getInstance()
                    .runAdFlow(activity, false, true, Consumer<Boolean> { }, Consumer {
                        mView?.showToast(it.message)
                    })
        }
    }

    //添加商品收藏
    override fun insertGoodsCollect(context: Context?, goodsId: String, moduleType: Int) {
        if (checkUserLogin(context, true)) {
            val parm = MallCollectEntity.param()
            parm.merchantType = PriceUtils.Platform.PDD.name
            parm.goodsId = goodsId
            startTask(MallApp.getInstance().getService().insertGoodsCollectNew(parm), Consumer {
                if (it.isOk()) {
                    // On success the shown state comes from moduleType, not from the reply: 1
                    // means collected, any other value means not collected.
                    mView?.doIsCollect(moduleType == 1)
                } else {
                    mView?.showToast(it.message)
                }
            }, Consumer {
                mView?.showToast(it.message)
            })
        }
    }

    //校验是否收藏商品
    private fun selectWhetherCollect(goodsId: String) {
        // Skipped quietly for users who are not logged in, since no context is passed and the
        // check is called with false.
        if (!checkUserLogin(null, false)) return
        val parm = MallCollectEntity.param()
        parm.merchantType = "PDD"
        parm.goodsId = goodsId
        startTask(MallApp.getInstance().getService().selectWhetherCollect(parm), Consumer {
            if (it.isOk()) {
                // Data "1" means collected; any other value, including null, shows not collected.
                mView?.doIsCollect(it.getData() == "1")
            }
        }, Consumer {
            mView?.showToast(it.message)
        })
    }

    fun getGoodsToUrl(context: Context?, goods: String) {
        // No request is made unless the login and auth check with level 2 passes.
        if (!checkUserLoginAndTbPddAuth(2)) return
        val parm = PddGoodsEntity.param()
        parm.setGoods_sign_list(goods)
        startTask(MallApp.getInstance().getService().selectPddOutUrl(parm), Consumer {
            if (it.isOk()) {
                // An empty url list gives a toast; otherwise only the first promotion url is
                // passed to the view.
                if (it.getData()!!.goods_promotion_url_generate_response.goods_promotion_url_list.isNullOrEmpty()) {
                    mView?.showToast("转链异常，请稍候再试")
                } else {
                    val entity = it.getData()!!.goods_promotion_url_generate_response.goods_promotion_url_list.get(0)
                    mView?.doGoodsToUrl(entity!!)
                }
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    //递归获取Bitmap
    private fun getBitmap(activity: Activity, imageUrls: List<String>?, index: Int) {
        // Ends when index reaches the list size. Each step loads one image, appends one entry,
        // pushes the whole list to the view and recurses with index + 1. Images therefore load
        // strictly one after another in url order. For example, 3 urls push lists of size 1, 2 and
        // 3, then size 3 once more at index 3.
        if (imageUrls!=null&&index == imageUrls.size) {
            mView?.doImgList(imgList)
            return
        }
        Glide.with(activity).asBitmap().load(imageUrls?.get(index)).into(object : SimpleTarget<Bitmap>() {
            // A failed image still adds its url with width and height 1.0, so imgList keeps one
            // entry per url in order.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                val entity = PddGoodsEntity()
                entity.setImg(imageUrls?.get(index) ?: "")
                entity.setWidth(1.0)
                entity.setHeight(1.0)
                imgList.add(entity)
                mView?.doImgList(imgList)
                getBitmap(activity, imageUrls, index + 1)
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Real pixel size of the decoded bitmap, stored as doubles.
                val bitmapWidth = resource.width
                val bitmapHeight = resource.height
                val entity = PddGoodsEntity()
                entity.setImg(imageUrls?.get(index) ?: "")
                entity.setWidth(bitmapWidth.toDouble())
                entity.setHeight(bitmapHeight.toDouble())
                imgList.add(entity)
                mView?.doImgList(imgList)
                getBitmap(activity, imageUrls, index + 1)
            }
        })
    }

    /**
     * Shared by all getBitmap steps; each step appends to it and hands the same list to the view.
     */
    private val imgList = mutableListOf<PddGoodsEntity>()

    /**
     * Sets the platform type and goods id on the receiver and returns that same instance, so it
     * can be built inline inside the runGoodsChain call.
     */
    open fun Goods.createItem(pltType: String, goodsId: String): Goods{
        this.pltType = pltType
        this.goodsId = goodsId
        return this
    }
    /**
     * 查询拼多多低价提醒配置
     */
    override fun checkPddLowpriceSetting() {
        // Uses a CommonServerApi made by RetrofitUtil instead of the MallApp service.
        val apiServer: CommonServerApi = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val parm = AppLowpriceParm()
        parm.type = PriceUtils.Platform.PDD.name
        startTask(apiServer!!.appselectAppRegulation(parm), io.reactivex.functions.Consumer {
            if (it.isOk) {
                // Only ok replies reach the view; errors go to an empty consumer and are ignored.
                mView?.doLowpriceWarn(it.getData())
            }
        }, Consumer<Throwable> { })
    }
    /**
     *更新分享次数任务
     */
    override fun updateShareTimes() {
        val parm = TaskParm("fxrw","fxrw01")
        // Both the reply and any error are ignored.
        startTask(MallApp.getInstance().getService().updateTaskTimes(parm), Consumer { }, Consumer<Throwable> { })
    }
}
