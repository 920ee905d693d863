/*
 * Lists the saved scan records of one type and lets the user reopen or delete each one.
 * readIntentExtras takes the type and title, and initViews attaches RecordDetailPresenter and asks
 * it to load that type. The presenter answers through showHistoryList, which refills the dataList
 * that HistoryDetailAdapter was built on. Taps and deletes come back from the adapter as
 * onItemClick and onDelete, and each asks for confirmation in a CustomDialogAsApple kept in
 * dialog; onDestroy detaches the presenter.
 */
package com.seltalia.anythingscan.ui.activitys

import android.os.Bundle
import android.view.View
import adapter.HistoryDetailAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.ResultHistoryListBean
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import com.seltalia.anythingscan.ui.widgets.CustomDialogAsApple
import com.seltalia.anythingscan.ui.widgets.DialogListener
import kotlinx.android.synthetic.main.activity_record_detail.*
import presenter.RecordDetailPresenter
import views.RecordDetailView
import java.util.Timer
import kotlin.concurrent.schedule

class RecordDetailActivity: BaseActivity(), RecordDetailView, HistoryDetailAdapter.OnDetailActionListener, View.OnClickListener {

    /**
     * Created on first use and attached in initViews before any load request, so its results have
     * a view to reach.
     */
    private val recordDetailPresenter:RecordDetailPresenter by lazy { RecordDetailPresenter() }
    private var adapter:HistoryDetailAdapter? = null
    /**
     * Null when the extras lack it; then no load is requested and the list stays empty.
     */
    private var recordType:String? = null
    private var dataList:ArrayList<ResultHistoryListBean.ResultHistoryBean> = ArrayList()
    /**
     * If a bundle arrives without record_title, getString gives null, which replaces this default.
     */
    private var recordTitle:String? = "历史记录"

    companion object

    private fun setupRecyclerView(){
        // The adapter is handed dataList itself, and later updates change this list's contents
        // instead of assigning a new list.
        adapter = HistoryDetailAdapter(dataList)
        recy_record.adapter = adapter
        recy_record.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        adapter?.setItemClickListener(this)
    }

    override fun readIntentExtras(bundle: Bundle?) {
        super.readIntentExtras(bundle)
        bundle?.let {
            recordType = it.getString("record_type")
            recordTitle = it.getString("record_title")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_record_detail
    }

    override fun initViews() {
        recordDetailPresenter.attachView(this)
        // The load is requested before the adapter exists; showHistoryList fills dataList whether
        // or not an adapter is set, so an early answer is already in dataList when the adapter is
        // built from it.
        recordType?.let {
            recordDetailPresenter.loadRecords(it)
        }
        setupRecyclerView()
        tv_title.text = recordTitle
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        iv_left_icon.setOnClickListener(this)
    }

    override fun isFullScreen(): Boolean = false

    override fun showHistoryList(data: ResultHistoryListBean) {
        // An empty result swaps the list for the empty-state image, and any other size shows the
        // list.
        if (data.dataList.size == 0){
            iv_record_empty.visibility = View.VISIBLE
            recy_record.visibility = View.GONE
        }else{
            iv_record_empty.visibility = View.GONE
            recy_record.visibility = View.VISIBLE
        }
        // Clearing and refilling in place keeps this screen and the adapter on one list, so
        // positions from adapter callbacks index the same records.
        dataList.clear()
        dataList.addAll(data.dataList)
        adapter?.notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.iv_left_icon){
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        recordDetailPresenter.detachView()
    }

    private var dialog: CustomDialogAsApple? = null

    /**
     * After confirmation with the right button, a loading indicator shows and the record's result
     * opens 2000 ms later: in AiResultActivity when its showType is 2, and in ResultCardActivity
     * otherwise, under the key ResultCardActivity reads.
     */
    override fun onItemClick(position: Int) {
        val appleDialog = CustomDialogAsApple(getContext(), object : DialogListener(){
            override fun onClick(v: View) {
                if (!isFinishing) {
                    // Dismissing is skipped once the page is finishing, as its window may already
                    // be going away.
                    if (dialog != null && dialog!!.isShowing) {
                        dialog!!.dismiss()
                    }
                }
                if (v.id == R.id.dialog_btn_right) {
                    showLoading("识别中...")
                    // Open the result page after a short delay, back on the UI thread; the timer
                    // ends with its one task, and nothing opens once this page is gone
                    val timer = Timer()
                    timer.schedule(2000) {
                        timer.cancel()
                        runOnUiThread {
                            hideLoading()
                            if (isFinishing) return@runOnUiThread
                            dataList.let {
                                val bundle = Bundle()
                                bundle.putSerializable("result_card_activity_bean", it[position].result)
                                val cls = if (it[position].result.showType == 2) AiResultActivity::class.java else ResultCardActivity::class.java
                                startActivityWith(cls, bundle)
                            }
                        }
                    }
                }
            }
        })
        dialog = appleDialog
        appleDialog.setTitle("提示")
        appleDialog.setContent("是否要识别这张图片？")
        appleDialog.setLeft("取消")
        appleDialog.setRight("识别")
        appleDialog.show()
    }

    /**
     * On confirmation the record is deleted through the presenter by its historyId and removed
     * from the list at once, without waiting for the presenter's result.
     */
    override fun onDelete(position: Int) {
        val appleDialog = CustomDialogAsApple(getContext(), object : DialogListener(){
            override fun onClick(v: View) {
                if (!isFinishing) {
                    if (dialog != null && dialog!!.isShowing) {
                        dialog!!.dismiss()
                    }
                }
                if (v.id == R.id.dialog_btn_right) {
                    dataList.let {
                        // The id is read before removeAt, because removeAt shifts the next record
                        // into this position.
                        val historyId = it[position].historyId
                        recordDetailPresenter.deleteRecord(historyId)
                        it.removeAt(position)
                        adapter?.notifyItemRemoved(position)
                        // Rows after the removed one move up one place; for example, deleting
                        // position 1 of 5 leaves 4 rows, and the rows from position 1 onward are
                        // rebound.
                        adapter?.notifyItemRangeChanged(position, it.size)
                    }
                }
            }
        })
        dialog = appleDialog
        appleDialog.setTitle("提示")
        appleDialog.setContent("是否要删除这张图片？")
        appleDialog.setLeft("取消")
        appleDialog.setRight("确定")
        appleDialog.show()
    }
}
