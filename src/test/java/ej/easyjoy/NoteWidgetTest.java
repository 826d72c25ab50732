/*
 * Tests the note desktop widget end to end over one channel. Dart publishes a JSON list of notes
 * and binds notes to widget ids made in the shadow AppWidgetManager. The tests then read back what
 * the provider renders, the rows the list service returns, the state and checker events the
 * channel reports, and what the audio player service does for a recorder item. setUp writes a WAV,
 * a headerless PCM and an 8x8 PNG to the app's files dir and puts their paths in the payload. A
 * test calls publish after setUp, either before or after creating and binding widgets.
 */
package ej.easyjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import ej.easyjoy.easynote.text.cn.EasyNoteWidgetPlayerService;
import ej.easyjoy.easynote.text.cn.EasyNoteWidgetProvider;
import ej.easyjoy.easynote.text.cn.EasyNoteWidgetService;
import ej.easyjoy.nnnotewidget.DesktopWidgetLaunchStore;
import ej.easyjoy.nnnotewidget.NnNoteWidget;
import ej.easyjoy.nnnotewidget.NnNoteWidgetActions;
import ej.easyjoy.nnnotewidget.NnWidgetAudioPlayerService;
import ej.easyjoy.nnnotewidget.R;
import ej.easyjoy.easynote.text.cn.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NoteWidgetTest {
    /**
     * Every widget method goes through this channel name, and events sent to Dart, such as
     * method_widget_state_changed, are looked up on it too.
     */
    private static final String CHANNEL = "nn_note_widget";

    private Application app;
    private Dart dart;
    private ShadowAppWidgetManager widgets;
    /**
     * The provider's broadcast action strings come from the widget config, so the tests send the
     * same actions the widget's own buttons would.
     */
    private NnNoteWidgetActions actions;
    private File wav;
    private File pcm;
    private String payload;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dart = new Dart(Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine());
        actions = NnNoteWidget.INSTANCE.getConfig().getActions();
        widgets = shadowOf(AppWidgetManager.getInstance(app));

        // 16000 zero bytes are 8000 samples of 2 bytes, one second at 8 kHz; the same samples are
        // written raw and behind a WAV header.
        byte[] samples = new byte[16000]; // one second of 8 kHz mono 16-bit
        pcm = write("rec2.pcm", samples);
        // Builds a 44-byte little-endian RIFF header: RIFF size 36 plus the data length (16036
        // here), fmt chunk of 16 bytes, PCM format 1, one channel, 8000 samples a second, byte
        // rate 8000 x 2 = 16000, block align 2, 16 bits, then a data chunk of 16000 bytes.
        wav = write("rec1.wav", ByteBuffer.allocate(44 + samples.length).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes()).putInt(36 + samples.length).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples.length).put(samples).array());
        File picture = new File(app.getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Note n1 holds a text, a checker, a WAV recording with a 1000 ms duration and a picture;
        // n2 holds a text and a PCM recording that gives sample rate and channel count instead of
        // a duration.
        payload = "[{\"id\":\"n1\",\"title\":\"Shopping\",\"updateTime\":1700000000000,\"items\":["
                + "{\"id\":\"t1\",\"type\":1,\"content\":\"Buy these\"},"
                + "{\"id\":\"c1\",\"type\":16,\"content\":\"Milk\",\"checkedTime\":0},"
                + "{\"id\":\"r1\",\"type\":256,\"path\":\"" + wav + "\",\"duration\":1000},"
                + "{\"id\":\"p1\",\"type\":4096,\"path\":\"" + picture + "\"}]},"
                + "{\"id\":\"n2\",\"title\":\"Memo\",\"updateTime\":1700000000000,\"items\":["
                + "{\"id\":\"t2\",\"type\":1,\"content\":\"Call Li\"},"
                + "{\"id\":\"r2\",\"type\":256,\"path\":\"" + pcm + "\",\"sampleRate\":8000,\"channelCount\":1}]}]";
    }

    private void publish() {
        // The payload enters the widget side only here, and the add call must answer true.
        assertEquals(true, dart.call(CHANNEL, "method_add_desktop_widget", payload).value);
    }

    private File write(String name, byte[] bytes) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * replaceNoteId is put even when null, so the map always has both keys; the answer is the
     * channel's status string, such as bound or no_free.
     */
    private Object bind(String noteId, String replaceNoteId) {
        Map<String, Object> args = new HashMap<>();
        args.put("noteId", noteId);
        args.put("replaceNoteId", replaceNoteId);
        return dart.call(CHANNEL, "method_widget_bind_note", args).value;
    }

    private JSONObject state() throws Exception {
        return new JSONObject((String) dart.call(CHANNEL, "method_widget_get_state", null).value);
    }

    /** The rows the list service gives the widget, each applied into a view. */
    private List<View> rows(int appWidgetId) {
        // The widget id extra picks which widget's note the factory lists; onDataSetChanged is
        // called first, as a widget host would, and each RemoteViews is applied into a new
        // FrameLayout so its views can be read.
        Intent intent = new Intent(app, EasyNoteWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.setupService(EasyNoteWidgetService.class).onGetViewFactory(intent);
        factory.onDataSetChanged();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) rows.add(factory.getViewAt(i).apply(app, new FrameLayout(app)));
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void publishedNotesRenderIntoTheBoundWidgets() {
        // Both widgets exist before binding, and the test expects n1 to take the first and n2 the
        // second; publishing afterwards renders both.
        int[] ids = widgets.createWidgets(EasyNoteWidgetProvider.class, R.layout.nn_widget_note, 2);
        assertEquals("bound", bind("n1", null));
        assertEquals("bound", bind("n2", null));
        publish();

        assertEquals("Shopping", text(widgets.getViewFor(ids[0]), R.id.title_view));
        assertEquals("Memo", text(widgets.getViewFor(ids[1]), R.id.title_view));
        List<View> rows = rows(ids[0]);
        // n1's four items give four rows in payload order: the text, the checker, the recording
        // labelled with its file name and 1000 ms shown as 00:01, then the picture.
        assertEquals(4, rows.size());
        assertEquals("Buy these", text(rows.get(0), R.id.content_view));
        assertEquals("Milk", text(rows.get(1), R.id.content_view));
        assertEquals("rec1.wav", text(rows.get(2), R.id.title_view));
        assertEquals("00:01", text(rows.get(2), R.id.total_time_view));
        assertNotNull(((ImageView) rows.get(3).findViewById(R.id.image_view)).getDrawable());
    }

    @Test
    public void bindUnbindPinStateAndLaunchAnswerOnTheChannel() throws Exception {
        publish();
        int[] ids = widgets.createWidgets(EasyNoteWidgetProvider.class, R.layout.nn_widget_note, 1);
        // an unbound widget shows the guide
        assertEquals(app.getString(ej.easyjoy.easynote.text.cn.R.string.desktop_widget_default_title),
                text(widgets.getViewFor(ids[0]), R.id.title_view));
        // With one widget, an empty note id gets no_free, n1 takes the widget, n2 then finds none
        // free, and n2 with replaceNoteId n1 takes over n1's widget.
        assertEquals("no_free", bind("", null));
        assertEquals("bound", bind("n1", null));
        assertEquals("no_free", bind("n2", null));
        assertEquals("bound", bind("n2", "n1"));
        assertEquals("Memo", text(widgets.getViewFor(ids[0]), R.id.title_view));
        assertEquals(0, state().getInt("free"));
        assertEquals("n2", state().getJSONArray("noteIds").getString(0));

        // Deleting n2 frees its widget, so free goes from 0 to 1.
        assertEquals(true, dart.call(CHANNEL, "method_delete_desktop_widget", "n2").value);
        assertEquals(1, state().getInt("free"));

        // pinning: the launcher adds a widget and calls back the provider, which binds it
        assertEquals("manual", dart.call(CHANNEL, "method_widget_request_pin", "n1").value);
        widgets.setRequestPinAppWidgetSupported(true);
        assertEquals("manual", dart.call(CHANNEL, "method_widget_request_pin", "").value);
        assertEquals("requested", dart.call(CHANNEL, "method_widget_request_pin", "n1").value);
        // Idling the main looper lets the pin finish and the provider bind the new widget to n1,
        // giving two widgets.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, state().getInt("widgets"));
        assertEquals("n1", state().getJSONArray("noteIds").getString(0));
        assertTrue(dart.received(CHANNEL, "method_widget_state_changed").size() > 0);

        // the widget's header opens its note in the app, which hands the id to Dart once
        int pinned = AppWidgetManager.getInstance(app).getAppWidgetIds(
                new android.content.ComponentName(app, EasyNoteWidgetProvider.class))[1];
        widgets.getViewFor(pinned).findViewById(R.id.add_note).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertTrue(DesktopWidgetLaunchStore.INSTANCE.isOpenNote(open));
        // Handing the launch intent to the store tells Dart once with
        // method_start_widget_activity; method_take_widget_launch then gives n1 a single time and
        // null after that.
        DesktopWidgetLaunchStore.INSTANCE.onOpenNote(open);
        assertEquals(1, dart.received(CHANNEL, "method_start_widget_activity").size());
        assertEquals("n1", dart.call(CHANNEL, "method_take_widget_launch", null).value);
        assertNull(dart.call(CHANNEL, "method_take_widget_launch", null).value);
    }

    @Test
    public void checkerToggledOnTheWidgetBecomesAnEventUntilAcknowledged() throws Exception {
        publish();
        int id = widgets.createWidget(EasyNoteWidgetProvider.class, R.layout.nn_widget_note);
        bind("n1", null);
        // The checker-toggle broadcast carries item c1 and this widget's id, as the widget's
        // checkbox would; the provider handles it once the main looper idles.
        app.sendBroadcast(new Intent(app, EasyNoteWidgetProvider.class).setAction(actions.getCheckerToggle())
                .putExtra("note_widget_item_id_key", "c1").putExtra("note_widget_app_id_key", id));
        shadowOf(Looper.getMainLooper()).idle();

        // Events come back as a JSON object keyed by item id; the c1 event records its note, the
        // new checked value and a time.
        JSONObject event = new JSONObject((String) dart.call(CHANNEL, "method_widget_get_checker_events", null).value)
                .getJSONObject("c1");
        assertEquals("n1", event.getString("noteId"));
        assertTrue(event.getBoolean("checked"));
        assertTrue(dart.received(CHANNEL, "method_widget_state_changed").size() > 0);
        // The checker row, second in n1's list, must now use the checked icon resource.
        assertEquals(R.mipmap.nn_widget_checker_checked_icon,
                shadowOf(((ImageView) rows(id).get(1).findViewById(R.id.check_view)).getDrawable()).getCreatedFromResId());

        // Acknowledging with the same item id and time must clear the event, leaving an empty
        // object.
        String ack = "[{\"itemId\":\"c1\",\"time\":" + event.getLong("time") + "}]";
        assertEquals(true, dart.call(CHANNEL, "method_widget_ack_checker_events", ack).value);
        assertEquals("{}", dart.call(CHANNEL, "method_widget_get_checker_events", null).value);
    }

    /** MediaPlayer's play-back speed, which the stand-in player lacks. */
    @Implements(MediaPlayer.class)
    public static class PlayerWithSpeed extends ShadowMediaPlayer {
        /**
         * Starts with default params and returns whatever was last set, so a speed the service
         * sets reads back.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    @Test
    @Config(shadows = PlayerWithSpeed.class)
    public void playerServicePlaysAWavAndARawPcmRecording() {
        publish();
        int id = widgets.createWidget(EasyNoteWidgetProvider.class, R.layout.nn_widget_note);
        bind("n1", null);
        // Each data source is given a duration of 1000 ms and no preparation delay; the PCM is
        // registered under the key the shadow gives a MediaDataSource.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the PCM recording reaches the player as a data source with a WAV header in front
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("MediaDataSource"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created, so the newest can be checked after each start.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ServiceController<EasyNoteWidgetPlayerService> service = null;
        // The WAV plays first and then the PCM, through one service: the first pass builds it and
        // the second feeds it the next intent. The sample rate 8000 and channel count 1 match the
        // PCM written in setUp.
        for (File file : new File[] {wav, pcm}) {
            app.sendBroadcast(new Intent(app, EasyNoteWidgetProvider.class).setAction(actions.getRecorderPlayToggle())
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                    .putExtra("note_widget_item_id_key", file.getName())
                    .putExtra("note_widget_recorder_path_key", file.getPath())
                    .putExtra("note_widget_recorder_sample_rate", 8000)
                    .putExtra("note_widget_recorder_channels", 1));
            shadowOf(Looper.getMainLooper()).idle();
            Intent play = shadowOf(app).getNextStartedService();
            service = service == null
                    ? Robolectric.buildService(EasyNoteWidgetPlayerService.class, play).create()
                    : service.withIntent(play);
            service.startCommand(0, 1);
            // The newest player belongs to this file; the total progress of 1000 matches the media
            // info registered above.
            MediaPlayer player = players.get(players.size() - 1);
            assertTrue(player.isPlaying());
            assertEquals(file.getName(), NnWidgetAudioPlayerService.Companion.getPlayingWidgetId());
            assertEquals(1000, NnWidgetAudioPlayerService.Companion.getTotalProgress());
        }
        // Each file must get its own player, and Dart must hear two playback-started events.
        assertEquals(2, players.size());
        assertEquals(2, dart.received(CHANNEL, "method_widget_playback_started").size());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // The stop names the PCM item, the one now playing; the service intent it leads to must
        // make the service stop itself and clear the playing id.
        app.sendBroadcast(new Intent(app, EasyNoteWidgetProvider.class).setAction(actions.getRecorderStop())
                .putExtra("note_widget_item_id_key", pcm.getName()));
        shadowOf(Looper.getMainLooper()).idle();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(NnWidgetAudioPlayerService.Companion.getPlayingWidgetId());
        service.destroy();
    }
}
