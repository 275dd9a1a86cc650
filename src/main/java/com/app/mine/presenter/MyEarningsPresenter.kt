/*
 * Fetches the user's profile and commission summary, and the commission breakdown for a chosen
 * period, which it turns into one row per platform for the view. getUserInfo fires two independent
 * requests whose replies may come back in either order. selectUserSubCommissionStatic turns a
 * period code into a begin and end day and wraps the request in showLoading and hideLoading. It
 * then passes the view both the raw list and the per-platform rows with their totals.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyEarningsContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.EarningsEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MyEarningsPresenter : BaseAppPresenter(), MyEarningsContract.Presenter {

    private var mView: MyEarningsContract.View? = null

    /** The platforms of the earnings list, in the order of its rows and of the platform strip. */
    private val platforms = arrayOf("TAOBAO", "PDD", "JD", "WPH", "SN", "DM", "EL")

    override fun getUserInfo() {
        val parm = UserInfo.Parm().apply {
            id = BaseInfo.getInstance().userInfo?.userId
        }
        // A successful reply also replaces the shared BaseInfo user, so later reads of it see the
        // refreshed profile; a reply that is not ok is ignored without a toast.
        startTask(MineApp.instance.service.appSelectUser(parm), Consumer<BaseResponse<UserInfo>> {
            if (it.isOk) {
                BaseInfo.getInstance().userInfo = it.data
                mView?.doIsUserInfo(it.data)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
        startTask(MineApp.instance.service.selectUserComissionStatic(ComissionStaticEntity.param()), Consumer<BaseResponse<ComissionStaticEntity>> {
            if (it.isOk) {
                mView?.doIsComissionStatic(it.data)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun selectUserSubCommissionStatic(period: Int) {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val begin = Calendar.getInstance()
        val end = Calendar.getInstance()
        // Both calendars start at now and are formatted as days. 1: yesterday to yesterday. 2: six
        // days ago to today, seven days inclusive. 3: the 1st of this month to today. 4: the 1st
        // of last month to the day before this month's 1st. For example, on the 15th of a month
        // that follows a 30-day month, the range is the 1st to the 30th of that month. Any other
        // code leaves today to today.
        when (period) {
            1 -> {
                begin.add(Calendar.DAY_OF_MONTH, -1)
                end.add(Calendar.DAY_OF_MONTH, -1)
            }
            2 -> begin.add(Calendar.DAY_OF_MONTH, -6)
            3 -> begin.set(Calendar.DAY_OF_MONTH, 1)
            4 -> {
                begin.add(Calendar.MONTH, -1)
                begin.set(Calendar.DAY_OF_MONTH, 1)
                end.set(Calendar.DAY_OF_MONTH, 1)
                end.add(Calendar.DAY_OF_MONTH, -1)
            }
        }
        val param = EarningsEntity.param().apply {
            beginTime = format.format(begin.time)
            endTime = format.format(end.time)
        }
        mView?.showLoading()
        startTask(MineApp.instance.service.selectUserSubCommissionStatic(param), Consumer<BaseResponse<List<EarningsEntity>>> { t ->
            mView?.hideLoading()
            if (t.isOk) {
                val list = t.data ?: listOf()
                // One row per platform: its commissions and orders summed over the commission types.
                val rows = platforms.map { plt ->
                    EarningsEntity().apply {
                        pltType = plt
                        list.filter { it.pltType == plt }.forEach {
                            commission += it.commission
                            buyNum += it.buyNum
                        }
                    }
                }
                mView?.doList(list)
                // The totals are summed over the rows, not over list.
                mView?.doEarnings(rows, rows.sumOf { it.buyNum }, rows.sumOf { it.commission })
            } else {
                mView?.showToast(t.message)
            }
        }, Consumer<Throwable> {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: MyEarningsContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
