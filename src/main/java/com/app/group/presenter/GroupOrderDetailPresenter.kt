/*
 * Presenter for a group-buy order detail screen. Each request method builds a parameter object and
 * passes the service call to startTask with one Consumer for the response and one for errors.
 * Results and messages then go to the attached view. The view is set by attachView and cleared by
 * detachView, and every view call uses a safe call, so responses that arrive while no view is
 * attached are dropped. Requests that carry a password pass it through randomAndEnPsdParm only
 * when it is non-empty.
 */
package com.app.group.presenter

import android.arch.lifecycle.Lifecycle

import com.app.group.R
import com.app.group.app.GroupApp
import com.app.group.contract.GroupOrderDetailContract
import com.app.group.entity.AddressGroupEntity
import com.app.group.entity.GroupGoodsDetailParm
import com.app.group.entity.GroupInsertParam
import com.app.group.entity.GroupOrderDetailParam
import com.app.group.entity.GroupOrderPayParam
import com.frame.common.base.BaseAppPresenter
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.SingParmWithId
import com.frame.core.entity.UserInfo
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class GroupOrderDetailPresenter : BaseAppPresenter(), GroupOrderDetailContract.Presenter {
    /**
     * Holds the running countdown subscription so that the next countDown call can dispose of it
     * first. It stays null until the first call.
     */
    private var mdDisposable: Disposable? = null

    /*
    * 拼团订单详情
    * */
    override fun groupOrderDetail(id: String?) {
        val parm = GroupOrderDetailParam(id)
        // The loading indicator shown here is hidden on both the success path and the error path.
        mView?.showLoading()
        startTask(GroupApp.instance.service.groupOrderDetail(parm), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.getOrderDetail(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            if (it.message != null) {
                mView?.showToast(it.message)
            }
        })
    }

    /*
    * 组团支付
    * */
    override fun groupOrderPay(id: String?, payType: Int, passWord: String?) {
        val payParam = GroupOrderPayParam(id, payType)
        // A null or empty password leaves the pay parameter without password fields.
        if (passWord != null && passWord.isNotEmpty())
            payParam.randomAndEnPsdParm(passWord)
        startTask(GroupApp.instance.service.groupOrderPay(payParam), Consumer {
            if (it.isOk) {
                mView?.getOrderPayDetail(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            if (it.message != null) {
                mView?.showToast(it.message)
            }
        })
    }

    override fun getUserInfo() {
        val parm = UserInfo.Parm()
        startTask(GroupApp.instance.service.appSelectUser(parm), Consumer {
            if (it.isOk) {
                // Stores the fetched user in the shared BaseInfo instance before notifying the
                // view. A response that is not ok is ignored without any message.
                BaseInfo.getInstance().userInfo = it.data
                mView?.doIsUserInfo(it.data)
            }
        }, Consumer {
            mView?.hideLoading()
            val message = it.message
            if (message != null) {
                val errStr = BaseApp.instance.applicationContext.getString(R.string.un_login)
                // The toast is suppressed whenever the error message is a substring of the
                // un_login string resource. An empty message is contained in any string, so it is
                // never shown.
                if (!errStr.contains(message)) {
                    mView?.showToast(it.message)
                }
            }
        })
    }

    override fun getGoodsDetail(goodsIds: String?) {
        val parm = GroupGoodsDetailParm()
        parm.id = goodsIds
        mView?.showLoading()
        startTask(GroupApp.instance.service.appGroupListDetail(parm), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.getGoodsDetail(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            if (it.message != null) {
                mView?.showToast(it.message)
            }
        })
    }

    /*
* 订单流向
* */
    override fun getGoodsFlowMsg(orderId: String) {
        mView?.showLoading()
        startTask(GroupApp.instance.service.groupGoodsFlowMsg(SingParmWithId().apply {
            this.id = orderId
        }), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.onGoodsFlowMsg(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            if (it.message != null) {
                mView?.showToast(it.message)
            }
        })
    }

    override fun getAddressList(expressId: String?) {
        val parm = AddressGroupEntity.param()
        startTask(GroupApp.instance.service.selectExpressAddressList(parm), Consumer {
            // Only a list payload is handled. It is serialized back to JSON with Gson and parsed
            // into typed AddressGroupEntity items. A payload that is not ok or not a list reports
            // null to the view.
            if (it.isOk && it.data is MutableList<*>) {
                val addressList = GsonUtils.jsonToArrayList(Gson().toJson(it.data), AddressGroupEntity::class.java)
                if (addressList == null || addressList.isEmpty()) {
                    mView?.getAddress(null)
                } else {
                    // With no expressId, the first address with defaultStatus 1 is chosen, or else
                    // the first address. Given an expressId, the address whose id string equals it
                    // wins, with the same fallback. Example: ids [3, 7] with expressId "7" gives
                    // 7; with "9" it gives the first default address, or 3 if none is default.
                    if (expressId == null || expressId.isEmpty()) {
                        //过滤出默认数据中的第一条
                        val list = addressList.filter { it.defaultStatus == 1 }
                        if (list.isEmpty()) mView?.getAddress(addressList[0]) else
                            mView?.getAddress(list[0])
                    } else {
                        //按 expressId 过滤地址，未匹配时取默认数据中的第一条
                        val list = addressList.filter { expressId == it.id.toString() }
                        if (list.isEmpty()) {
                            val list1 = addressList.filter { it.defaultStatus == 1 }
                            if (list1.isEmpty()) mView?.getAddress(addressList[0]) else
                                mView?.getAddress(list1[0])
                        } else
                            mView?.getAddress(list[0])
                    }
                }
            } else {
                mView?.getAddress(null)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    /*
    *拼团插入
    */
    fun insertGroup(expressId: String?, payType: Int, poolSn: String?, passWord: String?) {
        // payType is sent as a string, while the int value still picks the success branch below.
        val insertParam = GroupInsertParam(expressId, payType.toString(), poolSn)
        if (passWord != null && passWord.isNotEmpty())
            insertParam.randomAndEnPsdParm(passWord)
        mView?.showLoading()
        startTask(GroupApp.instance.service.insertGroup(insertParam), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                // Pay type 3 reports paySuccess with the returned record's id, which may be null.
                // Every other type hands the returned data to getOrderDetail.
                if (payType == 3) {
                    mView?.paySuccess(it.data?.id)
                } else {
                    mView?.getOrderDetail(it.data)
                }
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun countDown(time: Long) {
        // Disposing of the old timer first keeps one countdown emitting at a time. The interval
        // ticks 0, 1, 2… each second, take keeps time + 1 ticks, and map turns them into remaining
        // seconds. Example: time 3 emits 3, 2, 1, 0, and time 0 emits only 0. AutoDispose also
        // ends the stream at mOwner's ON_DESTROY.
        mdDisposable?.dispose()
        // 每秒发射一次剩余秒数
        mdDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(time + 1).map { time - it }.observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mOwner, Lifecycle.Event.ON_DESTROY))).subscribe(object : Consumer<Long> {
                    override fun accept(t: Long) {
                        // Converts the remaining seconds to milliseconds for the view, so 2
                        // becomes 2000.
                        mView?.doCutDown(t * 1000)
                    }
                })
    }

    /**
     * This is the view that every callback above reports to. It is null before attachView and
     * after detachView.
     */
    private var mView: GroupOrderDetailContract.View? = null
    override fun detachView() {
        // The base presenter is detached first, then the view reference is cleared.
        super.detachView()
        mView = null
    }

    override fun attachView(view: GroupOrderDetailContract.View?) {
        this.mView = view
    }
}
