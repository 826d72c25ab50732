/*
 * Runs audio recording as a foreground service that drives the shared RecordHelper instance and
 * shows the elapsed time in an ongoing notification with toggle and finish buttons. Callers use
 * the companion functions, which pack an action code and extras into an Intent; onStartCommand
 * unpacks it and dispatches to the do* methods. While recording, a main-looper Handler ticks once
 * a second: it adds 1000 ms to recordTime, rebuilds the notification and passes the time to
 * RecordHelper. Pausing and stopping remove its messages, and resuming posts a new one. Settings
 * live in the companion's recordConfig, and some of its setters only apply while the helper is
 * IDLE.
 */
package ej.xnote.ui.easynote.home.recorder

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.zlw.main.recorderlib.utils.FileUtils
import com.zlw.main.recorderlib.utils.Logger

import ej.easyfone.easynote.Utils.RecordTimeFormatter
import ej.easyjoy.easynote.cn.R
import ej.xnote.ui.easynote.home.listener.RecordDataListener
import ej.xnote.ui.easynote.home.listener.RecordFftDataListener
import ej.xnote.ui.easynote.home.listener.RecordResultListener
import ej.xnote.ui.easynote.home.listener.RecordSoundSizeListener
import ej.xnote.ui.easynote.home.listener.RecordStateListener
import ej.xnote.vo.Record

import java.util.Locale

class RecordService : Service() {
    private var mNotificationManager: NotificationManager? = null
    /**
     * Created once by initNotification and reused by every createRemoteView call, so
     * createRemoteView must not run before initNotification or the non-null assertion throws.
     */
    private var mNotificationBuilder: NotificationCompat.Builder? = null
    /**
     * Replaced with fresh views on each createRemoteView call; notifyRecordNotification then edits
     * these views before posting the notification.
     */
    private var mRemoteViews: RemoteViews? = null
    private var notification: Notification? = null
    private var mTheme: String = ""
    /**
     * Elapsed milliseconds: set to 0 on start, raised by 1000 per handler tick, and kept as is
     * while paused, so three ticks, a pause and two more ticks give 5000.
     */
    private var recordTime: Int = 0

    private var isNoiseOpen = false
    private var mMediaProjection: MediaProjection? = null
    private var goMainIntent: PendingIntent? = null

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Each tick reschedules itself below, so the chain runs until
            // removeCallbacksAndMessages is called in pause, stop or onDestroy.
            recordTime += 1000
            val strTime = RecordTimeFormatter.format(recordTime)
            notifyRecordNotification(strTime, 0)
            //实时更新UI
            RecordHelper.getInstance().updateRecordTime(recordTime)
            this.sendEmptyMessageDelayed(0, 1000)
        }
    }
    /**
     * Parcelable from the start intent, passed to the activity that opens when the notification
     * body is tapped.
     */
    private var voiceRecord: Record? = null

    override fun onCreate() {
        super.onCreate()

    }

    /**
     * Stops the helper when it is paused or recording, so an active session is ended before the
     * helper is released.
     */
    override fun onDestroy() {
        if (RecordHelper.getInstance().state == RecordHelper.RecordState.PAUSE) {
            RecordHelper.getInstance().stop()
        } else if (RecordHelper.getInstance().state == RecordHelper.RecordState.RECORDING) {
            RecordHelper.getInstance().stop()
        }
        // Drops pending ticks so no tick rebuilds the notification after the service is gone.
        handler.removeCallbacksAndMessages(null)
        mNotificationManager?.cancel(NOTIFICATION_ID)
        // release comes after stop, because stop is called on the same helper instance.
        RecordHelper.getInstance().release()
        super.onDestroy()
    }

    /**
     * A null intent falls back to the superclass result, and so does an intent that has extras but
     * no action code.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId)
        }
        // The notification toggle button sends this action string instead of an action code. PAUSE
        // resumes, and any other state (recording included) pauses.
        if ("pro_notification_record_start_pause" == intent.action) {
            val strTime = RecordTimeFormatter.format(recordTime)
            if (state == RecordHelper.RecordState.PAUSE) {
                doResumeRecording()
            } else {
                doPauseRecording()
            }
        } else {
            val bundle = intent.extras
            if (bundle != null && bundle.containsKey(ACTION_NAME)) {
                // Unknown codes, including ACTION_INVALID from a non-int value, do nothing but
                // still return START_STICKY.
                when (bundle.getInt(ACTION_NAME, ACTION_INVALID)) {
                    ACTION_START_RECORD -> {
                        voiceRecord = bundle.getParcelable("voice_record_key")
                        mTheme = bundle.getString("theme_key", "")
                        isNoiseOpen = bundle.getBoolean("voice_record_reduce_noise_key", false)
                        val isBuiltInRecorder = intent.getBooleanExtra("isBuiltInRecorder", false)
                        val resultCode = intent.getIntExtra("resultCode", -1)
                        val resultData = intent.getParcelableExtra<Intent>("resultData")
                        // The timer is reset before initNotification, so the first notification
                        // shows zero time.
                        recordTime = 0
                        // initNotification calls startForeground, which a service started with
                        // startForegroundService must do soon after starting, so it runs before
                        // recording begins.
                        initNotification()
                        doStartRecording(
                            bundle.getString(PARAM_PATH),
                            isBuiltInRecorder,
                            resultCode,
                            resultData
                        )
                    }
                    ACTION_STOP_RECORD -> {
                        doStopRecording()
                    }
                    ACTION_RESUME_RECORD -> {
                        doResumeRecording()
                    }
                    ACTION_PAUSE_RECORD -> {
                        doPauseRecording()
                    }
                    ACTION_STOP_SERVICE -> {
                        doStopService()
                    }
                }
            } else {
                return super.onStartCommand(intent, flags, startId)
            }
        }
        return Service.START_STICKY
    }

    /**
     * Rebuilds the views, the three PendingIntents and the notification on every call, including
     * each one-second tick, so the buttons always point at this service.
     */
    private fun createRemoteView() {
        if (null != mRemoteViews) {
            mRemoteViews = null
        }
        mRemoteViews = RemoteViews(packageName, R.layout.notification_voice_reocrd_layout)
        val changeIntent = Intent(this, RecordService::class.java)
        changeIntent.action = "pro_notification_record_start_pause"
        // The request codes 0, 1 and 2 keep the three PendingIntents separate. FLAG_UPDATE_CURRENT
        // refreshes the extras of a matching existing one, and FLAG_IMMUTABLE stops senders from
        // changing them.
        val changePendingIntent =
            PendingIntent.getService(this, 0, changeIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val finishRecordIntent = Intent(this, RecordService::class.java)
        // The finish button goes through ACTION_STOP_RECORD, so tapping it ends the recording and
        // the service.
        finishRecordIntent.putExtra(ACTION_NAME, ACTION_STOP_RECORD)
        val finishRecordPendingIntent = PendingIntent.getService(
            this,
            1,
            finishRecordIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        mRemoteViews!!.setOnClickPendingIntent(R.id.record_change_state_button, changePendingIntent)
        mRemoteViews!!.setOnClickPendingIntent(R.id.record_finish_button, finishRecordPendingIntent)

        // Opens the activity by class name, with the current record and edit mode set. SINGLE_TOP
        // reuses the activity if it is already on top.
        val soundRecordIntent = Intent().setClassName(this, RECORD_ACTIVITY)
        soundRecordIntent.putExtra("record_key", voiceRecord)
        soundRecordIntent.putExtra("is_edit_mode", true)
        soundRecordIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        soundRecordIntent.addCategory(Intent.CATEGORY_DEFAULT)
        val soundRecordPendingIntent = PendingIntent.getActivity(
            this,
            2,
            soundRecordIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        if (null != notification) {
            notification = null
        }

        val builder = mNotificationBuilder!!
        builder.setSmallIcon(R.mipmap.notify_icon)
            .setCustomContentView(mRemoteViews)
            .setContentIntent(soundRecordPendingIntent)
            .setOngoing(true)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_MIN)

        // The new notification is stored for startForeground in initNotification and for notify in
        // notifyRecordNotification.
        notification = builder.build()
    }

    /**
     * Ticks stop first so recordTime freezes at the paused value. The notification then shows
     * state 1, and only then is the helper paused.
     */
    private fun doPauseRecording() {
        Logger.d(TAG, "doResumeRecording")
        handler.removeCallbacksAndMessages(null)
        val strTime = RecordTimeFormatter.format(recordTime)
        notifyRecordNotification(strTime, 1)
        RecordHelper.getInstance().pause()
    }

    /**
     * Shows state 0 and starts a new tick chain, so the first second after resuming is counted
     * 1000 ms later.
     */
    private fun doResumeRecording() {
        Logger.d(TAG, "doResumeRecording")
        val strTime = RecordTimeFormatter.format(recordTime)
        notifyRecordNotification(strTime, 0)
        handler.sendEmptyMessageDelayed(0, 1000)
        RecordHelper.getInstance().resume()
    }

    private fun doStartRecording(
        path: String?,
        isBuiltInRecorder: Boolean,
        resultCode: Int?,
        data: Intent?
    ) {
        Logger.d(TAG, "doStartRecording path: %s", path)
        // The first tick is scheduled before the helper starts, so the timer runs even while start
        // is still being set up.
        handler.sendEmptyMessageDelayed(0, 1000)
        RecordHelper.getInstance().setNoiseOpen(isNoiseOpen)
        // MediaProjection is used only when the built-in flag is set and both result values are
        // non-null. Otherwise null is passed, which clears any projection the singleton kept from
        // an earlier session.
        if (isBuiltInRecorder && resultCode != null && data != null) {
            val mediaProjectionManager =
                this.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            mMediaProjection =
                mediaProjectionManager.getMediaProjection(resultCode, data)
            RecordHelper.getInstance().setBuiltInRecorderMediaProject(mMediaProjection)
        } else {
            RecordHelper.getInstance().setBuiltInRecorderMediaProject(null)
        }
        // Uses the companion recordConfig as it stands at this moment. Later changes to it apply
        // only to the next start.
        RecordHelper.getInstance().start(this, path, recordConfig)
    }

    private fun doStopRecording() {
        Logger.d(TAG, "doStopRecording")
        // Order: stop ticks and remove the notification, stop the helper, stop any projection,
        // then stopSelf, which leads to onDestroy.
        handler.removeCallbacksAndMessages(null)
        mNotificationManager?.cancel(NOTIFICATION_ID)
        RecordHelper.getInstance().stop()
        mMediaProjection?.stop()
        doStopService()
    }

    private fun doStopService() {
        stopSelf()
    }

    /**
     * The manager and builder are created lazily and only once. On Android O and later the builder
     * needs the channel, which is registered here before the builder uses its id.
     */
    private fun initNotification() {
        if (mNotificationManager == null) {
            mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        if (mNotificationBuilder == null && notification == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager!!.createNotificationChannel(android.app.NotificationChannel("clock_notify_id", "录音", NotificationManager.IMPORTANCE_LOW))
                mNotificationBuilder = NotificationCompat.Builder(this, "clock_notify_id")
            } else {
                mNotificationBuilder = NotificationCompat.Builder(this)
            }
        }
        createRemoteView()
        // All calls share NOTIFICATION_ID, so later notify calls replace this foreground
        // notification instead of adding new ones.
        startForeground(NOTIFICATION_ID, notification)
    }

    /**
     * Rebuilds the notification and sets the title and toggle icon from isPause. The icon shows
     * what a tap will do: pause while recording, start while paused. State 2 hides the record
     * buttons. Other values keep the layout's defaults.
     */
    private fun notifyRecordNotification(message: String, isPause: Int) {
        createRemoteView()
        mRemoteViews!!.setViewVisibility(R.id.record_button_group, View.VISIBLE)
        mRemoteViews!!.setViewVisibility(R.id.play_button_group, View.GONE)

        //录音：0，暂停：1，停止：2
        if (isPause == 0) {
            mRemoteViews!!.setTextViewText(R.id.title_view, "录音中")
            mRemoteViews!!.setImageViewResource(
                R.id.record_change_state_button,
                R.drawable.recorder_notification_record_pause_image
            )
        } else if (isPause == 1) {
            mRemoteViews!!.setTextViewText(R.id.title_view, "录音暂停")
            mRemoteViews!!.setImageViewResource(
                R.id.record_change_state_button,
                R.drawable.recorder_notification_start_image
            )
        } else if (isPause == 2) {
            mRemoteViews!!.setTextViewText(R.id.title_view, "录音结束")
            mRemoteViews!!.setViewVisibility(R.id.record_button_group, View.INVISIBLE)
        }
        mRemoteViews!!.setTextViewText(R.id.message_view, message)
        mNotificationManager!!.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Binding is not supported; clients talk to the service through start intents and the static
     * listener setters.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {

        private val TAG = RecordService::class.java.simpleName

        /**
         * Extra key under which every companion call stores its action code. ACTION_INVALID is the
         * read default, so it never matches a branch.
         */
        private const val ACTION_NAME = "action_type"
        private const val ACTION_INVALID = 0
        private const val ACTION_START_RECORD = 1
        private const val ACTION_STOP_RECORD = 2
        private const val ACTION_RESUME_RECORD = 3
        private const val ACTION_PAUSE_RECORD = 4
        private const val ACTION_STOP_SERVICE = 5

        private const val NOTIFICATION_ID = 2
        private const val RECORD_ACTIVITY = "ej.xnote.ui.easynote.home.RecordActivity"

        /**
         * Shared by every service instance and caller in the process; startRecording reads it to
         * build the output path.
         */
        var recordConfig = RecordConfig()

        /**
         * Joins directory, file name and format extension with no separator, so the directory must
         * end with one: "/x/", "n" and ".wav" give "/x/n.wav". Returns null when the directory
         * can't be created, and that null is still sent as the path.
         */
        private fun getFilePath(): String? {
            val dir = recordConfig.recordDir

            if (!FileUtils.createOrExistsDir(dir)) {
                Logger.e(TAG, "文件夹创建失败：%s", dir)
                return null
            }

            val fileName = recordConfig.fileName
            val format = recordConfig.format

            return String.format(
                Locale.getDefault(),
                "%s%s%s",
                dir,
                fileName,
                format.extension
            )
        }

        private const val PARAM_PATH = "path"

        /**
         * These setters forward to the helper singleton, so they work whether or not the service
         * is running.
         */
        @JvmStatic
        fun setRecordStateListener(recordStateListener: RecordStateListener?) {
            RecordHelper.getInstance().setRecordStateListener(recordStateListener)
        }

        @JvmStatic
        fun setRecordDataListener(recordDataListener: RecordDataListener?) {
            RecordHelper.getInstance().setRecordDataListener(recordDataListener)
        }

        @JvmStatic
        fun setRecordSoundSizeListener(recordSoundSizeListener: RecordSoundSizeListener?) {
            RecordHelper.getInstance().setRecordSoundSizeListener(recordSoundSizeListener)
        }

        @JvmStatic
        fun setRecordResultListener(recordResultListener: RecordResultListener?) {
            RecordHelper.getInstance().setRecordResultListener(recordResultListener)
        }

        @JvmStatic
        fun setRecordFftDataListener(recordFftDataListener: RecordFftDataListener?) {
            RecordHelper.getInstance().setRecordFftDataListener(recordFftDataListener)
        }

        /**
         * Replaces the whole config only while IDLE and returns false otherwise, so a running
         * session keeps its settings.
         */
        @JvmStatic
        fun changeRecordConfig(recordConfig: RecordConfig): Boolean {
            if (state == RecordHelper.RecordState.IDLE) {
                Companion.recordConfig = recordConfig
                return true
            }
            return false
        }

        @JvmStatic
        fun changeRecordDir(recordDir: String?) {
            recordConfig.recordDir = recordDir
        }

        @JvmStatic
        fun changeRecordFileName(fileName: String?) {
            recordConfig.fileName = fileName
        }

        @JvmStatic
        fun changeFormat(recordFormat: RecordConfig.RecordFormat?): Boolean {
            if (state == RecordHelper.RecordState.IDLE) {
                recordConfig.format = recordFormat
                return true
            }
            return false
        }

        @JvmStatic
        fun changeSampleRate(rate: Int) {
            recordConfig.sampleRate = rate
        }

        @JvmStatic
        fun changeChannelsCount(channelsCount: Int) {
            // One channel means mono, and any other count, 0 included, means stereo.
            when (channelsCount) {
                1 -> recordConfig.setChannelConfig(AudioFormat.CHANNEL_IN_MONO)
                else -> recordConfig.setChannelConfig(AudioFormat.CHANNEL_IN_STEREO)
            }
        }

        fun changeRealEncodingRate(encodingRate: Int) {
            recordConfig.realEncodingRate = encodingRate
        }

        /**
         * Builds the path now from recordConfig. On O and later it uses startForegroundService,
         * whose foreground requirement the service meets in ACTION_START_RECORD through
         * initNotification.
         */
        @JvmStatic
        fun startRecording(
            context: Context, record: Record,
            theme: String, isNoiseOpen: Boolean,
            isBuiltInRecorder: Boolean, resultCode: Int?, data: Intent?
        ) {
            val intent = Intent(context, RecordService::class.java)
            intent.putExtra(ACTION_NAME, ACTION_START_RECORD)
            intent.putExtra("voice_record_reduce_noise_key", isNoiseOpen)
            intent.putExtra(PARAM_PATH, getFilePath())
            intent.putExtra("theme_key", theme)
            intent.putExtra("voice_record_key", record)

            intent.putExtra("isBuiltInRecorder", isBuiltInRecorder)
            intent.putExtra("resultCode", resultCode)
            intent.putExtra("resultData", data)

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        @JvmStatic
        fun stopRecording(context: Context) {
            Log.e("ffflfflflfl", "stopRecording")
            val intent = Intent(context, RecordService::class.java)
            intent.putExtra(ACTION_NAME, ACTION_STOP_RECORD)
            // Stop, pause and resume go to the service that START put in the foreground, so a plain
            // start, which asks for no further startForeground, carries them.
            context.startService(intent)
        }

        @JvmStatic
        fun pauseRecording(context: Context) {
            // Unlike the notification toggle, this always pauses, whatever the current state.
            val intent = Intent(context, RecordService::class.java)
            intent.putExtra(ACTION_NAME, ACTION_PAUSE_RECORD)
            context.startService(intent)
        }

        @JvmStatic
        fun resumeRecording(context: Context) {
            val intent = Intent(context, RecordService::class.java)
            intent.putExtra(ACTION_NAME, ACTION_RESUME_RECORD)
            context.startService(intent)
        }

        /**
         * Reads the helper's live state, not a copy kept by the service.
         */
        @JvmStatic
        val state: RecordHelper.RecordState
            get() = RecordHelper.getInstance().state

    }
}
