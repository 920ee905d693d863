/*
 * Walks the counting flow under Robolectric with a moving clock: the kind list, camera and album
 * capture, the edit screen, the VIP gate, the count result, and template requests. setUp grants
 * camera and storage, writes a 480x360 image with five dark dots, and sets the system property
 * that names the camera's image. tap moves the system clock a second before each click. next idles
 * in 100 ms steps until the given activity starts another one, then follows it. submitAndCount
 * submits from the edit screen and returns CountActivity's total text.
 */
package com.seltalia.anythingscan

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.seltalia.anythingscan.mvp.model.CountPageBean
import com.seltalia.anythingscan.ui.activitys.CameraCountActivity
import com.seltalia.anythingscan.ui.activitys.CountActivity
import com.seltalia.anythingscan.ui.activitys.MainActivity
import com.seltalia.anythingscan.ui.activitys.PreCountActivity
import com.seltalia.anythingscan.ui.activitys.ScanKindActivity
import com.seltalia.anythingscan.ui.activitys.TemplateActivity
import com.seltalia.anythingscan.ui.activitys.VipActivity
import androidx.camera.lifecycle.ProcessCameraProvider
import com.yalantis.ucrop.UCrop
import config.AppUrls
import manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Counting: kinds, capture (camera and album), edit, VIP gate, count result, template request. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CountingTest {

    private val looper = shadowOf(Looper.getMainLooper())
    private lateinit var dots: String

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.rgb(30, 30, 30) }
        // Five circles of radius 25 sit at x = 60 to 420 in steps of 90, alternating between y 120
        // and 240, so none overlap.
        for (i in 0 until 5) canvas.drawCircle(60f + i * 90f, if (i % 2 == 0) 120f else 240f, 25f, paint)
        val file = File(app.cacheDir, "five_dots.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        dots = file.path
        System.setProperty("anythingscan.camera.image", dots)
    }

    private fun tap(view: View) {
        // Each click comes a full second after the last on the system clock. performClick must
        // report that a listener handled it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(view.performClick())
    }

    /** Runs the app, its clock moving, until [from] starts a screen; then opens that screen. */
    private fun next(from: Activity): Activity {
        // The wait lasts up to 90 seconds. Each pass moves the looper clock 100 ms so delayed
        // posts run.
        TestSupport.idleUntil(90000) {
            looper.idleFor(Duration.ofMillis(100))
            shadowOf(from).peekNextStartedActivity() != null
        }
        return TestSupport.follow(from)
    }

    private fun submitAndCount(pre: Activity): String {
        assertTrue(pre is PreCountActivity)
        tap(pre.findViewById(R.id.btn_submit))
        val count = next(pre)
        assertEquals(CountActivity::class.java, count.javaClass)
        return count.findViewById<TextView>(R.id.tv_count).text.toString()
    }

    @Test
    fun vipCountsFiveDotsSeenByTheCameraAndPickedFromTheAlbum() {
        // VIP status is set first. Without it, submitting ends on the VIP screen, as
        // nonVipEndsOnTheVipScreen shows.
        UserManager.getInstance().setVip(true)
        val home = Robolectric.setupActivity(MainActivity::class.java)
        tap(home.findViewById(R.id.iv_main_scancount))
        val kinds = next(home)
        assertTrue(kinds is ScanKindActivity)
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. Page 0's own list
        // is polled until it has rows to tap.
        val pages = kinds.findViewById<ViewPager2>(R.id.vp2).getChildAt(0) as RecyclerView
        var list: RecyclerView? = null
        TestSupport.idleUntil {
            list = pages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.item_rv)
            (list?.childCount ?: 0) > 0
        }
        tap(list!!.getChildAt(0))
        val camera = next(kinds)
        assertTrue(camera is CameraCountActivity)
        // The tapped kind reaches the camera screen as a serializable SCAN_DATA extra.
        assertTrue(camera.intent.getSerializableExtra("SCAN_DATA") is CountPageBean.ListDTO)
        looper.idle()

        tap(camera.findViewById(R.id.tv_take_photo))
        val pre = next(camera)
        assertEquals("立即计数", pre.findViewById<TextView>(R.id.btn_submit).text.toString())
        assertEquals("共计 5 个", submitAndCount(pre))

        tap(camera.findViewById(R.id.tv_album))
        val picker = shadowOf(camera).nextStartedActivityForResult
        assertEquals(188, picker.requestCode)
        shadowOf(camera).nextStartedActivity // the picker: the user's choice comes back below
        // The picker's result wraps the same five-dot file, so the album path must count the same
        // 5 dots.
        val picked = PictureSelector.putIntentResult(arrayListOf(LocalMedia.parseLocalMedia(dots, 0, PictureMimeType.ofImage())))
        shadowOf(camera).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        val fromAlbum = next(camera)
        // The picked path is passed on unchanged as the image list.
        assertEquals(listOf(dots), fromAlbum.intent.getStringArrayListExtra("IMAGE_PATH_LIST"))
        assertEquals("共计 5 个", submitAndCount(fromAlbum))
    }

    @Test
    fun nonVipEndsOnTheVipScreen() {
        // Started directly with an image list and an API key, while VIP status stays unset.
        val pre = TestSupport.start(PreCountActivity::class.java, Bundle().apply {
            putStringArrayList("IMAGE_PATH_LIST", arrayListOf(dots))
            putString("COUNT_APIKEY", "pill")
        })
        tap(pre.findViewById(R.id.btn_submit))
        assertTrue(next(pre) is VipActivity)
    }

    @Test
    fun exampleImageIsCountedByItsAddress() {
        UserManager.getInstance().setVip(true)
        val kind = CountPageBean.ListDTO().apply {
            // The example image is an online address built on the app's base URL. Tapping it sends
            // this address rather than a local file.
            img1 = AppUrls.BASE_URL + "/files/aliyuncs.com/example_steel_bar_1.png"
            apiKey = "steel_bar"
        }
        val camera = TestSupport.start(CameraCountActivity::class.java, Bundle().apply { putSerializable("SCAN_DATA", kind) })
        tap(camera.findViewById(R.id.iv_example1))
        val pre = next(camera)
        assertEquals(listOf(kind.img1), pre.intent.getStringArrayListExtra("IMAGE_PATH_LIST"))
        assertEquals("共计 5 个", submitAndCount(pre))
    }

    @Test
    fun cropOnALaterPageKeepsEveryPageAndAMissingOnlineImageIsNotCropped() {
        val online = AppUrls.BASE_URL + "/files/aliyuncs.com/example_steel_bar_1.png"
        val pre = TestSupport.start(PreCountActivity::class.java, Bundle().apply { putStringArrayList("IMAGE_PATH_LIST", arrayListOf(online, dots)) })
        // Moving to the second page shows indicator 2/2, so cropping must use that page's local
        // file, not the first page's.
        tap(pre.findViewById(R.id.iv_more))
        assertEquals("2/2", pre.findViewById<TextView>(R.id.tv_indicator).text.toString())
        tap(pre.findViewById(R.id.btn_crop))
        TestSupport.idleUntil { shadowOf(pre).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(pre).nextStartedActivityForResult.intent
        // The crop request's input is the file URI of the second page.
        assertEquals(Uri.fromFile(File(dots)), crop.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI))
        // Clearing the queue of started activities keeps the next checks from seeing this crop
        // request.
        shadowOf(pre).clearNextStartedActivities()

        val missing = AppUrls.BASE_URL + "/files/aliyuncs.com/none.png"
        val alone = TestSupport.start(PreCountActivity::class.java, Bundle().apply { putStringArrayList("IMAGE_PATH_LIST", arrayListOf(missing)) })
        tap(alone.findViewById(R.id.btn_crop))
        // For an online image that is missing, a toast appears and no crop activity starts.
        TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "图片异常，请重新添加" }
        assertNull(shadowOf(alone).nextStartedActivity)
    }

    /** The camera screen opened before camera and storage are granted: its camera is not set up. */
    private fun cameraNotSetUp(): CameraCountActivity {
        val app = RuntimeEnvironment.getApplication()
        // Permissions are denied while the screen starts and granted afterwards. The camera was
        // therefore never set up, even though permission now exists.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val camera = TestSupport.start(CameraCountActivity::class.java, Bundle().apply { putSerializable("SCAN_DATA", CountPageBean.ListDTO()) })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return camera
    }

    /**
     * True only while the latest dialog is showing. No dialog at all counts as not shown.
     */
    private fun loadingShown() = ShadowDialog.getLatestDialog()?.isShowing == true

    @Test
    fun earlyTapsAndAFailedCaptureLeaveNoLoadingDialog() {
        val shutter = cameraNotSetUp()
        // The shutter on an unset camera must show the error toast without leaving a loading
        // dialog.
        tap(shutter.findViewById(R.id.tv_take_photo))
        looper.idle()
        assertEquals("出了点小差错儿~ 请再试一边", ShadowToast.getTextOfLatestToast())
        assertFalse(loadingShown())

        val album = cameraNotSetUp()
        tap(album.findViewById(R.id.tv_album))
        val picker = shadowOf(album).nextStartedActivityForResult
        // A cancelled album pick with no data must not leave a loading dialog either.
        shadowOf(album).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        looper.idle()
        assertFalse(loadingShown())

        // The camera set up, then lost: the capture fails.
        ShadowToast.reset()
        // unbindAll drops the bound use cases, so this capture fails after loading starts. The
        // wait for the dialog to close precedes the toast check.
        ProcessCameraProvider.getInstance(album).get().unbindAll()
        tap(album.findViewById(R.id.tv_take_photo))
        TestSupport.idleUntil { !loadingShown() }
        assertEquals("出了点小差错儿~ 请再试一边", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun secondTabLoadsWhenSelectedAndATemplateRequestIsSent() {
        val kinds = TestSupport.start(ScanKindActivity::class.java)
        val tabs = kinds.findViewById<TabLayout>(R.id.tabLayout)
        // Selecting tab 1 starts its load. The wait then polls page 1's list until it has rows.
        tabs.getTabAt(1)!!.select()
        val pages = kinds.findViewById<ViewPager2>(R.id.vp2).getChildAt(0) as RecyclerView
        TestSupport.idleUntil { (pages.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<RecyclerView>(R.id.item_rv)?.childCount ?: 0) > 0 }
        val color = { i: Int -> tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.item_tv).currentTextColor }
        // The unselected tab label uses color_8D8F90 and the selected one color_5A73FF.
        assertEquals(kinds.getColor(R.color.color_8D8F90), color(0))
        assertEquals(kinds.getColor(R.color.color_5A73FF), color(1))

        tap(kinds.findViewById(R.id.tv_right))
        val template = next(kinds)
        assertTrue(template is TemplateActivity)
        tap(template.findViewById(R.id.btn_submit))
        // An empty submission only shows a prompt toast. Filled-in text sends the request, and the
        // screen finishes after a confirmation toast.
        assertEquals("请输入需要申请的模板内容", ShadowToast.getTextOfLatestToast())
        template.findViewById<EditText>(R.id.et_input).setText("螺母计数")
        tap(template.findViewById(R.id.btn_submit))
        TestSupport.idleUntil { template.isFinishing }
        assertEquals("申请已提交，我们会尽快处理", ShadowToast.getTextOfLatestToast())
    }
}
