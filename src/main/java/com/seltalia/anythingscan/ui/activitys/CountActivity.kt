package com.seltalia.anythingscan.ui.activitys

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.CountBean
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import helper.ImageLoadHelper

/**
 * Count result (COUNT_DATA): the number found and the counted image with each found object boxed.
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
        findViewById<TextView>(R.id.tv_title).text = "计数结果"
        val back = findViewById<ImageView>(R.id.iv_left_icon)
        back.visibility = View.VISIBLE
        back.setImageResource(R.mipmap.ic_arrow_back)
        back.setOnClickListener { finish() }
        val bean = countBean
        if (bean == null) {
            showToast("没有计数结果")
            finish()
            return
        }
        findViewById<TextView>(R.id.tv_count).text = "共计 ${bean.count} 个"
        val imageView = findViewById<ImageView>(R.id.iv_img)
        val boxes = bean.boxes
        if (boxes == null || boxes.isEmpty()) {
            ImageLoadHelper.loadImage(this, bean.imageUrl, imageView)
            return
        }
        ImageLoadHelper.loadBitmap(this, bean.imageUrl, object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (!isFinishing) imageView.setImageBitmap(markBoxes(resource, boxes))
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /** A copy of the image with a red frame around each box (boxes are in pixels of the image). */
    private fun markBoxes(source: Bitmap, boxes: List<CountBean.Box>): Bitmap {
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.RED
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = maxOf(2f, bitmap.width / 200f)
        for (box in boxes) {
            canvas.drawRect(
                box.left.toFloat(), box.top.toFloat(),
                box.right.toFloat(), box.bottom.toFloat(), paint
            )
        }
        return bitmap
    }
}
