package ej.easyjoy.nnnotewidget

/**
 * The intent actions a widget round-trips through, plus the extras that go with them.
 *
 * @property pinSuccess Callback action after a widget was pinned.
 * @property itemUpdate Data changed; the recorder rows repaint.
 * @property checkerToggle Tapped a to-do.
 * @property recorderPlayToggle Tapped play. Unused without recordings.
 * @property recorderStop Tapped stop. Unused without recordings.
 * @property openNote Opens one note in the app; [openNoteIdExtra] carries its id.
 * @property legacyDeleteKey Extra key used by older installs for deletions.
 */
class NnNoteWidgetActions(
    val pinSuccess: String,
    val itemUpdate: String,
    val checkerToggle: String,
    val recorderPlayToggle: String,
    val recorderStop: String,
    val openNote: String,
    val openNoteIdExtra: String,
    val legacyDeleteKey: String,
)
