/*
 * Robolectric tests of the translate flow run against the back end. An image showing HELLO WORLD
 * is either uploaded or given to the camera screen through a system property. Each test then polls
 * the main looper until the target page shows the expected answer. Page texts are read by laying
 * out the pager, so its two pages sort left to right into original and translation. Every test
 * starts as VIP with the tap filter reset, and the camera property is cleared afterwards. Each
 * change of language pair must bring a new answer from the back end.
 */
package com.seltalia.anythingscan

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.seltalia.anythingscan.TestSupport.follow
import com.seltalia.anythingscan.TestSupport.idleUntil
import com.seltalia.anythingscan.ui.activitys.MainActivity
import com.seltalia.anythingscan.ui.activitys.TranslateActivity
import com.seltalia.anythingscan.ui.activitys.TranslateDetailActivity
import com.seltalia.anythingscan.ui.activitys.VipActivity
import click.ClickUtils
import manager.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Translation: a photo of English text translated, with the language pickers, the swap and the VIP gate. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslateTest {
    /**
     * One image serves every test: its path feeds the camera, and it is uploaded for screens
     * opened directly.
     */
    private val scene = ServerInput.text("HELLO WORLD")

    @Before
    fun setUp() {
        // Translation is gated on VIP; the gate test turns this off itself.
        UserManager.getInstance().setVip(true)
        ClickUtils.isFastClick(0) // forgets the last tap of an earlier test at the same clock time
    }

    @After
    fun reset() { System.clearProperty("anythingscan.camera.image") }

    /**
     * Moves the clock a full second first, so repeated taps on one view all pass the double-tap
     * filter, then runs what the click posted.
     */
    private fun tap(v: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pages(act: TranslateActivity): List<String> {
        val vp = act.findViewById<ViewPager>(R.id.trans_vp)
        // Without a measure and layout the pages have no positions; an exact 1000 by 1000 size
        // gives each page its left edge.
        val exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        vp.measure(exactly, exactly); vp.layout(0, 0, 1000, 1000) // pages side by side, in order
        // Sorting by left edge puts the original first and the translation second, whatever order
        // the pager added the views in.
        return (0 until vp.childCount).map { vp.getChildAt(it) }.sortedBy { it.left }
            .map { it.findViewById<TextView>(R.id.item_tv).text.toString() }
    }

    /** Waits until the target page shows [to] (a new request has come back). */
    private fun awaitTarget(act: TranslateActivity, to: String) =
        idleUntil { pages(act).size == 2 && pages(act)[1] == to }

    /** The translate screen opened on an image uploaded as the app does it. */
    private fun openTranslate(): TranslateActivity {
        // Uploads the image and opens the screen on the returned address; the first answer turns
        // HELLO WORLD into 你好世界.
        val url = ServerInput.upload(scene, "translation")
        val act = TestSupport.start(TranslateActivity::class.java, Bundle().apply { putString("image_oss_path", url) })
        awaitTarget(act, "你好世界")
        return act
    }

    @Test
    fun photoOfEnglishTextShowsItsTranslationOnThePagesAndInTheDetail() {
        // Granted before the home screen opens, so the scan path runs without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        System.setProperty("anythingscan.camera.image", scene.path)
        val main = TestSupport.start(MainActivity::class.java)
        tap(main.findViewById(R.id.iv_main_scanall))
        val cam = follow(main)
        shadowOf(Looper.getMainLooper()).idle()
        // The mode strip is a horizontal scroll holding one row; its third child picks the mode
        // that leads to the translate screen.
        tap(((cam.findViewById<HorizontalScrollView>(R.id.achs).getChildAt(0)) as LinearLayout).getChildAt(2))
        tap(cam.findViewById(R.id.tv_take_photo))
        // Taking the photo and submitting the preview finish off the main thread, so the test
        // polls for a started screen instead of idling once.
        idleUntil { shadowOf(cam).peekNextStartedActivity() != null }
        val pre = follow(cam)
        tap(pre.findViewById(R.id.btn_submit))
        idleUntil { shadowOf(pre).peekNextStartedActivity() != null }
        val act = follow(pre) as TranslateActivity
        awaitTarget(act, "你好世界")
        assertEquals("HELLO WORLD", pages(act)[0])
        // The second tab is selected on arrival; the photo drawable arrives later, hence the wait.
        assertEquals(1, act.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
        idleUntil { act.findViewById<ImageView>(R.id.img_trans).drawable != null }

        // The next arrow opens the detail screen, which lists the original and the translation as
        // rows in that order.
        tap(act.findViewById(R.id.iv_next))
        val detail = follow(act) as TranslateDetailActivity
        val rows = detail.findViewById<LinearLayout>(R.id.trans_layout)
        val texts = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.item_tv_info).text.toString() }
        assertEquals(listOf("HELLO WORLD", "你好世界"), texts)
    }

    @Test
    fun gateMissingImageAndErrorCloseTheScreen() {
        // Without VIP the screen finishes at once and opens the VIP screen.
        UserManager.getInstance().setVip(false)
        val act = TestSupport.start(TranslateActivity::class.java, Bundle().apply { putString("image_oss_path", "http://localhost/x.png") })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(act.isFinishing)
        assertEquals(VipActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)

        UserManager.getInstance().setVip(true)
        // Without image_oss_path the screen closes with the network error toast.
        val none = TestSupport.start(TranslateActivity::class.java)
        assertTrue(none.isFinishing)
        assertEquals("网络出小差儿了~", ShadowToast.getTextOfLatestToast())

        // The back end has no file at this address. Each poll advances the looper clock 100 ms so
        // delayed posts also run, until the screen finishes.
        val error = TestSupport.start(TranslateActivity::class.java, Bundle().apply { putString("image_oss_path", "http://localhost:18089/files/aliyuncs.com/none.png") })
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); error.isFinishing }
    }

    /** Picks [position] in the sheet that [label] opens, checks the red tick, and closes the sheet. */
    private fun pick(act: TranslateActivity, label: Int, position: Int) {
        tap(act.findViewById(label))
        // The sheet is shown under the tag TranslateActivity; its list is laid out by hand so view
        // holders exist to tap.
        val sheet = act.supportFragmentManager.findFragmentByTag("TranslateActivity") as DialogFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.dialog_recy)
        // measure(0, 0) passes an unspecified spec, and the 3000-pixel-tall layout leaves room for
        // every language row to be bound.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
        // Only the picked row may be red; another red row would mean an earlier pick kept its
        // mark.
        val reds = (0 until list.childCount).filter { list.getChildAt(it).findViewById<TextView>(R.id.item_tv).currentTextColor == Color.RED }
        assertEquals(listOf(position), reds)
        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickingALanguageRequestsAgainWithTheNewPair() {
        val act = openTranslate()
        pick(act, R.id.left_tv, 0) // 中文 -> 中文: the text stays as it is
        assertEquals("中文", act.findViewById<TextView>(R.id.left_tv).text.toString())
        awaitTarget(act, "HELLO WORLD")
        pick(act, R.id.right_tv, 2) // 中文 -> 日语
        assertEquals("日语", act.findViewById<TextView>(R.id.right_tv).text.toString())
        awaitTarget(act, "[jp] HELLO WORLD")
    }

    @Test
    fun swapTradesTheLanguagesAndRequestsAgain() {
        val act = openTranslate()
        // Gives the screen window focus before the swap, which then settles during the second of
        // looper time after the tap.
        act.onWindowFocusChanged(true)
        tap(act.findViewById(R.id.btn_exchange))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitTarget(act, "HELLO WORLD") // 中文 -> 英文
        assertEquals("中文", act.findViewById<TextView>(R.id.right_tv).text.toString())
        act.findViewById<View>(R.id.right_tv).requestLayout() // a new layout pass keeps the traded places
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The swap trades on-screen places as well as texts: right_tv now sits left of left_tv.
        assertTrue(act.findViewById<View>(R.id.right_tv).x < act.findViewById<View>(R.id.left_tv).x)
        pick(act, R.id.right_tv, 2) // the view now on the left picks the source: 日语 -> 英文
        assertEquals("日语", act.findViewById<TextView>(R.id.right_tv).text.toString())
        awaitTarget(act, "[en] HELLO WORLD")
    }
}
