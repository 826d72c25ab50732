package ej.easyfone.easynote.Utils

import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** HTTP and JSON helpers of the location lookups. */
object HttpUtils {
    /** The body of a GET of urlStr, or null when the request fails. */
    @JvmStatic
    fun getLocData(urlStr: String): String? = try {
        val connection = URL(urlStr).openConnection() as HttpURLConnection
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        try {
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                connection.inputStream.bufferedReader().use { it.readText() }
            } else null
        } finally {
            connection.disconnect()
        }
    } catch (e: java.io.IOException) {
        null
    }

    /** The value under tag in a JSON object text, as text. */
    @JvmStatic
    @Throws(JSONException::class)
    fun getTagString(json: String, tag: String): String = JSONObject(json).getString(tag)
}
