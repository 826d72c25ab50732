package ej.easyjoy.nnnotewidget

import android.media.MediaPlayer

/** A recording the widget player can play: it sets itself as the player's data source. */
fun interface WidgetPlayable {
    fun applyTo(player: MediaPlayer)
}
