package ej.xnote.weight

import android.content.Context
import android.view.LayoutInflater
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.PopupRecordEditMoreLayoutBinding

/** The record screen's "more" menu (reminders, widget, give up, picture, delete, details, rename, save as, search, speech, word count). */
class RecordEditMorePopup(context: Context, val binding: PopupRecordEditMoreLayoutBinding = PopupRecordEditMoreLayoutBinding.inflate(LayoutInflater.from(context))) :
    RecordMenuPopup(context, binding.root, intArrayOf(R.id.add_remind_menu, R.id.add_daily_event_menu, R.id.add_widget_menu,
        R.id.give_up_menu, R.id.create_picture_menu, R.id.delete_menu, R.id.details_menu, R.id.rename_menu,
        R.id.save_as_menu, R.id.search_menu, R.id.speech_text_menu, R.id.word_count_menu)) {
    interface OnItemMenuClickListener {
        fun onClick(viewId: Int)
    }

    fun setOnItemMenuClickListener(listener: OnItemMenuClickListener) {
        onClick = listener::onClick
    }
}
