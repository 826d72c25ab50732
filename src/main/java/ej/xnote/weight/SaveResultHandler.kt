/*
 * Shows a success or failure toast read from the shared BooleanRef, then hands calendarEvent to
 * onConfirmListener if one is set and dismisses the dialog.
 */
package ej.xnote.weight

import android.widget.Toast
import kotlin.jvm.internal.Ref

class SaveResultHandler(
    private val handler: SaveClickHandler,
    private val isSuccess: Ref.BooleanRef
) {
    fun execute() {
        val fragment = handler.listener.fragment
        if (isSuccess.element) {
            Toast.makeText(fragment.requireContext(), "日程设置成功", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(fragment.requireContext(), "日程设置失败", Toast.LENGTH_SHORT).show()
        }
        // This runs after a failure too, so calendarEvent must be non-null here on both outcomes.
        fragment.onConfirmListener?.onConfirm(fragment.calendarEvent!!)
        fragment.dismiss()
    }
}
