package ej.easyjoy.nnfileimport.open

import android.content.Context
import android.text.TextUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Path and media-naming conventions for the file import flows.
 */
object ImportMediaPaths {

    /** Returns `/<category>/<yyyy>/<yyyyMM>/<yyyyMMdd>/`, created if missing. */
    private fun datedDir(context: Context, category: String): String {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH is zero-based, hence +1. Padding to two digits keeps the folders sorting
        // in date order, so month index 2 becomes "03".
        val month = (calendar.get(Calendar.MONTH) + 1).toString().padStart(2, '0')
        val day = calendar.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')
        val subDir = "$year/$year$month/$year$month$day"
        val dir = File("${context.getExternalFilesDir(null)}/$category/$subDir/")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The path returned is relative to the external-files dir. It is returned even if mkdirs
        // failed, because that result is never checked.
        return "/$category/$subDir/"
    }

    /** Audio files, relative path `/.Audio/<yyyy>/<yyyyMM>/<yyyyMMdd>/`. */
    fun audioDir(context: Context): String = datedDir(context, ".Audio")

    /** Images, relative path `/.Image/<yyyy>/<yyyyMM>/<yyyyMMdd>/`. */
    fun imageDir(context: Context): String = datedDir(context, ".Image")

    /** Shared media basename (without extension): current time `yyyyMMddHHmmss`. */
    fun mediaFileName(): String =
        SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date())

    /**
     * Title extraction: the first index after the leading character that holds one of these
     * punctuation marks/line breaks, -1 if none found.
     */
    const val TITLE_PUNCTUATION = "，。？！：；、…\n,.?!:;"

    fun titleSplitIndex(content: String): Int {
        if (TextUtils.isEmpty(content)) {
            return -1
        }
        // Scanning starts the match at index 1, so a leading punctuation mark never gives 0. For
        // example, "Hi, there" returns 2 and "，abc" returns -1.
        for (j in content.indices) {
            if (j > 0 && TITLE_PUNCTUATION.contains(content[j])) {
                return j
            }
        }
        return -1
    }
}
