/*
 * Builds the alphabetical city list for the city picker. city() reads address.json from assets on
 * an io thread and parses it into provinces. On the main thread it then flattens every province's
 * cities into CityList, after a leading "#first" marker. When the stream completes, sortData()
 * groups those names by first character, orders the groups with MapKeyComparator and passes a flat
 * list of header and city rows to the view. options1Items and CityList are public and mutable, and
 * this class never clears CityList.
 */
package com.app.mall.presenter

import android.app.Activity
import android.text.TextUtils
import app.ui.widget.AssetFileReader
import com.app.mall.contract.ChooseCityContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.ContactBean
import com.frame.common.entity.ProvinceCityDistEntity
import com.frame.common.utils.LanguageConvent
import com.frame.core.utils.GsonUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.TreeMap

class ChooseCityPresenter : BaseAppPresenter(), ChooseCityContract.Presenter {

    private var mView: ChooseCityContract.View? = null

    override fun attachView(view: ChooseCityContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    //省
    var options1Items: MutableList<ProvinceCityDistEntity> = ArrayList()
    val CityList: MutableList<String> = ArrayList()

    /**
     * Each name becomes a ContactBean under its first-character key. The first name in a group
     * uses type 0, and later names use the one-argument constructor. For each key in sorted order,
     * the output holds a header bean of type 1 with the upper-cased key, followed by that key's
     * names; the "#first" row is switched to type 2.
     */
    private fun sortData() {
        val list = ArrayList<ContactBean>()
        val letters = ArrayList<String>()
        // 获取字典集合
        val map = HashMap<String, ArrayList<ContactBean>>()
         CityList.forEach {
            val firstChar = LanguageConvent.getFirstChar(it)

            // 集合中是否存在指定的key
            if (map.keys.contains(firstChar!!)) {
                // 从map中获取指定的联系人信息集合
                val list1 = map[firstChar]
                // 为指定的联系人信息集合添加新的联系人信息
                val model = ContactBean(it)
                list1?.add(model)
                // 将联系人信息结合存储到字典中
                if (list1 != null) {
                    map[firstChar!!] = list1
                }
            } else {
                // 创建联系人数组
                val list1 = ArrayList<ContactBean>()
                // 为联系人数组添加新的数据
                val model = ContactBean(it, 0)
                list1.add(model)
                // 将联系人数组添加到集合中
                map[firstChar!!] = list1
            }
        }

        // 创建TreeMap集合（按key排序）
        val treeMap = TreeMap<String, ArrayList<ContactBean>>(MapKeyComparator())
        // 将先前HashMap集合中的数据添加到treeMap中
        treeMap.putAll(map)
        // Keys are upper-cased only for display, and ordering uses the raw keys. String.compareTo
        // compares char codes, so a key "a" (97) sorts after "Z" (90).
        for (key in treeMap.keys) {
            letters.add(key.toUpperCase())
            // 数组列表中添加联系人信息
            list.add(ContactBean(key.toUpperCase(), 1))
            // 循环添加联系人信息
            val datas = map[key]
            if (datas != null) {
                datas.forEach {
                    if ("#first" == it.name) {
                        it.itemType = 2
                    }
                    list.add(it)
                }
            }
        }

        mView?.hideLoading()
        mView?.getCityData(list)
    }

    override fun city(activity: Activity) {
        mView?.showLoading()
        // The marker is inserted at index 0 before loading, so it is already in CityList when
        // sortData runs.
        CityList.add(0, "#first")
        val observable = Observable.create(ObservableOnSubscribe<List<ProvinceCityDistEntity>> { e ->
            val json = AssetFileReader.readAsset(activity, "address.json")
            // If the asset is empty or fails to parse, no item is emitted but onComplete still
            // runs, so sortData builds rows only from what CityList already holds.
            if (!TextUtils.isEmpty(json)) {
                val lsitDTO = GsonUtils.jsonToArrayList(json, ProvinceCityDistEntity::class.java)
                if (lsitDTO != null) {
                    e.onNext(lsitDTO)
                }
            }
            e.onComplete()
        })

        val objectDisposableObserver = object : DisposableObserver<List<ProvinceCityDistEntity>>() {
            override fun onNext(list: List<ProvinceCityDistEntity>) {
                if (list.isNotEmpty()) {
                    options1Items.clear()
                    options1Items.addAll(list)
                    for (i in 0 until options1Items.size) {
                        val cities = options1Items[i].cities
                        for (c in 0 until cities.size) {
                            //添加城市
                            val cityInfoBean = options1Items[i].cities[c]
                            val city = (cityInfoBean as ProvinceCityDistEntity.CitiesBean).city
                            CityList.add(city)
                        }
                    }
                }
            }

            override fun onComplete() {
                sortData()
            }

            override fun onError(e: Throwable) {

            }
        }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(objectDisposableObserver)

        (mCompositeDisposable ?: CompositeDisposable().also { mCompositeDisposable = it }).add(objectDisposableObserver)
    }

    /**
     * 按字符串顺序比较key
     */
    class MapKeyComparator : Comparator<String> {
        /**
         * A null on either side compares as equal (0). Otherwise this is plain String.compareTo,
         * so "A" versus "B" gives a negative value.
         */
        override fun compare(str1: String?, str2: String?): Int {
            return if (str2 != null) {
                str1?.compareTo(str2) ?: 0
            } else 0
        }
    }
}
