package ej.xnote.backup

object BackUpUtils {
    /** The folder of a recording made on a date ("yyyy/MM/dd"), e.g. "audio/20261217". */
    @JvmStatic
    fun getWebAudioPathByTime(date: String): String = "audio/" + date.replace("/", "")
}
