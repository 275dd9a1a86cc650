/*
 * Builds H5 page URLs from the sysInfo.h5 base of the BaseInfo singleton, a page path and query
 * values such as the current userId or invitation code. Each result is passed through
 * h5UrlPathAddComParm to append the app version and appCode. The getters read BaseInfo on every
 * access, so the URLs follow the current login. resetUrlUserId instead rewrites the userId inside
 * a URL it is given.
 */
package com.frame.core.utils

import android.net.Uri
import android.text.TextUtils

import com.frame.core.entity.BaseInfo
import com.frame.core.entity.SysEntity
import com.frame.core.entity.UserInfo

object ConstUrlHelper {

    /**
     * Log tag for the before and after URLs written by h5UrlPathAddComParm.
     */
    val tag = ConstUrlHelper::class.java.name

    private fun h5UrlPathAddComParm(originalPath: String): String {
        LogUtils.d(tag, "originalPath = $originalPath")
        // Empty input is returned as it is, without the common parameters.
        if (TextUtils.isEmpty(originalPath)) {
            return originalPath
        }
        var resultUrl = ""
        // When a query is already present, the parameters join it with &; otherwise ?& starts one,
        // so base + mAgent/index.html becomes base + mAgent/index.html?&v=<app
        // version>&appCode=THSQ.
        if (originalPath.contains("?")) {

            resultUrl = originalPath + "&v=" + DeviceUtils.getAppVersion() + "&appCode=THSQ"
        } else {
            resultUrl =
                originalPath + "?&v=" + DeviceUtils.getAppVersion() + "&appCode=THSQ"
        }
        LogUtils.d(tag, "resultUrl = $resultUrl")
        return resultUrl
    }

    /*
     * 码赚→我要推广→好友邀请h5路径
     */
    val code46Url: String
        get() = h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "mAgent/index.html")

    /*
     * 活动下面不同id的
     */
    fun getDiyActUrl(id: String?): String {
        // Values are joined as given, so a null id or userId is written as the text null.
        return h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "activityDiy/index.html?id=" + id + "&userId=" + BaseInfo.getInstance().userInfo.userId)
    }

    /*
     * 百亿补贴好友助力分享详情页
     */
    fun getTenBillionDetailShareH5(
        goodsId: String?, activityId: String?, id: String?, redMoney: String?,
        platform: String?
    ): String {
        // All five arguments go in this order before userId, and none of them is checked.
        return h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "btDetails/index.html?goodsId=" + goodsId + "&activityId=" + activityId
                + "&id=" + id + "&redMoney=" + redMoney + "&platform=" + platform
                + "&userId=" + BaseInfo.getInstance().userInfo?.userId)
    }

    /*
     * 百亿补贴 好友分享
     */
    fun getTenBillionShareH5(id: String?): String {
        return h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "btRegister/index.html?invitation="
                + BaseInfo.getInstance().userInfo.let { if (TextUtils.isEmpty(it.userInvitation)) it.invitation else it.userInvitation } + "&id=" + id
        )
    }


    /*
     * 邀请 好友分享
     */
    val registerH5: String
        get() = h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "register/index.html?invitation=" + BaseInfo.getInstance().userInfo.let { if (TextUtils.isEmpty(it.userInvitation)) it.invitation else it.userInvitation })

    /*
     * 分组资讯 好友分享
     */
    val groupDetShareUrl: String
        get() = h5UrlPathAddComParm(
            BaseInfo.getInstance().sysInfo.h5 + "groupShop/index.html?invitation=" +
                    BaseInfo.getInstance().userInfo.let { if (TextUtils.isEmpty(it.userInvitation)) it.invitation else it.userInvitation }
        )

    /*
    * 拼团分享h5
    */
    fun getGroupShareH5(fromUser: String?, activityid: String?): String {
        return h5UrlPathAddComParm(
            BaseInfo.getInstance().sysInfo?.h5
                    + "/group/index.html?userId=" + fromUser + "&id=" + activityid
        )
    }

    /*
    * 搜索商品帮助页
    */
    val searGoodsHelp: String
        get() = h5UrlPathAddComParm(BaseInfo.getInstance()?.sysInfo?.h5 + "searchHelp/index.html")

    /**
     * App首页H5，按应用编码选择页面
     */
    val appH5Index: String
        get() {
            // With the code fixed at THSQ, this resolves to thsq.html under h5, matching the
            // appCode added by h5UrlPathAddComParm.
            var url = when ("THSQ") {
                "THSQ" ->
                    BaseInfo.getInstance().sysInfo.h5 + "thsq.html"
                else ->
                    BaseInfo.getInstance().sysInfo.h5 + "index.html"
            }
            return h5UrlPathAddComParm(url)
        }

    /**
     * 饿了么砸金蛋PT-分享后进入到app饿了么外卖砸金蛋H5页面
     */
    fun getEleH5(shortClickUrl: String): String {
        // shortClickUrl goes into the passowrd query key as given.
        return h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "melm/index.html?passowrd=" + shortClickUrl)
    }

    /**
     * 饿了么砸金蛋PT-分享后进入到app饿了么外卖砸金蛋H5页面
     */
    val elePTH5: String
        get() = h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "elmActivity/index.html?userId=" + BaseInfo.getInstance().userInfo?.userId)


    /**
     * 定时器H5
     */
    val alarmClickH5: String
        get() = h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "loacllifeapp/index.html")

    /*
     * 我要登单 好友分享
     */
    fun getGoodsShareH5(goodsId: String): String {
        return h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "details/index.html?userId=" + BaseInfo.getInstance().userInfo?.userId + "&goodsId=" + goodsId)
    }

    /*
     * 我要登单 好友助力分享
     */
    fun getTeamPinShareH5(id: String): String {
        return h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo?.h5
                + "group/index.html?userId=" + BaseInfo.getInstance().userInfo.userId + "&id=" + id)
    }

    /*
     * 搜TMC 好友助力分享
     */
    fun getTeamPinShareForDMH5(goodsId: String?): String {
        // goodsId is sent under the id key.
        return h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "mtShopDetails/index.html?userId=" + BaseInfo.getInstance().userInfo?.userId + "&id=" + goodsId)
    }

    /*
     *主会场鹿豆兑换分享url
     */
    val mtH5: String
        get() = h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "mmt/mt.html")

    /*
     *美团商圈地址
     */
    val mtyxH5: String
        get() = h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "mmt/mtyx.html")
    /*
     *红包雨H5
     */
    val redEnvRainH5: String
        get() = h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "/rain/index.html")
    /*
     *DD联盟列表H5
     */
    val dDH5: String
        get() = h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "mdd/index.html?userId=" + BaseInfo.getInstance().userInfo?.userId)
    /**
     * 主会场鹿豆兑换，过滤userId
     *
     * @param url
     *
     * @return
     */
    fun resetUrlUserId(url: String?): String? {
        // Null or empty input is returned unchanged before Uri.parse is reached.
        if (TextUtils.isEmpty(url)) {
            return url
        }
        var uri = Uri.parse(url)
        if (uri.queryParameterNames.contains("userId")) {
            // This runs only when the parsed query already has a userId key. The pattern matches
            // userId= up to the next &, so in a.html?userId=7&x=1 the part userId=7 is what is
            // handed to LocalStringUtils.stringReplace to become userId=<current id>.
            var rep = "userId=" + BaseInfo.getInstance().userInfo?.userId
            return LocalStringUtils.stringReplace(url, "(userId=[^&]*)", rep)
        }
        // With no userId key, the URL is returned unchanged and without the common parameters.
        return url
    }

    /*
    顶级入口分享url
     */
    fun getThemActShareUrl(actId: String) : String {
        // Both share builders embed actId and the current userId; the shop variant differs only in
        // its plateGoods page.
        return h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "themeActivity/index.html?id=" + actId + "&userId=" + BaseInfo.getInstance().userInfo?.userId)
    }

    /*
    店铺入口分享url
    */
    fun getShopComActShareUrl(actId: String) : String {
        return h5UrlPathAddComParm(BaseInfo.getInstance().sysInfo.h5 + "plateGoods/index.html?id=" + actId + "&userId=" + BaseInfo.getInstance().userInfo?.userId)
    }
}
