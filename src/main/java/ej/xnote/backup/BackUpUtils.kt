package ej.xnote.backup

import android.content.Context
import ej.easyjoy.easynote.cn.R

/** The net-disk paths of the backup. */
object BackUpUtils {
    /** The user's folder on the net disk, where the backup puts the database and the files. */
    fun getOldWebPath(context: Context, userId: String): String =
        "/apps/${context.resources.getString(R.string.app_name_text)}/$userId"
}
