package contract

import com.seltalia.anythingscan.mvp.model.CountBean
import com.seltalia.anythingscan.mvp.model.ExcelImgBean
import com.seltalia.anythingscan.mvp.model.ResultCardBean

/** What PreCountPresenter reports back to the edit-and-submit screen (on the main thread). */
interface PreCountView {
    /** The request could not be done; the screen stops and closes. */
    fun onFinishScan()

    /** A recognition result, or null when the recognition failed. */
    fun onResult(bean: ResultCardBean?)

    /** The spreadsheet task for the table image at [url]. */
    fun onExcelResult(data: ExcelImgBean, url: String)

    fun onCountResult(data: CountBean)
}
