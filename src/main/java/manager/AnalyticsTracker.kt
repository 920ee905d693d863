package manager

import android.util.Log

/**
 * Stand-in for an analytics service: the app has no analytics back end here, so reported events
 * are written to the log (tag AnalyticsTracker, message "event: NAME").
 */
class AnalyticsTracker private constructor() {

    fun report(event: String) {
        Log.i("AnalyticsTracker", "event: $event")
    }

    companion object {
        @JvmStatic
        val instance = AnalyticsTracker()
    }
}
