/*
 * Records a new voice note or plays a stored one, switching one layout between recorder and
 * player. Without a "voice_record_key" extra, initRecordConfig sets up the shared RecordManager,
 * saves a Record on IO and then starts recording on the main thread. The recorder's callbacks
 * drive the buttons and timer, and its result turns the screen into the player through showPlayer.
 * Playback uses the shared MediaService, whose progress reaches the views through mHandler.
 * isHasStart, isReadModel and saveFilePath carry the mode through onResume, onBackPressed and
 * onDestroy.
 */
package ej.xnote.ui.easynote.home

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.Utils.ThemeUtils
import ej.easyfone.easynote.listener.PhoneListener
import ej.easyfone.easynote.popup.SharePopup
import ej.easyfone.easynote.service.MediaService
import ej.easyfone.easynote.view.CommonBottomView
import ej.easyfone.easynote.voiceline.VoiceRandomLine
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.text.cn.WaitDialogFragment
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.ui.easynote.home.listener.RecordResultListener
import ej.xnote.ui.easynote.home.listener.RecordStateListener
import ej.xnote.ui.easynote.home.recorder.RecordConfig
import ej.xnote.ui.easynote.home.recorder.RecordHelper
import ej.xnote.ui.easynote.home.recorder.RecordManager
import ej.xnote.vo.Record
import ej.xnote.vo.Tag
import ej.xnote.weight.MainTagMenuPopup
import ej.xnote.weight.PropertyAndTagPopup
import ej.xnote.weight.RecordDetailsDialogFragment
import ej.xnote.weight.SensitivePermissionsTipsDialogFragment
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The voice note screen that records through RecordManager (16-bit PCM, played back from a WAV
 * copy) and plays a stored voice note ("voice_record_key"); rename, tag, details and share act on
 * its record.
 */
class NewNoteVoiceActivity : BaseThemeActivity() {

    /**
     * The viewModels delegate is lazy: the model is built by viewModelFactory on first access and
     * kept across configuration changes.
     */
    internal val homeViewModel: HomeViewModel by viewModels { viewModelFactory }

    fun getHomeViewModel(): HomeViewModel = homeViewModel

    /**
     * Starts empty. onCreate fills it from the "note_user_id_key" extra, and in read mode it is
     * replaced by the record's recordUserId when that is not null.
     */
    var userId: String = ""
    var mTheme: String = ""
    /**
     * Set either from the intent extra or by initRecordConfig. showPropertyInfo dereferences it
     * with !!, so the details dialog needs one of these to have run.
     */
    var voiceRecord: Record? = null
    var voiceRecordTitle = ""
    var voiceTag: Tag? = null
    /**
     * Path of the PCM file. The player loads the same path with "pcm" replaced by "wav". onResume
     * and onPlayComplete use it with !!.
     */
    var saveFilePath: String? = null
    /**
     * True once the screen shows the player. onResume then returns early.
     */
    var isReadModel = false
    /**
     * True once initRecordConfig has run. onBackPressed, onResume and onDestroy only touch the
     * recorder when it is set.
     */
    var isHasStart = false
    /**
     * Recycled and set back to null in onDestroy.
     */
    var backgroundBp: Bitmap? = null
    var sharePopup: SharePopup? = null
    var mainTagMenuPopup: MainTagMenuPopup? = null
    /**
     * A shared instance rather than one per screen. This activity adds progressListener to it and
     * removes it again in onDestroy before releasing the player.
     */
    val mediaService: MediaService = MediaService.getMediaService()
    /**
     * Main-looper handler through which the progress callbacks update views. onDestroy drops
     * whatever is still queued on it.
     */
    internal val mHandler = Handler(Looper.getMainLooper())
    private var propertyAndTagPopup: PropertyAndTagPopup? = null
    private var waitDialogFragment: WaitDialogFragment? = null
    private var phoneListener: PhoneListener? = null

    /**
     * These three getters call findViewById on every access instead of holding the views.
     */
    private val playTimeView: TextView get() = findViewById(R.id.play_time_show)
    private val progressBar: SeekBar get() = findViewById(R.id.play_progressBar)
    private val playPauseButton: ImageView get() = findViewById(R.id.record_play_pause)

    /**
     * Progress and completion post their view updates through mHandler. The play/pause and
     * prepared callbacks set views directly.
     */
    private val progressListener = object : MediaService.CurrentProgressListener {
        override fun getProgress(voiceUri: String, progress: Int, total: Int) {
            mHandler.post {
                progressBar.max = total
                progressBar.progress = progress
                // The label counts down the time left, total minus progress: a total of 60000 ms
                // at progress 15000 shows the time for 45000 ms.
                playTimeView.text = DateUtils.timeMinSecond(total - progress)
            }
        }

        override fun onPlayComplete() {
            mHandler.post {
                mediaService.preparePath(saveFilePath!!.replace("pcm", "wav")) // the player was reset: ready for the next play
                progressBar.progress = 0
                // After completion the bar is back at 0 and the label shows the full length again.
                playTimeView.text = DateUtils.timeMinSecond(mediaService.duration)
                playPauseButton.setImageResource(ThemeUtils.getVoicePlayIcon(mTheme))
            }
        }

        override fun getPlayPauseState(voiceUri: String, isPlaying: Boolean) {
            // Pause icon while playing, play icon otherwise, both taken from the current theme.
            playPauseButton.setImageResource(
                if (isPlaying) ThemeUtils.getVoicePauseIcon(mTheme) else ThemeUtils.getVoicePlayIcon(mTheme)
            )
        }

        override fun onPrepared(mediaPlayer: android.media.MediaPlayer) {
            // Makes the seek bar's range the player's duration, so positions from getProgress and
            // seekBy fit it.
            progressBar.max = mediaPlayer.duration
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_voice)
        // mTheme must be set before the icons below, since each ThemeUtils call reads it. Without
        // the extra it stays "".
        intent.getStringExtra("theme_key")?.let { mTheme = it }
        intent.getStringExtra("note_user_id_key")?.let { userId = it }

        findViewById<ImageView>(R.id.left_icon_view).setImageResource(ThemeUtils.getExitIcon(mTheme))
        findViewById<ImageView>(R.id.right_icon_view).setImageResource(ThemeUtils.getMoreIcon(mTheme))
        findViewById<ImageView>(R.id.record_start_button).setImageResource(ThemeUtils.getVoiceStartIcon(mTheme))
        findViewById<ImageView>(R.id.continue_pause_button).setImageResource(ThemeUtils.getVoicePauseIcon(mTheme))
        findViewById<ImageView>(R.id.stop_button).setImageResource(ThemeUtils.getVoiceStopIcon(mTheme))
        findViewById<ImageView>(R.id.play_left_button).setImageResource(ThemeUtils.getVoicePlayLeftIcon(mTheme))
        findViewById<ImageView>(R.id.play_right_button).setImageResource(ThemeUtils.getVoicePlayRightIcon(mTheme))
        playPauseButton.setImageResource(ThemeUtils.getVoicePlayIcon(mTheme))
        findViewById<VoiceRandomLine>(R.id.voicLine).setTheme(mTheme, this)

        findViewById<View>(R.id.title_left_button).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.title_right_button).setOnClickListener { showPropertyAndTagPopup() }
        findViewById<View>(R.id.title_name_view).setOnClickListener(TitleClickListener(this))
        findViewById<View>(R.id.record_start_button).setOnClickListener(RecordViewClickListener(this))
        // The same button toggles between resume and pause, depending on the recorder's current
        // state.
        findViewById<View>(R.id.continue_pause_button).setOnClickListener {
            if (RecordManager.instance.state == RecordHelper.RecordState.PAUSE) {
                RecordManager.instance.resume()
            } else {
                RecordManager.instance.pause()
            }
        }
        // PauseStopClickListener is an object, so one shared listener is set here rather than a
        // new instance.
        findViewById<View>(R.id.stop_button).setOnClickListener(PauseStopClickListener)
        playPauseButton.setOnClickListener { mediaService.playPause() }
        // Each press jumps 5000 ms backwards or forwards, clamped inside the track by seekBy.
        findViewById<View>(R.id.play_left_button).setOnClickListener { seekBy(-5000) }
        findViewById<View>(R.id.play_right_button).setOnClickListener { seekBy(5000) }
        progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek. The bar's progress is also set from the progress
                // callbacks, and those changes must not feed back into seekTo.
                if (fromUser) {
                    mediaService.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Registered before showPlayer can run below, so the player's callbacks already reach this
        // screen.
        mediaService.addProgressListener(progressListener)
        phoneListener = PhoneListener(this)
        // Unregistered again in onDestroy with !!, which relies on this assignment having
        // happened.
        phoneListener!!.begin(PhoneCallListener())

        // Default title for a new recording. It is replaced below when a stored record is passed
        // in, and in initRecordConfig.
        findViewById<TextView>(R.id.title_name_view).text = "新录音"
        intent.getParcelableExtra<Record>("voice_record_key")?.let {
            voiceRecord = it
            userId = it.recordUserId ?: userId
            voiceRecordTitle = it.title ?: ""
            findViewById<TextView>(R.id.title_name_view).text = voiceRecordTitle
            saveFilePath = it.fileName
            // Read mode: the stored file is played and no recording is started.
            isReadModel = true
            if (it.noteTagId > 0) {
                // The tag is loaded asynchronously, so voiceTag stays null until the lookup
                // returns. Records whose noteTagId is 0 or below get no lookup.
                lifecycleScope.launch(Dispatchers.IO) {
                    voiceTag = homeViewModel.getTagById(userId, it.noteTagId)
                }
            }
            showPlayer()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // The background is loaded off the main thread. backgroundBp is freed in onDestroy.
            loadBackground()
        }
    }

    /** Starts a PCM recording with the sample rate and channels chosen in the recorder settings, storing its record before it starts (the notification's copy has its id). */
    internal fun initRecordConfig() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // One date string names both the file and the default title.
        val fileName = DateUtils.getDate()
        val manager = RecordManager.instance
        manager.init(this, false)
        manager.changeFormat(RecordConfig.RecordFormat.PCM)
        manager.changeRecordDir(PathUtils.EASYNOTE_VOICE_NOTE_PATH)
        manager.changeRecordFileName(fileName)
        // Without saved preferences the recording uses 16000 Hz and 2 channels.
        manager.changeRecordSampleRate(preferences.getInt("voice_sample_rate_key", 16000))
        manager.changeChannelsCount(preferences.getInt("voice_channels_count_key", 2))
        setRecordListeners()
        // Assembled from the same directory, file name and PCM format handed to the manager just
        // above.
        saveFilePath = PathUtils.EASYNOTE_VOICE_NOTE_PATH + fileName + RecordConfig.RecordFormat.PCM.extension
        // A title the user already set is kept; otherwise the title is built from the file name.
        if (voiceRecordTitle.isEmpty()) {
            voiceRecordTitle = "新录音-$fileName"
        }
        findViewById<TextView>(R.id.title_name_view).text = voiceRecordTitle
        // recordId joins userId and the current milliseconds into one string. Rate and channel
        // count are stored so copyToWavFile can build the WAV header for this file later.
        val record = Record(
            title = voiceRecordTitle, date = DateUtils.getYMD(0), time = DateUtils.getHMS(0), noteType = 2,
            modifyTime = DateUtils.getModifyTime(0), fileName = saveFilePath, noteTagId = voiceTag?.id ?: 0L,
            noteTag = voiceTag?.name ?: "", noteTagColor = voiceTag?.color ?: 0, recordUserId = userId,
            recordId = userId + System.currentTimeMillis(), recorderRate = manager.recordConfig.sampleRate,
            recorderChannelsCount = manager.recordConfig.channelCount
        )
        voiceRecord = record
        // Set before the background save, so onBackPressed already blocks leaving while the
        // recorder starts.
        isHasStart = true
        lifecycleScope.launch(Dispatchers.IO) {
            // The new id is the last stored id plus 1, or 1 when nothing is stored: a last id of 7
            // gives 8. The insert finishes before the recorder starts on the main thread.
            record.id = (homeViewModel.getLastRecordId() ?: 0) + 1
            homeViewModel.addNoteRecord(record)
            withContext(Dispatchers.Main) { manager.start(record, mTheme) }
        }
    }

    /** Makes this screen the recorder's listener (again on return, as RecordActivity's recorder takes them over). */
    private fun setRecordListeners() {
        val manager = RecordManager.instance
        manager.setRecordStateListener(recordStateListener)
        // A new SoundSizeListener is created on each call, including each re-attach from onResume.
        manager.setRecordSoundSizeListener(SoundSizeListener(this))
        manager.setRecordResultListener(object : RecordResultListener {
            override fun onResult(result: java.io.File?) {
                // The result file argument is not used. The service stops, the screen switches to
                // read mode and the player is built from saveFilePath.
                manager.stopService()
                isReadModel = true
                showPlayer()
            }
        })
    }

    private val recordStateListener = object : RecordStateListener {
        override fun onStateChange(state: RecordHelper.RecordState?) {
            val voiceLine = findViewById<VoiceRandomLine>(R.id.voicLine)
            val pauseButton = findViewById<ImageView>(R.id.continue_pause_button)
            // RECORDING swaps the start button for the pause/stop controls and runs the line
            // animation. PAUSE shows the start icon and stops the animation. Any other state
            // changes nothing.
            when (state) {
                RecordHelper.RecordState.RECORDING -> {
                    findViewById<View>(R.id.record_start_button).visibility = View.INVISIBLE
                    findViewById<View>(R.id.pause_stop_layout).visibility = View.VISIBLE
                    pauseButton.setImageResource(ThemeUtils.getVoicePauseIcon(mTheme))
                    voiceLine.startRun()
                }
                RecordHelper.RecordState.PAUSE -> {
                    pauseButton.setImageResource(ThemeUtils.getVoiceStartIcon(mTheme))
                    voiceLine.stopRun()
                }
                else -> {
                }
            }
        }

        override fun onError(error: String?) {
            // The same toast is shown for every error; the error text is not displayed.
            Toast.makeText(this@NewNoteVoiceActivity, getString(R.string.record_error), Toast.LENGTH_SHORT).show()
        }

        override fun updateRecordTime(time: Int) {
            // While recording, the play-time label shows the recorder's elapsed time.
            playTimeView.text = DateUtils.timeMinSecond(time)
        }
    }

    /** Turns the screen into the player of the recorded file, once its WAV copy is ready. */
    private fun showPlayer() {
        // Hides every recorder control and shows the time, seek bar, play buttons and share bar,
        // whose right button now shares.
        findViewById<View>(R.id.pause_stop_layout).visibility = View.GONE
        findViewById<View>(R.id.record_start_button).visibility = View.INVISIBLE
        findViewById<VoiceRandomLine>(R.id.voicLine).apply {
            stopRun()
            visibility = View.GONE
        }
        findViewById<View>(R.id.total_time).visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        findViewById<View>(R.id.voice_play_button_group).visibility = View.VISIBLE
        findViewById<View>(R.id.bottom_bar_divider).visibility = View.VISIBLE
        findViewById<CommonBottomView>(R.id.bottom_bar).apply {
            visibility = View.VISIBLE
            setRightBtnIcon(ThemeUtils.getBottomShareIcon(mTheme))
            setRightBtnListener(NewNoteVoiceBottomBarClickListener(this@NewNoteVoiceActivity))
        }
        // The wait dialog covers preparing the playback on IO. showWaitDialog adds nothing while a
        // dialog is already held.
        showWaitDialog()
        lifecycleScope.launch(Dispatchers.IO) {
            prepareRecordPlayback()
        }
    }

    private fun seekBy(ms: Int) {
        // The target is clamped to 0..duration. At 3000 ms, going back 5000 gives -2000, which
        // becomes 0. A jump past the end lands on the duration.
        mediaService.seekTo((mediaService.curDuration + ms).coerceIn(0, mediaService.duration))
        progressBar.progress = mediaService.curDuration
        playTimeView.text = DateUtils.timeMinSecond(mediaService.duration - mediaService.curDuration)
        // Seeking while paused also starts playback.
        if (!mediaService.isPlaying) {
            mediaService.playPause()
        }
    }

    /** Writes the PCM samples of pcmFile after a WAV header (sizes filled in by makeWav). */
    internal fun copyToWavFile(pcmFile: File, wavFile: File) {
        // A stored rate or channel count of 0 or less falls back to the manager's current
        // configuration.
        val rate = voiceRecord?.recorderRate?.takeIf { it > 0 } ?: RecordManager.instance.recordConfig.sampleRate
        val channels = voiceRecord?.recorderChannelsCount?.takeIf { it > 0 } ?: RecordManager.instance.recordConfig.channelCount
        // The header is written with size 0 first, so makeWav must run afterwards to fill in the
        // real sizes. Both streams are closed by use.
        wavFile.outputStream().use { out ->
            out.write(RecordHelper.wavHeader(0, rate, channels))
            pcmFile.inputStream().use { it.copyTo(out) }
        }
    }

    /** Sets the RIFF and data sizes of the WAV header to the samples the file holds. */
    internal fun makeWav(wavFile: File) {
        RandomAccessFile(wavFile, "rw").use { raf ->
            val header = ByteArray(44)
            // The file must hold at least the 44-byte header, or readFully throws.
            raf.readFully(header)
            // For a 32044-byte file the data size is 32000 and the RIFF size is 32036. Both are
            // written little-endian, so 32000 (0x7D00) becomes the bytes 00 7D 00 00 at offset 40.
            val dataLength = raf.length() - 44
            val riffLength = dataLength + 36
            for (i in 0..3) {
                header[4 + i] = (riffLength shr (8 * i)).toByte()
                header[40 + i] = (dataLength shr (8 * i)).toByte()
            }
            raf.seek(0)
            raf.write(header)
        }
    }

    private fun showPropertyAndTagPopup() {
        // The popup is created once. The tag text is refreshed on every show, so a tag loaded
        // later still appears.
        if (propertyAndTagPopup == null) {
            propertyAndTagPopup = PropertyAndTagPopup(this)
            propertyAndTagPopup!!.setMenuClickCallback(PropertyAndTagMenuCallback(this))
        }
        propertyAndTagPopup!!.setTagText(voiceTag?.name ?: "")
        // Placed below the title bar and 10 px lower, with its right edge 30 px in from the
        // screen's right edge.
        val popupYLocation = NoteUtils.getStatusBarHeight(this) + resources.getDimension(R.dimen.title_height).toInt() + 10
        val popupXLocation = NoteUtils.getWidth(this) - propertyAndTagPopup!!.width - 30
        propertyAndTagPopup!!.showDialog(popupXLocation, popupYLocation, R.style.dialog_anim_right_top)
    }

    internal fun showPropertyInfo() {
        val dialog = RecordDetailsDialogFragment()
        dialog.setTheme(mTheme)
        dialog.setRecord(voiceRecord!!)
        dialog.show(supportFragmentManager, "record_details")
    }

    internal fun showTagChooseListView() {
        // The popup is reused. The callback and theme are set again each time, and the tag list is
        // loaded on IO before it is shown.
        if (mainTagMenuPopup == null) {
            mainTagMenuPopup = MainTagMenuPopup(this)
        }
        mainTagMenuPopup!!.setMenuClickCallback(TagMenuCallback(this))
        mainTagMenuPopup!!.setTheme(mTheme)
        lifecycleScope.launch(Dispatchers.IO) {
            loadTagChooseList()
        }
    }

    internal fun showPermissionTipsDialog() {
        val dialog = SensitivePermissionsTipsDialogFragment()
        dialog.setTheme(mTheme)
        // The tips dialog always lists the same three permissions, whichever one is missing.
        dialog.setPermissions(
            arrayListOf(
                "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.NOTIFICATION_SERVICE"
            )
        )
        dialog.show(supportFragmentManager, "sensitive_permission_tips")
    }

    private fun showWaitDialog() {
        if (waitDialogFragment == null) {
            waitDialogFragment = WaitDialogFragment()
            // Not cancelable, so the user cannot dismiss it while playback is being prepared.
            waitDialogFragment!!.isCancelable = false
            waitDialogFragment!!.show(supportFragmentManager, "wait_dialog")
        }
    }

    internal fun dismissWaitDialog() {
        // Allows state loss, so it can be dismissed after the activity has saved its state.
        // Clearing the field lets the next showWaitDialog create a new dialog.
        waitDialogFragment?.dismissAllowingStateLoss()
        waitDialogFragment = null
    }

    /** A recording of this screen stopped elsewhere (RecordActivity, by the notification) shows its player on return; one still running gets its listeners back. */
    override fun onResume() {
        super.onResume()
        val state = RecordManager.instance.state
        // Only a recording started here that is not yet shown as a player is handled. In read
        // mode, or before any recording, nothing happens.
        if (!isHasStart || isReadModel) return
        if (state == RecordHelper.RecordState.RECORDING || state == RecordHelper.RecordState.PAUSE) {
            setRecordListeners()
        } else if (File(saveFilePath!!).exists()) {
            isReadModel = true
            showPlayer()
        }
    }

    override fun onBackPressed() {
        val state = RecordManager.instance.state
        // Leaving is refused while a recording started here is running or paused. Any other state
        // ends the screen with code 10004.
        if (isHasStart && (state == RecordHelper.RecordState.RECORDING || state == RecordHelper.RecordState.PAUSE)) {
            Toast.makeText(this, "正在录音,请停止后再返回", Toast.LENGTH_SHORT).show()
            return
        }
        finish(null, 10004)
    }

    override fun onDestroy() {
        super.onDestroy()
        // RecordManager outlives this screen, so listeners that refer to it are cleared, but only
        // when this screen set them.
        if (isHasStart) {
            RecordManager.instance.setRecordStateListener(null)
            RecordManager.instance.setRecordSoundSizeListener(null)
            RecordManager.instance.setRecordResultListener(null)
        }
        phoneListener!!.unregisterListener()
        mediaService.removeProgressListener(progressListener)
        // Stops using the shared MediaService, then drops queued handler posts so none touch
        // destroyed views.
        mediaService.onRelease()
        mHandler.removeCallbacksAndMessages(null)
        backgroundBp?.recycle()
        backgroundBp = null
    }
}
