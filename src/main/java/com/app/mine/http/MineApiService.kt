/*
 * Declares the Retrofit backend calls of the mine features in one interface. Each method is a POST
 * to a fixed path that sends its argument as the request body; the partner-reward calls also put
 * their first argument into the {level} segment of the path. Each returns an RxJava Observable of
 * BaseResponse around its result type, and through Retrofit's RxJava adapter the request is made
 * only on subscription, once per subscriber. Paged results come either wrapped in TotalEntity or
 * as plain lists, depending on the endpoint. Retrofit rejects a null @Body when the call is made,
 * so the nullable parameters still need an object.
 */
package com.app.mine.http

import com.app.mine.entity.AddressEntity
import com.app.mine.entity.ArresDetEntity
import com.app.mine.entity.BalanceDetailEntity
import com.app.mine.entity.CoinRecordEntity
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.FeedBackParm
import com.app.mine.entity.EarningsEntity
import com.app.mine.entity.ExamineOrderListResEntity
import com.app.mine.entity.ExchargeConfigEntity
import com.app.mine.entity.ExchargeParam
import com.app.mine.entity.FensEntity
import com.app.mine.entity.HelpEntity
import com.app.mine.entity.InviteUserEntity
import com.app.mine.entity.LoginResponseParams
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.PartnerBillEntity
import com.app.mine.entity.PartnerEntity
import com.app.mine.entity.PartnerRequestDetailEntity
import com.app.mine.entity.PartnerRequestEntity
import com.app.mine.entity.PartnerTeamEntity
import com.app.mine.entity.PasswordEntity
import com.app.mine.entity.OrderRedEnlopRecordEntity
import com.app.mine.entity.OrderRedEvpListParm
import com.app.mine.entity.OrderRedEvpRecordActEntity
import com.app.mine.entity.RedRecordEntity
import com.app.mine.entity.RedpacEntity
import com.app.mine.entity.RedpacQualiEntity
import com.app.mine.entity.SelectTaskListRequestParams
import com.app.mine.entity.SubTaskEntity
import com.app.mine.entity.TaskEntity
import com.app.mine.entity.UpdateTaskJoinRequestParams
import com.app.mine.entity.UserCommiExtraentity
import com.app.mine.entity.UserMsgSettingEntity
import com.app.mine.entity.UserPartDataAnlyEntity
import com.app.mine.entity.UserPartDataAnlyForPltEntity
import com.app.mine.entity.UserPartDataAnlyListEntity
import com.app.mine.entity.UserPartDataAnlyParm
import com.app.mine.entity.UserPartRewardEntity
import com.app.mine.entity.UserInViteEntity
import com.app.mine.entity.WithdrawEntity
import com.app.mine.entity.WxBindParm
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.ExamineInsertParams
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.OrderDescEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.entity.LoginRequestParams
import com.frame.common.entity.TotalEntity
import com.frame.common.entity.UserTeacherEntity
import com.frame.core.entity.NoticeEntity
import com.frame.core.entity.PasswordParms
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.entity.RequestParmWithRecord
import com.frame.core.entity.UpdateEntity
import com.frame.core.entity.UserInfo
import com.frame.core.entity.UserLvEntity
import com.frame.core.http.bean.BaseResponse
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The backend calls of the mine part (MineApp.getInstance().service).
 */
interface MineApiService {

    /** 用户信息 */
    @POST("/user/app/home/user/appSelectUser")
    fun appSelectUser(@Body params: UserInfo.Parm?): Observable<BaseResponse<UserInfo>>

    /** 佣金统计：会员等级、团队 */
    @POST("/user/app/home/commission/selectUserComissionStatic")
    fun selectUserComissionStatic(@Body params: ComissionStaticEntity.param?): Observable<BaseResponse<ComissionStaticEntity>>

    /** 佣金附加数据 */
    @POST("/user/app/home/commission/appSelectUserCommissinExtra")
    fun appSelectUserCommissinExtra(@Body params: RequestParams?): Observable<BaseResponse<UserCommiExtraentity>>

    /** 提现规则：状态、待结算 */
    @POST("/user/app/home/extractCash/selectExtractCashRule")
    fun selectExtractCashRule(@Body params: WithdrawEntity.param?): Observable<BaseResponse<WithdrawEntity>>

    /** 轮播图 */
    @POST("/user/app/open/slid/selectSlideshowList")
    fun selectSlideshowList(@Body params: BannerListEntity.param?): Observable<BaseResponse<List<BannerListEntity>>>

    /** 最新消息数 */
    @POST("/user/app/home/notice/selectEntityByPublishTime")
    fun selectEntityByPublishTime(@Body params: NoticeEntity.param?): Observable<BaseResponse<NoticeEntity>>

    /** 消息列表：一类消息（noticeType）分页 */
    @POST("/user/app/home/notice/appSelectNoticeListPage")
    fun appSelectNoticeListPage(@Body params: NoticeEntity.param?): Observable<BaseResponse<TotalEntity<NoticeEntity>>>

    /** 消息推送设置 */
    @POST("/user/app/home/user/selectUserMsgSetting")
    fun selectUserMsgSetting(@Body params: RequestParams?): Observable<BaseResponse<UserMsgSettingEntity>>

    /** 保存消息推送设置 */
    @POST("/user/app/home/user/updateUserMsgSetting")
    fun updateUserMsgSetting(@Body params: UserMsgSettingEntity?): Observable<BaseResponse<UserMsgSettingEntity>>

    /** 意见反馈 */
    @POST("/user/app/home/feedback/insertFeedback")
    fun insertFeedback(@Body params: FeedBackParm?): Observable<BaseResponse<Any>>

    /** 七牛上传凭证 */
    @POST("/user/open/qiniu/getQiNiuToken")
    fun getQiNiuToken(@Body params: LoginRequestParams?): Observable<BaseResponse<String>>

    /** 老师信息 */
    @POST("/user/app/home/user/getUserTeacher")
    fun getUserTeacher(@Body params: RequestParams?): Observable<BaseResponse<UserTeacherEntity>>

    /** 提现滚动消息 */
    @POST("/user/app/open/extractCash/appCashMessageList")
    fun appCashMessageList(@Body params: RequestParams?): Observable<BaseResponse<Any>>

    /** 订单红包资格 */
    @POST("/user/app/home/orderRed/checkOrderRedPackTimes")
    fun checkOrderRedPackTimes(@Body params: RequestParams?): Observable<BaseResponse<List<RedpacQualiEntity>>>

    /** 一键绑定配置 */
    @POST("/user/app/home/user/aliyunMobileLoginConfig")
    fun aliyunMobileLoginConfig(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 一键绑定手机 */
    @POST("/user/app/home/user/aliyunMobileBinding")
    fun aliyunMobileBinding(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 注销账号 */
    @POST("/user/app/home/user/closeAnAccount")
    fun closeAnAccount(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 退出登录 */
    @POST("/user/app/home/user/logout")
    fun logout(@Body params: RequestParmWithRecord?): Observable<BaseResponse<Any>>

    /** 图形验证码 */
    @POST("/user/app/open/user/captchaImage")
    fun captchaImage(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 发送短信验证码 */
    @POST("/user/app/open/user/sendSms")
    fun sendSms(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 绑定手机号 */
    @POST("/user/app/home/user/bindingMobile")
    fun bindingMobile(@Body params: LoginRequestParams?): Observable<BaseResponse<Any>>

    /** 修改用户资料：昵称、头像、性别、生日、真实姓名 */
    @POST("/user/app/home/user/appSelectUserUpdate")
    fun appSelectUserUpdate(@Body params: UserInfo.Parm?): Observable<BaseResponse<Any>>

    /** 修改微信号 */
    @POST("/user/app/home/user/appUpdateWeixin")
    fun appUpdateWeixin(@Body params: UserInfo.Parm?): Observable<BaseResponse<Any>>

    /** 最新版本 */
    @POST("/user/app/open/version/selectNewest")
    fun selectNewest(@Body params: UpdateEntity.param?): Observable<BaseResponse<UpdateEntity>>

    /** 设置资金密码 */
    @POST("/user/app/home/user/settingPayPassword")
    fun settingPayPassword(@Body params: PasswordEntity.param?): Observable<BaseResponse<Any>>

    /** 修改资金密码 */
    @POST("/user/app/home/user/updatePayPassword")
    fun updatePayPassword(@Body params: PasswordEntity.param?): Observable<BaseResponse<Any>>

    /** 设置登录密码 */
    @POST("/user/app/home/user/settingPassword")
    fun settingPassword(@Body params: PasswordEntity.param?): Observable<BaseResponse<Any>>

    /** 修改登录密码 */
    @POST("/user/app/home/user/updatePassword")
    fun updatePassword(@Body params: PasswordEntity.param?): Observable<BaseResponse<Any>>

    /** 绑定QQ */
    @POST("/user/app/home/user/qqBinding")
    fun qqBinding(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 绑定淘宝 */
    @POST("/user/app/home/user/taoBaoBinding")
    fun taoBaoBinding(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 绑定微信 */
    @POST("/user/app/home/user/weixinBinding")
    fun weixinBinding(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 解除绑定：bindingType 3 QQ、4 微信、5 淘宝 */
    @POST("/user/app/home/user/relieveBinding")
    fun relieveBinding(@Body params: UserInfo.Parm?): Observable<BaseResponse<UserInfo>>

    /** 帮助中心 */
    @POST("/user/app/open/help/selectHelpList")
    fun selectHelpList(@Body params: RequestListParm?): Observable<BaseResponse<MutableList<HelpEntity>>>

    /** 常见问题（拼团） */
    @POST("/user/app/open/help/selectGroupeHelpList")
    fun selectGroupeHelpList(@Body params: RequestListParm?): Observable<BaseResponse<MutableList<HelpEntity>>>

    /** 申请提现：outMoney 以分计，enpd 为加密的资金密码 */
    @POST("/user/app/home/extractCash/insertExtractCash")
    fun insertExtractCash(@Body params: WithdrawEntity.param?): Observable<BaseResponse<Any>>

    /** 提现记录 */
    @POST("/user/app/home/extractCash/appSelectExtractCashList")
    fun appSelectExtractCashList(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<WithdrawEntity>>>

    /** 收货地址列表 */
    @POST("/user/app/home/expressAddress/selectExpressAddressList")
    fun selectExpressAddressList(@Body params: AddressEntity.param?): Observable<BaseResponse<List<AddressEntity>>>

    /**
     * Adds a delivery address: the AddressEntity.param is posted as the body, and the answer wraps
     * an AddressEntity. This is the same body and result type as the update call, so only the path
     * decides whether the backend adds an entry or changes one.
     */
    @POST("/user/app/home/expressAddress/saveUserExpressAddress")
    fun saveUserExpressAddress(@Body params: AddressEntity.param?): Observable<BaseResponse<AddressEntity>>

    /**
     * Changes an existing delivery address. It takes the same AddressEntity.param body as the save
     * call and also answers with an AddressEntity, so a caller that mixes up the two methods still
     * compiles but hits the other endpoint.
     */
    @POST("/user/app/home/expressAddress/updateUserExpressAddress")
    fun updateUserExpressAddress(@Body params: AddressEntity.param?): Observable<BaseResponse<AddressEntity>>

    /**
     * Removes a delivery address, using the same AddressEntity.param body as the other address
     * calls. The answer is BaseResponse<Any>, so no AddressEntity comes back here, unlike save and
     * update; the addresses that remain are only available from selectExpressAddressList.
     */
    @POST("/user/app/home/expressAddress/deleteUserExpressAddress")
    fun deleteUserExpressAddress(@Body params: AddressEntity.param?): Observable<BaseResponse<Any>>

    /** 设为默认地址 */
    @POST("/user/app/home/expressAddress/updateDefaultStatus")
    fun updateDefaultStatus(@Body params: AddressEntity.param?): Observable<BaseResponse<Any>>

    /** 余额明细 */
    @POST("/user/app/home/balance/appSelectBalanceDetailRecord")
    fun appSelectBalanceDetailRecord(@Body params: BalanceDetailEntity.param?): Observable<BaseResponse<TotalEntity<BalanceDetailEntity>>>

    /** 欠款明细 */
    @POST("/user/app/home/balance/appSelectBalanceDebtsRecord")
    fun appSelectBalanceDebtsRecord(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<ArresDetEntity>>>

    /** 欠款合计 */
    @POST("/user/app/home/balance/appSelectBalanceDebtsSum")
    fun appSelectBalanceDebtsSum(@Body params: RequestParams?): Observable<BaseResponse<Int>>

    /** 绑定支付宝 */
    @POST("/user/app/home/user/bindingAliPay")
    fun bindingAliPay(@Body params: UserInfo.Parm?): Observable<BaseResponse<UserInfo>>

    /** 我的订单（分页） */
    @POST("/user/app/home/order/selectGoodsOrderAppPage")
    fun selectGoodsOrderAppPage(@Body params: OrderEntity.param?): Observable<BaseResponse<TotalEntity<OrderEntity>>>

    /** 粉丝订单（分页） */
    @POST("/user/app/home/order/selectOtherGoodsOrderAppPage")
    fun selectOtherGoodsOrderAppPage(@Body params: OrderEntity.param?): Observable<BaseResponse<TotalEntity<OrderEntity>>>

    /** 未归属用户的订单（按订单号找回） */
    @POST("/user/app/home/order/selectNoUserGoodsOrderPage")
    fun selectNoUserGoodsOrderPage(@Body params: OrderEntity.param?): Observable<BaseResponse<TotalEntity<OrderEntity>>>

    /** 找回订单：绑定到当前用户 */
    @POST("/user/app/home/order/bindGoodsOrderApp")
    fun bindGoodsOrderApp(@Body params: OrderEntity.param?): Observable<BaseResponse<OrderEntity>>

    /** 订单说明 */
    @POST("/user/app/open/order/getMyOrderDesc")
    fun getMyOrderDesc(@Body params: RequestParams?): Observable<BaseResponse<List<OrderDescEntity>>>

    /** 审核购订单 */
    @POST("/user/app/home/order/appInsertOrder")
    fun appInsertOrder(@Body params: ExamineInsertParams?): Observable<BaseResponse<ExamineOrderListResEntity>>

    /** 收益：所选时段内各平台、各佣金类型的收益（分）和订单数 */
    @POST("/user/app/home/commission/selectUserSubCommissionStatic")
    fun selectUserSubCommissionStatic(@Body params: EarningsEntity.param?): Observable<BaseResponse<List<EarningsEntity>>>

    /** 粉丝统计：总数、有效、一级、二级，及今日、昨日、近7天、近30天的新增 */
    @POST("/user/app/home/fans/selectUserFansStatic")
    fun selectUserFansStatic(@Body params: RequestParams?): Observable<BaseResponse<FensEntity>>

    /** 粉丝列表（分页，按层级 subordinate 与筛选条件） */
    @POST("/user/app/home/fans/selectUserFansPage")
    fun selectUserFansPage(@Body params: FensEntity.param?): Observable<BaseResponse<FensEntity>>

    /** 邀请规则 */
    @POST("/user/app/open/invite/selectUserInvite")
    fun selectUserInvite(@Body params: RequestParams?): Observable<BaseResponse<UserInViteEntity>>

    /** 自定义邀请码 */
    @POST("/user/app/home/user/updateUserInvitation")
    fun updateUserInvitation(@Body params: UserInfo.Parm?): Observable<BaseResponse<Any>>

    /** 邀请好友：本人的邀请数据（新增好友、订单、奖励） */
    @POST("/user/app/home/invite/selectInviteUser")
    fun selectInviteUser(@Body params: RequestParams?): Observable<BaseResponse<InviteUserEntity>>

    /** 邀请明细（分页） */
    @POST("/user/app/home/invite/selectInviteUserList")
    fun selectInviteUserList(@Body params: RequestListParm?): Observable<BaseResponse<MutableList<InviteUserEntity>>>

    /** 邀请排行榜 */
    @POST("/user/app/home/invite/selectInviteUserRank")
    fun selectInviteUserRank(@Body params: RequestParams?): Observable<BaseResponse<MutableList<InviteUserEntity>>>

    /** 邀请分享设置 */
    @POST("/user/app/home/pool/selectPoolShareSetting")
    fun selectInviteShareSetting(@Body params: RequestParams?): Observable<BaseResponse<InviteShareSettingEntity>>

    /** 校验资金密码 */
    @POST("/user/app/home/user/checkUserPayPassword")
    fun checkUserPayPassword(@Body params: PasswordParms?): Observable<BaseResponse<Any>>

    /** 绑定微信提现账号（微信授权码） */
    @POST("/user/app/home/user/bindWxPayAccount")
    fun bindWxPayAccount(@Body params: WxBindParm?): Observable<BaseResponse<Any>>

    /** 解绑微信提现账号 */
    @POST("/user/app/home/user/unBindWxPayAccount")
    fun unBindWxPayAccount(@Body params: RequestParams?): Observable<BaseResponse<Any>>

    /** 任务列表（taskType 1 每日任务，2 新手任务） */
    @POST("/user/app/home/task/selectTaskList")
    fun selectTaskList(@Body params: SelectTaskListRequestParams?): Observable<BaseResponse<List<TaskEntity>>>

    /** 连续签到天数 */
    @POST("/user/app/home/task/selectTaskState")
    fun selectTaskState(@Body params: RequestParams?): Observable<BaseResponse<String>>

    /** 领取任务奖励 */
    @POST("/user/app/home/task/updateTaskJoin")
    fun updateTaskJoin(@Body params: UpdateTaskJoinRequestParams?): Observable<BaseResponse<SubTaskEntity>>

    /** 喵币兑换配置 */
    @POST("/user/app/home/gold/getExchargeConfig")
    fun getExchargeConfig(@Body params: RequestParams?): Observable<BaseResponse<ExchargeConfigEntity>>

    /** 购买喵币 */
    @POST("/user/app/home/gold/buyCoin")
    fun buyCoin(@Body params: ExchargeParam?): Observable<BaseResponse<Any>>

    /** 喵币兑换余额 */
    @POST("/user/app/home/gold/exchargCoin")
    fun exchargCoin(@Body params: ExchargeParam?): Observable<BaseResponse<Any>>

    /** 喵币明细 */
    @POST("/user/app/home/gold/selectCoinRecordList")
    fun selectCoinRecordList(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<CoinRecordEntity>>>

    /** 会员等级及升级进度 */
    @POST("/user/app/home/userLvl/selectUserLvlList")
    fun selectUserLvlList(@Body params: RequestParams?): Observable<BaseResponse<List<UserLvEntity>>>

    /** 会员升级 */
    @POST("/user/app/home/userLvl/updateUserLvl")
    fun updateUserLvl(@Body params: UserLvEntity.param?): Observable<BaseResponse<UserLvEntity>>

    /** 超级转链 */
    @POST("/user/app/home/user/superTurnTheChain")
    fun superTurnTheChain(@Body params: SuperChainEntity.param?): Observable<BaseResponse<SuperChainEntity>>

    /** 拼多多备案 */
    @POST("/user/app/home/authority/addPddGenerateRecords")
    fun addPddGenerateRecords(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>
    /** 商城收藏列表 */
    @POST("/user/app/home/goodsCollect/selectGoodsCollectList")
    fun selectGoodsCollectList(@Body params: MallCollectEntity.param?): Observable<BaseResponse<List<MallCollectEntity>>>
    /** 删除商城收藏（ids 逗号分隔） */
    @POST("/user/app/home/goodsCollect/deleteGoodsCollect")
    fun deleteGoodsCollect(@Body params: MallCollectEntity.param?): Observable<BaseResponse<Any>>
    /** 聊天收藏列表 */
    @POST("/user/app/home/userCollect/selectUserCollectList")
    fun selectUserCollectList(@Body params: MallCollectEntity.param?): Observable<BaseResponse<List<CollectEntity>>>
    /** 删除聊天收藏（ids 逗号分隔） */
    @POST("/user/app/home/userCollect/deleteUserCollect")
    fun deleteUserCollect(@Body params: MallCollectEntity.param?): Observable<BaseResponse<Any>>
    /** 我的足迹 */
    @POST("/user/app/home/goodsFootprint/selectGoodsFootprintList")
    fun selectGoodsFootprintList(@Body params: MallCollectEntity.param?): Observable<BaseResponse<List<MallCollectEntity>>>
    /** 清空足迹 */
    @POST("/user/app/home/goodsFootprint/deleteGoodsFootprint")
    fun deleteGoodsFootprint(@Body params: MallCollectEntity.param?): Observable<BaseResponse<Any>>
    /** 进行中的订单红包活动 */
    @POST("/user/app/home/orderRed/selectOrderRedTask")
    fun selectOrderRedTask(@Body params: RequestParams?): Observable<BaseResponse<RedpacEntity>>
    /** 订单红包列表 */
    @POST("/user/app/home/orderRed/selectOrderRedPackList")
    fun selectOrderRedPackList(@Body params: OrderRedEvpListParm?): Observable<BaseResponse<List<RedpacEntity>>>
    /** 可领红包次数 */
    @POST("/user/app/home/orderRed/selectOrderRedPackUserTimes")
    fun selectOrderRedPackUserTimes(@Body params: RequestParams?): Observable<BaseResponse<Int>>
    /** 领取红包资格（timesType，-1 全部） */
    @POST("/user/app/home/orderRed/receiveOrderRedPackTimes")
    fun receiveOrderRedPackTimes(@Body params: OrderRedEvpListParm?): Observable<BaseResponse<Any>>
    /** 资格记录 */
    @POST("/user/app/home/orderRed/selectOrderRedPackTimesRecord")
    fun selectOrderRedPackTimesRecord(@Body params: OrderRedEvpListParm?): Observable<BaseResponse<RedRecordEntity>>
    /** 参与过的订单红包活动 */
    @POST("/user/app/home/orderRed/selectUserOrderRedTaskList")
    fun selectUserOrderRedTaskList(@Body params: OrderRedEvpListParm?): Observable<BaseResponse<MutableList<OrderRedEvpRecordActEntity>>>
    /** 拆红包（taskId 为红包 id） */
    @POST("/user/app/home/orderRed/receiveOrderRedPack")
    fun receiveOrderRedPack(@Body params: OrderRedEvpListParm?): Observable<BaseResponse<OrderRedEnlopRecordEntity>>
    /** 合伙人团队：人数、本月新增、零售额 */
    @POST("/user/app/home/partner/selectPartnerTeam")
    fun getPartnerTeam(@Body params: RequestParams?): Observable<BaseResponse<PartnerTeamEntity>>

    /** 合伙人团队成员（分页）：type 1 最近新增，2 最近下单，3 全部 */
    @POST("/user/app/home/partner/selectPartnerTeamList")
    fun getPartnerTeamList(@Body params: PartnerRequestEntity?): Observable<BaseResponse<MutableList<PartnerEntity>>>

    /** 合伙人月账单 */
    @POST("/user/app/home/partner/selectPartnerReport")
    fun getPartnerReportList(@Body params: PartnerRequestEntity?): Observable<BaseResponse<PartnerBillEntity>>

    /** 合伙人月账单详情：按平台 */
    @POST("/user/app/home/partner/selectPartnerReportDetail")
    fun getPartnerReportListDetail(@Body params: PartnerRequestDetailEntity?): Observable<BaseResponse<Any>>

    /** 合伙人团队月下单统计：按平台 */
    @POST("/user/app/home/partner/selectPartnerTeamBill")
    fun getPartnerTeamBill(@Body params: PartnerRequestDetailEntity?): Observable<BaseResponse<Any>>

    /** 合伙人团队月数据 */
    @POST("/user/app/home/partner/selectPartnerTeamData")
    fun getPartnerTeamData(@Body params: PartnerRequestDetailEntity?): Observable<BaseResponse<PartnerBillEntity>>

    /** 合伙人奖励明细 */
    @POST("/user/app/home/partner/selectPartnerReward")
    fun getPartnerReward(@Body params: PartnerRequestDetailEntity?): Observable<BaseResponse<Any>>

    /** 伙伴奖励活动设置；level: first 一级，second 二级 */
    @POST("/user/app/home/partnerReward/{level}/selectReward")
    fun selectPartnerReward(@Path("level") level: String, @Body params: RequestParams?): Observable<BaseResponse<UserPartRewardEntity>>

    /** 伙伴奖励汇总（beginDate/endDate 为空：全部） */
    @POST("/user/app/home/partnerReward/{level}/selectAnly")
    fun selectPartnerRewardAnly(@Path("level") level: String, @Body params: UserPartDataAnlyParm?): Observable<BaseResponse<UserPartDataAnlyEntity>>

    /** 伙伴奖励排行 */
    @POST("/user/app/home/partnerReward/{level}/selectRank")
    fun selectPartnerRewardRank(@Path("level") level: String, @Body params: RequestParams?): Observable<BaseResponse<MutableList<UserPartDataAnlyEntity>>>

    /** 伙伴订单按平台：潜在队长、队员 */
    @POST("/user/app/home/partnerReward/{level}/selectAnlyPlt")
    fun selectPartnerRewardAnlyPlt(@Path("level") level: String, @Body params: UserPartDataAnlyParm?): Observable<BaseResponse<UserPartDataAnlyForPltEntity>>

    /** 伙伴奖励报表（分页） */
    @POST("/user/app/home/partnerReward/{level}/selectRecordList")
    fun selectPartnerRewardRecordList(@Path("level") level: String, @Body params: UserPartDataAnlyParm?): Observable<BaseResponse<MutableList<UserPartDataAnlyListEntity>>>

    /** 伙伴奖励失效已扣列表（分页） */
    @POST("/user/app/home/partnerReward/{level}/selectFailList")
    fun selectPartnerRewardFailList(@Path("level") level: String, @Body params: UserPartDataAnlyParm?): Observable<BaseResponse<MutableList<UserPartDataAnlyListEntity>>>
    /** 收益明细：各平台的订单数、佣金、奖励，以及合计 */
    @POST("/user/app/home/commission/selectUserIncomeDetail")
    fun selectUserIncomeDetail(@Body params: RequestParams?): Observable<BaseResponse<com.app.mine.entity.MyIncomeEntity>>

    /** 奖励明细（id: 奖励任务，可为空） */
    @POST("/user/app/home/reward/selectUserRewardDetailList")
    fun selectUserRewardDetailList(@Body params: com.frame.core.entity.SingParmWithId?): Observable<BaseResponse<List<com.app.mine.entity.RewardDetailEntity>>>

    /** 我的现金券：未使用 */
    @POST("/user/app/home/couponTask/selectNoUseCouponUserPage")
    fun getUserUnUsedCopList(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<com.frame.common.entity.UserCopItemEntity>>>

    /** 我的现金券：已使用 */
    @POST("/user/app/home/couponTask/selectUseCouponUserPage")
    fun getUserUsedCopList(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<com.frame.common.entity.UserCopItemEntity>>>

    /** 我的现金券：已过期 */
    @POST("/user/app/home/couponTask/selectOverCouponUserPage")
    fun getUserExpirtCopList(@Body params: RequestListParm?): Observable<BaseResponse<TotalEntity<com.frame.common.entity.UserCopItemEntity>>>

    /** 现金券任务详情：券可用的商品或店铺 */
    @POST("/user/app/home/couponTask/selectCouponTaskDetail")
    fun selectedCopActDet(@Body params: com.frame.core.entity.SingParmWithId?): Observable<BaseResponse<com.frame.core.entity.TeamCopItemEntity>>

    /** 现金券使用规则 */
    @POST("/user/app/open/protocol/selectAppRegulation")
    fun selectUseCopRule(@Body params: com.frame.common.entity.AppLowpriceParm?): Observable<BaseResponse<com.frame.core.entity.RuleTipEntity>>

    /** 支付测试：支付宝订单（payMoney 分） */
    @POST("/user/app/home/pay/aliPayTest")
    fun aliPayTest(@Body params: java.util.HashMap<String, String>?): Observable<BaseResponse<String>>

    /** 支付测试：微信订单（payMoney 分） */
    @POST("/user/app/home/pay/wxPayTest")
    fun wxPayTest(@Body params: java.util.HashMap<String, String>?): Observable<BaseResponse<com.frame.core.entity.WxPayBean>>
}
