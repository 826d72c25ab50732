package ej.xnote.ui.easynote.home

import ej.easyfone.easynote.Utils.TextInsertUtils
import ej.xnote.vo.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The copied text is the note text followed by each check item on its own line, in the order
 * returned.
 */
suspend fun NoteRecordFragment.copyCheckItems(noteRecord: Record) {
    var content=noteRecord.textContent ?: ""
    val checkItems=homeViewModel.getCheckItemsById(noteRecord.recordId!!)
    for(item in checkItems){
        content+="\n"+item.checkContent
    }
    withContext(Dispatchers.Main){
        TextInsertUtils.copyText(requireContext(), content)
    }
}
