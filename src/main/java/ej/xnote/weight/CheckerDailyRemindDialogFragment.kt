package ej.xnote.weight

import android.view.View
import ej.xnote.vo.CheckItem
import kotlin.jvm.internal.Ref

/**
 * A check item's daily schedule: the note's daily dialog with the item's text as title and
 * description, confirmed by RepeatConfirmClickListener.
 */
class CheckerDailyRemindDialogFragment : DailyRemindDialogFragment() {
    internal var checkItem: CheckItem? = null

    override fun eventTitle(): String? = checkItem!!.checkContent
    override fun eventUriId(): String = checkItem!!.checkId.toString()
    override fun eventRecordId(): String? = checkItem!!.recordId
    override fun endTimePickListener(endTime: Ref.LongRef): View.OnClickListener = RepeatEndTimePickClickListener(binding, endTime, this)
    override fun confirmListener(): View.OnClickListener = RepeatConfirmClickListener(binding, this)

    override suspend fun saveCalendarEvent(content: String): Boolean = super.saveCalendarEvent(content) == true

    fun setCheckItem(checkItem: CheckItem) {
        this.checkItem = checkItem
    }
}
