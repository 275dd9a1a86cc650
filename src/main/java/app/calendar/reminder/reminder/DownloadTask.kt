package app.calendar.reminder.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.alarm.storage.local.LocalNotificationRecord
import app.alarm.storage.local.LocalNotificationStore
import com.frame.common.ui.WebViewActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Calendar

/**
 * The app's repeating reminders: each is an AlarmManager alarm at its time of day on the days it
 * names ("周一,周二"), kept in the LocalNotificationStore under its start time. When one fires,
 * AlarmReceiver opens its link and sets the next one.
 */
object DownloadTask {
    private val week = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /** Sets a reminder at time (ahead by aheadMinutes) on the days named; false without a context. */
    fun addAlarmTask(context: Context?, content: String, url: String?, time: Long, aheadMinutes: Int, method: Int, days: String?, title: String?): Boolean =
        scheduleAlarm(context, content, url, time, aheadMinutes, method, days, title)

    fun scheduleAlarm(context: Context?, content: String, url: String?, time: Long, aheadMinutes: Int, method: Int, days: String?, title: String?): Boolean {
        val app = context?.applicationContext ?: return false
        val extra = JsonObject()
        extra.addProperty("title", title)
        extra.addProperty("content", content)
        extra.addProperty("url", url)
        extra.addProperty("days", days)
        extra.addProperty("ahead", aheadMinutes)
        val record = LocalNotificationRecord()
        record.notificationId = time
        record.triggerTime = next(time - aheadMinutes * 60_000L, days)
        record.addTime = System.currentTimeMillis()
        record.setType(method)
        record.extra = extra.toString()
        val store = LocalNotificationStore()
        LocalNotificationStore.load(store, app)
        store.records.removeAll { it.notificationId == time }
        store.records.add(record)
        store.save(app)
        alarms(app).set(AlarmManager.RTC_WAKEUP, record.triggerTime, pending(app, time))
        return true
    }

    /** The reminder at start is cancelled (or there was none). */
    fun checkAlarmTime(context: Context?, start: Long): Boolean = cancelAlarm(context, start)

    fun cancelAlarm(context: Context?, start: Long): Boolean {
        val app = context?.applicationContext ?: return false
        val store = LocalNotificationStore()
        LocalNotificationStore.load(store, app)
        store.records.removeAll { it.notificationId == start }
        store.save(app)
        alarms(app).cancel(pending(app, start))
        return true
    }

    fun reminders(context: Context): List<LocalNotificationRecord> {
        val store = LocalNotificationStore()
        LocalNotificationStore.load(store, context.applicationContext)
        return store.records
    }

    /** The first time at from's time of day, after now, on one of the days named. */
    private fun next(from: Long, days: String?): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = from
        while (cal.timeInMillis <= System.currentTimeMillis()) cal.add(Calendar.DATE, 1)
        for (i in 0..6) {
            if (days.isNullOrEmpty() || days.contains(week[cal.get(Calendar.DAY_OF_WEEK) - 1])) break
            cal.add(Calendar.DATE, 1)
        }
        return cal.timeInMillis
    }

    private fun alarms(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun pending(context: Context, start: Long): PendingIntent =
        PendingIntent.getBroadcast(
            context, start.hashCode(),
            Intent(context, AlarmReceiver::class.java).putExtra("start", start),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /** A reminder's alarm: opens its link and sets its next time. */
    class AlarmReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val start = intent.getLongExtra("start", 0L)
            val record = reminders(context).firstOrNull { it.notificationId == start } ?: return
            val extra = Gson().fromJson(record.extra, JsonObject::class.java)
            fun text(name: String) = extra.get(name)?.takeIf { !it.isJsonNull }?.asString
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra(WebViewActivity.TITLE_KEY, text("title"))
                    .putExtra(WebViewActivity.URL_KEY, text("url"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            scheduleAlarm(context, text("content") ?: "", text("url"), start, extra.get("ahead")?.asInt ?: 0, record.type, text("days"), text("title"))
        }
    }
}
