package views

import com.seltalia.anythingscan.mvp.model.CountPageBean

interface CountView {
    /** Called after every load, whether it succeeded or not. */
    fun onLoadFinished()

    /** The categories of tab [index]. */
    fun onCountLoaded(index: Int, data: CountPageBean)
}
