package ej.xnote.ui.easynote.home

import android.app.Activity
import ej.easyfone.easynote.Utils.NoteUtils
import ej.xnote.vo.Record
import java.io.File

/** Shares a record through the system chooser: a recording as its file, any other record as its text. */
object ShareUtils {
    fun shareRecorderToApp(activity: Activity, record: Record) {
        if (record.noteType == 2 && record.fileName != null) {
            NoteUtils.shareFileToApp(activity, File(record.fileName!!), null, 2)
        } else {
            NoteUtils.shareContentsToApp(activity, record.textContent, null)
        }
    }
}
