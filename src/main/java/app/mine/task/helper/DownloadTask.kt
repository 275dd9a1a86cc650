package app.mine.task.helper

import android.app.Activity
import android.content.Context
import com.app.mine.entity.TaskEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GsonUtils

/**
 * The task centre's helper for a task still to do ("去完成"): opens the page that the task's
 * first step names in its url (a ToActivityEntity as JSON, as the take-away and film tasks carry it).
 */
class DownloadTask private constructor() {

    companion object {
        private val INSTANCE = DownloadTask()

        @JvmStatic
        fun getInstance(): DownloadTask = INSTANCE
    }

    fun doTask(context: Context?, task: TaskEntity?) {
        val url = task?.list?.firstOrNull()?.url
        if (context !is Activity || url.isNullOrEmpty()) {
            return
        }
        GsonUtils.parseJSON(url, ToActivityEntity::class.java)?.let {
            ToActivityUtils.toActivity(context, it)
        }
    }
}
