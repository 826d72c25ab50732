/*
 * Records microphone audio into a file with MediaRecorder while running as a foreground service,
 * and reports elapsed time, loudness and state changes to one shared listener. Callers use the
 * companion helpers, which send intents with an action string; onStartCommand sends each one to
 * startRecord, pauseContinueRecord or stopRecord. Recording flags, the current record, the
 * listener and the audio settings live in the companion object, so UI code reads them without
 * binding. While recording, a main-looper Handler ticks once a second to advance the time and
 * redraw the notification, and a Timer samples the loudness every 320 ms.
 */
package ej.xnote.ui.easynote.home.recorder

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.app.NotificationCompat

import ej.easyfone.easynote.Utils.RecordTimeFormatter
import ej.easyfone.easynote.Utils.RecordStorageUtils
import ej.easyfone.easynote.service.RecordListener
import ej.easyjoy.easynote.cn.R
import ej.xnote.RecordApplication
import ej.xnote.vo.Record

import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

import kotlin.math.log10

class AMRRecordService : Service() {
    private var mMediaRecorder: MediaRecorder? = null
    private val MAX_VALUE = 14000
    /**
     * Each message adds 1000 to recordTime, reports the formatted time, redraws the notification
     * in state 0 and queues the next message one second later. The chain only ends when pause,
     * stop, error or a new start calls removeCallbacksAndMessages(null).
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            recordTime += 1000
            mListener?.onRecordTime(RecordTimeFormatter.format(recordTime))
            val timeStr = RecordTimeFormatter.format(recordTime)
            notifyRecordNotification(timeStr, 0)
            sendEmptyMessageDelayed(0, 1000)
        }
    }

    /**
     * Set on every new MediaRecorder. It clears the shared flags and cancels the loudness timer
     * before calling the listener. It then stops and releases the recorder, logging any exception,
     * clears the elapsed time and pending ticks, and stops the service.
     */
    private val recordErr = object : MediaRecorder.OnErrorListener {
        override fun onError(mr: MediaRecorder?, what: Int, extra: Int) {
            isRecording = false
            isRecordingPause = false
            stopTimeTask()
            mListener?.onRecordError()

            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder!!.stop()
                    mMediaRecorder!!.release()
                } catch (e: Exception) {
                    Log.e("kfkfkfgkgkgk", "e=" + e.toString())
                }
                mMediaRecorder = null
            }
            recordTime = 0
            handler.removeCallbacksAndMessages(null)
            stopSelf()
        }
    }
    private var timer: Timer? = null
    private var mTheme: String? = null
    private var mRemoteViews: RemoteViews? = null
    private var notification: Notification? = null
    private var mNotificationManager: NotificationManager? = null
    private var mNotificationBuilder: NotificationCompat.Builder? = null
    /**
     * Elapsed time, raised by 1000 per handler tick. Time spent paused is not counted, and a part
     * second before stop is dropped.
     */
    private var recordTime = 0
    private var goMainIntent: PendingIntent? = null
    /**
     * Companion fields outlive a service instance, so each new instance resets them. The audio
     * defaults (22050 Hz, 32000 bps, 2 channels) match the defaults onStartCommand uses when
     * reading the start bundle.
     */
    override fun onCreate() {
        super.onCreate()
        isRecording = false
        isRecordingPause = false
        mRecordAudioPath = null
        mRecord = null
        mSampleRate = 22050
        mEncodingRate = 32000
        channelsCount = 2
    }

    /**
     * Only cancels ticks and the notification and clears the shared state. Releasing the recorder
     * is done by stopRecord or recordErr before they call stopSelf.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        mNotificationManager?.cancel(NOTIFICATION_ID)
        isRecording = false
        isRecordingPause = false
        mRecordAudioPath = null
        mRecord = null
    }

    /**
     * Returns null, so the service cannot be bound and all control goes through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Builds a new RemoteViews and Notification on every call, so each notify shows only what the
     * current caller sets. Needs mNotificationBuilder to exist, so initNotification must run
     * before any notify call. Both button PendingIntents use request code 0 but different actions,
     * so they stay separate.
     */
    private fun createRemoteView() {
        if (mRemoteViews != null) {
            mRemoteViews = null
        }
        mRemoteViews =
            RemoteViews(packageName, R.layout.notification_voice_reocrd_layout)
        var intent = Intent(this, AMRRecordService::class.java)
        intent.action = ACTION_RECORDING_PLAY_PAUSE
        val playPauseButtonPendingIntent =
            PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        intent = Intent(this, AMRRecordService::class.java)
        intent.action = ACTION_RECORDING_STOP
        // The notification's finish button always asks for a save.
        intent.putExtra(RECORDING_IS_SAVE, true)
        val stopAndSaveButtonPendingIntent =
            PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        mRemoteViews!!.setOnClickPendingIntent(
            R.id.record_change_state_button,
            playPauseButtonPendingIntent
        )
        mRemoteViews!!.setOnClickPendingIntent(
            R.id.record_finish_button,
            stopAndSaveButtonPendingIntent
        )

        // Tapping the notification opens the record activity by class name, passing the current
        // mRecord in edit mode. SINGLE_TOP reuses an instance already on top instead of stacking
        // another.
        val resultIntent = Intent().setClassName(this, RECORD_ACTIVITY)
        resultIntent.putExtra("record_key", mRecord)
        resultIntent.putExtra("is_edit_mode", true)
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        resultIntent.addCategory(Intent.CATEGORY_DEFAULT)
        goMainIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        if (notification != null) {
            notification = null
        }
        mNotificationBuilder!!.setSmallIcon(R.mipmap.notify_icon)
        mNotificationBuilder!!.setCustomContentView(mRemoteViews)
        mNotificationBuilder!!.setContentIntent(goMainIntent)
        mNotificationBuilder!!.setOngoing(true)
        mNotificationBuilder!!.setAutoCancel(true)
        mNotificationBuilder!!.setOnlyAlertOnce(true)
        mNotificationBuilder!!.setVisibility( NotificationCompat. VISIBILITY_PUBLIC)
        mNotificationBuilder!!.setPriority(Notification.PRIORITY_MIN)
        notification = mNotificationBuilder!!.build()
    }

    /**
     * Creates the manager and builder once and reuses them afterwards. On Android O and later a
     * low-importance channel is created first, because a builder needs a channel id there. It
     * always calls startForeground, which a service launched with startForegroundService must do.
     * The failure path in startRecord therefore calls this too, before stopSelf.
     */
    private fun initNotification() {
        if (mNotificationManager == null) {
            mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
        // After the first call both are set, so this block runs only once per service instance.
        if (mNotificationBuilder == null && notification == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager!!.createNotificationChannel(android.app.NotificationChannel("clock_notify_id", "录音", NotificationManager.IMPORTANCE_LOW))
                mNotificationBuilder =
                    NotificationCompat.Builder(this, "clock_notify_id")
            } else {
                mNotificationBuilder = NotificationCompat.Builder(this)
            }
        }
        createRemoteView()
        startForeground(NOTIFICATION_ID, notification)
    }

    /**
     * Same layout logic as notifyRecordNotification but with the mipmap button icons. State 0
     * means recording, 1 paused and 2 finished; state 2 makes the button group invisible.
     */
    private fun notifyRecordBgNotification(message: String, state: Int) {
        createRemoteView()
        mRemoteViews!!.setViewVisibility(R.id.record_button_group, View.VISIBLE)
        mRemoteViews!!.setViewVisibility(R.id.play_button_group, View.GONE)

        if (state == 0) {
            mRemoteViews!!.setTextViewText(R.id.title_view, "录音中")
            mRemoteViews!!.setImageViewResource(
                R.id.record_change_state_button,
                R.mipmap.notification_record_pause_bg_icon
            )
        } else if (state == 1) {
            mRemoteViews!!.setTextViewText(R.id.title_view, "录音暂停")
            mRemoteViews!!.setImageViewResource(
                R.id.record_change_state_button,
                R.mipmap.notification_record_start_bg_icon
            )
        } else if (state == 2) {
            mRemoteViews!!.setTextViewText(R.id.title_view, "录音结束")
            mRemoteViews!!.setViewVisibility(R.id.record_button_group, View.INVISIBLE)
        }
        mRemoteViews!!.setTextViewText(R.id.message_view, message)
        mNotificationManager!!.notify(NOTIFICATION_ID, notification)
    }

    /**
     * State 0 shows the pause icon and 1 shows the start icon. State 2 makes the buttons invisible
     * while keeping their space. Any other value leaves the title from the layout. The message
     * text is set in every case.
     */
    private fun notifyRecordNotification(message: String, state: Int) {
        createRemoteView()
        mRemoteViews!!.setViewVisibility(R.id.record_button_group, View.VISIBLE)
        mRemoteViews!!.setViewVisibility(R.id.play_button_group, View.GONE)

        if (state == 0) {
            mRemoteViews!!.setTextViewText(R.id.title_view, "录音中")
            mRemoteViews!!.setImageViewResource(
                R.id.record_change_state_button,
                R.drawable.recorder_notification_record_pause_image
            )
        } else if (state == 1) {
            mRemoteViews!!.setTextViewText(R.id.title_view, "录音暂停")
            mRemoteViews!!.setImageViewResource(
                R.id.record_change_state_button,
                R.drawable.recorder_notification_start_image
            )
        } else if (state == 2) {
            mRemoteViews!!.setTextViewText(R.id.title_view, "录音结束")
            mRemoteViews!!.setViewVisibility(R.id.record_button_group, View.INVISIBLE)
        }
        mRemoteViews!!.setTextViewText(R.id.message_view, message)
        mNotificationManager!!.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Does nothing below Android N, because MediaRecorder.pause and resume only exist from API 24.
     * It also does nothing unless isRecording is true. Pausing removes all pending ticks, which
     * freezes recordTime; resuming restarts the one-second chain. The listener gets onRecordPause
     * both ways and must read isRecordingPause to tell which happened.
     */
    @Synchronized
    private fun pauseContinueRecord() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
        if (isRecording) {
            if (isRecordingPause) {
                isRecordingPause = false
                mMediaRecorder!!.resume()
                mListener?.onRecordPause()
                val timeStr = RecordTimeFormatter.format(recordTime)
                notifyRecordNotification(timeStr, 0)
                handler.sendEmptyMessageDelayed(0, 1000)
            } else {
                isRecordingPause = true
                if (mMediaRecorder != null) {
                    mMediaRecorder!!.pause()
                }
                mListener?.onRecordPause()
                val timeStr = RecordTimeFormatter.format(recordTime)
                notifyRecordNotification(timeStr, 1)
                handler.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * MediaRecorder needs this order: source, output format, encoder and its settings, output
     * file, then prepare and start. Any other order throws IllegalStateException. An IOException
     * from prepare reaches the catch in startRecord. For example, "x.amr" records at 16000 Hz and
     * 23850 bps, while "x.m4a" with the defaults uses AAC at 22050 Hz and 32000 bps. Both use
     * channelsCount.
     */
    @Throws(IOException::class)
    private fun resetRecordInstance(path: String) {
        mMediaRecorder = MediaRecorder()
        mMediaRecorder!!.setOnErrorListener(recordErr)
        mMediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        // A path containing ".m4a" or ".mp3" gets MPEG-4/AAC (as RecordService3 records .mp3) with
        // the caller's rate and bitrate. Everything else gets AMR-WB at fixed settings.
        if (path.indexOf(".m4a") > -1 || path.indexOf(".mp3") > -1) {
            mMediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mMediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mMediaRecorder!!.setAudioSamplingRate(mSampleRate!!)
            mMediaRecorder!!.setAudioEncodingBitRate(mEncodingRate!!)
        } else {
            mMediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB)
            mMediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB)
            mMediaRecorder!!.setAudioSamplingRate(16000)
            mMediaRecorder!!.setAudioEncodingBitRate(23850)
        }

        mMediaRecorder!!.setAudioChannels(channelsCount!!)
        mMediaRecorder!!.setOutputFile(path)
        mMediaRecorder!!.maxAmplitude

        // 准备录音
        mMediaRecorder!!.prepare()
        // 开始录音
        mMediaRecorder!!.start()
    }

    /**
     * A cancelled Timer cannot schedule again, so every recording gets a new one.
     */
    private fun resetTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        timer = Timer()
    }

    /**
     * Returns true once the recorder has started. Any earlier recorder is stopped and released
     * first. The loudness timer starts before the new recorder exists; its task returns early
     * until mMediaRecorder is set. On any exception it clears the flags, releases a half-built
     * recorder, cancels the timer, shows a toast, still enters the foreground, stops the service
     * and returns false.
     */
    private fun startRecord(path: String): Boolean {
        try {
            if (mMediaRecorder != null) {
                mMediaRecorder!!.stop()
                mMediaRecorder!!.release()
                mMediaRecorder = null
            }
            resetTimer()
            startTimerTask()

            // Only the folder from RecordStorageUtils is created. The parent folder of path itself
            // is not created.
            val voiceFolder = File(RecordStorageUtils.getRecordDir(this))
            if (!voiceFolder.exists())
                voiceFolder.mkdirs()

            isRecording = true
            isRecordingPause = false
            mRecordAudioPath = path
            val amrWbFile = File(mRecordAudioPath!!)

            resetRecordInstance(amrWbFile.absolutePath)
            if (mListener != null)
                mListener?.onRecordStart()

            // Ticks from an earlier recording are dropped and the clock starts at 0. The first
            // tick comes one second after start.
            handler.removeCallbacksAndMessages(null)
            recordTime = 0
            initNotification()
            handler.sendEmptyMessageDelayed(0, 1000)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            isRecording = false
            isRecordingPause = false
            mMediaRecorder?.release()
            mMediaRecorder = null
            stopTimeTask()
            Toast.makeText(
                RecordApplication.context,
                RecordApplication.context.getString(R.string.record_error),
                Toast.LENGTH_SHORT
            ).show()
            initNotification()
            stopSelf()
            return false
        }
    }

    /**
     * Runs on the Timer's background thread, right away and then every 320 ms. The recorder is
     * copied to a local value because another thread may set the field to null. maxAmplitude gives
     * the peak since the last call, so each sample covers about 320 ms. It is turned into
     * 20*log10(peak): 1000 gives 60 and 32767 gives about 90. A zero peak is skipped, since
     * log10(0) is minus infinity. The result is posted to the main thread for the listener.
     */
    private fun startTimerTask() {
        val task = object : TimerTask() {
            override fun run() {
                if (mMediaRecorder == null) {
                    return
                }

                if (!isRecording) {
                    return
                }

                if (isRecordingPause) {
                    return
                }

                val recorder = mMediaRecorder ?: return
                val time: Double = try {
                    recorder.maxAmplitude.toDouble()
                } catch (e: IllegalStateException) {
                    return
                }
                if (time > 0) {
                    val amplitude: Double = 20 * log10(time)
                    handler.post {
                        if (mListener != null)
                            mListener?.onRecordAmplitude(amplitude.toInt())
                    }
                }
            }
        }
        // Nothing is scheduled unless resetTimer ran first.
        if (timer != null)
            timer?.schedule(task, 0, 320)
    }

    /**
     * Only acts while isRecording is true, so a second stop does nothing. The flags are cleared
     * first, so the loudness task and pauseContinueRecord see the stop at once.
     */
    private fun stopRecord(isSave: Boolean) {
        if (isRecording) {
            isRecording = false
            isRecordingPause = false
            try {

                if (mMediaRecorder != null) {
                    try {
                        // stop throws a RuntimeException when no valid audio was captured, for
                        // example right after start. It is caught here so release still runs.
                        mMediaRecorder!!.stop()
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                    }
                    mMediaRecorder!!.release()

                    // The timer is only cancelled when a recorder existed.
                    stopTimeTask()
                }
                if (mListener != null) {
                    mListener!!.onRecordStop()
                }
                recordTime = 0
                handler.removeCallbacksAndMessages(null)
                mMediaRecorder = null
                stopSelf()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun stopTimeTask() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    /**
     * A null intent or an unknown action does nothing. The return value is the base Service
     * default.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_RECORDING_START -> {
                val bundle = intent.getBundleExtra("bundle_key")

                mRecord = bundle?.getParcelable("voice_record_key")
                mTheme = bundle?.getString("theme_key","")

                // These defaults match onCreate. Both startRecording helpers always supply all
                // three values.
                mSampleRate = bundle?.getInt("voice_sample_rate_key",22050)
                mEncodingRate = bundle?.getInt("voice_encoding_rate_key",32000)
                channelsCount = bundle?.getInt("voice_channels_count_key",2)

                // Without a given path, the record's fileName (non-null) is the output path.
                startRecord(bundle?.getString(RECORDING_PATH_KEY) ?: mRecord!!.fileName!!)
            }
            ACTION_RECORDING_STOP -> {
                stopRecord(intent.getBooleanExtra(RECORDING_IS_SAVE, false))
            }
            ACTION_RECORDING_PLAY_PAUSE -> {
                pauseContinueRecord()
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        private const val NOTIFICATION_ID = 2
        private const val RECORD_ACTIVITY = "ej.xnote.ui.easynote.home.RecordActivity"

        const val RECORDING_PATH_KEY = "recording_type_key"
        const val ACTION_RECORDING_START = "action_recording_start"
        const val ACTION_RECORDING_STOP = "action_recording_stop"
        const val ACTION_RECORDING_PLAY_PAUSE = "action_recording_play_pause"
        const val RECORDING_IS_SAVE = "recording_is_save"

        /**
         * Shared by all service instances and read by UI code. The service itself writes them on
         * start, pause, stop and error.
         */
        var isRecording = false
        var isRecordingPause = false
        var mRecordAudioPath: String? = null
        var mRecord: Record? = null
        var mListener: RecordListener? = null
        var mSampleRate:Int? = null
        var mEncodingRate:Int? = null
        var channelsCount:Int? = null

        /**
         * Clears only the flags and the path; the record and the listener stay.
         */
        fun initState() {
            isRecording = false
            isRecordingPause = false
            mRecordAudioPath = null
        }

        /**
         * Locks on the class object, the same lock addRecordListener uses.
         */
        fun removeRecordListener() {
            synchronized(AMRRecordService::class.java) {
                mListener = null
            }
        }

        /**
         * There is only one listener slot, so adding a listener replaces the one before.
         */
        fun addRecordListener(listener: RecordListener) {
            synchronized(AMRRecordService::class.java) {
                Log.e("flflflflflflf", "mListener11=$mListener")
                mListener = listener
            }
        }

        /**
         * Does nothing unless recording. On O and later it uses startForegroundService, matching
         * how the service was launched.
         */
        fun pausePlayRecording(context: Context) {
            if (!isRecording) return
            val intent = Intent(context, AMRRecordService::class.java)
            intent.action = ACTION_RECORDING_PLAY_PAUSE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * No path is sent, so onStartCommand records into record.fileName.
         */
        fun startRecording(context: Context, record: Record, theme: String, rate:Int, channelsCount:Int, encodingRate:Int) {
            val intent = Intent(context, AMRRecordService::class.java)
            intent.action = ACTION_RECORDING_START
            val bundle = Bundle()
            bundle.putParcelable("voice_record_key", record)
            bundle.putString("theme_key", theme)
            bundle.putInt("voice_sample_rate_key", rate)
            bundle.putInt("voice_channels_count_key", channelsCount)
            bundle.putInt("voice_encoding_rate_key", encodingRate)

            intent.putExtra("bundle_key", bundle)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * The explicit path is the output file. Its extension also picks the format in
         * resetRecordInstance.
         */
        fun startRecording(context: Context, record: Record,path: String, theme: String, rate:Int, channelsCount:Int, encodingRate:Int) {
            val intent = Intent(context, AMRRecordService::class.java)
            intent.action = ACTION_RECORDING_START
            val bundle = Bundle()
            bundle.putParcelable("voice_record_key", record)
            bundle.putString(RECORDING_PATH_KEY, path)
            bundle.putString("theme_key", theme)
            bundle.putInt("voice_sample_rate_key", rate)
            bundle.putInt("voice_channels_count_key", channelsCount)
            bundle.putInt("voice_encoding_rate_key", encodingRate)

            intent.putExtra("bundle_key", bundle)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * Does nothing unless recording. isSave travels as the RECORDING_IS_SAVE extra.
         */
        fun stopRecording(context: Context, isSave: Boolean) {
            if (!isRecording) return
            val intent = Intent(context, AMRRecordService::class.java)
            intent.action = ACTION_RECORDING_STOP
            intent.putExtra(RECORDING_IS_SAVE, isSave)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * Compares only recordUserId with the current record. Returns false when no record is set.
         */
        fun isSameRecorder(record: Record): Boolean {
            mRecord?.let {
                return it.recordUserId == record.recordUserId
            }
            return false
        }
    }
}
