/*
 * Shows a three-page onboarding pager with a dot indicator and a button that moves it forward,
 * then leaves for the next screen after the last page. The button and swipes share currentPage:
 * the click handler pre-increments it to move the pager, and onPageSelected writes the selected
 * position back. Each step reached by the button sends an analytics event. Stepping past the last
 * page opens MainActivity or VipActivity, depending on whether the stored user token is empty.
 */
package com.seltalia.anythingscan.ui.activitys

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import adapter.LayoutPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.manager.AdReportManager
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import kotlinx.android.synthetic.main.activity_guide.*
import manager.AnalyticsTracker
import manager.UserManager
import presenter.GuidePresenter
import view.GuideView

class GuideActivity : BaseActivity(), GuideView {

    private val guidePresenter by lazy {
        GuidePresenter()
    }

    /**
     * Index of the page shown, from 0 to guideLayouts.size - 1; the button can raise it to
     * guideLayouts.size, which is the signal to leave the guide.
     */
    private var currentPage = 0

    private  var guideLayouts = intArrayOf(R.layout.item_guide1, R.layout.item_guide2, R.layout.item_guide3)

    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }


    override fun initData() {
        guidePresenter.attachView(this)
        guidePresenter.start()
        setupGuideViews()
    }

    private fun setupGuideViews(){
        pageIndicatorView.count = guideLayouts.size
        val adapter = LayoutPagerAdapter(this, guideLayouts)
        vp_guide_viewpager.adapter = adapter
        vp_guide_viewpager.setOnPageChangeListener(pageChangeListener)
        btn_guide_start.setOnClickListener {
            // Pre-increment so the new value both selects the next page and drives the checks
            // below; with three layouts, clicks from page 0 give 1, 2 and then 3, and 3 equals the
            // size, which ends the guide.
            vp_guide_viewpager.currentItem = ++currentPage
            if(currentPage == 1){
                AnalyticsTracker.instance.report(AdReportManager.EventType.EVENT_TYPE_SCENCE_STEP2.name)
            }
            if(currentPage == 2){
                AnalyticsTracker.instance.report(AdReportManager.EventType.EVENT_TYPE_SCENCE_STEP3.name)
            }
            if (currentPage == guideLayouts.size) {
                AnalyticsTracker.instance.report(AdReportManager.EventType.EVENT_TYPE_SCENCE_STEP4.name)
                // An empty token sends the user to MainActivity; any token opens VipActivity with
                // IS_GUIDE true and GUIDE_TYPE 0, the same extras HeartRateActivity sends.
                if (TextUtils.isEmpty(UserManager.getInstance().token)) {
                    openActivity(MainActivity::class.java)
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("IS_GUIDE", true)
                    bundle.putInt("GUIDE_TYPE", 0)
                    openActivity(VipActivity::class.java, bundle)
                }
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }


    // viewpager 滑动监听事件
    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            pageIndicatorView.setSelection(position)
            // Keeps currentPage in step with swipes, so the next button press moves on from the
            // page actually shown.
            setCurrentPage(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        guidePresenter.detachView()
        vp_guide_viewpager.setOnPageChangeListener(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Back is consumed and does nothing, so the guide can only be left through the button.
            KeyEvent.KEYCODE_BACK -> {
                true
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    override fun needsToolbar(): Boolean {
        return false
    }

}
