/*
 * Gathers string constants for widget intent actions, intent extras and legacy stored-data keys in
 * one holder that cannot be instantiated. Because the constructor is private, INSTANCE is the only
 * object, and code reads the values as static fields.
 */
package ej.easyjoy.nnnotewidget;

public final class NnNoteWidgetKeys {
    /**
     * The literal values differ from the constant names, so anything that matches on them compares
     * these strings, not the identifiers.
     */
    public static final String ACTION_LOOP = "record_voice_circle";
    public static final String ACTION_PLAY = "record_voice_play";
    public static final String ACTION_SEEK_TO = "record_voice_seek_to";
    public static final String ACTION_SPEED = "record_voice_player_speed";
    public static final String ACTION_STOP = "record_voice_stop";
    public static final String EXTRA_APP_WIDGET_ID = "note_widget_app_id_key";
    public static final String EXTRA_ITEM_ID = "note_widget_item_id_key";
    public static final String EXTRA_ITEM_TYPE = "note_widget_item_type_key";
    public static final String EXTRA_LOOP = "voice_play_circle_key";
    public static final String EXTRA_PIN_NOTE_ID = "note_id";
    public static final String EXTRA_RECORDER_PATH = "note_widget_recorder_path_key";
    public static final String EXTRA_SEEK_BY = "voice_seek_to_process_key";

    /**
     * Created eagerly when the class loads; it is the only instance the private constructor
     * allows.
     */
    public static final NnNoteWidgetKeys INSTANCE = new NnNoteWidgetKeys();

    public static final String LEGACY_CHECKERS_KEY = "note_widget_update_checkers_key";
    public static final String LEGACY_IDS_KEY = "note_widget_ids_key";
    public static final String LEGACY_PAYLOAD_KEY = "note_widget_new_key";
    public static final String LEGACY_PREFS = "data";

    private NnNoteWidgetKeys() {}
}
