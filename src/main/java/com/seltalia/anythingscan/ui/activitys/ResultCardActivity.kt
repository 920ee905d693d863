/*
 * Shows one recognition result received through the intent, either as a list of key and value
 * cards or as editable text, together with its source image. readIntentExtras stores the
 * ResultCardBean, and initViews builds the view that matches its showType and binds the buttons.
 * onClick dispatches every tap by view id to copy, toggle the image, open it in a viewer or share.
 * getCopyText both builds the text and puts it on the clipboard, so sharing through WeChat copies
 * the text too. ResultCardImageLoader lets the image viewer draw through Glide.
 */
package com.seltalia.anythingscan.ui.activitys

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ResultCardAdapter
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.bumptech.glide.Glide
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.manager.SystemShare
import com.seltalia.anythingscan.mvp.model.ResultCardBean
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import com.seltalia.anythingscan.ui.widgets.bottomDialog.BottomDialog
import com.seltalia.anythingscan.utils.BitmapUtils
import viewer.ImageLoader
import kotlinx.android.synthetic.main.activity_result_card.*
import tools.ClipboardUtils
import helper.ImageLoadHelper

class ResultCardActivity : BaseActivity(), View.OnClickListener, ResultCardAdapter.OnItemClickListener {
    private var shareDialog: BottomDialog? = null
    private var resultCard: ResultCardBean? = null
    /**
     * Only set when showType is 0, so it must not be read for text results.
     */
    private lateinit var resultCardAdapter: ResultCardAdapter
    /**
     * One ShareParams object serves every WeChat share, and each share sets its fields again
     * before sending.
     */
    private val wechat_sp: Platform.ShareParams by lazy { Platform.ShareParams() }

    companion object

    /**
     * Builds the text of the result and copies it to the clipboard.
     */
    private fun getCopyText(): String {
        // For showType 0, each card map adds one key:value line per entry in the map's iteration
        // order, so a card {name=Cat, kind=Pet} gives "name:Cat\nkind:Pet\n". Any other showType
        // uses fontText. An empty card list or a missing result returns an empty string.
        resultCard?.run {
            val text = if (showType == 0) {
                if (cardList.size > 0) {
                    val stringBuilder = StringBuilder()
                    for (card in cardList) {
                        for ((k, v) in card.entries) {
                            stringBuilder.append(k).append(":").append(v).append("\n")
                        }
                    }
                    stringBuilder.toString()
                } else {
                    // This return leaves the function before the clipboard copy, so nothing is
                    // copied.
                    return ""
                }
            } else {
                fontText
            }
            ClipboardUtils.copy(text)
            return text
        }
        return ""
    }

    override fun readIntentExtras(bundle: Bundle?) {
        super.readIntentExtras(bundle)
        bundle?.let {
            // The nullable cast lets a missing extra leave resultCard null, so every later use of
            // it does nothing.
            resultCard = it.getSerializable("result_card_activity_bean") as ResultCardBean?
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_result_card
    }

    override fun initViews() {
        tv_title.text = "识别结果"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        iv_left_icon.setOnClickListener(this)
        initResultView()
        bindClickListeners()
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    private fun bindClickListeners() {
        ivResultCardImg.setOnClickListener(this)
        tvResultCopy.setOnClickListener(this)
        tvResultPutImg.setOnClickListener(this)
        tvResultShare.setOnClickListener(this)
    }

    private fun initResultView() {
        resultCard?.let { card ->
            if (card.showType == 0) {
                rvResultCard.visibility = View.VISIBLE
                initCardList()
            } else {
                edResutltCard.visibility = View.VISIBLE
                edResutltCard.setText(card.fontText)
            }
            // The image loads whichever way the result is shown.
            ImageLoadHelper.loadImage(this, card.innerUrl, ivResultCardImg)
        }
    }

    private fun initCardList() {
        resultCard?.let { card ->
            rvResultCard.layoutManager = LinearLayoutManager(this)
            resultCardAdapter = ResultCardAdapter(card.cardList)
            rvResultCard.adapter = resultCardAdapter
            resultCardAdapter.setItemClickListener(this)
        }
    }

    /**
     * The nested checks form one chain: back finishes, image tap opens the viewer, then copy,
     * image toggle and system share, then the two share rows of the dialog and its next button. An
     * id that matches none of them returns with no effect.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id != R.id.iv_left_icon) {
            if (id != R.id.ivResultCardImg) {
                if (id != R.id.tvResultCopy) {
                    if (id != R.id.tvResultPutImg) {
                        if (id != R.id.tvResultShare) {
                            // Assigned in both share branches before it reaches ShareSDK.
                            val platform: String
                            if (id != R.id.llDialogShareWx) {
                                if (id != R.id.llDialogShareQq) {
                                    // The next button only dismisses the dialog, and does nothing
                                    // once the page is finishing.
                                    if (id != R.id.tvDialogShareNext || isFinishing) {
                                        return
                                    }
                                    shareDialog?.dismiss()
                                    return
                                } else {
                                    if (!isFinishing) {
                                        shareDialog?.dismiss()
                                    }
                                    // This row sends to WechatMoments with the same fields as the
                                    // friends branch below.
                                    wechat_sp.shareType = 1
                                    wechat_sp.title = "身边万物，拍照即可识别"
                                    wechat_sp.text = getCopyText()
                                    // The launcher icon is converted to a bitmap to serve as the
                                    // shared image.
                                    wechat_sp.imageData = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext()!!, R.mipmap.ic_launcher_main))
                                    platform = WechatMoments.NAME
                                }
                            } else {
                                if (!isFinishing) {
                                    shareDialog?.dismiss()
                                }
                                wechat_sp.shareType = 1
                                wechat_sp.title = "身边万物，拍照即可识别"
                                wechat_sp.text = getCopyText()
                                wechat_sp.imageData = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext()!!, R.mipmap.ic_launcher_main))
                                platform = Wechat.NAME
                            }
                            // Both WeChat branches end here, using the platform chosen above.
                            ShareSDK.getPlatform(platform).share(wechat_sp)
                        } else {
                            resultCard?.run {
                                // The image URL goes to SystemShare with the IMAGE type name.
                                SystemShare.share(getContext(), innerUrl, SystemShare.ShareType.IMAGE.name, "图片")
                            }
                        }
                    } else if (TextUtils.equals(tvResultPutImg.text, "收起图片")) {
                        tvResultPutImg.text = "打开图片"
                        ivResultCardImg.visibility = View.GONE
                    } else {
                        tvResultPutImg.text = "收起图片"
                        ivResultCardImg.visibility = View.VISIBLE
                    }
                } else {
                    // The toast shows before copying, even when getCopyText finds nothing to copy.
                    showToast("复制成功")
                    getCopyText()
                }
            } else {
                resultCard?.run {
                    // Opens the result image in ImageLoader's viewer, which draws it through
                    // ResultCardImageLoader.
                    ImageLoader.load(innerUrl, ivResultCardImg)
                    .setCallback(ResultCardImageLoader())
                    .start(this@ResultCardActivity)
                }
            }
        } else {
            finish()
        }
    }

    /**
     * Copies the values of the tapped card one after another and shows a toast for each entry.
     */
    override fun onItemClick(position: Int) {
        resultCard?.run {
            for (entry in cardList[position].entries) {
                showToast("复制成功")
                ClipboardUtils.copy(entry.value)
            }
        }
    }

    /**
     * Loads the URL into the given view with Glide, bound to that view's context.
     */
    private class ResultCardImageLoader: ImageLoader.Callback {

        override fun loadImage(iv: ImageView, url: String) {
            Glide.with(iv.context)
            .load(url)
            .into(iv)
        }
    }
}
