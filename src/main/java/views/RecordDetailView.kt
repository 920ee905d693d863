package views

import com.seltalia.anythingscan.mvp.model.ResultHistoryListBean

interface RecordDetailView {
    /** The records of the requested type; an empty list when there are none or the load failed. */
    fun showHistoryList(data: ResultHistoryListBean)
}
