/*
 * Logs a throwable's stack trace at error level, with its message or class name.
 */
package com.seltalia.anythingscan.utils

import android.util.Log

/**
 * Logging under one tag.
 */
object LogUtils {

    private const val TAG = "AnythingScan"

    @JvmStatic
    fun e(t: Throwable) {
        Log.e(TAG, t.message ?: t.javaClass.simpleName, t)
    }
}
