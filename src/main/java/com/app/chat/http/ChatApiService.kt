/*
 * Declares the HTTP endpoints the chat module calls, covering user lookup and feedback, goods
 * lookups and link conversion, assistants and robot replies, friends, group membership, group
 * notices, links and tags, red packets and red-packet rain, and group-buy, check-in and coupon
 * campaigns. Every method is a POST that sends its single argument as the JSON body and returns an
 * RxJava Observable of BaseResponse wrapping the declared payload type. Campaign methods follow a
 * lifecycle on the server, such as insert to draft, update draft, publish unpaid, begin after
 * payment, cancel or delete.
 */
package com.app.chat.http

import com.app.chat.entity.AnnouncementEntity
import com.app.chat.entity.CustomerEntity
import com.app.chat.entity.FeedbackRequestParams
import com.app.chat.entity.FriendEntity
import com.app.chat.entity.MuteTeamUserRequestParams
import com.app.chat.entity.ParmsCollect.PinActAddNewParm
import com.app.chat.entity.ParmsCollect.SearchUserParm
import com.app.chat.entity.ParmsCollect.TeamCopListParm
import com.app.chat.entity.ParmsCollect.TeamCopUseRecordParm
import com.app.chat.entity.ParmsCollect.TeamPTClockListParm
import com.app.chat.entity.ParmsCollect.TeamPinActGoodsShareBuyParm
import com.app.chat.entity.PinActDetToUserEntity
import com.app.chat.entity.PinActItemEntity
import com.app.chat.entity.PinActUserIncomeEntity
import com.app.chat.entity.RedPackEntity
import com.app.chat.entity.RobDataMsgEntity
import com.app.chat.entity.RobToPeopleWaiterEntity
import com.app.chat.entity.RobtAskParm
import com.app.chat.entity.SaveTeamEntity
import com.app.chat.entity.SearchDMParm
import com.app.chat.entity.TeamAnnouncementEntity
import com.app.chat.entity.TeamInfoEntity
import com.app.chat.entity.TeamPTClockDetDataEntity
import com.app.chat.entity.TeamPTClockItemEntity
import com.app.chat.entity.TeamPTClockJoinRecordEntity
import com.app.chat.entity.TeamPinOrderEntity
import com.app.chat.entity.TeamPinOrderRecordEntity
import com.app.chat.entity.TeamSignInfoEntity
import com.app.chat.entity.TeamTabInfoEntity
import com.app.chat.entity.UpdateTeamSignRequestParams
import com.app.chat.entity.UpdateUserInfoEntity
import com.app.chat.entity.UserTeamSignRequestParams
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.LoginRequestParams
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.TotalEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.entity.RequestParams
import com.frame.core.entity.RuleTipEntity
import com.frame.core.entity.TeamComCopRecordEntity
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.entity.TeamEntity
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity
import com.netease.nim.uikit.business.session.adapter.bean.TeamServiceEntity

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ChatApiService {


    /**
     * 查询用户信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/user/appSelectUser")
    fun appSelectUser(@Body params: UserInfo.Parm?): Observable<BaseResponse<UserInfo>>

    /**
     * 提交反馈问题
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/question/insertQuestion")
    fun insertQuestion(@Body params: FeedbackRequestParams?): Observable<BaseResponse<FeedbackRequestParams>>
    /**
     * appSelectSysMessageListPage(系统消息)
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/sysMessage/selectListPage")
    fun appSelectSysMessageListPage(@Body params: AnnouncementEntity.param?): Observable<BaseResponse<TotalEntity<AnnouncementEntity>>>

    /**
     * 苏宁商品详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/suning/commoditydetailQuery")
    fun commoditydetailQuery(@Body params: SnGoodsEntity.param?): Observable<BaseResponse<SnGoodsEntity>>

    /**
     * appLocalLifeSecSkillLists(美团秒杀)
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/mt/selectSearchDeals")
    fun appLocalLifeSecSkillLists(@Body params: SearchDMParm?): Observable<BaseResponse<String>>


    /**
     * 京东商品列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectJdGoodsListPage")
    fun selectJdGoodsListPage(@Body params: JdGoodsEntity.param?): Observable<BaseResponse<TotalEntity<JdGoodsEntity>>>
    /**
     * 拼多多详情拼团
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/locality/selectPddGoodsDetail")
    fun selectPddGoodsDetail(@Body params: PddGoodsEntity.param?): Observable<BaseResponse<PddGoodsEntity>>

    /**
     * 唯品会转链接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/vop/selectByGoodsIdsWithOauth")
    fun selectByGoodsIdsWithOauth(@Body params: WphGoodsEntity.param?): Observable<BaseResponse<String>>

    /**
     * 大淘客链接转链移动、京东、唯品会跳转
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectSearchUrl")
    fun selectDtkGoodsDetailsByUrl(@Body params: DtkGoodsDetailEntity.param?): Observable<BaseResponse<DtkGoodsDetailEntity>>


    /**
     * 获取七牛token
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/open/qiniu/getQiNiuToken")
    fun getQiNiuToken(@Body params: LoginRequestParams?): Observable<BaseResponse<String>>


    /**
     * 缩短地址
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/parameter/changeShortUrl")
    fun getPinActRules(@Body params: ChangeShortLinkParam?): Observable<BaseResponse<Any>>


    /**
     * 获取群组助理用户信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("user/app/home/waiter/selectWaiterList")
    fun queryWaiterList(@Body params: RequestParams?): Observable<BaseResponse<MutableList<CustomerEntity>>>


    /**
     * 获取平台助理用户信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("user/app/home/waiter/selectWaiter")
    fun selectPlatWaiter(@Body params: TeamServiceEntity.param?): Observable<BaseResponse<TeamServiceEntity>>



    /**
     * dtk商品详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goods/selectDtkGoodsDetails")
    fun selectDtkGoodsDetails(@Body params: DtkGoodsDetailEntity.param?): Observable<BaseResponse<DtkGoodsDetailEntity>>

    /**
     * 群组助理用户信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("user/app/home/waiter/selectWaiter")
    fun selectYyWaiter(@Body params: TeamServiceEntity.param?): Observable<BaseResponse<CustomerEntity>>

    /**
     * 群组助理字典表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/setWaiter/appSelectList")
    fun appSelectList(@Body params: TeamServiceEntity.param?): Observable<BaseResponse<MutableList<TeamServiceEntity>>>


    /**
     * appSelectAll（群组关联的助理列表）
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupWaiter/appSelectAll")
    fun appSelectAll(@Body params: TeamServiceEntity.param?): Observable<BaseResponse<MutableList<TeamServiceEntity>>>


    /**
     * selectTeamWaiter
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupWaiter/selectTeamWaiter")
    fun selectTeamWaiter(@Body params: TeamServiceEntity.param?): Observable<BaseResponse<TeamServiceEntity>>

    /**
     * saveTeamWaiterRelation
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/setWaiter/saveTeamWaiterRelation")
    fun saveTeamWaiterRelation(@Body params: TeamServiceEntity.param?): Observable<BaseResponse<TeamServiceEntity>>


    /**
     * deleteTeamWaiterRelation
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/setWaiter/deleteTeamWaiterRelation")
    fun deleteTeamWaiterRelation(@Body params: TeamServiceEntity.param?): Observable<BaseResponse<TeamServiceEntity>>



    /**
     * 校验(添加好友)校验
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/checkAddFriend")
    fun checkAddFriend(@Body params: FriendEntity.param?): Observable<BaseResponse<FriendEntity>>


    /**
     * 校验(创建群聊)校验
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/checkCreateTeam")
    fun checkSaveTeam(@Body params: RequestParams?): Observable<BaseResponse<SaveTeamEntity>>


    /**
     * 保存用户与群的关系
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/insertUserTeamRelation")
    fun insertUserTeamRelation(@Body params: TeamEntity.param?): Observable<BaseResponse<TeamEntity>>

    /**
     * 保存(添加好友)数据申请/通知方式
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/userFriend/saveUserFriendApply")
    fun saveUserFriendApply(@Body params: FriendEntity.param?): Observable<BaseResponse<FriendEntity>>


    /**
     * 保存(创建)群聊数据
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/saveTeam")
    fun saveTeam(@Body params: SaveTeamEntity.param?): Observable<BaseResponse<SaveTeamEntity>>


    /**
     * 收藏
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/userCollect/saveUserCollect")
    fun saveUserCollect(@Body params: CollectEntity.param?): Observable<BaseResponse<CollectEntity>>

    /**
     * 查找群组里的成员列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/selectTeamInfoByTid")
    fun selectTeamInfoByTid(@Body params: TeamInfoEntity.param?): Observable<BaseResponse<TeamInfoEntity>>


    /**
     * 群管理(代替管理员选项)
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/changeUserTeamManager")
    fun changeUserTeamManager(@Body params: TeamEntity.param?): Observable<BaseResponse<TeamEntity>>

    /**
     * 移除群管理员
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/removeUserTeamManager")
    fun removeUserTeamManager(@Body params: TeamEntity.param?): Observable<BaseResponse<TeamEntity>>

    /**
     * 加入群成员（管理员拉人）
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/joinTeamByManager")
    fun joinTeamByManager(@Body params: TeamEntity.param?): Observable<BaseResponse<TeamEntity>>

    /**
     * 群成员主动加群
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/joinTeamByUser")
    fun joinTeamByUser(@Body params: TeamEntity.param?): Observable<BaseResponse<TeamEntity>>

    /**
     * 群主踢人
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/kickTeamByOwner")
    fun kickTeamByOwner(@Body params: TeamEntity.param?): Observable<BaseResponse<TeamEntity>>

    /**
     * 离开群聊(解散或退出群聊)
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/leaveTeam")
    fun leaveTeam(@Body params: TeamEntity.param?): Observable<BaseResponse<TeamEntity>>

    /**
     * 更新群属性/更新免打扰('keepRecent: 0,发上去的消息是否保留在服务器，需要和个人/群组的免打扰开关一起使用')
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/muteTeam")
    fun muteTeam(@Body params: TeamInfoEntity.param?): Observable<BaseResponse<TeamInfoEntity>>

    /**
     * 禁言群成员
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/muteTeamUser")
    fun muteTeamUser(@Body params: MuteTeamUserRequestParams?): Observable<BaseResponse<TeamEntity>>


    /**
     * 群成员设置(群配置信息)
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/userTeamLvl/selectUserTeamLvlList")
    fun selectUserTeamLvlList(@Body params: TeamEntity.param?): Observable<BaseResponse<MutableList<TeamEntity>>>

    /**
     * 更新群成员的名称
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/updateUserTeamNick")
    fun updateUserTeamNick(@Body params: TeamEntity.param?): Observable<BaseResponse<TeamEntity>>

    /**
     * 更新群成员的自定义信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/updateUserTeamCustom")
    fun updateUserTeamCustom(@Body params: TeamEntity.param?): Observable<BaseResponse<TeamEntity>>

    /**
     * 解散群
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/removeTeam")
    fun removeTeam(@Body params: TeamEntity.param?): Observable<BaseResponse<TeamEntity>>

    /**
     * 更新群属性/更改群信息/'keepRecent: 0,发上去的消息是否保留在服务器，需要和个人/群组的免打扰开关一起使用')
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/updateTeam")
    fun updateTeam(@Body params: TeamInfoEntity.param?): Observable<BaseResponse<TeamInfoEntity>>


    /**
     *按关键字搜索用户
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/user/selectUserByKeyWord")
    fun searchUserByKeywords(@Body params: SearchUserParm): Observable<BaseResponse<MutableList<UserInfo>>>



    /**
     * 填写(新建好友)备注/姓名/电话
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/userFriend/updateUserFriend")
    fun updateUserFriend(@Body params: UpdateUserInfoEntity.param?): Observable<BaseResponse<UpdateUserInfoEntity>>


    /**
     * 删除好友列表的好友
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/userFriend/deleteUserFriend")
    fun deleteUserFriend(@Body params: FriendEntity.param?): Observable<BaseResponse<FriendEntity>>


    /**
     * 群公告列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/teamNotice/selectTeamNoticeByPage")
    fun selectTeamNoticeByPage(@Body params: TeamAnnouncementEntity.param?): Observable<BaseResponse<TotalEntity<TeamAnnouncementEntity>>>


    /**
     * 群相关链接列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/teamLink/selectTeamLinkByPage")
    fun selectTeamLinkByPage(@Body params: TeamLinkEntity.param?): Observable<BaseResponse<TotalEntity<TeamLinkEntity>>>


    /**
     * 群相关链接列表/群工具
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/teamLink/selectUseTeamLink")
    fun selectUseTeamLink(@Body params: TeamLinkEntity.param?): Observable<BaseResponse<MutableList<TeamLinkEntity>>>

    /**
     * 群相关链接列表/编辑
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/teamLink/saveTeamLinkRelation")
    fun saveTeamLinkRelation(@Body params: TeamLinkEntity.param?): Observable<BaseResponse<TeamLinkEntity>>


    /**
     * 群相关链接列表/删除
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/teamLink/deleteTeamLinkRelation")
    fun deleteTeamLinkRelation(@Body params: TeamLinkEntity.param?): Observable<BaseResponse<TeamLinkEntity>>



    /**
     * 群标签
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/teamTag/selectTeamTagByPage")
    fun selectTeamTagByPage(@Body params: TeamTabInfoEntity.param?): Observable<BaseResponse<TotalEntity<TeamTabInfoEntity>>>

    /**
     * 群标签使用
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/teamTag/selectUseTeamTag")
    fun selectUseTeamTag(@Body params: TeamTabInfoEntity.param?): Observable<BaseResponse<MutableList<TeamTabInfoEntity>>>

    /**
     * 群标签编辑
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/teamTag/saveTeamTagRelation")
    fun saveTeamTagRelation(@Body params: TeamTabInfoEntity.param?): Observable<BaseResponse<TeamTabInfoEntity>>

    /**
     * 群标签删除
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/teamTag/deleteTeamTagRelation")
    fun deleteTeamTagRelation(@Body params: TeamTabInfoEntity.param?): Observable<BaseResponse<TeamTabInfoEntity>>




    /**
     *新群公告,编辑群公告中保存一个更改
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/teamNotice/saveTeamNotice")
    fun saveTeamNotice(@Body params: TeamAnnouncementEntity.param?): Observable<BaseResponse<TeamAnnouncementEntity>>

    /**
     *更改群公告
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/teamNotice/updateTeamNotice")
    fun updateTeamNotice(@Body params: TeamAnnouncementEntity.param?): Observable<BaseResponse<TeamAnnouncementEntity>>


    /**
     *删除群公告
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/teamNotice/deleteTeamNotice")
    fun deleteTeamNotice(@Body params: TeamAnnouncementEntity.param?): Observable<BaseResponse<TeamAnnouncementEntity>>


    /**
     * 公告列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/notice/appSelectNoticeListPage")
    fun appSelectNoticeListPage(@Body params: AnnouncementEntity.param?): Observable<BaseResponse<TotalEntity<AnnouncementEntity>>>

    /**
     * 保存公告已读
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/notice/saveNoticeRead")
    fun saveNoticeRead(@Body params: AnnouncementEntity.param?): Observable<BaseResponse<AnnouncementEntity>>


    /**
     * 发红包
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/insertRedPack")
    fun insertRedPack(@Body params: RedPackEntity.param?): Observable<BaseResponse<RedPackEntity>>


    /**
     *查询红包详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/selectRedPackById")
    fun selectRedPackById(@Body params: RedPackEntity.param?): Observable<BaseResponse<RedPackEntity>>

    /**
     * 我抢到的红包
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/selectUserReceiveRedPackRecordTotal")
    fun selectUserReceiveRedPackRecordTotal(@Body params: RedPackEntity.param?): Observable<BaseResponse<RedPackEntity>>


    /**
     * 我抢到的红包记录
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/selectUserReceiveRedPackRecord")
    fun selectUserReceiveRedPackRecord(@Body params: RedPackEntity.param?): Observable<BaseResponse<TotalEntity<RedPackEntity>>>


    /**
     * 发红包情况列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/selectRedPackList")
    fun selectRedPackList(@Body params: RedPackEntity.param?): Observable<BaseResponse<TotalEntity<RedPackEntity>>>


    /**
     * 发红包记录
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/selectRedPackRecordList")
    fun selectRedPackRecordList(@Body params: RedPackEntity.param?): Observable<BaseResponse<MutableList<RedPackEntity>>>


    /**
     * 发红包总数量和总金额
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/selectSendRedPackTotal")
    fun selectSendRedPackTotal(@Body params: RedPackEntity.param?): Observable<BaseResponse<RedPackEntity>>


    /**
     * 判断是否可以发红包
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/checkSendRedPack")
    fun checkSendRedPack(@Body params: RedPackEntity.param?): Observable<BaseResponse<Any>>


    /**
     * 红包撤回
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/recallRedPack")
    fun recallRedPack(@Body params: RedPackEntity.param?): Observable<BaseResponse<RedPackEntity>>


    /**
     * 生成抢红包记录
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/insertRedPackRecord")
    fun insertRedPackRecord(@Body params: RedPackEntity.param?): Observable<BaseResponse<RedPackEntity>>


    /**
     * 获取人工客服信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/waiterRobot/selectLaborWaiter")
    fun robotToPeoeleInfo(@Body params: RequestParams?): Observable<BaseResponse<RobToPeopleWaiterEntity>>


    /**
     * 红包雨列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/selectTimeRedPackPage")
    fun getTeamRedpacList(@Body params: TeamSignInfoEntity.param): Observable<BaseResponse<RedPackEntity>>


    /**
     * 红包雨详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/selectTimeRedPack")
    fun getTeamNearRedpac(@Body params: TeamSignInfoEntity.param): Observable<BaseResponse<RedPackEntity>>


    /**
     * 生成抢红包记录
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/insertTimeRedPackRecord")
    fun getTeamRedpacRain(@Body params: TeamSignInfoEntity.param): Observable<BaseResponse<RedPackEntity>>


    /**
     * 酬谢列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/selectUserRedPackRecordById")
    fun getTeamRedpacRainRecord(@Body params: TeamSignInfoEntity.param): Observable<BaseResponse<MutableList<RedPackEntity>>>



    /**
     * 查询是否存在红包雨活动
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/change/selectAppTeamAcitve")
    fun selectAppTeamActive(@Body params: TeamSignInfoEntity.param?): Observable<BaseResponse<TeamSignInfoEntity>>


    /**
     * 取消红包雨
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/cancelTeamRedPack")
    fun cancleTeamRedpacRain(@Body params: TeamSignInfoEntity.CancleParm): Observable<BaseResponse<Any>>

    /**
     * 创建红包雨
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/redPack/insertTeamRedPack")
    fun addTeamRedpacRain(@Body params: TeamSignInfoEntity.AddTeamRedpac): Observable<BaseResponse<Any>>


    /**
     * 显示红包雨按钮
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/team/updateTeamActivityShow")
    fun updateTeamActivityShowIcon(@Body params: TeamSignInfoEntity.UpdateTeamShowIcon): Observable<BaseResponse<Any>>


    /**
     * 开启/更新免单福利
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/active/updateUserTeamAcitve")
    fun updateUserTeamActive(@Body params: UserTeamSignRequestParams?): Observable<BaseResponse<Any>>

    /**
     * 取消免单成功
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/active/updateTeamAcitveStatus")
    fun updateTeamActiveStatus(@Body params: UpdateTeamSignRequestParams?): Observable<BaseResponse<Any>>

    /**
     * 创建免单拼团并支付
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/insertGroupTaskAndPay")
    fun pinActAddNewAndPay(@Body params: PinActAddNewParm?): Observable<BaseResponse<Any>>


    /**
     * 草稿编辑后开始
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/updateGroupTaskDraftAndPay")
    fun pinActAddNewAndPayFromDraft(@Body params: PinActAddNewParm?): Observable<BaseResponse<Any>>

    /**
     * 获取助理信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/waiterRobot/selectWaiterByRobot")
    fun robotInfo(@Body params: RequestParams?): Observable<BaseResponse<CustomerEntity>>

    /**
     * 获取首次欢迎消息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/waiterRobot/selectWaiterRobotByOne")
    fun robotWelcome(@Body params: RequestParams?): Observable<BaseResponse<RobDataMsgEntity>>

    /**
     * 获取热门问题
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/waiterRobot/selectHotWaiterRobot")
    fun robotHotQues(@Body params: RequestParams?): Observable<BaseResponse<MutableList<RobDataMsgEntity>>>

    /**
     * 获取答复消息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/waiterRobot/selectAPPWaiterRobotList")
    fun robotRespond(@Body params: RobtAskParm?): Observable<BaseResponse<MutableList<RobDataMsgEntity>>>

    /**
     * 查询免单拼团
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/selectGroupTaskDetail")
    fun pinActDetail(@Body params: TeamCopListParm?): Observable<BaseResponse<PinActItemEntity>>

    /**
     * 查询转发组件的状态
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/selectGroupTaskDto")
    fun pinActUserDetail(@Body params: TeamCopListParm?): Observable<BaseResponse<PinActDetToUserEntity>>

    /**
     * 记录拼团商品分享
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/insertGroupTaskShareRecord")
    fun recordPinActGoodsShare(@Body params: TeamPinActGoodsShareBuyParm?): Observable<BaseResponse<Any>>


    /**
     * 免单拼团用户收益
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/selectGroupTaskStaticDto")
    fun pinActUserIncome(@Body params: TeamCopUseRecordParm?): Observable<BaseResponse<PinActUserIncomeEntity>>


    /**
     * 领返利记录
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/selectGroupTaskOrderDetailOwner")
    fun pinActUserOrderUserRecordList(@Body params: TeamCopUseRecordParm?): Observable<BaseResponse<TotalEntity<TeamPinOrderEntity>>>

    /**
     * 免单拼团使用记录
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/selectGroupTaskOrderDetail")
    fun pinActUserOrderRecordList(@Body params: TeamCopUseRecordParm?): Observable<BaseResponse<TotalEntity<TeamPinOrderEntity>>>

    /**
     * 免单拼团订单记录
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/selectGroupTaskOrderDetail")
    fun pinActOrderRecordList(@Body params: TeamCopListParm?): Observable<BaseResponse<TotalEntity<TeamPinOrderRecordEntity>>>

    /**
     * 首页免单拼团列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/selectUserGroupTaskStatusPage")
    fun pinActUserList(@Body params: TeamCopListParm?): Observable<BaseResponse<TotalEntity<PinActItemEntity>>>

    /**
     * 免单拼团管理列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/selectGroupTaskStatusPage")
    fun pinActManagerList(@Body params: TeamCopListParm?): Observable<BaseResponse<TotalEntity<PinActItemEntity>>>

    /**
     * 免单拼团草稿列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/selectDraftGroupTask")
    fun pinActDrafytList(@Body params: TeamCopListParm?): Observable<BaseResponse<TotalEntity<PinActItemEntity>>>

    /**
     * 免单拼团草稿删除
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/deleteGroupTask")
    fun pinActDeleteDraft(@Body params: TeamCopListParm?): Observable<BaseResponse<Any>>

    /**
     * 免单拼团取消
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/cancelGroupTask")
    fun pinActCancle(@Body params: TeamCopListParm?): Observable<BaseResponse<Any>>


    /**
     * 免单拼团发布(未付款)
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/updateGroupTaskNoBegin")
    fun updatePinActPreActing(@Body params: PinActAddNewParm?): Observable<BaseResponse<Any>>

    /**
     * 免单拼团草稿保存
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/updateGroupTaskDraft")
    fun updatePinActDraft(@Body params: PinActAddNewParm?): Observable<BaseResponse<Any>>

    /**
     * 已付款后开始活动
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/updateGroupTaskBegin")
    fun updatePinActActing(@Body params: PinActAddNewParm?): Observable<BaseResponse<Any>>

    /**
     * 免单拼团提示
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/appSelectActionTutorial")
    fun createPinActTips(@Body params: RequestParams?): Observable<BaseResponse<RuleTipEntity>>

    /**
     * 免单拼团添加新活动草稿
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/insertGroupTask")
    fun createPinActToDraft(@Body params: PinActAddNewParm?): Observable<BaseResponse<Any>>

    /**
     * 免单拼团规则
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/groupTask/appSelectActionRules")
    fun getPinActRules(@Body params: RequestParams?): Observable<BaseResponse<RuleTipEntity>>

    /**
     * 创建打卡活动
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/clockTask/insertPunchTheClockTask")
    fun createTeamPTClockAct(@Body params: TeamPTClockItemEntity?): Observable<BaseResponse<Any>>

    /**
     * 修改打卡活动
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/clockTask/updatePunchTheClockTask")
    fun teamPTClockActUpdate(@Body params: TeamPTClockItemEntity?): Observable<BaseResponse<Any>>

    /**
     * 打卡管理取消活动
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/clockTask/cancelPunchTheClockTask")
    fun teamPTClockActFinish(@Body params: TeamPTClockListParm?): Observable<BaseResponse<Any>>

    /**
     * 邀约券提示
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/appSelectActionTutorial")
    fun createComCopTaskTips(@Body params: RequestParams?): Observable<BaseResponse<RuleTipEntity>>

    /**
     * 创建免单卷草稿
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/insertCouponTask")
    fun createNewComsCopActToDraft(@Body params: TeamCopItemEntity?): Observable<BaseResponse<Any>>

    /**
     * 创建免单卷草稿取消
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/cancelCouponTask")
    fun cancleActItem(@Body params: TeamCopListParm?): Observable<BaseResponse<TotalEntity<TeamCopItemEntity>>>

    /**
     * 结束免单卷活动
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/updateCouponTaskOver")
    fun finishActItem(@Body params: TeamCopListParm?): Observable<BaseResponse<TotalEntity<TeamCopItemEntity>>>

    /**
     * 创建免单卷草稿保存
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/updateCouponTaskDraft")
    fun updateComCopDraftAct(@Body params: TeamCopItemEntity?): Observable<BaseResponse<Any>>

    /**
     * 创建免单卷草稿保存未发布
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/updateCouponTaskNoBegin")
    fun updateComCopPreAct(@Body params: TeamCopItemEntity?): Observable<BaseResponse<Any>>

    /**
     * 付款后开始执行活动
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/updateCouponTaskBegin")
    fun updateComCopActingAct(@Body params: TeamCopItemEntity?): Observable<BaseResponse<Any>>

    /**
     * 创建并支付
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/insertCouponTaskAndPay")
    fun createNewComsCopActWithPay(@Body params: TeamCopItemEntity?): Observable<BaseResponse<Any>>

    /**
     * 草稿编辑后开始
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/updateCouponTaskDraftAndPay")
    fun createComCopActFromDraft(@Body params: TeamCopItemEntity?): Observable<BaseResponse<Any>>

    /**
     * 删除草稿
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/deleteCouponTask")
    fun deleteTeamCopDraftList(@Body params: TeamCopListParm?): Observable<BaseResponse<Void>>

    /**
     * 获取草稿列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectDraftCouponTask")
    fun getTeamCopDraftList(@Body params: TeamCopListParm?): Observable<BaseResponse<TotalEntity<TeamCopItemEntity>>>

    /**
     * 获取使用记录列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectAPPCouponUserPage")
    fun teamComCopUsedRecordList(@Body params: TeamCopUseRecordParm?): Observable<BaseResponse<TotalEntity<TeamComCopRecordEntity>>>

    /**
     * 获取邀约券活动详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectCouponTaskDetail")
    fun selectedTeamCopActDet(@Body params: TeamCopListParm?): Observable<BaseResponse<TeamCopItemEntity>>

    /**
     * 获取邀约券列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectCouponTaskStatusPage")
    fun getTeamCopList(@Body params: TeamCopListParm?): Observable<BaseResponse<TotalEntity<TeamCopItemEntity>>>

    /**
     * 获取用户的邀约券列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/selectUserCouponTaskStatusPage")
    fun getTeamUserCopList(@Body params: TeamCopListParm?): Observable<BaseResponse<TotalEntity<TeamCopItemEntity>>>

    /**
     * 领取邀约券
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/couponTask/insertCouponTaskUser")
    fun receiveTeamComCop(@Body params: TeamCopListParm?): Observable<BaseResponse<Any>>

    /**
     * 获取打卡列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/clockTask/selectPunchTheClockTaskPage")
    fun teamPTClockActList(@Body params: TeamPTClockListParm?): Observable<BaseResponse<TotalEntity<TeamPTClockItemEntity>>>

    /**
     * 获取打卡提示
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/clockTask/selectActionTutorial")
    fun teamPTClockActRule(@Body params: RequestParams?): Observable<BaseResponse<RuleTipEntity>>

    /**
     * 获取打卡管理
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/clockTask/selectPunchTheClockTaskDetail")
    fun teamPTClockActDetManager(@Body params: TeamPTClockListParm?): Observable<BaseResponse<TeamPTClockItemEntity>>

    /**
     * 获取打卡活动
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/clockTask/selectStartPunchTheClockTask")
    fun teamPTClockActDoing(@Body params: TeamPTClockListParm?): Observable<BaseResponse<TeamPTClockItemEntity>>

    /**
     * 获取用户打卡详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/clockTask/selectClockTaskDetail")
    fun teamPTClockActDetUser(@Body params: TeamPTClockListParm?): Observable<BaseResponse<TeamPTClockItemEntity>>

    /**
     * 获取用户申请打卡
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/clockTask/insertPunchTheClockTaskApply")
    fun teamPTClockActUserApply(@Body params: TeamPTClockListParm?): Observable<BaseResponse<Any>>

    /**
     * 我的打卡记录
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/clockTask/selectPunchTheClockTaskApply")
    fun teamPTClockActJoinRecord(@Body params: TeamPTClockItemEntity?): Observable<BaseResponse<TotalEntity<TeamPTClockJoinRecordEntity>>>

    /**
     * 活动动态记录
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/clockTask/selectClockTaskClockDynamicPage")
    fun teamPTClockActUserDynamic(@Body params: TeamPTClockListParm?): Observable<BaseResponse<TotalEntity<TeamPTClockDetDataEntity.DynamicEntity>>>

    /**
     * 我的打卡步骤列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/clockTask/selectClockTaskApplyClockAll")
    fun teamPTClockActUserMyStep(@Body params: TeamPTClockListParm?): Observable<BaseResponse<MutableList<TeamPTClockDetDataEntity.StepEntity>>>

    /**
     * 打卡
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/clockTask/insertClockDynamic")
    fun teamPTClockActUserSignClock(@Body params: TeamPTClockListParm?): Observable<BaseResponse<Any>>




}
