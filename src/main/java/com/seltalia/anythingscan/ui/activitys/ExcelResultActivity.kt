/*
 * Shows the photographed table and the table the back end built from it. readIntentExtras stores
 * TASK_ID and EXCEL_IMG, which initView reads. initView loads the image, then fetches
 * /excel/result for the task through Api. showRows then either fills the TableLayout from the
 * parsed rows or puts a message in the hint.
 */
package com.seltalia.anythingscan.ui.activitys

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.net.Api
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import helper.ImageLoadHelper

/**
 * Shows the photographed table (EXCEL_IMG) and the table the back end made of it (task TASK_ID).
 */
class ExcelResultActivity : BaseActivity() {

    private var taskId: String? = null
    private var excelImg: String? = null

    override fun readIntentExtras(extras: Bundle?) {
        super.readIntentExtras(extras)
        if (extras != null) {
            taskId = extras.getString("TASK_ID")
            excelImg = extras.getString("EXCEL_IMG")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_excel_result
    }

    override fun initView() {
        showTitle("表格识别")
        ImageLoadHelper.loadImage(this, excelImg, findViewById<ImageView>(R.id.iv_img))
        val hint = findViewById<TextView>(R.id.tv_hint)
        if (TextUtils.isEmpty(taskId)) {
            hint.text = "表格生成失败"
            return
        }
        hint.text = "正在生成表格…"
        // taskId is non-empty at this point, so the !! cannot throw. The callback runs on the main
        // thread and skips showRows once the activity is finishing.
        Api.get("/excel/result", mapOf("taskId" to taskId!!)) { body ->
            if (!isFinishing) showRows(Api.parse(body, Table::class.java)?.rows)
        }
    }

    /** The back end's table: data.rows, one list of cells per row. */
    private class Table(val rows: List<List<String?>>?)

    private fun showRows(rows: List<List<String?>>?) {
        val hint = findViewById<TextView>(R.id.tv_hint)
        /**
         * Null means the request or the parsing failed, or the data had no rows key; an empty list
         * means the back end found no cells. Each case gets its own message.
         */
        if (rows == null) {
            hint.text = "表格获取失败，请稍后重试"
            return
        }
        if (rows.isEmpty()) {
            hint.text = "未识别到表格内容"
            return
        }
        hint.visibility = View.GONE
        val table = findViewById<TableLayout>(R.id.content_layout)
        /**
         * The table is cleared first, so a second call does not append rows after the old ones.
         */
        table.removeAllViews()
        /**
         * Eight density-independent pixels; at a density of 2.0 this comes to 16 px.
         */
        val pad = (8 * resources.displayMetrics.density).toInt()
        for (cells in rows) {
            val row = TableRow(this)
            for (cell in cells) {
                // The table's gray background shows through the 1 px margins as grid lines.
                val tv = TextView(this)
                tv.text = cell
                tv.setTextColor(Color.BLACK)
                tv.setBackgroundColor(Color.WHITE)
                tv.setPadding(pad, pad, pad, pad)
                val lp = TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.MATCH_PARENT
                )
                lp.setMargins(1, 1, 1, 1)
                row.addView(tv, lp)
            }
            table.addView(row)
        }
    }
}
