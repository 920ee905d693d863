/*
 * Each method posts an uploaded image's address to one back-end route and reports the parsed
 * answer to the attached view. If table conversion or counting fails, the screen is closed through
 * onFinishScan. Recognition instead passes its result on, even when it is null.
 */
package presenters

import com.seltalia.anythingscan.mvp.model.CountBean
import com.seltalia.anythingscan.mvp.model.ExcelImgBean
import com.seltalia.anythingscan.mvp.model.ResultCardBean
import com.seltalia.anythingscan.net.Api
import contract.PreCountView

/** Sends an uploaded image to recognition, table conversion or counting. */
class PreCountPresenter {

    private var view: PreCountView? = null

    fun attachView(view: PreCountView) {
        this.view = view
    }

    /** Recognises the image at [ossPath] as [source] (a ScanConstant name). */
    fun scanImage(ossPath: String, source: String) {
        Api.post("/scan/image", mapOf("source" to source, "url" to ossPath)) { body ->
            view?.onResult(Api.parse(body, ResultCardBean::class.java))
        }
    }

    fun imgToExcel(type: String, ossPath: String) {
        Api.post("/excel/create", mapOf("type" to type, "url" to ossPath)) { body ->
            val data = Api.parse(body, ExcelImgBean::class.java)
            // An answer without results.task_id counts as failed even when the rest of it parsed;
            // on success the image address is passed on together with the task.
            if (data?.results?.task_id != null) view?.onExcelResult(data, ossPath) else view?.onFinishScan()
        }
    }

    fun countAi(type: String, apiKey: String, url: String) {
        Api.post("/count/ai", mapOf("type" to type, "apiKey" to apiKey, "url" to url)) { body ->
            val data = Api.parse(body, CountBean::class.java)
            // Any answer that parses counts as a result; only a null parse closes the screen.
            if (data != null) view?.onCountResult(data) else view?.onFinishScan()
        }
    }
}
