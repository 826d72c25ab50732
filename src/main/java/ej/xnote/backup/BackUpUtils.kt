package ej.xnote.backup

import android.content.Context
import ej.easyjoy.easynote.cn.R

object BackUpUtils {
    /** The folder of a recording made on a date ("yyyy/MM/dd"), e.g. "audio/20261217". */
    @JvmStatic
    fun getWebAudioPathByTime(date: String): String = "audio/" + date.replace("/", "")

    /** The user's folder on the net disk, where the backup puts the database and the files. */
    fun getOldWebPath(context: Context, userId: String): String =
        "/apps/${context.resources.getString(R.string.app_name_text)}/$userId"
}
