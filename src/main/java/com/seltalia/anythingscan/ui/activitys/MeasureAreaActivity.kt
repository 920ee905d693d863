/*
 * Drives a MeasureAreaView over the first picked image. Each point the view reports refreshes the
 * hint, a count of two opens the reference-length dialog, and the finish button hands the view's
 * area data on to the result screen. All point and length state lives in the view. This activity
 * only reads pointCount, the result text and the area data, and calls removeLastPoint,
 * setReferenceLength and clear. The base class reads the image list before initView runs.
 */
package com.seltalia.anythingscan.ui.activitys

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import com.seltalia.anythingscan.ui.widgets.MeasureAreaView
import helper.ImageLoadHelper

/**
 * Area measuring on the first image of IMAGE_PATH_LIST: the user taps the two ends of a line of
 * known length, enters that length, then taps the remaining corners; the result opens
 * AreaResultActivity.
 */
class MeasureAreaActivity : BaseActivity(), View.OnClickListener {

    private val imagePaths = ArrayList<String>()
    private lateinit var mav: MeasureAreaView

    override fun readIntentExtras(extras: Bundle?) {
        super.readIntentExtras(extras)
        imagePaths.clear()
        extras?.getStringArrayList("IMAGE_PATH_LIST")?.let { imagePaths.addAll(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_measurearea
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "测量面积"
        val back = findViewById<ImageView>(R.id.iv_left_icon)
        back.visibility = View.VISIBLE
        back.setImageResource(R.mipmap.ic_arrow_back)
        back.setOnClickListener(this)
        findViewById<View>(R.id.btn_clear).setOnClickListener(this)
        findViewById<View>(R.id.btn_over).setOnClickListener(this)
        mav = findViewById(R.id.mav)
        if (imagePaths.isEmpty()) {
            showToast("图片异常，请重新添加")
            finish()
            return
        }
        ImageLoadHelper.loadImage(this, imagePaths[0], mav)
        // The callback is set before the first updateResult, so the hints follow every later tap.
        // The dialog opens only when the reported count is exactly 2, while the text is refreshed
        // on every report.
        mav.onPointAdded = { count ->
            if (count == 2) showLengthDialog()
            updateResult()
        }
        updateResult()
    }

    private fun updateResult() {
        // The hint follows the point count: 0 or 1 asks for the reference line, 2 asks for more
        // corners, and 3 or more offers to finish.
        findViewById<TextView>(R.id.tv_hint).text = when {
            mav.pointCount < 2 -> "点击图片，标出一条已知长度的边的两个端点"
            mav.pointCount < 3 -> "继续点击，标出其余的角点"
            else -> "可继续添加角点，完成后点击“完成”"
        }
        // The result line is blank while the view has no result text to give.
        findViewById<TextView>(R.id.tv_result).text = mav.getResultText() ?: ""
    }

    /** Asks for the real length of the first line; cancelling takes back its second end. */
    private fun showLengthDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_input_line_length, null)
        val input = view.findViewById<EditText>(R.id.et_input)
        // The unit views are keyed by view id. Their order only decides the order in which the
        // colours are set.
        val units = linkedMapOf(
            R.id.tv_km to "km", R.id.tv_m to "m", R.id.tv_cm to "cm", R.id.tv_mm to "mm"
        )
        // Metres is preselected, so confirming without tapping a unit sends m.
        var unit = "m"
        // Colours the chosen unit red and every other unit black. It runs once up front and again
        // after each pick.
        fun markUnit() {
            for ((id, name) in units) {
                view.findViewById<TextView>(id).setTextColor(if (name == unit) Color.RED else Color.BLACK)
            }
        }
        for ((id, name) in units) {
            view.findViewById<TextView>(id).setOnClickListener {
                unit = name
                markUnit()
            }
        }
        markUnit()
        // Back and outside taps cannot close this dialog, so it ends only through one of its two
        // buttons and the points never stay without a decision.
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false).create()
        view.findViewById<View>(R.id.dialog_btn_left).setOnClickListener {
            dialog.dismiss()
            // Removing the second end drops the count back to 1, so the next tap reaches 2 again
            // and reopens this dialog.
            mav.removeLastPoint()
            updateResult()
        }
        view.findViewById<View>(R.id.dialog_btn_right).setOnClickListener {
            // Trimmed text that does not parse, such as an empty field or "1,5", gives null. Zero
            // and negatives are refused as well, and in every refused case the dialog stays open.
            val length = input.text.toString().trim().toFloatOrNull()
            if (length == null || length <= 0f) {
                showToast("请输入大于0的长度")
                return@setOnClickListener
            }
            dialog.dismiss()
            // The length and the unit chosen at the moment of confirming go to the view together.
            mav.setReferenceLength(length, unit)
            updateResult()
        }
        dialog.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left_icon -> finish()
            R.id.btn_clear -> {
                mav.clear()
                updateResult()
            }
            R.id.btn_over -> {
                // Null means the view cannot give an area yet. The toast asks for at least three
                // corners and a reference length.
                val data = mav.getAreaData()
                if (data == null) {
                    showToast("请先标出至少3个角点并输入参考长度")
                    return
                }
                val bundle = Bundle()
                bundle.putParcelable("AREA_RESULT", data)
                // The result screen gets the parcelable data under AREA_RESULT and the same image
                // list. This screen stays open behind it.
                bundle.putStringArrayList("IMAGE_PATH_LIST", imagePaths)
                openActivity(AreaResultActivity::class.java, bundle)
            }
        }
    }
}
