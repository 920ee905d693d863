/*
 * Drives the presenters and UploadManager against a back end reached over HTTP on localhost, using
 * images drawn here. ServerInput draws 900x400 white PNGs, uploads them through UploadManager's
 * shared listener, and fetches JSON data through Api.get. Each of these blocks in idleUntil until
 * a callback fills a local. BackEndTest attaches one view per presenter, and each view appends
 * every callback to the shared list got. next waits up to 60 s for an entry and removes the
 * oldest, so assertions consume results in arrival order.
 */
package com.seltalia.anythingscan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import com.google.gson.JsonObject
import com.seltalia.anythingscan.mvp.model.CountBean
import com.seltalia.anythingscan.mvp.model.CountPageBean
import com.seltalia.anythingscan.mvp.model.ExcelImgBean
import com.seltalia.anythingscan.mvp.model.ResultCardBean
import com.seltalia.anythingscan.mvp.model.TranslateResult
import com.seltalia.anythingscan.mvp.model.VipBean
import com.seltalia.anythingscan.mvp.model.WxPayParamBean
import com.seltalia.anythingscan.net.Api
import contract.PreCountView
import contract.TranslateView
import h6.VipPresenter
import i6.VipView
import manager.UploadManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import presenter.GuidePresenter
import presenter.TranslatePresenter
import presenters.CountPresenter
import presenters.PreCountPresenter
import views.CountView
import java.io.File

/** Images the tests draw, uploaded through the app's own UploadManager. */
object ServerInput {
    fun image(draw: (Canvas) -> Unit): File {
        val bitmap = Bitmap.createBitmap(900, 400, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE); draw(this) }
        return File.createTempFile("input", ".png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /**
     * Five circles of radius 40 sit at x = 90, 260, 430, 600, 770 on y = 200. Each is 80 px
     * across, which the 78..84 box-width check brackets.
     */
    fun dots(n: Int = 5) = image { c -> repeat(n) { c.drawCircle(90f + it * 170f, 200f, 40f, Paint().apply { color = Color.BLACK }) } }

    /** Each line's cells, drawn in large black sans 400 px apart. */
    fun text(vararg lines: String) = image { c ->
        val paint = Paint().apply { textSize = 64f; typeface = Typeface.SANS_SERIF; isAntiAlias = true }
        lines.forEachIndexed { i, line -> line.split("|").forEachIndexed { j, cell -> c.drawText(cell, 40f + 400 * j, 120f + 110 * i, paint) } }
    }

    /** Uploads [file] as the screens do; the address the back end keeps it at, or the failure text. */
    fun upload(file: File, source: String = "test"): String {
        var answer: String? = null
        // The listener is set on the shared UploadManager instance, so each upload replaces the
        // previous one.
        UploadManager.getInstance().setOnUploadListener(object : UploadManager.OnUploadListener {
            override fun onUploadSuccess(ossPath: String?) { answer = ossPath }
            // Failures are stored as prefixed text so the wait below also ends on an error, and
            // callers can test for the prefix.
            override fun onUploadFailed(errorInfo: String) { answer = "failed: $errorInfo" }
        })
        UploadManager.getInstance().uploadImage(source, file.path)
        TestSupport.idleUntil { answer != null }
        return answer!!
    }

    /** The `data` of GET [path]. */
    fun get(path: String, params: Map<String, String> = mapOf()): JsonObject {
        var data: JsonObject? = null
        Api.get(path, params) { data = Api.parse(it, JsonObject::class.java) }
        TestSupport.idleUntil { data != null }
        return data!!
    }
}

/** Each presenter and UploadManager against the running back-end stand-in, on input made here. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackEndTest {

    /**
     * One queue for every attached view, including the VIP view added in its test. Results are
     * therefore read strictly in the order they arrived.
     */
    private val got = mutableListOf<Any?>()

    private val preCount = PreCountPresenter().apply { attachView(object : PreCountView {
        override fun onFinishScan() { got.add("finish") }
        override fun onResult(bean: ResultCardBean?) { got.add(bean) }
        override fun onExcelResult(data: ExcelImgBean, url: String) { got.add(data) }
        override fun onCountResult(data: CountBean) { got.add(data) }
    }) }
    private val translate = TranslatePresenter().apply { attachView(object : TranslateView {
        override fun showTranslateResult(data: TranslateResult) { got.add(data) }
        override fun showError() { got.add("error") }
    }) }
    private val count = CountPresenter().apply { attach(object : CountView {
        override fun onLoadFinished() { got.add("finished") }
        override fun onCountLoaded(index: Int, data: CountPageBean) { got.add(index to data) }
    }) }

    /**
     * The cast is unchecked, so a wrong expected type fails where the caller uses the value, not
     * here.
     */
    private fun <T> next(): T {
        TestSupport.idleUntil(60000) { got.isNotEmpty() }
        @Suppress("UNCHECKED_CAST")
        return got.removeAt(0) as T
    }

    @Test
    fun uploadKeepsTheImageAtAnOnlineAddress() {
        val file = ServerInput.dots()
        val url = ServerInput.upload(file)
        // The address must be on localhost and contain the storage host text, and downloading it
        // must give back exactly the uploaded bytes.
        assertTrue(url, url.startsWith("http://localhost") && url.contains("aliyuncs.com"))
        assertTrue(java.net.URL(url).readBytes().contentEquals(file.readBytes()))
    }

    @Test
    fun preCountPresenterCountsRecognisesAndTabulates() {
        preCount.countAi("countAi", "pill", ServerInput.upload(ServerInput.dots()))
        val found = next<CountBean>()
        assertEquals(5, found.count)
        assertEquals(5, found.boxes.size)
        // Each dot is 80 px wide. The range allows a few pixels of slack in the returned boxes.
        assertTrue(found.boxes.all { it.right - it.left in 78..84 })

        preCount.scanImage(ServerInput.upload(ServerInput.text("HELLO WORLD")), "accurate_basic")
        val text = next<ResultCardBean>()
        assertEquals(1, text.showType)
        assertTrue(text.fontText, text.fontText.contains("HELLO WORLD"))

        val table = ServerInput.upload(ServerInput.text("apple|12", "pear|7"))
        preCount.imgToExcel("img_to_excel", table)
        val task = next<ExcelImgBean>().results.task_id
        // Only a task id comes back from the table request, and the rows are fetched by that id,
        // one array per drawn line in drawing order.
        assertEquals("[[\"apple\",\"12\"],[\"pear\",\"7\"]]", ServerInput.get("/excel/result", mapOf("taskId" to task))["rows"].toString())
    }

    @Test
    fun failedRequestsReachTheErrorPaths() {
        // A missing local file comes back through onUploadFailed with the failure prefix.
        assertTrue(ServerInput.upload(File("/nonexistent.png")).startsWith("failed: "))
        val unknown = "http://localhost/files/aliyuncs.com/none.png"
        // Each failure path signals differently. Counting and table conversion end with
        // onFinishScan, text recognition passes a null card, translation calls showError, and the
        // unknown tab 7 only reports that loading finished.
        preCount.countAi("countAi", "pill", unknown)
        assertEquals("finish", next<Any?>())
        preCount.imgToExcel("img_to_excel", unknown)
        assertEquals("finish", next<Any?>())
        preCount.scanImage(unknown, "accurate_basic")
        assertEquals(null, next<Any?>())
        translate.translate("en", "zh", unknown)
        assertEquals("error", next<Any?>())
        count.loadCount(7)
        assertEquals("finished", next<Any?>())
    }

    @Test
    fun countPresenterLoadsATab() {
        count.loadCount(1)
        val (index, page) = next<Pair<Int, CountPageBean>>()
        assertEquals(1, index)
        assertEquals("药片计数", page.list[0].title)
        assertTrue(page.list.all { it.apiKey.isNotEmpty() && it.img1.contains("aliyuncs.com") })
    }

    @Test
    fun translatePresenterReadsAndTranslates() {
        translate.translate("en", "zh", ServerInput.upload(ServerInput.text("HELLO WORLD")))
        val result = next<TranslateResult>()
        assertEquals("HELLO WORLD", result.from)
        assertEquals("你好世界", result.to)
    }

    @Test
    fun guidePresenterReportsTheStart() {
        // The root document counts starts. The wait ends once that count rises above the value
        // read before.
        val before = ServerInput.get("/")["starts"].asInt
        GuidePresenter().start()
        TestSupport.idleUntil { ServerInput.get("/")["starts"].asInt > before }
    }

    @Test
    fun vipPresenterOpensOrdersAndOnlyAReportedPaymentCounts() {
        val presenter = VipPresenter()
        presenter.attachView(object : VipView {
            override fun onPayParamsReceived(payChannel: String, paramsBean: WxPayParamBean) { got.add(paramsBean) }
            override fun onVipLoaded(data: VipBean) { got.add(data) }
            override fun onPayResult(isSuccess: Boolean) { got.add(isSuccess) }
        })
        presenter.loadVipList(false)
        val plans = next<VipBean>().list
        // Three plans come back, only the second with activityType 1, and none has isAlipay set.
        assertEquals(listOf(0, 1, 0), plans.map { it.activityType })
        assertTrue(plans.none { it.isAlipay })
        presenter.requestPayParams("WEIXIN", plans[1].pid, false)
        val order = next<WxPayParamBean>()
        // The prepay id ends with the order's tid, which ties the payment parameters to that
        // order.
        assertTrue(order.params.prepayid.endsWith(order.tid))
        // A failed report, an unknown order id, and the real order reported as paid each yield one
        // result. Only the last one is true.
        presenter.reportPayResult(order.tid, false)
        assertEquals(false, next<Boolean>())
        presenter.reportPayResult("T-unknown", true)
        assertEquals(false, next<Boolean>())
        presenter.reportPayResult(order.tid, true)
        assertEquals(true, next<Boolean>())
    }
}
