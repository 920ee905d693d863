/*
 * Binds OrderRecordAdapter and CropPreviewAdapter into the home screen's RecyclerView under
 * Robolectric, then checks what their rows show and what taps report. homeList starts
 * MainActivity, swaps in a layout manager and the adapter, and drains the main looper so rows get
 * laid out. row scrolls to a position and drains again before fetching its holder. recorder builds
 * an OnItemClickListener that appends each tapped view with its position to a list, so the tests
 * compare the exact sequence of taps.
 */
package com.seltalia.anythingscan

import adapter.CropPreviewAdapter
import adapter.OrderRecordAdapter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.anythingscan.mvp.model.OrderRecordBean.RecordsBean
import com.seltalia.anythingscan.ui.activitys.MainActivity
import m6.OnItemClickListener
import me.pqpo.smartcropperlib.view.CropImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The two adapters no screen uses, bound in the home's RecyclerView. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class AdaptersTest {

    /**
     * The crop preview test passes horizontal = true. The order records use the default vertical
     * list.
     */
    private fun homeList(adapter: RecyclerView.Adapter<*>, horizontal: Boolean = false): RecyclerView {
        val rv = TestSupport.start(MainActivity::class.java).findViewById<RecyclerView>(R.id.rvMainPage)
        rv.layoutManager = LinearLayoutManager(rv.context, if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        // Without draining the looper no layout pass runs, and no view holders would exist yet for
        // row() to find.
        shadowOf(Looper.getMainLooper()).idle()
        return rv
    }

    private fun row(rv: RecyclerView, position: Int): RecyclerView.ViewHolder {
        rv.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails the test when the position is outside the adapter or was never bound.
        return rv.findViewHolderForAdapterPosition(position)!!
    }

    private fun <T> recorder(taps: MutableList<Pair<T, Int>>) = object : OnItemClickListener<T> {
        override fun onItemClick(view: T, position: Int) { taps.add(view to position) }
    }

    @Test
    fun orderRecordsShowRowsOrTheEmptyRowAndReportCopyTaps() {
        // Index i sets orderid, so the second record gets NO1, which the row-1 assertions below
        // expect.
        val records = listOf("月度会员" to 9.9, "年度会员" to 68.0).mapIndexed { i, (t, b) ->
            RecordsBean().apply { title = t; time = "2026-01-0${i + 1} 10:00"; balance = b; orderid = "NO$i" }
        }
        val adapter = OrderRecordAdapter(RuntimeEnvironment.getApplication(), records)
        val taps = ArrayList<Pair<TextView, Int>>()
        adapter.setListener(recorder(taps))
        val rv = homeList(adapter)
        assertEquals(2, adapter.itemCount)
        val second = row(rv, 1).itemView
        fun text(id: Int) = second.findViewById<TextView>(id).text.toString()
        // Row 1 should show the title as is, labelled time and order number, and the balance with
        // a currency sign before its Double text, 68.0.
        assertEquals(listOf("年度会员", "付款时间:2026-01-02 10:00", "￥68.0", "订单编号:NO1"),
            listOf(R.id.tv_orderrecord_name, R.id.tv_orderrecord_date, R.id.tv_orderrecord_money, R.id.tv_orderrecord_no).map(::text))
        val copy = second.findViewById<TextView>(R.id.tv_orderrecord_copy)
        copy.performClick()
        // The copy tap reports the copy TextView itself with position 1, not the whole row view.
        assertEquals(listOf(copy to 1), taps)

        val empty = homeList(OrderRecordAdapter(rv.context, emptyList()))
        // An empty list still yields one item, a placeholder row whose second child holds the
        // no-records text.
        assertEquals(1, empty.adapter!!.itemCount)
        val only = row(empty, 0).itemView
        assertEquals("暂无订单记录", ((only as ViewGroup).getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun cropPreviewLoadsEachPathIntoItsCropViewAndReportsTaps() {
        val home = TestSupport.start(MainActivity::class.java)
        // The two pages differ in size, 40x30 and 20x50, so each row's decoded bitmap can be
        // matched to its own path.
        val paths = listOf(40 to 30, 20 to 50).mapIndexed { i, (w, h) ->
            val file = File(home.cacheDir, "page$i.png")
            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.path
        }
        val adapter = CropPreviewAdapter(home, paths.toMutableList())
        val taps = ArrayList<Pair<CropImageView, Int>>()
        adapter.mOnItemClickListener = recorder(taps)
        val rv = homeList(adapter, horizontal = true)
        for ((i, size) in listOf(Point(40, 30), Point(20, 50)).withIndex()) {
            val crop = row(rv, i).itemView.findViewById<CropImageView>(R.id.item_iv)
            // Images load asynchronously, so the test waits for a drawable before comparing its
            // bitmap size.
            TestSupport.idleUntil { crop.drawable != null }
            assertEquals(size, (crop.drawable as BitmapDrawable).bitmap.let { Point(it.width, it.height) })
            crop.performClick()
            assertSame(crop, taps.last().first)
            assertEquals(i, taps.last().second)
        }
    }
}
