package com.seltalia.anythingscan.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Bitmap decoding, rotation and saving.
 */
object BitmapUtils {

    /** Longest side a decoded image keeps; larger images are subsampled. */
    private const val MAX_SIDE = 4096

    /** Decodes the image file at [path]; null if it cannot be read. */
    @JvmStatic
    fun getBitmap(path: String, ctx: Context): Bitmap? = decodeBitmap(path, ctx)

    /** Decodes the image file at [path], subsampled to at most [MAX_SIDE] pixels a side. */
    @JvmStatic
    fun decodeBitmap(path: String, ctx: Context): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    /** Rotates clockwise by [degrees]; 0 (or a null bitmap) returns the input. */
    @JvmStatic
    fun rotateBitmap(bmp: Bitmap?, degrees: Int): Bitmap? {
        if (bmp == null || degrees % 360 == 0) return bmp
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
    }

    /**
     * Writes [bmp] as a JPEG named [name] into the cache folder and returns its path, or "" when
     * there is no bitmap or it cannot be written.
     */
    @JvmStatic
    fun saveBitmap2Cache(ctx: Context, bmp: Bitmap?, name: String): String {
        if (bmp == null) return ""
        val file = File(ctx.cacheDir, name)
        return try {
            FileOutputStream(file).use { out ->
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)) return ""
            }
            file.path
        } catch (e: IOException) {
            LogUtils.e(e)
            ""
        }
    }

    /** The clockwise rotation stored in the image's EXIF orientation: 0, 90, 180 or 270. */
    @JvmStatic
    fun getPictureDegree(path: String): Int = try {
        when (ExifInterface(path).getAttributeInt(
            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
        )) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: IOException) {
        0
    }

    /**
     * Draws [d] into a bitmap (its own bitmap if it is a BitmapDrawable). A null or empty
     * drawable gives a 1x1 transparent bitmap.
     */
    @JvmStatic
    fun drawableToBitmap(d: Drawable?): Bitmap {
        if (d is BitmapDrawable && d.bitmap != null) return d.bitmap
        val width = d?.intrinsicWidth?.takeIf { it > 0 } ?: 1
        val height = d?.intrinsicHeight?.takeIf { it > 0 } ?: 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        if (d != null) {
            val canvas = Canvas(bitmap)
            d.setBounds(0, 0, width, height)
            d.draw(canvas)
        }
        return bitmap
    }
}
