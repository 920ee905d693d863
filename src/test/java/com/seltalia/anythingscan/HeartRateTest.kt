/*
 * Measures heart rate on a Robolectric activity by pushing synthetic NV21 preview frames into the
 * shadow of the camera the screen opens. Frames look either like a finger lit red or like an open
 * lens. Their size comes from that camera, which is only known after showPreview fakes the preview
 * surface, so showPreview must run before any frame is built. The tests follow the three steps to
 * the result screen for a VIP. They check the reset on an open lens and the VIP screen for
 * everyone else, and they test HeartRateCalculator on tiny frames.
 */
package com.seltalia.anythingscan

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Looper
import android.os.Vibrator
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import com.seltalia.anythingscan.ui.activitys.HeartRateActivity
import com.seltalia.anythingscan.ui.activitys.HeartRateCalculator
import com.seltalia.anythingscan.ui.activitys.HeartResultActivity
import com.seltalia.anythingscan.ui.activitys.MainActivity
import com.seltalia.anythingscan.ui.activitys.VipActivity
import com.seltalia.anythingscan.ui.widgets.CountDownVideoView
import manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Heart rate: preview frames of Robolectric's camera through HeartRateCalculator, steps, end. */
@RunWith(RobolectricTestRunner::class)
class HeartRateTest {

    /**
     * The main looper's shadow is kept for the repeated timed idling in the waits below.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    /** An NV21 frame of one colour: luma [y], red difference [v]. */
    private fun nv21(w: Int, h: Int, y: Int, v: Int) =
        ByteArray(w * h * 3 / 2) { if (it < w * h) y.toByte() else if ((it - w * h) % 2 == 0) v.toByte() else 128.toByte() }

    /**
     * A getter, so each use builds a fresh frame sized from the current camera. Luma 150 and V 170
     * give a red level of 223, as the calculator test below expects.
     */
    private val red get() = frame(150, 170)
    /**
     * Neutral V of 128 with luma 116 gives a red level of 116; the screen is expected to treat
     * this as an open lens.
     */
    private val open get() = frame(116, 128)
    /**
     * Set only in showPreview, so frames cannot be built before it.
     */
    private lateinit var camera: Camera
    private var controller: ActivityController<HeartRateActivity>? = null

    /** Opens the screen; it is destroyed after the test, which stops its 20 ms tick. */
    private fun open(intent: Intent) = Robolectric.buildActivity(HeartRateActivity::class.java, intent).setup().also { controller = it }.get()

    @After
    fun tearDown() {
        // The safe calls let a test that already tore the screen down, and set the controller to
        // null, skip this.
        controller?.pause()?.stop()?.destroy()
    }

    private fun frame(y: Int, v: Int): ByteArray {
        // The buffer must be width × height × 3/2 bytes of the size the screen's camera previews
        // at.
        val size = camera.parameters.previewSize
        return nv21(size.width, size.height, y, v)
    }

    /** The system's part: the preview surface comes up, so the screen hands it to the camera. */
    private fun showPreview(screen: Activity) {
        val holder = shadowOf(screen.findViewById<SurfaceView>(R.id.id_preview)).fakeSurfaceHolder
        // Every registered surface callback is told the surface exists, then the size changes to
        // 480×640, as the system would report.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        holder.emitSurfaceChanged(0, 480, 640)
        // The camera is read from a static field by reflection (get on null), so it is whatever
        // the screen opened when the surface appeared.
        camera = HeartRateActivity::class.java.getDeclaredField("camera").run { isAccessible = true; get(null) as Camera }
    }

    /** Feeds [frame] about every 20 ms (the screen's own tick) until [done]. */
    private fun feed(frame: ByteArray, done: () -> Boolean) = TestSupport.idleUntil(120000) {
        // Each round delivers one frame through the camera's preview callback, then asks whether
        // the wait is over.
        shadowOf(camera).invokePreviewCallback(frame)
        done()
    }

    private fun endCountDown(screen: Activity) = TestSupport.idleUntil {
        // Each round moves the looper 200 ms ahead until the count-down has queued its next
        // activity.
        looper.idleFor(Duration.ofMillis(200))
        shadowOf(screen).peekNextStartedActivity() != null
    }

    @Test
    fun vipSeesTheAverageMeasuredFromARedLitFinger() {
        // VIP must be set before the home screen opens, so that the end of measuring leads to the
        // result screen.
        UserManager.getInstance().setVip(true)
        val home = Robolectric.setupActivity(MainActivity::class.java)
        home.findViewById<View>(R.id.ll_scan_heart).performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(HeartRateActivity::class.java.name, started.component!!.className)
        val screen = open(started)
        showPreview(screen)
        val step = screen.findViewById<TextView>(R.id.tv_heart_step)
        val steps = ArrayList<String>()
        feed(red) {
            // Only labels starting with the step prefix are kept, and a label is added only when
            // it differs from the last one, since many frames show the same step.
            step.text.toString().let { if (it.startsWith("第") && steps.lastOrNull() != it) steps.add(it) }
            steps.size == 3
        }
        assertEquals(listOf("第一步：准备", "第二步：测量", "第三步：计算"), steps)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_avg_heart).visibility)
        endCountDown(screen)
        // The average is read before leaving, so the result screen can be compared against what
        // this screen showed.
        val shown = screen.findViewById<TextView>(R.id.tv_avg_heart).text.toString()
        val result = TestSupport.follow(screen)
        assertTrue(result is HeartResultActivity)
        assertEquals(shown, result.findViewById<TextView>(R.id.tv_result_heart).text.toString())
    }

    @Test
    fun openLensResetsTheScreenAndANonVipEndsOnTheVipScreen() {
        // Opened directly rather than from the home screen, and with no VIP set, so the end must
        // lead to the VIP screen.
        val screen = open(Intent(RuntimeEnvironment.getApplication(), HeartRateActivity::class.java))
        showPreview(screen)
        val countDown = screen.findViewById<CountDownVideoView>(R.id.cdvv_heart)
        val remark = screen.findViewById<View>(R.id.ll_heart_remark3)
        // Red frames until the count-down starts playing: the measuring phase.
        feed(red) { countDown.isPlaying() }
        assertEquals(View.GONE, remark.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_heart_step).visibility)

        // Open-lens frames until the remark appears; the count-down must then have stopped and the
        // step panel gone, which is the reset.
        feed(open) { remark.visibility == View.VISIBLE }
        assertFalse(countDown.isPlaying())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_heart_step).visibility)

        // Red again restarts the count-down from scratch, which then runs to its end.
        feed(red) { countDown.isPlaying() }
        endCountDown(screen)
        assertEquals(VipActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // Behind the VIP screen the camera is released: its last reading starts no new count-down.
        controller!!.pause()
        // A real three-second loop of idling with 20 ms sleeps after pause lets any wall-clock
        // tick run; none may restart the count-down or vibrate.
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) { looper.idle(); Thread.sleep(20) }
        assertFalse(countDown.isPlaying())
        assertFalse(shadowOf(screen.getSystemService(Vibrator::class.java)).isVibrating)
        controller!!.stop().destroy()
        // Cleared because the screen is already destroyed, so tearDown does nothing more.
        controller = null
    }

    @Test
    fun calculatorReadsTheAverageRedLevel() {
        // The frame is built 4 wide and 2 high but passed as 2, 4. Both expected values fit R =
        // 1.164(Y−16) + 1.596(V−128): 1.164·134 + 1.596·42 ≈ 223, and 1.164·100 ≈ 116.
        assertEquals(223, HeartRateCalculator.calculate(nv21(4, 2, 150, 170), 2, 4))
        assertEquals(116, HeartRateCalculator.calculate(nv21(4, 2, 116, 128), 2, 4))
        // Half the rows red (255 after clipping), half black (0): the average of both.
        val half = nv21(4, 4, 255, 255).also { it.fill(0, 8, 16); it.fill(-128, 20, 24) }
        assertEquals(127, HeartRateCalculator.calculate(half, 4, 4))
        // Ten zero bytes, fewer than the 12 that a 2×4 frame takes, must also give 0.
        assertEquals(0, HeartRateCalculator.calculate(ByteArray(10), 2, 4))
    }
}
