package com.seltalia.anythingscan.ui.widgets

import android.app.Dialog
import android.content.Context
import android.view.View
import com.seltalia.anythingscan.R

/**
 * The auto-renewal notice (layout dialog_agreement). "继续" (tv_agreement_next) and the close
 * icon report to [listener]; the listener dismisses the dialog.
 */
class PayAgreementDialog(context: Context, listener: DialogListener) : Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dialog_agreement)
        fitWidth(0.85f)
        for (id in intArrayOf(R.id.tv_agreement_next, R.id.iv_agreement_quit)) {
            findViewById<View>(id).setOnClickListener { listener.dispatch(this, it) }
        }
    }
}
