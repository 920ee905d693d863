package popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A PopupWindow built step by step through [Builder]. It wraps the window rather than extending
 * it, so [showAsDropDown] can return the popup itself.
 */
class CommonPopupWindow private constructor(private val window: PopupWindow) {

    /** Shows the popup below [anchor], moved by [x] and [y]; without an anchor nothing is shown. */
    fun showAsDropDown(anchor: View?, x: Int, y: Int): CommonPopupWindow {
        if (anchor != null) window.showAsDropDown(anchor, x, y)
        return this
    }

    fun dismiss() {
        window.dismiss()
    }

    class Builder(private val context: Context) {
        private var view: View? = null
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var outsideTouchable = true
        private var dismissListener: PopupWindow.OnDismissListener? = null

        fun setView(view: View): Builder = apply { this.view = view }

        fun size(width: Int, height: Int): Builder = apply {
            this.width = width
            this.height = height
        }

        /** True lets a touch outside close the popup; false keeps it until a choice or Back. */
        fun setOutsideTouchable(touchable: Boolean): Builder = apply { outsideTouchable = touchable }

        fun setOnDismissListener(listener: PopupWindow.OnDismissListener): Builder =
            apply { dismissListener = listener }

        fun create(): CommonPopupWindow {
            val popup = PopupWindow(view ?: View(context), width, height, true)
            popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popup.isOutsideTouchable = outsideTouchable
            popup.setOnDismissListener(dismissListener)
            return CommonPopupWindow(popup)
        }
    }
}
