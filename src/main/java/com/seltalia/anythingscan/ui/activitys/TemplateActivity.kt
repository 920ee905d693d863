/*
 * Sends the trimmed request text as a form POST to /template/apply and closes the screen on
 * success. The submit button is disabled for as long as the request is out.
 */
package com.seltalia.anythingscan.ui.activitys

import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.net.Api
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity

/**
 * Template request: the user describes what should be counted and sends it to the back end.
 */
class TemplateActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_template
    }

    override fun initView() {
        showTitle("模板申请")
        findViewById<View>(R.id.btn_submit).setOnClickListener { send() }
    }

    private fun send() {
        val content = findViewById<EditText>(R.id.et_input).text.toString().trim()
        if (content.isEmpty()) {
            showToast("请输入需要申请的模板内容")
            return
        }
        val submit = findViewById<View>(R.id.btn_submit)
        submit.isEnabled = false
        // Success is judged only by Api.parse returning non-null, which means a 200 code with some
        // data. Any other answer, including a network failure, keeps the screen open with the text
        // intact so it can be sent again.
        Api.post("/template/apply", mapOf("content" to content)) { body ->
            submit.isEnabled = true
            // A stored request is answered with its id.
            if (Api.parse(body, JsonObject::class.java) != null) {
                showToast("申请已提交，我们会尽快处理")
                finish()
            } else {
                showToast("提交失败，请稍后重试")
            }
        }
    }
}
