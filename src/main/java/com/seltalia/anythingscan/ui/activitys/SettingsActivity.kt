/*
 * Builds the settings screen from a set of reusable row layouts and routes every tap through one
 * click handler. bindSettingsItems fills each row's label, icon, right-hand text and arrow once
 * from UserManager and CacheUtils. onResume then refreshes the rows that can change elsewhere: the
 * phone row, the WeChat row and the logout button's visibility. Taps open web pages, activities or
 * dialogs. The logout and cache dialogs act on the user's choice, and the account-cancel dialog
 * hands off to a mail app.
 */
package com.seltalia.anythingscan.ui.activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import com.seltalia.anythingscan.ui.widgets.CustomDialogAsApple
import com.seltalia.anythingscan.ui.widgets.DialogListener
import com.seltalia.anythingscan.ui.widgets.DialogUtils
import com.seltalia.anythingscan.utils.CacheUtils
import tools.ClipboardUtils
import com.seltalia.anythingscan.utils.SpanUtils
import com.seltalia.anythingscan.utils.ToastUtils
import config.AppUrls
import manager.UserManager
import click.ClickUtils

class SettingsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Resolved on first use and shared by binding, onResume, the click handler and the logout
     * dialog.
     */
    private val userManager by lazy { UserManager.getInstance() }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    override fun initViews() {
        bindSettingsItems()
        // Runs after bindSettingsItems, so the WeChat row text set here is the one shown until
        // onResume replaces it.
        findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.item_tips_txt).text = userManager.getWechatName()
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    /**
     * Each row is an included layout with the same child ids (item_label, item_tips_txt,
     * iv_right). Every lookup therefore goes through the row's own view first. Rows that show a
     * value hide the arrow, and rows that navigate hide the value text.
     */
    @SuppressLint("CutPasteId")
    private fun bindSettingsItems() {
        findViewById<TextView>(R.id.tv_title).text = "设置"
        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back)
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)

        findViewById<View>(R.id.item_phone).setOnClickListener(this)
        findViewById<View>(R.id.item_wechat).setOnClickListener(this)
        findViewById<View>(R.id.item_cleanCache).setOnClickListener(this)
        findViewById<View>(R.id.item_userAgree).setOnClickListener(this)
        findViewById<View>(R.id.item_privacyAgree).setOnClickListener(this)
        findViewById<View>(R.id.item_aboutUs).setOnClickListener(this)
        findViewById<View>(R.id.item_cancel).setOnClickListener(this)
        findViewById<Button>(R.id.btn_switch).setOnClickListener(this)

        findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.item_label).text = "手机号"
        ContextCompat.getDrawable(this, R.mipmap.icon_settings_tel)?.apply {
            // setCompoundDrawables draws only within the bounds already set on the drawable, so
            // the 56x56 bounds must be set first. If the drawable is missing, null is passed and
            // the label shows no icon.
            setBounds(0, 0, 56, 56)
        }.also { findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.item_label).setCompoundDrawables(it, null, null, null) }
        findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.item_tips_txt).visibility = View.VISIBLE
        findViewById<View>(R.id.item_phone).findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        // An empty or null phone number shows the unbound placeholder instead of a blank value.
        val phoneisEmpty = TextUtils.isEmpty(userManager.getPhone())
        findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.item_tips_txt).text = if(!phoneisEmpty) userManager.getPhone() else "未绑定"

        findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.item_label).text = "微信昵称"
        ContextCompat.getDrawable(this, R.mipmap.icon_settings_wechat)?.apply {
            setBounds(0, 0, 56, 56)
        }.also { findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.item_label).setCompoundDrawables(it, null, null, null) }
        findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.item_tips_txt).visibility = View.VISIBLE
        findViewById<View>(R.id.item_wechat).findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        // The WeChat ID, not the name, decides whether the row shows the nickname or the
        // unauthorized placeholder.
        if (!TextUtils.isEmpty(userManager.getWechatId())){
            findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.item_tips_txt).text = userManager.getWechatName()
        } else {
            findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.item_tips_txt).text = "未授权"
        }

        findViewById<View>(R.id.item_invitedCode).findViewById<TextView>(R.id.item_label).text = "全能扫描MAXID"
        ContextCompat.getDrawable(this, R.mipmap.icon_settings_invite)?.apply {
            setBounds(0, 0, 56, 56)
        }.also { findViewById<View>(R.id.item_invitedCode).findViewById<TextView>(R.id.item_label).setCompoundDrawables(it, null, null, null) }
        findViewById<View>(R.id.item_invitedCode).findViewById<TextView>(R.id.item_tips_txt).visibility = View.VISIBLE
        findViewById<View>(R.id.item_invitedCode).findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        // This row is display only: it has no click listener, so the code is shown but tapping
        // does nothing.
        findViewById<View>(R.id.item_invitedCode).findViewById<TextView>(R.id.item_tips_txt).text = userManager.getInviteCode()

        findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.item_label).text = "清理缓存"
        ContextCompat.getDrawable(this, R.mipmap.icon_settings_clean)?.apply {
            setBounds(0, 0, 56, 56)
        }.also { findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.item_label).setCompoundDrawables(it, null, null, null) }
        findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.item_tips_txt).visibility = View.VISIBLE
        findViewById<View>(R.id.item_cleanCache).findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        // The size string comes from CacheUtils at bind time and is changed later only by the
        // clear-cache dialog.
        findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.item_tips_txt).text = CacheUtils.getCacheSize(this)

        findViewById<View>(R.id.item_userAgree).findViewById<TextView>(R.id.item_label).text = "服务协议"
        ContextCompat.getDrawable(this, R.mipmap.icon_settings_user)?.apply {
            setBounds(0, 0, 56, 56)
        }.also { findViewById<View>(R.id.item_userAgree).findViewById<TextView>(R.id.item_label).setCompoundDrawables(it, null, null, null) }
        findViewById<View>(R.id.item_userAgree).findViewById<TextView>(R.id.item_tips_txt).visibility = View.GONE
        findViewById<View>(R.id.item_userAgree).findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE

        findViewById<View>(R.id.item_privacyAgree).findViewById<TextView>(R.id.item_label).text = "隐私协议"
        ContextCompat.getDrawable(this, R.mipmap.icon_settings_privacy)?.apply {
            setBounds(0, 0, 56, 56)
        }.also { findViewById<View>(R.id.item_privacyAgree).findViewById<TextView>(R.id.item_label).setCompoundDrawables(it, null, null, null) }
        findViewById<View>(R.id.item_privacyAgree).findViewById<TextView>(R.id.item_tips_txt).visibility = View.GONE
        findViewById<View>(R.id.item_privacyAgree).findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE

        findViewById<View>(R.id.item_aboutUs).findViewById<TextView>(R.id.item_label).text = "关于我们"
        ContextCompat.getDrawable(this, R.mipmap.icon_settings_about)?.apply {
            setBounds(0, 0, 56, 56)
        }.also { findViewById<View>(R.id.item_aboutUs).findViewById<TextView>(R.id.item_label).setCompoundDrawables(it, null, null, null) }
        findViewById<View>(R.id.item_aboutUs).findViewById<TextView>(R.id.item_tips_txt).visibility = View.GONE
        findViewById<View>(R.id.item_aboutUs).findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE

        findViewById<View>(R.id.item_cancel).findViewById<TextView>(R.id.item_label).text = "注销账号"
        ContextCompat.getDrawable(this, R.mipmap.icon_settings_cancel)?.apply {
            // Bounds from 1 to 55 give a 54x54 icon inset by one pixel, unlike the 56x56 icons on
            // the other rows.
            setBounds(1, 1, 55, 55)
        }.also { findViewById<View>(R.id.item_cancel).findViewById<TextView>(R.id.item_label).setCompoundDrawables(it, null, null, null) }
        findViewById<View>(R.id.item_cancel).findViewById<TextView>(R.id.item_tips_txt).visibility = View.GONE
        findViewById<View>(R.id.item_cancel).findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        // Repeated taps that isFastClick flags for the same view id are dropped before any
        // navigation or dialog. This keeps a double tap from opening two screens or dialogs.
        if(ClickUtils.isFastClick(v?.id)) return
        when(v?.id) {
            R.id.iv_left_icon -> {
                onBackPressed()
            }
            R.id.btn_switch -> { showLogoutDialog() }
            R.id.item_privacyAgree -> {
                Bundle().apply {
                    putString("web_title", this@SettingsActivity.getString(R.string.privacy_name))
                    // WebActivity reads the title and page from the web_title and web_url keys;
                    // the service agreement below uses the same keys.
                    putString("web_url", AppUrls.host.privacyUrl())
                }.also { openActivityWithBundle(WebActivity::class.java, it) }
            }
            R.id.item_userAgree -> {
                Bundle().apply {
                    putString("web_title", this@SettingsActivity.getString(R.string.register_name))
                    putString("web_url", AppUrls.host.registerUrl())
                }.also { openActivityWithBundle(WebActivity::class.java, it) }
            }
            R.id.item_aboutUs -> { openActivity(AboutusActivity::class.java) }
            R.id.item_cancel -> { showContactEmailDialog() }
            R.id.item_cleanCache -> { showClearCacheDialog() }
            // Tapping the phone row opens phone login only when logged out; when logged in, the
            // tap does nothing.
            R.id.item_phone -> { if(!userManager.isLoggedIn()){openActivity(MobileLoginActivity::class.java)} }
        }
    }

    /**
     * Runs each time the screen returns to the front, for example after MobileLoginActivity.
     * Phone, WeChat and login state are therefore re-read from UserManager rather than kept from
     * the first bind.
     */
    override fun onResume() {
        super.onResume()
        // GONE rather than INVISIBLE, so the logout button takes no space while logged out.
        findViewById<Button>(R.id.btn_switch).visibility = if(userManager.isLoggedIn()) View.VISIBLE else View.GONE
        if (!TextUtils.isEmpty(userManager.getPhone())){
            findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.item_tips_txt).text = userManager.getPhone()
        } else {
            findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.item_tips_txt).text = "未绑定"
        }
        if (!TextUtils.isEmpty(userManager.getWechatId())){
            findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.item_tips_txt).text = userManager.getWechatName()
        } else {
            findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.item_tips_txt).text = "未授权"
        }
    }

    // 退出登录弹窗
    private fun showLogoutDialog() {
        // In this dialog the left button is the confirm action. Any tap dismisses the dialog
        // first, and only the left button logs out and closes the screen.
        CustomDialogAsApple(context, object : DialogListener() {
            override fun onClick(dialog: Dialog?, view: View?) {
                dialog?.dismiss()
                when (view?.id) {
                    R.id.dialog_btn_left -> {
                        userManager.logout()
                        finish()
                    }
                }
            }
        }).apply {
            setContent("确定要退出登录吗？")
            setLeft("确定")
            setRight("取消")
        }.show()
    }

    // 注销邮箱弹窗
    private fun showContactEmailDialog() {
        // Only the address part gets the highlight color, because setForegroundColor follows the
        // second append.
        val content = SpanUtils()
            .append("注销账户请发送邮件到\n").append("account@mailbox.example")
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_FF9837))
            .create()
        // This dialog has a single button, so every click runs the same steps: dismiss, copy,
        // toast, then open the mail chooser.
        DialogUtils.showDialog(this, content, "提示", "确定", object : DialogListener() {
            override fun onClick(dialog: Dialog?, view: View?) {
                dialog?.dismiss()
                // The address is copied before the mail app is launched, so the user still has it
                // if no app handles the intent.
                ClipboardUtils.copy("account@mailbox.example")
                ToastUtils.show(this@SettingsActivity, "邮箱已经复制到您的剪切板上!")
                // ACTION_SENDTO with a mailto URI is limited to email apps. The extras prefill the
                // recipient, the subject and a body template with blank ID, WeChat and phone
                // fields for the user to complete.
                val intent = Intent(
                    Intent.ACTION_SENDTO, Uri.parse(
                        "mailto:account@mailbox.example"
                    )
                )
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("account@mailbox.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "申请注销账户")
                intent.putExtra(Intent.EXTRA_TEXT, "申请注销账户ID：\n申请注销账户微信号：\n申请注销账户手机号：\n")
                // createChooser lets the user pick among the installed mail apps each time.
                startActivity(Intent.createChooser(intent, "选择邮箱"))
            }
        })
    }

    // 清除缓存弹窗
    private fun showClearCacheDialog() {
        // Unlike the logout dialog, here the right button confirms and the left button only
        // dismisses.
        CustomDialogAsApple(context, object : DialogListener() {
            override fun onClick(dialog: Dialog?, view: View?) {
                dialog?.dismiss()
                when (view?.id) {
                    R.id.dialog_btn_left -> {}
                    R.id.dialog_btn_right -> {
                        CacheUtils.clearCache()
                        // The row is set to a fixed zero value after clearing instead of being
                        // measured again with CacheUtils.getCacheSize.
                        findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.item_tips_txt).text = "0KB"
                    }
                }
            }
        }).apply {
            setTitle("提示")
            setContent("确定清除缓存吗?")
            setLeft("取消")
            setRight("确定")
        }.show()
    }

}
