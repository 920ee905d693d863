/*
 * Fetches one tab's categories from /count/list and passes them to the attached view.
 */
package presenters

import com.seltalia.anythingscan.mvp.model.CountPageBean
import com.seltalia.anythingscan.net.Api
import views.CountView

/** Loads the counting categories of one tab (0: work site, 1: daily life). */
class CountPresenter {

    private var view: CountView? = null

    fun attach(view: CountView) {
        this.view = view
    }

    fun loadCount(index: Int) {
        Api.get("/count/list", mapOf("type" to index.toString())) { body ->
            val data = Api.parse(body, CountPageBean::class.java)
            if (data?.list != null) view?.onCountLoaded(index, data)
            // Called after every answer, with or without a list, whereas onCountLoaded is skipped
            // when the list is missing.
            view?.onLoadFinished()
        }
    }

    fun detach() {
        view = null
    }
}
