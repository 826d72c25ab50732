/*
 * Extracts authCode from the &-separated "result" entry of a map, and leaves it null if that entry
 * is absent or empty.
 */
package ej.xnote.vo

import android.text.TextUtils

class AliPayAuthResult(resultMap: Map<String, String?>) {
    var authCode: String? = null
        private set
    init {
        if (resultMap.containsKey("result")) {
            val result = resultMap["result"]
            if (!TextUtils.isEmpty(result)) {
                val parts: List<String> = result!!.split("&")
                for (part in parts) {
                    if (part.contains("auth_code")) {
                        // Drops the 10-character "auth_code=" prefix, so auth_code=xyz gives xyz.
                        authCode=part.substring(10, part.length)
                    }
                }
            }
        }
    }
}
