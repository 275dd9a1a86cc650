/*
 * A presenter base that tracks RxJava work in a shared CompositeDisposable and releases it in
 * detachView. startTask creates the composite on first use. It runs each Observable on the io
 * scheduler and delivers results on the main thread. Helpers check the network, record a lifecycle
 * owner and load marquee text through GoodsAdHelper.
 */
package com.frame.common.base

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.support.annotation.CallSuper
import com.frame.common.R
import com.frame.common.widget.MarqueeTextView
import com.frame.core.utils.NetworkUtil
import com.frame.core.utils.SPUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.frame.core.base.BaseContract
import app.goods.ad.GoodsAdHelper
import app.activity.handler.MarqueeConfigConsumer
import app.activity.handler.MarqueeTextConsumer
import app.goods.link.app.AppContext

abstract class BaseAppPresenter {

    @JvmField
    var TAG: String = javaClass.simpleName

    @JvmField
    var mOwner: LifecycleOwner?=null
    @JvmField
    var mCompositeDisposable: CompositeDisposable? = null

    open fun registerRxBusEvent() {}

    @CallSuper
    open fun detachView() {
        // After the composite is disposed it is set to null, so a later startTask builds a new one
        // instead of adding to a disposed container.
        if (mCompositeDisposable != null) {
            mCompositeDisposable?.apply {
                dispose()
                clear()
            }
            mCompositeDisposable = null
        }
    }

    fun disposeRx(d: Disposable?) {
        if (d != null && !d.isDisposed) {
            d.dispose()
        }
    }



    fun setLifecycleOwner(owner: LifecycleOwner?) {
        mOwner = owner
    }

    /**
     * Returns false and shows a toast when there is no connection, so callers can stop before
     * making a request.
     */
    fun checkNet(view: BaseContract.BaseView): Boolean {
        if (!NetworkUtil.isConnected(AppContext.getInstance().getContext())) {
            view.showToast(R.string.no_network_connect)
            return false
        }
        return true
    }

    /**
     * Subscriptions added here are disposed together by detachView.
     */
    fun <D> startTask(single: Observable<D>, onNext: Consumer<in D>, onError: Consumer<in Throwable>) {
        if (mCompositeDisposable==null) mCompositeDisposable=CompositeDisposable()
        mCompositeDisposable!!.add(
                single
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onNext, onError))
    }

    fun doOnActivityCreate() {

    }





    /**
     * 走马灯数据
     */

    fun getMarqueeData(mActivity: Activity?, mqvView: MarqueeTextView?, type: String?) {
        // The safe cast yields null if the stored value is not a String; an absent key gives the
        // empty default.
        val shop_marque_config = SPUtils.get("SHOP_MARQUE_CONFIG", "") as? String
        val helper = GoodsAdHelper.getInstance()
        helper.fetchMarqueeList(type, MarqueeConfigConsumer(helper, mActivity, shop_marque_config, mqvView), MarqueeTextConsumer(helper, mActivity, mqvView))
    }
    /**
     * This does nothing while the composite is null, that is, before the first startTask or after
     * detachView, so the disposable is not tracked then.
     */
    fun addDispoable(disposable: Disposable){
        mCompositeDisposable?.add(disposable)

    }
}
