package richtext.common.log

object AppConstants {
    /** 日志目录 */
    const val LOG_DIR = "tomato/log"
}
