package com.seltalia.anythingscan.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView whose [setText] fades the new text in. */
class AlphaTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setText(text: String) {
        super.setText(text)
        animate().cancel()
        alpha = 0f
        animate().alpha(1f).setDuration(FADE_MS).start()
    }

    companion object {
        private const val FADE_MS = 600L
    }
}
