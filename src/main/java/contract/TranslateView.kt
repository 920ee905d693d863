/*
 * Gets TranslatePresenter's answer: a parsed result, or showError when nothing parsed.
 */
package contract

import com.seltalia.anythingscan.mvp.model.TranslateResult

interface TranslateView {
    fun showTranslateResult(data: TranslateResult)

    fun showError()
}
