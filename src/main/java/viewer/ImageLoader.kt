package viewer

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView

/**
 * Shows an image full screen: `ImageLoader.load(url, iv).setLoader(callback).show(activity)`.
 * The callback fills the full-screen view from the url; without a callback or url the tapped
 * view's own picture is shown. A tap closes the viewer. `setCallback`/`start` are the same steps.
 */
object ImageLoader {
    interface Callback {
        fun loadImage(iv: ImageView, url: String)
    }

    fun load(url: String?, iv: ImageView): Builder = Builder(url, iv)

    class Builder(private val url: String?, private val source: ImageView) {
        private var callback: Callback? = null

        fun setLoader(callback: Callback): Builder = apply { this.callback = callback }

        fun setCallback(callback: Callback): Builder = setLoader(callback)

        fun show(act: Activity): Dialog? {
            if (act.isFinishing) return null
            val dialog = Dialog(act, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val image = ImageView(act)
            image.setBackgroundColor(Color.BLACK)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            image.setOnClickListener { dialog.dismiss() }
            dialog.setContentView(
                image,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            val loader = callback
            if (loader != null && !TextUtils.isEmpty(url)) {
                loader.loadImage(image, url!!)
            } else {
                image.setImageDrawable(source.drawable)
            }
            dialog.show()
            return dialog
        }

        fun start(act: Activity): Dialog? = show(act)
    }
}
