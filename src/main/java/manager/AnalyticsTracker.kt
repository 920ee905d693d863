package manager

import android.util.Log

/**
 * Stand-in for an analytics service: the app has no analytics back end here, so reported events
 * are kept in memory (see [events]) and written to the log.
 */
class AnalyticsTracker private constructor() {

    private val reported = ArrayList<String>()

    /** Every event reported so far, oldest first. */
    val events: List<String>
        @Synchronized get() = ArrayList(reported)

    @Synchronized
    fun report(event: String) {
        reported.add(event)
        Log.i("AnalyticsTracker", "event: $event")
    }

    companion object {
        @JvmStatic
        val instance = AnalyticsTracker()
    }
}
