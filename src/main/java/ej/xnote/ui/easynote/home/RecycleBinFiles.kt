package ej.xnote.ui.easynote.home

import android.content.Context
import ej.xnote.vo.Record
import java.io.File

/** The recycle folder: the file of a record in the recycle bin waits there until it is restored or deleted. */
object RecycleBinFiles {
    private fun recycleDir(context: Context) = File(context.filesDir, "recycle")

    private fun recycleFile(context: Context, record: Record) = File(recycleDir(context), File(record.fileName!!).name)

    /** Moves the record's file (if any) into the recycle folder. */
    fun moveIn(context: Context, record: Record) {
        if (record.fileName.isNullOrEmpty() || !File(record.fileName!!).exists()) return
        recycleDir(context).mkdirs()
        File(record.fileName!!).renameTo(recycleFile(context, record))
    }

    /** Moves the record's file back from the recycle folder; true when the record has its file (or needs none). */
    fun restore(context: Context, record: Record): Boolean {
        if (record.fileName.isNullOrEmpty()) return true
        val recycled = recycleFile(context, record)
        if (recycled.exists()) recycled.renameTo(File(record.fileName!!))
        return File(record.fileName!!).exists()
    }

    /** Deletes the record's file, in the recycle folder or in its place. */
    fun remove(context: Context, record: Record) {
        if (record.fileName.isNullOrEmpty()) return
        recycleFile(context, record).delete()
        File(record.fileName!!).delete()
    }
}
