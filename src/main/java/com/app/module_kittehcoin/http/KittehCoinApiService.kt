/*
 * Declares the Retrofit endpoints this module calls, each a POST whose single argument is
 * serialized as the JSON body under a fixed UTF-8 JSON Content-Type header. Every call returns an
 * RxJava Observable of BaseResponse. Only the token and user lookups carry a typed payload. The
 * rest return BaseResponse<Any>, so the presenters serialize data back to JSON with Gson and parse
 * it into a concrete entity. Presenters reach this interface through
 * KittehCoinApp.getInstance().service and run the Observables through startTask.
 */
package com.app.module_kittehcoin.http

import com.app.module_kittehcoin.entity.KitteCoinMyListParams
import com.app.module_kittehcoin.entity.KitteCoinRewardListParams
import com.app.module_kittehcoin.entity.KitteCoinShareInsertParams
import com.app.module_kittehcoin.entity.KitteCoinShareListParams
import com.app.module_kittehcoin.entity.KittehWlParams
import com.frame.common.entity.LoginRequestParams
import com.frame.core.entity.KitteCoinDetailParams
import com.frame.core.entity.KitteCoinListInsertParams
import com.frame.core.entity.KitteCoinListParams
import com.frame.core.entity.KitteCoinMyDetailParams
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit generates the implementation from these annotations. Each path starts with a slash, so
 * Retrofit resolves it against the host root of the base URL and drops any path segment the base
 * URL has. Paths under /user/app/open/ or /user/open/ differ from the /user/app/home/ ones only in
 * the strings shown here.
 */
interface KittehCoinApiService {
    /**
     * 获取七牛云token
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/open/qiniu/getQiNiuToken")
    fun getQiNiuToken(@Body data: LoginRequestParams?): Observable<BaseResponse<String?>>

    /**
     * 获取tc列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goldMarket/selectAppGoldSharingPage")
    fun getKittenCoinList(@Body params: KitteCoinListParams?): Observable<BaseResponse<Any>>

    /**
     * 获取tc详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goldMarket/selectGoldSharingById")
    fun getKittenCoinListDetail(@Body params: KitteCoinDetailParams?): Observable<BaseResponse<Any>>

    /**
     *  我发行的币
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goldMarket/selectAppGoldIssueUserPage")
    fun getKittenCoinListMy(@Body params: KitteCoinMyListParams?): Observable<BaseResponse<Any>>

    /**
     * Sends KitteCoinMyDetailParams and returns untyped data. The caller has to turn that data
     * into an entity the same way the other Any-typed calls do.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goldMarket/selectGoldSharingDetailByIdAndIssue")
    fun getKittenCoinListMyDetail(@Body params: KitteCoinMyDetailParams?): Observable<BaseResponse<Any>>

    /**
     * Despite the get prefix, this posts KitteCoinListInsertParams to the insert endpoint. The
     * untyped response data is there for the caller to check, usually only through isOk and the
     * message.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goldMarket/insertGoldIssueUser")
    fun getKittenCoinInsert(@Body params: KitteCoinListInsertParams?): Observable<BaseResponse<Any>>

    /**
     * Unlike most calls here, the payload is typed as UserInfo, so Retrofit's converter builds it
     * directly. No Gson round trip is needed.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/user/appSelectUser")
    fun appSelectUser(@Body data: UserInfo.Parm?): Observable<BaseResponse<UserInfo>>

    /**
     * 获取中签记录
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goldMarket/selectGoldIssueResultPage")
    fun getKittenCoinRewardHis(@Body data: KitteCoinRewardListParams?): Observable<BaseResponse<Any>>

    /**
     * 选择分享文件
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goldMarket/selectGoldIssueUserSharePage")
    fun getKittenCoinShareList(@Body data: KitteCoinShareListParams?): Observable<BaseResponse<Any>>

    /**
     * 获取配置
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/goldMarket/selectGoldShaingConfig")
    fun getKittenCoinConfig(@Body data: RequestParams?): Observable<BaseResponse<Any>>

    /**
     * 选择分享文件--mine
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goldMarket/selectUserGoldIssueUserSharePage")
    fun getKittenCoinShareListMy(@Body data: KitteCoinShareListParams?): Observable<BaseResponse<Any>>

    /**
     * 选择分享文件--insert
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goldMarket/insertGoldIssueUserShare")
    fun getKittenCoinShareInsert(@Body data: KitteCoinShareInsertParams?): Observable<BaseResponse<Any>>


    /**
     * 最近填写的个人数据
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goldMarket/selectGoldIssueUserSendData")
    fun getKittenCoinWLRecent(@Body data: RequestParams?): Observable<BaseResponse<Any>>

    /**
     * 最近填写的个人数据--update
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goldMarket/updateGoldIssueUserSendData")
    fun getKittenCoinWLUpdate(@Body data: KittehWlParams?): Observable<BaseResponse<Any>>

    /**
     * 根据ID个人数据
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/goldMarket/selectGoldIssueUserSendDataById")
    fun getKittenCoinWlInfo(@Body data: KitteCoinDetailParams?): Observable<BaseResponse<Any>>
}
