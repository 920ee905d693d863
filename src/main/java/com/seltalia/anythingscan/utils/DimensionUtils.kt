package com.seltalia.anythingscan.utils

import android.content.res.Resources

/**
 * Unit conversion with the screen's density.
 */
object DimensionUtils {

    @JvmStatic
    fun dp2px(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
}
