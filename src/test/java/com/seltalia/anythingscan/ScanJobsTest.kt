/*
 * Drives the scan flows under Robolectric, starting from the home's scan-all entry. The camera
 * screen is given a generated image through a system property, and a scan type is picked from its
 * row of eight labels. The shot goes to a preview screen, whose submit sends it for recognition.
 * The tests check the screen each type reaches, the copy, share and image controls of the result
 * screens, and the print jobs that file and PDF modes hand to PrintManager, caught by PrintJobs.
 * Each tap first moves the shadow clock one second ahead.
 */
package com.seltalia.anythingscan

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.print.PrintManager
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.seltalia.anythingscan.TestSupport.follow
import com.seltalia.anythingscan.TestSupport.idleUntil
import com.seltalia.anythingscan.mvp.model.ResultCardBean
import com.seltalia.anythingscan.ui.activitys.AiResultActivity
import com.seltalia.anythingscan.ui.activitys.CameraActivity
import com.seltalia.anythingscan.ui.activitys.ExcelResultActivity
import com.seltalia.anythingscan.ui.activitys.MainActivity
import com.seltalia.anythingscan.ui.activitys.MeasureAreaActivity
import com.seltalia.anythingscan.ui.activitys.PreCountActivity
import com.seltalia.anythingscan.ui.activitys.ResultCardActivity
import com.seltalia.anythingscan.ui.activitys.VipActivity
import com.seltalia.anythingscan.ui.activitys.WebActivity
import com.seltalia.anythingscan.ui.widgets.bottomDialog.BottomDialog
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Robolectric 4.18 has no shadow of PrintManager: this one keeps the jobs handed to the print framework. */
@Implements(PrintManager::class)
class PrintJobs {
    /**
     * Keeps the adapter and returns no job, so a test can lay out the document itself.
     */
    @Implementation
    fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? = null.also { jobs.add(adapter) }

    /**
     * Static, so it outlives a test; setUp clears it.
     */
    companion object { val jobs = ArrayList<PrintDocumentAdapter>() }
}

/** The scan camera, submit by source, recognition results, Excel, file and PDF print. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PrintJobs::class])
class ScanJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Camera and storage are granted up front, so no permission request interrupts a flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // VIP by default; the non-VIP test turns it off.
        UserManager.getInstance().setVip(true)
        PrintJobs.jobs.clear()
        ClickUtils.isFastClick(0) // forgets the last tap of an earlier test at the same clock time
    }

    @After
    fun tearDown() {
        // Clears the image, so a later test sees none unless it sets its own.
        System.clearProperty("anythingscan.camera.image")
    }

    /** The camera stand-in sees [file] from now on. */
    private fun sees(file: File) = System.setProperty("anythingscan.camera.image", file.path)

    private fun tap(v: View) {
        // Moving the clock one second ahead before each click means that no two taps fall at the
        // same clock time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        v.performClick()
        // Idling runs whatever the click posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Shorthand for findViewById, typed by where it is used.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)
    private fun <T : View> View.v(id: Int): T = findViewById(id)

    /** The scan camera opened from the home, on the scan type at [index] (tapped in the row of labels). */
    private fun camera(index: Int): CameraActivity {
        val main = TestSupport.start(MainActivity::class.java)
        tap(main.v(R.id.iv_main_scanall))
        val cam = follow(main) as CameraActivity
        shadowOf(Looper.getMainLooper()).idle()
        // The labels are the children of the scroll view's single row. From the tests: 0 general,
        // 1 ID card, 2 translation, 3 file, 4 text, 5 table, 6 PDF, 7 area.
        val labels = cam.v<HorizontalScrollView>(R.id.achs).getChildAt(0) as LinearLayout
        assertEquals(8, labels.childCount)
        tap(labels.getChildAt(index))
        return cam
    }

    private fun next(from: Activity): Activity {
        // Waits for a start to be queued, then follows it.
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        return follow(from)
    }

    private fun shoot(cam: Activity): Activity {
        tap(cam.v(R.id.tv_take_photo))
        return next(cam)
    }

    private fun submit(pre: Activity): Activity {
        tap(pre.v(R.id.btn_submit))
        // The progress view must show while the request runs and be gone once the next screen has
        // been queued.
        assertEquals(View.VISIBLE, pre.v<View>(R.id.pre_sv).visibility)
        val result = next(pre)
        assertEquals(View.GONE, pre.v<View>(R.id.pre_sv).visibility)
        return result
    }

    @Test
    fun textModePhotoShowsTheTextOnTheResultScreen() {
        sees(ServerInput.text("HELLO WORLD", "PRINTED TEXT"))
        // Index 4, text mode; both lines must appear in the editable result.
        val result = submit(shoot(camera(4))) as ResultCardActivity
        val text = result.v<EditText>(R.id.edResutltCard).text.toString()
        // The text is the assertion message, so a failure shows what came back.
        assertTrue(text, text.contains("HELLO WORLD") && text.contains("PRINTED TEXT"))
    }

    @Test
    fun idCardPhotoGivesKeyValueCardsOnEitherSide() {
        sees(ServerInput.text("Name: ZHANG SAN", "Nation: HAN"))
        val cam = camera(1)
        // One tap flips the side being scanned, which changes the switch's label.
        tap(cam.v(R.id.tv_card_switch))
        assertEquals("切换到人像面", cam.v<TextView>(R.id.tv_card_switch).text.toString())
        val result = submit(shoot(cam)) as ResultCardActivity
        val cards = result.v<RecyclerView>(R.id.rvResultCard)
        assertEquals(View.VISIBLE, cards.visibility)
        // Reads the cards that are laid out as children, key and value per row.
        val pairs = (0 until cards.childCount).map { cards.getChildAt(it) }
            .map { it.v<TextView>(R.id.tvResultCardKey).text.toString() to it.v<EditText>(R.id.etResultCardValue).text.toString() }
        // Each key: value line of the image becomes one pair, in order.
        assertEquals(listOf("Name" to "ZHANG SAN", "Nation" to "HAN"), pairs)
    }

    @Test
    fun tablePhotoGivesTheExcelResult() {
        // Cells are split by the pipe, one table row per line.
        sees(ServerInput.text("NAME|CITY", "ALICE|PARIS", "BOB|TOKYO"))
        val excel = submit(shoot(camera(5))) as ExcelResultActivity
        val table = excel.v<TableLayout>(R.id.content_layout)
        // The table fills in after the screen starts, so this waits for rows.
        idleUntil { table.childCount > 0 }
        val rows = (0 until table.childCount).map { r ->
            val row = table.getChildAt(r) as TableRow
            (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
        }
        assertEquals(listOf(listOf("NAME", "CITY"), listOf("ALICE", "PARIS"), listOf("BOB", "TOKYO")), rows)
    }

    /**
     * Like submit, but a print job must arrive instead of a new screen, and exactly one of them.
     */
    private fun awaitPrintJob(pre: Activity) {
        tap(pre.v(R.id.btn_submit))
        assertEquals(View.VISIBLE, pre.v<View>(R.id.pre_sv).visibility)
        idleUntil { PrintJobs.jobs.isNotEmpty() }
        assertEquals(1, PrintJobs.jobs.size)
        assertEquals(View.GONE, pre.v<View>(R.id.pre_sv).visibility)
    }

    @Test
    fun filePrintMakesOnePrintJob() {
        sees(ServerInput.text("A PAGE TO PRINT"))
        awaitPrintJob(shoot(camera(3)))
    }

    @Test
    fun twoPdfPagesMakeOnePrintJobOfTwoPages() {
        // Index 6 is PDF mode, where each shot is kept and counted on the badge.
        val cam = camera(6)
        val badge = cam.v<TextView>(R.id.tv_pre_count)
        for (page in 1..2) {
            sees(ServerInput.text("PAGE $page"))
            tap(cam.v(R.id.tv_take_photo))
            // Each round moves the looper 200 ms ahead until the badge shows this page's number.
            idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); badge.text == "$page" }
        }
        // The PDF entry shows once pages exist and leads to the preview screen.
        assertEquals(View.VISIBLE, cam.v<View>(R.id.rl_root_pdf).visibility)
        tap(cam.v(R.id.rl_root_pdf))
        val pre = next(cam)
        // The preview starts on the first of the two pages.
        assertEquals("1/2", pre.v<TextView>(R.id.tv_indicator).text.toString())
        awaitPrintJob(pre)
        var pages = 0
        // The job is laid out with no old attributes, cancellation signal or extras; the callback
        // records the page count it reports.
        PrintJobs.jobs[0].onLayout(null, PrintAttributes.Builder().build(), null, object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) { pages = info.pageCount }
        }, null)
        assertEquals(2, pages)
    }

    @Test
    fun pdfModeKeepsAtMostTwentyPages() {
        sees(ServerInput.text("PAGE"))
        val cam = camera(6)
        // 21 quick taps, without idling between them, each one second apart on the clock.
        repeat(21) { ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); cam.v<View>(R.id.tv_take_photo).performClick() }
        // The 21st photo must raise the limit toast.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); ShadowToast.getTextOfLatestToast() == "最多可拍摄20张图片" }
        // The badge settles at 20, so the extra shot is not kept.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); cam.v<TextView>(R.id.tv_pre_count).text == "20" }
    }

    @Test
    fun nonVipSubmitOpensTheVipScreenInstead() {
        // Turned off after setUp made the user a VIP, so submit leads to the VIP screen.
        UserManager.getInstance().setVip(false)
        sees(ServerInput.text("HELLO"))
        val vip = submit(shoot(camera(4)))
        assertTrue(vip is VipActivity)
    }

    @Test
    fun cameraPopupSwitchAlbumAndArea() {
        val cam = camera(1)
        val switch = cam.v<TextView>(R.id.tv_card_switch)
        // The hint shows the normal scan string before any card type is picked.
        assertEquals(cam.getString(R.string.scan_toast_normal), cam.v<TextView>(R.id.atv).text.toString())
        tap(cam.v(R.id.tv_pop))
        // The popup is the latest one the shadow application saw, opened by the tap just before.
        tap(shadowOf(app).latestPopupWindow.contentView.v(R.id.tv_bank_card))
        assertEquals("银行卡", cam.v<TextView>(R.id.tv_pop).text.toString())
        // The bank card type has no second side, so the switch hides.
        assertEquals(View.GONE, switch.visibility)
        tap(cam.v(R.id.tv_pop))
        tap(shadowOf(app).latestPopupWindow.contentView.v(R.id.tv_car_card))
        // The vehicle card type shows the switch again, with its own labels that alternate on each
        // tap.
        assertEquals("切换到副页", switch.text.toString())
        tap(switch)
        assertEquals("切换到主页", switch.text.toString())

        // PDF mode: every page picked in the album goes on; area: the photo goes to the measuring screen.
        val labels = cam.v<HorizontalScrollView>(R.id.achs).getChildAt(0) as LinearLayout
        tap(labels.getChildAt(6))
        // PDF mode hides the switch too.
        assertEquals(View.GONE, switch.visibility)
        tap(cam.v(R.id.tv_album))
        // The album is opened for a result; the picked media are fed back as that result.
        val pick = shadowOf(cam).nextStartedActivityForResult
        val media = arrayListOf("a.jpg", "b.jpg").map { LocalMedia().apply { path = "/sdcard/$it" } }
        shadowOf(cam).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, ArrayList(media)))
        val toPre = shadowOf(cam).nextStartedActivity
        assertEquals(PreCountActivity::class.java.name, toPre.component!!.className)
        // Both picked paths go on in order, marked as coming from PDF mode.
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/b.jpg"), toPre.getStringArrayListExtra("IMAGE_PATH_LIST"))
        assertEquals("scan_pdf", toPre.getStringExtra("ENTER_SOURCE"))

        // Translation: the picker offers a crop, and the cropped copy is what goes on.
        tap(labels.getChildAt(2))
        // Earlier starts are dropped so that the next check sees only the crop flow.
        shadowOf(cam).clearNextStartedActivities()
        Thread.sleep(800) // the picker drops a second opening within 800 ms of the wall clock
        tap(cam.v(R.id.tv_album))
        // Translation mode turns crop on in the picker's shared configuration.
        assertTrue(PictureSelectionConfig.getInstance().enableCrop)
        val cropPick = shadowOf(cam).nextStartedActivityForResult
        val cut = LocalMedia().apply { path = "/sdcard/c.jpg"; cutPath = "/sdcard/c_cut.jpg"; isCut = true }
        shadowOf(cam).receiveResult(cropPick.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(cut)))
        // With isCut set, the cut path goes on instead of the original.
        assertEquals(listOf("/sdcard/c_cut.jpg"), shadowOf(cam).nextStartedActivity.getStringArrayListExtra("IMAGE_PATH_LIST"))

        tap(labels.getChildAt(7))
        sees(ServerInput.text("AREA"))
        // Cleared so that the shot below is the only start.
        shadowOf(cam).clearNextStartedActivities()
        val toArea = shoot(cam)
        assertTrue(toArea is MeasureAreaActivity)
        // The path handed to the measuring screen must be a file that exists.
        assertTrue(File(toArea.intent.getStringArrayListExtra("IMAGE_PATH_LIST")!![0]).isFile)
    }

    /**
     * showType 0 is used for ResultCardActivity below, and 2 for AiResultActivity; the two
     * single-entry maps become two rows.
     */
    private fun card(showType: Int) = ResultCardBean().apply {
        this.showType = showType
        innerUrl = "http://localhost:18089/files/aliyuncs.com/none.jpg"
        cardList = listOf(hashMapOf("Name" to "ZHANG SAN"), hashMapOf("Nation" to "HAN"))
    }

    /**
     * Reads the first item of the primary clip; the `!!` fails if nothing was copied.
     */
    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun resultCardScreenCopiesSharesAndShowsTheImage() {
        val act = TestSupport.start(ResultCardActivity::class.java, Bundle().apply { putSerializable("result_card_activity_bean", card(0)) })
        tap(act.v(R.id.tvResultCopy))
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        // Copy all joins every row as key:value followed by a newline.
        assertEquals("Name:ZHANG SAN\nNation:HAN\n", clip())
        tap(act.v<RecyclerView>(R.id.rvResultCard).getChildAt(1).v(R.id.ivResultCardValue))
        // A row's copy icon copies just that row's value.
        assertEquals("HAN", clip())

        val image = act.v<View>(R.id.ivResultCardImg)
        // The toggle hides the image and changes its own label; a second tap shows the image
        // again.
        tap(act.v(R.id.tvResultPutImg))
        assertEquals(View.GONE, image.visibility)
        assertEquals("打开图片", act.v<TextView>(R.id.tvResultPutImg).text.toString())
        tap(act.v(R.id.tvResultPutImg))
        assertEquals(View.VISIBLE, image.visibility)
        tap(image)
        // Tapping the image opens it in a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        tap(act.v(R.id.tvResultShare))
        val chooser = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Share wraps a send intent in a chooser, with the card's image URL as text.
        assertEquals(Intent.ACTION_SEND to card(0).innerUrl, send.action to send.getStringExtra(Intent.EXTRA_TEXT))

        // No control in the app opens the share sheet; its WeChat entry goes to the share SDK stand-in.
        BottomDialog(act, act as View.OnClickListener).apply { show(); tap(findViewById(R.id.llDialogShareWx)) }
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").any { it.msg.contains("Wechat") })
    }

    @Test
    fun generalModeOpensTheAiResultWithItsWikiText() {
        // A red-filled image in general mode, index 0.
        sees(ServerInput.image { it.drawColor(Color.RED) })
        val ai = submit(shoot(camera(0))) as AiResultActivity
        assertEquals("红色物体", ai.v<TextView>(R.id.tv_title1).text.toString())
        assertTrue(ai.v<TextView>(R.id.tv_info).text.startsWith("这是一张"))
        // The shop row stays hidden when no similar items come back.
        assertEquals(View.GONE, ai.v<View>(R.id.rl_shop).visibility)

        // Collapsing without animation, then idling a second, lets the offset listener set the
        // toolbar title to the object's name; expanding sets it back.
        ai.v<AppBarLayout>(R.id.appbar_layout).setExpanded(false, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("红色物体", ai.v<TextView>(R.id.tv_title).text.toString())
        ai.v<AppBarLayout>(R.id.appbar_layout).setExpanded(true, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("查找结果", ai.v<TextView>(R.id.tv_title).text.toString())

        tap(ai.v(R.id.iv_img))
        // Tapping the image opens it in a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        tap(ai.v(R.id.tv_jump_web))
        val web = shadowOf(ai).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The wiki link opens WebActivity on a wiki page.
        assertTrue(web.getStringExtra("web_url")!!.contains("/page/wiki"))
    }

    @Test
    fun aiResultWithoutAWikiEntryOpensNoPage() {
        val ai = TestSupport.start(AiResultActivity::class.java, Bundle().apply { putSerializable("result_card_activity_bean", card(2)) })
        // A bean without a wiki entry shows the failure text.
        assertEquals("百科识别失败，请稍候再试", ai.v<TextView>(R.id.tv_info).text.toString())
        tap(ai.v(R.id.tv_jump_web))
        // The page started from the link finishes straight away and shows its toast.
        assertTrue(follow(ai).isFinishing)
        assertEquals("链接无效", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aiResultShopRowAsksThenOpensTheItemPageOrItsApp() {
        val bean = card(2).apply {
            wiki = ResultCardBean.WikiBean().apply { name = "杯子"; baikeDescription = "盛水的器具" }
            // One similar item, id 1001, so the shop list has a single row.
            sims = listOf(ResultCardBean.SimsBean().apply { skuId = "1001"; skuName = "玻璃杯"; skuPrice = "9.90" })
        }
        val ai = TestSupport.start(AiResultActivity::class.java, Bundle().apply { putSerializable("result_card_activity_bean", bean) })
        assertEquals("盛水的器具", ai.v<TextView>(R.id.tv_info).text.toString())
        val row = ai.v<RecyclerView>(R.id.recy_shop).getChildAt(0)
        assertEquals("玻璃杯", row.v<TextView>(R.id.tv_title).text.toString())
        // Taps the row, answers its dialog with the given button, and returns the started intent.
        fun choose(button: Int): Intent {
            tap(row)
            tap(ShadowDialog.getLatestDialog().findViewById(button))
            return shadowOf(ai).nextStartedActivity
        }
        // The left button opens the item's web page.
        assertEquals("https://item.jd.com/1001.html", choose(R.id.dialog_btn_left).dataString)
        // The right button, without the shopping app installed, falls back to the same page and
        // shows a toast.
        assertEquals("https://item.jd.com/1001.html", choose(R.id.dialog_btn_right).dataString)
        assertEquals("您未安装京东App", ShadowToast.getTextOfLatestToast())
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.jingdong.app.mall" })
        // Once that package is installed, the right button targets the app itself.
        assertEquals("com.jingdong.app.mall", choose(R.id.dialog_btn_right).`package`)
    }
}
