/*
 * Reads the measured rate from the extras before any view is touched, then in initView shows the
 * number and a verdict measured against the 60 to 100 resting range.
 */
package com.seltalia.anythingscan.ui.activitys

import android.os.Bundle
import android.widget.TextView
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity

/**
 * Shows the average heart rate that HeartRateActivity measured (extra HEART_RATE, beats a minute).
 */
class HeartResultActivity : BaseActivity() {

    private var heartRate = 0

    override fun readIntentExtras(extras: Bundle?) {
        super.readIntentExtras(extras)
        // A missing bundle and a missing key both give 0, which initView treats as no reading.
        heartRate = extras?.getInt("HEART_RATE", 0) ?: 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_heart_result
    }

    override fun initView() {
        showTitle("测量结果")
        findViewById<TextView>(R.id.tv_result_heart).text =
            if (heartRate > 0) heartRate.toString() else "--"
        // The branches are checked in order, so a rate of 0 or less is caught before the slow
        // case. For example, 58 reads slow, 100 reads normal and 101 reads fast.
        findViewById<TextView>(R.id.tv_hint).text = when {
            heartRate <= 0 -> "未测到心率，请重新测量"
            heartRate < 60 -> "心率偏慢（正常静息心率为 60-100 次/分）"
            heartRate > 100 -> "心率偏快（正常静息心率为 60-100 次/分）"
            else -> "心率正常（正常静息心率为 60-100 次/分）"
        }
    }
}
