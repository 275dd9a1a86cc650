/*
 * Loads a JD product for a detail screen and pushes each result to an attached view: product data,
 * gallery images, long detail images, collect state, price history and converted purchase links.
 * Every request goes through startTask with one success Consumer and one error Consumer. Callbacks
 * reach the view only through the nullable mView, so results that arrive after detachView are
 * dropped. getGoodsListSearch goes on to call getGoodsToUrl once it has the first item's material
 * URL and best coupon link, and getShopDetail starts the collect check alongside the long-image
 * request. getToThirdApp stores its arguments in fields before an ad flow, and toApp reads them
 * back when that flow reports success.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.Context
import android.os.Handler
import app.activity.handler.BaseActivityPresenter
import app.fee.PriceUtils
import app.goods.ad.GoodsAdHelper as PermissionHelper2
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.MallApp
import com.app.mall.contract.JdShopGoodsDetailContract
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.JdPriceHistoryEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.TaskParm
import com.frame.common.entity.TotalEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.GoodsChainLoadingDialog
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class JdShopGoodsDetailPresenter : BaseActivityPresenter(), JdShopGoodsDetailContract.Presenter {

    /**
     * The view that all callbacks report to; it is null before attachView and after detachView,
     * and each use goes through ?. so a missing view is skipped.
     */
    private var mView: JdShopGoodsDetailContract.View? = null

    override fun attachView(view: JdShopGoodsDetailContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
    }

    /**根据itemIDs获取商品*/
    override fun getGoodsListSearch(goodIds: String, mActivity: Activity) {
        mView?.showLoading()
        val param1 = JdGoodsEntity.param()
        param1.skuIds = goodIds
        startTask(
                MallApp.getInstance().getService().selectJdGoodsListPage(param1),
                Consumer<BaseResponse<TotalEntity<JdGoodsEntity>>> { response ->
                    mView?.hideLoading()
                    if (response.isOk) {
                        val totalEntity = response.data
                        // Only element 0 of the returned page is used. An ok response whose data
                        // list is null or empty falls to the else branch and shows the server
                        // message as a toast.
                        if (totalEntity.data != null && totalEntity.data.isNotEmpty()) {
                            //1.详情
                            mView?.doGoodsDetail(totalEntity.data[0])

                            //2.商品主图
                            val imageInfo = totalEntity.data[0].imageInfo
                            if (imageInfo != null) {
                                if (!imageInfo.imageList.isNullOrEmpty()) {
                                    // Each gallery URL is wrapped in its own JdGoodsEntity with
                                    // width and height both set to 1.0. doImgList is not called
                                    // when imageInfo or its list is null or empty.
                                    val array = ArrayList<JdGoodsEntity>()
                                    for (image in imageInfo.imageList!!) {
                                        val imageInfoEntity = JdGoodsEntity()
                                        imageInfoEntity.link = image.url
                                        imageInfoEntity.width = 1.0
                                        imageInfoEntity.height = 1.0
                                        array.add(imageInfoEntity)
                                    }
                                    mView?.doImgList(array)
                                }
                            }

                            //3.领券
                            val csu = totalEntity.data[0].materialUrl
                            // couponUrl stays empty unless couponList holds a coupon with a
                            // non-empty link and isBest equal to "1". When several coupons match,
                            // the first one in list order is used.
                            var couponUrl = ""
                            if (totalEntity.data[0].couponInfo != null) {
                                val couponEntity = totalEntity.data[0].couponInfo!!.couponList?.firstOrNull {
                                    !it.link.isNullOrEmpty() && it.isBest == "1"
                                }
                                if (couponEntity != null) {
                                    couponUrl = couponEntity.link!!
                                }
                            }
                            // Passing a null context makes getGoodsToUrl call checkUserLogin with
                            // false as its second argument. A null materialUrl is sent as an empty
                            // string.
                            getGoodsToUrl(null, csu ?: "", couponUrl)
                        } else {
                            mView?.showToast(response.message)
                        }
                    } else {
                        mView?.showToast(response.message)
                    }
                },
                Consumer {
                    mView?.hideLoading()
                }
        )
    }


    /**根据itemIDs获取商品详情-长图*/
    override fun getShopDetail(goodIds: String, mActivity: Activity) {
        mView?.showLoading()

        //1.刷新收藏
        selectWhetherCollect(goodIds)

        //2.长图
        val param2 = JdGoodsEntity.param()
        param2.skuIds = goodIds
        startTask(
                MallApp.getInstance().getService().selectJdGoodsInfo(param2),
                Consumer<BaseResponse<BaseResponse<List<JdGoodsEntity>>>> { response ->
                    mView?.hideLoading()
                    if (response.isOk) {
                        // The long images come from the first element of the inner response's
                        // list, as one string in detailImages.
                        val detailImages = response.data.data[0].detailImages
                        if (detailImages != null) {
                            val array = ArrayList<JdGoodsEntity>()
                            // A comma-separated value such as "a,b" gives two entries with links
                            // "a" and "b". A value without a comma gives one entry. Every entry
                            // gets width and height of 1.0.
                            if (detailImages.contains(",")) {
                                //处理多张图片网址
                                val split = detailImages.split(",")
                                for (s in split) {
                                    val imageInfoEntity = JdGoodsEntity()
                                    imageInfoEntity.link = s
                                    imageInfoEntity.width = 1.0
                                    imageInfoEntity.height = 1.0
                                    array.add(imageInfoEntity)
                                }
                            } else {
                                //处理单张图片网址
                                val imageInfoEntity = JdGoodsEntity()
                                imageInfoEntity.link = detailImages
                                imageInfoEntity.width = 1.0
                                imageInfoEntity.height = 1.0
                                array.add(imageInfoEntity)
                            }
                            mView?.doDetImgList(array)
                        }
                    }
                },
                Consumer {
                    mView?.hideLoading()
                }
        )
    }

    override fun getGoodsToUrl(context: Context?, goods: String, couponUrl: String) {
        // checkUserLogin receives context != null as its second argument, so a call with a null
        // context passes false.
        if (!checkUserLogin(context, context != null)) return
        val param1 = JdGoodsEntity.param()
        param1.materialId = goods
        param1.couponUrl = couponUrl
        // Conversion sends the material and the coupon link. It counts as a success only when the
        // inner data has a non-empty clickURL, which is then passed to doGoodsToUrl.
        startTask(
                MallApp.getInstance().getService().selectJdOutUrl(param1),
                Consumer<BaseResponse<BaseResponse<JdGoodsEntity>>> { response ->
                    if (response.isOk) {
                        val urls = response.data.data
                        if (response.data.data != null && !(urls?.clickURL.isNullOrEmpty())) {
                            mView?.doGoodsToUrl(urls!!)
                            return@Consumer
                        }
                        //重试转链
                        val param2 = JdGoodsEntity.param()
                        param2.materialId = goods
                        param2.couponUrl = couponUrl
                        startTask(
                                MallApp.getInstance().getService().selectJdOutUrl(param2),
                                Consumer<BaseResponse<BaseResponse<JdGoodsEntity>>> { response ->
                                    if (response.isOk) {
                                        val urls = response.data.data
                                        if (response.data.data != null && !(urls?.clickURL.isNullOrEmpty())) {
                                            if(urls != null){
                                                mView?.doGoodsToUrl(urls)
                                            }
                                            return@Consumer
                                        }
                                        mView?.showToast("转链失败")
                                    }
                                },
                                Consumer {
                                    mView?.hideLoading()
                                }
                        )
                    }
                },
                Consumer {
                    mView?.hideLoading()
                }
        )
    }

    /**
     * These fields keep the arguments of getToThirdApp while the ad flow runs asynchronously, so
     * its callback can pass them to toApp. A second call before the first flow finishes overwrites
     * them.
     */
    private var mActivity: Activity? = null
    private var goodsId: String? = null
    private var couponUrl: String? = null
    private var type: Int = 1

    override fun getToThirdApp(context: Activity, materialId: String, couponUrl: String?, type: Int) {
        if (!checkUserLogin(context, true)) return
        this.mActivity = context
        this.goodsId = materialId
        this.couponUrl = couponUrl
        this.type = type
        // The success Consumer gets a boolean, and toApp runs only when it is true. A failure
        // shows the error's message as a toast.
        PermissionHelper2.getInstance().runAdFlowWithLogin(
                mActivity, true, false, false,
                Consumer { ret ->
                    if (ret) {
                        toApp(mActivity!!, goodsId!!, this.couponUrl, this.type)
                    }
                },
                Consumer {
                    mView?.showToast(it.message)
                }
        )
    }

    /**
     * For type 2, toApp opens the share screen through ARouter with the material id under the key
     * "id" and makes no request. Any other type converts the link and opens it with goToJDApp.
     */
    private fun toApp(context: Activity, materialId: String, couponUrl: String?, type: Int) {
        if (!checkUserLogin(context, true)) return
        if (type == 2) {
            ARouter.getInstance().build("/mall/JDShopGoodsDetailShareActivity")
                    .withSerializable("id", materialId)
                    .navigation()
            return
        }

        val param1 = JdGoodsEntity.param()
        param1.materialId = materialId
        param1.couponUrl = couponUrl
        // The dialog is shown before the request. Every exit dismisses it: success and the retry
        // after a 1500 ms delay, a non-ok first reply and each error path at once.
        val loadingDialog = GoodsChainLoadingDialog(context)
        loadingDialog.setGoodsPlat(PriceUtils.Platform.JD)
        loadingDialog.show()
        // A no-argument Handler binds to the calling thread's looper, so the delayed dismiss and
        // app launch run on that thread.
        val handler = Handler()

        startTask(
                MallApp.getInstance().getService().selectJdOutUrl(param1),
                Consumer<BaseResponse<BaseResponse<JdGoodsEntity>>> { response ->
                    if (response.isOk) {
                        val urls = response.data.data
                        if (response.data.data != null && !(urls?.clickURL.isNullOrEmpty())) {
                            // The JD app opens 1500 ms after a successful reply, together with
                            // dismissing the dialog.
                            handler.postDelayed({
                                loadingDialog.dismiss()
                                ToActivityUtils.goToJDApp(context, urls?.clickURL ?: "")
                            }, 1500)
                            return@Consumer
                        }
                        //重试转链（不带优惠券）
                        val param2 = JdGoodsEntity.param()
                        param2.materialId = materialId
                        startTask(
                                MallApp.getInstance().getService().selectJdOutUrl(param2),
                                Consumer<BaseResponse<BaseResponse<JdGoodsEntity>>> { response ->
                                    handler.postDelayed({
                                        loadingDialog.dismiss()
                                        if (response.isOk) {
                                            val urls = response.data.data
                                            if (response.data.data != null && !(urls?.clickURL.isNullOrEmpty())) {
                                                ToActivityUtils.goToJDApp(context, urls?.clickURL ?: "")
                                                return@postDelayed
                                            }
                                            mView?.showToast(response.data.message)
                                        }
                                    }, 1500)
                                },
                                Consumer {
                                    loadingDialog.dismiss()
                                    mView?.hideLoading()
                                }
                        )
                    } else {
                        loadingDialog.dismiss()
                        mView?.showToast(response.message)
                    }
                },
                Consumer {
                    loadingDialog.dismiss()
                    mView?.hideLoading()

                }
        )
    }


    /**收藏*/
    override fun insertGoodsCollect(context: Context?, goodsId: String, doType: Int) {
        // The same collect endpoint is called whatever doType is. On success, doType 1 reports
        // collected as true and any other value reports false.
        if (!checkUserLogin(context, true)) return
        val param1 = MallCollectEntity.param()
        param1.merchantType = PriceUtils.Platform.JD.name
        param1.goodsId = goodsId
        startTask(
                MallApp.getInstance().getService().insertGoodsCollectNew(param1),
                Consumer<BaseResponse<Any>> { response ->
                    if (response.isOk) {
                        mView?.doIsCollect(doType == 1)
                    } else {
                        mView?.showToast(response.message)
                    }
                },
                Consumer {
                    mView?.showToast(it.message)
                }
        )
    }

    /**详情-收藏*/
    private fun selectWhetherCollect(goodsId: String) {
        // checkUserLogin is called with null and false. When it fails, the method returns without
        // calling the view.
        if (!checkUserLogin(null, false)) return
        val param1 = MallCollectEntity.param()
        param1.merchantType = PriceUtils.Platform.JD.name
        param1.goodsId = goodsId
        startTask(
                MallApp.getInstance().getService().selectWhetherCollect(param1),
                Consumer<BaseResponse<String>> { response ->
                    if (response.isOk) {
                        // Only the string "1" means collected. Any other value, including null,
                        // reports false.
                        mView?.doIsCollect(response.data == "1")
                    }
                },
                Consumer {
                    mView?.showToast(it.message)
                }
        )
    }

    //分享
    override fun updateShareTimes() {
        // Reports a share with fixed task codes, and both the result and any error are ignored.
        val taskParm = TaskParm("fxrw", "fxrw01")
        startTask(
                MallApp.getInstance().getService().updateTaskTimes(taskParm),
                Consumer<Any?> { },
                Consumer { }
        )
    }


    /**dtk 历史价格*/
    fun appDtkPriceHistory(skuId :String?) {
        val param = JdPriceHistoryEntity(skuId)
        startTask(
                MallApp.getInstance().getService().appJdPriceHistory(param),
                Consumer<BaseResponse<Any>> { response ->
                    if (response.isOk){
                        // The untyped data is serialized back to JSON with Gson and parsed as
                        // DtkPriceHistoryBean. A non-ok reply and the error path both pass null,
                        // so the view must accept a null history.
                        mView?.dtkPriceHistoryList(GsonUtils.parseJSON(Gson().toJson(response.data), DtkPriceHistoryBean::class.java))
                    }else{
                        mView?.dtkPriceHistoryList(null)
                    }
                },
                Consumer {
                    mView?.dtkPriceHistoryList(null)
                }
        )
    }

}
