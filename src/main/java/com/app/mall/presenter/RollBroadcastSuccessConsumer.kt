/*
 * Turns an advertisement response into rolling-broadcast data and signals completion through an
 * emitter of Boolean. When commission broadcasting is on, it builds one commission message per
 * surname in a fixed list and hands them to the presenter's view. When goods broadcasting is on,
 * it decodes the goods source, requests one page of themed goods, and passes both the commission
 * list and the goods to the presenter. Each path ends by emitting true, including failed responses
 * and request errors.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.entity.AdvertiEntity
import com.frame.common.entity.ThemeEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.LocalStringUtils
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import app.common.helper.util.JavaToKotlinHelper
import kotlin.random.Random

class RollBroadcastSuccessConsumer : Consumer<BaseResponse<AdvertiEntity>> {

    /**
     * The presenter reached through this subscriber receives the built list and runs the follow-up
     * goods request.
     */
    var subscriber: RollBroadcastSubscriber
    /**
     * Receives exactly one true per accept call, whichever branch completes, so downstream code
     * can tell the broadcast setup has finished.
     */
    var emitter: ObservableEmitter<Boolean>
    constructor(
        subscriber: RollBroadcastSubscriber,
        emitter: ObservableEmitter<Boolean>
    ) {
        this.subscriber = subscriber
        this.emitter = emitter
    }

    override fun accept(it: BaseResponse<AdvertiEntity>?) {
        var listRollbroadcast = ArrayList<AdvertiEntity>()
        var names = arrayOf<String>(
            "赵", "钱", "孙", "李", "周", "吴", "郑", "王", "冯", "陈", "褚", "卫", "蒋", "沈", "韩",
            "杨", "朱", "秦", "许", "何", "吕", "施", "张", "孔", "曹", "严", "华", "金", "魏", "姜",
            "祁", "姚", "江", "林", "万", "程", "叶", "曾", "梁")
        // A null response throws here rather than reaching any emit.
        if (it!!.isOk()) {
            // The flags are compared as the string "1"; any other value, including null, skips
            // that broadcast.
            if (it.data.commissionBroadcast == "1") {
                var commissionMax = 0
                if (it.data.commissionMax != null) {
                    commissionMax = it.data.commissionMax!!.toInt()
                }
                var commissionMin = 0
                if (it.data.commissionMin != null) {
                    commissionMin = it.data.commissionMin!!.toInt()
                }
                // Builds one item per surname, so the list always has as many entries as the names
                // array.
                for (i in 0..names.size - 1) {
                    var jiangjin = 0
                    if (commissionMax === commissionMin) {
                        jiangjin = commissionMax
                    } else {
                        // Seeding with the index makes each position's amount repeat across calls.
                        // For example, max 500 and min 100 gives nextInt(400) + 100, a value from
                        // 100 to 499.
                        val random = Random(i)
                        jiangjin = random.nextInt(Math.abs(commissionMax - commissionMin)) +
                            Math.min(commissionMax, commissionMin)
                    }
                    val data = it.data
                    val item = AdvertiEntity()
                    item.bannerImg = data.bannerImg
                    item.commissionBroadcast = data.commissionBroadcast
                    item.commissionMax = data.commissionMax
                    item.commissionMin = data.commissionMin
                    item.goodsBroadcast = data.goodsBroadcast
                    item.goodsSource = data.goodsSource
                    // The surname is chosen with unseeded Math.random, so names vary between calls
                    // while amounts do not.
                    item.content =
                        "恭喜会员${names[(Math.random() * names.size).toInt()]}** 获得分享佣金${LocalStringUtils.moneyFenToyuan(
                            "${jiangjin}")}元"
                    listRollbroadcast.add(item)
                }
                // The view receives the commission list now. The same list object is later handed
                // to parseRollBrocaseDatas, after the goods request finishes.
                subscriber.presenter.mView?.doRollingBroadcast(listRollbroadcast)
            }
            if (it.data.goodsBroadcast == "1") {
                // goodsSource must be JSON for ToActivityEntity. Its parent decides which endpoint
                // is used, and its android field becomes the query id.
                val localData = Gson().fromJson(it.data.goodsSource,
                    ToActivityEntity::class.java)
                val parent = localData.parent
                val param = ThemeEntity.param()
                param.id = localData.android
                param.pageIndex = 1.toString()
                param.pageSize = 10.toString()
                val localApi: Observable<BaseResponse<TotalEntity<ThemeEntity>>> =
                    if (parent == "Commodity") {
                        JavaToKotlinHelper.appSelectGoodsPlate(param)
                    } else {
                        MallApp.instance.getService().selectLocalityGoodsList(param)
                    }
                // Emission waits for this asynchronous request, so the emitter fires only after
                // either the success or the error consumer runs.
                subscriber.presenter.startTask(
                    localApi,
                    object : Consumer<BaseResponse<TotalEntity<ThemeEntity>>> {
                        override fun accept(response: BaseResponse<TotalEntity<ThemeEntity>>?) {
                            var list: MutableList<ThemeEntity> = ArrayList<ThemeEntity>()
                            if (response?.isOk()!!) {
                                // Falls back through the response shapes in order: list, then
                                // querySearchcommodity, then the single goods_search_response,
                                // then data.data. If none is present, the list stays empty.
                                if (response.data == null || response.data.list == null || response.data.list!!.size == 0) {
                                    if (response.data == null || response.data.querySearchcommodity == null || response.data.querySearchcommodity!!.size == 0) {
                                        if (response.data != null && null != response.data.goods_search_response) {
                                            list.add(response.data.goods_search_response)
                                        } else if (response.data?.data != null) {
                                            list = response.data.data!!
                                        }
                                    } else {
                                        list = response.data.querySearchcommodity!!
                                    }
                                } else {
                                    list = response.data.list!!
                                }
                            }
                            // Runs even when the response is not ok, passing an empty goods list
                            // alongside the commission items.
                            subscriber.presenter.parseRollBrocaseDatas(listRollbroadcast,
                                list,
                                it.data)
                            emitter.onNext(true)
                        }
                    },
                    object : Consumer<Throwable> {
                        // Errors still emit true, so the broadcast setup completes even when the
                        // goods request fails.
                        override fun accept(t: Throwable?) {
                            emitter.onNext(true)
                            t!!.printStackTrace()
                        }
                    })
            } else {
                emitter.onNext(true)
            }
        } else {
            emitter.onNext(true)
        }
    }
}
