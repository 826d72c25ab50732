/*
 * Hands one record to ShareUtils to share from the hosting activity.
 */
package ej.xnote.ui.easynote.home

import ej.xnote.vo.Record

suspend fun NoteRecordFragment.shareRecord(noteRecord: Record) {

    ShareUtils.shareRecorderToApp(requireActivity(), noteRecord)

}
