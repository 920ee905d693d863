/*
 * Tests the record history against the back end that the app's presenters call. It seeds records
 * of one type by deleting what is stored, then running one recognition per text through
 * PreCountPresenter, and reads them back through RecordDetailPresenter. It then drives the
 * screens: the home's type list opens RecordDetailActivity, and a row asks in a dialog before it
 * opens a result screen or deletes. An unused type shows the empty image. Every wait polls with
 * TestSupport.idleUntil, since presenter answers come later than the call.
 */
package com.seltalia.anythingscan

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.anythingscan.mvp.model.CountBean
import com.seltalia.anythingscan.mvp.model.ExcelImgBean
import com.seltalia.anythingscan.mvp.model.ResultCardBean
import com.seltalia.anythingscan.mvp.model.ResultHistoryListBean
import com.seltalia.anythingscan.ui.activitys.AiResultActivity
import com.seltalia.anythingscan.ui.activitys.MainActivity
import com.seltalia.anythingscan.ui.activitys.RecordDetailActivity
import com.seltalia.anythingscan.ui.activitys.ResultCardActivity
import contract.PreCountView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import presenter.RecordDetailPresenter
import presenters.PreCountPresenter
import views.RecordDetailView

/** History: the stored results of a record type, listed from the home's history, opened and deleted. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryTest {

    /** The records the back end keeps for [type], through the app's RecordDetailPresenter. */
    private fun stored(type: String): List<ResultHistoryListBean.ResultHistoryBean> {
        // Stays null until the view callback receives the list, which is what the wait below polls
        // for.
        var list: ResultHistoryListBean? = null
        RecordDetailPresenter().apply { attachView(object : RecordDetailView {
            override fun showHistoryList(data: ResultHistoryListBean) { list = data }
        }) }.loadRecords(type)
        TestSupport.idleUntil { list != null }
        return list!!.dataList
    }

    /** Clears [type] on the back end, then recognises an image per text as [type] through PreCountPresenter. */
    private fun recognise(type: String, vararg texts: String) {
        // Each stored record is deleted by its history id.
        stored(type).forEach { RecordDetailPresenter().deleteRecord(it.historyId) }
        // Polls until the back end reports none, so counts in the tests start from zero.
        TestSupport.idleUntil { stored(type).isEmpty() }
        // Counts every onResult call, a null bean included, so the loop can tell when each scan
        // has answered.
        var done = 0
        val presenter = PreCountPresenter().apply { attachView(object : PreCountView {
            override fun onFinishScan() {}
            override fun onResult(bean: ResultCardBean?) { done++ }
            override fun onExcelResult(data: ExcelImgBean, url: String) {}
            override fun onCountResult(data: CountBean) {}
        }) }
        // One scan at a time, waiting for result i+1 before the next, so records are created in
        // the order of the texts.
        texts.forEachIndexed { i, text ->
            presenter.scanImage(ServerInput.upload(ServerInput.text(text)), type)
            TestSupport.idleUntil { done == i + 1 }
        }
    }

    private fun records(type: String): RecordDetailActivity =
        TestSupport.start(RecordDetailActivity::class.java, Bundle().apply { putString("record_type", type) })

    private fun RecordDetailActivity.list() = findViewById<RecyclerView>(R.id.recy_record)

    private fun RecordDetailActivity.row(i: Int): View {
        // Waits until the adapter holds row i; the `!!` below also needs that row to be laid out,
        // which scrolling is not done for here.
        TestSupport.idleUntil { (list().adapter?.itemCount ?: 0) > i }
        return list().findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Taps [view] and answers the confirm dialog with its left (cancel) or right button. */
    private fun confirm(view: View, right: Boolean) {
        view.performClick()
        // The dialog is the latest one shown, which is the one the tap just opened.
        ShadowDialog.getLatestDialog().findViewById<View>(if (right) R.id.dialog_btn_right else R.id.dialog_btn_left).performClick()
    }

    private fun opened(from: Activity): Activity {
        // Opening happens only after the dialog, so this waits for the start to be queued before
        // following it.
        TestSupport.idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        return TestSupport.follow(from)
    }

    @Test
    fun homeHistoryListsTheTypesRecordsAndOpensOne() {
        // Two driving licence records: the first from the name text, the second from the class
        // text.
        recognise("driving_license", "Name: ZHANG SAN", "Class: C1")
        val home = TestSupport.start(MainActivity::class.java)
        // Position 4 is scrolled into view so that its holder exists before it is tapped; the
        // record list it opens must hold these two records.
        val types = home.findViewById<RecyclerView>(R.id.rvMainPage).apply { scrollToPosition(4) }
        TestSupport.idleUntil { types.findViewHolderForAdapterPosition(4) != null }
        types.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val records = TestSupport.follow(home) as RecordDetailActivity
        // Waits until both rows are present.
        records.row(1)
        assertEquals(2, records.list().adapter!!.itemCount)
        assertEquals(View.GONE, records.findViewById<View>(R.id.iv_record_empty).visibility)
        val name = records.row(0).findViewById<TextView>(R.id.item_tv).text
        // Each row's name is the uploaded file's name, starting with up_ and ending with .png.
        assertTrue(name.toString(), name.startsWith("up_") && name.endsWith(".png"))
        assertTrue(records.row(0).findViewById<TextView>(R.id.item_tv_time).text.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))

        // Row 1 opens the first recognition, the name text, so the list shows the newest record
        // first.
        confirm(records.row(1).findViewById(R.id.item_rl), right = true)
        val card = opened(records) as ResultCardActivity
        val field = card.findViewById<RecyclerView>(R.id.rvResultCard).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Name", field.findViewById<TextView>(R.id.tvResultCardKey).text.toString())
        assertEquals("ZHANG SAN", field.findViewById<TextView>(R.id.etResultCardValue).text.toString())
    }

    @Test
    fun openAsksFirstAndShowsAGeneralRecognitionOnItsOwnScreen() {
        recognise("advanced_general", "OPEN ME")
        val records = records("advanced_general")
        // Cancelling must start nothing.
        confirm(records.row(0).findViewById(R.id.item_rl), right = false)
        // A real wait, followed by a single idle, gives any delayed start time to be queued before
        // checking that none was.
        Thread.sleep(2500)
        TestSupport.idleUntil { true }
        assertNull(shadowOf(records).peekNextStartedActivity())
        confirm(records.row(0).findViewById(R.id.item_rl), right = true)
        val ai = opened(records) as AiResultActivity
        assertEquals("白色物体", ai.findViewById<TextView>(R.id.tv_title1).text.toString())
        // After opening, the row's label shows the recognised title instead of the file name.
        assertEquals("白色物体", records.row(0).findViewById<TextView>(R.id.item_tv).text.toString())
    }

    @Test
    fun deleteAsksThenRemovesTheRecordHereAndOnTheBackEnd() {
        recognise("bankcard", "Bank: ONE", "Bank: TWO")
        val records = records("bankcard")
        // Cancelling the delete keeps both rows.
        confirm(records.row(0).findViewById(R.id.tv_delete), right = false)
        assertEquals(2, records.list().adapter!!.itemCount)
        confirm(records.row(0).findViewById(R.id.tv_delete), right = true)
        // The row leaves the adapter straight after confirming; the back end is polled next until
        // it agrees.
        assertEquals(1, records.list().adapter!!.itemCount)
        TestSupport.idleUntil { stored("bankcard").size == 1 }
        // Row 0 was the newer record, TWO, so ONE remains.
        assertEquals("ONE", stored("bankcard")[0].result.cardList[0]["Bank"])
        // The row that moved up reports its new position: opening it opens the remaining record.
        confirm(records.row(0).findViewById(R.id.item_rl), right = true)
        val card = opened(records) as ResultCardActivity
        val field = card.findViewById<RecyclerView>(R.id.rvResultCard).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("ONE", field.findViewById<TextView>(R.id.etResultCardValue).text.toString())
    }

    @Test
    fun anUnusedTypeShowsTheEmptyImage() {
        // A type with no records: the list is hidden and the empty image is shown.
        val records = records("no_such_type")
        TestSupport.idleUntil { records.findViewById<View>(R.id.iv_record_empty).visibility == View.VISIBLE }
        assertEquals(View.GONE, records.list().visibility)
    }
}
