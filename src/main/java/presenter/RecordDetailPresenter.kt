package presenter

import com.seltalia.anythingscan.mvp.model.ResultHistoryListBean
import com.seltalia.anythingscan.net.Api
import views.RecordDetailView

/** Loads the stored recognitions of one record type and deletes single records. */
class RecordDetailPresenter {

    private var view: RecordDetailView? = null

    fun attachView(view: RecordDetailView) {
        this.view = view
    }

    fun loadRecords(type: String) {
        Api.get("/history/list", mapOf("type" to type)) { body ->
            val data = Api.parse(body, ResultHistoryListBean::class.java)
            view?.showHistoryList(if (data?.dataList != null) data else ResultHistoryListBean())
        }
    }

    /** The caller removes the row at once, so the answer is not waited for. */
    fun deleteRecord(historyId: String) {
        Api.post("/history/delete", mapOf("historyId" to historyId)) { }
    }

    fun detachView() {
        view = null
    }
}
