/*
 * Shows records through a ListAdapter that diffs by id and then by equals. The unfiltered list is
 * kept in allRecords so that search can filter it again. A record with a null noteType becomes an
 * ad row: its item view is emptied at creation and filled with a native ad container, and binding
 * skips it. Other rows get their click, long-press and check handlers once, at creation, and look
 * up their record by bindingAdapterPosition when an event arrives. Delete mode is a flag plus each
 * record's deleteCheck field, and leaving it resets every check.
 */
package ej.xnote.ui.easynote.home

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ej.easyfone.easynote.Utils.ThemeUtils
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.text.cn.ad.AdListener
import ej.easyjoy.easynote.text.cn.ad.AdManager
import ej.newad.NoteAdManager
import ej.xnote.vo.Record

/**
 * The rows of a record list (the home's records, the recycle bin): title, text and date; in delete
 * mode each row has a check box, and deleteCheck of its record says whether it is checked.
 */
class NoteRecordAdapter : ListAdapter<Record, NoteRecordAdapter.ViewHolder>(DIFF) {
    /**
     * x and y are the raw screen coordinates of the last touch-down on the row.
     */
    interface OnItemLongClickListener {
        fun onItemLongClick(noteRecord: Record, view: View, x: Int, y: Int)
    }

    interface OnItemCheckListener {
        fun onItemCheck()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkView: CheckBox = view.findViewById(R.id.check_view)
        val titleView: TextView = view.findViewById(R.id.title_view)
        val contentView: TextView = view.findViewById(R.id.content_view)
        val dateView: TextView = view.findViewById(R.id.date_view)
    }

    /**
     * Read at bind time to show the check boxes, and by the long-press handler, which ignores
     * presses while it is true.
     */
    private var deleteModel = false
    /**
     * The list object the caller passed in, not a copy, so its records are the same objects the
     * rows show; search filters it and clearDeleteRecords resets it.
     */
    private var allRecords: List<Record>? = null
    /**
     * Zero means no theme resource, and binding then leaves the layout's own background or check
     * drawable.
     */
    private var itemBackground = 0
    private var checkBoxResource = 0
    private var onItemLongClickListener: OnItemLongClickListener? = null
    /**
     * On a check-box tap this lambda runs first, then onItemCheckListener.
     */
    private var onItemCheck: ((Boolean, Int) -> Unit)? = null
    private var onItemCheckListener: OnItemCheckListener? = null
    private var onItemClick: ((View, Int) -> Unit)? = null

    public override fun getItem(position: Int): Record? = super.getItem(position)

    /** Shows the list (a copy, so that a list changed in place still shows its changes); search filters it. */
    override fun submitList(list: List<Record>?) {
        allRecords = list
        super.submitList(list?.let { ArrayList(it) })
    }

    /** Shows the records whose title or text contains the text; an empty text shows them all. */
    fun search(text: String?) {
        // allRecords is left unchanged, so a later empty search restores every row. A null text
        // also counts as empty. A record whose title and text are both null matches only an empty
        // search.
        super.submitList(allRecords?.filter {
            TextUtils.isEmpty(text) || it.title?.contains(text!!) == true || it.textContent?.contains(text!!) == true
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDeleteModel(deleteModel: Boolean) {
        this.deleteModel = deleteModel
        // Checks are cleared before the redraw so that no row keeps a ticked box after leaving the
        // mode.
        if (!deleteModel) clearDeleteRecords()
        notifyDataSetChanged()
    }

    fun getDeleteModel() = deleteModel

    /**
     * Only rows currently shown are counted, so checked records hidden by a search are left out;
     * the noteType test drops ad rows.
     */
    fun getDeleteRecords(): List<Record> = currentList.filter { it.deleteCheck == 1 && it.noteType != null }

    fun countDeleteRecord() = getDeleteRecords().size

    /**
     * Falls back to the shown list when nothing has been submitted yet.
     */
    fun clearDeleteRecords() {
        (allRecords ?: currentList).forEach { it.deleteCheck = 0 }
    }

    fun setItemBackground(theme: String) {
        itemBackground = ThemeUtils.getItemClickBackground(theme)
    }

    fun setOnCheckBoxResource_1(theme: String) {
        checkBoxResource = ThemeUtils.getCheckResource(theme)
    }

    fun setonItemLongClickListener(listener: OnItemLongClickListener) {
        onItemLongClickListener = listener
    }

    fun setOnItemCheckListener(listener: (Boolean, Int) -> Unit) {
        onItemCheck = listener
    }

    fun setOnItemCheckListener(listener: OnItemCheckListener) {
        onItemCheckListener = listener
    }

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        onItemClick = listener
    }

    /** A record of no type is the place of an ad (the recycle bin puts one in the list). */
    override fun getItemViewType(position: Int) = if (getItem(position)?.noteType == null) AD_ROW else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.note_record_item, parent, false))
        // Ad rows inflate the normal layout and then empty it; the holder keeps references to the
        // removed views, and no listeners are attached, so taps on an ad do nothing.
        if (viewType == AD_ROW) {
            val container = FrameLayout(parent.context)
            (holder.itemView as ViewGroup).apply { removeAllViews(); addView(container) }
            AdManager.getInstance().showNativeAd(parent.context, container,
                NoteAdManager.instance.getGromoreNativeId(parent.context), AdListener())
            return holder
        }
        // One array per holder, shared by the touch and long-press handlers. The touch handler
        // returns false so that click and long-press still fire.
        val touch = IntArray(2)
        holder.itemView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                touch[0] = event.rawX.toInt()
                touch[1] = event.rawY.toInt()
            }
            false
        }
        holder.itemView.setOnLongClickListener { view ->
            val record = getItem(holder.bindingAdapterPosition)
            if (record != null && !deleteModel) onItemLongClickListener?.onItemLongClick(record, view, touch[0], touch[1])
            // Returning true consumes the press even in delete mode, so a long press never also
            // triggers the click handler.
            true
        }
        holder.itemView.setOnClickListener { onItemClick?.invoke(it, holder.bindingAdapterPosition) }
        holder.checkView.setOnClickListener {
            // The CheckBox has already toggled itself before onClick, so isChecked is the new
            // state.
            onItemCheck?.invoke(holder.checkView.isChecked, holder.bindingAdapterPosition)
            onItemCheckListener?.onItemCheck()
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = getItem(position) ?: return
        // Ad rows have nothing to bind.
        if (record.noteType == null) return
        if (itemBackground != 0) holder.itemView.setBackgroundResource(itemBackground)
        if (checkBoxResource != 0) holder.checkView.setButtonDrawable(checkBoxResource)
        holder.checkView.visibility = if (deleteModel) View.VISIBLE else View.GONE
        holder.checkView.isChecked = record.deleteCheck == 1
        holder.titleView.text = record.title
        holder.contentView.text = record.textContent
        holder.contentView.visibility = if (TextUtils.isEmpty(record.textContent)) View.GONE else View.VISIBLE
        // With both values the result is the date and the time joined by one space. With one value
        // it is that value alone, and with neither it is empty.
        holder.dateView.text = listOfNotNull(record.date, record.time).joinToString(" ")
    }

    companion object {
        private const val AD_ROW = 1
        private val DIFF = object : DiffUtil.ItemCallback<Record>() {
            override fun areItemsTheSame(oldItem: Record, newItem: Record) = oldItem.id == newItem.id
            // A record changed in place is the same object in the old and new lists, so it
            // compares equal; callers that toggle deleteCheck notify the change themselves.
            override fun areContentsTheSame(oldItem: Record, newItem: Record) = oldItem == newItem
        }
    }
}
