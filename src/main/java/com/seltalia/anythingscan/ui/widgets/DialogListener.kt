package com.seltalia.anythingscan.ui.widgets

import android.app.Dialog
import android.view.View

/**
 * Click callback of the app's dialogs. A screen overrides the form it needs: the clicked view
 * alone, or the dialog together with the clicked view. The dialogs call both forms.
 */
abstract class DialogListener {
    open fun onClick(v: View) {}

    open fun onClick(dialog: Dialog?, view: View?) {}

    /** Reports one click through both forms. */
    internal fun dispatch(dialog: Dialog, v: View) {
        onClick(v)
        onClick(dialog, v)
    }
}
