package ej.easyjoy.nnnotewidget

/** One home-screen widget showing one note; bindTime keeps the order in which widgets were bound. */
data class WidgetBinding(val appWidgetId: Int, val noteId: String, val bindTime: Long)
