/*
 * Gives the picture library one shared Glide-backed image engine. Plain loads go straight into the
 * view, while folder covers and grid cells are cropped to small fixed sizes. Previews decode a
 * bitmap first, so a long image can be shown in the zoomable view. Every load first checks the
 * context and does nothing for a finishing or destroyed activity.
 */
package com.seltalia.anythingscan.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * The image engine of the picture picker and cropper, backed by Glide.
 */
object PictureEngine {

    /**
     * Returns the same engine object on every call, and that object holds no state.
     */
    @JvmStatic
    fun create(): ImageEngine = GlideEngine

    private object GlideEngine : ImageEngine {

        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            if (isGone(context)) return
            Glide.with(context).load(url).into(imageView)
        }

        /** Preview: a long image goes into [longImageView], any other into [imageView]. */
        override fun loadImage(
            context: Context,
            url: String,
            imageView: ImageView,
            longImageView: SubsamplingScaleImageView?,
            callback: OnImageCompleteCallback?
        ) {
            if (isGone(context)) return
            // The loading indicator is shown before the request and hidden again in both the ready
            // and the failed branch.
            callback?.onShowLoading()
            // The image is loaded as a bitmap so that its width and height can be checked before
            // choosing which view shows it.
            Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback?.onHideLoading()
                    val isLong = MediaUtils.isLongImg(resource.width, resource.height)
                    // The two views are switched as a pair, so only the one holding the image is
                    // visible.
                    if (isLong && longImageView != null) {
                        imageView.visibility = View.GONE
                        longImageView.visibility = View.VISIBLE
                        longImageView.setImage(ImageSource.cachedBitmap(resource))
                    } else {
                        longImageView?.visibility = View.GONE
                        imageView.visibility = View.VISIBLE
                        imageView.setImageBitmap(resource)
                    }
                }

                // On failure only the loading indicator is hidden; both views keep whatever they
                // showed before.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback?.onHideLoading()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }

        override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
            if (isGone(context)) return
            // Folder covers are decoded at 180 by 180 and centre-cropped; grid cells below use 200
            // by 200.
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            if (isGone(context)) return
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
        }

        /** Glide refuses loads for a destroyed activity. */
        private fun isGone(context: Context): Boolean =
            context is Activity && (context.isFinishing || context.isDestroyed)
    }
}
