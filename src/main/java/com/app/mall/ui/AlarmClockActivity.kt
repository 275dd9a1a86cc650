/*
 * Lists the user's alarm reminders, kept as a JSON array in SPUtils under "ALARM_COLOCK_DATA" and
 * checked against the device calendar. Every load goes through getData, which switches off entries
 * with no matching calendar reminder, sorts by sort, writes the list back and returns it for the
 * adapter. Tapping a row, or the add button once calendar permissions are granted, opens
 * AlarmClockDialog, whose success callback reloads from storage. The adapter's delete, deleteItem
 * and reStart callbacks edit the adapter's own list in place, persist it and refresh. The url
 * starts as ConstUrlHelper.alarmClickH5 and is replaced when the presenter reports a short link.
 */
package com.app.mall.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.app.mall.contract.AlarmClockContract.AlarmClockPresenter2
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.AlarmClockContract
import com.app.mall.entity.AlarmClockEntity
import com.app.mall.presenter.AlarmClockPresenter
import com.app.mall.ui.adapter.AlarmClockAdapter
import com.app.mall.ui.dialog.AlarmClockDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseApp
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.frame.core.widget.PermissionHelper
import com.google.gson.Gson
import kotlinx.android.synthetic.main.actvitiy_alarm_clocl_layout.*

/**
 * 闹钟提醒功能
 */
@Route(path = "/mall/AlarmClockActivity")
class AlarmClockActivity : BaseAppActivity<AlarmClockPresenter>(), AlarmClockContract.View {

    override fun getActivityLayoutId(): Int {
        return R.layout.actvitiy_alarm_clocl_layout
    }

    override fun createPresenter(): AlarmClockPresenter {
        return AlarmClockPresenter();
    }

    // Passed to the calendar query in getData and to every AlarmClockDialog, so reminders are
    // matched against whatever link is current at that moment.
    var url: String? = ConstUrlHelper.alarmClickH5

    // Must run before the presenter call in onCreate, because getShortLink pushes the link into
    // adapters, which is attached to rvData here.
    private fun initData() {
        setTitleText("闹钟提醒")
        rvData.layoutManager = LinearLayoutManager(this)
        rvData.adapter = adapters

        val data: ArrayList<AlarmClockEntity>? =
            GsonUtils.jsonToArrayList<AlarmClockEntity>(
                SPUtils.get("ALARM_COLOCK_DATA", "").toString(),
                AlarmClockEntity::class.java
            )
        // This reconciles with the calendar and rewrites storage; onResume runs the same load
        // again right after creation.
        adapters.setNewData(getData(data))

        adapters.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (view.id) {
                    R.id.clLayout -> {
                        val item: AlarmClockEntity? = adapters.getItem(position)
                        // Passing the row and its position lets the dialog edit an existing entry;
                        // the add button passes nulls instead.
                        AlarmClockDialog.newInstance(supportFragmentManager, item, position, url)
                            .setOnSuccessClickListener(object : AlarmClockDialog.OnSuccessClickListener {
                                override fun OnClick(type: Int) {
                                    val data: ArrayList<AlarmClockEntity>? =
                                        GsonUtils.jsonToArrayList<AlarmClockEntity>(
                                            SPUtils.get("ALARM_COLOCK_DATA", "").toString(),
                                            AlarmClockEntity::class.java
                                        )
                                    // getData sorts as well, so this sort only changes the order
                                    // before the calendar check, not the result.
                                    if (data != null && data.size > 1) {
                                        data.sortBy { it.sort }
                                    }
                                    adapters.setNewData(getData(data))
                                }
                            })
                    }
                }
            }
        })

        // Each callback mutates adapters.getData() directly, so the list sorted and saved here is
        // the same instance the adapter shows, and later positions refer to that sorted order.
        adapters.setDeleteListener(object : AlarmClockAdapter.DeleteListener {
            // Only switches the entry off (isCheck = 0) and keeps it in the list, unlike
            // deleteItem.
            override fun delete(position: Int?) {
                val data: MutableList<AlarmClockEntity>? = adapters.getData()
                if (data != null) {
                    data!!.forEachIndexed { index, item ->
                        if (position != null && index == position) {
                            item.isCheck = 0
                        }
                    }
                }

                if (data!!.size > 1) {
                    data.sortBy { it.sort }
                }
                SPUtils.put("ALARM_COLOCK_DATA", Gson().toJson(data))
                // While the RecyclerView is computing a layout, replacing its data is deferred by
                // 500 ms and posted to the view; otherwise the adapter is refreshed at once.
                if (rvData != null && rvData.isComputingLayout()) {
                    rvData?.postDelayed(object : Runnable {
                        override fun run() {
                            adapters.setNewData(data)
                        }
                    }, 500)
                } else {
                    adapters.setNewData(data)
                }
            }

            override fun deleteItem(position: Int?) {
                var data: MutableList<AlarmClockEntity>? = adapters.getData()
                // A null position removes the first entry, index 0.
                data!!.removeAt(if (position != null) position else 0)

                // When the last entry is gone the key is removed entirely instead of storing an
                // empty array.
                if (data!!.isNotEmpty()) {
                    if (data!!.size > 1) {
                        data.sortBy { it.sort }
                    }
                    SPUtils.put("ALARM_COLOCK_DATA", Gson().toJson(data))
                } else {
                    SPUtils.remove(this@AlarmClockActivity, "ALARM_COLOCK_DATA")
                }

                if (rvData != null && rvData.isComputingLayout()) {
                    rvData?.postDelayed(object : Runnable {
                        override fun run() {
                            adapters.setNewData(data)
                        }
                    }, 500)
                } else {
                    adapters.setNewData(data)
                }
            }

            // The item parameter is shadowed by the loop variable below, so the entry is located
            // only by position.
            override fun reStart(position: Int?, item: AlarmClockEntity?) {
                val data: MutableList<AlarmClockEntity>? = adapters.getData()
                if (data != null) {
                    data!!.forEachIndexed { index, item ->
                        if (position != null && index == position) {
                            // Same as delete, but switches the item on (isCheck = 1).
                            item.isCheck = 1
                        }
                    }
                }

                if (data!!.size > 1) {
                    data.sortBy { it.sort }
                }
                SPUtils.put("ALARM_COLOCK_DATA", Gson().toJson(data))
                if (rvData != null && rvData.isComputingLayout()) {
                    rvData?.postDelayed(object : Runnable {
                        override fun run() {
                            adapters.setNewData(data)
                        }
                    }, 500)
                } else {
                    adapters.setNewData(data)
                }
            }
        })
    }

    // The add button first asks for READ_CALENDAR and WRITE_CALENDAR, since reminders are written
    // to and read from the calendar; the dialog opens only from onSuccess.
    private fun initListener() {
        tvAdd.setOnClickListener {
            val builder: PermissionHelper.Builder = PermissionHelper.Builder()
                .activity(this)
            val list = ArrayList<PermissionRequestEntity>()
            list.add(
                PermissionRequestEntity.creatPermissionItem(
                    "${BaseApp.getInstance().getString(R.string.app_name)}应用需要您的读写权限",
                    "${BaseApp.getInstance().getString(R.string.app_name)}应用需要您的读写权限来访问日历权限",
                    android.Manifest.permission.READ_CALENDAR
                )
            )

            list.add(
                PermissionRequestEntity.creatPermissionItem(
                    "${BaseApp.getInstance().getString(R.string.app_name)}应用需要您的读写权限",
                    "${BaseApp.getInstance().getString(R.string.app_name)}应用需要您的读写权限来访问日历权限",
                    android.Manifest.permission.WRITE_CALENDAR
                )
            )
            builder.permissions(list).listener(object : PermissionHelper.PermissionResultListener {
                override fun onError(msg: String) {
                    // A denied permission only shows the helper's message; no dialog is opened.
                    showToast(msg)
                }

                override fun onSuccess() {
                    // Null item and position open the dialog for a new entry; afterwards the list
                    // is reloaded from storage rather than taken from the dialog.
                    AlarmClockDialog.newInstance(supportFragmentManager, null, null, url)
                        .setOnSuccessClickListener(object : AlarmClockDialog.OnSuccessClickListener {
                            override fun OnClick(type: Int) {
                                val data: ArrayList<AlarmClockEntity>? = GsonUtils.jsonToArrayList<AlarmClockEntity>(
                                    SPUtils.get("ALARM_COLOCK_DATA", "").toString(),
                                    AlarmClockEntity::class.java
                                )
                                if (data != null && data!!.size > 1) {
                                    data.sortBy { it.sort }
                                }
                                adapters.setNewData(getData(data))
                            }
                        })
                }
            }).builder()
                .show()
        }
    }

    // Reconciles stored entries with the calendar: entries are only ever switched off here, never
    // on. For example, stored starts A, B, C with calendar reminders for A and C leave B
    // unchecked, while A and C keep their current isCheck.
    fun getData(data: ArrayList<AlarmClockEntity>?): ArrayList<AlarmClockEntity>? {
        // 日历中没有对应提醒的闹钟置为未开启
        val pushList = AlarmClockPresenter2.queryCalendarReminders(this, url)
        // With no reminders found at all, every entry is marked unchecked.
        if (pushList == null || pushList!!.isEmpty()) {
            if (data != null) {
                data!!.forEach {
                    it.isCheck = 0
                }
            }
        } else {
            if (data != null) {
                data!!.forEach {
                    var isDa: Boolean = false
                    // Matching is by equal start value only; any one reminder with the same start
                    // keeps the entry as it is.
                    pushList!!.forEach { time ->
                        if (time.start!!.equals(it.start)) {
                            isDa = true
                        }
                    }
                    if (!isDa) {
                        it.isCheck = 0
                    }
                }
            }
        }

        if (data != null && data!!.size > 1) {
            data.sortBy { it.sort }
        }
        // Writes the reconciled list back, so stale checks are cleared in storage too; a null list
        // is serialised as well.
        SPUtils.put("ALARM_COLOCK_DATA", Gson().toJson(data))
        return data
    }

    // Called by the presenter after getShortLink; later calendar queries and dialogs use the new
    // link, and the adapter receives it for its rows.
    override fun getShortLink(url: String?) {
        this.url = url
        adapters.setUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        mPresenter?.getShortLink(url)
        initListener()
    }

    // Reloads on every return to the screen, so reminders removed from the calendar outside the
    // app show as off.
    override fun onResume() {
        super.onResume()
        val data: ArrayList<AlarmClockEntity>? = GsonUtils.jsonToArrayList<AlarmClockEntity>(
            SPUtils.get("ALARM_COLOCK_DATA", "").toString(),
            AlarmClockEntity::class.java
        )
        adapters.setNewData(getData(data))
    }

    // Lazy, so it is first created when initData assigns it to rvData.
    internal val adapters: AlarmClockAdapter by lazy {
        AlarmClockAdapter()
    }

}
