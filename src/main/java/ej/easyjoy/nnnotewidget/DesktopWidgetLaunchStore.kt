/*
 * Holds at most one pending note id from a widget open-note intent. onOpenNote stores it and
 * signals Dart, and Dart then calls take to read it and clear it.
 */
package ej.easyjoy.nnnotewidget

import android.content.Intent

object DesktopWidgetLaunchStore {
    private const val MAX_NOTE_ID_LENGTH = 256
    private var pendingNoteId: String? = null

    fun isOpenNote(intent: Intent?): Boolean =
        intent?.action == NnNoteWidget.config.actions.openNote

    fun offer(noteId: String?) {
        // Blank ids and ids over 256 characters are ignored, and any earlier pending id is kept.
        if (noteId.isNullOrBlank() || noteId.length > MAX_NOTE_ID_LENGTH) return
        pendingNoteId = noteId
    }

    fun onOpenNote(intent: Intent) {
        offer(intent.getStringExtra(NnNoteWidget.config.actions.openNoteIdExtra))
        NnNoteWidgetPlugin.notifyDart(DesktopWidgetMethodHandler.EVENT_LAUNCH_REQUESTED)
    }

    /**
     * Returns the id and clears it, so a second call returns null.
     */
    fun take(): String? = pendingNoteId.also { pendingNoteId = null }
}
