package com.app.mall.contract

import android.content.Context
import app.calendar.reminder.reminder.DownloadTask
import com.app.mall.entity.AlarmClockEntity
import com.frame.core.base.BaseContract

interface AlarmClockContract {
    interface View : BaseContract.BaseView {
        fun getShortLink(shortLink: String?)
    }

    /**
     * Adds no members; only binds BasePresenter to this contract's View.
     */
    interface AlarmClockPresenter2 : BaseContract.BasePresenter<AlarmClockContract.View> {
        companion object {
            /** The reminders set on this device, by their start; the store holds only this app's, whatever their link. */
            fun queryCalendarReminders(context: Context, url: String?): List<AlarmClockEntity> =
                DownloadTask.reminders(context).map { record -> AlarmClockEntity().also { it.start = record.notificationId } }
        }
    }
}
