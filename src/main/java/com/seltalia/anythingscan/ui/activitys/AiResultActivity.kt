/*
 * Shows one recognition result: an image, an encyclopedia name and description, and a list of
 * similar products, all read from the ResultCardBean passed in the bundle. parseBundle stores that
 * bean in resultCard, and initView and every click handler read from that field. Tapping a product
 * opens a confirmation dialog, and its buttons open the product page either in the browser-based
 * page or in the shopping app. Tapping the image opens a full-screen viewer, and the wiki link
 * opens WebActivity.
 */
package com.seltalia.anythingscan.ui.activitys

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import adapter.ShopAdapter
import adapter.ShopAdapter.OnItemClickListener
import androidx.recyclerview.widget.DividerItemDecoration
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.appbar.AppBarLayout
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.ResultCardBean
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import com.seltalia.anythingscan.ui.widgets.AppBarStateChangeListener
import com.seltalia.anythingscan.ui.widgets.CustomDialogAsApple
import com.seltalia.anythingscan.ui.widgets.DialogListener
import com.seltalia.anythingscan.utils.JdAppUtils
import kotlinx.android.synthetic.main.activity_ai_scan.*
import click.ClickUtils
import viewer.ImageLoader

class AiResultActivity : BaseActivity(), View.OnClickListener, OnItemClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_ai_scan
    }

    override fun initView() {
        tv_title.text = "查找结果"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        iv_left_icon.setOnClickListener(this)
        iv_img.setOnClickListener(this)
        tv_jump_web.setOnClickListener(this)
        // If resultCard is still null here, only the header and click listeners are set up, and
        // the image, texts and product list stay as the layout defines them.
        if (null!=resultCard){
            // DiskCacheStrategy.RESOURCE makes Glide keep only the decoded, transformed image in
            // its disk cache, not the original download.
            Glide.with(this).load(resultCard!!.innerUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iv_img)
            tv_title1.text=resultCard!!.wiki?.name
            // Fully expanded shows the fixed heading and fully collapsed shows the item name; any
            // other state leaves the current title unchanged.
            appbar_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener(){
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                    if(state==State.EXPANDED){
                        tv_title.text="查找结果"
                    }else if(state==State.COLLAPSED){
                        tv_title.text=resultCard!!.wiki?.name
                    }
                }
            })
            // TextUtils.isEmpty is true for both null and "", so a missing wiki entry and an empty
            // description both show the failure text.
            if(TextUtils.isEmpty(resultCard!!.wiki?.baikeDescription)){
                tv_info.text = "百科识别失败，请稍候再试"
            }else{
                tv_info.text = resultCard?.wiki?.baikeDescription
            }
            // The product section appears only when sims holds at least one entry; otherwise the
            // whole rl_shop block is hidden, not just left empty.
            if(null!=resultCard!!.sims &&resultCard!!.sims.size>0 ){
                var shopAdapter= ShopAdapter(resultCard!!.sims)
                recy_shop.adapter=shopAdapter
                recy_shop.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
                shopAdapter.setItemClickListener(this)
            }else{
                rl_shop.visibility=View.GONE
            }
        }



    }

    override fun isApplyKitKatTranslucency(): Boolean {
        return false
    }

    /**
     * Kept as a field so the dialog's own button listener can reach and dismiss it.
     */
    private var dialog: CustomDialogAsApple?=null
    /**
     * position indexes into resultCard.sims, the same list the ShopAdapter was built from in
     * initView.
     */
    override fun onItemClick(position: Int) {
        dialog = CustomDialogAsApple(context, object : DialogListener() {
            override fun onClick(v: View) {
                // Dismisses only while the activity is not finishing and the dialog is showing,
                // which avoids dismissing a dialog whose window is gone.
                if (!isFinishing && dialog != null && dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
                when (v.id) {
                    R.id.dialog_btn_left -> {
                        var simsBean = (resultCard ?: return).sims[position]
                        JdAppUtils.openSkuPage(this@AiResultActivity,simsBean.skuId.toString(),simsBean.skuName)
                    }
                    R.id.dialog_btn_right -> {
                        var simsBean = (resultCard ?: return).sims[position]
                        // If the app with the checked package name is missing, a toast appears and
                        // the page opens through openSkuPage; otherwise openSkuInApp gets only the
                        // skuId.
                        if (!JdAppUtils.isAppInstalled(
                                this@AiResultActivity,
                                "com.jingdong.app.mall"
                            )
                        ) {
                            showToast("您未安装京东App")
                            JdAppUtils.openSkuPage(this@AiResultActivity,simsBean.skuId.toString(),simsBean.skuName)
                        } else {
                            JdAppUtils.openSkuInApp(this@AiResultActivity, simsBean.skuId.toString())
                        }
                    }
                }
            }
        })
        dialog!!.setTitle("提示")
        dialog!!.setContent("全能扫描MAX要打开京东商城")
        dialog!!.setLeft("取消")
        dialog!!.setRight("打开")
        dialog!!.show()
    }

    override fun onClick(v: View?) {
        // isFastClick drops taps that come too quickly after a previous one, so a double tap
        // cannot open two screens.
        if (ClickUtils.isFastClick(v)) {
            return
        }
        when (v?.id) {
            R.id.iv_left_icon -> {
                onBackPressed()
            }
            R.id.iv_img -> {
                val card = resultCard ?: return
                // Opens the full-screen viewer on innerUrl, the same address that initView loaded
                // into iv_img, with Glide doing the loading.
                ImageLoader.load(card.innerUrl, iv_img).setLoader(GlideImageLoader()).show(this)
            }
            R.id.tv_jump_web -> {
                val card = resultCard ?: return
                var bundle = Bundle()
                // Without a wiki entry no address goes on, and the web screen says the link is invalid.
                bundle.putString("web_title", card.wiki?.name)
                bundle.putString("web_url", card.wiki?.baikeUrl)
                openActivity(WebActivity::class.java, bundle)
            }
        }
    }
    /**
     * Adapts ImageLoader's callback to Glide, loading the url into the given view with Glide's
     * default caching.
     */
    class GlideImageLoader : ImageLoader.Callback {
        override fun loadImage(imageView: ImageView, url: String) {
            Glide.with(imageView.context).load(url).into(imageView)
        }
    }

     private var resultCard: ResultCardBean? = null
    override fun parseBundle(bundle: Bundle?) {
        super.parseBundle(bundle)
        if (bundle != null) {
            // The nullable cast yields null when the key is absent, but a value of another type
            // under this key throws ClassCastException.
            resultCard = bundle.getSerializable("result_card_activity_bean") as ResultCardBean?
        }
    }


}
