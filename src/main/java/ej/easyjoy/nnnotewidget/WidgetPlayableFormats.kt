package ej.easyjoy.nnnotewidget

/** The recording formats the widget's own player plays; other recordings open in the app. */
object WidgetPlayableFormats {
    private val EXTENSIONS = setOf("pcm", "wav", "mp3", "m4a", "aac", "amr", "3gp", "ogg")

    fun playsInWidget(path: String): Boolean =
        path.substringAfterLast('/').substringAfterLast('.', "").lowercase() in EXTENSIONS
}
