/*
 * Dispatches desktop-widget method-channel calls by name, always working with the application
 * context. It returns true once it has replied, and false for unknown names without replying, so
 * the caller can pass the call on or report it as not implemented. Publishing and acknowledging
 * events update NoteWidgetStore and re-render all widgets. Binding and removal go through
 * NoteWidgetBinder and re-render only the widget ids it returns. The legacy checker string is kept
 * in the "data" SharedPreferences file.
 */
package ej.easyjoy.nnnotewidget

import android.content.Context
import android.content.SharedPreferences
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

/** Handles desktop-widget method-channel calls for a concrete host app. */
object DesktopWidgetMethodHandler {
    const val EVENT_LAUNCH_REQUESTED = "method_start_widget_activity"
    const val EVENT_PLAYBACK_STARTED = "method_widget_playback_started"
    const val EVENT_STATE_CHANGED = "method_widget_state_changed"

    const val METHOD_PUBLISH = "method_add_desktop_widget"
    const val METHOD_SET_PLAYING_STATE = "method_set_desktop_widget_playing_state"
    const val METHOD_GET_STATE = "method_widget_get_state"
    const val METHOD_TAKE_LAUNCH = "method_take_widget_launch"
    const val METHOD_SET_LEGACY_CHECKERS = "method_set_desktop_widget_update_checkers"
    const val METHOD_BIND_NOTE = "method_widget_bind_note"
    const val METHOD_GET_LEGACY_CHECKERS = "method_get_desktop_widget_update_checkers"
    const val METHOD_REMOVE_NOTE = "method_delete_desktop_widget"
    const val METHOD_CLEAR_PLAYING_STATE = "method_clear_desktop_widget_playing_state"
    const val METHOD_REQUEST_PIN = "method_widget_request_pin"

    const val METHOD_ACK_CHECKER_EVENTS = "method_widget_ack_checker_events"
    const val METHOD_GET_CHECKER_EVENTS = "method_widget_get_checker_events"

    /**
     * Malformed JSON or a missing key both give false.
     */
    private fun isPlaying(payload: String): Boolean = try {
        JSONObject(payload).optBoolean("isPlaying")
    } catch (e: Exception) {
        false
    }

    private fun legacyPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("data", Context.MODE_PRIVATE)

    fun handle(
        context: Context,
        config: NnNoteWidgetConfig,
        call: MethodCall,
        result: MethodChannel.Result,
    ): Boolean {
        val appContext = context.applicationContext
        when (call.method) {
            METHOD_PUBLISH -> {
                // A non-string argument is stored as an empty JSON array "[]".
                NoteWidgetStore.setPayload(appContext, call.arguments as? String ?: "[]")
                NoteWidgetRenderer.renderAll(appContext)
                result.success(true)
            }
            METHOD_SET_PLAYING_STATE -> {
                // stopIfPlaying is called only when config has a player and the payload's
                // isPlaying is true; otherwise the call just replies true.
                config.player?.takeIf { isPlaying(call.arguments as? String ?: "") }?.let {
                    NnWidgetAudioPlayerService.stopIfPlaying(appContext, it)
                }
                result.success(true)
            }
            METHOD_GET_STATE -> result.success(NoteWidgetBinder.state(appContext))
            METHOD_TAKE_LAUNCH -> result.success(DesktopWidgetLaunchStore.take())
            METHOD_SET_LEGACY_CHECKERS -> {
                // commit writes synchronously, so the value is saved before the reply reaches
                // Dart.
                legacyPrefs(appContext).edit()
                    .putString("note_widget_update_checkers_key", call.arguments as? String ?: "")
                    .commit()
                result.success(null)
            }
            METHOD_BIND_NOTE -> {
                val noteId = call.argument<String>("noteId").orEmpty()
                // An empty noteId skips binding, and render gets an empty list; "no_free" is
                // returned both then and when bind returns no ids.
                val ids = if (noteId.isEmpty()) emptyList()
                else NoteWidgetBinder.bind(appContext, noteId, call.argument<String>("replaceNoteId"))
                NoteWidgetRenderer.render(appContext, ids)
                result.success(if (ids.isEmpty()) "no_free" else "bound")
            }
            METHOD_GET_LEGACY_CHECKERS -> {
                result.success(legacyPrefs(appContext).getString("note_widget_update_checkers_key", ""))
            }
            METHOD_REMOVE_NOTE -> {
                (call.arguments as? String)?.let {
                    // Only the widget ids returned by unbind are re-rendered; a non-string
                    // argument changes nothing but still replies true.
                    NoteWidgetRenderer.render(appContext, NoteWidgetBinder.unbind(appContext, it))
                }
                result.success(true)
            }
            METHOD_REQUEST_PIN -> {
                val noteId = call.arguments as? String ?: ""
                // A missing or empty id replies "manual" without calling requestPin.
                result.success(if (noteId.isEmpty()) "manual" else NoteWidgetBinder.requestPin(appContext, noteId))
            }
            METHOD_CLEAR_PLAYING_STATE -> result.success(true)
            METHOD_ACK_CHECKER_EVENTS -> {
                // Widgets are re-rendered only when ackEvents reports true.
                if (NoteWidgetStore.ackEvents(appContext, call.arguments as? String ?: "[]")) {
                    NoteWidgetRenderer.renderAll(appContext)
                }
                result.success(true)
            }
            METHOD_GET_CHECKER_EVENTS -> result.success(NoteWidgetStore.eventsJson(appContext))
            else -> return false
        }
        return true
    }
}
