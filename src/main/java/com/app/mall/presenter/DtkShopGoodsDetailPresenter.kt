/*
 * Drives a goods detail screen by starting requests through startTask and passing each result to
 * the attached view: details, banner and detail images, a like list, collect state, a converted
 * link, low-price rules and price history. Every view update goes through the nullable mView, so
 * results that arrive after detachView update nothing. getShopDetail and getShopDetail1 are the
 * entry points; each one also starts the link, like-list and collect requests. getOpenThirdApp
 * saves its arguments in fields before an ad flow whose callback later reads them in toApp. The
 * chart methods configure a LineChart in place, axes first and then data.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import app.activity.handler.BaseActivityPresenter
import app.fee.PriceUtils
import app.goods.ad.GoodsAdHelper
import com.ali.auth.third.ui.context.CallbackContext
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.MallApp
import com.app.mall.contract.DtkShopGoodsDetailContract
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.frame.common.entity.AppLowpriceParm
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.DtkPriceHistoryEntity
import com.frame.common.entity.DtkPriceHistoryItemBean
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.TaskParm
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.Goods
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.GsonUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.reactivex.functions.Consumer

/**
 * Implements the detail contract on top of BaseActivityPresenter, which supplies startTask and the
 * login checks used throughout.
 */
class DtkShopGoodsDetailPresenter : BaseActivityPresenter(),
    DtkShopGoodsDetailContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; all callbacks use safe calls on it, so a
     * detached presenter ignores late responses.
     */
    var mView: DtkShopGoodsDetailContract.View? = null
    /**
     * These three fields hold the latest getOpenThirdApp arguments so the ad-flow callback can
     * read them after it completes.
     */
    var mActivity: Activity? = null
    var goodsId: String? = null
    var type = 1
    /**
     * Holds the last successful detail response from getShopDetail.
     */
    var dtkGoodsEntity: DtkGoodsDetailEntity? = null
    /**
     * Filled by getBitmap with one entity per image, holding its URL and pixel size; it is cleared
     * when a run starts at index 0.
     */
    val imgList = ArrayList<DtkGoodsDetailEntity>()

    override fun attachView(view: DtkShopGoodsDetailContract.View?) {
        mView = view
    }


    override fun detachView() {
        mView = null
    }

    /**
     * Starts the detail request and shows loading until it succeeds or fails. When
     * checkUserLoginAndTbPddAuth(1) is true, the link conversion request is also started before
     * it.
     */
    override fun getShopDetail(mActivity: Activity, goodIds: String) {

        if (checkUserLoginAndTbPddAuth(1)) {
            getGoodsToUrl(goodIds)
        }

        val param = DtkGoodsDetailEntity.param()
        param.goodsId = goodIds
        mView?.showLoading()
        startTask(MallApp.getInstance().service.selectDtkGoodsDetails(param),
            Consumer { response ->
                mView?.hideLoading()
                if (response.isOk() && response.data != null) {
                    mView?.doGoodsDetail(response.data!!)
                    dtkGoodsEntity = response.data
                    // The like list is keyed by the goodsId in the response, while the collect
                    // check below uses the requested goodIds.
                    val goodsId = dtkGoodsEntity?.goodsId
                    if (goodsId != null) {
                        getGoodsLikeList(goodsId)
                    }
                    if (checkUserLogin(mActivity, false)) {
                        selectWhetherCollect(goodIds)
                    }
                    // imgs is a comma-separated URL string; empty pieces are dropped, so
                    // "a.jpg,,b.jpg" gives two banner URLs.
                    if (!response.data!!.imgs.isNullOrEmpty()) {
                        val urlList = ArrayList<String>()
                        for (itemValue in response.data!!.imgs!!.split(",")) {
                            if (!itemValue.isNullOrEmpty()) {
                                urlList.add(itemValue)
                            }
                        }
                        mView?.doBannerList(urlList)
                    }
                    // detailPics is parsed as a JSON array whose elements are read as
                    // DtkGoodsDetailEntity, and only their img field is kept.
                    if (!response.data!!.detailPics.isNullOrEmpty()) {
                        val parser = JsonParser()
                        val mJSONArray = parser.parse(response.data!!.detailPics).asJsonArray
                        var urlList = ArrayList<String>()
                        val mGson = Gson()
                        for (i in 0 until mJSONArray.size()) {
                            val o =
                                mGson.fromJson(mJSONArray.get(i), DtkGoodsDetailEntity::class.java)
                            urlList.add(o.img)
                        }
                        // Here index equals urlList.size, so getBitmap goes straight to its end
                        // case and hands the list to doImgList without loading any bitmap.
                        getBitmap(mActivity, urlList,urlList.size)
                    } else {
                        // When there are no detailPics, the raw imgs split is used without
                        // filtering empty entries, and it is capped at 20: 25 URLs become the
                        // first 20.
                        if (!response.data!!.imgs.isNullOrEmpty()) {
                            var urlList = response.data!!.imgs!!.split(",")
                            if(!urlList.isNullOrEmpty()){
                                if(urlList.size>20){
                                    urlList = urlList.subList(0,20)
                                }
                            }
                            mView?.doImgList(urlList)
                        }
                    }
                }
            }, Consumer { e: Throwable ->
                mView?.hideLoading()
                // Both the success and error paths hide the loading shown above.
                mView?.showToast(e.message)
                e.printStackTrace()
            })
    }

    /**
     * Loads images one at a time, each load starting from the previous one's callback. index
     * counts how many are done, and the run ends when index reaches list.size. For a list of three
     * URLs, calls go 0, 1, 2 and then 3, which calls doImgList. An empty list clears imgList and
     * calls doImgList right away.
     */
    private fun getBitmap(activity: Activity, list: List<String>, index: Int) {
        if (index == 0) {
            imgList.clear()
        }
        if (index == list.size) {
            mView?.doImgList(list)
            return
        }
        Glide.with(activity).asBitmap().load(list.get(index))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // A failed load still adds an entry, sized "1" by "1", and moves on, so one
                    // bad URL does not stop the chain.
                    val entity = DtkGoodsDetailEntity()
                    entity.img = list.get(index)
                    entity.width = "1"
                    entity.height = "1"
                    imgList.add(entity)
                    getBitmap(activity, list, index + 1)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Sizes are stored as Double strings, so a 750x1200 bitmap is recorded as
                    // "750.0" and "1200.0".
                    val width = resource.width.toDouble()
                    val height = resource.height.toDouble()
                    val entity = DtkGoodsDetailEntity()
                    entity.img = list.get(index)
                    entity.width = width.toString()
                    entity.height = height.toString()
                    imgList.add(entity)
                    getBitmap(activity, list, index + 1)
                }
            })
    }

    /**
     * Same detail request as getShopDetail but without loading, login or like-list steps; it
     * always starts link conversion first.
     */
    override fun getShopDetail1(goodIds: String) {
        getGoodsToUrl(goodIds)
        val param = DtkGoodsDetailEntity.param()
        param.goodsId = goodIds
        startTask(MallApp.getInstance().service.selectDtkGoodsDetails(param),
            Consumer { response ->
                if (response.isOk() && response.data != null) {
                    mView?.doGoodsDetail(response.data!!)
                    val mImgs = response.data!!.imgs ?: ""
                    // Despite its name, this becomes true when the banner got at least one URL; it
                    // decides the banner fallback at the end.
                    var bannerIsNull = false
                    if (mImgs.length > 0) {
                        val urlList = ArrayList<String>()
                        for (itemValue in response.data!!.imgs!!.split(",")) {
                            if (itemValue.length > 0) {
                                val v = DtkGoodsDetailEntity()
                                v.img = itemValue
                                urlList.add(itemValue)
                            }
                        }
                        bannerIsNull = urlList.isNotEmpty()
                        mView?.doBannerList(urlList)
                    }

                    val urlList = ArrayList<String>()
                    // Image list priority: detailPics JSON first, then the imgs split, then a
                    // single main picture.
                    val mDetailImgs = response.data!!.detailPics ?: ""
                    if (mDetailImgs.length > 0) {
                        val parser = JsonParser()
                        val mJSONArray =
                            parser.parse(response.data!!.detailPics).asJsonArray
                        for (i in 0 until mJSONArray.size()) {
                            val o =
                                Gson().fromJson(mJSONArray.get(i), DtkGoodsDetailEntity::class.java)
                            urlList.add((o.img))
                        }
                    } else {
                        if (mImgs.length > 0) {
                            for (itemValue in response.data!!.imgs!!.split(",")) {
                                if (!itemValue.isNullOrEmpty()) {
                                    urlList.add(itemValue)
                                }
                            }
                        } else {
                            // mainPic wins when present, otherwise marketingMainPic is used and is
                            // expected to be non-null.
                            val mImg: String = if (response.data!!.mainPic.isNullOrEmpty()) {
                                response.data!!.marketingMainPic!!
                            } else {
                                response.data!!.mainPic!!
                            }
                            urlList.add(if (mImg.startsWith("http")) mImg else "https:$mImg")
                        }
                    }

                    mView?.doImgList(urlList)
                    // When imgs yielded no banner, the detail image list is reused as the banner
                    // so it is not left empty.
                    if (!bannerIsNull && urlList.isNotEmpty()) {
                        mView?.doBannerList(urlList)
                    }
                }
            }, Consumer<Throwable> { e ->
                mView?.showToast(e.message)
                e.printStackTrace()
            }
        )
    }

    /**
     * Uses its own CommonServerApi instance from RetrofitUtil, not the MallApp service, and asks
     * for the "TAOBAO" regulation. Errors are ignored.
     */
    override fun checkTBLowpriceSetting() {
        val commonApi: CommonServerApi =
            RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val parm = AppLowpriceParm()
        parm.type = "TAOBAO"
        startTask(commonApi.appselectAppRegulation(parm),
            Consumer { response ->
                if (response.isOk()) {
                    mView?.doLowPriceTips(response.data)
                }
            },
            Consumer<Throwable> { }
        )
    }

    /**
     * Forwards every activity result, unfiltered, to CallbackContext.onActivityResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        CallbackContext.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs only for a logged-in user. The ad flow's boolean callback decides whether toApp runs,
     * and any flow error is shown as a toast.
     */
    override fun getOpenThirdApp(context: Activity, goodsId: String, type: Int) {
        mActivity = context
        this.goodsId = goodsId
        this.type = type
        if (checkUserLogin(context, true)) {
            GoodsAdHelper.getInstance().runAdFlowWithLogin(mActivity, true, true, false, Consumer {
                if (it) {
                    // The fields saved above are read here, since this lambda runs after the ad
                    // flow finishes.
                    toApp(mActivity!!, this.goodsId!!, this.type)
                }
            }, Consumer {
                mView?.showToast(it.message)
            })
        }
    }

    /**
     * Checks login again. Type 1 hands a Goods with the TAOBAO platform and mGoodsId to
     * runGoodsChain with empty callbacks. Any other type opens the share activity route and passes
     * the goodsId field as "id".
     */
    private fun toApp(activity: Activity, mGoodsId: String, type: Int) {
        if (!checkUserLogin(activity, true)) {
            return
        }
        val goods = DtkGoodsEntity.DtkGoodsParam()
        goods.goodsId = goodsId
        if (type == 1) {
            GoodsAdHelper.getInstance().runGoodsChain(
                activity,
                Goods().apply {
                    pltType = PriceUtils.Platform.TAOBAO.name
                    this.goodsId = mGoodsId
                },
                { },
                { }
            )
        } else {
            ARouter.getInstance().build("/mall/DtkShopGoodsDetailShareActivity")
                .withString("id", this.goodsId).navigation()
        }
    }

    // 获取当前商品的喜爱列表
    override fun getGoodsLikeList(id: String) {
        // Requests the first page of six items and trims the reply to six more. A null reply or an
        // empty map_data sends an empty list, so the view always gets a list on success. Request
        // errors are ignored.
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.goodsId = id
        param.pageSize = "6"
        param.pageIndex = "1"
        startTask(MallApp.getInstance().service.getTBkCnxhGoodsList(param),
            Consumer { response ->
                if (response.data != null) {
                    val resultList = response.data?.result_list
                    if (resultList?.map_data != null && resultList.map_data?.isNotEmpty()!!) {
                        var mapData = response.data?.result_list?.map_data ?: ArrayList()
                        if (mapData.size > 6) {
                            mapData = mapData.subList(0, 6)
                        }
                        mView?.doLikeList(mapData)
                        // Returns early so the empty-list fallback below runs only when there was
                        // no usable data.
                        return@Consumer
                    }
                }
                mView?.doLikeList(ArrayList())
            },
            Consumer<Throwable> { }
        )
    }

    // 大淘客商品转链
     override fun getGoodsToUrl(goods:String) {
        // On success, doGoodsToUrl is called only when itemUrl is non-empty; otherwise the server
        // message is shown. A request error shows a fixed message.
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.goodsId = goods
        startTask(MallApp.getInstance().service.selectDtkPrivilegeLink(param),
            Consumer { response ->
                if (response.isOk() && !response.data!!.itemUrl.isNullOrEmpty()) {
                    mView?.doGoodsToUrl(response.data!!)
                } else {
                    mView?.showToast(response.message)
                }
            },
            Consumer { throwable ->
                mView?.showToast("转链失败,请稍后再试")
            }
        )
    }

    /**
     * Stops when isToLogin returns false. The same insert endpoint is used for both actions, and
     * doType alone picks the result state: 1 marks the goods as collected and any other value as
     * not collected.
     */
    override fun insertGoodsCollect(context: Context, goodsId: String, doType: Int) {
        if (!LoginInfo.getInstance().isToLogin(context)) {
            return
        }
        val param = MallCollectEntity.param()
        param.merchantType = PriceUtils.Platform.TAOBAO.name
        param.goodsId = goodsId
        startTask(MallApp.getInstance().service.insertGoodsCollectNew(param),
            Consumer { response ->
                if (response.isOk()) {
                    mView?.doIsCollect(doType == 1)
                } else {
                    mView?.showToast(response.message)
                }
            },
            Consumer { throwable ->
                mView?.showToast(throwable.message)
            }
        )
    }

    // 查询商品是否被收藏
    private fun selectWhetherCollect(goodsId: String) {
        // The server reply "1" means collected; any other value, including null, shows the goods
        // as not collected.
        val param = MallCollectEntity.param()
        param.merchantType = PriceUtils.Platform.TAOBAO.name
        param.goodsId = goodsId
        startTask(MallApp.getInstance().service.selectWhetherCollect(param),
            Consumer { response ->
                if (response.isOk()) {
                    mView?.doIsCollect(response.data == "1")
                }
            },
            Consumer { throwable ->
                mView?.showToast(throwable.message)
            }
        )
    }

    /**
     * Reports the share task with codes "fxrw" and "fxrw01"; both the result and any error are
     * ignored.
     */
    override fun updateShareTimes() {
        startTask(
            MallApp.getInstance().service.updateTaskTimes(
                TaskParm(
                    "fxrw",
                    "fxrw01"
                )
            ),
            Consumer { },
            Consumer<Throwable> { }
        )
    }

    /**
     * The goods id and the id are passed to DtkPriceHistoryEntity in that order.
     */
    fun appDtkPriceHistory(id: String?, goodsId: String?) {

        val entity = DtkPriceHistoryEntity(goodsId, id)
        startTask(MallApp.getInstance().service.appDtkPriceHistory(entity),
            Consumer { response ->
                if (response.isOk()) {
                    // Turns response.data into JSON and reads it back as DtkPriceHistoryBean,
                    // whatever type data was parsed into.
                    val p =
                        GsonUtils.parseJSON(Gson().toJson(response.data), DtkPriceHistoryBean::class.java)
                    mView?.dtkPriceHistoryList(p)
                } else {
                    // Both failure paths pass null, so the view is told there is no history.
                    mView?.dtkPriceHistoryList(null)
                }

            },
            Consumer { throwable ->
                mView?.dtkPriceHistoryList(null)
            }
        )
    }


    /**
     * historicalPrice must have at least one item because index 0 is read first. Prices that are
     * null or not numeric count as 0.0, so "12.5", null and "30" give a maxValue of 30.0. The axes
     * and data are then set in this order: x axis, y axis, data.
     */
    fun showLinePic(
        mActivity: Activity,
        lineChart: LineChart?,
        historicalPrice: MutableList<DtkPriceHistoryItemBean>
    ) {
        if (lineChart == null) return

        // 拿取节点
        var maxValue = historicalPrice[0].actualPrice?.toDoubleOrNull()?:0.0
        for (bean in historicalPrice){
            val price = bean.actualPrice?.toDoubleOrNull()?:0.0
            if (price>maxValue){
                maxValue = bean.actualPrice?.toDoubleOrNull()?:0.0
            }
        }

        setXAxis(lineChart)
        setYAxis(lineChart)
        loadData(lineChart)
    }

    fun setXAxis(lineChart: LineChart) {
        val xAxis = lineChart.xAxis
        xAxis.textColor = Color.WHITE //颜色
        // The range 3 to 63 with step 3 matches the x positions loadData produces, which run 3, 6,
        // ... 60.
        xAxis.axisMaximum = 63f//设置轴最大值
        xAxis.axisMinimum = 3f//设置轴最小值
        xAxis.granularity = 3f//设置间隔尺寸
        xAxis.position = XAxis.XAxisPosition.BOTTOM //设置位置底部
        xAxis.textSize = 14f//字体大小
        xAxis.labelCount = 20
        xAxis.setDrawGridLines(false)
    }

    fun setYAxis(lineChart: LineChart) {
        val yAxis_left = lineChart.axisLeft
        val yAxis_right = lineChart.axisRight
        yAxis_right.isEnabled = false //右侧YAxis不显示

        yAxis_left.textColor = Color.WHITE //颜色
        // A fixed y range of 0 to 120, with five labels forced, gives evenly spaced labels at 0,
        // 30, 60, 90 and 120.
        yAxis_left.axisMaximum = 120f //自己根据list的集合范围而定
        yAxis_left.axisMinimum = 0f //自己根据list的集合范围而定
        yAxis_left.textSize = 14f
        yAxis_left.typeface = Typeface.DEFAULT_BOLD
        yAxis_left.setDrawAxisLine(false)
        yAxis_left.gridColor = Color.WHITE
        yAxis_left.setLabelCount(5,true)
    }
    /**
     * 为图表设置属性以及加载数据
     */
    private fun loadData(lc: LineChart) {
        lc.extraTopOffset = 100f
        lc.extraBottomOffset = 100f
        lc.extraLeftOffset = 10f
        lc.extraRightOffset = 50f

        val l = lc.legend
        l.isEnabled = false

        val description = lc.description
        description.isEnabled = false

        // Twenty fixed values are plotted. Each one sits at x = k*3+3, so k=0 is at x=3 and k=19
        // is at x=60, inside the x range set above.
        val values = arrayOf(92, 103, 29, 45, 40, 70, 10, 15, 20, 30, 55, 90, 60, 2, 27, 70, 64, 91, 10, 72)
        val entries = ArrayList<Entry>()
        for (k in values  .indices) {
            entries.add(Entry((k * 3 + 3).toFloat(), values[k].toFloat()))
        }

        val lineDataSet = LineDataSet(entries, "")
        lineDataSet.lineWidth = 4f
        lineDataSet.color = Color.WHITE //曲线颜色 设置为白色
        lineDataSet.setCircleColor(Color.WHITE)//圈颜色 设置为白色
        lineDataSet.circleRadius = 8f
        lineDataSet.setDrawValues(false)
        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER//设置为圆滑曲线
        lineDataSet.cubicIntensity = 0.1f//设置曲线的平滑度

        lineDataSet.setDrawCircleHole(false)//不设置空心的圈

        // LineDataSet 接口列表数据 变成 LineData 折线图的最终数据。
        val lineData = LineData(lineDataSet)
        // Assigning data does not redraw the chart by itself; the caller's chart refresh shows it.
        lc.data = lineData
    }
}
