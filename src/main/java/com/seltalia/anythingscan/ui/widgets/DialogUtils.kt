package com.seltalia.anythingscan.ui.widgets

import android.content.Context

object DialogUtils {
    /** Shows a one-button message dialog; the button reports to [listener]. */
    @JvmStatic
    fun showDialog(
        ctx: Context, content: CharSequence, title: String, button: String, listener: DialogListener
    ): CustomDialogAsApple {
        val dialog = CustomDialogAsApple(ctx, listener)
        dialog.setTitle(title)
        dialog.setContent(content)
        dialog.setLeft(null)
        dialog.setRight(button)
        dialog.show()
        return dialog
    }
}
