package click

import android.os.SystemClock
import android.view.View

/**
 * Drops repeated taps: a tap on the same view (or id) within 500 ms of the last accepted one is
 * "fast".
 */
object ClickUtils {

    private const val INTERVAL_MS = 500L

    private var lastKey: Any? = null
    private var lastTime = 0L

    @JvmStatic
    fun isFastClick(view: View?): Boolean =
        isFast(view?.let { if (it.id != View.NO_ID) it.id else System.identityHashCode(it) })

    @JvmStatic
    fun isFastClick(id: Int?): Boolean = isFast(id)

    @Synchronized
    private fun isFast(key: Any?): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (key == lastKey && now - lastTime in 0 until INTERVAL_MS) return true
        lastKey = key
        lastTime = now
        return false
    }
}
