/*
 * Shows one local-life shop and its deals, and lets the user share it. onCreate reads the shop id,
 * distance and city from the intent, asks the presenter for a short share link, and starts a
 * location-permission flow. Whether permission is granted or refused, that flow ends in a
 * presenter request for the shop's deal list. The presenter answers through localLifeList, which
 * fills the header from the first entry, splits the deals into two lists by dealType, passes the
 * highest price to the coupon view and geocodes the shop address for the map dialog. Sharing and
 * deal taps first pass through GoodsAdHelper.checkInviteAndRun; sharing needs both a loaded shop
 * and a non-empty link.
 */
package com.app.mall.ui

import android.Manifest
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.app.chat.nim.location.helper.NimLocationManager
import com.app.chat.nim.location.model.NimLocation
import com.app.mall.R
import com.app.mall.contract.LocalLifeContract
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeLisDetialParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeNearbyEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.presenter.LocalLifePresenter
import com.app.mall.ui.adapter.LocalLifeDetailAdapter
import com.app.mall.ui.adapter.LocalLifeDetailAdapter2
import com.app.mall.ui.dialog.GotoMapDialogFragment
import com.app.mall.ui.dialog.InviteLifeDetailFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.model.ShareManager
import com.frame.common.widget.CashCouponNumView
import com.frame.core.base.BaseApp
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.CustomRoundAngleImageView
import com.frame.core.widget.PermissionHelper
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.netease.nim.uikit.business.session.extension.ShareLocalLifeShopAttachment
import app.common.base.ad.AccessData
import app.common.base.ad.ErrorConsumer
import app.goods.ad.GoodsAdHelper
import app.fee.PriceUtils
import richtext.common.log.ShareTarget
import io.reactivex.functions.Consumer

/**
 * Acts as the view for LocalLifePresenter and as the listener for a one-off device location
 * request; most state below is filled in by those asynchronous callbacks.
 */
@Route(path = "/mall/LocalLifeDetailActivity")
class LocalLifeDetailActivity : BaseAppActivity<LocalLifePresenter>(), LocalLifeContract.View,
    NimLocationManager.NimLocationListener {

    /**
     * Holds deals whose dealType is 1, shown in rvData inside the clData section.
     */
    private val adapters: LocalLifeDetailAdapter by lazy { LocalLifeDetailAdapter() }

    /**
     * Holds deals whose dealType is 2, shown in rvDai inside the clDai section.
     */
    private val adapters2: LocalLifeDetailAdapter2 by lazy { LocalLifeDetailAdapter2() }

    /**
     * First entry of the most recent list result; feeds the header and every share payload, and
     * doShare refuses to share while it is null.
     */
    var item: LocalLifeSecEntity? = null

    /**
     * Request parameters built up in onCreate (shopIds, pageSize) and onLocationChanged (lat, lng)
     * before getLocalLifeListDetail is called.
     */
    val localLifeListParam: LocalLifeLisDetialParam by lazy { LocalLifeLisDetialParam() }

    var shopIds: String? = null

    /**
     * Starts as the long share URL built in onCreate and is replaced when getShortLink reports
     * back; doShare treats null or empty as unusable.
     */
    var url: String? = ""

    private var locationManager: NimLocationManager? = null

    /**
     * Holds the shop's address from the list result, not the device position; it is the geocoding
     * input and the guard for the map button.
     */
    var location: String? = null

    /**
     * Distance passed in by the caller; when non-empty it is shown in place of the server's
     * distanceToShow.
     */
    var distance: String? = null

    override fun getActivityLayoutId() = R.layout.activity_local_life_detail_layout

    override fun createPresenter(): LocalLifePresenter {
        return LocalLifePresenter();
    }

     /**
      * Overwrites url with the presenter's result, so a null result here makes later shares fail
      * with a toast.
      */
     override fun getShortLink(nothing: String?) {
        url = nothing
    }

    override fun localLifeList(data: ArrayList<LocalLifeSecEntity>?) {
        if (!data.isNullOrEmpty()) {
            // data is smart-cast to non-null after the isNullOrEmpty check, so the first element
            // can be taken directly.
            item = data[0]
            location = item?.shopInfo?.address
            // Starts an asynchronous geocode of the address; lat and lng are only set once that
            // search returns.
            onChooseData(location)
            GlideImageUtil.loadCenterCropImage(
                this,
                item?.dealBaseInfo?.defaultPic,
                findViewById<CustomRoundAngleImageView>(R.id.ivLogo)
            )
            findViewById<TextView>(R.id.tvShopTitle).setText(item?.shopInfo?.shopName)
            findViewById<TextView>(R.id.tv_distance).setText(if (!distance.isNullOrEmpty()) distance else item?.shopInfo?.distanceToShow)
            findViewById<TextView>(R.id.tv_cate).setText(item?.shopInfo?.cateName + "　" + (item?.shopInfo?.regionName ?: ""))
            findViewById<TextView>(R.id.tv_address).setText(item?.shopInfo?.address)
            // shopPower is scaled down by ten for the stars, e.g. 45 gives a rating of 4.5; a
            // missing value gives 0.
            findViewById<RatingBar>(R.id.ratingBar).rating = ((item?.shopInfo?.shopPower ?: 0L)
                .toFloat() * 1f / 10)
            // Shows the same scaled score as text, e.g. 45 becomes "4.5分".
            findViewById<TextView>(R.id.tvScore).setText("${(item?.shopInfo?.shopPower ?: 0L)
                .toFloat() * 1f / 10}分")
        }
        // Sections are only made visible here and are not hidden again on later calls, so an empty
        // later result leaves the previous lists on screen.
        val num =
            data?.filter { it.dealBaseInfo?.dealType == 1 }?.toMutableList() as ArrayList?
        if (!num.isNullOrEmpty()) {
            findViewById<ConstraintLayout>(R.id.clData).visibility = View.VISIBLE
            adapters.setNewData(num)
        }
        val num2 =
            data?.filter { it.dealBaseInfo?.dealType == 2 }?.toMutableList() as ArrayList?
        if (!num2.isNullOrEmpty()) {
            findViewById<ConstraintLayout>(R.id.clDai).visibility = View.VISIBLE
            adapters2.setNewData(num2)
        }

        // Highest final price among the deals, passed to the coupon view
        var maxPrice = item?.dealBaseInfo?.finalPrice?.toDoubleOrNull() ?: 0.0
        // The first deal seeds maxPrice, so the loop skips index 0. With prices "12.5", "30" and
        // "abc", the unparsable price counts as 0.0 and the result is 30.0.
        data?.forEachIndexed { index, localLifeSecEntity ->
            if (index != 0) {
                val num = localLifeSecEntity.dealBaseInfo?.finalPrice?.toDoubleOrNull() ?: 0.0
                if (maxPrice < num) {
                    maxPrice = localLifeSecEntity.dealBaseInfo?.finalPrice?.toDoubleOrNull() ?: 0.0
                }
            }
        }
        // The coupon view is looked up before use so the code still runs on a layout without it;
        // it receives the DM platform name and the max price as a string such as "30.0".
        if (findViewById<CashCouponNumView>(R.id.cashCoupView) != null) {
            val entity = CashCouponNumParams()
            entity.pltType = PriceUtils.Platform.DM.name
            entity.realPayMoney = maxPrice.toString()
            entity.shopId = item?.shopInfo?.shopId
            entity.shopName = item?.shopInfo?.shopName
            findViewById<CashCouponNumView>(R.id.cashCoupView).getData(entity)
        }
    }

    /**
     * The contract's other list callbacks serve other screens and are left empty here.
     */
    override fun localLifeNav(data: ArrayList<LocalLifeNavEntity>?) {
    }

    override fun localLifeBanner(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeNearby(nothing: ArrayList<LocalLifeNearbyEntity>?) {
    }

    override fun localLifeCapsule(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeSecSkill(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeSecSkillList(data: ArrayList<LocalLifeSecDataEntity>?) {
    }

    override fun localLifeTakeAwayList(data: ArrayList<LocalLifeSecItemEntity>?, nextParams: String?) {
    }

    /**
     * Order matters: the intent extras must be read before the share URL and list parameters are
     * built, and city must be set before the geocode in onChooseData runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("门店详情")
        // The share button only calls doShare after checkInviteAndRun passes its success Consumer;
        // the error callbacks do nothing.
        setRightBlackTitleText("分享") {
            GoodsAdHelper.getInstance()
                .checkInviteAndRun(this, false, true, false, false,
                    Consumer<Boolean> {
                        doShare()
                    },
                    object : ErrorConsumer<AccessData?> {
                        override fun success(t: AccessData?) {
                        }

                        override fun error(e: Throwable?) {
                        }

                    })
        }
        shopIds = intent.getStringExtra("shopId")
        distance = intent.getStringExtra("distance")
        city = intent.getStringExtra("city")
        localLifeListParam.shopIds = shopIds
        // pageSize is sent as a string, as the parameter class expects.
        localLifeListParam.pageSize = "10"
        url = ConstUrlHelper.getTeamPinShareForDMH5(shopIds)
        mPresenter.getShortLink(url)
        // Both outcomes of the permission flow end in the list request, so the screen loads with
        // or without location access.
        locaionPremission()
        initData()
    }

    /**
     * Attaches each RecyclerView to its adapter and wires the click handlers; it runs once from
     * onCreate.
     */
    private fun initData() {
        findViewById<RecyclerView>(R.id.rvData).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvData).adapter = adapters
        findViewById<RecyclerView>(R.id.rvDai).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvDai).adapter = adapters2
        // An empty listener still marks the view as clickable, so taps on it are consumed without
        // any action.
        findViewById<View>(R.id.view).setOnClickListener {

        }
        // A tapped deal goes through the same invite check as sharing, and the entity is captured
        // in the success Consumer built below.
        adapters.setOnItemClickListener { adapter, view, position ->
            val item = adapters.data[position] as LocalLifeSecEntity
            GoodsAdHelper.getInstance()
                .checkInviteAndRun(
                    this, false, true, false, false,
                    clickSuccessConsumer(item),
                    clickErrorConsumer()
                )
        }
        adapters2.setOnItemClickListener { adapter, view, position ->
            val item = adapters2.data[position] as LocalLifeSecEntity
            GoodsAdHelper.getInstance()
                .checkInviteAndRun(
                    this, false, true, false, false,
                    adapters2ClickSuccessConsumer(item),
                    adapters2ClickErrorConsumer()
                )
        }
        findViewById<ImageView>(R.id.ivGo).setOnClickListener {
            // Only the address is checked here; lat and lng may still be null if the geocode has
            // not returned or failed, and they are passed as they are.
            if (!location.isNullOrEmpty()) {
                GotoMapDialogFragment.newInstance(supportFragmentManager, lat, lng, location)
            } else {
                ToastUtil.showShortToast(this, "获取地址出错")
            }
        }
    }

    /**
     * Receives the tapped rvData entity once the invite check succeeds; the body is empty.
     */
    private fun clickSuccessConsumer(entity: LocalLifeSecEntity) = Consumer<Boolean> {
    }

    /**
     * Both callbacks are empty, so a failed invite check on a deal tap is silent.
     */
    private fun clickErrorConsumer() = object : ErrorConsumer<AccessData?> {
        override fun success(t: AccessData?) {
        }

        override fun error(e: Throwable?) {
        }
    }

    /**
     * Counterpart of clickSuccessConsumer for rvDai taps; the body is empty.
     */
    private fun adapters2ClickSuccessConsumer(entity: LocalLifeSecEntity) = Consumer<Boolean> {
    }

    private fun adapters2ClickErrorConsumer() = object : ErrorConsumer<AccessData?> {
        override fun success(t: AccessData?) {
        }

        override fun error(e: Throwable?) {
        }
    }

    /**
     * Requests ACCESS_FINE_LOCATION with a title and a reason built from the app name, with the
     * settings prompt turned off.
     */
    private fun locaionPremission() {
        val requests = java.util.ArrayList<PermissionRequestEntity>()
        requests.add(
            PermissionRequestEntity.creatPermissionItem(
                BaseApp.getInstance().getString(R.string.app_name) + "需要获取您的位置定位权限",
                BaseApp.getInstance().getString(R.string.app_name) + "需要您的定位权限用来获取您附近的商户、美食、优惠等信息",
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
        val builder = PermissionHelper.Builder().activity(this).neesShowSetting(false)
        builder.permissions(requests).listener(object : PermissionHelper.PermissionResultListener {
            override fun onSuccess() {
                // The activity is both the context and the listener, so the fix comes back through
                // onLocationChanged.
                locationManager = NimLocationManager(this@LocalLifeDetailActivity, this@LocalLifeDetailActivity)
                locationManager?.requestOne()
            }

            // A refusal still loads the list, only without device coordinates.
            override fun onError(msg: String) {
                mPresenter.getLocalLifeListDetail(localLifeListParam)
            }
        }).builder().show()
    }

    /**
     * lat and lng are the shop's coordinates from geocoding and are used only by the map dialog.
     */
    private var lng: String? = null
    private var lat: String? = null
    /**
     * City from the intent, passed to GeocodeQuery to narrow the address search.
     */
    private var city: String? = null

    /**
     * Both branches request the list; only a non-null fix adds the device latitude and longitude
     * to the parameters.
     */
    override fun onLocationChanged(location: NimLocation?) {
        if (location != null) {
            localLifeListParam.lat = location.latitude.toString()
            localLifeListParam.lng = location.longitude.toString()
            mPresenter.getLocalLifeListDetail(localLifeListParam)
        } else {
            mPresenter.getLocalLifeListDetail(localLifeListParam)
        }
    }

    /**
     * Turns the shop address into coordinates through AMap GeocodeSearch; with an empty address it
     * returns early, leaving lat and lng unchanged.
     */
    private fun onChooseData(address: String?) {
        if (address.isNullOrEmpty()) {
            return;
        }
        val geocodeSearch = GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, i: Int) {

            }

            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, i: Int) {
                // 1000 is the AMap search success code; any other code shows an address error
                // toast.
                if (i == 1000) {
                    if (geocodeResult != null) {
                        if (!geocodeResult.geocodeAddressList.isNullOrEmpty()) {
                            // Only the first match is used, and a success result with no matches
                            // leaves lat and lng unchanged.
                            val geocodeAddress = geocodeResult.geocodeAddressList[0];
                            lat = geocodeAddress.latLonPoint.latitude.toString()
                            lng = geocodeAddress.latLonPoint.longitude.toString()
                        }
                    }
                } else {
                    ToastUtil.showShortToast(this@LocalLifeDetailActivity, "获取地址出错")
                }
            }
        });
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        val query = GeocodeQuery(address, city);
        // The query runs asynchronously, and its result arrives in onGeocodeSearched above.
        geocodeSearch?.getFromLocationNameAsyn(query);
    }

    override fun onDestroy() {
        // Unregisters the share manager before the activity is torn down.
        ShareManager.getInstance(this)?.unRegister()
        super.onDestroy()
    }

    /**
     * Sharing needs both the loaded shop (item) and a non-empty url; if either is missing it shows
     * a failure toast and does not open the share dialog.
     */
    private fun doShare() {
        if (item != null) {
            if (url.isNullOrEmpty()) {
                ToastUtil.showShortToast(this, "分享失败")
                return
            }
        } else {
            ToastUtil.showShortToast(this, "分享失败")
            return
        }
        val fragment =
            InviteLifeDetailFragment.newInstance(supportFragmentManager, 8)
        fragment.setOnSuccessClickListener(object : InviteLifeDetailFragment.OnSuccessClickListener {
            override fun OnClick(type: ShareTarget) {
                when (type) {
                    // The two WeChat branches send the same title, link, address and picture, and
                    // differ only in the final integer argument.
                    ShareTarget.WE_CIR -> {
                        ShareManager.getInstance(mContext).shareWx(
                            item?.shopInfo?.shopName + "快来试试这家餐厅吧",
                            url ?: "",
                            item?.shopInfo?.address ?: "",
                            item?.dealBaseInfo?.defaultPic ?: "",
                            1
                        )
                    }

                    ShareTarget.WE_CHAT -> {
                        ShareManager.getInstance(mContext).shareWx(
                            item?.shopInfo?.shopName + "快来试试这家餐厅吧",
                            url ?: "",
                            item?.shopInfo?.address ?: "",
                            item?.dealBaseInfo?.defaultPic ?: "",
                            0
                        )
                    }

                    // Serializes the shop's icon, id and name as a ShareLocalLifeShopAttachment in
                    // JSON, wraps it in a CollectEntity with msgType 1, and hands it to the chat
                    // friend picker.
                    ShareTarget.INNER_FRIEND -> {
                        val model = NimEntity()
                        val collEntity = CollectEntity()
                        collEntity.msgType = 1
                        collEntity.sendMessageTip = item?.shopInfo?.shopName + "快来试试这家餐厅吧"
                        collEntity.icon = item?.dealBaseInfo?.defaultPic ?: ""
                        val share = ShareLocalLifeShopAttachment()
                        val shareGson = Gson()
                        share.icon = item?.dealBaseInfo?.defaultPic ?: ""
                        share.id = item?.shopInfo?.shopId
                        share.shopName = item?.shopInfo?.shopName
                        collEntity.content = shareGson.toJson(
                            share
                        )
                        model.setCollectEntity(collEntity)
                        RouterManager.Chat.routerToShareForFriend(
                            this@LocalLifeDetailActivity,
                            10,
                            false,
                            model
                        )

                    }

                    // Builds the same payload as the friend branch but routes it to the group
                    // picker.
                    ShareTarget.INNER_GROUP -> {
                        val model = NimEntity()
                        val collEntity = CollectEntity()
                        collEntity.msgType = 1
                        collEntity.sendMessageTip = item?.shopInfo?.shopName + "快来试试这家餐厅吧"
                        collEntity.icon = item?.dealBaseInfo?.defaultPic ?: ""
                        val share = ShareLocalLifeShopAttachment()
                        val shareGson = Gson()
                        share.icon = item?.dealBaseInfo?.defaultPic ?: ""
                        share.id = item?.shopInfo?.shopId
                        share.shopName = item?.shopInfo?.shopName
                        collEntity.content = shareGson.toJson(
                            share
                        )
                        model.setCollectEntity(collEntity)
                        RouterManager.Chat.routerToShareForGroup(
                            this@LocalLifeDetailActivity,
                            10,
                            false,
                            model
                        )

                    }

                    ShareTarget.PORT_LOCAL_SHARE_LINK -> {
                        // Copies the current url, short if the presenter has already answered and
                        // otherwise the long one.
                        LocalStringUtils.copyText(mContext, url)
                        showToast("复制成功")
                    }

                    else -> {
                    }
                }
            }
        })
    }
}
