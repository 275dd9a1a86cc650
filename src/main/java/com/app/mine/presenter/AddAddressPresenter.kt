/*
 * Drives an add-or-edit shipping address screen. `city` reads a province/city/district JSON asset
 * on an IO thread and flattens it into three index-aligned lists for a three-level picker. While
 * doing so it records the positions that match the stored province, city and county, then opens
 * the picker when loading completes. A picker selection writes those three fields back and passes
 * their joined text to the view. `addAddress` and `editAddress` validate the input, send the
 * stored region plus the given fields to the service, and on success post a list-refresh event and
 * close the screen.
 */
package com.app.mine.presenter

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import com.app.mine.MineApp
import com.app.mine.R
import com.app.mine.contract.AddAddressContract
import com.app.mine.entity.AddressEntity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.ProvinceCityDistEntity
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import app.ui.widget.AssetFileReader
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class AddAddressPresenter : BaseAppPresenter(), AddAddressContract.Presenter {
    /**
     * Holds the asset-loading observer so `detachView` can cancel a load still in progress;
     * `clear()` leaves the container usable for a later `city` call.
     */
    private val mCityDisposable = CompositeDisposable()
    /**
     * Every callback reaches the view through safe calls, so results arriving after `detachView`
     * nulls it are dropped.
     */
    var mView: AddAddressContract.View? = null



    override fun city(activity: Activity) {
        // Emits the parsed list at most once; a blank file or a null parse result emits nothing
        // and goes straight to completion.
        val observable1 = Observable.create(ObservableOnSubscribe<List<ProvinceCityDistEntity>> { e ->
            val json = AssetFileReader.readAssetFile(activity, "address.json")
            if (!TextUtils.isEmpty(json)) {
                val jsonArr = GsonUtils.jsonToArrayList(json, ProvinceCityDistEntity::class.java)
                if (jsonArr != null) {
                    e.onNext(jsonArr)
                }
            }
            // Completion fires whether or not a list was emitted, and it is what opens the picker.
            e.onComplete()
        })
        val observer1 = object : DisposableObserver<List<ProvinceCityDistEntity>>() {
            override fun onNext(value: List<ProvinceCityDistEntity>) {
                // An empty list leaves the previously loaded options untouched.
                if (value.isNotEmpty()) {
                    options1Items.clear()
                    options1Items.addAll(value)
                    for (i in 0 until options1Items.size) {//遍历省份
                        // Matches on province name only; if nothing matches, `provincePosition`
                        // keeps its earlier value, which starts at 0.
                        if (options1Items.get(i).province == province) {
                            provincePosition = i
                        }
                        val cities = ArrayList<String>()//该省的城市列表（第二级）
                        // Holds one district list per city of this province, in the same order as
                        // `cities`.
                        val Province_AreaList = ArrayList<List<String>>()

                        for (c in 0 until options1Items.get(i).cities.size) {//遍历该省份的所有城市
                            val CityName = options1Items.get(i).cities.get(c).city
                            if (options1Items.get(i).province == province && options1Items.get(i).cities.get(c).city == city) {
                                // This index is set by a matching city within the stored province.
                                cityPosition = c
                            }
                            cities.add(CityName)//添加城市

                            val City_AreaList = ArrayList<String>()//该城市的所有地区列表

                            //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                            if (options1Items.get(i).cities.get(c).district == null || options1Items.get(i).cities.get(c).district.size == 0) {
                                City_AreaList.add("")
                            } else {
                                for (d in 0 until options1Items.get(i).cities.get(c).district.size) {//该城市对应地区所有数据
                                    val AreaName = options1Items.get(i).cities.get(c).district.get(d).area
                                    City_AreaList.add(AreaName)//添加该城市所有地区数据
                                    // `areaPosition` is set only when province, city and district
                                    // all match. For example, stored values at province 2, city 4
                                    // and district 1 open the picker on (2, 4, 1).
                                    if (options1Items.get(i).province == province && CityName == city && options1Items.get(i).cities.get(c).district.get(d).area == county) {
                                        areaPosition = d
                                    }
                                }
                            }
                            Province_AreaList.add(City_AreaList)//添加该省所有地区数据
                        }
                        // One entry is added per province, so index i means the same province in
                        // all three option lists, which is the shape `setPicker` is given.
                        options2Items.add(cities)
                        options3Items.add(Province_AreaList)
                    }
                }
            }

            // A read or parse failure ends the stream without `onComplete`, so no picker is shown
            // and nothing is reported.
            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
                showSelectCityDialog(activity)
            }

        }
        // Reading and parsing run off the main thread; the list updates and the dialog happen on
        // the main thread.
        observable1.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer1)
        mCityDisposable.add(observer1)
    }

    /**
     * These are the three picker levels: provinces, city names per province, and district names
     * per city per province.
     */
    var options1Items = ArrayList<ProvinceCityDistEntity>()
    var options2Items = ArrayList<List<String>>()
    var options3Items = ArrayList<List<List<String>>>()

    /**
     * Filled by `init` or by a picker selection, and sent with both requests; an empty `city`
     * blocks saving.
     */
    var province = ""
    var city = ""
    var county = ""

    /**
     * 初始化城市
     */
    private fun showSelectCityDialog(activity: Activity) {
        // The picker is built only once, so the preselected positions and the option lists come
        // from the first completed load.
        if (pvOptions == null) {
            pvOptions = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).pickerViewText
                // The picker returns indices into the same lists built during loading, so they are
                // resolved back against `options1Items`.
                city = options1Items.get(options1).cities.get(options2).city
                val districts = options1Items.get(options1).cities.get(options2).district
                // A city without districts got a single "" placeholder during loading, so here it
                // yields an empty county instead of indexing a missing list.
                county = if (districts == null || districts.size == 0) "" else districts.get(options3).area
                // The three names are joined with no separator.
                mView?.doCity(province + city + county)
            })
                    .setTitleText("城市选择")
                    .setTitleColor(activity.resources.getColor(R.color.app_color))
                    .setTitleSize(16)
                    .setSubCalSize(15)
                    .setSelectOptions(provincePosition, cityPosition, areaPosition)
                    .setCancelColor(Color.parseColor("#9E9E9E"))
                    .setSubmitColor(Color.parseColor("#9E9E9E"))
                    .setDividerColor(activity.resources.getColor(R.color.line_color))
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(18)
                    .build()


            pvOptions!!.setPicker(options1Items, options2Items, options3Items)//三级选择器
        }
        // Runs on every completed load, reusing the existing picker.
        pvOptions!!.show()
    }

    private var pvOptions: OptionsPickerView<Any>? = null
    var provincePosition = 0//选中的省的下标
    var cityPosition = 0//选中的城市的下标
    var areaPosition = 0//选中地区的下标

    override fun attachView(view: AddAddressContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mCityDisposable.clear()
        mView = null
    }

    /**
     * Call this before `city` so the loaded data can be matched against these values for
     * preselection.
     */
    override fun init(province: String?, city: String?, county: String?) {
        this.province = province.toString()
        this.city = city.toString()
        this.county = county.toString()
    }


    override fun addAddress(address: String?, area: String?, mobile: String?, name: String?) {
        // Checks run in this order, and the first failure shows its toast and stops. The region
        // comes from presenter state, not from the arguments.
        if (area.isNullOrEmpty()) {
            mView?.showToast("请选择区号")
            return
        }

        if (city.isEmpty()) {
            mView?.showToast("请选择所在地")
            return
        }

        if (mobile.isNullOrEmpty()) {
            mView?.showToast("请输入电话")
            return
        }

        if (name.isNullOrEmpty()) {
            mView?.showToast("请输入收货人")
            return
        }

        if (address.isNullOrEmpty()) {
            mView?.showToast("请输入详细地址")
            return
        }

        // Loading appears only after every check passes, and both consumers below hide it.
        mView?.showLoading()
        // Province, city and county come from the presenter; the other fields come from the
        // arguments.
        val params = AddressEntity.param().apply {
            this.address = address
            this.city = this@AddAddressPresenter.city
            this.area = area
            this.county = this@AddAddressPresenter.county
            this.mobile = mobile
            this.province = this@AddAddressPresenter.province
            this.name = name
        }

        startTask(
                MineApp.getInstance().service.saveUserExpressAddress(params),
                Consumer<BaseResponse<AddressEntity>> {
                    mView?.hideLoading()
                    // A response that is not ok only hides loading: no message is shown and the
                    // screen stays open.
                    if (it.isOk()) {
                        mView?.showToast(it.message)
                        // Tells any address list listening on the bus to reload before this screen
                        // closes.
                        RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.ADDRESS_LIST_REFRESH))
                        mView?.finishActivity()
                    }
                },
                Consumer<Throwable> {
                    mView?.hideLoading()
                    // Shows the throwable's own message.
                    mView?.showToast(it.message)
                })
    }

    /**
     * Uses the same checks and payload as `addAddress` plus the record `id`; success does not show
     * the server message.
     */
    override fun editAddress(address: String?, area: String?, mobile: String?, name: String?, id: String) {
        if (area.isNullOrEmpty()) {
            mView?.showToast("请选择区号")
            return
        }

        if (city.isEmpty()) {
            mView?.showToast("请选择所在地")
            return
        }

        if (mobile.isNullOrEmpty()) {
            mView?.showToast("请输入电话")
            return
        }

        if (name.isNullOrEmpty()) {
            mView?.showToast("请输入收货人")
            return
        }

        if (address.isNullOrEmpty()) {
            mView?.showToast("请输入详细地址")
            return
        }

        mView?.showLoading()
        // The `id` selects which stored address the update replaces.
        val params = AddressEntity.param().apply {
            this.address = address
            this.city = this@AddAddressPresenter.city
            this.area = area
            this.county = this@AddAddressPresenter.county
            this.mobile = mobile
            this.province = this@AddAddressPresenter.province
            this.name = name
            this.id = id
        }

        startTask(
                MineApp.getInstance().service.updateUserExpressAddress(params),
                Consumer<BaseResponse<AddressEntity>> {
                    mView?.hideLoading()
                    if (it.isOk()) {
                        // Posts the same refresh event as `addAddress` so the list shows the
                        // edited entry.
                        RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.ADDRESS_LIST_REFRESH))
                        mView?.finishActivity()
                    }
                },
                Consumer<Throwable> {
                    mView?.hideLoading()
                    // Request failures surface the throwable's message, as in `addAddress`.
                    mView?.showToast(it.message)
                })
    }
}
