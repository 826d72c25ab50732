package ej.easyjoy.nnnotewidget

/**
 * A single item (text / checklist task / recording / picture) inside a [NoteWidget].
 */
data class NoteItemWidget(
    val id: String,
    val type: Int,
    val content: String = "",
    /** 0 when the checklist task is not checked off. */
    val checkedTime: Long = 0,
    /** Local file path; empty when the file is unavailable. */
    val path: String = "",
    val fileType: String = "",
    val duration: Int = 0,
    val sampleRate: Int = 0,
    val channelCount: Int = 0,
) {
    /**
     * Any positive timestamp counts as checked, so zero or a negative value reads as not checked.
     */
    val isChecked: Boolean get() = checkedTime > 0
    /** Whether the item carries a file path. */
    val isAvailable: Boolean get() = path.isNotEmpty()
}
