/*
 * Shows a two-tab counting catalog and opens the camera counting screen for the item the user
 * taps. initViews attaches the presenter and then builds the pager, tabs and listeners in
 * setupViewPager. The presenter delivers each tab's items through onCountLoaded, which refills one
 * of two shared lists and tells that page's adapter to redraw. Tab 0's list is requested while the
 * tabs are built. Tab 1's list is requested the first time a tab is selected while it is still
 * empty.
 */
package com.seltalia.anythingscan.ui.activitys

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import adapter.CategoryAdapter
import adapter.KindPagerAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.CountPageBean
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import presenters.CountPresenter
import views.CountView

class ScanKindActivity : BaseActivity(),CountView {
    
    /**
     * Attached in initViews and detached in onDestroy; loadCount results come back through
     * onCountLoaded.
     */
    private val presenter = CountPresenter()

    /**
     * Indexed by page position, so its size must match the two lists handed to KindPagerAdapter.
     */
    private val tabTitles = arrayListOf("工地计数", "生活计数")

    /**
     * Both lists are val and refilled in place by onCountLoaded; the same instances are passed to
     * KindPagerAdapter in setupViewPager.
     */
    private val workCountItems = ArrayList<CountPageBean.ListDTO>()
    private val lifeCountItems = ArrayList<CountPageBean.ListDTO>()
    private var pagerAdapter:KindPagerAdapter?=null

    override fun getBundleExtras(extras: Bundle?) {
        super.getBundleExtras(extras)
    }

    private fun createTabView(title: String): View {
        // Inflated without a parent; only the title text is set here, and styling is applied by
        // the callers.
        val view = LayoutInflater.from(this).inflate(R.layout.item_video_tab, null)
        view.findViewById<TextView>(R.id.item_tv).text = title
        return view
    }

    private fun setupViewPager() {
        val viewPager2 = findViewById<ViewPager2>(R.id.vp2)
        // Page order fixes the meaning of presenter indices: page 0 is the work list and page 1 is
        // the life list.
        pagerAdapter = KindPagerAdapter(this, arrayListOf(workCountItems,lifeCountItems))
        pagerAdapter?.setOnItemClickListener(object: CategoryAdapter.OnCategoryClickListener{
            override fun onItemClick(data: CountPageBean.ListDTO) {
                val bundle = Bundle()
                // CameraCountActivity receives the tapped item under the key SCAN_DATA, so both
                // sides must use the same key.
                bundle.putSerializable("SCAN_DATA", data)
                openActivityWithBundle(CameraCountActivity::class.java, bundle)
            }
        })
        viewPager2.adapter = pagerAdapter
        viewPager2.offscreenPageLimit = 2

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        // The selection listener is added only after attach, so the initial selection of tab 0
        // never reaches it. The tab-0 branch therefore applies the selected style itself and
        // starts the first load.
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            val tabView = createTabView(tabTitles[position])

            if (position == 0) {
                val tvView = tabView.findViewById<TextView>(R.id.item_tv)
                val dotView = tabView.findViewById<View>(R.id.dot)

                tvView.setTextColor(resources.getColor(R.color.color_5A73FF))
                dotView.visibility = View.VISIBLE

                presenter.loadCount(0)
            }
            tab.customView = tabView
        }.attach()

        // Any selection, including a return to tab 0, calls loadCount(1) while the life list is
        // empty. Once that list has items, later selections do not reload it.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)
                if(lifeCountItems.isEmpty()){
                    presenter.loadCount(1)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Does nothing when the tab is null or has no custom view, for example one not built by
     * createTabView.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
        tab?.customView?.let { view ->
            val tvView = view.findViewById<TextView>(R.id.item_tv)
            val dotView = view.findViewById<View>(R.id.dot)

            if (selected) {
                tvView.setTextColor(resources.getColor(R.color.color_5A73FF))
                dotView.visibility = View.VISIBLE
            } else {
                tvView.setTextColor(resources.getColor(R.color.color_8D8F90))
                dotView.visibility = View.INVISIBLE
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_scan_kind

    override fun onLoadFinished() {
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back)
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_title).text = "扫描计数"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "模板申请"
        findViewById<TextView>(R.id.tv_right).setTextColor(resources.getColor(R.color.color_5A73FF))
        findViewById<TextView>(R.id.tv_right).paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            openActivity(TemplateActivity::class.java)
        }

        // attach must run before setupViewPager, because attaching the mediator calls
        // presenter.loadCount(0).
        presenter.attach(this)
        setupViewPager()
    }


    override fun isFullScreen(): Boolean {
        return false;
    }


    override fun onCountLoaded(
        index: Int,
        data: CountPageBean
    ) {
        // Index 0 fills the work list and any other index fills the life list. Each result
        // replaces the list, so a repeated load does not add the items twice.
        val list =  if (index == 0) workCountItems else lifeCountItems
        list.clear()
        list.addAll(data.list)
        // If this arrives before setupViewPager, or before the page is bound, the items are still
        // stored but no page is notified; the page shows them when it is bound.
        pagerAdapter?.let { adapter ->
            val categoryAdapter = adapter.adapters.getOrNull(index) ?: return
            categoryAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Detaching here lets a load that finishes after the screen closes be handled by the presenter
     * instead of reaching this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }
}
