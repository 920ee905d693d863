/*
 * Reads the title and the address from the extras, turns on JavaScript and DOM storage in the
 * WebView, and loads the address. The view is kept in a field so that back presses can walk its
 * history and onDestroy can release it.
 */
package com.seltalia.anythingscan.ui.activitys

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity

/**
 * Shows the page at web_url under the title web_title (or the page's own title when none is given).
 */
class WebActivity : BaseActivity() {

    private var webTitle: String? = null
    private var webUrl: String? = null
    private var webView: WebView? = null

    override fun readIntentExtras(extras: Bundle?) {
        super.readIntentExtras(extras)
        if (extras != null) {
            webTitle = extras.getString("web_title")
            webUrl = extras.getString("web_url")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // A null webTitle is passed on as it is, and the page's own title replaces it later
        // through onReceivedTitle.
        showTitle(webTitle)
        val title = findViewById<TextView>(R.id.tv_title)
        val progress = findViewById<ProgressBar>(R.id.pb_web)
        val web = findViewById<WebView>(R.id.browser_layout)
        webView = web
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        // Links open inside this screen.
        web.webViewClient = WebViewClient()
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progress.progress = newProgress
                // The bar hides once loading reaches 100 and shows again when a new load reports
                // less.
                progress.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                // When a title comes from the extras, it stays for the whole session; page titles
                // only fill in when it is empty.
                if (TextUtils.isEmpty(webTitle)) title.text = pageTitle
            }
        }
        // The webUrl!! below depends on this check, which finishes the screen before anything is
        // loaded.
        if (TextUtils.isEmpty(webUrl)) {
            showToast("链接无效")
            finish()
            return
        }
        web.loadUrl(webUrl!!)
    }

    override fun onBackPressed() {
        val web = webView
        // Back steps through the page history first and closes the screen only when the WebView
        // has nowhere left to go back to.
        if (web != null && web.canGoBack()) web.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The field is cleared after destroy, so onBackPressed can no longer reach a destroyed
        // WebView.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
