/*
 * Static logging facade in which each level method writes to Logcat when useLogcat is set and to
 * log4j when saveToFile is set. The two flags are global and independent. init sets both flags and
 * configures log4j through LogConfigurator to write rolling files under the given directory.
 * setDebug and setSaveToFile later change only the flags, not the log4j setup.
 */
package com.frame.core.utils;

import android.util.Log;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LogUtils {

    /**
     * Only Logcat.
     */
    public static boolean useLogcat;
    /**
     * Save Logs to local files.
     */
    public static boolean saveToFile;


    /**
     * It is the info level when distributed
     */
    public static final Level LOG_LEVEL_RELEASE = Level.INFO;
    /**
     * All levels ware same when in developing period.
     */
    public static final Level LOG_LEVEL_PRODUCE = Level.ALL;
    /**
     * Each file line holds month-day time with milliseconds, the logger name (the tag passed in),
     * then the message.
     */
    public static final String LOG_FILE_PATTERN = "[%-d{MM-dd HH:mm:ss SSS}][%c] - Msg: %m%n";

    /**
     * static init log logUtil
     */
    public static void init(boolean debug, boolean outputToFile, String logFilePath) {

        useLogcat = debug;
        saveToFile = outputToFile;

        // The directory is created if missing, and the file itself is named "log" inside it.
        File file = new File(logFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        final LogConfigurator logConfigurator = new LogConfigurator();
        // The root level is ALL, so whether a line is written is decided only by the flags and the
        // level method called. org.apache loggers are limited to ERROR.
        logConfigurator.setRootLevel(LOG_LEVEL_PRODUCE);
        logConfigurator.setFileName(logFilePath + File.separator + "log");
        logConfigurator.setLevel("org.apache", Level.ERROR);
        logConfigurator.setFilePattern(LOG_FILE_PATTERN);
        // Files roll over at 5 MB, keeping up to 240 backups.
        logConfigurator.setMaxFileSize(5 * 1024 * 1024);
        logConfigurator.setMaxBackupSize(240);
        logConfigurator.setImmediateFlush(true);
        // Logcat output comes from the useLogcat branch instead, so this appender stays off and no
        // line reaches Logcat twice.
        logConfigurator.setUseLogCatAppender(false);

        // Configuration errors are swallowed, so init returns normally whether or not file logging
        // was set up.
        try {
            logConfigurator.configure();
        } catch (Exception e) {
            // No need to handle exception.
        }
    }

    public static void setDebug(boolean debug) {
        useLogcat = debug;
    }

    public static void setSaveToFile(boolean saveToFile) {
        LogUtils.saveToFile = saveToFile;
    }

    /**
     * This is only Android's per-tag check. It ignores useLogcat and saveToFile.
     */
    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static void v(String tag, String msg) {
        if (useLogcat) {
            Log.v(tag, msg);
        }

        if (saveToFile) {
            Logger.getLogger(tag).trace(msg);
        }
    }

    public static void d(String tag, String msg) {
        if (useLogcat) {
            Log.d(tag, msg);
        }

        if (saveToFile) {
            Logger.getLogger(tag).debug(msg);
        }
    }


    public static void i(String tag, String msg) {
        if (useLogcat) {
            Log.i(tag, msg);
        }

        if (saveToFile) {
            Logger.getLogger(tag).info(msg);
        }
    }


    public static void w(String tag, String msg) {
        if (useLogcat) {
            Log.w(tag, msg);
        }

        if (saveToFile) {
            Logger.getLogger(tag).warn(msg);
        }
    }


    public static void e(String tag, String msg) {
        if (useLogcat) {
            Log.e(tag, msg);
        }

        if (saveToFile) {
            Logger.getLogger(tag).error(msg);
        }
    }


    public static void e(String tag, String msg, Throwable tr) {
        if (useLogcat) {
            Log.e(tag, msg, tr);
        }

        if (saveToFile) {
            Logger.getLogger(tag).error(msg, tr);
        }
    }


    public static void w(String tag, Throwable tr) {
        if (useLogcat) {
            Log.w(tag, tr);
        }

        if (saveToFile) {
            // log4j gets an empty message with the throwable.
            Logger.getLogger(tag).warn("", tr);
        }
    }


    public static void w(String tag, String msg, Throwable tr) {
        if (useLogcat) {
            Log.w(tag, msg, tr);
        }

        if (saveToFile) {
            Logger.getLogger(tag).warn(msg, tr);
        }
    }

    /**
     * Uses the fixed tag "corelog".
     */
    public static void e(String msg) {
        e("corelog", msg);
    }


}
