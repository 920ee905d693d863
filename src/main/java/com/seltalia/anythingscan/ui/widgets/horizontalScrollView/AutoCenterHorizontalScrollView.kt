package com.seltalia.anythingscan.ui.widgets.horizontalScrollView

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.max

/**
 * A row of labels (from a [HorizontalAdapter]) whose selected label is highlighted and scrolled
 * to the centre. A tap selects a label; [setCurrentIndex] selects one from code. The listener
 * hears every change of the selection.
 */
class AutoCenterHorizontalScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private val container = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private var listener: onSelectChangeListener? = null
    private var currentIndex = -1
    private var centerPending = false

    interface onSelectChangeListener {
        fun onSelectChange(position: Int)
    }

    init {
        isHorizontalScrollBarEnabled = false
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: HorizontalAdapter) {
        container.removeAllViews()
        currentIndex = -1
        for (i in 0 until adapter.getCount()) {
            val item = adapter.getView(i)
            item.setTextColor(NORMAL_COLOR)
            item.setOnClickListener { setCurrentIndex(i) }
            container.addView(item)
        }
    }

    fun setOnSelectChangeListener(listener: onSelectChangeListener) {
        this.listener = listener
    }

    /** Highlights item [index], centres it and, if the selection changed, tells the listener. */
    fun setCurrentIndex(index: Int) {
        if (index < 0 || index >= container.childCount) return
        val changed = index != currentIndex
        currentIndex = index
        for (i in 0 until container.childCount) {
            val item = container.getChildAt(i) as TextView
            item.setTextColor(if (i == index) SELECTED_COLOR else NORMAL_COLOR)
            item.typeface = if (i == index) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        if (isLaidOut && !isLayoutRequested) scrollToCenter(true) else centerPending = true
        if (changed) listener?.onSelectChange(index)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Side padding lets the first and the last label reach the centre too.
        val count = container.childCount
        if (count == 0) return
        val left = max(0, measuredWidth / 2 - container.getChildAt(0).measuredWidth / 2)
        val right = max(0, measuredWidth / 2 - container.getChildAt(count - 1).measuredWidth / 2)
        if (left != container.paddingLeft || right != container.paddingRight) {
            container.setPadding(left, 0, right, 0)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (centerPending) {
            centerPending = false
            scrollToCenter(false)
        }
    }

    private fun scrollToCenter(smooth: Boolean) {
        val item = container.getChildAt(currentIndex) ?: return
        val x = item.left + item.width / 2 - width / 2
        if (smooth) smoothScrollTo(x, 0) else scrollTo(x, 0)
    }

    companion object {
        private const val SELECTED_COLOR = Color.WHITE
        private const val NORMAL_COLOR = 0xFF8D8F90.toInt()
    }
}
