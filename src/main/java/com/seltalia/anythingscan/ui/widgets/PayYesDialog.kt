package com.seltalia.anythingscan.ui.widgets

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.VipBean

/**
 * The retention dialog shown on leaving the VIP screen (layout dialog_payyes): it shows the
 * selected plan's title and price. "残忍离开" (tv_pay_yes_cancle) and "继续开通"
 * (tv_pay_yes_next) report to [listener].
 */
class PayYesDialog(context: Context, bean: VipBean.ListBean, listener: DialogListener) :
    Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dialog_payyes)
        fitWidth(0.8f)
        findViewById<TextView>(R.id.tv_pay_yes_title).text = bean.title
        findViewById<TextView>(R.id.tv_pay_yes_money).text =
            if (bean.price == 0.0) "免费试用" else "￥" + bean.price
        val oldPrice = findViewById<TextView>(R.id.tv_pay_yes_preferential)
        oldPrice.text = "原价￥" + bean.oldPrice
        oldPrice.visibility = if (bean.oldPrice > 0) View.VISIBLE else View.GONE
        for (id in intArrayOf(R.id.tv_pay_yes_cancle, R.id.tv_pay_yes_next)) {
            findViewById<View>(id).setOnClickListener { listener.dispatch(this, it) }
        }
    }
}
