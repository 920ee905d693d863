/*
 * Displays a finished area measurement as a read-only picture with its result text. parseBundle
 * stores the parcelable AreaData and the list of image paths. initView then loads the first image
 * into the MeasureAreaView and hands it the cached data, lines and unit. Every touch on that view
 * is consumed, so the drawing cannot be changed here.
 */
package com.seltalia.anythingscan.ui.activitys

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import com.seltalia.anythingscan.ui.widgets.MeasureAreaView
import helper.ImageLoadHelper
import kotlinx.android.synthetic.main.activity_area_result.*

class AreaResultActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_area_result
    }

    override fun initView() {
        tv_title.text = "测量结果"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        // Uses the first path in IMAGE_PATH_LIST, so the list must hold at least one entry before
        // initView runs.
        ImageLoadHelper.loadImage(this@AreaResultActivity, imagePaths[0], mav)
        if (null != areaData) {
            // When areaData is present, its dataCache, lineCache and unit must all be non-null;
            // each one is forced with !!.
            mav.setData(areaData!!.dataCache!!, areaData!!.lineCache!!, areaData!!.unit!!)
            tv_result.text =areaData!!.result
        }
        bindListeners()
    }

    override fun isApplyKitKatTranslucency(): Boolean {
        return false
    }

    private fun bindListeners() {
        iv_left_icon.setOnClickListener(this)
        // Returning true from the touch listener keeps every event away from the view's own touch
        // handling.
        mav.setOnTouchListener { view, motionEvent -> consumeTouch(view, motionEvent) }
    }

    private fun consumeTouch(
        view: View,
        motionEvent: MotionEvent
    ): Boolean {
        //不处理View 点击事件
        return true
    }


    private var areaData: MeasureAreaView.AreaData? = null
    private val imagePaths=ArrayList<String>()
    override fun parseBundle(bundle: Bundle?) {
        super.parseBundle(bundle)
        if (bundle != null) {
            areaData = bundle.getParcelable<MeasureAreaView.AreaData>("AREA_RESULT")
            // Clearing first keeps a repeated parseBundle from adding paths to those already
            // stored.
            imagePaths.clear()
            val list = bundle.getStringArrayList("IMAGE_PATH_LIST")
            if (list != null) {
                imagePaths.addAll(list)
            }
        }
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left_icon -> {
                finish()
            }
        }
    }
}
