/*
 * Formats a byte count as a size text with two decimals, using 1024-based KB, MB and GB units.
 */
package ej.xnote.ui.easynote.home.recorder

object RecorderUtils {

    fun getRecorderFileSizeText(recorderFileLength: Long): String {
        val fileSizeText = when {
            // Values below 1024 * 1024, including zero and negative ones, use KB; for example,
            // 1536 gives 1.50KB and 3145728 gives 3.00MB.
            recorderFileLength < 1024 * 1024 -> {
                String.format("%.2f", recorderFileLength / 1024.0) + "KB"
            }
            recorderFileLength < 1024 * 1024 * 1024 -> {
                String.format("%.2f", recorderFileLength / 1024.0 / 1024.0) + "MB"
            }
            else -> {
                String.format("%.2f", recorderFileLength / 1024.0 / 1024.0 / 1024.0) + "GB"
            }
        }
        return fileSizeText
    }
}
