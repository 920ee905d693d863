package helper

import android.content.Context
import android.content.pm.PackageManager

/**
 * The app's own version.
 */
object AppVersionUtils {

    /** The versionName of this package, or "" if it has none. */
    @JvmStatic
    fun getVersionName(ctx: Context): String = try {
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
