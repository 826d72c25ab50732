/*
 * Saves a record through homeViewModel, first setting topDate to now when isTop is 1.
 */
package ej.xnote.ui.easynote.home

import ej.xnote.vo.Record

suspend fun NoteRecordFragment.updateRecordTop(noteRecord: Record) {
    if (noteRecord.isTop != null && noteRecord.isTop == 1) {
        noteRecord.topDate = System.currentTimeMillis()
    }
    homeViewModel.updateRecord(noteRecord)
}
