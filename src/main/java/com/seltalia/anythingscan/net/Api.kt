package com.seltalia.anythingscan.net

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import config.AppUrls
import manager.UserManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * The app's calls to its back end (AppUrls.BASE_URL). Each request runs on a small background
 * pool; the callback runs on the main thread with the response body, or null on any failure.
 * Answers are JSON {"code":200,"msg":"..","data":...}; [parse] reads `data` into a bean.
 */
object Api {

    private val executor = Executors.newFixedThreadPool(3) { r -> Thread(r, "api").apply { isDaemon = true } }
    private val gson = Gson()

    fun get(path: String, params: Map<String, String>, callback: (String?) -> Unit) {
        val query = encode(params)
        val full = if (query.isEmpty()) path else path + (if (path.contains("?")) "&" else "?") + query
        request("GET", full, null, null, callback)
    }

    /** Form-encoded POST. */
    fun post(path: String, params: Map<String, String>, callback: (String?) -> Unit) {
        request("POST", path, "application/x-www-form-urlencoded; charset=utf-8",
            encode(params).toByteArray(Charsets.UTF_8), callback)
    }

    /** POSTs the file's bytes as the raw body. */
    fun upload(path: String, file: File, callback: (String?) -> Unit) {
        executor.execute {
            val body = try {
                file.readBytes()
            } catch (e: Exception) {
                null
            }
            val result = if (body == null) null else call("POST", path, "application/octet-stream", body)
            onMain { callback(result) }
        }
    }

    /**
     * The `data` of an answer as [cls], or null when the body is null, not JSON, has a code
     * other than 200, or carries no data.
     */
    fun <T> parse(body: String?, cls: Class<T>): T? {
        if (body == null) return null
        return try {
            val root = gson.fromJson(body, JsonObject::class.java) ?: return null
            if (!root.has("code") || root.get("code").asInt != 200) return null
            val data = root.get("data")
            if (data == null || data.isJsonNull) null else gson.fromJson(data, cls)
        } catch (e: Exception) {
            null
        }
    }

    private fun request(method: String, path: String, type: String?, body: ByteArray?, callback: (String?) -> Unit) {
        executor.execute {
            val result = call(method, path, type, body)
            onMain { callback(result) }
        }
    }

    private fun call(method: String, path: String, type: String?, body: ByteArray?): String? {
        var conn: HttpURLConnection? = null
        return try {
            conn = URL(AppUrls.BASE_URL.trimEnd('/') + path).openConnection() as HttpURLConnection
            conn.requestMethod = method
            conn.connectTimeout = 10000
            conn.readTimeout = 60000
            token()?.let { conn.setRequestProperty("token", it) }
            if (body != null) {
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", type)
                conn.setFixedLengthStreamingMode(body.size)
                conn.outputStream.use { it.write(body) }
            }
            if (conn.responseCode != HttpURLConnection.HTTP_OK) null
            else conn.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        } catch (e: Exception) {
            null
        } finally {
            conn?.disconnect()
        }
    }

    private fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    private fun token(): String? = try {
        UserManager.getInstance().token?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        null
    }

    private fun encode(params: Map<String, String>): String =
        params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
}
