/*
 * Shows a short toast made with the application context rather than the caller's context.
 */
package com.seltalia.anythingscan.utils

import android.content.Context
import android.widget.Toast

/**
 * Short toasts.
 */
object ToastUtils {

    @JvmStatic
    fun show(ctx: Context, msg: String) {
        Toast.makeText(ctx.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
}
