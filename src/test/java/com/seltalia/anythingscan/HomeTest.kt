/*
 * Checks the home screen's entry points under Robolectric. Each of six tapped views must start its
 * own activity, which the package manager must also resolve. The scan-all entry must pass the
 * general recognition type as the image type. The history list holds six types, and tapping the
 * text-recognition row opens RecordDetailActivity with that row's type and label.
 */
package com.seltalia.anythingscan

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.anythingscan.common.ScanConstant
import com.seltalia.anythingscan.ui.activitys.CameraActivity
import com.seltalia.anythingscan.ui.activitys.ContactusActivity
import com.seltalia.anythingscan.ui.activitys.HeartRateActivity
import com.seltalia.anythingscan.ui.activitys.MainActivity
import com.seltalia.anythingscan.ui.activitys.RecordDetailActivity
import com.seltalia.anythingscan.ui.activitys.ScanKindActivity
import com.seltalia.anythingscan.ui.activitys.SettingsActivity
import com.seltalia.anythingscan.ui.activitys.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun eachEntryOpensItsScreenAndHistoryRowsOpenTheirRecords() {
        val home = TestSupport.start(MainActivity::class.java)
        // Maps each clickable view to the activity class its tap must start.
        val entries = mapOf(
            R.id.iv_main_scanall to CameraActivity::class.java, R.id.iv_main_scancount to ScanKindActivity::class.java,
            R.id.ll_scan_heart to HeartRateActivity::class.java, R.id.iv_my_set to SettingsActivity::class.java,
            R.id.iv_my_we to ContactusActivity::class.java, R.id.iv_main_vip to VipActivity::class.java)
        for ((id, screen) in entries) {
            home.findViewById<View>(id).performClick()
            // Idling lets click handlers that post their work run before the check.
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each round sees only the start
            // caused by its own tap.
            val intent = shadowOf(home).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // Resolving to null would mean that the manifest does not declare the target.
            assertNotNull(home.packageManager.resolveActivity(intent, 0))
            if (screen == CameraActivity::class.java) assertEquals(ScanConstant.advanced_general.name, intent.getStringExtra("IMAGE_TYPE"))
        }
        val rv = home.findViewById<RecyclerView>(R.id.rvMainPage)
        assertEquals(6, rv.adapter!!.itemCount)
        // Scrolling first makes the holder at position 1 exist before it is looked up.
        rv.scrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idle()
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("文字识别", row.findViewById<TextView>(R.id.item_tv).text.toString())
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = TestSupport.follow(home)
        assertEquals(RecordDetailActivity::class.java, detail.javaClass)
        // Row 1 stands for accurate_basic, and its label is passed on as the record title.
        assertEquals(ScanConstant.accurate_basic.name, detail.intent.getStringExtra("record_type"))
        assertEquals("文字识别", detail.intent.getStringExtra("record_title"))
    }
}
