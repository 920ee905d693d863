package com.seltalia.anythingscan.ui.widgets

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seltalia.anythingscan.R

/**
 * A centred confirm dialog (layout dialog_main): an optional title, a message and two buttons.
 * A button click reports to [listener] in both forms; the listener dismisses the dialog itself.
 */
open class CustomDialogAsApple(context: Context, private val listener: DialogListener) :
    Dialog(context, R.style.dialog) {
    private val titleView: TextView
    private val contentView: TextView
    private val leftButton: TextView
    private val rightButton: TextView

    init {
        setContentView(R.layout.dialog_main)
        fitWidth(0.8f)
        titleView = findViewById(R.id.dialog_tv_title)
        contentView = findViewById(R.id.dialog_tv_content)
        leftButton = findViewById(R.id.dialog_btn_left)
        rightButton = findViewById(R.id.dialog_btn_right)
        leftButton.setOnClickListener { listener.dispatch(this, it) }
        rightButton.setOnClickListener { listener.dispatch(this, it) }
    }

    override fun setTitle(title: CharSequence?) {
        titleView.text = title
        titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
    }

    fun setContent(content: CharSequence?) {
        contentView.text = content
    }

    /** An empty text hides the left button, leaving the right one alone. */
    fun setLeft(text: String?) {
        leftButton.text = text
        val visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        leftButton.visibility = visibility
        findViewById<View>(R.id.dialog_v_line).visibility = visibility
    }

    fun setRight(text: String?) {
        rightButton.text = text
    }

    fun setLeftColor(colorRes: Int) {
        leftButton.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    fun setRightColor(colorRes: Int) {
        rightButton.setTextColor(ContextCompat.getColor(context, colorRes))
    }
}

/** Sizes a dialog's window to [ratio] of the screen width. */
internal fun Dialog.fitWidth(ratio: Float) {
    window?.setLayout(
        (context.resources.displayMetrics.widthPixels * ratio).toInt(),
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}
