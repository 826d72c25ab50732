/*
 * Wraps the sort-mode layout in RecordMenuPopup and turns the tapped id into its mode, which is
 * the id's position in MENUS, paired with the matching title.
 */
package ej.xnote.weight

import android.content.Context
import android.view.LayoutInflater
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.PopupRecordCheckerSortModeLayoutBinding

/** Chooses how the check items are sorted: the modes of CheckItemSortComparator (0 default, 1 name, 2 create time, 3 complete time). */
class RecordCheckerSortModePopup(context: Context, val binding: PopupRecordCheckerSortModeLayoutBinding = PopupRecordCheckerSortModeLayoutBinding.inflate(LayoutInflater.from(context))) :
    RecordMenuPopup(context, binding.root, MENUS) {
    interface OnSortModeChangeListener {
        fun onchange(mode: Int, title: String, isDown: Boolean)
    }

    fun setOnSortModeChangeListener(listener: OnSortModeChangeListener) {
        // isDown is always true here. RecordMenuPopup reports only ids from MENUS, so the index is
        // 0 to 3.
        onClick = { id -> MENUS.indexOf(id).let { listener.onchange(it, title(it), true) } }
    }

    companion object {
        private val MENUS = intArrayOf(R.id.sort_default_menu, R.id.sort_name_menu, R.id.sort_create_time_menu, R.id.sort_complete_time_menu)
        private val TITLES = arrayOf("默认排序", "按名称排序", "按创建时间排序", "按完成时间排序")

        /**
         * Out-of-range modes are clamped, so -1 gives the first title and 7 the last.
         */
        fun title(mode: Int): String = TITLES[mode.coerceIn(0, 3)]
    }
}
