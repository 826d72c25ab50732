/*
 * Value type holding a note id, an item id, a checked flag and a Long time.
 */
package ej.easyjoy.nnnotewidget

data class CheckerEvent(val noteId: String, val itemId: String, val checked: Boolean, val time: Long)
