package com.seltalia.anythingscan.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the app's manifest meta-data (for example the channel name).
 */
object ChannelUtils {

    /** The value of the application meta-data [key] as text, or null when it is absent. */
    @JvmStatic
    fun getMetaData(ctx: Context, key: String): String? = try {
        ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
