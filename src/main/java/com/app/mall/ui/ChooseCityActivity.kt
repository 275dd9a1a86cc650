/*
 * Shows the presenter's city list and turns a choice into a local-life city event, then closes the
 * page. A choice can come from the adapter's choose listener, a tap on a plain city row, or the
 * current-city cell. The re-locate cell starts a one-shot NimLocationManager request, and its
 * result updates the current city shown. The manager is stopped in onDestroy.
 */
package com.app.mall.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.nim.location.helper.NimLocationManager
import com.app.chat.nim.location.model.NimLocation
import com.app.mall.R
import com.app.mall.contract.ChooseCityContract
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.presenter.ChooseCityPresenter
import com.app.mall.ui.adapter.ChooseCityAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.ContactBean
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent

/**
 * 选择城市: the located city and the hot cities on top, then every city by initial. The chosen city
 * goes to the local-life pages as event 1233 (a LocalLifeListParam without coordinates, so each page
 * keeps its own).
 */
@Route(path = "/mall/ChooseCityActivity")
class ChooseCityActivity : BaseAppActivity<ChooseCityPresenter>(), ChooseCityContract.View, NimLocationManager.NimLocationListener {
    /**
     * Starts empty; getCityData fills it.
     */
    private val adapter by lazy { ChooseCityAdapter(ArrayList()) }
    private var cityName: String? = null
    private var locationManager: NimLocationManager? = null

    override fun getActivityLayoutId(): Int = R.layout.activity_choose_city

    override fun createPresenter(): ChooseCityPresenter = ChooseCityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("选择城市")
        // The launching page passes the current city name. It may be "定位失败", and a tap on the
        // current-city cell ignores that value.
        cityName = intent.getStringExtra("cityName")
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        adapter.setOnItemChooseListener(object : ChooseCityAdapter.OnOnItemChooseListener {
            override fun item(city: String?) {
                choose(city)
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Only rows of itemType 0 can be chosen, and the "#" row is skipped.
            if (item?.itemType == 0 && item.name != "#") {
                choose(item.name)
            }
        }
        adapter.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.tvCurrent -> if (cityName != "定位失败") choose(cityName)
                R.id.tvRest -> {
                    // A new manager is made on each tap. The field keeps only the latest one, and
                    // that is the one onDestroy stops.
                    locationManager = NimLocationManager(this, this)
                    locationManager?.requestOne()
                }
            }
        }
        mPresenter.city(this)
    }

    override fun getCityData(data: MutableList<ContactBean>) {
        adapter.setNewData(data)
        // The current city is set after the new data, so the top cell shows it in the fresh list.
        adapter.setCurrentCity(cityName)
    }

    override fun onLocationChanged(location: NimLocation?) {
        // A null or empty city leaves the previous name, so a fix without a city keeps what was
        // shown.
        if (!location?.cityName.isNullOrEmpty()) {
            cityName = location?.cityName
            adapter.setCurrentCity(cityName)
        }
    }

    private fun choose(city: String?) {
        // A null or empty name does nothing, and the page stays open.
        if (city.isNullOrEmpty()) return
        val param = LocalLifeListParam()
        param.cityName = city
        param.lat = null
        param.lng = null
        RxBus.getInstance().post(RxBusEvent(EventConfig.LOCAL_LIFE_CITY_LOCATION, param))
        finish()
    }

    override fun onDestroy() {
        // Stops a location request that may still be running before the page goes away.
        locationManager?.stop()
        super.onDestroy()
    }
}
