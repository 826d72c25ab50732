/*
 * Builds the reminder text from the dialog's note record and saves it as a calendar event. Then,
 * on the main thread, it shows a success or failure toast, hands any event to the confirm listener
 * and dismisses the dialog.
 */
package ej.xnote.weight

import android.widget.Toast
import ej.xnote.db.NoteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RemindDialogFragment.saveRemindEvent() {
    var tempContent = ""
    // 3: checklist note, 1: plain text note
    when (record!!.noteType) {
        3 -> {
            val checkItems = NoteDatabase.get().checkItemDao()
                .getCheckItemsById(record!!.recordId!!)
            for (checkItem in checkItems) {
                // Each item adds a trailing newline, so items "a" and "b" give "a\nb\n".
                tempContent += "${checkItem.checkContent}\n"
            }
        }
        1 -> {
            tempContent = record!!.textContent!!
        }
    }
    // Other note types reach here with an empty text.
    val isSuccess = saveCalendarEvent(tempContent)
    // Toasts, the listener call and dismiss touch the UI, so they run on the main dispatcher after
    // the suspend save.
    withContext(Dispatchers.Main) {
        if (isSuccess) {
            Toast.makeText(requireContext(), "提醒设置成功", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(requireContext(), "提醒设置失败", Toast.LENGTH_SHORT).show()
        }
        // after a failed save of a new reminder there is no event to hand on
        if (onConfirmListener != null && calendarEvent != null) {
            onConfirmListener!!.onConfirm(calendarEvent!!)
        }
        dismiss()
    }
}
