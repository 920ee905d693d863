package com.seltalia.anythingscan.ui.activitys

import android.os.Bundle
import android.widget.TextView
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.CountBean
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import helper.ImageLoadHelper

/**
 * Count result (COUNT_DATA): the number found and the counted image, on which the back end has
 * framed each found object.
 */
class CountActivity : BaseActivity() {

    private var countBean: CountBean? = null

    override fun readIntentExtras(extras: Bundle?) {
        super.readIntentExtras(extras)
        countBean = extras?.getSerializable("COUNT_DATA") as? CountBean
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_count
    }

    override fun initView() {
        showTitle("计数结果")
        val bean = countBean
        if (bean == null) {
            showToast("没有计数结果")
            finish()
            return
        }
        findViewById<TextView>(R.id.tv_count).text = "共计 ${bean.count} 个"
        // The back end's counted image already has each found object framed.
        ImageLoadHelper.loadImage(this, bean.imageUrl, findViewById(R.id.iv_img))
    }
}
