/*
 * Declares the app's Retrofit endpoints, each a JSON POST whose body is a nullable parameter
 * object and whose reply arrives as an RxJava Observable of BaseResponse around the typed payload.
 * Nothing is sent until a Retrofit instance builds this interface and the Observable is
 * subscribed, and each subscription sends the request again. Every method carries the same UTF-8
 * JSON content-type header. Several methods share one path and differ only in their Kotlin name,
 * so the server sees the same request whichever of them a screen calls.
 */
package lib.net.server.api

import com.app.mine.entity.LoginResponseParams
import com.bribevex.tomato.login.bean.AgreementEntity
import com.bribevex.tomato.login.bean.RegistrationEntity
import com.frame.common.entity.LoginRequestParams
import com.frame.common.entity.UserDYParm
import com.frame.common.entity.AppTabConfigEntity
import com.frame.core.entity.AppSettingEntity
import com.frame.core.entity.RequestParams
import com.frame.core.entity.RoteEntity
import com.frame.core.entity.SharePageEntity
import com.frame.core.entity.SysEntity
import com.frame.core.entity.UnReadSysEntity
import com.frame.core.entity.UpdateEntity
import com.frame.core.entity.UserInfo
import com.frame.core.entity.UserLvEntity
import com.frame.core.http.bean.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The app module's backend calls (AppBaseApplication.service): the start, the main screen and the
 * account screens (log-in, registration, third-party log-in, password reset).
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

    /** 手机号+验证码 / 手机号+密码 登录 */
    @POST("/user/app/open/login/loginApi")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun loginApi(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 单个系统参数（paraName），如 INVITATION_CODE */
    @POST("/user/app/open/parameter/selectParamByName")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun querySysParam(@Body params: SysEntity.param?): Observable<BaseResponse<Int>>

    /**
     * Same path, body type and reply type as querySysParam, so the two send identical requests.
     * The reply's data is typed Int, so this call suits only parameters whose value is a whole
     * number.
     */
    @POST("/user/app/open/parameter/selectParamByName")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getSysParam(@Body params: SysEntity.param?): Observable<BaseResponse<Int>>

    /** 用户信息 */
    @POST("/user/app/home/user/appSelectUser")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appSelectUser(@Body params: UserInfo.Parm?): Observable<BaseResponse<UserInfo>>

    /** 修改用户资料（角色、生日、性别） */
    @POST("/user/app/home/user/appSelectUserUpdate")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun appSelectUserUpdate(@Body params: UserInfo.Parm?): Observable<BaseResponse<Any>>

    /** 图形验证码 */
    @POST("/user/app/open/sms/captchaImage")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun captchaImage(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 发送短信验证码 */
    @POST("/user/app/open/sms/sendSms")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun sendSms(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 忘记密码：校验短信验证码，返回重置凭证 */
    @POST("/user/app/open/login/verityMobile")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun verityMobile(@Body params: LoginRequestParams?): Observable<BaseResponse<String>>

    /** 忘记密码：设置新密码 */
    @POST("/user/app/open/login/forgetPassword")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun forgetPassword(@Body params: LoginRequestParams?): Observable<BaseResponse<Any>>

    /** 三方登录后绑定手机号 */
    @POST("/user/app/open/login/bindMobile")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun bindMobile(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 三方账号绑定到手机号已有的账号 */
    @POST("/user/app/open/login/bindOriginal")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun doBindOriginal(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /**
     * Posts to the same path as doBindOriginal with identical body and reply types; either name
     * sends the same request.
     */
    @POST("/user/app/open/login/bindOriginal")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun bindOriginal(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 注册：手机号（code 为登录返回的注册凭证）或三方账号（random 为三方授权码） */
    @POST("/user/app/open/register/registerOneClick")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun registerOneClick(@Body params: RegistrationEntity.param?): Observable<BaseResponse<RegistrationEntity>>

    /**
     * Another name for registerOneClick's path, body and reply. Which kind of registration happens
     * depends only on the fields the body carries, not on which of these methods is called.
     */
    @POST("/user/app/open/register/registerOneClick")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun register(@Body params: RegistrationEntity.param?): Observable<BaseResponse<RegistrationEntity>>

    /**
     * Identical request to registerOneClick; the method name does not change what is sent.
     */
    @POST("/user/app/open/register/registerOneClick")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun mobileRegister(@Body params: RegistrationEntity.param?): Observable<BaseResponse<RegistrationEntity>>

    /**
     * Identical request to registerOneClick; the body fields alone decide the kind of
     * registration.
     */
    @POST("/user/app/open/register/registerOneClick")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun registerThirdParty(@Body params: RegistrationEntity.param?): Observable<BaseResponse<RegistrationEntity>>

    /**
     * Identical request to registerOneClick, with the same RegistrationEntity reply as the other
     * registration names.
     */
    @POST("/user/app/open/register/registerOneClick")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun weixinRegister(@Body params: RegistrationEntity.param?): Observable<BaseResponse<RegistrationEntity>>

    /** 邀请人 */
    @POST("/user/app/open/register/selectUserByInvitation")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun selectUserByInvitation(@Body params: RegistrationEntity.param?): Observable<BaseResponse<RegistrationEntity>>

    /** 设备标识上报 */
    @POST("/user/app/open/iosDyPathResponse")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun userDY(@Body params: UserDYParm?): Observable<BaseResponse<Any>>

    /** 三方登录：微信（code）、QQ（accessToken）、本机号码一键登录（accessToken） */
    @POST("/user/app/open/login/weixinLogin")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun weixinLogin(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /**
     * Shares weixinLogin's body and reply types; only the path differs, so the server tells the
     * log-in kinds apart by path alone.
     */
    @POST("/user/app/open/login/qqLogin")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun qqLogin(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /**
     * Same body and reply as weixinLogin, on its own path; a LoginResponseParams reply lets the
     * caller handle it like the other log-ins.
     */
    @POST("/user/app/open/login/taobaoLogin")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun taobaoLogin(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /**
     * Same LoginRequestParams body and LoginResponseParams reply as the other log-ins;
     * aliyunMobileLoginConfig below returns the secret that goes with this one-click flow.
     */
    @POST("/user/app/open/login/aliyunMobileLogin")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun aliyunMobileLogin(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 一键登录配置（secret） */
    @POST("/user/app/open/login/aliyunMobileLoginConfig")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun aliyunMobileLoginConfig(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>

    /** 三方登录后用本机号码一键绑定 */
    @POST("/user/app/open/login/aliyunMobileBinding")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun aliyunMobileBinding(@Body params: LoginRequestParams?): Observable<BaseResponse<LoginResponseParams>>
}
