package com.seltalia.anythingscan.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Shares through the system chooser (ACTION_SEND).
 */
object SystemShare {

    enum class ShareType { IMAGE }

    /**
     * Shares [path] as the given [type] (a [ShareType] name) under the chooser title [title].
     * For IMAGE: a content:// address or a local file (published to the media store) is sent as
     * an image stream; a web address is sent as a link in the text.
     */
    @JvmStatic
    fun share(ctx: Context?, path: String, type: String, title: String) {
        if (ctx == null || path.isEmpty()) return
        val intent = Intent(Intent.ACTION_SEND)
        val imageUri = if (type == ShareType.IMAGE.name) imageUri(ctx, path, title) else null
        if (imageUri != null) {
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, path)
        }
        intent.putExtra(Intent.EXTRA_TITLE, title)
        val chooser = Intent.createChooser(intent, title)
        if (ctx !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(chooser)
    }

    private fun imageUri(ctx: Context, path: String, title: String): Uri? {
        if (path.startsWith("content://")) return Uri.parse(path)
        val file = File(if (path.startsWith("file://")) Uri.parse(path).path ?: path else path)
        if (!file.isFile) return null
        return try {
            @Suppress("DEPRECATION")
            MediaStore.Images.Media.insertImage(ctx.contentResolver, file.path, file.name, title)
                ?.let { Uri.parse(it) }
        } catch (e: Exception) {
            null
        }
    }
}
