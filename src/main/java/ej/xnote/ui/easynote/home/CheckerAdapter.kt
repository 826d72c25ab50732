/*
 * Shows a checklist's items as editable rows and writes the user's changes straight into the bound
 * CheckItem objects. onBindViewHolder fills a row and only then links the holder to its item, so
 * the listeners set once in onCreateViewHolder act on whichever item the row shows. A tick updates
 * achieved and checkedTime before the OnCheckedListener hears of it, and typing updates
 * checkContent. A long press hands the item, its row and the holder to onItemMenu, and touching
 * the handle calls onStartDrag. Edit mode, font colour and font size are settings for the whole
 * adapter, applied at bind time.
 */
package ej.xnote.ui.easynote.home

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.CheckItem
import java.util.Collections

/**
 * The check items of RecordActivity: a tick box, the content (editable in edit mode), the tag and
 * a drag handle (touchView) that the move menu shows. A tick is told to the OnCheckedListener; a
 * long press on a row opens its item menu (onItemMenu).
 */
class CheckerAdapter(
    private val onCheckedListener: OnCheckedListener,
    private val onItemMenu: (CheckItem, View, RecyclerView.ViewHolder) -> Unit
) : ListAdapter<CheckItem, CheckerAdapter.CheckerViewHolder>(object : DiffUtil.ItemCallback<CheckItem>() {
    /**
     * Items match only when they are the same object, so an equal copy is treated as removed and
     * inserted rather than rebound.
     */
    override fun areItemsTheSame(oldItem: CheckItem, newItem: CheckItem) = oldItem === newItem
    override fun areContentsTheSame(oldItem: CheckItem, newItem: CheckItem) = oldItem == newItem
}) {
    interface OnCheckedListener {
        fun onChecked(checkItem: CheckItem)
    }

    /** The views of one row (record_checker_item_layout). */
    class CheckerItemBinding(val root: View) {
        val checkBox: CheckBox = root.findViewById(R.id.check_box)
        val contentView: EditText = root.findViewById(R.id.content_view)
        val tagView: TextView = root.findViewById(R.id.tag_view)
        val touchView: ImageView = root.findViewById(R.id.touch_view)
    }

    class CheckerViewHolder(val binding: CheckerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var checkItem: CheckItem? = null
    }

    /** Starts dragging a row; the row's drag handle (shown by the move menu) calls it when touched. */
    var onStartDrag: ((RecyclerView.ViewHolder) -> Unit)? = null

    private var fontColor: Int? = null
    private var fontSize: Float? = null
    private var editMode = false

    // Only later binds use the new colour; no rows are redrawn here, unlike in setEditMode.
    fun setFontColor(color: Int) {
        fontColor = color
    }

    fun setFontSize(size: Float) {
        fontSize = size
    }

    fun setEditMode(edit: Boolean) {
        editMode = edit
        notifyDataSetChanged()
    }

    /** Sorts the list in place: by its stored (custom) order, or by one of CheckItemSortComparator's modes. */
    fun sortData(context: Context, isCustom: Boolean, sortMode: Int, data: MutableList<CheckItem>) {
        // Custom order uses comparator mode 0 in place of sortMode.
        Collections.sort(data, CheckItemSortComparator(if (isCustom) 0 else sortMode, true))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.record_checker_item_layout, parent, false)
        val holder = CheckerViewHolder(CheckerItemBinding(view))
        // Returning false leaves the touch unconsumed; dragging starts as soon as the finger goes
        // down.
        holder.binding.touchView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) onStartDrag?.invoke(holder)
            false
        }
        holder.binding.checkBox.setOnClickListener {
            val checkItem = holder.checkItem ?: return@setOnClickListener
            // The tick box's state decides the values: ticked gives achieved 1 and checkedTime
            // now, and unticked gives 0 for both. The item is changed in place before the listener
            // is told.
            checkItem.achieved = if (holder.binding.checkBox.isChecked) 1 else 0
            checkItem.checkedTime = if (checkItem.achieved == 1) System.currentTimeMillis() else 0L
            onCheckedListener.onChecked(checkItem)
        }
        holder.binding.contentView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                holder.checkItem?.checkContent = s.toString()
            }
        })
        view.setOnLongClickListener {
            holder.checkItem?.let { onItemMenu(it, view, holder) }
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: CheckerViewHolder, position: Int) {
        val checkItem = getItem(position)
        // Cleared first because setText below fires afterTextChanged. If the old item were still
        // linked, a reused row would copy the new text into the item it showed before.
        holder.checkItem = null
        holder.binding.checkBox.isChecked = checkItem.achieved == 1
        holder.binding.contentView.setText(checkItem.checkContent)
        holder.checkItem = checkItem
        holder.binding.contentView.isEnabled = editMode
        fontColor?.let { holder.binding.contentView.setTextColor(it) }
        fontSize?.let { holder.binding.contentView.textSize = it }
        holder.binding.tagView.text = checkItem.tagName
        holder.binding.tagView.setTextColor(checkItem.tagColor)
        // The tag shows only when tagId is above 0; a tagId of 0 or less hides it along with its
        // space.
        holder.binding.tagView.visibility = if (checkItem.tagId > 0) View.VISIBLE else View.GONE
    }
}
