package ej.xnote.ui.easynote.home.recorder

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import ej.xnote.vo.Record

/**
 * Plays one voice record at a time over a MediaPlayer, with speed, seek and loop. Playback goes
 * on while its screen is gone; the one state listener hears every change, with the record, the
 * position and the length (ms) and the speed. A ".pcm" record plays from the ".wav" of the same
 * name, as its screens read it.
 */
class RecordVoiceManager private constructor(private val context: Context) {

    enum class PlayerState { INIT, SPEED, PLAYING, PAUSE, STOP, SEEK, CIRCLE }

    fun interface OnMediaPlayerStateListener {
        fun onState(record: Record?, playerState: PlayerState, progress: Int?, totalProcess: Int?, speed: Float?)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var mediaPlayer: MediaPlayer? = null
    private var mRecord: Record? = null
    private var listener: OnMediaPlayerStateListener? = null

    var mPlayState: PlayerState = PlayerState.INIT
        private set

    var speed: Float = 1.0f
        set(value) {
            field = value
            mediaPlayer?.let { player ->
                if (player.isPlaying) {
                    player.playbackParams = player.playbackParams.setSpeed(value)
                }
            }
            notifyState(PlayerState.SPEED)
        }

    var isCirclePlay = false
        set(value) {
            field = value
            notifyState(PlayerState.CIRCLE)
        }

    private val progressRunnable = object : Runnable {
        override fun run() {
            notifyState(PlayerState.PLAYING)
            handler.postDelayed(this, 200)
        }
    }

    fun addMediaPlayerStateListener(listener: OnMediaPlayerStateListener) {
        this.listener = listener
    }

    fun removeMediaPlayerStateListener() {
        listener = null
    }

    /** Tells the listener where the record stands: its playback if it is the one loaded, else its length. */
    fun initVoiceState(record: Record, theme: String?) {
        if (isLoaded(record) && (mPlayState == PlayerState.PLAYING || mPlayState == PlayerState.PAUSE)) {
            notifyState(mPlayState)
            return
        }
        if (prepare(record)) {
            mPlayState = PlayerState.INIT
            listener?.onState(mRecord, PlayerState.INIT, 0, mediaPlayer!!.duration, speed)
        }
    }

    /** Plays the record at the speed given, or pauses it when it is playing. */
    fun playPauseVoice(record: Record, theme: String?, speed: Float) {
        if (!isLoaded(record) && !prepare(record)) {
            return
        }
        val player = mediaPlayer!!
        if (player.isPlaying) {
            player.pause()
            handler.removeCallbacks(progressRunnable)
            mPlayState = PlayerState.PAUSE
            notifyState(PlayerState.PAUSE)
        } else {
            this.speed = speed
            if (mPlayState == PlayerState.STOP) {
                player.seekTo(0)
            }
            player.start()
            player.playbackParams = player.playbackParams.setSpeed(speed)
            mPlayState = PlayerState.PLAYING
            handler.removeCallbacks(progressRunnable)
            handler.post(progressRunnable)
        }
    }

    /** Moves the position by the ms given (negative goes back), within the record. */
    fun seekToProcess(process: Int) {
        val player = mediaPlayer ?: return
        seekToProcess1(player.currentPosition + process)
    }

    /** Moves to the position given (ms), within the record. */
    fun seekToProcess1(process: Int) {
        val player = mediaPlayer ?: return
        val position = process.coerceIn(0, player.duration)
        player.seekTo(position)
        if (mPlayState == PlayerState.STOP) {
            mPlayState = PlayerState.PAUSE
        }
        // The seek completes later; the listener is told where it goes.
        listener?.onState(mRecord, PlayerState.SEEK, position, player.duration, speed)
    }

    /** Ends playback and frees the player. */
    fun stopService(context: Context) {
        handler.removeCallbacks(progressRunnable)
        mediaPlayer?.release()
        mediaPlayer = null
        mRecord = null
        mPlayState = PlayerState.INIT
    }

    private fun isLoaded(record: Record): Boolean {
        return mediaPlayer != null && mRecord?.recordId == record.recordId && mRecord?.fileName == record.fileName
    }

    private fun prepare(record: Record): Boolean {
        stopService(context)
        val player = MediaPlayer()
        return try {
            player.setDataSource(record.fileName!!.replace(".pcm", ".wav"))
            player.prepare()
            player.setOnCompletionListener {
                if (isCirclePlay) {
                    it.seekTo(0)
                    it.start()
                } else {
                    handler.removeCallbacks(progressRunnable)
                    mPlayState = PlayerState.STOP
                    notifyState(PlayerState.STOP)
                }
            }
            mediaPlayer = player
            mRecord = record
            true
        } catch (e: Exception) {
            player.release()
            false
        }
    }

    private fun notifyState(state: PlayerState) {
        val player = mediaPlayer
        listener?.onState(mRecord, state, player?.currentPosition, player?.duration, speed)
    }

    companion object {
        private var recordVoiceManager: RecordVoiceManager? = null

        @JvmStatic
        fun getInstance(context: Context): RecordVoiceManager {
            if (recordVoiceManager == null) {
                recordVoiceManager = RecordVoiceManager(context.applicationContext)
            }
            return recordVoiceManager!!
        }
    }
}
