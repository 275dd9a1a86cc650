/*
 * Backs the home screen. initData loads the tab configuration. unReadConvMsg and unReadSysMsg feed
 * the chat and system badges. insertUserLive reports the user's activity, and update checks for a
 * newer version. The chat count comes from the NIM client: registerUnread and onPause add and
 * remove a single recent-contact observer, and detachView removes it before dropping the view.
 * Requests for logged-in data return early when no user is logged in.
 */
package com.bribevex.tomato.login.presenter

import android.support.v4.app.FragmentActivity
import com.app.chat.nim.reminder.ReminderItem
import com.bribevex.tomato.login.contract.MainContract
import com.frame.common.base.BaseAppActivity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.DownFileHelper
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UpdateEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.PackageUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.RecentContact
import io.reactivex.functions.Consumer
import lib.net.server.api.ServerApi

class MainPresenter : BaseAppPresenter(), MainContract.Presenter {
    private var mView: MainContract.View? = null
    /**
     * True while recentContactObserver is registered with NIM, so repeated registerUnread or
     * onPause calls do nothing.
     */
    private var unreadRegistered = false

    /**
     * Read through a getter, so createApi is called on every access.
     */
    private val service: ServerApi
        get() = RetrofitUtil.getInstance().createApi(ServerApi::class.java)

    /** 会话有变化时重新统计未读消息数 */
    private val recentContactObserver = Observer<List<RecentContact>> { unReadConvMsg() }

    override fun attachView(view: MainContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        // Removes the NIM observer so it does not outlive the view.
        onPause()
        mView = null
    }

    override fun initData() {
        startTask(service.selectAppTabConfigList(RequestParams()), Consumer {
            if (it.isOk) {
                // A null list is passed on as empty, so the view rebuilds with no tabs rather than
                // failing.
                mView?.onTabConfig(it.data ?: ArrayList())
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer { mView?.showToast(it.message) })
    }

    override fun unReadSysMsg() {
        if (!LoginInfo.getInstance().isLogin) {
            return
        }
        startTask(service.selectUnReadNotice(RequestParams()), Consumer {
            if (it.isOk && it.data != null) {
                mView?.unReadSysMsg(it.data)
            }
        }, Consumer { it.printStackTrace() })
    }

    override fun unReadConvMsg() {
        // No request is made; the count is NIM's total unread count, read synchronously.
        val item = ReminderItem(0)
        item.unread = NIMClient.getService(MsgService::class.java).totalUnreadCount
        mView?.updateUnread(item)
    }

    override fun insertUserLive() {
        if (!LoginInfo.getInstance().isLogin) {
            return
        }
        // The answer is ignored and a failure is only logged.
        startTask(service.insertUserLive(RequestParams()), Consumer { }, Consumer { it.printStackTrace() })
    }

    override fun update(mActivity: FragmentActivity, resultConsumer: Consumer<Boolean>) {
        val param = UpdateEntity.param()
        param.app = "Android"
        startTask(service.selectNewest(param), Consumer {
            val data = it.data
            // No data, or a status other than 1, means there is no update, so the consumer gets
            // false and the caller can go on.
            if (data == null || data.status != 1) {
                resultConsumer.accept(false)
                return@Consumer
            }
            val versionName = mActivity.packageManager.getPackageInfo(mActivity.packageName, 0).versionName ?: ""
            // The update is offered only when the new version is strictly newer. The info is saved
            // before the dialog opens, and the dialog receives resultConsumer to report the
            // result.
            if (isNewer(data.versionNo ?: "", versionName)) {
                PackageUtils.saveLateseVerInfo(true, data)
                DownFileHelper.showNewVerInfo(mActivity, true, resultConsumer)
            } else {
                resultConsumer.accept(false)
            }
        }, Consumer {
            it.printStackTrace()
            resultConsumer.accept(false)
        })
    }

    /** 版本号逐段比较：1.10.0 比 1.9.2 新 */
    private fun isNewer(newest: String, current: String): Boolean {
        // Each part keeps only its digits, and a part with none (or too long for an Int) counts as
        // 0; for example, "2.0-beta" gives [2, 0].
        val a = newest.split(".").map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
        val b = current.split(".").map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
        // The shorter list is padded with zeros, so 1.2 vs 1.2.0 is equal and gives false; 2.1 vs
        // 2.1.3 compares 0 with 3 and gives false.
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) {
                return x > y
            }
        }
        return false
    }

    override fun onPause() {
        if (unreadRegistered) {
            NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentContactObserver, false)
            unreadRegistered = false
        }
    }

    override fun registerUnread() {
        if (!unreadRegistered) {
            NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentContactObserver, true)
            unreadRegistered = true
        }
    }

    override fun queryShowDialog() {
        // Works only when the view is a BaseAppActivity; otherwise nothing opens.
        val activity = mView as? BaseAppActivity<*> ?: return
        BaseAppActivity.openPop(activity)
    }
}
