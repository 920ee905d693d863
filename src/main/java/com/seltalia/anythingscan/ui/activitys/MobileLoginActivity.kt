/*
 * Posts the entered phone number to /user/login. When the answer's data carries a non-empty token,
 * it stores the user through UserManager and leaves the screen. The source extra is read before
 * initView and only changes where the screen goes after a successful sign-in.
 */
package com.seltalia.anythingscan.ui.activitys

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.net.Api
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import manager.UserManager

/**
 * Phone sign-in. Opened from the VIP screen after a payment (SOURCE_KEY "vip": goes home after
 * signing in) or from the settings (no source: returns there).
 */
class MobileLoginActivity : BaseActivity() {

    companion object {
        const val SOURCE_KEY = "SOURCE_KEY"
    }

    private var source: String? = null

    override fun readIntentExtras(extras: Bundle?) {
        super.readIntentExtras(extras)
        source = extras?.getString(SOURCE_KEY)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mobile_login
    }

    override fun initView() {
        showTitle("手机号登录")
        findViewById<View>(R.id.tvLoginNext).setOnClickListener { login() }
    }

    private fun login() {
        val phone = findViewById<EditText>(R.id.etLoginMobile).text.toString().trim()
        if (phone.isEmpty()) {
            showToast("请输入手机号")
            return
        }
        val next = findViewById<View>(R.id.tvLoginNext)
        // The button is disabled while the request is out, so repeated taps do not send parallel
        // logins. The callback re-enables it whatever the outcome.
        next.isEnabled = false
        Api.post("/user/login", mapOf("phone" to phone)) { body ->
            next.isEnabled = true
            val data = Api.parse(body, JsonObject::class.java)
            // Reads a key only when it holds a JSON primitive. A missing data block, a missing key
            // or a nested object all give null.
            fun text(key: String) = data?.get(key)?.takeIf { it.isJsonPrimitive }?.asString
            val token = text("token").orEmpty()
            if (token.isEmpty()) {
                showToast("登录失败，请稍后重试")
            } else {
                // The phone in the answer is stored when it is present; otherwise the trimmed
                // input is stored.
                UserManager.getInstance().saveUser(text("phone") ?: phone, token)
                showToast("登录成功")
                if (source == "vip") openActivity(MainActivity::class.java)
                finish()
            }
        }
    }
}
