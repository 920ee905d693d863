package helper

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget

/**
 * Image loading through Glide. Loads for a finishing or destroyed activity, or into a missing
 * view, are skipped.
 */
object ImageLoadHelper {

    @JvmStatic
    fun load(ctx: Context, url: String?, iv: ImageView?) = loadImage(ctx, url, iv)

    @JvmStatic
    fun loadImage(ctx: Context, url: String?, iv: ImageView?) {
        if (iv == null || isGone(ctx)) return
        Glide.with(ctx).load(url).into(iv)
    }

    /** Decodes the image at [url] as a bitmap and hands it to [target]. */
    @JvmStatic
    fun loadBitmap(ctx: Context, url: String?, target: CustomTarget<Bitmap>) {
        if (isGone(ctx)) return
        Glide.with(ctx).asBitmap().load(url).into(target)
    }

    private fun isGone(ctx: Context): Boolean =
        ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)
}
