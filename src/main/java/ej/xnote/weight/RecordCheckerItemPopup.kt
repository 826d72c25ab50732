/*
 * Wraps the inflated check-item menu layout in RecordMenuPopup, which wires the seven listed ids
 * so that a tap closes the window and reports that id.
 */
package ej.xnote.weight

import android.content.Context
import android.view.LayoutInflater
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.PopupRecordCheckerItemLayoutBinding

/** The menu of one check item (reminders, tag, complete, delete, move, speech). */
class RecordCheckerItemPopup(context: Context, val binding: PopupRecordCheckerItemLayoutBinding = PopupRecordCheckerItemLayoutBinding.inflate(LayoutInflater.from(context))) :
    RecordMenuPopup(context, binding.root, intArrayOf(R.id.add_daily_event_menu, R.id.add_remind_menu, R.id.add_tag_menu,
        R.id.complete_menu, R.id.delete_menu, R.id.move_menu, R.id.speech_menu)) {
    interface OnItemMenuClickListener {
        fun onClick(viewId: Int)
    }

    /**
     * Replaces the base class's onClick; until it is set, taps only close the menu.
     */
    fun setOnItemMenuClickListener(listener: OnItemMenuClickListener) {
        onClick = listener::onClick
    }
}
