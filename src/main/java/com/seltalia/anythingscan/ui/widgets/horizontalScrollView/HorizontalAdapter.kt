package com.seltalia.anythingscan.ui.widgets.horizontalScrollView

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

/** The labels of an [AutoCenterHorizontalScrollView]: one TextView per item. */
class HorizontalAdapter(private val context: Context, private val items: ArrayList<String>) {
    fun getCount(): Int = items.size

    fun getView(position: Int): TextView {
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        return TextView(context).apply {
            text = items[position]
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setPadding(padding, padding, padding, padding)
        }
    }
}
