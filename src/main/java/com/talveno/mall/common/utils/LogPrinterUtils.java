/*
 * Prefixes each message with the file name and line number of the code that called v, d, i, w or
 * e, then writes it to Android's Log at the matching level. Every public method checks IS_DEBUG
 * and drops null or empty messages before calling log. Error-level messages longer than a per-call
 * limit are split across several Log.e calls.
 */
package com.talveno.mall.common.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 描述: 日志打印
 **/
public class LogPrinterUtils {
    /**
     * Constant true, so the level methods filter only on empty messages.
     */
    private static final boolean IS_DEBUG = true;
    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARN = 4;
    private static final int ERROR = 5;

    public static void v(String TAG, String msg) {
        if (IS_DEBUG && !TextUtils.isEmpty(msg))
            log(VERBOSE, TAG, msg);
    }

    public static void d(String TAG, String msg) {
        if (IS_DEBUG && !TextUtils.isEmpty(msg))
            log(DEBUG, TAG, msg);
    }

    public static void i(String TAG, String msg) {
        if (IS_DEBUG && !TextUtils.isEmpty(msg))
            log(INFO, TAG, msg);
    }

    public static void w(String TAG, String msg) {
        if (IS_DEBUG && !TextUtils.isEmpty(msg))
            log(WARN, TAG, msg);
    }

    public static void e(String TAG, String msg) {
        if (IS_DEBUG && !TextUtils.isEmpty(msg))
            log(ERROR, TAG, msg);
    }

    private static void log(int type, String TAG, String msg) {
        StackTraceElement[] s = Thread.currentThread().getStackTrace();
        // The fixed index 4 assumes log is called directly from one of the five level methods,
        // whose caller is the frame reported. Adding another wrapper layer would report a
        // different frame.
        String fileName = s[4].getFileName();
        int lineNumber = s[4].getLineNumber();
        String prefix = "(" + fileName + ":" + lineNumber + ") ";
        msg = prefix + msg;

        switch (type) {
            case VERBOSE:
                Log.v(TAG, msg);
                break;
            case DEBUG:
                Log.d(TAG, msg);
                break;
            case INFO:
                Log.i(TAG, msg);
                break;
            case WARN:
                Log.w(TAG, msg);
                break;
            case ERROR:
                /* 单条日志长度有限, 按 (2001 - TAG.length) 分段打印 */
                int p = 2001 - TAG.length();
                while (msg.length() > p) {
                    String logMsg = msg.substring(0, p);
                    Log.e(TAG, logMsg);
                    msg = msg.substring(p);
                }
                Log.e(TAG, msg);
                break;
            default:
                break;
        }
    }
}
