package com.seltalia.anythingscan.ui.widgets.bottomDialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.seltalia.anythingscan.R

/**
 * The share sheet at the bottom of the screen (layout dialog_share): WeChat (llDialogShareWx),
 * Moments (llDialogShareQq) and cancel (tvDialogShareNext) go to [listener], which tells them
 * apart by id.
 */
class BottomDialog(context: Context, listener: View.OnClickListener) : Dialog(context, R.style.BottomDialog) {
    init {
        setContentView(R.layout.dialog_share)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        for (id in intArrayOf(R.id.llDialogShareWx, R.id.llDialogShareQq, R.id.tvDialogShareNext)) {
            findViewById<View>(id).setOnClickListener(listener)
        }
    }
}
