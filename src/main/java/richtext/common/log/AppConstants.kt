/*
 * Builds the log directory path afresh from the external storage root on each read.
 */
package richtext.common.log

import android.os.Environment

object AppConstants {
    /** 日志目录（外部存储下） */
    val LOG_DIR: String
        get() = Environment.getExternalStorageDirectory().path + "/tomato/log"
}
