/*
 * Drives audio recording for one note: it reads recording parameters from a recording already in
 * progress or from the fragment arguments, configures the shared RecordManager singleton, and
 * reflects its callbacks in the buttons, timer text and amplitude animations. onCreate reads the
 * record, theme and VIP flag, and onViewCreated initializes RecordManager before initView, because
 * initView asks it whether this note is already recording. The listeners registered in
 * initRecordListener set isRecording and isRecordPause, and the pause and stop buttons read those
 * flags. saveData gives the note its file path, default fields and database row, and returns the
 * file name stem that initRecordConfig takes.
 */
package ej.xnote.ui.easynote.home.recorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.Utils.RecordStorageUtils
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentRecorderBinding
import ej.xnote.RecordApplication
import ej.xnote.backup.BackUpUtils
import ej.xnote.db.NoteDatabase
import ej.xnote.manager.GlobalInfoManager
import ej.xnote.ui.base.BaseFragment
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.ui.easynote.home.HomeViewModel
import ej.xnote.ui.easynote.home.RecordActivity
import ej.xnote.ui.easynote.home.showRecorderPlayerView
import ej.xnote.ui.easynote.home.toSaveData
import ej.xnote.ui.easynote.home.updateRecorder
import ej.xnote.ui.easynote.home.listener.RecordResultListener
import ej.xnote.ui.easynote.home.listener.RecordSoundSizeListener
import ej.xnote.ui.easynote.home.listener.RecordStateListener
import ej.xnote.vo.Record
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecorderOtherFragment : BaseFragment() {

    /**
     * Inflated in onCreateView; every view update goes through it, so callbacks must not run
     * before the view exists.
     */
    lateinit var binding: FragmentRecorderBinding

    /**
     * Taken from the hosting BaseThemeActivity in onCreate, which must happen before homeViewModel
     * is first read, since the delegate uses this factory.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Read from arguments in onCreate; when null, onViewCreated returns early, and most other
     * methods dereference it with !!.
     */
    internal var mRecord: Record? = null

    /**
     * Seeded from the "subscribe_is_vip" argument; updateSubscribeInfo can later raise it to true
     * from a background thread but never sets it back to false.
     */
    internal var isVip = false

    /**
     * Set by updateRecorderButtonState and cleared by the IDLE, STOP and FINISH callbacks; the
     * pause and stop buttons use it to decide what to call.
     */
    private var isRecording = false

    private var isRecordPause = false

    /**
     * Here this only selects which source icon initView shows.
     */
    var isBuiltInRecorder = false
    var isNoiseOpen = false

    /**
     * Extension including the dot, such as ".mp3"; it picks the encoder format, is shown without
     * the dot, and ends the saved file name.
     */
    var mFileType: String? = null

    var mSampleRate: Int? = null

    var channelsCount: Int? = null

    /**
     * Kept at 1000 times RecordConfig.realEncoding: a running recording with realEncoding 32 is
     * restored here as 32000.
     */
    var mEncodingRate: Int? = null

    private var noteType: Int? = null

    internal val homeViewModel: HomeViewModel by viewModels { viewModelFactory }

    /**
     * Posts expandViewRunnable on the looper of the thread that built the fragment.
     */
    private val handler = Handler()
    private val expandViewRunnable = Runnable {
        binding.expandGroup.visibility = View.GONE
        binding.collapseGroup.visibility = View.VISIBLE
    }

    /**
     * Each call cancels any pending collapse and schedules a new one, so the layout collapses 3
     * seconds after the latest call; notes whose noteType is exactly 2 never collapse.
     */
    fun collapseView() {
         if (mRecord!!.noteType != 2){
             handler.removeCallbacks(expandViewRunnable)
             handler.postDelayed(expandViewRunnable, 3000)
         }
    }

    /**
     * Latest elapsed time reported by updateRecordTime; the stop button and the result callback
     * format it as the recording's duration.
     */
    var currentProcess = 0

    /**
     * Exact, case-sensitive match on the extension; anything else, such as ".aac" or "wav" without
     * a dot, falls back to PCM.
     */
    private fun getVoiceFileType(type: String): RecordConfig.RecordFormat {
        return when (type) {
            ".wav" -> {
                RecordConfig.RecordFormat.WAV
            }
            ".mp3" -> {
                RecordConfig.RecordFormat.MP3
            }
            ".amr" -> {
                RecordConfig.RecordFormat.AMR
            }
            else -> {
                RecordConfig.RecordFormat.PCM
            }
        }
    }

    /**
     * Requires mRecord.fileName and all four parameters to be set, so saveData runs first. The
     * output directory is the parent of that file name with a trailing slash, so "/root/a/b.mp3"
     * gives "/root/a/".
     */
    fun initRecordConfig(fileNameWithoutSuffix: String) {
        initRecordListener()
        val mRecordDir = File(mRecord!!.fileName!!)
        RecordManager.instance!!.changeFormat(getVoiceFileType(mFileType!!))
        RecordManager.instance!!.changeRecordDir(mRecordDir.parent + "/")
        RecordManager.instance!!.changeRecordSampleRate(mSampleRate!!)
        RecordManager.instance!!.changeRealEncodingRate(mEncodingRate!!)
        RecordManager.instance!!.changeChannelsCount(channelsCount!!)
        RecordManager.instance!!.changeRecordFileName(fileNameWithoutSuffix)
    }

    /**
     * The callbacks capture this fragment and its binding, and they touch the views directly.
     */
    private fun initRecordListener() {
        RecordManager.instance!!.setRecordStateListener(object : RecordStateListener {
            override fun onStateChange(state: RecordHelper.RecordState?) {
                // RECORDING and PAUSE leave flag updates to updateRecorderButtonState, which
                // rereads the manager's state; IDLE, STOP and FINISH clear both flags.
                when (state) {
                    RecordHelper.RecordState.IDLE -> {
                        Log.e("999999", "RecordHelper.RecordState.IDLE")
                        isRecordPause = false
                        isRecording = false
                    }
                    RecordHelper.RecordState.RECORDING -> {
                        Log.e("999999", "RecordHelper.RecordState.RECORDING")
                        updateRecorderButtonState()

                    }
                    RecordHelper.RecordState.PAUSE -> {
                        Log.e("999999", "RecordHelper.RecordState.PAUSE")
                        updateRecorderButtonState()

                        // While paused no sound sizes arrive, so both animations are set to the
                        // fixed level 100 used for the idle display.
                        RecorderAmplitudeAnimation.run(binding.recorderAnimationView, 100)

                        RecorderAmplitudeAnimation.runCollapsed(binding.collapseRecorderAnimationView, 100)
                    }
                    RecordHelper.RecordState.FINISH -> {
                        Log.e("999999", "RecordHelper.RecordState.FINISH")
                        isRecordPause = false
                        isRecording = false
                        // FINISH is the only state that also shuts down the recording service.
                        RecordManager.instance!!.stopService()
                    }
                    RecordHelper.RecordState.STOP -> {
                        isRecordPause = false
                        isRecording = false
                        Log.e("999999", "RecordHelper.RecordState.STOP")
                    }
                    else -> {
                    }
                }
            }

            override fun onError(error: String?) {
                // Uses the application context, so the toast does not depend on the fragment still
                // being attached.
                Toast.makeText(RecordApplication.context, "录音失败", Toast.LENGTH_SHORT).show()
            }

            override fun updateRecordTime(time: Int) {
                currentProcess = time
                binding.recorderTimeView.text = DateUtils.timeMinSecond(time)
                binding.collapseRecorderTimeView.text = DateUtils.timeMinSecond(time)
            }
        })

        RecordManager.instance!!.setRecordSoundSizeListener(object : RecordSoundSizeListener {
            // Drives only the animation in the group that is visible: the expanded one while the
            // collapsed group is hidden.
            override fun onSoundSize(size: Int) {
                if (binding.collapseGroup.visibility == View.GONE) {
                    RecorderAmplitudeAnimation.run(binding.recorderAnimationView, size)
                } else {
                    RecorderAmplitudeAnimation.runCollapsed(binding.collapseRecorderAnimationView, size)
                }
            }
        })

        RecordManager.instance!!.setRecordResultListener(object : RecordResultListener {
            // The player view is shown only if the host is a RecordActivity; the "New_Audio" event
            // is logged in either case.
            override fun onResult(result: File?) {
            (activity as? RecordActivity)?.apply {
                    showRecorderPlayerView()
                    updateRecorder(DateUtils.timeMinSecond(currentProcess))
                }
                GlobalInfoManager.getInstance().addEvent("New_Audio")
            }
        })
    }

    /**
     * Has two branches: a recording of this note already running restores its parameters and shows
     * greyed "unable" icons; otherwise parameters come from the arguments and the controls are
     * reset to their idle state.
     */
    private fun initView() {
        binding.startButton.setImageResource(R.drawable.recorder_start_image)
        binding.stopButton.setImageResource(R.drawable.recorder_stop_image)

        // This branch needs the manager to hold this note and to be in RECORDING or PAUSE; FINISH,
        // STOP or another note take the default branch.
        if (RecordManager.instance!!.isSameRecorder(mRecord!!) && (RecordManager.instance!!.state == RecordHelper.RecordState.RECORDING || RecordManager.instance!!.state == RecordHelper.RecordState.PAUSE)) {
            // A recording of this note is already running: restore its settings and disable changes
            initRecordListener()
            updateRecorderButtonState()
            mFileType = RecordManager.instance!!.recordConfig.format.extension
            mSampleRate = RecordManager.instance!!.recordConfig.sampleRate
            channelsCount = RecordManager.instance!!.recordConfig.channelCount
            mEncodingRate = RecordManager.instance!!.recordConfig.realEncoding * 1000

            // Any channel count other than 2 is shown as mono.
            if (channelsCount != 2) {
                binding.recorderChannelsButton.setImageResource(R.drawable.recorder_channels_mono_unable_icon)
            } else {
                binding.recorderChannelsButton.setImageResource(R.drawable.recorder_channels_stereo_unable_icon)
            }

            binding.recorderRateView.text = RecordStorageUtils.sampleRateText(mSampleRate!!)
            binding.recorderTypeView.text = mFileType!!.replace(".", "")

            if (isBuiltInRecorder) {
                binding.recorderSourceButton.setImageResource(R.drawable.recorder_source_built_in_unable_icon)
            } else {
                binding.recorderSourceButton.setImageResource(R.drawable.recorder_source_mic_unable_icon)
            }
        } else {
            if (isBuiltInRecorder) {
                binding.recorderSourceButton.setImageResource(R.drawable.recorder_source_built_in_icon)
            } else {
                binding.recorderSourceButton.setImageResource(R.drawable.recorder_source_mic_icon)
            }

            // These fallbacks apply only when arguments is null; on an existing Bundle, getInt
            // returns 0 for a missing key.
            mFileType = arguments?.getString("voice_record_type_key")?:".mp3"
            mSampleRate = arguments?.getInt("voice_sample_rate_key")?:16000
            channelsCount = arguments?.getInt("voice_channels_count_key")?:2
            if (channelsCount != 2) {
                binding.recorderChannelsButton.setImageResource(R.drawable.recorder_channels_mono_icon)
            } else {
                binding.recorderChannelsButton.setImageResource(R.drawable.recorder_channels_stereo_icon)
            }
            mEncodingRate = arguments?.getInt("voice_encoding_rate_key")?:32000
            binding.recorderRateView.text = RecordStorageUtils.sampleRateText(mSampleRate!!)
            binding.recorderTypeView.text = mFileType!!.replace(".", "")
            binding.startButton.visibility = View.VISIBLE
            binding.playStateButton.visibility = View.GONE
            binding.stopButton.visibility = View.GONE
            // Marks stay disabled until a RECORDING state enables them.
            binding.markButton.isClickable = false
            binding.markButton.setImageResource(R.drawable.recorder_mark_image_unable)
            binding.recorderTimeView.text = "00:00:00"
            binding.collapseRecorderTimeView.text = "00:00:00"
            RecorderAmplitudeAnimation.run(binding.recorderAnimationView, 100)
            RecorderAmplitudeAnimation.runCollapsed(binding.collapseRecorderAnimationView, 100)
        }

        // Starting is delegated to RecordPermissionClickListener, which receives this fragment.
        binding.startButton.setOnClickListener (RecordPermissionClickListener(this))

        binding.playStateButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The pause check comes first, so resume wins if both flags are set; when neither
                // flag is set the tap does nothing.
                if (isRecordPause) {
                    RecordManager.instance!!.resume()
                    collapseView()
                } else if (isRecording) {
                    RecordManager.instance!!.pause()
                }
            }
        })

        binding.stopButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The recorder is stopped only while it is active. A note that already has a
                // database id then gets its duration stored and is saved through the host
                // activity, which must be a RecordActivity or the cast throws.
                if (isRecording || isRecordPause) {
                    RecordManager.instance!!.stop()
                }
                if (mRecord!!.id != null) {
                    mRecord!!.recordTime = DateUtils.timeMinSecond(currentProcess)
                    (requireActivity() as RecordActivity).toSaveData()
                }
                collapseView()
            }
        })

        binding.markButton.setOnClickListener (MarkClickListener(this))

        binding.recorderSettingsButton.setOnClickListener (RecorderParamsClickListener(this))
    }

    /**
     * Always swaps start for the pause and stop buttons, then sets the flags from the manager's
     * current state. PAUSE leaves isRecording untouched, so both flags can be true while paused.
     */
    private fun updateRecorderButtonState() {
        binding.startButton.visibility = View.GONE
        binding.playStateButton.visibility = View.VISIBLE
        binding.stopButton.visibility = View.VISIBLE
        if (RecordManager.instance!!.state == RecordHelper.RecordState.PAUSE) {
            isRecordPause = true
            binding.markButton.isClickable = false
            binding.markButton.setImageResource(R.drawable.recorder_mark_image_unable)
            binding.playStateButton.setImageResource(R.drawable.recorder_start_image_1)
        } else if (RecordManager.instance!!.state == RecordHelper.RecordState.RECORDING) {
            isRecording = true
            isRecordPause = false
            binding.markButton.isClickable = true
            binding.markButton.setImageResource(R.drawable.recorder_mark_image)
            binding.playStateButton.setImageResource(R.drawable.recorder_pause_image)
        }
    }

    /**
     * Runs on the IO dispatcher: an empty or missing token skips the lookup, and any goods entry
     * with goodsTypeId 10 and status 1 sets isVip.
     */
    private fun updateSubscribeInfo(){
        lifecycleScope.launch (Dispatchers.IO){
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val token = sharedPreferences.getString("note_user_token_key", "")
            if (!TextUtils.isEmpty(token)) {
                val userGoodsList = homeViewModel.getUserGoodsByToken(token!!)
                for (info in userGoodsList) {
                    if (info.goodsTypeId == 10 && info.status == 1) {
                        isVip = true
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1002 with RESULT_OK is handled on the IO dispatcher; any other result makes the
        // start button clickable again.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch (Dispatchers.IO){
                    handleRecorderActivityResult(this@RecorderOtherFragment, resultCode, data)
                }
            } else {
                binding.startButton.isClickable = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelFactory = (requireActivity() as BaseThemeActivity).viewModelFactory
        mRecord = arguments?.getParcelable("record_key")
        // mTheme comes from BaseFragment; a missing argument leaves it as an empty string.
        mTheme = arguments?.getString("theme_key")?:""
        isVip = arguments?.getBoolean("subscribe_is_vip", false)?:false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRecorderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending collapse so the runnable cannot touch the binding after the view is
        // gone.
        handler.removeCallbacks(expandViewRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a record nothing is initialized, and no button listeners are attached.
        if (mRecord == null) {
            return
        }

        updateSubscribeInfo()
        // Must run before initView, which queries the manager's state and isSameRecorder.
        RecordManager.instance!!.init(RecordApplication.context, false)
        initView()
        binding.collapseGroup.setOnClickListener (RecorderCollapseClickListener(binding, this))
        // Every newly created view starts in the expanded layout.
        binding.collapseGroup.visibility = View.GONE
        binding.expandGroup.visibility = View.VISIBLE

        // Requires a non-null recordId. Each emission for a note whose type is not 2 schedules a
        // collapse while the recorder is actively recording.
        homeViewModel.observeRecordsByRecordId(mRecord!!.recordId!!).observe(viewLifecycleOwner){
            it?.apply {
                if (it.noteType != 2){
                    if (RecordManager.instance!!.state == RecordHelper.RecordState.RECORDING) {
                        collapseView()
                    }
                }

            }
        }

        binding.recorderSourceButton.visibility = View.VISIBLE
        binding.recorderSourceButton.setOnClickListener (RecorderExpandClickListener(this))
    }

    /**
     * A suspend function that does file and database work on the caller's dispatcher. It also
     * fills in the title, time and date only when they are empty, so edits made by the user are
     * kept.
     */
    suspend fun saveData(): String {
        val currentTime = DateUtils.getDate()
        val date = DateUtils.getYMD(0)
        val time = DateUtils.getHMS(0)
        val strPath = RecordStorageUtils.getRootPath(requireContext())
        // The directory is the storage root plus a date-based audio folder; the file name is
        // currentTime followed by mFileType.
        val savePath = "${strPath}${BackUpUtils.getWebAudioPathByTime(date)}/"
        mRecord!!.fileName = savePath + currentTime + mFileType
        val file = File(savePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        if (TextUtils.isEmpty(mRecord!!.title)) {
                mRecord!!.title = "录音-${currentTime}"
        }
        if (TextUtils.isEmpty(mRecord!!.time)) {
            mRecord!!.time = time
        }
        if (TextUtils.isEmpty(mRecord!!.date)) {
            mRecord!!.date = date
        }

        mRecord!!.modifyTime = DateUtils.getModifyTime(0)
        mRecord!!.recorderRate = mSampleRate!!
        mRecord!!.recorderChannelsCount = channelsCount!!
        mRecord!!.recorderEncodingRate = mEncodingRate!!

        // Mark the note as containing a recording
        if (!mRecord!!.noteType.toString().contains(2.toString())) {
            // Appends the digit 2 to the type: 1 becomes "12" and then 12. Types whose digits
            // already contain a 2, such as 2 or 12, are left unchanged.
            mRecord!!.noteType = "${mRecord!!.noteType}2".toInt()
        }

        val recordDao = NoteDatabase.get().recordDao()
        if (mRecord!!.id != null) {
            recordDao.update(mRecord!!)
        } else {
            // The new id is one past the last stored id: last id 7 gives 8, and an empty table
            // gives 1.
            mRecord!!.id = 1 + (recordDao.getLastRecordId()?:0)
            recordDao.insert(mRecord!!)
        }
        // Returns currentTime, which is the file name without its extension, ready to pass to
        // initRecordConfig.
        return currentTime
    }
}
