/*
 * Loads the goods list for a round time and counts down, one second at a time, to a round's start.
 * getList passes the reply to the view, picks a target round and starts countDown with the seconds
 * left. When the countdown hits zero, isFirst is reset so that the next reply sends the title list
 * again.
 */
package com.app.mall.presenter

import android.arch.lifecycle.Lifecycle
import com.app.mall.MallApp
import com.app.mall.contract.XSQGShopGoodsListContract
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.utils.DateUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class XSQGShopGoodsListPresenter : BaseAppPresenter(), XSQGShopGoodsListContract.Presenter {
    internal var mView: XSQGShopGoodsListContract.View? = null

    /**
     * Lets a new countdown dispose the old one and lets detachView stop it.
     */
    private var mdDisposable: Disposable? = null
    var isFirst = true


    private fun countDown(time: Long) {
        // Zero or negative time starts nothing, so doDownTime is not called.
        if (time <= 0) {
            return
        }
        if (mdDisposable != null) {
            mdDisposable!!.dispose()
        }
        // Ticks 0,1,2… map to time, time-1, … and take(time + 1) ends at 0; time 3 gives 3,2,1,0.
        // The stream is also disposed at mOwner's ON_DESTROY.
        mdDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map { aLong -> time - aLong }
                .take(time + 1)//做多少次数通知
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<Long> {
                    @Throws(Exception::class)
                    override fun accept(aLong: Long?) {
                        if (aLong == 0L) {
                            isFirst = true
                            mView?.doDownTime()
                        }
                    }
                })

    }

    override fun getList(qqTime: String) {
        val goodEntityParam = XSQGDtkGoodsEntity.param()
        goodEntityParam.roundTime = qqTime
        startTask(MallApp.getInstance().service.getDtkXsqgGoodsList(goodEntityParam),
                Consumer {
                    mView?.doSpikeModule(it.data)
                    val  roundSList=it.data.roundsList
                    if(roundSList!=null && roundSList.isNotEmpty()){
                    // Takes the round after the first one with status 1, or that round itself if
                    // it is last. With no match, index stays -1 and round 0 is used. With three
                    // rounds and status 1 at index 1, round 2 is the target.
                    var index=-1
                    for ((i, entity) in roundSList.withIndex()) {
                        if(entity.status==1){
                        index=i
                            break
                        }
                    }
                 val calendar=DateUtils.getMillTime(roundSList[if ( index<roundSList.lastIndex ) index+1 else index].ddqTime)
                    val nowCalendar=DateUtils.getNowMillTime()
                     // A past start clamps to 0, so no countdown runs; otherwise milliseconds
                     // become whole seconds, so 90500 ms gives 90.
                     countDown((calendar-nowCalendar).run { if(this<0) 0L else this }/1000)
                    }

                    if (isFirst) {
                        mView?.doTitleList(it.data)
                        isFirst = false
                    }
                    mView?.hideLoading()
                },
                Consumer {
                    mView?.showToast(it.message)
                    mView?.hideLoading()
                })
    }

    override fun detachView() {
        super.detachView()
        if (mdDisposable != null) {
            mdDisposable!!.dispose()
        }
        mView = null
    }

    override fun attachView(view: XSQGShopGoodsListContract.View?) {
        mView = view
    }
}
