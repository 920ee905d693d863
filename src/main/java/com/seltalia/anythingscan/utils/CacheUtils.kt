package com.seltalia.anythingscan.utils

import android.content.Context
import com.seltalia.anythingscan.MintsApplication
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Size and clearing of the app's cache folders (the internal one and the external one).
 */
object CacheUtils {

    /** The total size of the cache folders, e.g. "0KB", "12.3KB", "4.5MB". */
    @JvmStatic
    fun getCacheSize(ctx: Context): String = formatSize(cacheDirs(ctx).sumOf { sizeOf(it) })

    /** Deletes everything inside the cache folders (the folders themselves stay). */
    @JvmStatic
    fun clearCache() {
        val ctx = MintsApplication.getContext() ?: return
        cacheDirs(ctx).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun cacheDirs(ctx: Context): List<File> = listOfNotNull(ctx.cacheDir, ctx.externalCacheDir)

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()

    private fun formatSize(bytes: Long): String {
        if (bytes <= 0) return "0KB"
        var value = BigDecimal(bytes).divide(BigDecimal(1024))
        var unitIndex = 0
        val units = arrayOf("KB", "MB", "GB", "TB")
        while (value >= BigDecimal(1024) && unitIndex < units.size - 1) {
            value = value.divide(BigDecimal(1024))
            unitIndex++
        }
        return value.setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unitIndex]
    }
}
