package ej.easyjoy.nnnotewidget

/**
 * Item type codes used by [NoteItemWidget.type].
 */
class NoteItemWidgetType {
    companion object {
        const val TYPE_TEXT = 1
        const val TYPE_CHECKER = 16
        /**
         * The codes are distinct single bits: 1, 16, 256 and 4096.
         */
        const val TYPE_RECORDER = 1 shl 8
        const val TYPE_PICTURE = 1 shl 12

        /** All known item types. */
        val ALL: Set<Int> = setOf(TYPE_TEXT, TYPE_CHECKER, TYPE_RECORDER, TYPE_PICTURE)

        /**
         * The item types shown for [config]; text items are always shown.
         */
        fun shownBy(config: NnNoteWidgetConfig): Set<Int> = buildSet {
            // Text is added unconditionally, so the returned set is never empty.
            add(TYPE_TEXT)
            if (config.checklists) add(TYPE_CHECKER)
            if (config.recordings) add(TYPE_RECORDER)
            if (config.pictures) add(TYPE_PICTURE)
        }
    }
}
