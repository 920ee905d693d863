/*
 * Shows the app's name and version, links to the service agreement and privacy policy, and offers
 * two long-press toasts for support use. initView fills the header and version text, attaches the
 * long-press handlers, then registers this activity as click listener for the back icon and both
 * policy rows. onClick then either closes the screen or opens WebActivity, passing a title and
 * address under the keys "web_title" and "web_url".
 */
package com.seltalia.anythingscan.ui.activitys

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.bytedance.hume.readapk.HumeSDK
import com.seltalia.anythingscan.MintsApplication
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import com.seltalia.anythingscan.utils.ChannelUtils
import com.seltalia.anythingscan.utils.ToastUtils
import config.AppUrls
import helper.AppVersionUtils
import kotlinx.android.synthetic.main.activity_aboutus.*

@SuppressLint("SetTextI18n")
class AboutusActivity : BaseActivity(), View.OnClickListener {


    override fun getLayoutId(): Int {
        return R.layout.activity_aboutus
    }

    override fun initView() {
        // The version line joins the app_name string, " v" and the version name that
        // AppVersionUtils reads from the context.
        tvAboutasVersion.text = "${getString(R.string.app_name)} v${
            AppVersionUtils.getVersionName(
                context
            )
        }"
        tv_title.text = "关于我们"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        /**长按图标查看头条包渠道号*/
        ivAboutasIcon.setOnLongClickListener {
            // Shows two channel values together: the CHANNEL_NAME entry from the app metadata and
            // the channel reported by HumeSDK.
            ToastUtils.show(this,
                "自有渠道：${ChannelUtils.getMetaData(MintsApplication.getContext(), "CHANNEL_NAME")}" +
                        "\n 头条渠道：${HumeSDK.getChannel(this.context)}")
            // Returning true marks the long press as handled, so no ordinary click follows it.
            true
        }

        tvAboutasVersion.setOnLongClickListener {
            ToastUtils.show(
                this,
                "包名：com.seltalia.anythingscan"
            )
            true
        }

        bindClickListeners()


    }

    override fun isApplyKitKatTranslucency(): Boolean {
        return false
    }

    private fun bindClickListeners() {
        iv_left_icon.setOnClickListener(this)
        tvAboutasService.setOnClickListener(this)
        tvAboutasPolicy.setOnClickListener(this)

    }

    // Both policy rows build a Bundle with the same two keys and differ only in the title string
    // and the AppUrls address; any other view id is ignored.
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_left_icon -> {
                finish()
            }
            R.id.tvAboutasService -> {
                val bundle = Bundle()
                bundle.putString("web_title", getString(R.string.register_name))
                bundle.putString("web_url", AppUrls.getRegisterUrl())
                openActivity(WebActivity::class.java, bundle)
            }
            R.id.tvAboutasPolicy -> {
                val bundle = Bundle()
                bundle.putString("web_title", getString(R.string.privacy_name))
                bundle.putString("web_url", AppUrls.getPrivacyUrl())
                openActivity(WebActivity::class.java, bundle)
            }

            else -> {
            }
        }
    }

}
