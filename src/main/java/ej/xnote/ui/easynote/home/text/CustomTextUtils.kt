package ej.xnote.ui.easynote.home.text

/** Text sizes of the "font_size_key" setting. */
object CustomTextUtils {
    /** The size in sp of "small", "middle" (also for an unknown or missing value) or "large". */
    @JvmStatic
    fun getFontSize(fontSize: String?): Float = when (fontSize) {
        "small" -> 14f
        "large" -> 19f
        else -> 16f
    }
}
