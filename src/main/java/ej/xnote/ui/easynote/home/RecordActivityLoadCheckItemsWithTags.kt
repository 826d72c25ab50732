/*
 * Loads the record's check items through the view model and fills in tag color and name for items
 * with a positive tagId. It then applies the checker state on the main thread.
 */
package ej.xnote.ui.easynote.home

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RecordActivity.loadCheckItemsWithTags() {
    mCheckItems = homeViewModel.getCheckItemsById(mRecord!!.recordId!!)
    mCheckItems?.let {
        if (it.isNotEmpty()) {
            // The scroll button group is shown only for a non-empty list outside edit mode.
            if (!isEditMode) withContext(Dispatchers.Main) {
                binding.scrollToButtonGroup.visibility = View.VISIBLE
            }
            it.forEach { checkItem ->
                if (checkItem.tagId > 0) {
                    val tag =
                        homeViewModel.getTagById(mRecord!!.recordUserId!!, checkItem.tagId)
                    // Items whose tag lookup returns null keep their existing tag fields.
                    if (tag != null) {
                        checkItem.tagColor = tag.color
                        checkItem.tagName = tag.name
                    }
                }
            }
        }
    }
    // Runs even for a null or empty list, so the adapter and edit state still refresh.
    withContext(Dispatchers.Main) {
        applyCheckerState()
    }
}
