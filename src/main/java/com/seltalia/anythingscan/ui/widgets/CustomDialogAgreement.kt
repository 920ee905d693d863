package com.seltalia.anythingscan.ui.widgets

import android.content.Context

/**
 * The agreement confirm dialog on the VIP screen: the same two-button dialog, whose button
 * colours the screen sets (setLeftColor / setRightColor).
 */
class CustomDialogAgreement(context: Context, listener: DialogListener) :
    CustomDialogAsApple(context, listener)
