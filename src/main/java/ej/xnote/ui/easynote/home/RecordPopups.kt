/*
 * Three popups for the note screens. The two menus are built on RecordMenuPopup from inflated
 * layouts: each passes the ids of the entries it answers and hides some entries in init. The tag
 * chooser wraps its own PopupWindow around a vertical LinearLayout instead. Each menu's
 * setOnItemMenuClickListener stores the caller's handler as the base class's onClick, which takes
 * an Int. RecordTagChoosePopup needs setData before show, and each setData replaces all rows.
 */
package ej.xnote.ui.easynote.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.PopupRecordCheckerMoreLayoutBinding
import ej.easyjoy.easynote.cn.databinding.PopupRecordEditAddNewLayoutBinding
import ej.easyjoy.easynote.cn.databinding.PopupRecordTagChooseAdapterLayoutBinding
import ej.xnote.vo.Tag
import ej.xnote.weight.RecordEditMorePopup
import ej.xnote.weight.RecordMenuPopup

/** The tool bar's "new" menu: a check list (the recorder entry is hidden until the recorder is in). */
class RecordEditAddNewPopup(context: Context, val binding: PopupRecordEditAddNewLayoutBinding = PopupRecordEditAddNewLayoutBinding.inflate(LayoutInflater.from(context))) :
    RecordMenuPopup(context, binding.root, intArrayOf(R.id.add_new_checker_menu)) {
    init {
        // Hiding the recorder entry and its divider leaves only the check-list entry, the one id
        // handed to RecordMenuPopup.
        binding.addNewRecorderMenu.visibility = View.GONE
        binding.dividerView.visibility = View.GONE
    }

    fun setOnItemMenuClickListener(listener: (Int) -> Unit) {
        // Stored as the base class's onClick, so the base popup decides when it is called and with
        // which Int.
        onClick = listener
    }
}

/** The check list's "more" menu: widget, picture, save as (answered by the record's more-menu listener). */
class RecordCheckerMorePopup(context: Context, val binding: PopupRecordCheckerMoreLayoutBinding = PopupRecordCheckerMoreLayoutBinding.inflate(LayoutInflater.from(context))) :
    RecordMenuPopup(context, binding.root, intArrayOf(R.id.add_widget_menu, R.id.create_picture_menu, R.id.save_as_menu)) {
    init {
        binding.shareMenu.visibility = View.GONE
        binding.shareLine.visibility = View.GONE
    }

    fun setOnItemMenuClickListener(listener: RecordEditMorePopup.OnItemMenuClickListener) {
        // A bound method reference turns the listener interface into the base class's function
        // type, so the listener object the edit more menu takes also serves here.
        onClick = listener::onClick
    }
}

/** The user's tags, one row each (colour and name); a tap hands the tag to onChoose and closes. */
class RecordTagChoosePopup(private val context: Context, private val onChoose: (Tag) -> Unit) {
    /**
     * Rows are stacked directly in this layout, so setData inflates one view per tag.
     */
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * Focusable, so the popup takes key input while it is open; wrap-content sizes it to the
     * widest row and the number of rows.
     */
    private val popupWindow = PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)

    init {
        // The white drawable is drawn behind the rows, which the layout itself leaves without a
        // background.
        popupWindow.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.WHITE))
    }

    fun setData(tags: List<Tag>) {
        // Clearing first lets setData run again without doubling rows; an empty list leaves an
        // empty popup.
        list.removeAllViews()
        for (tag in tags) {
            // Passing true attaches the row to list at once, so no addView is needed.
            val row = PopupRecordTagChooseAdapterLayoutBinding.inflate(LayoutInflater.from(context), list, true)
            row.tagNameView.text = tag.name
            row.tagColorView.setBackgroundColor(tag.color)
            row.root.setOnClickListener {
                // Dismissing before calling onChoose closes the popup even when the callback opens
                // another screen.
                popupWindow.dismiss()
                onChoose(tag)
            }
        }
    }

    fun show(view: View) {
        // Anchors the popup below view; it shows nothing until setData has run.
        popupWindow.showAsDropDown(view)
    }
}
