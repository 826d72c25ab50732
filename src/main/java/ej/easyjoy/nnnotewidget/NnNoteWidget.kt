/*
 * Process-wide holder for the widget config; config throws IllegalStateException until install
 * runs, while configOrNull returns null.
 */
package ej.easyjoy.nnnotewidget

object NnNoteWidget {
    @Volatile private var installed: NnNoteWidgetConfig? = null

    val configOrNull: NnNoteWidgetConfig? get() = installed

    fun install(config: NnNoteWidgetConfig) {
        installed = config
    }

    val config: NnNoteWidgetConfig
        get() = checkNotNull(installed) {
            "NnNoteWidget.install() was not called by the app"
        }
}
