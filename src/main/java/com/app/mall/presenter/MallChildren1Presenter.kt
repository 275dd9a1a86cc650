/*
 * Presenter for the mall home tab that turns the cached shop layout configuration into typed list
 * sections, hands them to the attached view and then loads each section's remote data. getList
 * walks the configuration once, tagging each entry with an item type and recording which sections
 * need data. It then runs one RxJava chain whose steps each finish by emitting true, so the
 * fetches start one after another in a fixed order. The paged bottom goods list, the countdown
 * timers and the bottom bar slide animations are separate entry points the view calls directly.
 * Every result goes back through the nullable mView, so callbacks that arrive after detachView are
 * dropped.
 */
package com.app.mall.presenter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.text.TextUtils
import android.widget.LinearLayout

import com.app.mall.MallApp
import com.app.mall.R
import com.app.mall.contract.MallChildren1Contract
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.SearchKeyEntity
import com.app.mall.entity.TenBillionIndexRequest
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.FQBParm
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.ThemeEntity
import com.frame.common.entity.TotalEntity
import com.frame.common.utils.ShopConfigHelper
import com.frame.core.base.BaseApp
import com.frame.core.entity.KitteCoinListParams
import com.frame.core.entity.KittehListResEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.core.utils.SPUtils
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import app.goods.ad.GoodsAdHelper
import app.core.data.repository.DtkGoodsRepository

/**
 * 首页接口数据，异步
 */
class MallChildren1Presenter : BaseAppPresenter,MallChildren1Contract.Presenter {

    /**
     * Set by attachView and cleared by detachView; every callback reaches the view through a safe
     * call, so a late network response after detach does nothing.
     */
    var mView: MallChildren1Contract.View? = null


    /**
     * Page cursor sent as pageId by getDtkGoodsListPage; refresh resets it to 1 together with
     * minId.
     */
    var pageIndex = 1
    /**
     * Cursor returned by the goods list response; it falls back to "1" whenever the response
     * carries an empty or null min_id.
     */
    var minId = "1"
    /**
     * Becomes true once getList meets a CountdownEvent section.
     */
    private var needCountDown = false
    /**
     * Passed to DtkGoodsRepository with every page request and stamped onto each returned
     * DtkGoodsEntity.
     */
    var mDataSourceType: Int
    /**
     * 下拉推荐特意数据
     */
    var produceGoodsType = 16
    /**
     * Stored from the constructor and not read anywhere in this class.
     */
    private var taskId: String


    /**
     * Subscription of the endless one-second ticker started by startDownCount; it is disposed
     * before each restart so that only one ticker runs.
     */
    private var mCountDisposable: Disposable? = null
    /**
     * Subscription of the bounded countdown; it is disposed before a new countdown starts and
     * again in detachView.
     */
    private var mdDisposable: Disposable? = null

    /**
     * Re-entry guard for setImageToRight; it is true while the slide-right animation runs, so
     * repeated calls during those 400 ms are ignored.
     */
    var isEnd = false
    /**
     * Re-entry guard for setImageToLeft, working like isEnd for the opposite slide.
     */
    var isEnd2 = false
    /**
     * True after the bar has finished sliding right and false after it has slid back left.
     */
    var isRight = false
    /**
     * Reset to 0 whenever either slide animation ends.
     */
    var distance = 0


    /**
     * dataFor defaults to 1, so callers may pass only taskId as a named argument.
     */
    constructor(dataFor:Int  = 1,taskId: String) : super() {
        this.taskId = taskId
        this.mDataSourceType = dataFor
    }

    /**
     * Hands the cached KingKong category JSON to the view before the layout is built. This lets
     * that section render from local data without waiting for the network.
     */
    override fun init(mActivity: Activity) {
        val kKongList = SPUtils.get("SHOP_UI_KING_KONG_INFO", "") as String
        getKingKong(kKongList)

        getList()
    }

    /**
     * Slides the bar right by two thirds of its width; for a width of 300 px, translationX goes
     * from 0 to 300 - 100 = 200. At the end it marks the bar as on the right and dims it to half
     * alpha.
     */
    fun setImageToRight(llBottom: LinearLayout) {
        if (!isEnd) {
            isEnd = true
            // The end value is width minus a third of the width. Width is read when the call is
            // made, so a bar not yet laid out (width 0) does not move.
            var animator = ObjectAnimator.ofFloat(llBottom, "translationX", 0f, llBottom.width - llBottom.width.toFloat() / 3)
            animator?.duration = 400
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) {
                }

                override fun onAnimationEnd(p0: Animator?) {
                    isEnd = false
                    isRight = true
                    distance = 0
                    llBottom.alpha = 0.5f
                    // Listeners are removed so this one-off animator does not keep the callback
                    // alive after the slide finishes.
                    p0?.removeAllListeners()
                    p0?.cancel()
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationStart(p0: Animator?) {
                }
            })
            animator?.start()
        }
    }


    /**
     * Reverse of setImageToRight. It animates from two thirds of the width back to 0, then
     * restores full alpha and clears isRight.
     */
    fun setImageToLeft(llBottom: LinearLayout) {
        if (!isEnd2) {
            isEnd2 = true
            var animator = ObjectAnimator.ofFloat(llBottom, "translationX",
                    llBottom.width - llBottom.width.toFloat() / 3,0f)
            animator?.duration = 400
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) {
                }

                override fun onAnimationEnd(p0: Animator?) {
                    isEnd2 = false
                    isRight = false
                    distance = 0
                    llBottom.alpha = 1f
                    p0?.removeAllListeners()
                    p0?.cancel()
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationStart(p0: Animator?) {
                }
            })
            animator?.start()
        }
    }

    /**
     * 获取热门分类
     */

    private fun getKingKong(result: String) {
        // Parses the JSON string into category entities and passes the result to the view as it
        // is, without further checks.
        val kinKongList = GsonUtils.jsonToArrayList<KinKongCateEntity>(result, KinKongCateEntity::class.java)
        mView?.kinKongList(kinKongList)
    }

    /**
     * Loads the goods for one subsidy activity. On a failed response or an error, the view still
     * receives the same time key with a null list, so the matching section can react to the
     * failure.
     */
    private fun getTenBillion(time: String) {
        var request = TenBillionIndexRequest()
        request.subsidyActivityId = time
        // The payload is typed as Any and re-serialised with Gson before being parsed into
        // TenBillionListEntity. The list shape is therefore decided here, not by the service
        // signature.
        startTask(MallApp.instance.service.getTenBillionGoodsListIndex2(request), Consumer<BaseResponse<Any>> {
            if (it.isOk()) {
                var json = Gson().toJson(it.data);
                var list = GsonUtils.jsonToArrayList<TenBillionListEntity>(json, TenBillionListEntity::class.java)
                mView?.getTenBillionList(list, time)
            }else{
                mView?.getTenBillionList(null, time)
            }
        }, Consumer {
            mView?.getTenBillionList(null, time)
        })
    }

    /**
     * Builds the home page in two phases. First it synchronously maps the configuration entries
     * into mAllList and calls doList. Then it starts the sequential data chain using the flags and
     * URL lists collected during the walk.
     */
    private fun getList() {


        // Each need flag is set only when a matching section was added, so the chain steps for
        // absent sections complete at once.
        var needSpikeData = false
        var needShakeCoupon = false
        var needTaoGift = false

        var needGroupList = false
        var needBrandDatas = false
        var needRollBroadcast = false
        var needHorizonDatas = false

        // Brand and horizontal list sources, collected in configuration order; the chain later
        // queries them one by one in that same order.
        var shopBrands = ArrayList<String>()
        var horziGoodsSrcs = ArrayList<String>()

        /**
         * 所有数据
         */
        val mAllList = ArrayList<ShopUIEntity>()
        // A null configuration is treated as empty, which still results in doList being called
        // with an empty list.
        val shopUIList = ShopConfigHelper.shopConfigList ?: ArrayList()

        // Holds the last ProductList entry seen; it is passed to doList separately and is never
        // added to mAllList.
        var brandItemEntity :ShopUIEntity? = null
        // The index i is the entry's position in the raw configuration, not in mAllList; several
        // section types store it in positionItem.
        shopUIList.forEachIndexed { i, item ->
            val shopEntity = try {
                item
            } catch (e: Exception) {
                ShopUIEntity()
            }
            // Background and FloatingButton entries go straight to the view and do not become list
            // rows.
            if (shopEntity.type == "background") {
                mView?.doBackGround(shopEntity)
            }
            if (shopEntity.type == "FloatingButton") {
                mView?.doFloatingButton(shopEntity)
            }
            if (shopEntity.type == "CarouselPictures") {
                shopEntity.itemType = 1
                // Every row added to mAllList gets spanSize 1000.
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
            }
            if (shopEntity.type == "RollingBroadcast") {
                shopEntity.itemType = 2
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
                needRollBroadcast = true
            }
            if (shopEntity.type == "SwipeNavigation") {
                shopEntity.itemType = 3
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
            }
            if (shopEntity.type == "ShakeCoupon") {
                shopEntity.itemType = 5
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
                needShakeCoupon = true
            }
            if (shopEntity.type == "SpikeModule") {
                shopEntity.itemType = 6
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
                needSpikeData = true
            }
            // An ImageAd entry becomes a row only when it has at least one image; an empty or null
            // list drops the section.
            if (shopEntity.type == "ImageAd") {
                val list = shopEntity.list
                if (list != null && list.isNotEmpty()) {
                    shopEntity.itemType = 7
                    shopEntity.spanSize = 1000
                    mAllList.add(shopEntity)
                }

            }
            if (shopEntity.type == "CapsuleDiagram") {
                shopEntity.itemType = 8
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
            }
            if (shopEntity.type == "NavigationMenu") {
                shopEntity.itemType = 9
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
            }
            if (shopEntity.type == "NormalText") {
                shopEntity.itemType = 10
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
            }
            if (shopEntity.type == "RichText") {
                shopEntity.itemType = 11
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
            }
            if (shopEntity.type == "AuxiliaryBlank") {
                shopEntity.itemType = 12
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
            }
            if (shopEntity.type == "CountdownEvent") {
                needCountDown = true
                shopEntity.itemType = 13
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
            }
            if (shopEntity.type == "ProductList") {
                val box = shopEntity.box
                // Only showType "2" selects 17; any other value, including a missing box, selects
                // 22. With no ProductList entry, produceGoodsType keeps its default of 16.
                produceGoodsType = if ("2" == box?.showType) {
                    17
                } else
                    22
                brandItemEntity = shopEntity
            }
            if (shopEntity.type == "HorizontalDTKList") {
                shopEntity.itemType = 30
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
                // A missing Android URL is stored as an empty string but still queued, so it falls
                // into the fallback branch of queryHorizonDatas.
                var url = shopEntity.box?.url?.android?:""
                horziGoodsSrcs.add(url)
                needHorizonDatas = true
            }
            if (shopEntity.type == "ShoppingTogether") {
                shopEntity.itemType = 14
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
                needGroupList = true
            }
            if (shopEntity.type == "GiftMoney") {
                shopEntity.itemType = 15
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
                needTaoGift = true
            }
            if (shopEntity.type == "Brand") {
                shopEntity.itemType = 27
                shopEntity.spanSize = 1000
                // A Brand entry becomes a row and queues a brand query only when it has a
                // non-empty Android URL.
                var url = shopEntity.box?.url?.android?:""
                if (!TextUtils.isEmpty(url)) {
                    mAllList.add(shopEntity)
                    url = shopEntity.box?.url?.android?:""
                    shopBrands.add(url)
                    needBrandDatas = true
                }
            }
            if (shopEntity.type == "NoviceCourse") {
                shopEntity.itemType = 18
                shopEntity.spanSize = 1000
                mAllList.add(shopEntity)
            }
            if (shopEntity.type == "KingKong") {
                // The cached KingKong data is parsed again here, and the section is shown only
                // when that cache holds at least one category.
                val kingKong = SPUtils.get("SHOP_UI_KING_KONG_INFO", "") as String
                val kinKongList = GsonUtils.jsonToArrayList<KinKongCateEntity>(kingKong, KinKongCateEntity::class.java)
                if (kinKongList != null && kinKongList.isNotEmpty()) {
                    shopEntity.itemType = 19
                    shopEntity.spanSize = 1000
                    mAllList.add(shopEntity)
                }

            }
            if (shopEntity.type == "TBBT") {
                shopEntity.itemType = 23
                shopEntity.spanSize = 1000
                shopEntity.positionItem = i
                mAllList.add(shopEntity)
                // This request starts immediately during the walk, outside the sequential chain.
                // If box, url or id is missing, the nullable toString passes the text "null".
                getTenBillion(shopEntity.box?.url?.id.toString())
            }
            if (shopEntity.type == "MeowCoinTreasure") {
                shopEntity.itemType = 24
                shopEntity.spanSize = 1000
                shopEntity.positionItem = i
                mAllList.add(shopEntity)
                // Loads the first page of kitten coin items right away, also outside the chain.
                getKittenCoinList(1, 1)
            }
            if (shopEntity.type == "CapsuleDiagramSwiper") {
                shopEntity.itemType = 26
                shopEntity.spanSize = 1000
                shopEntity.positionItem = i
                mAllList.add(shopEntity)
            }
            if (shopEntity.type == "VerticalRotation") {
                shopEntity.itemType = 25
                shopEntity.spanSize = 1000
                shopEntity.positionItem = i
                mAllList.add(shopEntity)
            }
        }


        // The view receives the full row list before any section data arrives; later callbacks
        // fill those rows in.
        mView?.doList(mAllList,brandItemEntity)
        // Each flatMap starts its step when the previous step emits true. The order is therefore
        // spike, shake coupon, gift, roll broadcast, group, horizontal lists, bottom goods and
        // brands. A step that never emits stops every later step.
        val mcompositeDisposable = Observable.just("queryData")
                .flatMap { getSpikeModule(needSpikeData) }
                .flatMap { getShakeCoupon(needShakeCoupon) }
                .flatMap { getTaoGiftList(needTaoGift) }
                .flatMap { selectRollBroadcast(needRollBroadcast) }
                .flatMap { getGroupList(needGroupList) }
                .flatMap { getHorizonGoodsData(needHorizonDatas,horziGoodsSrcs) }
                .flatMap { getBottomGoodsDataSrc(produceGoodsType) }
                .flatMap { getBrandGoods(needBrandDatas,shopBrands) }
                .subscribe({ }, { it.printStackTrace() })
        // Registered with the base presenter so the chain can be disposed with it.
        addDispoable(mcompositeDisposable)
    }


    private fun selectRollBroadcast(needRollBrocast: Boolean): Observable<Boolean> {
        return Observable.create(RollBroadcastSubscriber(this, needRollBrocast))
    }


    /**
     * Builds the rolling broadcast lines by interleaving ad entries with goods titles. If
     * goodsItemList is null or empty, the view is not called at all.
     */
    internal fun parseRollBrocaseDatas(result: List<AdvertiEntity>, goodsItemList: List<ThemeEntity>?, adv: AdvertiEntity) {
        if (goodsItemList.isNullOrEmpty()) {
            return
        }
        val goodsTitles = ArrayList<AdvertiEntity>()
        //判断商品组合 与行数据取多的一个
        if (goodsItemList.isNotEmpty()){
            // Titles are taken item by item until the first item that has a goods_list. That item
            // contributes one title per goods entry and ends the loop, so later items are skipped.
            for (item in goodsItemList) {
                if ((item.goods_list?.size ?: 0) > 0){
                    item.goods_list?.forEach {
                        val titleEntity = AdvertiEntity()
                        titleEntity.goodsSource = adv.goodsSource
                        titleEntity.content = it.goods_name
                        goodsTitles.add(titleEntity)
                    }
                    // 遇到带商品列表的项后不再继续
                    break
                }else{
                    // For an item without goods, the title comes from goodsName, then title,
                    // itemtitle, skuName and commodityName, in that order. The ad's own content is
                    // used when none of these is present.
                    val titleEntity = AdvertiEntity()
                    titleEntity.goodsSource = adv.goodsSource
                    val content = item.goodsName
                    if (!content.isNullOrEmpty()) {
                        titleEntity.content = item.goodsName
                    }else{
                        val title = item.title
                        if (!title.isNullOrEmpty()) {
                            titleEntity.content = item.title
                        }else{
                            val itemTitle = item.itemtitle
                            if (!itemTitle.isNullOrEmpty()) {
                                titleEntity.content = item.itemtitle
                            }else{
                                val skuName = item.skuName
                                if (!skuName.isNullOrEmpty()) {
                                    titleEntity.content = item.skuName
                                }else{
                                    if (item.commodityInfo != null){
                                        titleEntity.content = item.commodityInfo?.commodityName
                                    }else{
                                        titleEntity.content = adv.content
                                    }
                                }
                            }

                        }
                    }

                    goodsTitles.add(titleEntity)
                }
            }
        }
        val finalResults = ArrayList<AdvertiEntity>()
        // Both lists are filled: the shorter one is repeated enough times to cover the longer one,
        // then the two are merged one entry at a time.
        if(goodsTitles.isNotEmpty() && result.isNotEmpty()){
            val bigList = ArrayList<AdvertiEntity>()
            val smallList = ArrayList<AdvertiEntity>()
            val maxIndex = Math.max(goodsTitles.size,result.size)

            //取出商品长度多的为基准
            if (goodsTitles.size > result.size){
                bigList.addAll(goodsTitles)
                val newCount = maxIndex / result.size + 1
                for (k in 0 until newCount){
                    smallList.addAll(result)
                }
            }else{
                bigList.addAll(result)
                val newCount = maxIndex / goodsTitles.size + 1
                for (k in 0 until newCount){
                    smallList.addAll(goodsTitles)
                }

            }

            // smallList always holds at least as many entries as bigList, because newCount times
            // the smaller size exceeds maxIndex, so get(mindex) stays in range.
            for (mindex in 0 .. bigList.size-1){
                finalResults.add(bigList.get(mindex))
                finalResults.add(smallList.get(mindex))
            }

        }else if (goodsTitles.isNotEmpty()){
            finalResults.addAll(goodsTitles)
        }
        mView?.doRollingBroadcast(finalResults)
    }


    /**
     * 品牌推荐接口
     */

    fun queryBrandShopDatas(shopIds: List<String>, index: Int,consumer: Consumer<Boolean>) {
        if (index > shopIds.lastIndex){
            consumer.accept(true)
            return
        }
        val p = PPJXGoodsEntity.param()
        p.min_id = "0"
        p.pageSize = "10"
        p.brandcat = shopIds[index]
        // The response nests a BaseResponse inside another, so the goods are read from
        // it.data.data.
        startTask(MallApp.instance.service.getBrandGoodsList(p), Consumer<BaseResponse<BaseResponse<PPJXGoodsEntity>>> { it ->
            mView?.hideLoading()
            if (it.isOk()) {
                mView?.doBrandGoods(it.data.data)
            }
            // The next brand is queried whether or not this response was OK, so one bad brand
            // never stalls the queue.
            queryBrandShopDatas(shopIds,index+1,consumer)
        }, Consumer {
            mView?.showToast(it?.message)
            // A failed request shows its message as a toast and still moves on to the next id.
            queryBrandShopDatas(shopIds,index+1,consumer)
        })
    }

    /**
     * 品牌推荐数据
     */
    private fun getBrandGoods( needBrandDatas: Boolean,shopIds: List<String>): ObservableSource<Boolean> {
        return  Observable.create(object : ObservableOnSubscribe<Boolean> {
            override fun subscribe(e: ObservableEmitter<Boolean>) {
                // When no brand section exists, the step emits at once so the chain can finish.
                if (!needBrandDatas) {//不需要查询
                    e.onNext(true)
                    return
                }
                // Emits only after every brand query has settled, which makes this the last step
                // of the chain.
                queryBrandShopDatas(shopIds, 0, object : Consumer<Boolean> {
                    override fun accept(it: Boolean) {
                        e.onNext(true)
                    }
                })
            }
        })
    }


    /**
     * Resets both paging cursors and reloads the first page of the bottom goods list.
     */
    fun refresh(needShowAs: Boolean) {
        pageIndex = 1
        minId = "1"
        getDtkGoodsListPage(needShowAs)

    }


    private fun getShakeCoupon(needGetData: Boolean): Observable<Boolean> {
        return Observable.create(ShakeCouponSubscribe(this, needGetData))
    }

    /**
     * Ticks once a second starting immediately and calls setCountTime with no arguments. It never
     * stops by itself and ends only through a restart or the ON_DESTROY event of mOwner.
     */
    override fun startDownCount() {
        mCountDisposable?.dispose()
        mCountDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable<Long>(AndroidLifecycleScopeProvider.from(mOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer<Long> { it ->
                    mView?.setCountTime()
                })
    }

    /**
     * Counts down from time to 0 and splits each value into hours, minutes and seconds. For
     * example, 3725 gives 1, 2 and 5.
     */
    private fun countDown(time: Long) {
        //时间上限，非循环
        mdDisposable?.dispose()
        // Subtracting the tick count from time and taking time + 1 values emits time, time - 1,
        // ..., 0, then completes.
        mdDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map { o -> time - o }
                .take(time + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<Long>(AndroidLifecycleScopeProvider.from(mOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer<Long> { num ->
                    val hourNum = if (num >= 3600) (num / 3600).toInt() else 0
                    // Minutes come from the remainder after whole hours; a remainder under 60
                    // gives 0.
                    val minuteNum = if (num % 3600 >= 60) (num % 3600 / 60).toInt() else 0
                    val secondNum = (num % 3600 % 60).toInt()

                    mView?.setCountTime(hourNum, minuteNum, secondNum)
                })
    }

    /**
     * Loads one page of 20 goods using the current minId and pageIndex. minId is updated from each
     * response, while pageIndex is not changed here.
     */
    override fun getDtkGoodsListPage(needShowAs: Boolean) {
        val p = DtkGoodsEntity.DtkGoodsParam()
        p.pageSize = "20"
        p.back = "20"
        p.minId = minId
        p.pageId = pageIndex.toString()
        val compositeDisposable = DtkGoodsRepository.fetchDtkGoodsList(p,mDataSourceType, Consumer<DtkGoodsEntity> { obj ->
            mView?.hideLoading()

            if (obj != null) {
                obj.dataSourceType = mDataSourceType
                // The next request continues from the returned min_id, or from "1" if none came
                // back.
                minId = if (obj.min_id.isNullOrEmpty()) "1" else obj.min_id

                val listDatas = obj.list
                // A non-empty list is copied into the goods type through Gson and wrapped with ads
                // before reaching the view. An empty list produces no view call, while a null list
                // sends an empty list.
                if (listDatas != null) {
                    if (listDatas.isNotEmpty()){
                        mView?.doDtkList(GoodsAdHelper.getInstance().wrapWithAd(GsonUtils.jsonToArrayList(Gson().toJson(listDatas), DtkHdkGoodsEntityWithShopUI::class.java)).toMutableList())
                    }
                } else {
                    val temp = ArrayList<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>()

                    mView?.doDtkList(temp)
                }
            }
        }, Consumer {
            mView?.hideLoading()
            // On error the view gets an empty list, so it can stop loading more.
            mView?.doDtkList(ArrayList())
            it?.message?.apply {
                // The toast is skipped when the un_login string contains the error message, which
                // keeps a not-logged-in error from appearing as a toast.
                if (!BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it.message.toString()))
                    mView?.showToast(it.message.toString())
            }
        })
        addDispoable(compositeDisposable)
    }

    private fun getGroupList(needGetData: Boolean): Observable<Boolean> {
        return Observable.create(GroupListSubscribe(this, needGetData))
    }
    
    private fun getTaoGiftList(needGetData: Boolean): Observable<Boolean> {
        return Observable.create(TaoGiftListSubscriber(this, needGetData))
    }

    /**
     * goodsList is passed back unchanged with the pass-time result; a failed response or an error
     * delivers null together with the same list.
     */
    fun getTaoGiftCutdown(goodsList: MutableList<MallTaoGiftEntity>?) {
        val p = RequestParams()
        startTask(MallApp.instance.service.appTaoGiftPassTime(p), Consumer {
            if (it.isOk()) {
                val gift = GsonUtils.parseJSON<MallTaoGiftEntity>(Gson().toJson(it.data),
                        MallTaoGiftEntity::class.java)
                mView?.taoGiftPassTimeData(gift,goodsList)
            } else {
                mView?.taoGiftPassTimeData(null,goodsList)

            }
        }, Consumer {
            mView?.taoGiftPassTimeData(null,goodsList)
        })
    }

    /**
     * Requests one page of kitten coin items with a fixed page size of 3; on failure the view gets
     * null.
     */
    fun getKittenCoinList(sortType: Int,pageIndex:Int) {
        val p = KitteCoinListParams(sortType)
        p.pageIndex = pageIndex
        p.pageSize = 3
        startTask(MallApp.instance.service.getKittenCoinList(p), Consumer<BaseResponse<Any>> { it ->
            if (it.isOk()) {
                val resEntity = GsonUtils.parseJSON<KittehListResEntity>(Gson().toJson(it.data), KittehListResEntity::class.java)
                mView?.getKittehCoinList(resEntity?.list?.toMutableList())
            } else {
                mView?.getKittehCoinList(null)
            }
        }, Consumer {
            mView?.getKittehCoinList(null)
        })
    }

    /**
     * entity is handed back with the keywords so the view knows which section to fill; failures
     * deliver an empty list.
     */
    fun getSearchQueeDatas(entity: ShopUIEntity) {
        val p = RequestParams()

        startTask(MallApp.instance.service.appsearchQueeList(p), Consumer<BaseResponse<List<SearchKeyEntity>>> {
            mView?.hideLoading()
            if (it.isOk()) {
                val aiKeys = it.data

                mView?.doSearchQuery(entity, aiKeys?.toMutableList())
            } else {
                mView?.doSearchQuery(entity, ArrayList())
            }
        }, Consumer {
            it.printStackTrace()
            mView?.doSearchQuery(entity, ArrayList())
        })
    }


    /**
     * Chain step for the spike module. It emits right after starting the request, without waiting
     * for the result, so the next step runs in parallel with it.
     */
    fun getSpikeModule(needGetData: Boolean): Observable<Boolean> {
        return Observable.create(object : ObservableOnSubscribe<Boolean> {
            override fun subscribe(e: ObservableEmitter<Boolean>) {
                if (!needGetData) {//不需要查询
                    e.onNext(true)
                    return
                }
                //获取闲时抢购
                getSpikeModule(null)
                e.onNext(true)
            }
        })

    }

    /**
     * Loads the spike goods for the given round. A loading indicator is shown at the start and
     * hidden on both success and error.
     */
    fun getSpikeModule(time: String?) {
        mView?.showLoading()
        val p = XSQGDtkGoodsEntity.param()
        p.roundTime = time
        // The data is passed to the view without checking isOk.
        startTask(MallApp.instance.service.getDtkXsqgGoodsList(p), Consumer<BaseResponse<XSQGDtkGoodsEntity>> { response ->
            mView?.doSpikeModule(response.data)
            mView?.hideLoading()
        }, Consumer {
            mView?.hideLoading()
            it?.message?.apply {
                if (!BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it.message.toString()))
                    mView?.showToast(it.message.toString())
            }
        })
    }


    override fun attachView(view: MallChildren1Contract.View?) {
        this.mView = view
    }


    override fun onResume() {
    }


    /**
     * Clears the bounded countdown subscription and the view reference after the base cleanup.
     */
    override fun detachView() {
        super.detachView()
        mdDisposable?.dispose()
        mView = null
    }


    /**
     * 横滑数据
     */
    private fun getHorizonGoodsData(needHorizonDatas: Boolean,goodsSrcId:List<String>): ObservableSource<Boolean> {
        return Observable.create(object : ObservableOnSubscribe<Boolean> {
            override fun subscribe(e: ObservableEmitter<Boolean>) {
                if (!needHorizonDatas) {//不需要查询
                    e.onNext(true)
                    return
                }
                if (goodsSrcId.isEmpty()){
                    e.onNext(true)
                    return
                }
                queryHorizonDatas(goodsSrcId,0,e)

            }
        })
    }

    /**
     * Loads the ten-item horizontal list for each source id in turn. The id picks the service
     * call, and an id outside "1" to "8" uses the same call as "8". Each result is sent to the
     * view with its id, and the final emission happens once index passes the end.
     */
    private fun queryHorizonDatas(goodsSrcId: List<String>,index: Int,emit: ObservableEmitter<Boolean>){
        if (index > goodsSrcId.lastIndex){
            emit.onNext(true)
            return
        }
        var id = goodsSrcId[index]
        var observable: Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>
        val p =FQBParm()
        p.pageSize = "10"
        p.pageId = "1"

        when(id){
            "1" ->{
                val nP = RequestListParm()
                nP.pageIndex = 1
                observable = MallApp.instance.service.selectTmcsGoodsData(nP)
            }
            "2" ->{
                val nP = RequestListParm()
                nP.pageIndex = 1
                observable = MallApp.instance.service.selectTmjxGoodsData(nP)
            }
            "3" ->{  //聚划算
                // This branch uses its own local DtkGoodsParam, which shadows the shared FQBParm
                // above.
                val p = DtkGoodsEntity.DtkGoodsParam()
                p.pageId = "1"
                p.pageSize = "10"
                observable = MallApp.instance.service.selectJhsGoodsData(p)
            }
            "4" ->{
                p.rankType = "2"
                p.cid = ""
                p.pageId = "0"
                p.pageSize = "10"
                observable = DtkGoodsRepository.fetchFqbGoods(p)
            }
            "5" ->{
                p.rankType = ""
                p.cid = ""
                p.pageId = "0"
                p.pageSize = "10"
                observable = MallApp.instance.service.getDtkRankingCzmList(p)
            }
            "6" ->{
                observable = MallApp.instance.service.getDtkSpecialGoodsList(p)
            }
            "7" ->{
                observable = MallApp.instance.service.getDtkRankingZszList(p)
            }
            "8" ->{
                observable = MallApp.instance.service.getHalfPriceList(p)
            }else ->{
                observable = MallApp.instance.service.getHalfPriceList(p)
            }
        }

        startTask<BaseResponse<TotalEntity<DtkGoodsEntity>>>(observable, Consumer {it->
            if (it.isOk()) {
                val advDatas = it.data
                // Uses list when it is non-empty and otherwise falls back to lists, whichever
                // field the endpoint fills.
                var dataList = advDatas?.list?.takeIf { it?.isNotEmpty() == true }?.run { advDatas?.list }?:let{ advDatas?.lists }
                val newList = GoodsAdHelper.getInstance().wrapWithAd(dataList)
                mView?.doHorizonDtkList(id,newList.toMutableList())
            }else{
                mView?.doHorizonDtkList(id,ArrayList())
            }
            // The next source is loaded after both OK and failed responses; an error also
            // advances, so the step always reaches its final emission.
            queryHorizonDatas(goodsSrcId,index+1,emit)
        }, Consumer{ it->
            it.printStackTrace()
            queryHorizonDatas(goodsSrcId,index+1,emit)
        })
    }

    /**
     * 底部数据
     */


    private fun getBottomGoodsDataSrc(produceGoodsType: Int): Observable<Boolean> {
        return Observable.create(BottomGoodsDataSrcSubscribe(this, produceGoodsType))
    }




}
