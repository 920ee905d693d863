package com.seltalia.anythingscan.ui.activitys

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.net.Api
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import manager.UserManager
import org.json.JSONException
import org.json.JSONObject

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
        next.isEnabled = false
        Api.post("/user/login", mapOf("phone" to phone)) { body ->
            next.isEnabled = true
            val data = parseData(body)
            val token = data?.optString("token").orEmpty()
            if (data == null || token.isEmpty()) {
                showToast("登录失败，请稍后重试")
            } else {
                UserManager.getInstance().saveUser(data.optString("phone", phone), token)
                showToast("登录成功")
                if (source == "vip") openActivity(MainActivity::class.java)
                finish()
            }
        }
    }

    /** The "data" object of a successful {"code":200,...} response, else null. */
    private fun parseData(body: String?): JSONObject? {
        if (body == null) return null
        return try {
            val json = JSONObject(body)
            if (json.optInt("code") == 200) json.optJSONObject("data") else null
        } catch (e: JSONException) {
            null
        }
    }
}
