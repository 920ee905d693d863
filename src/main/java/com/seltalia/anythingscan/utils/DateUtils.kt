package com.seltalia.anythingscan.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date stamps for file names and dates for display.
 */
object DateUtils {

    private const val STAMP = "yyyyMMddHHmmssSSS"
    private const val DISPLAY = "yyyy-MM-dd HH:mm"

    /** A millisecond stamp for file names, e.g. 20240131154502123. */
    @JvmStatic
    fun format(date: Date): String = format(date, STAMP)

    /** Same stamp as [format], used for cached copies. */
    @JvmStatic
    fun formatTime(date: Date): String = format(date, STAMP)

    /** A second stamp for photo file names, e.g. 20240131_154502. */
    @JvmStatic
    fun formatDate(date: Date): String = format(date, "yyyyMMdd_HHmmss")

    /** The display pattern of record times. */
    @JvmStatic
    fun pattern(): String = DISPLAY

    /**
     * Formats [time] with [pattern]. [time] may be a Date, epoch milliseconds (or seconds) as a
     * number or a digit string; any other string is returned unchanged, null gives "".
     */
    @JvmStatic
    fun format(time: Any?, pattern: String): String {
        val date = when (time) {
            null -> return ""
            is Date -> time
            is Number -> fromEpoch(time.toLong())
            is String -> time.trim().toLongOrNull()?.let { fromEpoch(it) } ?: return time
            else -> return time.toString()
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /** Values below 10^11 are taken as seconds (before 1973 in milliseconds). */
    private fun fromEpoch(value: Long): Date =
        Date(if (value in 1L until 100_000_000_000L) value * 1000 else value)
}
