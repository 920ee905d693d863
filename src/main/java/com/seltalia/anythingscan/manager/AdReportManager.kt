package com.seltalia.anythingscan.manager

/**
 * Names of the reported events; they are sent through manager.AnalyticsTracker.
 */
object AdReportManager {

    enum class EventType {
        /** The guide moved to its second page. */
        EVENT_TYPE_SCENCE_STEP2,
        /** The guide moved to its third page. */
        EVENT_TYPE_SCENCE_STEP3,
        /** The guide was left. */
        EVENT_TYPE_SCENCE_STEP4
    }
}
