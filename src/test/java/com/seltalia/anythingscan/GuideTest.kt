/*
 * Drives the app's launcher screen under Robolectric through a three-page guide and checks where
 * it leads. It starts whatever activity the manifest names as launcher and requires a full back
 * press to leave it open. It taps the start button three times, checking the pager, the dot
 * indicator and one analytics log entry per tap. The final screen depends on whether a user with a
 * token has been saved first.
 */
package com.seltalia.anythingscan

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import com.seltalia.anythingscan.manager.AdReportManager.EventType
import com.seltalia.anythingscan.ui.activitys.MainActivity
import com.seltalia.anythingscan.ui.activitys.VipActivity
import manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GuideTest {

    /** Starts the launcher, checks back is consumed, taps the button three times; returns the next screen. */
    private fun runGuide(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // The launcher intent comes from the package manager, so the test follows the manifest
        // rather than a fixed class; the `!!` fails the test at once if no launcher is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class is loaded by its name from the intent's component, and buildActivity needs it
        // typed as an Activity class, hence the unchecked cast.
        @Suppress("UNCHECKED_CAST")
        val guide = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        val pager = guide.findViewById<ViewPager>(R.id.vp_guide_viewpager)
        val dots = guide.findViewById<PageIndicatorView>(R.id.pageIndicatorView)
        assertEquals(3, dots.count)
        // A whole back press, down then up, is sent so that handling on either key event is
        // exercised; the guide must still not be finishing afterwards.
        guide.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        guide.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(guide.isFinishing)
        // The log is re-read on every call, so it can be sampled before and after the taps; only
        // the event name after the prefix is kept.
        val events = { ShadowLog.getLogsForTag("AnalyticsTracker").map { it.msg.removePrefix("event: ") } }
        // Entries already logged are counted here so that the later comparison sees only what
        // these three taps add.
        val before = events().size
        // Each tap must come while no activity has started yet, including the third.
        for (page in 1..3) {
            assertEquals(null, shadowOf(guide).nextStartedActivity)
            guide.findViewById<android.view.View>(R.id.btn_guide_start).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The page index is capped at the last page: tap 1 gives item 1, tap 2 gives item 2,
            // and tap 3 leaves it at 2, because that tap leaves the guide instead.
            assertEquals(minOf(page, 2), pager.currentItem)
            assertEquals(minOf(page, 2), dots.selection)
        }
        // The three taps must log exactly three events, in step order from the second step to the
        // fourth.
        assertEquals(listOf(EventType.EVENT_TYPE_SCENCE_STEP2, EventType.EVENT_TYPE_SCENCE_STEP3, EventType.EVENT_TYPE_SCENCE_STEP4).map { it.name },
            events().drop(before))
        return TestSupport.follow(guide)
    }

    @Test
    fun threeTapsLeaveToHomeWithoutTokenAndToVipWithOne() {
        // With no saved user, the guide ends on the home screen.
        assertTrue(runGuide() is MainActivity)
        // Once a user with a token is saved, a second run of the same guide must end on the VIP
        // screen, marked as coming from the guide.
        UserManager.getInstance().saveUser("13800000000", "token-1")
        val vip = runGuide()
        assertTrue(vip is VipActivity)
        assertTrue(vip.intent.getBooleanExtra("IS_GUIDE", false))
    }
}
