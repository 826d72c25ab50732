/*
 * Signs a request with HMAC-SHA256: getSign gathers account, timestamp, method and a bizParam map
 * of device details, getUrlParamsFromMap joins them as sorted key=value pairs with bizParam as
 * JSON, and HmacSHA256 hashes that string into lowercase hex. The timestamp that is sent must
 * match the one that was signed.
 */
package ej.xnote.utils

import android.content.Context
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import java.nio.charset.Charset
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object VIVOUtils {

    /**
     * 加密工具类
     * @param data 待加密字符串
     * @param key 密钥
     * @return String
     */
    fun HmacSHA256(data: String, key: String): String? {
        // Any exception during key setup or hashing yields null instead of a hex string.
        return try {

            val secretKey = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "HmacSHA256")
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(secretKey)
            val text = data.toByteArray(charset("UTF-8"))
            val encodedHash: ByteArray = mac.doFinal(text)
            byteArr2HexStr(encodedHash)
        } catch (e: Exception) {
            null
        }
    }

    private fun byteArr2HexStr(arrB: ByteArray): String {
        val iLen = arrB.size
        // 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
        val sb = StringBuilder(iLen * 2)
        for (i in 0 until iLen) {
            // Bytes are signed, so 0xFF arrives here as -1; adding 256 once maps it to 255, which
            // prints as ff.
            var intTmp = arrB[i].toInt()
            // 把负数转换为正数
            while (intTmp < 0) {
                intTmp = intTmp + 256
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16) {
                sb.append("0")
            }
            sb.append(Integer.toString(intTmp, 16))
        }
        return sb.toString()
    }

    /**
     * 获取业务参数Map
     */

    fun getBizParam(context: Context):Map<String, String> {
        val bizParamMap: MutableMap<String, String> = HashMap()
        val pkgName: String = context.packageName
        bizParamMap["packageName"] = pkgName
        bizParamMap["androidVersion"] = Build.VERSION.RELEASE
        bizParamMap["model"] = Build.MODEL
        return bizParamMap
    }

    /*
     *获取sign值
     */

    fun getSign(context: Context, timestamp: Long = System.currentTimeMillis()): String {
        val args: MutableMap<String, Any?> = HashMap()
        args["account"] = "EasyJoy"
        // The timestamp is part of the signed string; a caller passes the one it sends with the sign.
        args["timestamp"] = timestamp
        args["method"] = "get-online-version"
        args["bizParam"] = getBizParam(context)
        val signKey = "YOUR_SIGN_KEY"
        // With sorted keys the signed string reads
        // account=EasyJoy&bizParam={...}&method=get-online-version&timestamp=... HmacSHA256
        // returns null on any exception, and the assertion below then throws.
        val sign = HmacSHA256(getUrlParamsFromMap(args), signKey)
        Log.e("333333","sign=$sign")
        return sign!!
    }

    /**
     * 将Map 中的所有键值不为空的拼接成字符串
     *
     * @param paramsMap 加密参数
     */
    fun getUrlParamsFromMap(paramsMap: Map<String, Any?>): String {
        val vecKey = ArrayList(paramsMap.keys)
        //按照vecKey中的key值正序排列
        vecKey.sort()
        //对应的value按照排好序的对应key拼接url
        val sBuffer = StringBuilder()
        for (key in vecKey){
            if("sign".equals(key)){continue}
            // A key whose value is null is skipped entirely, so no empty pair is written.
            paramsMap[key]?.let {
                sBuffer.append(key).append("=")
                if ("bizParam".equals(key)) {
                    sBuffer.append(Gson().toJson(it))
                    sBuffer.append("&")
                }else{
                    sBuffer.append(it)
                    sBuffer.append("&")
                }

            }
        }
        // Drops the trailing & left by the last pair; an empty or all-null map returns an empty
        // string.
        if(sBuffer.isNotEmpty()){
            sBuffer.deleteCharAt(sBuffer.length-1)
        }
        return sBuffer.toString()
    }
}
