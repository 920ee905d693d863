package com.seltalia.anythingscan.utils

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * The app's image folders, under its own external pictures folder (or its files folder when there
 * is no external storage). Each folder is created on first use.
 */
object PathUtils {

    /** Photos taken by the scan camera. */
    @JvmStatic
    fun getImageDir(ctx: Context): File = dir(ctx, "image")

    /** Photos taken by the counting camera. */
    @JvmStatic
    fun getPhotoDir(ctx: Context): File = dir(ctx, "photo")

    /** Compressed copies made before upload. */
    @JvmStatic
    fun getCompressDir(ctx: Context): File = dir(ctx, "compress")

    private fun dir(ctx: Context, name: String): File {
        val root = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: ctx.filesDir
        val dir = File(root, name)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
