/*
 * Builds the home screen from two parts: feature buttons that all share one click handler, and a
 * list of record types whose rows open the saved records of that type. Only the layout and
 * initView are overridden. Every move to another screen goes through the base class's
 * openActivity, so extras travel as a Bundle.
 */
package com.seltalia.anythingscan.ui.activitys

import adapter.HistoryAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.common.ScanConstant
import com.seltalia.anythingscan.mvp.model.HistoryBean
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity

/**
 * Home: one row per feature, and the history, one row per record type.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * The record types are the recognition sources whose results the back end keeps (the ones
     * PreCountActivity sends to scanImage).
     */
    private val records = arrayListOf(
        HistoryBean(R.mipmap.ic_main_scan, "万能识图", ScanConstant.advanced_general.name),
        HistoryBean(R.mipmap.ic_getword, "文字识别", ScanConstant.accurate_basic.name),
        HistoryBean(R.mipmap.ic_idcard, "身份证", ScanConstant.idcard_front.name),
        HistoryBean(R.mipmap.ic_bankcard, "银行卡", ScanConstant.bankcard.name),
        HistoryBean(R.mipmap.ic_drive_card, "驾驶证", ScanConstant.driving_license.name),
        HistoryBean(R.mipmap.ic_car_card, "行驶证", ScanConstant.vehicle_license_front.name)
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        // This sets only the title text. Unlike showTitle, it leaves the back icon as the layout
        // has it, because the home screen has nothing to go back to.
        findViewById<TextView>(R.id.tv_title).setText(R.string.app_name)
        // All six views share this activity as their listener, and onClick tells them apart by
        // view id. A view added to the layout must also be added here and in onClick.
        findViewById<View>(R.id.iv_main_scanall).setOnClickListener(this)
        findViewById<View>(R.id.iv_main_scancount).setOnClickListener(this)
        findViewById<View>(R.id.ll_scan_heart).setOnClickListener(this)
        findViewById<View>(R.id.iv_my_set).setOnClickListener(this)
        findViewById<View>(R.id.iv_my_we).setOnClickListener(this)
        findViewById<View>(R.id.iv_main_vip).setOnClickListener(this)

        // The listener looks rows up by position in records, so the adapter has to be built from
        // this same list. Reordering records changes which type each row opens.
        val adapter = HistoryAdapter(records)
        adapter.setItemClickListener(object : HistoryAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val bundle = Bundle()
                // The next screen gets the ScanConstant name as record_type and the visible label
                // as record_title.
                bundle.putString("record_type", records[position].type)
                bundle.putString("record_title", records[position].name)
                openActivity(RecordDetailActivity::class.java, bundle)
            }
        })
        val recyclerView = findViewById<RecyclerView>(R.id.rvMainPage)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun onClick(v: View?) {
        // A null view, or an id not listed here, falls through and does nothing.
        when (v?.id) {
            R.id.iv_main_scanall -> {
                // The camera lets the user switch the scan type; it starts on the general one.
                val bundle = Bundle()
                bundle.putString("IMAGE_TYPE", ScanConstant.advanced_general.name)
                openActivity(CameraActivity::class.java, bundle)
            }
            R.id.iv_main_scancount -> openActivity(ScanKindActivity::class.java)
            R.id.ll_scan_heart -> openActivity(HeartRateActivity::class.java)
            R.id.iv_my_set -> openActivity(SettingsActivity::class.java)
            R.id.iv_my_we -> openActivity(ContactusActivity::class.java)
            R.id.iv_main_vip -> openActivity(VipActivity::class.java)
        }
    }
}
