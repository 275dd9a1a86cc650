/*
 * Declares the Retrofit service for the app's own backend. Each method maps to one POST path,
 * sends its single argument as a JSON body, and returns an RxJava Observable that emits the
 * server's BaseResponse wrapper around a typed payload. The calls fall into a few groups. Most
 * turn product, shop or activity links for several shopping platforms into promotion links, or
 * fetch PIDs and platform authorization state. Others read dialog, ad, rule, marquee and platform
 * settings, or write read marks, tracking points, invite codes and device tokens. The last group
 * starts and checks H5 payments. The interface holds no state of its own. With an RxJava call
 * adapter, each request is sent only when the returned Observable is subscribed, and several paths
 * are bound to more than one method.
 */
package com.frame.common.http

import com.frame.common.entity.AdEntity
import com.frame.common.entity.AddInviteCodeParm
import com.frame.common.entity.AppLowpriceParm
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.JtkDataEntityInCom
import com.frame.common.entity.LoginRequestParams
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.PlatEntity
import com.frame.common.entity.RegistrationUserEntity
import com.frame.common.entity.SearchClipbordParm
import com.frame.common.entity.SearchClipbordResultEntity
import com.frame.common.entity.ShopSuperChainEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.entity.TrackingPointRequestEntity
import com.frame.common.entity.TrackingRequestEntity
import com.frame.common.entity.TrackingUpdateRequestEntity
import com.frame.common.entity.UserDYParm
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.entity.AppDialogConfigEntity
import com.frame.core.entity.AppDialogConfigParm
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.entity.KitteCoinDetailParams
import com.frame.core.entity.KitteCoinListInsertParams
import com.frame.core.entity.KitteCoinMyDetailParams
import com.frame.core.entity.MarqueeConfigParams
import com.frame.core.entity.NoticeEntity
import com.frame.core.entity.PayPmsEntity
import com.frame.core.entity.RequestParams
import com.frame.core.entity.RuleTipEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.SingParmWithId
import com.frame.core.entity.UmPushConfigParams
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CommonServerApi {

    /**
     * 查询阿里媒体联盟活动链接
     */
    @POST("/user/app/home/goods/selectDtkPrivilegeLink")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectDtkPrivilegeLink(@Body params : DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<DtkGoodsEntity>>

    /***
     * 查询阿里媒体联盟活动链
     */
    @POST("/user/app/home/goods/selectTBActivityInfoTwo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectDtkActivityLink(@Body params : DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<DtkGoodsEntity>>

    /**
     * Posts to the same path as selectDtkActivityLink with the same parameter type. Only the
     * declared result differs: the reply is parsed as SuperChainEntity instead of DtkGoodsEntity,
     * so callers pick the method by the shape they need.
     */
    @POST("/user/app/home/goods/selectTBActivityInfoTwo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectDtkActivityLinkToSuperChain(@Body params : DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<SuperChainEntity>>

    /**
     * 查询京东商品活动链接
     */
    @POST("/user/app/home/goods/selectJdOutUrl")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectJdOutUrl(@Body params : JdGoodsEntity.param?): Observable<BaseResponse<BaseResponse<JdGoodsEntity>>>

    /**
     * 京东店铺链接
     */
    @POST("/user/app/home/goods/selectJdShopLink")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectJdShopChainUrl(@Body params : SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    /**
     * 淘宝店铺链接: the shop's urls, name and seller id in, its converted link (shopLinks) out.
     */
    @POST("/user/app/home/goods/selectTbShopLink")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun superTBShopChain(@Body params : SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    /**
     * 查询拼多多商品活动链接
     */
    @POST("/user/app/home/goods/selectPddOutUrl")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectPddOutUrl(@Body params : PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * 转链
     */
    @POST("/user/app/home/user/superTurnTheChain")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun superTurnTheChain(@Body params : SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    /**
     * 转链 拼多多活动
     */
    @POST("/user/app/home/goods/selectPddResourceUrlGen")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun superTurnPddActChain(@Body params : SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    /**
     * 转链 唯品会
     */
    @POST("/user/app/home/vop/selectByVIPUrl")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun superVipUrlChain(@Body params : SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    /**
     * 转链 唯品会 商品链接
     */
    @POST("/user/app/home/vop/selectGenByGoodsIdWithOauth")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectGenByGoodsIdWithOauth(@Body params : WphGoodsEntity.param?): Observable<BaseResponse<String>>

    /**
     * 转链 苏宁
     */
    @POST("/user/app/home/suning/storepromotionurlQuery")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun storepromotionurlQuery(@Body params : SnGoodsEntity.param?): Observable<BaseResponse<String>>

    /**
     * 转链 苏宁 商品链接
     */
    @POST("/user/app/home/suning/bacthCustomLinkQuery")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun superSuNingUrlChain(@Body params : SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    /**
     * 保存公告已读
     */
    @POST("/user/app/home/notice/saveNoticeRead")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveNoticeRead(@Body params : NoticeEntity.param?): Observable<BaseResponse<NoticeEntity>>

    /**
     * Lives under /user/app/open/ rather than /user/app/home/ and reads TB material into
     * DtkGoodsEntity. It reuses the same DtkGoodsParam body as the link-conversion calls above.
     */
    @POST("/user/app/open/goods/selectTBOptimusMaterial")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getDtkCnxhGoodsList(@Body params : DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<DtkGoodsEntity>>

    /**
     * 校验阿里妈妈授权
     */
    @POST("/user/app/home/goods/checkTbAuthorize")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun checkTbAuthorize(@Body params: DtkGoodsDetailEntity.param?): Observable<BaseResponse<DtkGoodsDetailEntity>>

    /**
     * 查询阿里妈妈授权
     */
    @POST("/user/app/home/selectVeAuthorizeUrl")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectVeAuthorizeUrl(@Body params: DtkGoodsDetailEntity.param?): Observable<BaseResponse<String>>

    /**
     * 查询弹窗配置列表
     */
    @POST("/user/app/open/pop/selectAppList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectAppDialogList(@Body params : AppDialogConfigParm?): Observable<BaseResponse<List<AppDialogConfigEntity>>>

    /**
     * 写弹窗次数
     */
    @POST("/user/app/home/pop/addPopTimes")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun addUpdateDialogTimes(@Body params : AppDialogConfigParm?): Observable<BaseResponse<@JvmSuppressWildcards Any>>

    /**
     * 获取七牛云token
     */
    @POST("/user/open/qiniu/getQiNiuToken")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getQiNiuToken(@Body params : LoginRequestParams?): Observable<BaseResponse<String>>

    /**
     * 获取PID
     */
    @POST("/user/app/home/goods/getChannel")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getChannel(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * 获取PID（2）
     */
    @POST("/user/app/home/goods/getChannelTwo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getChannelTwo(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * 获取PID（3）
     */
    @POST("/user/app/home/goods/getChannelThree")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getChannelThree(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * Reuses PddGoodsEntity.param as the body and PddGoodsEntity as the payload. The same pair is
     * shared by the getChannel calls and the calls below, so a change to either class affects all
     * of them.
     */
    @POST("/user/app/home/goods/getDayRedPack")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getDayRedPack(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    @POST("/user/app/home/authority/selectPddOauthMemberAuthority")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectPddOauthMemberAuthority(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<@JvmSuppressWildcards Boolean>>

    /**
     * Sends the same PddGoodsEntity.param body as the authority check above. The reply is parsed
     * as a PddGoodsEntity, not as a flag.
     */
    @POST("/user/app/home/authority/addPddGenerateRecords")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun addPddGenerateRecords(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * This path is under /user/app/open/, unlike its PddGoodsEntity neighbours under
     * /user/app/home/. The parameter and result types are still shared with them.
     */
    @POST("/user/app/open/goods/getRankList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getRankList(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * Shares PddGoodsEntity.param and PddGoodsEntity with the calls around it. Only the path
     * decides which data the server returns.
     */
    @POST("/user/app/home/goods/getFreeOrder")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getFreeOrder(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * Takes the DtkGoodsParam body used by the TB link calls. The reply is parsed into
     * ShopSuperChainEntity instead of SuperChainEntity.
     */
    @POST("/user/app/home/goods/selectShopConvertUrl")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun shopSuperChain(@Body params: DtkGoodsEntity.DtkGoodsParam?): Observable<BaseResponse<ShopSuperChainEntity>>

    /**
     * Sends a SingParmWithId body and parses the reply as EleSharePt5Entity. SingParmWithId is
     * also the body for jtkGetDiDiActs further down.
     */
    @POST("/user/app/open/elm/selectAPPElmHFivePage")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appSelectEleShareConfig(@Body params: SingParmWithId?): Observable<BaseResponse<EleSharePt5Entity>>

    /**
     * 查询拼多多规则
     */
    @POST("/user/app/open/protocol/appSelectPddRegulation")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appselectPddRegulation(@Body params: RequestParams?): Observable<BaseResponse<RuleTipEntity>>

    /**
     * Counterpart of appselectPddRegulation: same RequestParams body and RuleTipEntity result, but
     * the TB regulation path.
     */
    @POST("/user/app/open/protocol/appSelectTbRegulation")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appselectTbRegulation(@Body params: RequestParams?): Observable<BaseResponse<RuleTipEntity>>

    /**
     * 广告查询
     */
    @POST("/user/app/open/recommend/selectRecommendList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectAdListByType(@Body params : ShopUIEntity.AdListParm?): Observable<BaseResponse<ArrayList<AdEntity>>>

    /**
     * 查询用户
     */
    @POST("/user/app/home/user/appSelectUser")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appSelectUser(@Body params: UserInfo.Parm?): Observable<BaseResponse<UserInfo>>

    /**
     * 查询可用券
     */
    @POST("/user/app/home/couponTask/selectCanUseCouponUser")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun cashCouponNum( @Body params: CashCouponNumParams?): Observable<BaseResponse<Any>>

    /**
     * 填写邀请码
     */
    @POST("/user/app/home/user/addUserLead")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun addUserLead( @Body params: AddInviteCodeParm?): Observable<BaseResponse<Any>>

    /**
     * 用户服务协议
     */
    @POST("/user/app/open/protocol/selectAppRegulation")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appselectAppRegulation(@Body params: AppLowpriceParm?): Observable<BaseResponse<RuleTipEntity>>

    /**
     * This is the only method whose declared return type is nullable. Kotlin callers must
     * therefore use safe calls or a null check before subscribing, even though Retrofit builds the
     * Observable.
     */
    @POST("/user/app/open/iosDyPathResponse")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun userDY( @Body params: UserDYParm?): Observable<BaseResponse<@JvmSuppressWildcards Any>>?

    /**
     * 触发埋点
     */
    @POST("/user/open/buryingPoint/insertBuryingPoint")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appSelectInsertPoint(@Body params: TrackingPointRequestEntity?): Observable<BaseResponse<Any>>

    /**
     * 点券史-添加记录
     */
    @POST("/user/app/home/buryingPoint/insertQueryCoupon")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appSelectTickerHistory(@Body params: TrackingRequestEntity?): Observable<BaseResponse<Any>>

    /**
     * 点券史-更新记录
     */
    @POST("/user/app/home/buryingPoint/updateQueryCoupon")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appSelectUpdateTickerHistory(@Body params: TrackingUpdateRequestEntity?): Observable<BaseResponse<Any>>

    /**
     * 根据邀请人查找注册用户总和
     */
    @POST("/user/app/open/user/selectUserToInvitation")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectUserByInvitation(@Body parm: TrackingPointRequestEntity?): Observable<BaseResponse<RegistrationUserEntity>>

    /**
     * 饿了么转链接口
     */
    @POST("/user/app/home/goods/selectTBActivityInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun superTurnEleChain(@Body params : RequestParams?): Observable<BaseResponse<SuperChainEntity>>

    /**
     * 查询HW品牌
     */
    @POST("/user/app/home/hw/selectHWBrand")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appSelectHWBrands(@Body params: SearchClipbordParm?): Observable<BaseResponse<String>>

    /**
     * 美团转链接口
     */
    @POST("/user/app/home/mt/generateLink")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun superTurnMeituanChain(@Body params : SuperChainEntity.param?): Observable<BaseResponse<String>>

    /**
     * 美团select推广链接
     */
    @POST("/user/app/home/mt/selectMeiTuanOptimization")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun superTurnMeituanOptions(@Body params : SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    /**
     * Takes the same SuperChainEntity.param body as the other Meituan calls. Like
     * superTurnMeituanChain, the payload is a plain String rather than a SuperChainEntity.
     */
    @POST("/user/app/home/mt/selectMeiTuanVegetables")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun superTurnMeituanVegetablesChain(@Body params : SuperChainEntity.param?): Observable<BaseResponse<String>>

    /**
     * The payload is a List<PlatEntity>. A reply whose data is an array maps directly to this type
     * without a wrapper object.
     */
    @POST("/user/app/open/couponTask/selectPlatformList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectPlatformList(@Body params : RequestParams?): Observable<BaseResponse<List<PlatEntity>>>

    /**
     * Sends SingParmWithId and parses the reply into JtkDataEntityInCom.
     */
    @POST("/user/app/home/jtk/selectDiDiAct")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun jtkGetDiDiActs(@Body params: SingParmWithId?): Observable<BaseResponse<JtkDataEntityInCom>> // 网约车活动

    /**
     * 短链转换
     */
    @POST("/user/app/home/parameter/changeShortUrl")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getPinActRules(@Body params: ChangeShortLinkParam?): Observable<BaseResponse<Any>>

    /**
     * Declares the payload as Any, so it stays untyped. Callers must inspect or convert it
     * themselves, and the same holds for the other gold-market calls below.
     */
    @POST("/user/app/home/goldMarket/insertGoldIssueUser")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getKittenCoinInsert(@Body params: KitteCoinListInsertParams?): Observable<BaseResponse<Any>>

    //新金币分享列表
    @POST("/user/app/home/goldMarket/selectGoldSharingById")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getKittenCoinListDetail(@Body params: KitteCoinDetailParams?): Observable<BaseResponse<Any>>

    //新金币我的分享列表
    @POST("/user/app/home/goldMarket/selectGoldSharingDetailByIdAndIssue")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getKittenCoinListMyDetail(@Body params: KitteCoinMyDetailParams?): Observable<BaseResponse<Any>>

    /**
     * Overloads the earlier selectJdOutUrl, posting to the same path with a SuperChainEntity.param
     * body. Kotlin chooses between the two by argument type. The earlier one parses the reply as
     * BaseResponse<BaseResponse<JdGoodsEntity>>, this one as BaseResponse<SuperChainEntity>.
     * Passing a null literal cannot pick either overload without a cast.
     */
    @POST("/user/app/home/goods/selectJdOutUrl")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectJdOutUrl(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    // 跑马灯列表
    @POST("/user/app/open/horse/selectHorseRaceLamp")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appMarqueeList(@Body params: MarqueeConfigParams?): Observable<BaseResponse<Any>>

    /**
     * Same path, parameter type and result type as getPinActRules. Both names send an identical
     * request, so a change to the endpoint must be mirrored in both declarations.
     */
    @POST("/user/app/home/parameter/changeShortUrl")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appChangeShortUrl(@Body params: ChangeShortLinkParam?): Observable<BaseResponse<Any>>

    /**
     * Posts the SearchClipbordParm body also used by appSelectHWBrands. The reply is parsed here
     * into SearchClipbordResultEntity rather than a String.
     */
    @POST("/user/app/open/goods/selectSearchUrl")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appSearchClipbordGoods(@Body params: SearchClipbordParm?): Observable<BaseResponse<SearchClipbordResultEntity>>

    /**
     * Unlike most methods here, the body parameter is non-nullable. Kotlin rejects a null argument
     * at the call site.
     */
    @POST("/user/app/home/center/selectNewExtractSlideshowList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appDrawCashAd(@Body params: RequestParams): Observable<BaseResponse<Any>>

    /**
     * Also takes a non-nullable body, of type GoodsDetailAdParams. The payload is left as Any.
     */
    @POST("/user/app/open/center/selectPltTypeSlideshowList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appLocalLifeCapsule(@Body params: GoodsDetailAdParams): Observable<BaseResponse<Any>>

    /**
     * Sends the push device token in UmPushConfigParams. The reply payload is left untyped as Any.
     */
    @POST("/user/app/home/user/inserUserDeviceToken")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appUmPushToken(@Body params: UmPushConfigParams?): Observable<BaseResponse<Any>>

    // ===========================HTML5 支付服务===============================
    @POST("/user/app/home/thr/payThrH5Order")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun extraH5PayOrder(@Body params: ExtraH5Parm?): Observable<BaseResponse<Any>>

    /**
     * Posts the same ExtraH5Parm body to the same path as extraH5PayOrder. Only the parsing
     * differs: this reply is read as PayPmsEntity, while extraH5PayOrder leaves it as Any.
     */
    @POST("/user/app/home/thr/payThrH5Order")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun extraStartPay(@Body params: ExtraH5Parm?): Observable<BaseResponse<PayPmsEntity>>

    /**
     * Reads the H5 order list for the given ExtraH5Parm. The payload is declared as a String, so
     * any structure inside it must be parsed by the caller.
     */
    @POST("/user/app/home/thr/selectAPPThrH5GoodsOrderList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun extraH5PayResult(@Body params: ExtraH5Parm?): Observable<BaseResponse<String>>

    /**
     * The last of the H5 payment calls. It also takes ExtraH5Parm, and the reply is read as a
     * String payload.
     */
    @POST("/user/app/home/thr/disposeData")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun extraSingParms(@Body params: ExtraH5Parm?): Observable<BaseResponse<String>>
}
