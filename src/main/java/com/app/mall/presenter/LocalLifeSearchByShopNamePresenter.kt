/*
 * Runs the shop-name search through the mall service and hands the view a new list in every
 * outcome, so the picker always gets an answer. Success gives the deduplicated shops, and a server
 * error or a failure gives an empty list. The response data is turned back into a string and
 * parsed as LocalLifeSecResEntity.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.LocalLifeSearchByShopNameContract
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecResEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.utils.GsonUtils
import io.reactivex.functions.Consumer

/**
 * Shops found by name for the shop picker: the deals the backend finds, one row per shop (its first
 * deal), in the order they come.
 */
class LocalLifeSearchByShopNamePresenter : BaseAppPresenter(), LocalLifeSearchByShopNameContract.Presenter {

    private var mView: LocalLifeSearchByShopNameContract.View? = null
    /*列表记录是否为空*/
    var isEmpty: Boolean = false

    override fun getLocalLifeList(params: LocalLifeListParam?) {
        startTask(MallApp.instance.service.appLocalLifeSecSkillLists(params),
            Consumer {
                if (it.isOk) {
                    val re = GsonUtils.parseJSON(it.data?.toString(), LocalLifeSecResEntity::class.java)
                    // isEmpty is true only when records exists and is empty, and a null records
                    // sets it false. A non-ok answer leaves the previous value, and a failure
                    // resets it to false.
                    isEmpty = re?.records != null && re.records!!.isEmpty()
                    // distinctBy keeps the first record for each shopId. Records whose shopInfo or
                    // shopId is null all share the null key, so only the first of them stays.
                    val shops = re?.records?.distinctBy { shop -> shop.shopInfo?.shopId }
                    mView?.localLifeList(ArrayList(shops ?: emptyList()))
                } else {
                    mView?.showToast(it.message)
                    mView?.localLifeList(ArrayList())
                }
            },
            Consumer {
                isEmpty = false
                mView?.showToast(it.message ?: "")
                mView?.localLifeList(ArrayList())
            })
    }

    override fun attachView(view: LocalLifeSearchByShopNameContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
