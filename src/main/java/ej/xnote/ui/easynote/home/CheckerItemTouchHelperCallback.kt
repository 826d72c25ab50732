/*
 * Handles drag-to-reorder and swipe-to-delete for the checklist RecyclerView through
 * ItemTouchHelper. Each onMove call swaps two entries in activity.mCheckItems, notifies the
 * adapter and sets itemMoved. When the gesture ends, clearView saves the new order as a custom
 * sort on IO, but only if itemMoved is set, and then updates the sort label on the main thread.
 * Long-press drag is turned off, drags go up or down, and swipes go left. The swipe threshold and
 * escape velocity are raised, so a swipe springs back, and onChildDraw then opens the delete
 * confirmation.
 */
package ej.xnote.ui.easynote.home

import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.CheckItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

class CheckerItemTouchHelperCallback(private val activity: RecordActivity) : ItemTouchHelper.Callback() {
    /**
     * Set by onMove and read and cleared by clearView, so a gesture that changes no position saves
     * nothing.
     */
    private var itemMoved = false

    /**
     * Runs when a drag or swipe ends: hides the handle, saves a changed order as custom sort, then
     * relabels the sort mode.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as CheckerAdapter.CheckerViewHolder).binding.touchView.visibility = View.GONE
        if (!itemMoved) return
        // Cleared before the coroutine starts, so the next gesture starts from false.
        itemMoved = false
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.sortCheckItems()
            // A value of 1 marks the record as custom-sorted; the record is written only when its
            // id is non-null.
            activity.mRecord!!.checkerCustomSortState = 1
            if (activity.mRecord!!.id != null) {
                activity.homeViewModel.updateRecord(activity.mRecord!!)
            }
            withContext(Dispatchers.Main) {
                activity.binding.checkerSortModeTextView.text = "自定义排序"
                activity.binding.checkerSortModeTipsButton.setImageResource(R.drawable.sort_tips_down)
            }
        }
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.LEFT
        )
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // The item has been swiped, released and has slid back to dX 0, so the delete dialog opens
        // for the item at that adapter position.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX == 0f && !isCurrentlyActive) {
            activity.showDeleteChecker(activity.mCheckItems!![viewHolder.adapterPosition] as CheckItem)
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val sourcePosition = viewHolder.adapterPosition
        val targetPosition = target.adapterPosition
        // Both positions refer to the same list and adapter, so swapping the data and calling
        // notifyItemMoved keeps them in line with each other.
        Collections.swap(activity.mCheckItems, sourcePosition, targetPosition)
        itemMoved = true
        activity.checkerAdapter!!.notifyItemMoved(sourcePosition, targetPosition)
        return true
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // Multiplying by 100 means a fling almost never counts as a completed swipe.
        return defaultValue * 100
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // A threshold of 1.5 is more than the full width of the view, so a released swipe never
        // completes and the item returns to dX 0.
        return 1.5f
    }

}
