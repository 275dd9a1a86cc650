/*
 * Decides whether a home-screen shop configuration entry (ToActivityEntity) may open, and builds
 * the fragment that shows it. It switches first on the entry's parent string and, for some
 * parents, on its android or child field. checkItemFragmentEnable reports a UserPlatformAuthEnum
 * through a Consumer, and createFragmentByShopConfig returns the page. Both switch on the same
 * list of parent strings, so a new parent value has to be added to both or it gets
 * VersionUnSupported on one side and a blank page on the other. The object keeps no state of its
 * own and reads login status from the LoginInfo singleton on each call.
 */
package com.bribevex.tomato.utils

import android.app.Activity
import android.text.TextUtils
import app.fee.PriceUtils
import app.goods.ad.GoodsAdHelper
import com.app.chat.ui.fragment.GroupProfileDetFragment
import com.app.chat.ui.fragment.RobotWaiterFragment
import com.app.mall.ui.fragment.BaaChanWebViewFragment
import com.app.mall.ui.fragment.CashCouponCenterFragment
import com.app.mall.ui.fragment.DouCouponListFragment
import com.app.mall.ui.fragment.FQBShopGoodsListAllFragment
import com.app.mall.ui.fragment.FreeChargeIndexFragment
import com.app.mall.ui.fragment.JuTeuikeWebViewFragment
import com.app.mall.ui.fragment.LocalLifeFragment
import com.app.mall.ui.fragment.MallSecondPageFragment
import com.app.mall.ui.fragment.PPJXShopGoodsListFragment
import com.app.mall.ui.fragment.ShopCommodityFragment
import com.app.mall.ui.fragment.TenBillionFragment
import com.app.mall.ui.fragment.ThemeFragment
import com.app.mall.ui.fragment.XSQGShopGoodsListFragment
import com.app.mine.ui.fragment.InviteUserFragment
import com.app.mine.ui.fragment.RedEnvlopListFragment
import com.app.mine.ui.fragment.ShareFriendFragmnt
import com.app.mine.ui.fragment.TaskCenterFragment
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.BlankWithUpdateFragment
import com.frame.common.ui.PTH5ActFragment
import com.frame.common.ui.WebViewActivity
import com.frame.common.ui.WebViewSubFragment
import com.frame.common.utils.ToActivityUtils
import com.frame.core.base.BaseFragment
import com.frame.core.common.UserPlatformAuthEnum
import com.frame.core.entity.ToActivityEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object MainShopConfigHelper {


    /**
     * Reports the verdict through result instead of returning it. Most branches call accept
     * synchronously, once. ActivityDiy answers later from GoodsAdHelper callbacks. OfficialShort
     * with a child accepts right away and then goes on to launch pages itself.
     */
    fun checkItemFragmentEnable(activity: Activity, entity: ToActivityEntity, result: Consumer<UserPlatformAuthEnum>) {
        when (entity.parent) {
            "PTActivity" -> {
                toPrimordialActivityItemCheck(activity, entity, result)
            }
            "OfficialShort" -> {
                toOfficialShortCheckEnable(activity, entity, result)
            }
            "DIY" -> {//DIY
                result.accept(UserPlatformAuthEnum.AllAuthed)
            }
            "JTK" -> {//聚推客
                // Only login is checked here; HWPT, TBBT and GroupIn repeat the same rule.
                result.accept(if (LoginInfo.getInstance().isLogin) UserPlatformAuthEnum.AllAuthed else UserPlatformAuthEnum.UnLogin)
            }
            "HWPT" -> {//H5
                result.accept(if (LoginInfo.getInstance().isLogin) UserPlatformAuthEnum.AllAuthed else UserPlatformAuthEnum.UnLogin)
            }
            "PTH5" -> {
                toPrimordialActivityItemCheck(activity, entity, result)
            }
            "TBBT" -> {
                result.accept(if (LoginInfo.getInstance().isLogin) UserPlatformAuthEnum.AllAuthed else UserPlatformAuthEnum.UnLogin)
            }
            "User" -> {//用户中心
                toPrimordialActivityItemCheck(activity, entity, result)
            }
            "Theme" -> {//主题
                result.accept(UserPlatformAuthEnum.AllAuthed)
            }
            "Commodity" -> {//商品
                result.accept(UserPlatformAuthEnum.AllAuthed)
            }
            "ActivityDiy" -> {//DIY活动
                if (LoginInfo.getInstance().isLogin) {
                    // The fourth argument is true only when pltType parses to TAOBAO or EL. The
                    // success callback maps true to AllAuthed and false to TaoUnAuth, and the
                    // error callback always reports TaoUnAuth.
                    GoodsAdHelper.getInstance().checkInviteAndRun(activity, true, true, PriceUtils.parsePlatform(entity.pltType) == PriceUtils.Platform.TAOBAO || PriceUtils.parsePlatform(entity.pltType) == PriceUtils.Platform.EL, false,
                        Consumer { authed -> result.accept(if (authed) UserPlatformAuthEnum.AllAuthed else UserPlatformAuthEnum.TaoUnAuth) },
                        Consumer { result.accept(UserPlatformAuthEnum.TaoUnAuth) })
                } else {
                    result.accept(UserPlatformAuthEnum.UnLogin)
                }
            }
            "Marketing" -> {
                toMarketingActivityCheckEnable(activity, entity, result)
            }
            "Primordial" -> {
                toPrimordialActivityItemCheck(activity, entity, result)
            }
            "GroupIn" -> {//聊天室
                result.accept(if (LoginInfo.getInstance().isLogin) UserPlatformAuthEnum.AllAuthed else UserPlatformAuthEnum.UnLogin)
            }
            "Custom" -> {//自定义活动
                result.accept(UserPlatformAuthEnum.AllAuthed)
            }
            else -> {
                // Any parent not listed above, including a null parent, falls here.
                result.accept(UserPlatformAuthEnum.VersionUnSupported)
            }
        }

    }


    fun createFragmentByShopConfig(entity: ToActivityEntity): BaseFragment<*> {
        // This reads no login state; access is decided only by checkItemFragmentEnable. Any
        // unlisted or null parent gets BlankWithUpdateFragment.
        return when (entity.parent) {
            "PTActivity" -> {
                toPrimordialActivity(entity)
            }
            "OfficialShort" -> {
                toOfficialShortActivity(entity)
            }
            "DIY" -> {//DIY
                toDiyActivity(entity)
            }
            "JTK" -> {//聚推客
                toJtkActivity(entity)
            }
            "HWPT" -> {//H5
                toHWPTActivity(entity)
            }
            "PTH5" -> {
                toPrimordialActivity(entity)
            }
            "TBBT" -> {
                toTbbtActivity(entity)
            }
            "User" -> {//用户中心
                toPrimordialActivity(entity)
            }
            "Theme" -> {//主题
                toThemeActivity(entity)
            }
            "Commodity" -> {//商品
                toCommodityActivity(entity)
            }
            "ActivityDiy" -> {//DIY活动
                toActivityDiy(entity)
            }
            "Marketing" -> {
                toMarketingActivity(entity)
            }
            "Primordial" -> {
                toPrimordialActivity(entity)
            }
            "GroupIn" -> {//聊天室
                toGroupIn(entity)
            }
            "Custom" -> {//自定义活动
                toCustomerAct(entity)
            }
            else -> BlankWithUpdateFragment.creat()
        }
    }

    private fun toMarketingActivity(entity: ToActivityEntity): BaseFragment<*> {
        // Only H5-type marketing entries get a real page, using entity.android as the address; a
        // null address or name is passed as an empty string.
        if ("H5" == entity.type) {
            val url = entity.android ?: ""
            return BaaChanWebViewFragment.newInstanceForMainIndex(url, entity.name ?: "")
        }
        return BlankWithUpdateFragment.creat()
    }


    private fun toMarketingActivityCheckEnable(activity: Activity, entity: ToActivityEntity, result: Consumer<UserPlatformAuthEnum>) {
        // Login matters only when the entry is H5 and its token flag is set. For example, type
        // "H5" with token true while logged out gives UnLogin; with token false it gives
        // AllAuthed.
        if ("H5" == entity.type) {
            if (entity.token) {
                if (LoginInfo.getInstance().isLogin) {
                    result.accept(UserPlatformAuthEnum.AllAuthed)
                } else {
                    result.accept(UserPlatformAuthEnum.UnLogin)
                }
            } else {
                result.accept(UserPlatformAuthEnum.AllAuthed)
            }
        } else {
            result.accept(UserPlatformAuthEnum.AllAuthed)
        }
    }


    private fun toHWPTActivity(entity: ToActivityEntity): BaseFragment<*> {
        // Name and android are passed through as they are, possibly null, unlike the neighbouring
        // builders that substitute "".
        return WebViewSubFragment.createHWPTForMainIndex(entity.name, entity.android)
    }


    /**
     * 商品详情
     */
    private fun toCommodityActivity(entity: ToActivityEntity): BaseFragment<*> {
        return ShopCommodityFragment.newInstanceForMainIndex(entity.android ?: "", entity.name ?: "")
    }

    private fun toCustomerAct(entity: ToActivityEntity): BaseFragment<*> {
        // entity.android fills the same argument slot that takes ConstUrlHelper.code46Url in the
        // "46" case, so here it serves as the page address.
        return WebViewSubFragment.createForMainIndex(entity.name, entity.android, entity.pltType)
    }


    /**
     * 主题列表
     */
    private fun toThemeActivity(entity: ToActivityEntity): BaseFragment<*> {
        return ThemeFragment.newInstanceForMainIndex(entity.android ?: "", entity.name ?: "")
    }

    private fun toTbbtActivity(entity: ToActivityEntity): BaseFragment<*> {
        // This branch is keyed by entity.id, not by entity.android.
        return TenBillionFragment.newInstance(entity.id)
    }

    /**
     * Chooses a built-in fragment by the code string in entity.android. It accepts the same
     * sixteen codes as toPrimordialActivityItemCheck, so a code added here needs an entry there
     * too. PTActivity, PTH5, User and Primordial parents all come through this method.
     */
    private fun toPrimordialActivity(entity: ToActivityEntity): BaseFragment<*> {
        var fragment: BaseFragment<*>? = null
        when (entity.android) {
            "9" -> {//惠品铺
                fragment = PPJXShopGoodsListFragment.newInstanceFromMainIndex()
            }
            "17" -> {//省钱神器
                fragment = DouCouponListFragment.newInstanceFromMainIndex()
            }
            "15" -> {//品牌限时抢购
                fragment = XSQGShopGoodsListFragment.newInstanceFromMainIndex()
            }
            "14" -> {//分期宝
                fragment = FQBShopGoodsListAllFragment.newInstanceFromMainIndex()
            }
            "26" -> {//邀请好友
                fragment = ShareFriendFragmnt.newInstanceForMainIndex()
            }
            "38" -> {//邀请好友列表
                fragment = InviteUserFragment.newInstanceForMainIndex()
            }
            "37" -> {//红包列表
                fragment = RedEnvlopListFragment.newInstanceForMainIndex()
            }
            "36" -> {//任务中心
                fragment = TaskCenterFragment.newInstanceForMainIndex()
            }
            "41" -> {//免单
                fragment = FreeChargeIndexFragment.newInstance()
            }
            "46" -> {//趣步日常元
                // This is the one web-backed code. Its address comes from ConstUrlHelper.code46Url
                // and its plat is null rather than entity.pltType.
                fragment = WebViewSubFragment.createForMainIndex(entity.name, ConstUrlHelper.code46Url, plat = null)
            }
            "52" -> {//组团中心
                fragment = GroupProfileDetFragment.createForMainTab()
            }
            "53" -> {//智多星
                fragment = RobotWaiterFragment.createForMainIndex()
            }
            "54" -> {
                // Codes "54" and "56" share PTH5ActFragment and differ only in the int code passed
                // along.
                fragment = PTH5ActFragment.createPTH5(entity.name, 54)
            }
            "56" -> {
                fragment = PTH5ActFragment.createPTH5(entity.name, 56)
            }
            "55" -> {//现金券中心
                fragment = CashCouponCenterFragment.newInstance()
            }
            "48" -> {
                fragment = LocalLifeFragment.newInstanceForMainIndex()
            }
            else -> fragment = null
        }
        // This null check turns an unknown or null code into the blank page, so the method never
        // returns null.
        if (fragment == null) {
            fragment = BlankWithUpdateFragment.creat()
        }
        return fragment
    }

    private fun toPrimordialActivityItemCheck(activity: Activity, entity: ToActivityEntity, result: Consumer<UserPlatformAuthEnum>) {
        // The verdict starts as VersionUnSupported, so a code outside both lists, such as "99",
        // reports unsupported.
        var targetEnable = UserPlatformAuthEnum.VersionUnSupported
        when (entity.android) {
            "9", "17", "15", "14", "41", "46", "48", "53" -> {
                targetEnable = UserPlatformAuthEnum.AllAuthed
            }
            "26", "36", "37", "38", "54", "55", "56", "52" -> {
                // Codes in this group need login; for example, "36" while logged out gives
                // UnLogin.
                targetEnable = if (LoginInfo.getInstance().isLogin) UserPlatformAuthEnum.AllAuthed else UserPlatformAuthEnum.UnLogin
            }
        }
        result.accept(targetEnable)
    }

    private fun toOfficialShortActivity(entity: ToActivityEntity): BaseFragment<*> {
        // activityLink wins when it is non-null and non-empty. For example, an activityLink of ""
        // with a materialLink of "x" yields "x", and materialLink may itself be null.
        var targetUrl = if (entity.activityLink?.isNotEmpty() ?: false) entity.activityLink else entity.materialLink
        var targetFragment: BaseFragment<*>? = null
        // Only entries without a child get an embedded web view. Entries with a child get the
        // blank placeholder, and their page is opened by toOfficialShortCheckEnable instead.
        if (TextUtils.isEmpty(entity.child)) {
            targetFragment = WebViewSubFragment.create(entity.name, targetUrl, entity.pltType)
        } else {
            targetFragment = BlankWithUpdateFragment.creat()
        }
        return targetFragment
    }

    private fun toOfficialShortCheckEnable(activity: Activity, entity: ToActivityEntity, result: Consumer<UserPlatformAuthEnum>) {
        // This is the same link choice as in toOfficialShortActivity, made here so the
        // WebViewActivity launches below have an address.
        var targetUrl = if (entity.activityLink?.isNotEmpty() ?: false) entity.activityLink else entity.materialLink
        if (TextUtils.isEmpty(entity.child)) {
            // An entry without a child needs no login, matching the web view that
            // toOfficialShortActivity builds for it.
            result.accept(UserPlatformAuthEnum.AllAuthed)
        } else {
            var loginInfo = LoginInfo.getInstance()
            if (loginInfo.isLogin) {
                // TaoUnAuth is reported before the ad flow starts. The caller therefore gets its
                // verdict at once, while this method goes on to open the page itself inside the
                // callback.
                result.accept(UserPlatformAuthEnum.TaoUnAuth)
                // The two flags tell runAdFlow whether child equals exactly "TAOBAO" or exactly
                // "PDD". The callback does nothing when it receives false.
                GoodsAdHelper.getInstance().runAdFlow(activity, "TAOBAO" == entity.child, "PDD" == entity.child, Consumer {
                    if (it) {
                        // child is parsed by PriceUtils.parsePlatform. Only TAOBAO and JD make a
                        // server call first; every other platform falls through to the plain
                        // WebViewActivity launch at the end.
                        when (PriceUtils.parsePlatform(entity.child)) {
                            PriceUtils.Platform.TAOBAO -> {
                                // The activity-link request runs on the IO scheduler and is
                                // observed on the main thread. The response only decides whether
                                // targetUrl opens or its message is shown as a toast.
                                RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                                    .selectDtkActivityLink(DtkGoodsEntity.DtkGoodsParam().apply { promotionSceneId = entity.promotionSceneId })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        Consumer { response ->
                                            if (response.isOk) {
                                                WebViewActivity.create(activity, entity.name, targetUrl)
                                            } else {
                                                ToastUtil.showShortToast(activity, response.message)
                                            }
                                        }
                                        , Consumer { e -> ToastUtil.showShortToast(activity, e.message) }
                                    )
                                // Leaving the lambda here keeps the generic launch below from also
                                // firing while the request is still pending.
                                return@Consumer
                            }
                            PriceUtils.Platform.JD -> {
                                // A JD entry needs urlM. When urlM is empty or null, the expired
                                // toast is shown and nothing opens.
                                if (TextUtils.isEmpty(entity.urlM)) {
                                    ToastUtil.showShortToast(activity, "活动已过期")
                                    return@Consumer
                                }
                                RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                                    .selectJdShopChainUrl(SuperChainEntity.param().apply { link = entity.urlM })
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(Consumer {
                                        if (it.isOk) {
                                            // The shop_link from the response is preferred, and
                                            // targetUrl is used only when shop_link is null. The
                                            // result is handed to ToActivityUtils.goToJDApp rather
                                            // than to a web view.
                                            ToActivityUtils.goToJDApp(activity, it.data.shop_link ?: targetUrl!!)
                                        } else {
                                            ToastUtil.showShortToast(activity, it.message)
                                        }
                                    }, Consumer { e -> ToastUtil.showShortToast(activity, e?.message ?: "") })
                                return@Consumer
                            }
                            else -> {
                            }
                        }
                        // Only platforms other than TAOBAO and JD reach this line. They open
                        // targetUrl directly once the ad flow has passed true.
                        WebViewActivity.create(activity, entity.name, targetUrl)
                    }
                }, Consumer { e -> ToastUtil.showShortToast(activity, e.message) })
            } else {
                // A logged-out user gets UnLogin, and the ad flow is never started.
                result.accept(UserPlatformAuthEnum.UnLogin)
            }
        }
    }


    private fun toDiyActivity(entity: ToActivityEntity): BaseFragment<*> {
        // The DIY page is keyed by entity.id, with an empty string when the id is null.
        return MallSecondPageFragment.newInstanceForMainTab(entity.id ?: "")
    }


    private fun toGroupIn(entity: ToActivityEntity): BaseFragment<*> {
        // entity.android is passed as it is, possibly null, as the team identifier argument.
        return GroupProfileDetFragment.createDiyTeamForMainTab(entity.android)
    }

    private fun toActivityDiy(entity: ToActivityEntity): BaseFragment<*> {
        // The address is built by ConstUrlHelper.getDiyActUrl from entity.android rather than
        // taken directly.
        return WebViewSubFragment.createForMainIndex(entity.name, ConstUrlHelper.getDiyActUrl(entity.android), entity.pltType)
    }

    private fun toJtkActivity(entity: ToActivityEntity): BaseFragment<*> {
        val typeId: Int
        // Maps the keyword in entity.android to a numeric type id. The ids are not contiguous:
        // "HFCZ" gives 4, and "GDDC" jumps to 8. Any other keyword or a null value gives 0.
        when (entity.android) {
            "CINEMA" -> {
                typeId = 1
            }
            "KFC" -> {
                typeId = 2
            }
            "MCDONALD" -> {
                typeId = 3
            }
            "HFCZ" -> {
                typeId = 4
            }
            "GDDC" -> {
                typeId = 8
            }
            "ELCFEE" -> {
                typeId = 9
            }
            else -> {
                typeId = 0
            }
        }
        // Only a positive id opens JuTeuikeWebViewFragment. For example, "KFC" gives 2 and opens
        // the web view with keyword "KFC", while "ABC" gives 0 and shows the blank placeholder.
        if (typeId > 0) {
            return JuTeuikeWebViewFragment.newInstanceForMainIndex(entity.android ?: "", entity.name ?: "", typeId)
        } else {
            return BlankWithUpdateFragment.creat()
        }
    }

}
