/*
 * Presenter for the local-life mall screen. Each public method builds request parameters, hands a
 * service call plus a success Consumer and an error Consumer to startTask, turns the response data
 * into entity objects through GsonUtils, and passes the result to the attached view. The view
 * lives in mView between attachView and detachView, and every callback reaches it through a safe
 * call, so results that arrive after detach are dropped. Two fields carry state across calls:
 * localLifeSecEntity holds the shop that getLocalLifeList is currently merging deals into, and
 * isEmpty records whether the last page it received had no records. Failures usually reach the
 * view as null or an empty list, though some error paths only show a toast.
 */
package com.app.mall.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.app.mall.MallApp
import com.app.mall.contract.LocalLifeContract
import com.app.mall.entity.LocalLifeCapsuleEntity
import com.app.mall.entity.LocalLifeCateParam
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeGoodsEntity
import com.app.mall.entity.LocalLifeGoodsParams
import com.app.mall.entity.LocalLifeLisDetialParam
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeNearbyEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecListParam
import com.app.mall.entity.LocalLifeSecParam
import com.app.mall.entity.LocalLifeSecResEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParams
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class LocalLifePresenter : BaseAppPresenter(), LocalLifeContract.Presenter {

    /**
     * Nullable because the view is only known after attachView; detachView sets it back to null.
     */
    private var mView: LocalLifeContract.View? = null
    /**
     * Shop record currently collecting deals during getLocalLifeList. It is kept across page
     * loads, so when a new page starts with the same shopId, that page's deals are appended to the
     * record delivered on the previous page. It is reset only when pageIndex is "1".
     */
    var localLifeSecEntity: LocalLifeSecEntity? = null
    /*列表记录是否为空*/
    var isEmpty: Boolean = false

    /**
     * The payload must be a list. It is written back to JSON and parsed as LocalLifeEntity items.
     * A non-list payload or a non-ok response gives the view null. A request error only shows its
     * message as a toast and never calls localLifeBanner.
     */
    override fun getLocalLifeBanner() {
        startTask(MallApp.instance.service.appLocalLifeBanner(RequestParams()),
            Consumer {
                if (it.isOk) {
                    // A type check on the untyped data: any payload that did not deserialize as a
                    // list, including null, takes the null branch.
                    if (it.data is MutableList<*>) {
                        val banners = GsonUtils.jsonToArrayList(
                            Gson().toJson(
                                it.data
                            ), LocalLifeEntity::class.java
                        )
                        mView?.localLifeBanner(banners)
                    } else {
                        mView?.localLifeBanner(null)
                    }
                } else {
                    mView?.localLifeBanner(null)
                }
            },
            Consumer {
                it.message?.let {
                    mView?.showToast(it)
                }
            })
    }

    /**
     * Parses the nav items and splits them into pages of at most ten LocalLifeNavEntity groups.
     * For example, 23 items give groups of 10, 10 and 3, and 10 items give a single group. A null
     * or empty parse still passes an empty list rather than null.
     */
    override fun getLocalLifeNav() {
        startTask(MallApp.instance.service.appLocalLifeNav(RequestParams()),
            Consumer {
                if (it.isOk) {
                    if (it.data is MutableList<*>) {
                        val navs = GsonUtils.jsonToArrayList(
                            Gson().toJson(
                                it.data
                            ), LocalLifeEntity::class.java
                        )
                        var localLifeNavEntities = ArrayList<LocalLifeNavEntity>()
                        var localLifeNavEntity: LocalLifeNavEntity? = null
                        if (navs != null) {
                            navs.forEachIndexed { index, localLifeEntity ->
                                if (index != 0 && index % 10 == 0) {//拆分数据
                                    if (localLifeNavEntity != null) {
                                        localLifeNavEntities.add(localLifeNavEntity!!)
                                    }
                                    localLifeNavEntity = LocalLifeNavEntity()
                                    localLifeNavEntity!!.list = ArrayList()
                                    localLifeNavEntity!!.list?.add(localLifeEntity)
                                    // There is no flush after the loop, so the last index must add
                                    // the group it is filling here. With 11 items, index 10 both
                                    // starts the second group and adds it.
                                    if (index == navs.size - 1) {
                                        localLifeNavEntities.add(localLifeNavEntity!!)
                                    }
                                } else {
                                    if (localLifeNavEntity == null) {
                                        localLifeNavEntity = LocalLifeNavEntity()
                                    }
                                    if (localLifeNavEntity!!.list == null) {
                                        localLifeNavEntity!!.list = ArrayList()
                                    }
                                    localLifeNavEntity!!.list?.add(localLifeEntity)
                                    if (index == navs.size - 1) {
                                        localLifeNavEntities.add(localLifeNavEntity!!)
                                    }
                                }
                            }
                        }
                        mView?.localLifeNav(localLifeNavEntities)
                    } else {
                        mView?.localLifeNav(null)
                    }
                } else {
                    mView?.localLifeNav(null)
                }
            },
            Consumer {
                it.message?.let {
                    mView?.showToast(it)
                }
            })
    }

    /*获取周边地区*/
    override fun getLocalLifeNearby(params: LocalLifeSecParam?) {
        // Region parsing uses the string form of data, not Gson().toJson as the other list calls
        // do, so that string must already be JSON. A request error gives the view null without a
        // toast.
        startTask(MallApp.instance.service.appLocalLifeRegions(params),
            Consumer {
                if (it.isOk) {
                    val re = GsonUtils.jsonToArrayList(it.data.toString(),
                        LocalLifeNearbyEntity::class.java)
                    //添加附近
                    val fu =
                        LocalLifeNearbyEntity()
                    fu.id = "";
                    fu.name = "附近";
                    // Creates the capsule list only if a fresh entity does not already start with
                    // one.
                    if (fu.data == null) {
                        fu.data = ArrayList<LocalLifeCapsuleEntity>()
                    }
                    val entity =
                        LocalLifeCapsuleEntity()
                    entity.name = "附近";
                    entity.id = "";
                    fu.data?.add(entity)

                    var entity2 =
                        LocalLifeCapsuleEntity()
                    entity2.name = "500米";
                    entity2.id = "";
                    fu.data?.add(entity2)

                    var entity3 =
                        LocalLifeCapsuleEntity()
                    entity3.name = "1000米"
                    entity3.id = ""
                    fu.data?.add(entity3)
                    var entity4 =
                        LocalLifeCapsuleEntity()
                    entity4.name = "2000米"
                    entity4.id = ""
                    fu.data?.add(entity4)
                    var entity5 =
                        LocalLifeCapsuleEntity()
                    entity5.name = "5000米"
                    entity5.id = ""
                    fu.data?.add(entity5)
                    // Inserting at index 0 makes the synthetic nearby group the first region the
                    // view receives.
                    re!!.add(0, fu)
                    mView?.localLifeNearby(re)
                } else
                    mView?.localLifeNearby(null)
            },
            Consumer {
                mView?.localLifeNearby(null)
            })
    }

    /*获取周边分类*/
    override fun getLocalLifeCapsule() {
        // Follows the banner pattern: a list payload is parsed as LocalLifeEntity, anything else
        // gives null, and a request error only toasts. getLocalLifeCate reports to the same
        // localLifeCapsule callback.
        startTask(MallApp.instance.service.appLocalLifeCapsule(RequestParams()),
            Consumer {
                if (it.isOk) {
                    if (it.data is MutableList<*>) {
                        val capsules = GsonUtils.jsonToArrayList(
                            Gson().toJson(
                                it.data
                            ), LocalLifeEntity::class.java
                        )
                        mView?.localLifeCapsule(capsules)
                    } else {
                        mView?.localLifeCapsule(null)
                    }
                } else {
                    mView?.localLifeCapsule(null)
                }
            },
            Consumer {
                it.message?.let {
                    mView?.showToast(it)
                }
            })
    }

    /*获取周边秒杀信息*/
    override fun getLocalLifeSecSkillInfo(cityName: String?) {

        // Sends only the city name. A non-ok response and a request error both give the view null,
        // with no toast.
        val param = LocalLifeSecParam(cityName);
        startTask(MallApp.instance.service.appLocalLifeSecSkillInfo(param),
            Consumer {
                if (it.isOk) {
                    val secSkills = GsonUtils.jsonToArrayList(
                        it.data?.toString(), LocalLifeEntity::class.java
                    )
                    mView?.localLifeSecSkill(secSkills)
                } else
                    mView?.localLifeSecSkill(null)
            },
            Consumer {
                mView?.localLifeSecSkill(null)
            })
    }

    /**
     * Flat, ungrouped variant of the list request. It uses the phone argument as given, shows
     * loading before the call, and hides loading in both callbacks before reporting. It passes
     * poiList unchanged, while the override below pairs the items.
     */
    fun getLocalLifeSecSkillInfoList(
        cityName: String?,
        lat: String?,
        lng: String?,
        pageIndex: String?,
        phone: String?,
        showId: String?
    ) {
        mView?.showLoading(true);
        var param =
            LocalLifeSecListParam();
        param.cityName = cityName;
        param.lat = lat;
        param.lng = lng;
        param.showId = showId;
        param.pageIndex = pageIndex;
        param.phone = phone;

        startTask(MallApp.instance.service.appLocalLifeSecSkillList(param),
            Consumer {
                mView?.hideLoading();
                if (it.isOk) {
                    var re = GsonUtils.parseJSON(
                        it.data?.toString(),
                        LocalLifeSecResEntity::class.java
                    )
                    mView?.localLifeList(re?.poiList)

                } else {
                    mView?.localLifeList(null)
                }
            },
            Consumer {
                mView?.hideLoading();
                mView?.showToast(it.message);
                mView?.localLifeList(null)
            })
    }


    /*获取秒到自提列表*/
    override fun getLocalLifeList(params: LocalLifeListParam?) {
        // The page number is compared as a string, so only exactly "1" clears the shop carried
        // over from earlier pages and starts the merge fresh.
        if (params?.pageIndex == "1") {
            localLifeSecEntity = null
        }
        startTask(MallApp.instance.service.appLocalLifeSecSkillLists(params),
            Consumer {
                if (it.isOk) {
                    var obj = it.data;
                    var re = GsonUtils.parseJSON(
                        obj?.toString(), LocalLifeSecResEntity::class.java
                    )
                    //组合较为详细的附近localLifeSecEntity
                    var handleData = ArrayList<LocalLifeSecEntity>()
                    var find = false
                    var maxMoney = 0.0
                    // isEmpty becomes true only for a present but empty records list. A missing
                    // records field leaves it false.
                    if (re.records != null && re.records!!.isEmpty()) {
                        isEmpty = true
                    } else {
                        isEmpty = false
                    }
                    // Merges consecutive records of the same shop into one entry that carries the
                    // highest final price. Example with no carried shop and records A(10), A(25),
                    // B(8): index 0 makes A current with max 10. Index 1 raises the max to 25.
                    // Index 2 switches to B and writes "25.0" into A. The last index writes "8.0"
                    // into B. The result is [A 25.0, B 8.0].
                    re.records?.forEachIndexed { index, localLifeSecEntity ->
                        val currentShopId = this@LocalLifePresenter.localLifeSecEntity?.shopInfo?.shopId
                        //换了商户，或第一条数据且还没有当前商户
                        val isNewShop =
                            !currentShopId.isNullOrEmpty() && currentShopId != localLifeSecEntity.shopInfo?.shopId ||
                                index == 0 && currentShopId.isNullOrEmpty()
                        if (isNewShop) {
                            this@LocalLifePresenter.localLifeSecEntity = localLifeSecEntity
                            if (handleData.size > 0) {//获取上一个数据并设置最大金额
                                var lastSecEntity = handleData[handleData.size - 1]
                                lastSecEntity.money = maxMoney.toString()
                                handleData[handleData.size - 1] = lastSecEntity
                            }
                            // The running maximum restarts at the new shop's first price. A
                            // missing or unparseable price counts as 0.0.
                            maxMoney = localLifeSecEntity.dealBaseInfo?.finalPrice?.toDoubleOrNull() ?: 0.0
                        } else {
                            var m = localLifeSecEntity.dealBaseInfo?.finalPrice?.toDoubleOrNull() ?: 0.0
                            if (m > maxMoney) {
                                maxMoney = m
                            }
                        }

                        // Each record, whether it starts a shop or not, becomes a deal entry on
                        // the current shop's youHuiData. A missing dealType defaults to 1.
                        var youhui = LocalLifeNearbyEntity()
                        youhui.dealType = localLifeSecEntity.dealBaseInfo?.dealType ?: 1
                        youhui.description =
                            localLifeSecEntity.dealBaseInfo?.dealTitle
                        youhui.finalPrice =
                            localLifeSecEntity.dealBaseInfo?.finalPrice
                        youhui.marketPrice =
                            localLifeSecEntity.dealBaseInfo?.marketPrice
                        // The list is replaced when it is null or empty. Because youHuiData
                        // belongs to the persisted current entity, the cap below counts deals
                        // across pages.
                        if (this@LocalLifePresenter.localLifeSecEntity?.youHuiData.isNullOrEmpty()) {
                            this@LocalLifePresenter.localLifeSecEntity?.youHuiData = ArrayList()
                        }
                        if ((this@LocalLifePresenter.localLifeSecEntity?.youHuiData?.size ?: 0) < 21) {//限制优惠记录最多存21条
                            this@LocalLifePresenter.localLifeSecEntity?.youHuiData?.add(youhui)
                        }
                        // Only the record that starts a shop is added to handleData, with its
                        // current maximum as money. The find scan keeps just the first record for
                        // each shopId.
                        if (isNewShop) {//一个商户一条数据
                            find = false
                            localLifeSecEntity.money = maxMoney.toString()
                            handleData.forEach {
                                if (it.shopInfo?.shopId == localLifeSecEntity.shopInfo?.shopId) {
                                    find = true
                                }
                            }
                            if (!find) {
                                handleData.add(localLifeSecEntity)
                            }
                        }
                        // No later shop change writes the last shop's money, so the final maximum
                        // is written to the last entry here. If the page only continued the
                        // carried shop, handleData is empty and nothing is written.
                        if (index == (re.records?.size ?: 0) - 1 && handleData.size > 0) {//获取最后数据并设置最大金额
                            var lastSecEntity = handleData[handleData.size - 1]
                            lastSecEntity.money = maxMoney.toString()
                            handleData[handleData.size - 1] = lastSecEntity
                        }
                    }

                    // 遍历数组，如果在新数组中没找到相同的项，则添加到新数组中
                    var results = ArrayList<LocalLifeSecEntity>()
                    // Keeps the first entry for each shopId, in order. Index 0 is added directly,
                    // then its own duplicate check matches it, so it is not added a second time.
                    handleData.forEachIndexed { index, localLifeSecEntity ->
                        if (index == 0) {
                            results.add(localLifeSecEntity)
                        }
                        var isDuplicate = false
                        for (i in results) {
                            if (i.shopInfo?.shopId == localLifeSecEntity.shopInfo?.shopId) {
                                isDuplicate = true
                                break
                            }
                        }
                        if (!isDuplicate) {
                            results.add(localLifeSecEntity)
                        }
                    }
                    mView?.localLifeList(results)
                } else {
                    // Unlike most calls here, a non-ok response hands the view an empty list along
                    // with the toast.
                    mView?.showToast(it.message)
                    mView?.localLifeList(java.util.ArrayList())
                }
            },
            Consumer {
                mView?.localLifeList(java.util.ArrayList())
            })
    }

    /**
     * Uses the same endpoint as getLocalLifeList but passes records through as-is, with no shop
     * grouping, and does not touch localLifeSecEntity or isEmpty. A non-ok response only toasts
     * and does not call localLifeList. A request error sends an empty list.
     */
    fun getLocalLifeListDetail(params: LocalLifeLisDetialParam?) {
        mView?.showLoading()
        startTask(
            MallApp.instance.service.appLocalLifeSecSkillLists(
                params
            ),
            Consumer { resp: BaseResponse<Any> ->
                mView?.hideLoading()
                if (resp.isOk) {
                    val re = GsonUtils.parseJSON(
                        resp.data?.toString(),
                        LocalLifeSecResEntity::class.java
                    )
                    mView?.localLifeList(re.records)
                } else {
                    mView?.showToast(resp.message)
                }
            },
            Consumer { t: Throwable? ->
                mView?.hideLoading()
                mView?.localLifeList(java.util.ArrayList())
            })
    }

    /**
     * The list is read from result_list under the key "map_data", and page_result_key is passed
     * alongside it. Both failure paths pass null with an empty key.
     */
    override fun getLocalLifeTakeAwayList(params: LocalLifeListParam?) {
        startTask(MallApp.instance.service.appLocalLifeTakeAway(params),
            Consumer {
                if (it.isOk) {
                    var re = GsonUtils.parseJSON(
                        Gson().toJson(it.data),
                        LocalLifeSecResEntity::class.java
                    )
                    var list = re?.result_list?.get("map_data")
                    mView?.localLifeTakeAwayList(list, re.page_result_key)
                } else {
                    mView?.showToast(it.message)
                    mView?.localLifeTakeAwayList(null, "")
                }
            },
            Consumer {
                mView?.localLifeTakeAwayList(null, "")
            })
    }

    /**
     * Category results are reported through localLifeCapsule, the same view callback as
     * getLocalLifeCapsule, so the most recent of the two responses is what the view receives.
     */
    override fun getLocalLifeCate(params: LocalLifeCateParam?) {
        startTask(MallApp.instance.service.appLocalLifeCate(params),
            Consumer {
                if (it.isOk) {
                    var re = GsonUtils.jsonToArrayList(
                        it.data.toString(),
                        LocalLifeEntity::class.java
                    )
                    mView?.localLifeCapsule(re)
                } else {
                    mView?.localLifeCapsule(null)
                }
            },
            Consumer {
                mView?.localLifeCapsule(null)
            })
    }

    /**
     * Always requests the first page of 20. Latitude and longitude are set only when non-empty,
     * otherwise the params object keeps its own defaults. Results reuse localLifeTakeAwayList with
     * a null key.
     */
    fun getLocalLifeGoods(lat: String?, lng: String?) {
        var params = LocalLifeGoodsParams()
        params.pageIndex = 1
        params.pageSize = 20
        if (!lat.isNullOrEmpty()) {
            params.latitude = lat;
        }
        if (!lng.isNullOrEmpty()) {
            params.longitude = lng;
        }
        startTask(MallApp.instance.service.appLocalLifeGoods(params),
            Consumer {
                if (it.isOk) {
                    var re = GsonUtils.parseJSON(
                        Gson().toJson(it.data),
                        LocalLifeGoodsEntity::class.java
                    )
                    mView?.localLifeTakeAwayList(re?.skuList, null)
                } else {
                    mView?.localLifeTakeAwayList(null, null)
                }
            },
            Consumer {
                mView?.localLifeTakeAwayList(null, null)
            })
    }

    /**
     * If the shortening call fails, the view gets the original url back.
     */
    fun getShortLink(url: String?) {
        startTask(MallApp.instance.service.getPinActRules(ChangeShortLinkParam(url)),
            Consumer { resp: BaseResponse<Any> ->
                if (resp.isOk) {
                    // A non-string payload in an ok response becomes null through the safe cast,
                    // not the original url.
                    mView?.getShortLink(resp.data as? String)
                } else {
                    mView?.getShortLink(url)
                }
            },
            Consumer { t: Throwable? ->
                mView?.getShortLink(url)
            }
        )
    }

    /**
     * Opens the system details page for this app's own package. A null context returns without
     * doing anything.
     */
    fun startApplicationDetailSettings(context: Context?) {
        if (context == null) return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.setData(Uri.fromParts("package", context?.packageName, null))
        context?.startActivity(intent)
    }

    override fun attachView(v: LocalLifeContract.View?) {
        mView = v
    }

    /**
     * Clearing mView makes pending callbacks skip the view, since every view call uses a safe
     * call.
     */
    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * Takes the phone value from the stored user info in BaseInfo rather than the phone argument.
     * The POI list is split into rows of two, so 5 items become [0,1], [2,3], [4]. A null or empty
     * poiList gives an empty list, not null.
     */
    override fun getLocalLifeSecSkillInfo(
        cityName: String?, lat: String?, lng: String?,
        pageIndex: String?, phone: String?, showId: String?
    ) {
        var params: LocalLifeSecListParam? = null
        params = LocalLifeSecListParam()
        params!!.showId = showId
        params!!.cityName = cityName;
        params!!.lat = lat;
        params!!.lng = lng;
        params!!.pageIndex = pageIndex;
        params!!.phone = BaseInfo.getInstance().userInfo.mobile

        startTask(MallApp.instance.service.appLocalLifeSecSkillList(params),
            Consumer {
                if (it.isOk) {
                    var re = GsonUtils.parseJSON(
                        it.data?.toString(),
                        LocalLifeSecResEntity::class.java
                    )
                    var listData = ArrayList<LocalLifeSecDataEntity>()
                    var re2: LocalLifeSecDataEntity? = null
                    re?.poiList?.forEachIndexed { index, any ->
                        var data = any
                        // Rows start at even indices after 0. The row that was filling is added
                        // before the new one begins.
                        if (index != 0 && index % 2 == 0) {//拆分数据
                            if (re2 != null) {
                                listData.add(re2!!)
                            }
                            re2 = LocalLifeSecDataEntity()
                            if (re2?.datas == null) {
                                re2!!.datas = ArrayList<LocalLifeSecEntity>()
                            }
                            re2!!.datas?.add(data)
                        } else {
                            if (re2 == null) {
                                re2 = LocalLifeSecDataEntity()
                            }
                            if (re2?.datas == null) {
                                re2!!.datas = ArrayList<LocalLifeSecEntity>()
                            }
                            re2?.datas?.add(data)
                        }
                    }
                    //添加最后一组数据
                    if (re2 != null) {
                        listData.add(re2!!)
                    }
                    // Reached only for ok responses. Both failure paths send null instead.
                    mView?.localLifeSecSkillList(listData)
                } else {
                    mView?.localLifeSecSkillList(null)
                }
            },
            Consumer {
                mView?.localLifeSecSkillList(null)
            })
    }
}
