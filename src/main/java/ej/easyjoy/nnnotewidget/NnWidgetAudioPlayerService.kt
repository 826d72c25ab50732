/*
 * Plays one widget recording at a time through MediaPlayer, as a foreground service, and publishes
 * its state to the widget through companion fields and a broadcast. onStartCommand dispatches
 * actions for play/pause, seek, loop toggle, speed cycle and stop. playOrPause resolves a
 * WidgetPcmPlayable from the path, sample rate and channels, prepares a player and starts it once
 * audio focus is granted. While playing, a Timer copies position and duration into the shared
 * fields every second, rebroadcasts the item update and shows the remaining time in the
 * notification. releasePlay resets all shared state and releases the player and focus; on
 * completion the player either replays when looping or releases and stops the service.
 */
package ej.easyjoy.nnnotewidget

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import android.util.Log

import java.util.Timer
import java.util.TimerTask

abstract class NnWidgetAudioPlayerService(config: NnNoteWidgetConfig) : Service() {
    init {
        // Installs the config at construction so updateWidget can read NnNoteWidget.config.
        NnNoteWidget.install(config)
    }

    private var mMediaPlayer: MediaPlayer? = null
    /**
     * On focus loss this pauses only if the player is actually playing, marks the state paused and
     * refreshes the widget.
     */
    private val focus = WidgetAudioFocus(this) {
        mMediaPlayer?.takeIf { it.isPlaying }?.let {
            playState = PLAY_STATE_PAUSE
            pauseVoiceRecord()
            updateWidget()
        }
    }
    /**
     * Path of the recording loaded in mMediaPlayer, compared with each incoming path to decide
     * whether to swap players.
     */
    private var playingWidgetPath: String? = null
    private var timer: Timer? = null
    private lateinit var notification: WidgetPlayerNotification

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The companion fields outlive the service, so state left by an earlier instance is
        // cleared here.
        playState = null
        notification = WidgetPlayerNotification(this)
        // The service goes to the foreground at creation, before it handles any command.
        notification.startForeground()
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlay()
        WidgetPcmPlayable.clear(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or one with no action, falls through to the default handling.
        when (intent?.action ?: return super.onStartCommand(intent, flags, startId)) {
            "record_voice_play" -> {
                // A failed load releases everything and stops the service, and START_NOT_STICKY
                // keeps it from being restarted for this command.
                if (!playOrPause(intent)) {
                    releasePlay()
                    stopSelf()
                    return START_NOT_STICKY
                }
            }

            "record_voice_seek_to" -> seekBy(intent.getIntExtra("voice_seek_to_process_key", 0))
            "record_voice_circle" -> {
                isCirclePlay = !isCirclePlay
                updateWidget()
            }

            "record_voice_player_speed" -> changeSpeed()
            "record_voice_stop" -> {
                val widgetId = intent.getStringExtra("note_widget_item_id_key")
                // A stop is ignored unless it names the item that is playing, so a stop from
                // another row does not end playback.
                if (!widgetId.isNullOrEmpty() && widgetId == playingWidgetId) {
                    releasePlay()
                    stopSelf()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun changeSpeed() {
        val player = mMediaPlayer ?: return
        // Cycles 1.0→1.5→2.0→0.5→1.0; any other value resets to 1.0.
        mSpeed = when (mSpeed) {
            1.0f -> 1.5f
            1.5f -> 2.0f
            2.0f -> 0.5f
            else -> 1.0f
        }
        // The speed is applied only while playing; when paused, playVoiceRecord applies mSpeed on
        // resume.
        if (player.isPlaying) {
            val params = player.playbackParams
            params.speed = mSpeed
            player.playbackParams = params
        }
        updateWidget()
    }

    private fun pauseVoiceRecord() {
        val player = mMediaPlayer ?: return
        if (!player.isPlaying) return
        player.pause()
        notification.show(
            playingWidgetPath,
            PlaybackTime.format(player.duration - player.currentPosition)
        )
    }

    private fun playOrPause(intent: Intent): Boolean {
        // The id is set before the path check, so an intent without a path still changes it and
        // then returns true with nothing else done.
        playingWidgetId = intent.getStringExtra("note_widget_item_id_key")
        val widgetPath =
            intent.getStringExtra("note_widget_recorder_path_key")?.takeIf { it.isNotEmpty() }
                ?: return true
        // Switching to a different recording tears down the old player, so the null check below
        // creates a new one.
        if (playingWidgetPath != null && mMediaPlayer != null && playingWidgetPath != widgetPath) {
            mMediaPlayer!!.stop()
            mMediaPlayer!!.reset()
            mMediaPlayer!!.release()
            mMediaPlayer = null
        }
        // A new recording starts at position 0, at speed 1.0, with looping off.
        if (playingWidgetPath == null || playingWidgetPath != widgetPath) {
            currentProgress = 0
            mSpeed = 1.0f
            isCirclePlay = false
            playingWidgetPath = widgetPath
        }
        if (mMediaPlayer == null) {
            val playable = WidgetPcmPlayable.resolve(
                widgetPath,
                intent.getIntExtra("note_widget_recorder_sample_rate", 0),
                intent.getIntExtra("note_widget_recorder_channels", 0),
            )
            // Returning false makes onStartCommand release the player and stop the service.
            if (playable == null || !prepareMediaPlayer(playable)) return false
        }

        // Toggles the player: if it is playing it pauses, otherwise it starts or resumes.
        mMediaPlayer!!.let { player ->
            totalProgress = player.duration
            if (player.isPlaying) {
                playState = PLAY_STATE_PAUSE
                pauseVoiceRecord()
            } else {
                playVoiceRecord()
            }
        }
        updateWidget()
        return true
    }

    private fun playVoiceRecord() {
        val player = mMediaPlayer ?: return
        // Without audio focus the player is not started and playState stays as it was.
        if (!focus.request()) return
        playState = PLAY_STATE_PLAY
        NnNoteWidgetPlugin.notifyDart("method_widget_playback_started")
        player.start()
        // The speed is set again after start, so resumed or looped playback keeps the chosen
        // speed.
        val params = player.playbackParams
        params.speed = mSpeed
        player.playbackParams = params
        startTimer()
        notification.show(
            playingWidgetPath,
            PlaybackTime.format(player.duration - player.currentPosition)
        )
    }

    private fun prepareMediaPlayer(playable: WidgetPlayable): Boolean {
        try {
            // Tears down the timer and any earlier player, ignoring exceptions, since stop can
            // throw in some player states.
            stopTime()
            mMediaPlayer?.run {
                stop()
                reset()
                release()
            }
            mMediaPlayer = null
        } catch (_: Exception) {
        }
        mMediaPlayer = MediaPlayer().apply {
            setOnCompletionListener {
                stopTime()
                // When looping, start after completion plays again from the beginning.
                if (isCirclePlay) {
                    playVoiceRecord()
                } else {
                    playState = null
                    releasePlay()
                    this@NnWidgetAudioPlayerService.stopSelf()
                }
            }
        }
        return mMediaPlayer!!.run {
            try {
                playable.applyTo(this)
                // Returning false from the error listener makes MediaPlayer call the completion
                // listener, which then loops or releases.
                setOnErrorListener { _, _, _ -> false }
                // Prepares synchronously on the calling thread.
                prepare()
                true
            } catch (e: Exception) {
                Log.w("WidgetAudioPlayerService", "operation failed: ${e.javaClass.simpleName}")
                // On failure the half-set-up player is released and cleared, so callers see no
                // player.
                release()
                mMediaPlayer = null
                false
            }
        }
    }

    private fun releasePlay() {
        // Resets every shared field so the widget rows fall back to their idle display, then
        // broadcasts the update.
        notification.cancel()
        stopTime()
        isCirclePlay = false
        playingWidgetPath = null
        playingWidgetId = null
        currentProgress = 0
        totalProgress = 0
        playState = null
        mMediaPlayer?.run {
            reset()
            release()
        }
        mMediaPlayer = null
        focus.abandon()
        updateWidget()
    }

    private fun seekBy(process: Int) {
        val player = mMediaPlayer ?: return
        // A seek needs a known duration and is clamped: with a total of 60000 and a current of
        // 55000, +10000 gives 60000, and from 3000, -5000 gives 0.
        if (totalProgress > 0) {
            if (currentProgress + process < 0) {
                currentProgress = 0
                player.seekTo(currentProgress)
            } else if (currentProgress + process < totalProgress) {
                currentProgress += process
                player.seekTo(currentProgress)
            } else if (currentProgress + process >= totalProgress) {
                currentProgress = totalProgress
                player.seekTo(currentProgress)
            }
        }
        updateWidget()
    }

    private fun startTimer() {
        stopTime()
        timer = Timer().apply {
            // Runs on the Timer thread, first after 20 ms and then every 1000 ms.
            // IllegalStateException is swallowed because the main thread may release the player
            // between ticks.
            schedule(object : TimerTask() {
                override fun run() {
                    val player = mMediaPlayer ?: return
                    try {
                        currentProgress = player.currentPosition
                        totalProgress = player.duration
                    } catch (_: IllegalStateException) {
                        return
                    }
                    updateWidget()
                    notification.show(
                        playingWidgetPath,
                        PlaybackTime.format(totalProgress - currentProgress)
                    )
                }
            }, 20, 1000)
        }
    }

    private fun stopTime() {
        timer?.run {
            // Purges and then cancels, so the old timer schedules no further ticks.
            purge()
            cancel()
        }
        timer = null
    }

    private fun updateWidget() {
        val config = NnNoteWidget.config
        // Sends an explicit broadcast to the configured provider class with the itemUpdate action.
        sendBroadcast(
            Intent(this, config.provider).setAction(config.actions.itemUpdate)
        )
    }

    companion object {
        const val PLAY_STATE_PLAY = 1
        const val PLAY_STATE_PAUSE = 2

        // The state shared between the widget's list factory and this service
        @Volatile
        var playingWidgetId: String? = null

        /**
         * null means idle; otherwise it is PLAY_STATE_PLAY or PLAY_STATE_PAUSE.
         */
        @Volatile
        var playState: Int? = null

        @Volatile
        var currentProgress: Int = 0

        @Volatile
        var totalProgress: Int = 0

        @Volatile
        var isCirclePlay: Boolean = false

        @Volatile
        var mSpeed: Float = 1.0f

        /**
         * Sends a stop carrying the current id, which the stop branch of onStartCommand matches.
         * It does nothing when no item is playing, and any exception from startService is
         * swallowed.
         */
        fun stopIfPlaying(context: Context, player: Class<out NnWidgetAudioPlayerService>) {
            val id = playingWidgetId ?: return
            try {
                context.startService(
                    Intent(context, player)
                        .setAction("record_voice_stop")
                        .putExtra("note_widget_item_id_key", id)
                )
            } catch (_: Exception) {
            }
        }
    }
}
