package ej.easyjoy.nnnotewidget

import android.app.Activity

/**
 * Everything the package needs to know about an app that the app can only answer itself.
 *
 * @property checklists Supports to-dos.
 * @property recordings Supports voice recordings.
 * @property pictures Supports images.
 * @property provider The app's widget provider.
 * @property listService The remote-views list service.
 * @property player Plays recordings; present exactly when [recordings] is set.
 * @property launchActivity Where openNote lands.
 * @property actions The intent actions and extras the widget uses.
 * @property brand The app's own values for the package's own strings and colors.
 * @property playerNotification The player service's notification; present exactly when
 * [recordings] is set.
 */
class NnNoteWidgetConfig(
    val checklists: Boolean,
    val recordings: Boolean,
    val pictures: Boolean,
    val provider: Class<out NnNoteWidgetProvider>,
    val listService: Class<out NnNoteWidgetService>,
    val player: Class<out NnWidgetAudioPlayerService>?,
    val launchActivity: Class<out Activity>,
    val actions: NnNoteWidgetActions,
    val brand: NnNoteWidgetBrand,
    val playerNotification: NnWidgetPlayerNotification?,
) {
    /**
     * Optional capabilities come as groups: a recording app must supply the player, its
     * notification and both audio messages, and an app without recordings must supply none of
     * them. A mismatch throws IllegalArgumentException when the config is built.
     */
    init {
        // Every optional capability is optional as a group, not per field.
        require((player != null) == recordings) { "player service iff recordings" }
        require((playerNotification != null) == recordings) { "player notification iff recordings" }
        require((brand.audioUnavailable != null) == recordings) { "audioUnavailable iff recordings" }
        require((brand.audioPlaysInApp != null) == recordings) { "audioPlaysInApp iff recordings" }
        // guideCheckers is tied to checklists in the same way.
        require((brand.guideCheckers != null) == checklists) { "guide to-dos iff checklists" }
    }
}
