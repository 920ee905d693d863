package manager

import com.google.gson.JsonObject
import com.seltalia.anythingscan.net.Api
import java.io.File
import java.net.URLEncoder

/**
 * Uploads a local image to the back end and reports the address it is kept at. The listener is
 * called on the main thread after the request, so it may be set right after uploadImage.
 */
class UploadManager private constructor() {

    interface OnUploadListener {
        fun onUploadSuccess(ossPath: String?)
        fun onUploadFailed(errorInfo: String)
    }

    private var listener: OnUploadListener? = null

    fun setOnUploadListener(listener: OnUploadListener) {
        this.listener = listener
    }

    /** [source] names what the image is for (a ScanConstant or PhotoConstant name). */
    fun uploadImage(source: String, localPath: String) {
        // A missing file fails inside Api.upload, so even that answer comes after this returns.
        val file = File(localPath)
        val path = "/upload?source=" + URLEncoder.encode(source, "UTF-8") +
            "&name=" + URLEncoder.encode(file.name, "UTF-8")
        Api.upload(path, file) { body ->
            val url = Api.parse(body, JsonObject::class.java)?.get("url")
                ?.takeIf { it.isJsonPrimitive }?.asString
            if (url.isNullOrEmpty()) listener?.onUploadFailed("图片上传失败，请检查网络后重试")
            else listener?.onUploadSuccess(url)
        }
    }

    companion object {
        private val instance = UploadManager()

        @JvmStatic
        fun getInstance(): UploadManager = instance
    }
}
