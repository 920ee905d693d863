package media

import android.os.Build

/**
 * Platform version checks.
 */
object SdkVersionUtils {

    /** True on Android 10 (Q, API 29) and later. */
    @JvmStatic
    fun isAndroidQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
