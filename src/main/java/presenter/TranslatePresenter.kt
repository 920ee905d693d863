/*
 * Posts the two language codes and the image address to /translate and hands the parsed answer to
 * the attached view. A view detached before the answer arrives gets nothing.
 */
package presenter

import com.seltalia.anythingscan.mvp.model.TranslateResult
import com.seltalia.anythingscan.net.Api
import contract.TranslateView

/** Translates the text of an uploaded image from one language code to another. */
class TranslatePresenter {

    private var view: TranslateView? = null

    fun attachView(view: TranslateView) {
        this.view = view
    }

    fun translate(from: String, to: String, oss: String) {
        Api.post("/translate", mapOf("from" to from, "to" to to, "url" to oss)) { body ->
            val data = Api.parse(body, TranslateResult::class.java)
            // When parsing gives null, the view gets showError instead of a result.
            if (data != null) view?.showTranslateResult(data) else view?.showError()
        }
    }

    fun detachView() {
        view = null
    }
}
