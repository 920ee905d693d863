/*
 * Shows a contact screen with a standard header whose back icon finishes the activity. Tapping the
 * account text copies it to the clipboard, and tapping the phone text opens the dialer.
 */
package com.seltalia.anythingscan.ui.activitys

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity

import tools.ClipboardUtils

class ContactusActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_contactus
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "联系我们"
        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back)
        setClickListeners()
    }

    override fun isCustomHeader(): Boolean {
        return false
    }

    private fun setClickListeners() {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_wechat).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_phone).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left_icon -> {
                finish()
            }
            R.id.tv_wechat -> {
                // The toast is shown first, then the TextView's current text is copied, so the
                // copied value is exactly what the screen displays.
                showToast("公众号已复制，请打开微信搜索关注")
                ClipboardUtils.copy(findViewById<TextView>(R.id.tv_wechat).text.toString())
            }
            R.id.tv_phone -> {
                // ACTION_DIAL with a tel: URI built from the displayed number only opens the
                // dialer with the number filled in; the user still places the call.
                val phoneIntent = Intent(Intent.ACTION_DIAL)
                val sb = StringBuilder()
                sb.append("tel:")
                sb.append(findViewById<TextView>(R.id.tv_phone).text)
                phoneIntent.data = Uri.parse(sb.toString())
                startActivity(phoneIntent)
            }
        }
    }
}
