package lib.net.server.api

import com.bribevex.tomato.login.bean.AgreementEntity
import com.frame.common.entity.AppTabConfigEntity
import com.frame.core.entity.AppSettingEntity
import com.frame.core.entity.RequestParams
import com.frame.core.entity.RoteEntity
import com.frame.core.entity.SharePageEntity
import com.frame.core.entity.SysEntity
import com.frame.core.entity.UnReadSysEntity
import com.frame.core.entity.UpdateEntity
import com.frame.core.entity.UserLvEntity
import com.frame.core.http.bean.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The app module's backend calls (AppBaseApplication.service): the start and the main screen.
 */
interface ServerApi {

    /**
     * 系统参数
     */
    @POST("/user/app/open/parameter/selectParams")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectParams(@Body params: SysEntity.param?): Observable<BaseResponse<SysEntity>>

    /**
     * 用户等级列表
     */
    @POST("/user/app/open/userLvl/selectUserLvlList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectUserLvlList(@Body params: UserLvEntity.param?): Observable<BaseResponse<List<UserLvEntity>>>

    /**
     * 费率配置
     */
    @POST("/user/app/open/rote/selectRoteConfigList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectRoteConfigList(@Body params: RoteEntity.param?): Observable<BaseResponse<List<RoteEntity>>>

    /**
     * 启动页广告和引导页
     */
    @POST("/user/app/open/setting/selectAppSetting")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectAppSetting(@Body params: AppSettingEntity.param?): Observable<BaseResponse<AppSettingEntity>>

    /**
     * 首页底部tab配置
     */
    @POST("/user/app/open/tab/selectAppTabConfigList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectAppTabConfigList(@Body params: RequestParams?): Observable<BaseResponse<List<AppTabConfigEntity>>>

    /**
     * 未读公告
     */
    @POST("/user/app/home/notice/selectUnReadNotice")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectUnReadNotice(@Body params: RequestParams?): Observable<BaseResponse<UnReadSysEntity>>

    /**
     * 用户在线状态
     */
    @POST("/user/app/home/user/insertUserLive")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun insertUserLive(@Body params: RequestParams?): Observable<BaseResponse<Any>>

    /**
     * 最新版本
     */
    @POST("/user/app/open/version/selectNewest")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectNewest(@Body params: UpdateEntity.param?): Observable<BaseResponse<UpdateEntity>>

    /**
     * 用户协议
     */
    @POST("/user/app/open/agreement/selectUserPro")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectUserPro(@Body params: AgreementEntity.param?): Observable<BaseResponse<AgreementEntity>>

    /**
     * 隐私政策
     */
    @POST("/user/app/open/agreement/selectPrivacyPro")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectPrivacyPro(@Body params: AgreementEntity.param?): Observable<BaseResponse<AgreementEntity>>

    /**
     * 交易规则
     */
    @POST("/user/app/open/agreement/selectFormAndTransaction")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectFormAndTransaction(@Body params: AgreementEntity.param?): Observable<BaseResponse<AgreementEntity>>

    /**
     * 可分享到聊天的页面（分类及其下的页面）
     */
    @POST("/user/app/home/sharer/selectSharerList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectSharerList(@Body params: RequestParams?): Observable<BaseResponse<List<SharePageEntity>>>
}
