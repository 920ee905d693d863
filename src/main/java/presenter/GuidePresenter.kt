package presenter

import com.seltalia.anythingscan.net.Api
import view.GuideView

/** Reports the app's start from the guide to the back end. */
class GuidePresenter {

    private var view: GuideView? = null

    fun attachView(view: GuideView) {
        this.view = view
    }

    /** The answer is not needed by the guide, so it is not waited for. */
    fun start() {
        Api.post("/app/start", mapOf("screen" to "guide")) { }
    }

    fun detachView() {
        view = null
    }
}
