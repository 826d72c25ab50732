/*
 * Records a new voice note or plays back an existing one, and mirrors both modes in a single
 * ongoing custom notification whose buttons lead back to the on-screen buttons. onCreate registers
 * the notification receiver and picks a record interface from an intent extra. It then builds the
 * views, and getIntentData decides the mode: with a Record it prepares MediaService and switches
 * to the playback layout, otherwise the screen waits for a new recording. Recorder callbacks
 * update the timer, the waveform and the notification, and a stop for the current file switches
 * the screen to playback. MediaService progress and completion are posted as Messages to mHandler
 * on the main looper, which drives the seek bar, the remaining time and the notification;
 * initNotification must run before any of this because the notify methods dereference its fields
 * with !!.
 */
package ej.xnote.ui.easynote.home

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope

import com.hjq.permissions.XXPermissions

import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.Utils.FileSizeUtil
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.Utils.ShortcutUtils
import ej.easyfone.easynote.Utils.StatusBarUtils
import ej.easyfone.easynote.Utils.ThemeUtils
import ej.easyfone.easynote.common.RejectFirstClickListener
import ej.easyfone.easynote.listener.PhoneListener
import ej.easyfone.easynote.popup.HintPopup
import ej.easyfone.easynote.popup.PropertyNotePopup
import ej.easyfone.easynote.popup.SharePopup
import ej.easyfone.easynote.service.CustomRecordManager
import ej.easyfone.easynote.service.LiveService
import ej.easyfone.easynote.service.MediaService
import ej.easyfone.easynote.service.NoteLocationManager
import ej.easyfone.easynote.service.RecordInterface
import ej.easyfone.easynote.service.RecordListener
import ej.easyfone.easynote.service.RecordService
import ej.easyfone.easynote.view.CommonBottomView
import ej.easyfone.easynote.voiceline.VoiceRandomLine
import ej.easyjoy.easynote.text.cn.ad.AdListener
import ej.easyjoy.easynote.text.cn.ad.AdManager
import ej.easyjoy.easynote.cn.R
import ej.newad.NoteAdManager
import ej.xnote.RecordApplication
import ej.xnote.ui.base.BaseCheckFingerPrintActivity
import ej.xnote.db.NoteDatabase
import ej.xnote.vo.Record
import ej.xnote.vo.Tag
import ej.xnote.weight.MainTagMenuPopup
import ej.xnote.weight.PropertyAndTagPopup
import ej.xnote.weight.RecordDetailsDialogFragment
import ej.xnote.weight.SensitivePermissionsTipsDialogFragment

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as the RecordListener of the chosen record interface and as the listener of its own seek
 * bar, so recorder events and user drags arrive as overridden methods here.
 */
class NoteVoiceActivity : BaseCheckFingerPrintActivity(), RecordListener,
    SeekBar.OnSeekBarChangeListener {

    // The views of activity_note_voice by their ids
    private val title_bar: View get() = findViewById(R.id.title_bar)
    /**
     * Each getter performs a fresh findViewById lookup, so these properties only resolve to views
     * after setContentView has run in onCreate.
     */
    private val root: View get() = findViewById(R.id.root)
    private val title_left_button: View get() = findViewById(R.id.title_left_button)
    private val title_right_button: View get() = findViewById(R.id.title_right_button)
    private val title_name_view: TextView get() = findViewById(R.id.title_name_view)
    private val left_icon_view: ImageView get() = findViewById(R.id.left_icon_view)
    private val left_text_view: TextView get() = findViewById(R.id.left_text_view)
    private val right_icon_view: ImageView get() = findViewById(R.id.right_icon_view)
    private val stop_button: ImageView get() = findViewById(R.id.stop_button)
    private val continue_pause_button: ImageView get() = findViewById(R.id.continue_pause_button)
    private val pause_stop_layout: View get() = findViewById(R.id.pause_stop_layout)
    private val record_start_button: ImageView get() = findViewById(R.id.record_start_button)
    private val record_play_pause: ImageView get() = findViewById(R.id.record_play_pause)
    private val play_left_button: ImageView get() = findViewById(R.id.play_left_button)
    private val play_right_button: ImageView get() = findViewById(R.id.play_right_button)
    private val play_circle_view: ImageView get() = findViewById(R.id.play_circle_view)
    private val play_time_show: TextView get() = findViewById(R.id.play_time_show)
    private val play_progressBar: SeekBar get() = findViewById(R.id.play_progressBar)
    private val total_time: TextView get() = findViewById(R.id.total_time)
    private val voicLine: VoiceRandomLine get() = findViewById(R.id.voicLine)
    private val voice_type_view_1: ImageView get() = findViewById(R.id.voice_type_view_1)
    private val voice_type_view_2: ImageView get() = findViewById(R.id.voice_type_view_2)
    private val voice_play_button_group: View get() = findViewById(R.id.voice_play_button_group)
    private val bottom_bar: CommonBottomView get() = findViewById(R.id.bottom_bar)
    private val bottom_bar_divider: View get() = findViewById(R.id.bottom_bar_divider)
    private val banner_ad_view: LinearLayout get() = findViewById(R.id.banner_ad_view)

    /**
     * Title used by saveVoice; while it is empty, saveVoice generates one from a fixed prefix plus
     * a timestamp, and getIntentData fills it from the loaded record.
     */
    internal var voiceRecordTitle = ""

    /*
        Record: 音频对象，saveFilePath: 音频路径，mTheme: 主题，mediaService: 播放服务
    * */
    var voiceRecord: Record? = null
    /**
     * Stays empty unless the theme_key extra is non-empty; every ThemeUtils icon and colour lookup
     * for the buttons reads this field.
     */
    var mTheme: String = ""
    /**
     * Path of the audio being played; it is set from the loaded record's fileName, or from the
     * recorder's filePath when a recording is already running, and onRecordStop ignores stops for
     * any other path.
     */
    var saveFilePath: String? = null
    /**
     * The same service object is used for all playback; the progress listener is added in
     * initPlayProgressLayout and removed in onDestroy.
     */
    private val mediaService = MediaService.getMediaService()
    var voiceTag: Tag? = null
    /**
     * Taken from the note_user_id_key extra, then replaced by the loaded record's recordUserId; it
     * keys tag lookups and is written into newly created records.
     */
    var userId: String = ""

    /**
     * Handed to PhoneListener.begin in onCreate and cleared in onDestroy together with
     * phoneListener.
     */
    private var listener: PhoneListener.PhoneStateListener? = VoiceActivityPhoneListener()
    /**
     * Produces the 14-digit timestamp that saveVoice appends to generated titles.
     */
    private var simpleDateFormat: SimpleDateFormat? = SimpleDateFormat("yyyyMMddHHmmss")
    private var phoneListener: PhoneListener? = null

    /**
     * Reset to false in onCreate; the loop toggle only refreshes the notification while this flag
     * is true.
     */
    var isHasStart = false
    /**
     * True when getIntentData loaded an existing record or after the current recording stopped;
     * onCreate closes the screen if this is true while the recorder is still running.
     */
    var isReadModel = false
    /**
     * Set when the current recording stops.
     */
    private var isVoiceNoteChanged = false


    /**
     * Chosen in onCreate from the voice_record_type_key extra; nearly every handler dereferences
     * it with !!, so it must be set before initView runs.
     */
    var recordService: RecordInterface? = null
    /**
     * Holds a copy of the record as loaded, made before its stored duration is corrected.
     */
    private var backupRecord: Record? = null

    /**
     * Recycled and cleared in onDestroy.
     */
    var backgroundBp: Bitmap? = null

    private var isRecordEnablePopup: HintPopup? = null
    /**
     * Created lazily by initNotificationPermissionPopup and reused on later calls.
     */
    private var notificationPermissionPopup: HintPopup? = null

    /**
     * Created through the base class's viewModelFactory; it serves tag lookups, the last record id
     * and record saves.
     */
    internal val homeViewModel: HomeViewModel by viewModels { viewModelFactory }

    /**
     * The title bar, status bar and root use the theme argument, while the remaining icons read
     * the mTheme field; onCreate passes mTheme, so both agree on that call.
     */
    override fun updateViewByTheme(theme: String) {
        super.updateViewByTheme(theme)
        title_bar.setBackgroundResource(ThemeUtils.getTitleBgColor(theme))

        StatusBarUtils.setStatusBarColor(this, ThemeUtils.getStatusBarColor(theme))

        root.setBackgroundResource(ThemeUtils.getEditBackground(theme))

        stop_button.setImageResource(ThemeUtils.getVoiceStopIcon(mTheme))
        play_left_button.setImageResource(ThemeUtils.getVoicePlayLeftIcon(mTheme))
        play_right_button.setImageResource(ThemeUtils.getVoicePlayRightIcon(mTheme))
        record_play_pause.setImageResource(ThemeUtils.getVoicePlayIcon(mTheme))
        record_start_button.setImageResource(ThemeUtils.getVoiceStartIcon(mTheme))
        play_time_show.setTextColor(resources.getColor(ThemeUtils.getMainColor(mTheme)))
        play_progressBar.progressDrawable = resources.getDrawable(ThemeUtils.getVoicePlayProcessIcon(mTheme))
        play_progressBar.thumb = resources.getDrawable(ThemeUtils.getVoicePlayThumbIcon(mTheme))
        voicLine.setTheme(mTheme, this)
        voicLine.invalidate()
        voice_type_view_1.setImageResource(ThemeUtils.getVoiceTypeAMRIcon(mTheme))
        voice_type_view_2.setImageResource(ThemeUtils.getVoiceTypeAMRIcon(mTheme))
        // The loop icon follows isCircleOpen, so a theme change keeps the current loop state
        // visible.
        if (isCircleOpen) {
            play_circle_view.setImageResource(ThemeUtils.getVoicePlayCircleOpenIcon(mTheme))
        } else {
            play_circle_view.setImageResource(ThemeUtils.getVoicePlayCircleCloseIcon(mTheme))
        }
    }

    /*
    初始化基础推送栏
    * */
    private var mNotificationManager: NotificationManager? = null
    /**
     * Built once by initNotification; the notify methods then mutate mRemoteViews and re-post this
     * same notification object under id 1.
     */
    private var mNotificationBuilder: NotificationCompat.Builder? = null
    private var notification: Notification? = null
    private var mRemoteViews: RemoteViews? = null
    /**
     * Bound to the main looper so MediaService callbacks can be turned into view updates;
     * UPDATE_PROGRESS carries the position in arg1 and the total in arg2, both in milliseconds.
     */
    internal val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == UPDATE_PROGRESS) {
                // Shows the remaining time, for example arg1 15000 and arg2 60000 give 45000 ms
                // for timeMinSecond to format.
                play_time_show.text = DateUtils.timeMinSecond(msg.arg2 - msg.arg1)
                // The bar only moves while the position is below the total; the final tick at the
                // end leaves it in place, and UPDATE_PLAY_OVER then resets it to 0.
                if (msg.arg1 < msg.arg2) {//播放中ProgressBar的更新
                    play_progressBar.progress = msg.arg1
                }
                notifyPlayNotification(play_time_show.text.toString(), PLAY_STATE_PLAY)
            } else if (msg.what == UPDATE_PLAY_OVER) {
                // Preparing the same file again rewinds playback, so the next playPause starts
                // from the beginning and the duration is available for the label below.
                mediaService.preparePath(saveFilePath)
                play_progressBar.progress = 0
                voiceRecord?.let {
                    play_time_show.text = DateUtils.timeMinSecond(mediaService.duration)
                }
                // With looping on, playPause restarts the freshly prepared file at once; otherwise
                // the notification shows the end state and the button returns to the play icon.
                if (isCircleOpen) {
                    if (saveFilePath != null && saveFilePath != null) {
                        mediaService.playPause()
                    }
                } else {
                    notifyPlayNotification(play_time_show.text.toString(), PLAY_STATE_END)
                    record_play_pause.setImageResource(ThemeUtils.getVoicePlayIcon(mTheme))
                }

            }
        }
    }

    /**
     * Registers the receiver for the notification's button actions, creates the low-importance
     * channel, and builds one notification with a custom RemoteViews layout. The builder and the
     * notification are only created while they are null, so later calls reuse them, but the
     * receiver is registered on every call.
     */
    private fun initNotification() {
        val statusNotificationIntentFilter = IntentFilter().apply {
            addAction(ACTION_INTENT_NOTIFICATION_RECORD_START_PAUSE)
            addAction(ACTION_INTENT_NOTIFICATION_RECORD_FINISH)
            addAction(ACTION_INTENT_NOTIFICATION_PLAY_START_PAUSE)
            addAction(ACTION_INTENT_NOTIFICATION_PLAY_LEFT)
            addAction(ACTION_INTENT_NOTIFICATION_PLAY_RIGHT)
            addAction(ACTION_INTENT_NOTIFICATION_PLAY_CIRCLE_OPEN)
            addAction(ACTION_INTENT_NOTIFICATION_PLAY_CIRCLE_CLOSE)
        }
        // From API 33 a receiver of the app's own broadcasts is registered as not exported
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(notificationBroadcastReceiver, statusNotificationIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(notificationBroadcastReceiver, statusNotificationIntentFilter)
        if (mNotificationManager == null) {
            mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // From API 26 a notification shows only on an existing channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager!!.createNotificationChannel(NotificationChannel("clock_notify_id", "录音", NotificationManager.IMPORTANCE_LOW))
        }
        // The channel id passed here must match the channel created just above, or the
        // notification will not show from API 26 on.
        if (mNotificationBuilder == null && notification == null) {
            mNotificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationCompat.Builder(this, "clock_notify_id") else NotificationCompat.Builder(
                this
            )
        }
        // The implicit intent carries IS_NOTIFY, so when the screen is reopened from the
        // notification, getIntentData sees the extra and calls
        // setUpdateAndNoNeedCheckFingerprint(false).
        val activityIntent = Intent().apply {
            setAction("ej.xnote.ui.easynote.voice.reocrd")
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra(IS_NOTIFY, true)
        }
        // FLAG_IMMUTABLE is mandatory for PendingIntents from API 31; FLAG_UPDATE_CURRENT replaces
        // the extras of an existing matching PendingIntent.
        val resultPendingIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The button PendingIntents and their click bindings are only set up when the notification
        // is built for the first time.
        if (notification == null) {
            mRemoteViews = RemoteViews(packageName, R.layout.notification_voice_reocrd_layout)
            val recordButtonIntent = Intent().apply {
                action = ACTION_INTENT_NOTIFICATION_RECORD_START_PAUSE
            }
            // All broadcasts share request code 0 but differ in action, and Intent matching
            // compares actions, so each button still gets its own PendingIntent.
            val recordButtonPendingIntent = PendingIntent.getBroadcast(this, 0, recordButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val recordFinishIntent = Intent().apply {
                action = ACTION_INTENT_NOTIFICATION_RECORD_FINISH
            }
            val recordFinishPendingIntent = PendingIntent.getBroadcast(this, 0, recordFinishIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val playButtonIntent = Intent().apply {
                action = ACTION_INTENT_NOTIFICATION_PLAY_START_PAUSE
            }
            val playButtonPendingIntent = PendingIntent.getBroadcast(this, 0, playButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val playLeftIntent = Intent().apply {
                action = ACTION_INTENT_NOTIFICATION_PLAY_LEFT
            }
            val playLeftPendingIntent = PendingIntent.getBroadcast(this, 0, playLeftIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val playRightIntent = Intent().apply {
                action = ACTION_INTENT_NOTIFICATION_PLAY_RIGHT
            }
            val playRightPendingIntent = PendingIntent.getBroadcast(this, 0, playRightIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val playCircleButtonIntent = Intent().apply {
                action = ACTION_INTENT_NOTIFICATION_PLAY_CIRCLE_OPEN
            }
            // The loop button always sends the OPEN action; the receiver clicks the same on-screen
            // toggle for OPEN and CLOSE, so the loop state still flips on each press.
            val playCircleButtonPendingIntent = PendingIntent.getBroadcast(this, 0, playCircleButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            mRemoteViews!!.setOnClickPendingIntent(R.id.record_change_state_button, recordButtonPendingIntent)
            mRemoteViews!!.setOnClickPendingIntent(R.id.record_finish_button, recordFinishPendingIntent)

            mRemoteViews!!.setOnClickPendingIntent(R.id.play_change_state_button, playButtonPendingIntent)
            mRemoteViews!!.setOnClickPendingIntent(R.id.play_left_button, playLeftPendingIntent)
            mRemoteViews!!.setOnClickPendingIntent(R.id.play_right_button, playRightPendingIntent)

            mRemoteViews!!.setOnClickPendingIntent(R.id.play_circle_button, playCircleButtonPendingIntent)
            // Ongoing with alert-once, so the frequent re-posts on every timer and progress tick
            // update the content without alerting again.
            mNotificationBuilder!!.setSmallIcon(R.mipmap.notify_icon)
                .setCustomContentView(mRemoteViews)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setOngoing(true).setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .priority = NotificationCompat.PRIORITY_MIN

            notification = mNotificationBuilder!!.build()
        }
    }

    /**
     * Switches the shared layout to the recording controls and sets a title for each state; in the
     * finish state the buttons become INVISIBLE and keep their space. Requires initNotification to
     * have run first.
     */
    private fun notifyRecordNotification(message: String, state: Int) {
        mRemoteViews!!.setViewVisibility(R.id.record_button_group, VISIBLE)
        mRemoteViews!!.setViewVisibility(R.id.play_button_group, GONE)

        if (state == RECORD_STATE_PLAY) {
            mRemoteViews!!.setTextViewText(R.id.title_view, "录音中")
            mRemoteViews!!.setImageViewResource(R.id.record_change_state_button, R.mipmap.notification_record_pause_icon)
        } else if (state == RECORD_STATE_PAUSE) {
            mRemoteViews!!.setTextViewText(R.id.title_view, "录音暂停")
            mRemoteViews!!.setImageViewResource(R.id.record_change_state_button, R.mipmap.notification_record_start_icon)
        } else if (state == RECORD_STATE_FINISH) {
            mRemoteViews!!.setTextViewText(R.id.title_view, "录音结束")
            mRemoteViews!!.setViewVisibility(R.id.record_button_group, View.INVISIBLE)
        }
        mRemoteViews!!.setTextViewText(R.id.message_view, message)
        // Recording and playback post under the same id 1, so a single notification switches
        // between the two modes; onDestroy cancels this id.
        mNotificationManager!!.notify(1, notification)
    }

    /**
     * Switches the shared layout to the playback controls and sets the loop icon from
     * isCircleOpen. The title is only replaced when the record has a non-empty title, and the LOOP
     * states set the flag to the value the caller has already toggled. PLAY_STATE_END matches no
     * branch, so it only refreshes the groups, the loop icon and the message text.
     */
    private fun notifyPlayNotification(message: String, state: Int) {
        if (isCircleOpen) {
            mRemoteViews!!.setImageViewResource(R.id.play_circle_button, R.mipmap.notification_play_circle_open_icon)
        } else {
            mRemoteViews!!.setImageViewResource(R.id.play_circle_button, R.mipmap.notification_play_circle_close_icon)
        }
        mRemoteViews!!.setViewVisibility(R.id.record_button_group, GONE)
        mRemoteViews!!.setViewVisibility(R.id.play_button_group, VISIBLE)
        if (!TextUtils.isEmpty(voiceRecord?.title)) {
            mRemoteViews!!.setTextViewText(R.id.title_view, voiceRecord?.title)
        }
        if (state == PLAY_STATE_PLAY) {
            mRemoteViews!!.setImageViewResource(R.id.play_change_state_button, R.mipmap.notification_record_pause_icon)
        } else if (state == PLAY_STATE_PAUSE) {
            mRemoteViews!!.setImageViewResource(R.id.play_change_state_button, R.mipmap.notification_play_start_icon)
        } else if (state == PLAY_CIRCLE_OPEN) {
            isCircleOpen = true
            mRemoteViews!!.setImageViewResource(R.id.play_circle_button, R.mipmap.notification_play_circle_open_icon)
        } else if (state == PLAY_CIRCLE_CLOSE) {
            isCircleOpen = false
            mRemoteViews!!.setImageViewResource(R.id.play_circle_button, R.mipmap.notification_play_circle_close_icon)
        }
        mRemoteViews!!.setTextViewText(R.id.message_view, message)
        mNotificationManager!!.notify(1, notification)
    }

    /*
        广播监听推送栏的按钮
    * */
    private var notificationBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Every action triggers performClick on the matching on-screen view, so notification
        // presses go through the same click listeners, guards and state changes as taps on the
        // screen.
        override fun onReceive(context: Context?, intent: Intent?) {

            if (ACTION_INTENT_NOTIFICATION_RECORD_START_PAUSE == intent?.action) {
                // This reaches the RejectFirstClickListener(500) on continue_pause_button in the
                // same way as a tap does.
                continue_pause_button.performClick()
            } else if (ACTION_INTENT_NOTIFICATION_RECORD_FINISH == intent?.action) {
                stop_button.performClick()
            } else if (ACTION_INTENT_NOTIFICATION_PLAY_START_PAUSE == intent?.action) {
                record_play_pause.performClick()
            } else if (ACTION_INTENT_NOTIFICATION_PLAY_LEFT == intent?.action) {
                play_left_button.performClick()
            } else if (ACTION_INTENT_NOTIFICATION_PLAY_RIGHT == intent?.action) {
                play_right_button.performClick()
            } else if (ACTION_INTENT_NOTIFICATION_PLAY_CIRCLE_OPEN == intent?.action) {
                play_circle_view.performClick()
            } else if (ACTION_INTENT_NOTIFICATION_PLAY_CIRCLE_CLOSE == intent?.action) {
                play_circle_view.performClick()
            }
        }
    }

    /*
    设置循环播放
    * */
    private var isCircleOpen = false


    /*
        播放进度提示监听
    * */
    private val currentProgressListener: MediaService.CurrentProgressListener =
        object : MediaService.CurrentProgressListener {
            override fun getProgress(voiceUri: String, progress: Int, total: Int) {
                val msg = Message()
                msg.what = UPDATE_PROGRESS
                msg.arg1 = progress
                msg.arg2 = total
                mHandler.sendMessage(msg)
            }

            override fun onPlayComplete() {
                val msg = Message()
                msg.what = UPDATE_PLAY_OVER
                mHandler.sendMessage(msg)
            }

            override fun getPlayPauseState(voiceUri: String, isPlaying: Boolean) {
                if (isPlaying) {
                    record_play_pause.setImageResource(ThemeUtils.getVoicePauseIcon(mTheme))
                    notifyPlayNotification(play_time_show.text.toString(), PLAY_STATE_PLAY)
                } else {
                    record_play_pause.setImageResource(ThemeUtils.getVoicePlayIcon(mTheme))
                    notifyPlayNotification(play_time_show.text.toString(), PLAY_STATE_PAUSE)
                }
            }

            override fun onPrepared(mediaPlayer: MediaPlayer) {
                try {
                    // Setting the bar's max to the duration in milliseconds makes getProgress
                    // positions, user drags and seekTo values share the same unit.
                    val totalDuration = mediaPlayer.duration
                    play_progressBar.max = totalDuration
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /*
    检查录音权限，未授权时申请权限，录音设备被占用时提示
    * */
    private fun checkRecordPermission(): Boolean {
        // Checks are skipped while already recording. A missing permission triggers a request with
        // code 2 and returns false; an occupied recorder only shows a toast and still returns
        // true.
        if (!recordService!!.isRecording) {
            val recordEnable = RecordService.isRecordEnable(this)
            if (recordEnable == RecordService.NO_PERMISSION) {
                ActivityCompat.requestPermissions(this, arrayOf("android.permission.RECORD_AUDIO"), 2)
                return false
            }
            if (recordEnable == RecordService.IS_RECORDING) {
                Toast.makeText(this, resources.getString(R.string.record_is_in_use), Toast.LENGTH_SHORT).show()
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On a shortcut launch, the application's exit runs before this activity registers itself
        // through addActivity.
        if (ShortcutUtils.getIsFormShortCut(intent)) {
            RecordApplication.getInstance().exit()
        }
        (application as RecordApplication).addActivity(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_note_voice)
        isHasStart = false

        // Must precede initView and getIntentData, whose paths can reach the notify methods that
        // dereference the notification fields.
        initNotification()
        // recordService has to be assigned before initView, which adds this activity as its record
        // listener.
        recordService =
            CustomRecordManager.getRecordInterface(intent.getStringExtra("voice_record_type_key"))

        intent.getStringExtra("theme_key")?.let {
            if (it.isNotEmpty()) {
                mTheme = it
            }
        }

        updateViewByTheme(mTheme)

        voiceRecordTitle = ""
        backupRecord = null


        // Phone state events are delivered to VoiceActivityPhoneListener until onDestroy
        // unregisters them.
        phoneListener = PhoneListener(this)
        phoneListener!!.begin(listener)

        initView()

        AdManager.getInstance().showBannerAd(
            this,
            banner_ad_view,
            NoteAdManager.instance.getGromoreBannerId(this),
            object : AdListener() {}
        )

        // getIntentData runs after initView, so the loaded record replaces the placeholder title
        // and switches the layout; it returns true only when a record was found.
        isReadModel = getIntentData()
        left_icon_view.setImageResource(ThemeUtils.getExitIcon(mTheme))
        left_text_view.setTextColor(resources.getColor(ThemeUtils.getTitleTextColor(mTheme)))
        title_name_view.setTextColor(resources.getColor(ThemeUtils.getTitleTextColor(mTheme)))
        right_icon_view.setImageResource(ThemeUtils.getMoreIcon(mTheme))
        stop_button.setImageResource(ThemeUtils.getVoiceStopIcon(mTheme))
        play_left_button.setImageResource(ThemeUtils.getVoicePlayLeftIcon(mTheme))
        play_right_button.setImageResource(ThemeUtils.getVoicePlayRightIcon(mTheme))
        record_play_pause.setImageResource(ThemeUtils.getVoicePlayIcon(mTheme))
        record_start_button.setImageResource(ThemeUtils.getVoiceStartIcon(mTheme))
        // The pause icon is the default because the button is only shown once recording runs; the
        // recorder-state block below corrects it when recording is paused.
        continue_pause_button.setImageResource(ThemeUtils.getVoicePauseIcon(mTheme))
        play_time_show.setTextColor(resources.getColor(ThemeUtils.getMainColor(mTheme)))
        play_progressBar.progressDrawable = resources.getDrawable(ThemeUtils.getVoicePlayProcessIcon(mTheme))
        play_progressBar.thumb = resources.getDrawable(ThemeUtils.getVoicePlayThumbIcon(mTheme))
        voicLine.setTheme(mTheme, this)
        voicLine.invalidate()

        // When the recorder is already running, a playback request closes the screen with a toast;
        // otherwise the screen restores the recording controls and timer from the recorder's
        // state.
        if (recordService!!.isRecording) {
            if (isReadModel) {
                finish(Intent().apply {
                    putExtra("disable_ad", true)
                }, 10003)
                Toast.makeText(this, "正在录音中，请您稍后查看已有的录音文件。", Toast.LENGTH_SHORT).show()
                return
            }
            if (recordService!!.filePath != null) {
                saveFilePath = recordService!!.filePath
                pause_stop_layout.visibility = VISIBLE
                record_start_button.visibility = View.INVISIBLE
                // The paused recorder shows the start icon and the running recorder the pause
                // icon, matching what onRecordPause would set.
                if (recordService!!.isRecordingPause) {
                    continue_pause_button.setImageResource(ThemeUtils.getVoiceStartIcon(mTheme))
                } else {
                    continue_pause_button.setImageResource(ThemeUtils.getVoicePauseIcon(mTheme))
                }
                voicLine.visibility = VISIBLE
                play_time_show.text = DateUtils.timeMinSecond(recordService!!.recordTime)
            }
        }
        initBackground()
        // For records shown from the recycler bin, the more button and both bottom bar buttons are
        // disabled and swapped to their inactive icons.
        if (intent?.getBooleanExtra("is_recycler_bin_show", false) == true) {
            title_right_button.isClickable = false
            right_icon_view.setImageResource(ThemeUtils.getRecordBottomMoreUnclickableIcon(mTheme))
            bottom_bar.setCustomBackgroundColor(R.color.gray2)
            bottom_bar.setLeftBtnIcon(ThemeUtils.getRecordBottomEditUnclickableIcon(mTheme))
            bottom_bar.setLeftBtnClickable(false)
            bottom_bar.setRightBtnClickable(false)
            bottom_bar.setRightBtnIcon(ThemeUtils.getRecordBottomDetailsUnclickableIcon(mTheme))
        }
    }

    /**
     * The popup is created once, while the theme and both button listeners are re-applied on every
     * call.
     */
    private fun initNotificationPermissionPopup() {
        if (notificationPermissionPopup == null) {
            notificationPermissionPopup = HintPopup(this)
            notificationPermissionPopup?.setHintTitle("需要使用通知权限")
            notificationPermissionPopup?.setHintText("建议您开启通知权限，在您录音时可在通知栏显示，以便随时返回录音界面进行操作。")
        }
        notificationPermissionPopup?.setTheme(mTheme)//设置主题
        notificationPermissionPopup?.setLeftClickListener("取消", object : View.OnClickListener {
            override fun onClick(v: View?) {
                notificationPermissionPopup?.dismissDialog()
            }
        })
        notificationPermissionPopup?.setRightClickListener("去设置", object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Requests the permission through XXPermissions with
                // NotificationPermissionCallback handling the result, then closes the hint.
                XXPermissions.with(this@NoteVoiceActivity)
                    .permission("android.permission.NOTIFICATION_SERVICE")
                    .request(NotificationPermissionCallback)
                notificationPermissionPopup?.dismissDialog()
            }
        })
    }

    /**
     * loadBackground runs on the IO dispatcher, off the main thread.
     */
    private fun initBackground() {
        lifecycleScope.launch(Dispatchers.IO) {
            loadBackground()
        }
    }

    /*
    初始化页面中的所有控件
    * */
    private fun initView() {
        // Registers for recorder callbacks first, so the recording started by the start button
        // reports back to this activity.
        recordService!!.addRecordListener(this)
        initTitleBar()
        initPauseStopLayout()
        record_start_button.setOnClickListener(InitViewRecordClickListener(this))
        // Placeholder title for a new recording; getIntentData and saveVoice overwrite it.
        title_name_view.text = "新录音"
        initPlayProgressLayout()
    }


    /*
    *
    显示底部条
    * */
    private fun initBottomBar() {
        bottom_bar_divider.visibility = VISIBLE
        bottom_bar.visibility = VISIBLE
        bottom_bar.setRightBtnIcon(ThemeUtils.getBottomShareIcon(mTheme))
        bottom_bar.setRightBtnListener(BottomBarShareClickListener(this))
        bottom_bar.setLeftBtnIcon(ThemeUtils.getBottomEditIcon(mTheme))
        bottom_bar.setLeftBtnListener(BottomBarRenameClickListener(this))
    }

    /*
    标题栏初始化
    * */
    private fun initTitleBar() {
        title_left_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Leaving is refused while recording, the same rule onBackPressed applies.
                if (recordService!!.isRecording) {
                    Toast.makeText(
                        this@NoteVoiceActivity,
                        "正在录音,请停止后再返回",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                setMainActivity()
                setUpdateAndNoNeedCheckFingerprint(true)
                finish(null, 10004)
            }
        })
        title_right_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showPropertyAndTagPopup()
            }
        })
    }

    /*
    当语音栏启动时的初始化
        pause_stop_layout:暂停停止栏
            continue_pause_button:暂停
            stop_button:停止录制语音
    * */
    private fun initPauseStopLayout() {
        pause_stop_layout.visibility = GONE
        continue_pause_button.setOnClickListener(object : RejectFirstClickListener(500) {
            override fun rejectFirstClick(v: View?) {
                recordService!!.pauseContinueRecord()
            }
        })
        stop_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The result comes back through onRecordStop, which switches the screen to
                // playback.
                recordService!!.stopRecord(true)
            }
        })
    }

    /*
    初始化播放进度中的所有控件
    * */
    private fun initPlayProgressLayout() {
        play_progressBar.progress = 0
        play_progressBar.setOnSeekBarChangeListener(this)
        // voiceRecord is still null during onCreate here, because getIntentData runs later and
        // sets the time through initPlayRecordView.
        voiceRecord?.let {
            play_time_show.text = it.recordTime
        }
        record_play_pause.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Does nothing until a file path is known, so the button stays inert before a
                // recording or record exists.
                if (saveFilePath != null && saveFilePath != null) {
                    mediaService.playPause()
                }
            }
        })

        play_left_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Rewinds by 5000 ms, clamped at 0; for example 3000 ms seeks to 0, and 12000 ms
                // seeks to 7000.
                var current: Int =
                    mediaService.curDuration - 5000 // 新的位置
                if (current < 0) {
                    current = 0
                }
                mediaService.seekTo(current)
                play_progressBar.progress = mediaService.curDuration
                play_time_show.text =
                    DateUtils.timeMinSecond(mediaService.duration - mediaService.curDuration)
                if (!mediaService.isPlaying) { // 如果是没有播放,播放一下
                    mediaService.playPause()
                }
            }
        })

        play_right_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Forwards by 5000 ms, capped at the duration; for example 58000 of 60000 gives
                // 63000 and is capped to 60000, while a position already at the end leaves current
                // at 0 and restarts.
                var current = 0
                if (mediaService.curDuration < mediaService.duration) {
                    current = mediaService.curDuration + 5000 // 新的位置
                }
                if (current > mediaService.duration) {
                    current =
                        mediaService.duration  // 不超过总时长
                }
                mediaService.seekTo(current)
                play_progressBar.progress = mediaService.curDuration
                play_time_show.text =
                    DateUtils.timeMinSecond(mediaService.duration - mediaService.curDuration)
                if (!mediaService.isPlaying) { // 如果是没有播放,播放一下
                    mediaService.playPause()
                }
            }
        })
        play_circle_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Flips the loop flag; the notification is only updated when isHasStart is true.
                isCircleOpen = !isCircleOpen
                if (isCircleOpen) {
                    play_circle_view.setImageResource(ThemeUtils.getVoicePlayCircleOpenIcon(mTheme))
                    if (isHasStart) {
                        notifyPlayNotification(play_time_show.text.toString(), PLAY_CIRCLE_OPEN)
                    }
                } else {
                    play_circle_view.setImageResource(ThemeUtils.getVoicePlayCircleCloseIcon(mTheme))
                    if (isHasStart) {
                        notifyPlayNotification(play_time_show.text.toString(), PLAY_CIRCLE_CLOSE)
                    }
                }
            }
        })
        // Removed again in onDestroy; until then every progress and completion event reaches
        // mHandler.
        mediaService.addProgressListener(currentProgressListener)
    }

    /*
    初始化录音界面的播放状态
    * */
    private fun initPlayRecordView() {
        pause_stop_layout.visibility = GONE
        record_start_button.visibility = View.INVISIBLE
        voicLine.visibility = GONE
        play_circle_view.visibility = VISIBLE
        play_time_show.setTextColor(resources.getColor(ThemeUtils.getMainColor(mTheme)))
        total_time.visibility = VISIBLE
        play_progressBar.visibility = VISIBLE
        voice_play_button_group.visibility = VISIBLE
        voice_type_view_2.visibility = VISIBLE
        voice_type_view_1.visibility = GONE
        initBottomBar()
        mediaService.preparePath(saveFilePath)
        // The stored duration is compared as formatted text; when it differs from the player's
        // duration, it is corrected and the record is saved again through addNoteRecord.
        if (!(voiceRecord!!.recordTime).equals(DateUtils.timeMinSecond(mediaService.duration))) {
            voiceRecord!!.recordTime = DateUtils.timeMinSecond(mediaService.duration)
            lifecycleScope.launch {
                voiceRecord!!.recordTime = DateUtils.timeMinSecond(mediaService.duration)
                homeViewModel.addNoteRecord(voiceRecord!!)
            }
        }
        voiceRecord?.let {
            play_time_show.text = it.recordTime
        }
        total_time.text = voiceRecord!!.recordTime
    }

    /*
    从Intent中获取相应的内容，并尝试从本地获取相应的文件
一、获取文件信息
        *
        * */
    private fun getIntentData(): Boolean {
        // A launch from the notification opts out of the fingerprint skip that leaving the screen
        // sets.
        if (intent != null && intent.getBooleanExtra(IS_NOTIFY, false)) {
            setUpdateAndNoNeedCheckFingerprint(false)
        }

        intent.getStringExtra("note_user_id_key")?.let {
            userId = it
        }

        // the older home sends the note's id instead
        (intent.getParcelableExtra<Record>("voice_record_key")
            ?: (intent.getSerializableExtra(PLAY_NOTE_BY_ID) as? Number)?.let { NoteDatabase.get().recordDao().getRecordById("", it.toInt()) })?.let {
            voiceRecord = it
            // recordUserId is forced non-null, so a record without a user id throws here, outside
            // the try below.
            userId = it.recordUserId!!
            if (voiceRecord!!.noteTagId > 0) {
                // The tag loads on the IO dispatcher, so voiceTag can still be null right after
                // this method returns.
                lifecycleScope.launch(Dispatchers.IO) {
                    voiceTag = homeViewModel.getTagById(userId, voiceRecord!!.noteTagId)
                }
            }
            // Copied before the duration correction below, so it keeps the values as they were
            // loaded.
            backupRecord = voiceRecord!!.copy()

            try {
                saveFilePath = voiceRecord!!.fileName
                title_name_view.text = voiceRecord!!.title
                voiceRecordTitle = voiceRecord!!.title!!

                val size = FileSizeUtil.getAudioFilesSize(saveFilePath)
                // A zero-size file closes the screen with a toast and still returns true, so
                // onCreate treats it as a loaded record.
                if (size == 0L) {
                    finish(Intent().apply {
                        putExtra("disable_ad", true)
                    }, 10003)
                    Toast.makeText(this, "音频文件已损坏", Toast.LENGTH_SHORT).show()
                    return true
                }

                mediaService.preparePath(saveFilePath)

                if (voiceRecord!!.recordTime != DateUtils.timeMinSecond(mediaService.duration)) {
                    voiceRecord!!.recordTime = DateUtils.timeMinSecond(mediaService.duration)
                    lifecycleScope.launch {
                        voiceRecord!!.recordTime = DateUtils.timeMinSecond(mediaService.duration)
                        homeViewModel.addNoteRecord(voiceRecord!!)
                    }
                }
                // The layout switch also re-prepares the file and repeats the duration check.
                initPlayRecordView()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                finish(null, 10003)
                return false
            }
        }
        // Without a record the screen is in new-recording mode, and the location check runs before
        // any recording starts.
        NoteLocationManager.checkLocationAndGps(this)
        return false
    }

    /*
    获取到音频录制的实时监听
    * */


    override fun onRecordStart() {
        // The controls only swap once the recorder reports a file path; the notification switches
        // to the recording state in every case.
        if (recordService!!.filePath != null) {
            pause_stop_layout.visibility = VISIBLE
            record_start_button.visibility = View.INVISIBLE
        }
        notifyRecordNotification(play_time_show.text.toString(), RECORD_STATE_PLAY)
    }

    /**
     * Each timer tick from the recorder updates both the label and the notification text.
     */
    override fun onRecordTime(recordTime: String) {
        play_time_show.text = recordTime

        notifyRecordNotification(recordTime, RECORD_STATE_PLAY)
    }

    /**
     * One callback serves both pause and resume; isRecordingPause tells them apart and decides the
     * icons, the waveform animation and the notification state.
     */
    override fun onRecordPause() {
        if (recordService!!.isRecordingPause) {

            notifyRecordNotification(play_time_show.text.toString(), RECORD_STATE_PAUSE)

            continue_pause_button.setImageResource(ThemeUtils.getVoiceStartIcon(mTheme))
            voicLine.stopRun()
        } else {

            notifyRecordNotification(play_time_show.text.toString(), RECORD_STATE_PLAY)

            continue_pause_button.setImageResource(ThemeUtils.getVoicePauseIcon(mTheme))
            voicLine.startRun()
        }
    }

    /**
     * A stop for any file other than saveFilePath is ignored; otherwise the screen enters read
     * mode, shows playback of that file and stops LiveService.
     */
    override fun onRecordStop() {
        if (saveFilePath != recordService!!.filePath) {
            return
        }
        isReadModel = true
        isVoiceNoteChanged = true
        initPlayRecordView()
        toStopService()
    }


    override fun onRecordError() {

    }

    /**
     * Fills voiceRecord, creating it if needed, with the title, the current date and time, the
     * shown timer text as the duration, type 2, the file path, the tag fields and the location,
     * then saves it. The id is cleared and reassigned on IO as the last id plus 1, so a last id of
     * 41 gives 42 and no records gives 1.
     */
    internal fun saveVoice(voicePath: String?) {
        if (voicePath != null) {
            val ymd = DateUtils.getYMD(0)
            val hms = DateUtils.getHMS(0)
            // Generated titles join the fixed prefix with the 14-digit timestamp from
            // simpleDateFormat.
            if (voiceRecordTitle.isEmpty()) {
                voiceRecordTitle = "新录音-" + simpleDateFormat!!.format(Date(System.currentTimeMillis()))
            }
            title_name_view.text = voiceRecordTitle
            if (voiceRecord == null) {
                voiceRecord = Record(
                    null, null, null, null, null, null, null, null, null, null, null, 0L, 0,
                    0, 0L, null, null, null, null, null, 0, 0, null, 0, userId,
                    userId + System.currentTimeMillis().toString(), "", 0L, 0, 0L, 0L, 0L, 0L
                )
            }
            voiceRecord!!.id = null
            voiceRecord!!.title = voiceRecordTitle
            voiceRecord!!.time = hms
            voiceRecord!!.date = ymd
            voiceRecord!!.recordTime = play_time_show.text.toString()
            voiceRecord!!.noteType = 2
            voiceRecord!!.modifyTime = DateUtils.getModifyTime(0)
            voiceRecord!!.fileName = voicePath

            // Without a chosen tag, the id, name and colour fields are reset to 0, an empty name
            // and 0.
            if (voiceTag == null) {
                voiceRecord!!.noteTagId = 0
                voiceRecord!!.noteTag = ""
                voiceRecord!!.noteTagColor = 0
            } else {
                voiceRecord!!.noteTagId = voiceTag!!.id
                voiceRecord!!.noteTag = voiceTag!!.name
                voiceRecord!!.noteTagColor = voiceTag!!.color
            }
            // Location data is taken when the note is saved.
            voiceRecord!!.locationData = NoteLocationManager.getInstance(context).getRecordLocation(this)
            lifecycleScope.launch(Dispatchers.IO) {
                if (voiceRecord!!.id == null) {
                    val tmp = homeViewModel.getLastRecordId()
                    voiceRecord!!.id = (tmp ?: 0) + 1
                }
                homeViewModel.addNoteRecord(voiceRecord!!)
            }
        }
    }

    /*
    根据获得的振幅，设置显示模型
    * */
    override fun onRecordAmplitude(index: Int) {
        Log.e("11111222332232", "onRecordAmplitude index=${index}")
        // The waveform is a view, so the amplitude value is applied on the main looper whichever
        // thread the recorder reports from.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                voicLine.setVolume(index) //通过监听回调的百分比改变音波振幅
            }
        })
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags seek; programmatic progress updates from mHandler also fire this
        // callback and must not seek.
        if (fromUser) {
            mediaService.seekTo(progress)
            play_time_show.text =
                DateUtils.timeMinSecond(mediaService.duration - mediaService.curDuration)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Stops a running or paused recording, stops LiveService, releases playback and removes both
     * listeners, recycles the background bitmap and cancels notification id 1.
     */
    override fun onDestroy() {
        (application as RecordApplication).removeActivity(this)
        super.onDestroy()
        unregisterReceiver(notificationBroadcastReceiver)
        phoneListener!!.unregisterListener()
        listener = null
        phoneListener = null
        if (recordService != null) {
            if (recordService!!.isRecording) {
                recordService!!.stopRecord(true)
            } else {
                if (recordService!!.isRecordingPause) {
                    recordService!!.stopRecord(true)
                }
            }
        }
        toStopService()
        mediaService.onRelease()
        mediaService.removeProgressListener(currentProgressListener)
        // recordService is forced non-null here even though the block above checks it.
        recordService!!.removeRecordListener(this)
        backgroundBp?.recycle()
        backgroundBp = null

        if (mNotificationManager != null) {
            mNotificationManager?.cancel(1)
        }
    }

    /*
    退出时停止诸多录音录播放服务
    * */
    private fun toStopService() {
        // Stops LiveService, both when a recording ends in onRecordStop and when the screen is
        // destroyed.
        val intent = Intent(this, LiveService::class.java)
        stopService(intent)
    }

    /**
     * Same rule as the title back button: refused while recording, otherwise it finishes with the
     * fingerprint check skipped.
     */
    override fun onBackPressed() {
        if (recordService!!.isRecording) {
            Toast.makeText(this, "正在录音,请停止后再返回", Toast.LENGTH_SHORT).show()
            return
        }

        setUpdateAndNoNeedCheckFingerprint(true)
        setMainActivity()
        this.finish(null, 10004)
    }

    private var propertyNotePopup: PropertyNotePopup? = null

    var sharePopup: SharePopup? = null

    var mainTagMenuPopup: MainTagMenuPopup? = null

    /**
     * Positions the popup at the top right: y is the status bar height plus the title height plus
     * 10, and x is the screen width minus the popup width minus 30. Without a tag name the width
     * shrinks by 60 dp; for example, at a 3x density a 600 px popup on a 1080 px screen becomes
     * 420 px and lands at x 630.
     */
    private fun showPropertyAndTagPopup() {
        if (propertyAndTagPopup == null) {
            propertyAndTagPopup = PropertyAndTagPopup(this)
            propertyAndTagPopup!!.setMenuClickCallback(NoteVoiceActivityPropertyPopupCallback(this))
        }
        if (voiceTag == null) {
            propertyAndTagPopup!!.setTagText("")
        } else {
            propertyAndTagPopup!!.setTagText(voiceTag!!.name)
        }
        val statusbarHeight = NoteUtils.getStatusBarHeight(this)
        val titleHeight = resources.getDimension(R.dimen.title_height).toInt()
        val popupYLocation = statusbarHeight + titleHeight + 10
        var popupWidth = propertyAndTagPopup!!.width
        if (TextUtils.isEmpty(voiceTag?.name)) {
            popupWidth -= NoteUtils.dip2px(this, 60f)
        }
        val popupXLocation = NoteUtils.getWidth(this) - popupWidth - 30
        propertyAndTagPopup!!.showDialog(popupXLocation, popupYLocation, R.style.dialog_anim_right_top)
    }

    private var propertyAndTagPopup: PropertyAndTagPopup? = null

    /**
     * Requires voiceRecord, which is only set once a record is loaded or saved.
     */
    internal fun showPropertyInfo() {
        val dialog = RecordDetailsDialogFragment()
        dialog.setTheme(mTheme)
        dialog.setRecord(voiceRecord!!)
        dialog.show(supportFragmentManager, "record_details")
    }

    /*
    显示不开放权限的弹窗
    * */
    internal fun showPermissionTipsDialog() {
        // Lists the permissions that the tips dialog presents.
        val dialog = SensitivePermissionsTipsDialogFragment()
        dialog.setTheme(mTheme)
        dialog.setPermissions(
            arrayListOf(
                "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.NOTIFICATION_SERVICE"
            )
        )
        dialog.show(supportFragmentManager, "sensitive_permission_tips")
    }


    internal fun showTagChooseListView() {
        if (mainTagMenuPopup == null) {
            mainTagMenuPopup = MainTagMenuPopup(this)
        }
        // The callback and theme are re-applied on every call, while the popup itself is created
        // only once.
        mainTagMenuPopup!!.setMenuClickCallback(NoteVoiceActivityTagMenuCallback(this))
        mainTagMenuPopup!!.setTheme(mTheme)
        // The tag list loads on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            NoteVoiceActivityTagLoader(this@NoteVoiceActivity).load()
        }
    }

    companion object {
        /**
         * Public extra keys shared with other screens: a note id to play, and the flag set by the
         * notification's content intent.
         */
        const val PLAY_NOTE_BY_ID = "play_note_by_id"
        const val IS_NOTIFY = "is_form_notify"

        /**
         * These action strings must match the IntentFilter in initNotification; from API 33 the
         * receiver is not exported.
         */
        private const val ACTION_INTENT_NOTIFICATION_RECORD_START_PAUSE =
            "notification_record_start_pause"
        private const val ACTION_INTENT_NOTIFICATION_RECORD_FINISH =
            "notification_record_finish"

        private const val ACTION_INTENT_NOTIFICATION_PLAY_START_PAUSE =
            "notification_play_start_pause"
        private const val ACTION_INTENT_NOTIFICATION_PLAY_END = "notification_play_start_end"
        private const val ACTION_INTENT_NOTIFICATION_PLAY_LEFT = "notification_play_start_left"
        private const val ACTION_INTENT_NOTIFICATION_PLAY_RIGHT = "notification_play_start_right"
        private const val ACTION_INTENT_NOTIFICATION_PLAY_CIRCLE_OPEN =
            "notification_play_circle_open"
        private const val ACTION_INTENT_NOTIFICATION_PLAY_CIRCLE_CLOSE =
            "notification_play_circle_close"

        /*
        handler更新监听的回调
        * */
        private const val UPDATE_PROGRESS: Int = 1
        private const val UPDATE_PLAY_OVER: Int = 2

        /*
        更新通知栏的信息
        * */
        private const val RECORD_STATE_PLAY = 0
        private const val RECORD_STATE_PAUSE = 1
        private const val RECORD_STATE_FINISH = 2

        /**
         * Playback states read by notifyPlayNotification; their values overlap with the recording
         * states, which is harmless because each method reads only its own set.
         */
        private const val PLAY_STATE_PLAY = 0
        private const val PLAY_STATE_PAUSE = 1
        private const val PLAY_LEFT_PLAY = 2
        private const val PLAY_RIGHT_PLAY = 3
        private const val PLAY_STATE_END = 4
        private const val PLAY_CIRCLE_OPEN = 5
        private const val PLAY_CIRCLE_CLOSE = 6
    }

}
