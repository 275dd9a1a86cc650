/*
 * A shop-search screen: it looks up local-life shops by keyword near a location, lets the user
 * tick several rows, and returns the ticked shops to the caller as JSON. On startup it asks for
 * fine-location permission. A granted permission leads to one NimLocationManager fix, delivered to
 * onLocationChanged, which fills the shared param and calls getData. A refusal falls back to 北京市.
 * A city picked in ChooseCityActivity comes back over RxBus and also rewrites param. The
 * isLocation flag gates every list request until one of these paths has run.
 */
package com.app.mall.ui

import android.Manifest
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.nim.location.helper.NimLocationManager
import com.app.chat.nim.location.model.NimLocation
import com.app.mall.R
import com.app.mall.contract.LocalLifeSearchByShopNameContract
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.presenter.LocalLifeSearchByShopNamePresenter
import com.app.mall.ui.adapter.LocalLifeSearchShopNameAdapter
import app.fee.LocationServiceUtils
import com.frame.common.base.BaseAppListActivity
import com.frame.core.base.BaseApp
import com.frame.core.common.RxBus
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_local_life_search_by_shop_name.*

//本地生活商家搜索
@Route(path = "/mall/LocalLifeSearchByShopNameActivity")
class LocalLifeSearchByShopNameActivity :
    BaseAppListActivity<LocalLifeSecEntity, LocalLifeSearchShopNameAdapter, LocalLifeSearchByShopNamePresenter>(), LocalLifeSearchByShopNameContract.View,
    NimLocationManager.NimLocationListener {

    // Becomes true after a location fix, a permission refusal or a city choice. From then on
    // getData may query, and later fixes only update cityCurrentName.
    var isLocation = false//是否开启定位
    var locationManager: NimLocationManager? = null
    private val param by lazy { LocalLifeListParam() }
    // Default coordinates, used only when a city chosen over RxBus carries no lat or lng of its
    // own.
    var lng: String? = "116.212034"
    var lat: String? = "39.933657"
    var cityName: String? = "北京市"
    // Sent to the city picker as its cityName extra.
    var cityCurrentName: String? = "定位失败"//当前定位的城市
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_local_life_search_by_shop_name
    }

    // Until isLocation is true nothing is requested. The keyword, city and coordinates stored on
    // param earlier go out with every page, and only pageIndex changes per call.
    override fun getData() {
        if (isLocation) {
            param.pageIndex = pageIndex.toString()
            mPresenter.getLocalLifeList(param)
        }
    }

    override fun initUIView() {
        super.initUIView()
        initData()
        registerEvents()
    }

    private fun initData() {
        onClickListener()
        if (!LocationServiceUtils.isLocationEnabled(this)) {//定位服务未开启时提示
            ToastUtil.showLongToast(this, "请开启定位服务")
        }

        val builder =
            PermissionHelper.Builder().activity(this)
        val permissionList = ArrayList<PermissionRequestEntity>()
        permissionList.add(
            PermissionRequestEntity.creatPermissionItem(
                BaseApp.instance.getString(R.string.app_name) + "需要获取您的位置定位权限",
                BaseApp.instance.getString(R.string.app_name) + "需要您的定位权限用来获取您附近的商户、美食、优惠等信息",
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
        builder.permissions(permissionList)
            .listener(object : PermissionHelper.PermissionResultListener {
                override fun onSuccess() {
                    // The activity is both context and listener, so the single fix from requestOne
                    // arrives in onLocationChanged.
                    locationManager = NimLocationManager(this@LocalLifeSearchByShopNameActivity, this@LocalLifeSearchByShopNameActivity)
                    locationManager?.requestOne()
                }

                // Without permission the list still loads: the flag is unlocked and the label
                // shows 北京市 before refreshing.
                override fun onError(msg: String) {
                    showToast(msg)
                    isLocation = true
                    tvArea.text = "北京市"
                    refresh()
                }
            }).builder().show()

    }

    // Redraws the last row already shown, then hands the page, the constant 1 and the presenter's
    // isEmpty flag to doLocalLifeSuc.
    override fun localLifeList(data: ArrayList<LocalLifeSecEntity>?) {
        if (getAdapter().data != null && getAdapter().data.isNotEmpty()) {
            getAdapter().notifyItemChanged(getAdapter().data.size - 1)
        }
        doLocalLifeSuc(data, 1, mPresenter.isEmpty)
    }

    //定位结果回调
    override fun onLocationChanged(location: NimLocation?) {
        // A city is already in effect, so the fix must not replace the filter. It only records the
        // real city for the picker.
        if (isLocation) {//已选择城市，保留所选城市
            if (!location?.cityName.isNullOrEmpty()) cityCurrentName = location?.cityName
            return
        }
        // Shows the district first. When the fix has no city name, this text is replaced below.
        tvArea.text = location?.districtName
        isLocation = true
        // Example: a null location, or one without a city, gives cityName 北京市 with no coordinates
        // put on param. A fix with a city copies latitude and longitude as strings into param.
        if (location?.cityName.isNullOrEmpty()) {
            cityName = "北京市"
            param.cityName = cityName
            tvArea.text = cityName
        } else {
            lat = location?.latitude.toString()
            lng = location?.longitude.toString()
            cityName = location?.cityName
            param.cityName = location?.cityName
            cityCurrentName = location?.cityName
            param.lat = lat
            param.lng = lng
        }
        getData()
    }


    private fun onClickListener() {
        tvCancel?.setOnClickListener {
            finish()
        }
        tvSure?.setOnClickListener {
            // Only rows with isCheck == 1 are kept. They are serialized with Gson under the
            // "datas" extra of the RESULT_OK intent.
            val selectList = ArrayList(getAdapter().data.filter { it.isCheck == 1 })
            if (selectList.isEmpty()) {
                showToast("至少选择一个店铺")
                return@setOnClickListener
            }
            val intent = Intent()
            intent.putExtra("datas", Gson().toJson(selectList))
            setResult(RESULT_OK, intent)
            finish()
        }
        tvSearch?.setOnClickListener {
            // Only an empty field is rejected. A field of spaces passes and is sent as an empty
            // keyword after trim.
            if (tvTopSearch.text.toString().isNullOrEmpty()) {
                showToast("请输入搜索关键词")
                return@setOnClickListener
            }
            hideInputMethod()
            param.keyWords = tvTopSearch.text?.trim().toString()
            refresh()
        }
        tvArea?.setOnClickListener {
            // Keeps a quick double tap from opening the city picker twice.
            if (!ClickUtils.isFastDoubleClick) {
                ARouter.getInstance().build("/mall/ChooseCityActivity")
                    .withString("cityName", cityCurrentName).navigation()
            }
        }
    }


    // Events are handled on the main thread, and the subscription ends at ON_DESTROY. Only
    // LOCAL_LIFE_CITY_LOCATION is acted on.
    fun registerEvents() {
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe(Consumer { rxBusEvent ->
                when (rxBusEvent.code) {
                    EventConfig.LOCAL_LIFE_CITY_LOCATION -> {
                        // This local param is the picker's payload. this.param is the request
                        // state, and missing coordinates fall back to the current lat and lng
                        // fields.
                        val param = (rxBusEvent.data) as? LocalLifeListParam
                        if (param != null) {
                            cityName = param.cityName
                            this.param.cityName = param.cityName
                            this.param.lat = param.lat ?: lat
                            this.param.lng = param.lng ?: lng
                            // Shows disCityName when present, otherwise the city name.
                            tvArea.text = if (param.disCityName.isNullOrEmpty()) cityName else param.disCityName
                            if (isLocation) {//定位已完成
                                refresh()
                            } else {//定位失败，选择城市
                                tvArea.text = cityName
                                isLocation = true
                                refresh()
                            }
                        }
                    }
                    else -> {

                    }
                }
            })
    }

    override fun createPresenter(): LocalLifeSearchByShopNamePresenter {
        return LocalLifeSearchByShopNamePresenter()
    }


    // One lazily built adapter, shared by getAdapter, the click handlers and the base list logic.
    private val adapters by lazy { LocalLifeSearchShopNameAdapter() }

    override fun getAdapter(): LocalLifeSearchShopNameAdapter {
        return adapters
    }


    // A tap on the row area or its checkbox toggles selection. A tap on tvCopy copies the shop id,
    // or reports failure when the id is empty.
    override fun itemChildClick(baseQuickAdapter: LocalLifeSearchShopNameAdapter?, view: View?, position: Int) {
        val data = baseQuickAdapter?.getItem(position)
        if (data == null) {
            return
        }
        view?.let {
            when (view.id) {
                R.id.viewClick, R.id.ivCheck -> {
                    // Toggles the selection flag: 0 becomes 1, and any other value becomes 0.
                    data.isCheck = if (data.isCheck == 0) 1 else 0
                    adapters.notifyItemChanged(position)
                }
                R.id.tvCopy -> {//复制编号
                    if (data.shopInfo?.shopId.isNullOrEmpty()) {
                        ToastUtil.showShortToast(mContext, "复制失败")
                    } else {
                        LocalStringUtils.copyText(mContext, data.shopInfo?.shopId)
                        ToastUtil.showShortToast(mContext, "复制成功")
                    }
                }
            }
        }
    }

    //item点击的监听---多选功能
    override fun itemClick(baseQuickAdapter: LocalLifeSearchShopNameAdapter?, view: View?, position: Int) {
        // A tap anywhere on the row toggles selection the same way as the checkbox does.
        val data = baseQuickAdapter?.getItem(position) ?: return
        data.isCheck = if (data.isCheck == 0) 1 else 0
        adapters.notifyItemChanged(position)
    }
}
