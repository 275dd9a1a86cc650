/*
 * Declares the Retrofit service that the mall screens call. Every method is a JSON POST: its
 * single @Body object is serialized by the converter registered on the Retrofit instance, and the
 * reply is decoded into the BaseResponse type written in the method's return type. The return type
 * is io.reactivex.Observable, so Retrofit needs an RxJava 2 call adapter registered, or calling
 * these methods fails. Calling a method sends nothing; the request goes out when something
 * subscribes, and each new subscription sends it again. Several paths are declared more than once
 * with different parameter or result types, so the method chosen decides how the same reply is
 * read.
 */
package com.app.mall.http

import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.CashCouponDeleteParams
import com.app.mall.entity.CashCouponNumEntity
import com.app.mall.entity.CashCouponParams
import com.app.mall.entity.CashCouponSortParams
import com.app.mall.entity.CouponPublishParams
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.entity.JtkDataEntity
import com.app.mall.entity.JtkShareConfigEntity
import com.app.mall.entity.LocalLifeCateParam
import com.app.mall.entity.LocalLifeGoodsParams
import com.app.mall.entity.LocalLifeLisDetialParam
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeSecListParam
import com.app.mall.entity.LocalLifeSecParam
import com.app.mall.entity.PasteBoardEntity
import com.app.mall.entity.SearchKeyEntity
import com.app.mall.entity.SearchRankEntity
import com.app.mall.entity.SearchSuggestionEntity
import com.app.mall.entity.TenBillionActivityRedRequest
import com.app.mall.entity.TenBillionActivityRedResetRequest
import com.app.mall.entity.TenBillionActivityRequest
import com.app.mall.entity.TenBillionCateRequest
import com.app.mall.entity.TenBillionHistoryRequest
import com.app.mall.entity.TenBillionIndexRequest
import com.app.mall.entity.TenBillionRequest
import com.app.mall.entity.TenBillionSubSidyRedRequest
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.app.mall.presenter.CashCopPayResultEntity
import com.frame.common.entity.AdEntity
import com.frame.common.entity.AllGoodsEntity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.CouponConfigEntity
import com.frame.common.entity.CutPriceComparisonParams
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.DtkPriceHistoryEntity
import com.frame.common.entity.ExamineInsertParams
import com.frame.common.entity.FQBParm
import com.frame.common.entity.HDKGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.JRZDMGoodsEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.JdPriceHistoryEntity
import com.frame.common.entity.MainIndexGoodsConfigEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.entity.TaskParm
import com.frame.common.entity.ThemeEntity
import com.frame.common.entity.TotalEntity
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.entity.AddressListEntity
import com.frame.core.entity.CashCopListItem
import com.frame.core.entity.CashCopListParm
import com.frame.core.entity.ConpouSaleParams
import com.frame.core.entity.CreateCashCopOrderParm
import com.frame.core.entity.GroupGoodsListResEntity
import com.frame.core.entity.GroupListParam
import com.frame.core.entity.KitteCoinListParams
import com.frame.core.entity.MallTaoGiftConfigEntity
import com.frame.core.entity.MallTaoGiftConfigStateEntity
import com.frame.core.entity.MallTaoGiftParam
import com.frame.core.entity.MallTaoGiftResEntity
import com.frame.core.entity.PayPmsEntity
import com.frame.core.entity.RequeseParamsWithMobile
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.SingParmWithId
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.http.bean.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 描述　:有关商城接口的集合
 */
interface MallApiService {


    /** 更新阅读时间**/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/task/updateTaskJoinTimes")
    fun updateTaskTimes(@Body params: TaskParm?): Observable<BaseResponse<DtkGoodsEntity>>


    /** APP平台公域接口端地址 **/

    //首页banner
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/slid/selectSlideshowList")
    fun selectSlideshowList(@Body params: BannerListEntity.param?): Observable<BaseResponse<List<BannerListEntity>>>

    //首页金刚区
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/recommend/selectIndexNavigationEnableList")
    fun appMainIndexGoodsSrc(@Body params: RequestParams?): Observable<BaseResponse<List<MainIndexGoodsConfigEntity>>>


    //超级链接转换
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/user/superTurnTheChain")
    fun superTurnTheChain(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    //首页主题
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/plate/appSelectGoodsPlate")
    fun appSelectGoodsPlate(@Body params: ThemeEntity.param?): Observable<BaseResponse<BaseResponse<TotalEntity<ThemeEntity>>>>

    //首页顶部导航
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/slid/appSelectNavigationList")
    fun appSelectNavigationList(@Body params: GridListEntity.param?): Observable<BaseResponse<List<GridListEntity>>>

    //京东导航
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectJdCategoryDerailAppList")
    fun selectJdCategoryDerailAppList(@Body params: JdGoodsEntity.param?): Observable<BaseResponse<List<JdGoodsEntity>>>

    /**
     * Returns one page of goods wrapped in TotalEntity. selectJdCategoryDerailAppList above takes
     * the same JdGoodsEntity.param but gets a bare List. selectJdGoodsInfo and selectJdOutUrl
     * below reuse this parameter class too, so whatever fields a caller sets go into the JSON for
     * each of those endpoints; nothing in this interface limits which fields apply where. This
     * call and the info call sit under /user/app/open/goods/, while selectJdOutUrl sits under
     * /user/app/home/goods/. Swapping the prefix when copying a declaration sends the request to a
     * different server path, and the compiler does not notice.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectJdGoodsListPage")
    fun selectJdGoodsListPage(@Body params: JdGoodsEntity.param?): Observable<BaseResponse<TotalEntity<JdGoodsEntity>>>

    //京东商品信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectJdGoodsInfo")
    fun selectJdGoodsInfo(@Body params: JdGoodsEntity.param?): Observable<BaseResponse<BaseResponse<List<JdGoodsEntity>>>>

    //京东推广链接
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/selectJdOutUrl")
    fun selectJdOutUrl(@Body params: JdGoodsEntity.param?): Observable<BaseResponse<BaseResponse<JdGoodsEntity>>>


    //平台化接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/appSetting/selectAppStoreSetting")
    fun selectAppStoreSetting(@Body params: ShopUIEntity.param?): Observable<BaseResponse<ShopUIEntity>>

    //平台化商品列表接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/plate/appSelectGoodsPlate")
    fun taskGoodsList(@Body params: ShopUIEntity.taskListParm?): Observable<BaseResponse<AllGoodsEntity>>


    //平台化接口根据商品id
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/appSetting/selectAppPageSettingById")
    fun selectAppPageSettingById(@Body params: SingParmWithId?): Observable<BaseResponse<ShopUIEntity>>

    /**
     * App平台端接口
     */
    //搜索banner
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/search/selectSlideshowList")
    fun searchAd(@Body params: RequestParams?): Observable<BaseResponse<List<AdEntity>>>

    //热搜排行
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/search/selectAPPSearchHashtagsList")
    fun searchHotRank(@Body params: SearchSuggestionEntity.param?): Observable<BaseResponse<List<SearchRankEntity>>>

    //搜索历史记录
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/search/selectHistorySearchWordList")
    fun selectHistorySearchWordList(@Body params: SearchSuggestionEntity.param?): Observable<BaseResponse<TotalEntity<SearchSuggestionEntity>>>

    //删除历史搜索
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/search/deleteSearchWord")
    fun deleteSearchWord(@Body params: SearchSuggestionEntity.param?): Observable<BaseResponse<SearchSuggestionEntity>>


    //大淘客商品
    //大淘客搜索
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectDtkListSuperGoods")
    fun selectDtkSearchGoods(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>


    //大淘客搜索词接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectDtkSearchSuggestion")
    fun selectDtkSearchSuggestion(@Body params: SearchSuggestionEntity.param?): Observable<BaseResponse<List<SearchSuggestionEntity>>>

    //大淘客搜索页顶部接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectDtkTop")
    fun selectDtkTop(@Body params: SearchSuggestionEntity.param?): Observable<BaseResponse<SearchSuggestionEntity>>

    //大淘客列表接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectDtkGoodsListPage")
    fun selectDtkGoodsListPage(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * Posts to the same path as selectDtkGoodsListPage just above, with the same
     * DtkGoodsEntity.DtkGoodsParam body, but declares TotalEntity<DtkHdkGoodsEntityWithShopUI> as
     * the payload. Retrofit reads the full generic return type from the method signature when it
     * picks a response converter. So the same reply is decoded into a different model class
     * depending on which of the two methods is called. Pick the method whose model matches what
     * the screen binds. Editing the path or types on one declaration leaves the other unchanged,
     * so the two can drift apart.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectDtkGoodsListPage")
    fun selectDtkGoodsListPageForMainList(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<TotalEntity<DtkHdkGoodsEntityWithShopUI>>>

    //淘宝二级页导航
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/selectDtkCategoryDerailAppList")
    fun selectTbCategoryList(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<List<DtkGoodsEntity>>>

    /**
     * Fetches one goods detail, decoded straight into DtkGoodsDetailEntity rather than a list or a
     * TotalEntity page. Its body is the nested DtkGoodsDetailEntity.param type, not the
     * DtkGoodsParam that the nearby list and search calls take. selectHdkGoodsDetails below reuses
     * this parameter class with a different path and a different result class, HdkGoodsEntity. A
     * caller holding a DtkGoodsParam for a list item must therefore build a separate detail
     * parameter object before calling either detail endpoint.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectDtkGoodsDetails")
    fun selectDtkGoodsDetails(@Body params: DtkGoodsDetailEntity.param?): Observable<BaseResponse<DtkGoodsDetailEntity>>

    /**
     * Posts under /user/app/home/goods/ rather than /user/app/open/goods/, yet takes the same
     * DtkGoodsParam as the search and list calls. The reply is a single DtkGoodsEntity, the
     * general goods model, not a type of its own, so callers read the returned data from whichever
     * fields of that model the server fills. If the server answers with a non-2xx status, the
     * Observable ends in onError instead of emitting an item. Subscribers therefore need an error
     * handler; testing the emitted item for null does not catch that case.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/selectDtkPrivilegeLink")
    fun selectDtkPrivilegeLink(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<DtkGoodsEntity>>

    //花呗客商品
    //花呗客商品列表接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectHDKItemList")
    fun selectHDKItemList(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<DtkHdkGoodsEntityWithShopUI>>

    //花呗客商品列表接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectHDKItemList")
    fun selectHDKItemListForCatagry(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<DtkGoodsEntity>>

    //花呗客商品详情
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectHDKGoodsDetail")
    fun selectHdkGoodsDetails(@Body params: DtkGoodsDetailEntity.param?): Observable<BaseResponse<HdkGoodsEntity>>

    /**
     * Returns HDKGoodsEntity, spelled with capital HDK. This is a different imported class from
     * HdkGoodsEntity, which selectHdkGoodsDetails above and getHdkGoodsList below decode into.
     * Both classes come from com.frame.common.entity and differ only in letter case, so an
     * auto-import or a rename can quietly switch the result model. The compiler only notices where
     * a caller uses a member that one class has and the other lacks. getJxdjbyGoodsList,
     * getPybyGoodsList and getGyGoods also use HDKGoodsEntity, both as their result element and,
     * through HDKGoodsEntity.param, as their request body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectHDKCurrentCommission")
    fun selectHDKCurrentCommission(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<HDKGoodsEntity>>


    /**
     * Posts to getHistoryLowPrice, the same path as selectHdkHistoryLowPriceByComList just below,
     * with the same DtkGoodsParam body. This declaration decodes the page as
     * TotalEntity<DtkHdkGoodsEntityWithShopUI>, the element class that
     * selectDtkGoodsListPageForMainList also uses, so its items fit code built around that model.
     * Each of the two declarations is its own request. A screen that subscribes to both sends the
     * same POST twice and receives two separately decoded copies of the result.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getHistoryLowPrice")
    fun selectHdkHistoryLowPrice(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<TotalEntity<DtkHdkGoodsEntityWithShopUI>>>

    /**
     * Same endpoint and body type as the declaration above, but the page items are decoded as
     * plain DtkGoodsEntity. That is the element type returned by selectDtkSearchGoods,
     * selectDtkGoodsListPage and ranking calls such as getDtkRankingCzmList. Keeping both
     * declarations lets one reply feed list code written for either model. A change in the reply's
     * shape on the server reaches both declarations at once, and each reacts according to its own
     * model class, so they can fail in different ways.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getHistoryLowPrice")
    fun selectHdkHistoryLowPriceByComList(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    //好单库商品列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getHdkGoodsList")
    fun getHdkGoodsList(@Body params: HdkGoodsEntity.param?): Observable<BaseResponse<BaseResponse<List<HdkGoodsEntity>>>>

    //好单库推广链接
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/getHdkOutUrl")
    fun getHdkOutUrl(@Body params: HdkGoodsEntity.param?): Observable<BaseResponse<BaseResponse<HdkGoodsEntity>>>


    //拼多多商品
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectPddCategoryDerailAppList")
    fun selectPddCategoryDerailAppList(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<List<PddGoodsEntity>>>

    //拼多多商品列表接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectPddGoodsListPage")
    fun selectPddGoodsListPage(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    //拼多多商品详情
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectPddGoodsDetail")
    fun selectPddGoodsDetail(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    //拼多多推广链接
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/selectPddOutUrl")
    fun selectPddOutUrl(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * Each path in this interface that starts with a slash is resolved against the host of the
     * base URL, and any path the base URL itself has is dropped. With a base path of /api/, this
     * call goes to /user/app/open/goods/getRankList, not /api/user/app/open/goods/getRankList.
     * Three paths are written without the leading slash: the two selectAppTaoGiftConfig
     * declarations and selectAppTaoGiftGoodsList. Those are appended to the base path instead.
     * This call is the only one taking PddGoodsEntity.param under /user/app/open/goods/ in this
     * group; the four after it use /user/app/home/goods/.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getRankList")
    fun getRankList(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/getChannel")
    fun getChannel(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * Differs from getChannel only in the path, which ends in getChannelTwo; body type, headers
     * and result type are the same. A caller that needs both results makes two subscriptions, and
     * nothing here orders the two requests or pairs their replies. If a screen must not show one
     * without the other, it has to combine them itself, for example with an RxJava zip, which
     * waits for both and fails if either fails.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/getChannelTwo")
    fun getChannelTwo(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * Sends PddGoodsEntity.param to getDayRedPack under the home path. The result is typed as the
     * general goods model PddGoodsEntity, not a type made for this endpoint, so callers work with
     * the fields that model declares. None of these methods is a suspend function, and calling one
     * does no network I/O. The request starts on subscribe, and the thread it runs on depends on
     * how the RxJava call adapter was created and on any subscribeOn the caller adds.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/getDayRedPack")
    fun getDayRedPack(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * Last of the home-path calls that share PddGoodsEntity.param. For a successful response, the
     * RxJava 2 adapter's Observable emits one item and then completes, so subscribers can treat it
     * as a single value. Resubscribing sends the POST again, for example through retry() or by
     * subscribing a second observer. That matters on any endpoint whose server side does more than
     * read, because each resubscription is a separate request.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goods/getFreeOrder")
    fun getFreeOrder(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>


    //普通导航栏请求
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/slid/selectTwoPageBasicsSetting")
    fun appGoodsRules(@Body params: GridListEntity.param?): Observable<BaseResponse<GoodsRulesEntity>>

    /**
     * 淘礼金配置
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("user/app/open/tao/selectAppTaoGiftConfig")
    fun appTaoGiftConfig(@Body params: RequestParams?): Observable<BaseResponse<MallTaoGiftConfigEntity>>


    /**
     * 立即秒杀淘宝商品
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/tao/rushToPurchase")
    fun appTaoGoodsListPurchase(@Body params: MallTaoGiftParam?): Observable<BaseResponse<Any>>

    /**
     * 立即秒杀淘宝商品列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/tao/selectAppGoodsGetRecordListPage")
    fun appTaoGoodsListPurchaseList(@Body params: RequestListParm?): Observable<BaseResponse<MallTaoGiftResEntity>>

    /**
     * 淘宝推荐商品
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/tao/selectTaoGiftGoodsList")
    fun appTaoGoodsList(@Body params: RequestParams?): Observable<BaseResponse<MallTaoGiftResEntity>>

    /**
     * 淘宝剩余时间
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/tao/selectUserCountDownInPastTime")
    fun appTaoGiftPassTime(@Body params: RequestParams?): Observable<BaseResponse<Any>>

    /**
     * app接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("user/app/open/tao/selectAppTaoGiftConfig")
    fun appTaoGiftConfig2(@Body params: RequestParams?): Observable<BaseResponse<MallTaoGiftConfigStateEntity>>

    /**
     * app接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("user/app/open/tao/selectAppTaoGiftGoodsList")
    fun appTaoGoodsList2(@Body params: RequestParams?): Observable<BaseResponse<Any>>


    /**
     * 有好货
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getBrandInfoList")
    fun getBrandList(@Body params: PPJXGoodsEntity.param?): Observable<BaseResponse<PPJXGoodsEntity>>

    /**
     * 有好货列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getBrandGoodsList")
    fun getBrandGoodsList(@Body params: PPJXGoodsEntity.param?): Observable<BaseResponse<BaseResponse<PPJXGoodsEntity>>>

    /**
     * 品牌街
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getJrzdmGoodsList")
    fun getJrzdmGoodsList(@Body params: JRZDMGoodsEntity.param?): Observable<BaseResponse<JRZDMGoodsEntity>>

    /**
     * 品牌街商品列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getJxdjbyGoodsList")
    fun getJxdjbyGoodsList(@Body params: HDKGoodsEntity.param?): Observable<BaseResponse<BaseResponse<List<HDKGoodsEntity>>>>

    /**
     * 猫超网站URL
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getPybyGoodsList")
    fun getPybyGoodsList(@Body params: HDKGoodsEntity.param?): Observable<BaseResponse<BaseResponse<List<HDKGoodsEntity>>>>

    /**
     * 精选
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getGyGoods")
    fun getGyGoods(@Body params: HDKGoodsEntity.param?): Observable<BaseResponse<BaseResponse<List<HDKGoodsEntity>>>>

    /**
     * 粉趣榜单名称
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getDtkRankingList")
    fun getDtkRankingList(@Body params: FQBParm?): Observable<BaseResponse<List<DtkGoodsEntity>>>

    /**
     * 猫超
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getDtkBptjGoodsList")
    fun getDtkRankingCzmList(@Body params: FQBParm?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * 限时秒杀
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getDtkXsqgGoodsList")
    fun getDtkXsqgGoodsList(@Body params: XSQGDtkGoodsEntity.param?): Observable<BaseResponse<XSQGDtkGoodsEntity>>

    /**
     * 城市馆
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getDtkZszGoodsList")
    fun getDtkRankingZszList(@Body params: FQBParm?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * 聚划算榜
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/getDtkCnxhGoodsList")
    fun getDtkCnxhGoodsList(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<List<DtkGoodsEntity>>>

    /**
     * 聚划算榜
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectTBOptimusMaterial")
    fun getTBkCnxhGoodsList(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<DtkGoodsEntity>>


    /**
     * 爆品榜
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectExclusiveGoodsList")
    fun getDtkSpecialGoodsList(@Body params: FQBParm?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * 半价日
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectHalfPriceDay")
    fun getHalfPriceList(@Body params: FQBParm?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    //广告
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/adver/selectAdvertising")
    fun selectAdvertising(@Body params: AdvertiEntity.param?): Observable<BaseResponse<AdvertiEntity>>

    //轮播
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/config/selectRollBroadcast")
    fun selectRollBroadcast(@Body params: AdvertiEntity.param?): Observable<BaseResponse<AdvertiEntity>>

    //剪贴板配置
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/config/selectPasteBoard")
    fun selectPasteBoard(@Body params: PasteBoardEntity.param?): Observable<BaseResponse<PasteBoardEntity>>

    //   主页面主题列表（首页专用）
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/plate/selectGoodsPlate")
    fun selectGoodsPlate(@Body params: ThemeEntity.param?): Observable<BaseResponse<ThemeEntity>>

    //    //    运行线下主题
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/theme/selectLocalityGoodsList")
    fun selectLocalityGoodsList(@Body params: ThemeEntity.param?): Observable<BaseResponse<TotalEntity<ThemeEntity>>>

    //    //    主题商品列表接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/theme/selectThemeActivity")
    fun selectThemeActivity(@Body params: ThemeEntity.param?): Observable<BaseResponse<ThemeEntity>>

    /**
     * Posts to selectDtkCategoryDerailAppList under /user/app/open/goods/. selectTbCategoryList
     * above posts to a path ending in the same name, but under /user/app/home/goods/. Both take
     * DtkGoodsEntity.DtkGoodsParam and return BaseResponse<List<DtkGoodsEntity>>, so their
     * signatures are interchangeable and only the path prefix decides which endpoint answers.
     * Copying one declaration over the other compiles without error and changes the target. The
     * result is a flat list without the TotalEntity paging wrapper that selectDtkGoodsListPage
     * returns.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectDtkCategoryDerailAppList")
    fun selectDtkCategoryDerailAppList(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<List<DtkGoodsEntity>>>


    //获取苏宁商品详情列表接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/suning/commoditydetailQuery")
    fun commoditydetailQuery(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<SnGoodsEntity>>

    //获取苏宁商品分类接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/suning/appSelectSnClassifyList")
    fun commodityCategoryQuery(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<List<SnGoodsEntity>>>

    //获取苏宁商品页链接接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/suning/searchCommodityQuery")
    fun searchCommodityQuery(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<SnGoodsEntity>>

    //会员推广链接接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/suning/unioninfomationGet")
    fun unioninfomationGet(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<String>>

    //自营商品链接
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/suning/inverstmentCommodityQuery")
    fun inverstmentCommodityQuery(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<String>>

    //自营商品链接接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/suning/storepromotionurlQuery")
    fun storepromotionurlQuery(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<String>>

    //苏宁商品当天推广（推广）
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/suning/selectRecommendCommodityQuery")
    fun selectRecommendCommodityQuery(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<String>>


    /*****************************************唯品会***************************************************************/
    //唯品会搜索获取商品接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/vop/selectByGoodsIdsWithOauth")
    fun selectByGoodsIdsWithOauth(@Body params: WphGoodsEntity.param?): Observable<BaseResponse<String>>

    //唯品会添加推广者同步永久淘口令
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/vop/selectGenByGoodsIdWithOauth")
    fun selectGenByGoodsIdWithOauth(@Body params: WphGoodsEntity.param?): Observable<BaseResponse<String>>

    //唯品会获取商品详情接口：
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/vop/queryWithOauth")
    fun queryWithOauth(@Body params: WphGoodsEntity.param?): Observable<BaseResponse<WphGoodsEntity>>

    //唯品会分类：
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/vop/appSelectWphClassifyList")
    fun appSelectWphClassifyList(@Body params: WphGoodsEntity.param?): Observable<BaseResponse<List<WphGoodsEntity>>>

    //唯品会唯品仓(遗留问题及字段问题)：
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/vop/vipGoodsList")
    fun vipGoodsList(@Body params: WphGoodsEntity.param?): Observable<BaseResponse<String>>


    //大淘客商品
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectTmjxGoodsData")
    fun selectTmjxGoodsData(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>


    //大淘客商品
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectTmcsGoodsData")
    fun selectTmcsGoodsData(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    //大淘客商品
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectJhsGoodsData")
    fun selectJhsGoodsData(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    //大淘客商品
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectTqgGoodsData")
    fun selectTqgGoodsData(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>

    /**
     * 收藏商品（增加）
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goodsCollect/insertGoodsCollectNew")
    fun insertGoodsCollectNew(@Body params: MallCollectEntity.param?): Observable<BaseResponse<Any>>

    /**
     * 收藏商品（判断）
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goodsCollect/selectWhetherCollect")
    fun selectWhetherCollect(@Body params: MallCollectEntity.param?): Observable<BaseResponse<String>>//收藏返回空，未收藏返回非空

    /**
     * 领取金币
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goldMarket/selectAppGoldSharingPage")
    fun getKittenCoinList(@Body params: KitteCoinListParams?): Observable<BaseResponse<Any>>

    /**
     * 提交审核
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/iosOrder/insertIosOrder")
    fun appInsertOrder(@Body params: ExamineInsertParams?): Observable<BaseResponse<Any>>

    //聚推客跳转配置（请求）
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/appSetting/selectHFiveAppSetting")
    fun jtkShareParm(@Body params: RequestParams?): Observable<BaseResponse<JtkShareConfigEntity>>

    //聚推客跳转配置（电影）
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/jtk/selectCinemaAct")
    fun jtkGetCinemaAct(@Body params: RequeseParamsWithMobile?): Observable<BaseResponse<JtkDataEntity>>

    //聚推客跳转配置（电费）
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/jtk/selectElectricityAct")
    fun jtkGetElecAct(@Body params: RequestParams?): Observable<BaseResponse<JtkDataEntity>>

    //聚推客跳转配置（获取KFC）
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/jtk/selectKFCAct")
    fun jtkGetKFCAct(@Body params: RequeseParamsWithMobile?): Observable<BaseResponse<JtkDataEntity>>

    //聚推客跳转配置（滴滴打车）
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/jtk/selectDiDiAct")
    fun jtkGetDiDiActs(@Body params: SingParmWithId?): Observable<BaseResponse<JtkDataEntity>>

    //聚推客跳转配置（充话费）
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/jtk/selectRechargeMobile")
    fun jtkGetMoboleChargeAct(@Body params: RequeseParamsWithMobile?): Observable<BaseResponse<JtkDataEntity>>

    //聚推客跳转配置（高德打车）
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/jtk/selectGDAct")
    fun jtkGetGDActs(@Body params: RequestParams?): Observable<BaseResponse<JtkDataEntity>>

    //聚推客跳转配置（麦当劳）
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/jtk/selectMcdanaldAct")
    fun jtkGetMDCAct(@Body params: RequestParams?): Observable<BaseResponse<JtkDataEntity>>

    //获取淘宝/超级会员 商品价格走势
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectDTKPriceTrend")
    fun appDtkPriceHistory(@Body params: DtkPriceHistoryEntity?): Observable<BaseResponse<Any>>

    //获取京东商品价格走势
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectDTKHistoryPriceRecords")
    fun appJdPriceHistory(@Body params: JdPriceHistoryEntity?): Observable<BaseResponse<Any>>

    //金刚区
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/kongKim/selectAPPHomeKongKimList")
    fun appKinKong(@Body params: RequestParams?): Observable<BaseResponse<Any>>

    //本地生活轮播
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/life/selectLocalLifeSlideshowList")
    fun appLocalLifeBanner(@Body params: RequestParams): Observable<BaseResponse<Any>>

    //本地生活金刚区
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/life/selectLocalLifeCapsuleList")
    fun appLocalLifeCapsule(@Body params: RequestParams): Observable<BaseResponse<Any>>

    //附近优惠
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/life/selectLocalLifeNavigationList")
    fun appLocalLifeNav(@Body params: RequestParams): Observable<BaseResponse<Any>>

    //查询美团城市区域商圈类型
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/mt/selectCityCategories")
    fun appLocalLifeCate(@Body params: LocalLifeCateParam?): Observable<BaseResponse<Any>>

    //美团商品查询
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/mt/selectMeiTuanSkuQuery")
    fun appLocalLifeGoods(@Body params: LocalLifeGoodsParams): Observable<BaseResponse<Any>>

    //美团根据搜索词，条件筛选，获取商品列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/mt/selectSearchDeals")
    fun appLocalLifeSecSkillLists(@Body params: LocalLifeListParam?): Observable<BaseResponse<Any>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/mt/selectSearchDeals")
    fun appLocalLifeSecSkillLists(@Body params: LocalLifeLisDetialParam?): Observable<BaseResponse<Any>>

    //查询周边区域数据
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/mt/selectMtRegions")
    fun appLocalLifeRegions(@Body params: LocalLifeSecParam?): Observable<BaseResponse<Any>>

    //秒杀活动列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/mt/selectSeckillList")
    fun appLocalLifeSecSkillList(@Body params: LocalLifeSecListParam): Observable<BaseResponse<Any>>

    //秒杀商品信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/mt/selectSeckillShowinfo")
    fun appLocalLifeSecSkillInfo(@Body params: LocalLifeSecParam): Observable<BaseResponse<Any>>

    //美团外卖
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectTBKMaterialOptional")
    fun appLocalLifeTakeAway(@Body params: LocalLifeListParam?): Observable<BaseResponse<Any>>

    //收货地址列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/expressAddress/selectExpressAddressList")
    fun selectExpressAddressList(@Body params: AddressListEntity.param?): Observable<BaseResponse<List<AddressListEntity>>>

    //会员福利
    //获取活动信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/subsidy/selectAPPSubsidyActivity")
    fun getTenBillionGoodsActivity(@Body params: TenBillionActivityRequest?): Observable<BaseResponse<Any>>

    //会员福利
    //精选商品列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/subsidy/selectAPPSubsidyGoodsListPage")
    fun getTenBillionGoodsList(@Body params: TenBillionRequest?): Observable<BaseResponse<Any>>

    //会员福利
    //首页精选商品
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/subsidy/selectAPPSubsidyGoodsList")
    fun getTenBillionGoodsListIndex(@Body params: TenBillionIndexRequest?): Observable<BaseResponse<Any>>

    //会员福利
    //首页精选列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/subsidy/selectAPPShowSubsidyGoodsList ")
    fun getTenBillionGoodsListIndex2(@Body params: TenBillionIndexRequest?): Observable<BaseResponse<Any>>

    //会员福利
    //不同选项侧边栏数据
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/subsidy/selectSubsidyGoodsClassifyList")
    fun getTenBillionGoodsCateList(@Body params: TenBillionCateRequest?): Observable<BaseResponse<Any>>

    //会员福利
    //获取推广链接
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/subsidy/getSubsidyUrl")
    fun getTenBillionGoodsSubsidyUrl(@Body params: TenBillionSubSidyRedRequest?): Observable<BaseResponse<Any>>

    //会员福利
    //未点击的补贴历史
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/subsidy/selectAPPSubsidyActivityGetRecordListPage")
    fun getTenBillionGoodsActivityHis(@Body params: TenBillionHistoryRequest?): Observable<BaseResponse<Any>>


    //会员福利
    //获取红包
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/subsidy/insertSubsidyActivityRedPack")
    fun getTenBillionGoodsActivityRed(@Body params: TenBillionActivityRedRequest?): Observable<BaseResponse<Any>>


    //会员福利
    //红包再现
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/subsidy/updateSubsidyActivityRedPackPop")
    fun getTenBillionGoodsActivityRedReSet(@Body params: TenBillionActivityRedResetRequest?): Observable<BaseResponse<Any>>


    //现金券交易配置
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/coupon/selectAPPCouponDealControl")
    fun getCouponConfig(@Body params: RequestParams?): Observable<BaseResponse<CouponConfigEntity>>

    //未定请求
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/instruct/selectInstructSearchList")
    fun appsearchQueeList(@Body params: RequestParams?): Observable<BaseResponse<List<SearchKeyEntity>>>

    //现金优惠券未使用列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectNoUseCouponUserPage")
    fun getUserUnUsedCopList(@Body params: CashCouponParams?): Observable<BaseResponse<TotalEntity<UserCopItemEntity>>>

    //现金优惠券标题
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/couponTask/selectCouponBroadcastList")
    fun checkCashBroadCast(@Body params: RequestParams?): Observable<BaseResponse<Any>>


    //现金券广告栏
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/coupon/selectAPPSlideshowList")
    fun cashCopBanner(@Body params: RequestParams?): Observable<BaseResponse<List<BannerListEntity>>>


    //现金优惠券使用中列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectUseCouponUserPage")
    fun getUserUsedCopList(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<UserCopItemEntity>>>


    //现金优惠券已过期列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectOverCouponUserPage")
    fun getUserExpirtCopList(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<UserCopItemEntity>>>

    //现金券使用范围统计
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectUseScopeTypeStatic")
    fun getCouponMyNum(@Body params: RequestParams?): Observable<BaseResponse<CashCouponNumEntity>>


    //用户现金券排序列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectCouponUserSortList")
    fun appCashSortList(@Body params: RequestParams): Observable<BaseResponse<Any>>

    //用户现金券排序插入
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/insertCouponUserSort")
    fun appCashSortInsert(@Body params: CashCouponSortParams): Observable<BaseResponse<Any>>

    //用户现金券排序删除
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/deleteCouponUserSortById")
    fun appCashSortDelete(@Body params: CashCouponDeleteParams): Observable<BaseResponse<Any>>


    //首页现金券接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectSalingCouponSaleRecordPage")
    fun getCashCopList(@Body params: CashCopListParm?): Observable<BaseResponse<TotalEntity<CashCopListItem>>>

    //发布现金券
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/insertCouponSaleRecord")
    fun insertCouponSale(@Body params: ConpouSaleParams?): Observable<BaseResponse<Any>>


    /**
     * Posts a CouponPublishParams body to selectUserSalingCouponSaleRecordPage. By contrast,
     * getCashCopList above reads selectSalingCouponSaleRecordPage with a CashCopListParm and gets
     * a typed TotalEntity<CashCopListItem> result. This method returns BaseResponse<Any>, so the
     * payload's shape is not checked at compile time. The caller has to cast or convert the data
     * itself, and a wrong assumption about that shape only shows up at runtime, as a cast or
     * parsing failure in the subscriber.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectUserSalingCouponSaleRecordPage")
    fun getCouponPublish(@Body params: CouponPublishParams?): Observable<BaseResponse<Any>>


    /**
     * Reads the sold-record list with a RequestListParm body. The matching totals come from
     * checkCashCopSellTotal further down, which posts a plain RequestParams to the path ending in
     * Static. The list and the totals are separate requests with no ordering between them. A
     * screen showing both can render one before the other, or show a count from a different moment
     * than the list if records change in between. As with the other BaseResponse<Any> calls, the
     * caller must interpret the payload itself.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectUserSaleSucCouponSaleRecordList")
    fun getCouponSellList(@Body params: RequestListParm?): Observable<BaseResponse<Any>>


    /**
     * Buy-side counterpart of getCouponSellList, with the same RequestListParm body and untyped
     * result. Its path is selectUserBuySucCouponSaleRecordList, and its totals come from
     * checkCashCopBuyTotal. The sell and buy declarations differ only in the path string, so
     * swapping them compiles without warning. checkCashShelves and checkCashCopFail below follow
     * the same pattern, RequestListParm in and BaseResponse<Any> out. So one paging parameter
     * class serves four list endpoints in this block, and a change to that class affects all four
     * request bodies at once.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectUserBuySucCouponSaleRecordList")
    fun getCouponBuyList(@Body params: RequestListParm?): Observable<BaseResponse<Any>>


    //点击购买
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/insertCouponBuyOrder")
    fun createCashCopOrder(@Body params: CreateCashCopOrderParm?): Observable<BaseResponse<PayPmsEntity>>

    //卖出现金券统计
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectUserSaleSucCouponSaleRecordStatic")
    fun checkCashCopSellTotal(@Body params: RequestParams?): Observable<BaseResponse<Any>>


    //买入现金券统计
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectUserBuySucCouponSaleRecordStatic")
    fun checkCashCopBuyTotal(@Body params: RequestParams?): Observable<BaseResponse<Any>>


    //管理中心下架的现金券
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectUserFailCouponSaleRecordList")
    fun checkCashShelves(@Body params: RequestListParm?): Observable<BaseResponse<Any>>


    //管理中心异常的现金券
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectUserErrorCouponSaleRecordList")
    fun checkCashCopFail(@Body params: RequestListParm?): Observable<BaseResponse<Any>>

    //购买结果查询
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectCouponBuyOrderByPayId")
    fun checkCashCopBuyResult(@Body params: SingParmWithId?): Observable<BaseResponse<CashCopPayResultEntity>>

    //现金券任务详情
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectCouponTaskDetail")
    fun selectedCopActDet(@Body params: SingParmWithId?): Observable<BaseResponse<TeamCopItemEntity>>

    //现金券出售记录详情
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectCouponSaleRecordDetailById")
    fun selectedTeamCopActDet(@Body params: SingParmWithId?): Observable<BaseResponse<CashCopListItem>>

    //用户现金券详情
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectCouponUserDetail")
    fun selectedUserCopActDet(@Body params: SingParmWithId?): Observable<BaseResponse<TeamCopItemEntity>>


    //用户编辑现金券
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/updateUserCouponSaleRecord")
    fun cashCopEdit(@Body params: CashCopListParm?): Observable<BaseResponse<Any>>


    //用户下架现金券
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/updateUserCouponSaleRecordDown")
    fun cashCopDownCop(@Body params: CashCopListParm?): Observable<BaseResponse<Any>>

    //用户修改现金券价格
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/updateCouponSaleRecordMoney")
    fun cashCopDownPrice(@Body params: CashCopListParm?): Observable<BaseResponse<Any>>


    //首页
    //全网拼团
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/pool/selectAppPoolSharingPage")
    fun appGroupList(@Body params: GroupListParam?): Observable<BaseResponse<GroupGoodsListResEntity>>

    //首页
    //首页展示的拼团
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/pool/selectAPPHomeShowPoolSharing")
    fun appGroupList2(@Body params: GroupListParam?): Observable<BaseResponse<Any>>


    /**
     * Third declaration on /user/app/open/plate/appSelectGoodsPlate. appSelectGoodsPlate sends the
     * same ThemeEntity.param but decodes two BaseResponse layers around a TotalEntity<ThemeEntity>
     * page. taskGoodsList decodes the same AllGoodsEntity as this method but sends
     * ShopUIEntity.taskListParm. This method therefore pairs the theme request body with the
     * flatter AllGoodsEntity result. Retrofit parses and caches each of the three methods
     * separately, so a change to the path or types of one leaves the other two unchanged.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/plate/appSelectGoodsPlate")
    fun appSelectGoodsPlatecopy(@Body params: ThemeEntity.param?): Observable<BaseResponse<AllGoodsEntity>>


    //转换短链接
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/parameter/changeShortUrl")
    fun getPinActRules(@Body params: ChangeShortLinkParam?): Observable<BaseResponse<Any>>

    //返现比较接口
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectCutPriceComparison")
    fun appCutPriceComparison(@Body params: CutPriceComparisonParams?): Observable<BaseResponse<Any>>
}
