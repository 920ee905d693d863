/*
 * Copies text to the system clipboard as a plain-text clip labelled "text". Null text becomes an
 * empty string. Nothing happens when the application context or the clipboard service is
 * unavailable.
 */
package tools

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.seltalia.anythingscan.MintsApplication

/**
 * Puts plain text on the system clipboard.
 */
object ClipboardUtils {

    @JvmStatic
    fun copy(text: String?) {
        val ctx = MintsApplication.getContext() ?: return
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }
}
