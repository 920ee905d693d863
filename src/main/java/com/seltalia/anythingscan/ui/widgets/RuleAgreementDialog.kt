package com.seltalia.anythingscan.ui.widgets

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.seltalia.anythingscan.R

/**
 * The renewal rules of the chosen plan (layout dialog_agreement_rule), filled by [setText].
 * "同意并继续" (tv_agreement_next) and the close icon report to [listener].
 */
class RuleAgreementDialog(context: Context, listener: DialogListener) : Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dialog_agreement_rule)
        fitWidth(0.85f)
        for (id in intArrayOf(R.id.tv_agreement_next, R.id.iv_agreement_quit)) {
            findViewById<View>(id).setOnClickListener { listener.dispatch(this, it) }
        }
    }

    /**
     * Shows the plan: its title, its free first days (hidden when [trialFirstDay] is 0), the
     * renewal price and its remarks.
     */
    fun setText(remarks: String?, trialFirstDay: Int, price: Double, title: String?) {
        findViewById<TextView>(R.id.text_title).text = title ?: ""
        val trial = findViewById<TextView>(R.id.tv_rule_date1)
        trial.text = "前${trialFirstDay}天免费试用"
        trial.visibility = if (trialFirstDay > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_rule_date2).text = "到期后按￥$price 自动续费，可随时取消"
        val hint = findViewById<TextView>(R.id.tv_hint)
        hint.text = remarks
        hint.visibility = if (TextUtils.isEmpty(remarks)) View.GONE else View.VISIBLE
    }
}
