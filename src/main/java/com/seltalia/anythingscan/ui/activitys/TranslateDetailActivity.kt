/*
 * Reads the serialized TranslateResult from the extras before the views exist. In initView it
 * builds one inflated row per text, or closes at once when the extra is missing or holds another
 * type.
 */
package com.seltalia.anythingscan.ui.activitys

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.TranslateResult
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity

/**
 * Shows a translation (translate_data) in full: the source text and the translated text.
 */
class TranslateDetailActivity : BaseActivity() {

    private var translateResult: TranslateResult? = null

    override fun readIntentExtras(extras: Bundle?) {
        super.readIntentExtras(extras)
        translateResult = extras?.getSerializable("translate_data") as? TranslateResult
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_translate_detail
    }

    override fun initView() {
        showTitle("翻译结果")
        val data = translateResult
        if (data == null) {
            showToast("没有翻译结果")
            finish()
            return
        }
        val container = findViewById<LinearLayout>(R.id.trans_layout)
        // Rows are added in list order, so the source text always sits above the translation. Each
        // row is inflated without attaching, then added, which gives it the container's layout
        // params.
        for ((label, text) in listOf("原文" to data.from, "译文" to data.to)) {
            val row = layoutInflater.inflate(R.layout.item_trans_detail, container, false)
            row.findViewById<TextView>(R.id.item_tv_name).text = label
            row.findViewById<TextView>(R.id.item_tv_info).text = text
            container.addView(row)
        }
    }
}
