package ej.xnote.db

import ej.xnote.RecordApplication

/**
 * The same schema opened on the copy of the database downloaded from the net disk
 * ("EasyNoteDBa.db" in the app's database folder); released after each sync.
 */
class WebNoteDatabase private constructor() : NoteDatabase(RecordApplication.context, NAME) {
    companion object {
        const val NAME = "EasyNoteDBa.db"
        private var instance: WebNoteDatabase? = null

        @JvmStatic
        @Synchronized
        fun get(): WebNoteDatabase = instance ?: WebNoteDatabase().also { instance = it }

        @JvmStatic
        @Synchronized
        fun releaseDatabase() {
            instance?.close()
            instance = null
        }
    }
}
