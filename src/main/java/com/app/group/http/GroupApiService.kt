/*
 * Declares the Retrofit endpoints for the group-buying feature. Every call is a JSON POST whose
 * body is a parameter object, and each reply is an RxJava Observable of BaseResponse wrapping the
 * payload. Retrofit generates the implementation from this interface, and each request runs only
 * when its Observable is subscribed. Orders are created by insertGroup and paid by groupOrderPay,
 * and both return GroupOrderEntity, as groupOrderDetail does. Several replies, such as banners,
 * categories, addresses and the red-packet exchange calls, are typed Any, so callers must convert
 * the untyped payload themselves.
 */
package com.app.group.http

import com.app.group.entity.AddressGroupEntity
import com.app.group.entity.GoodsFlowEntity
import com.app.group.entity.GroupCollectParam
import com.app.group.entity.GroupGoodsDetailParm
import com.app.group.entity.GroupInsertParam
import com.app.group.entity.GroupOrderDetailParam
import com.app.group.entity.GroupOrderEntity
import com.app.group.entity.GroupOrderListParam
import com.app.group.entity.GroupOrderPayParam
import com.app.group.entity.GroupOrderResEntity
import com.app.group.entity.GroupPointEntity
import com.app.group.entity.GroupRedPacketChangeParam
import com.app.group.entity.GroupRedPacketListParam
import com.app.group.entity.GroupRedPacketRankResEntity
import com.app.group.entity.GroupRedPacketResEntity
import com.app.group.entity.GroupTotalEntity
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.entity.GroupConfigEntity
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.GroupGoodsListResEntity
import com.frame.core.entity.GroupListParam
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.entity.SingParmWithId
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GroupApiService {

    /**
     * 首页配置
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/selectAppPoolShaingConfig")
    fun groupIndexConfig(@Body params: RequestParams?): Observable<BaseResponse<GroupConfigEntity>>

    /**
     * 唯一码商品详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/pool/selectPoolSharingBySn")
    fun appGroupListDetailSn(@Body params: GroupGoodsDetailParm?): Observable<BaseResponse<GroupGoodsListEntity>>

    /**
     * 拼团商品详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/pool/selectPoolSharingById")
    fun appGroupListDetail(@Body params: GroupGoodsDetailParm?): Observable<BaseResponse<GroupGoodsListEntity>>

    /**
     * 获取轮播
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/pool/selectPoolBannerList")
    fun groupIndexBanner(@Body params: RequestParams?):  Observable<BaseResponse<Any>>

    /**
     * 商品流
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/pool/selectAppPoolSharingPage")
    fun appGroupList(@Body params: GroupListParam?): Observable<BaseResponse<GroupGoodsListResEntity>>

    /**
     * 获取用户信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/user/appSelectUser")
    fun appSelectUser(@Body params: UserInfo.Parm?): Observable<BaseResponse<UserInfo>>

    /**
     * 获取商品分类
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/pool/selectGoodsTypeEnableList")
    fun groupCat(@Body params: RequestParams?): Observable<BaseResponse<Any>>

    /**
     * 获取收藏
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/selectUserPoolCollectList")
    fun collectGroupList(@Body params: RequestListParm?): Observable<BaseResponse<GroupGoodsListResEntity>>

    /**
     * 状态统计
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/selectPoolOrderStatistics")
    fun getPinTotal(@Body params: RequestParams?): Observable<BaseResponse<GroupTotalEntity>>

    /**
     * 用户地址
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/expressAddress/selectExpressAddressList")
    fun selectExpressAddressList(@Body params: AddressGroupEntity.param?): Observable<BaseResponse<Any>>

    /**
     * 订单列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/selectUserPoolOrderPage")
    fun groupOrderList(@Body params: GroupOrderListParam?): Observable<BaseResponse<GroupOrderResEntity>>

    /**
     * 订单详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/selectPoolOrderById")
    fun groupOrderDetail(@Body params: GroupOrderDetailParam?): Observable<BaseResponse<GroupOrderEntity>>

    /**
     * 创建订单
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/insertPoolOrder")
    fun insertGroup(@Body params: GroupInsertParam?): Observable<BaseResponse<GroupOrderEntity>>

    /**
     * 支付订单
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/updatePoolOrder")
    fun groupOrderPay(@Body params: GroupOrderPayParam?): Observable<BaseResponse<GroupOrderEntity>>

    /**
     * 拼团订单确认收货
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/updatePoolOrderEnd")
    fun groupOrderReceive(@Body params: GroupGoodsDetailParm?): Observable<BaseResponse<Any>>

    /**
     * 最新消息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/pool/selectAppPoolSharingNewPoint")
    fun groupNewPoint(@Body params: RequestParams?): Observable<BaseResponse<GroupPointEntity>>

    /**
     * 收藏
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/insertUserPoolCollect")
    fun insertGroupCollect(@Body params: GroupCollectParam?): Observable<BaseResponse<Any>>

    /**
     * 取消收藏
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/deleteUserPoolCollect")
    fun insertGroupCollectUn(@Body params: GroupCollectParam?): Observable<BaseResponse<Any>>

    /**
     * 获取特色商品
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/pool/selectAppPoolSharingChiosePage")
    fun groupGoodsSpecial(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<GroupGoodsListEntity>>>

    /**
     * 获取商品流信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/selectSendDataById")
    fun groupGoodsFlowMsg(@Body params: SingParmWithId?): Observable<BaseResponse<List<GoodsFlowEntity>>>

    /**
     * 获取红包变动信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/selectUserOwnerPoolRedChangeRecordPage")
    fun groupRedPacketRecorder(@Body params: GroupRedPacketListParam?): Observable<BaseResponse<GroupRedPacketResEntity>>

    /**
     * 获取红包排行榜
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/selectPoolRankingList")
    fun groupRankList(@Body params: RequestParams?): Observable<BaseResponse<GroupRedPacketRankResEntity>>

    /**
     * 红包兑换
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/change/updatePoolAccount")
    fun groupRedPacketChange(@Body params: GroupRedPacketChangeParam?): Observable<BaseResponse<Any>>

    /**
     * 获取红包兑换数据
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/selectUserPoolChangeCode")
    fun groupRedPacketChangeType(@Body params: RequestParams?): Observable<BaseResponse<Any>>

    /**
     * 短链转换
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/parameter/changeShortUrl")
    fun getPinActRules(@Body params: ChangeShortLinkParam?): Observable<BaseResponse<Any>>

    /**
     * 分享设置
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/pool/selectPoolShareSetting")
    fun selectInviteShareSetting(@Body params: RequestParams?): Observable<BaseResponse<InviteShareSettingEntity>>

    /**
     * 优惠券
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectCouponTaskDetail")
    fun selectedCopActDet(@Body params: SingParmWithId?): Observable<BaseResponse<TeamCopItemEntity>>
}
