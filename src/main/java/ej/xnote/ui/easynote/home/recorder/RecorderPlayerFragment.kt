/*
 * Shows playback controls for one Record passed in the fragment arguments and keeps them in step
 * with the RecordVoiceManager instance returned by getInstance. onCreate reads the record, theme
 * and recycle-bin flag. onViewCreated wires the buttons, speed popup, seek bar and mark button,
 * registers a state listener, and then asks the manager to initialise the voice state. State
 * callbacks, filtered by record id and file name, drive both progress bars, the time labels and
 * the play icon. collapseView schedules expandViewRunnable, which swaps the expanded controls for
 * the collapsed group after three seconds, while marks are loaded and saved through HomeViewModel
 * on the IO dispatcher.
 */
package ej.xnote.ui.easynote.home.recorder

import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.RecordStorageUtils
import ej.easyfone.easynote.Utils.RecordTimeFormatter
import ej.easyfone.easynote.Utils.ThemeButtonUtils
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentRecorderPlayerBinding
import ej.xnote.ui.base.BaseFragment
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.ui.easynote.home.HomeViewModel
import ej.xnote.ui.easynote.home.RecordActivity
import ej.xnote.ui.easynote.home.updateRecorderRate
import ej.xnote.ui.easynote.home.updateRecorderTime
import ej.xnote.vo.Record
import ej.xnote.vo.RecorderMark
import ej.xnote.weight.RecorderPlaySpeedPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecorderPlayerFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so touching it earlier throws because it is lateinit.
     */
    lateinit var binding: FragmentRecorderPlayerBinding

    /**
     * Filled in onCreate from the hosting BaseThemeActivity; homeViewModel resolves lazily through
     * it, so the view model must not be read before onCreate has run.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    internal val homeViewModel: HomeViewModel by viewModels {
            viewModelFactory
    }

    /**
     * Null when the arguments lack "record_key"; onViewCreated then returns early, and most later
     * code dereferences it with !!.
     */
    internal var mRecord : Record? = null
    internal var mRecordVoiceManager : RecordVoiceManager? = null
    /**
     * Speed multiplier shown as text such as "1.5x"; seeded from the manager and changed by the
     * popup or by SPEED callbacks.
     */
    internal var mSpeed : Float? = null
    /**
     * Copied from the record; a value of 2 stops collapseView from scheduling the automatic
     * collapse.
     */
    private var noteType : Int? = null

    /**
     * When true, the mark button does nothing and shows its unable icon.
     */
    internal var isStartRecyclerBin: Boolean = false

    /**
     * The no-argument Handler binds to the looper of the thread creating the fragment, so
     * expandViewRunnable is posted back to that thread.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelFactory = (requireActivity() as BaseThemeActivity).viewModelFactory
        mRecord = arguments?.getParcelable<Record>("record_key")
        // A missing theme falls back to an empty string.
        mTheme = arguments?.getString("theme_key")?:""
        isStartRecyclerBin = arguments?.getBoolean("is_recycler_bin_show",false)?:false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRecorderPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the pending runnable keeps it from touching views after they are destroyed.
        handler.removeCallbacks(expandViewRunnable)
        mRecordVoiceManager?.removeMediaPlayerStateListener()
        // The listener is always detached, but the service is stopped only when the player is
        // neither playing nor paused, so ongoing playback outlives the view.
        if (mRecordVoiceManager?.mPlayState != RecordVoiceManager.PlayerState.PLAYING && mRecordVoiceManager?.mPlayState != RecordVoiceManager.PlayerState.PAUSE) {
            mRecordVoiceManager?.stopService(requireContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a record nothing is wired and the layout keeps its defaults.
        if(mRecord == null) {
            return
        }
        noteType = mRecord!!.noteType
        mRecordVoiceManager = RecordVoiceManager.getInstance(requireContext())
        mSpeed = mRecordVoiceManager!!.speed

        binding.playStateButton.setImageResource(R.drawable.recorder_play_image)
        binding.playLastButton.setImageResource(R.drawable.recorder_play_last_image)
        binding.playNextButton.setImageResource(R.drawable.recorder_play_next_image)

        binding.moreButton.setOnClickListener(MoreButtonListener(binding, this))

        binding.recorderTypeView.text = RecordStorageUtils.formatFileType(mRecord!!.fileName)
        // A channel count of 2 picks the stereo icon and any other count picks mono; no click
        // listener is set on this button here.
        when(mRecord!!.recorderChannelsCount) {
            2->binding.recorderChannelsButton.setImageResource(R.drawable.recorder_channels_stereo_unable_icon)
            else-> binding.recorderChannelsButton.setImageResource(R.drawable.recorder_channels_mono_unable_icon)
        }
        binding.playSpeedView.text = "${mSpeed}x"
        binding.playSpeedView.setOnClickListener {
            // The popup opens only when the player is not paused; picking an item writes the speed
            // back to the manager, e.g. speed_3 gives 1.5 and the label "1.5x".
            if(mRecordVoiceManager!!.mPlayState != RecordVoiceManager.PlayerState.PAUSE) {
                val popup = RecorderPlaySpeedPopup.get(requireContext())
                popup.setOnItemMenuClickListener(object : RecorderPlaySpeedPopup.OnItemMenuClickListener {
                    override fun onClick(viewId: Int) {
                        when (viewId) {
                            R.id.speed_1 -> mSpeed = 0.5f
                            R.id.speed_2 -> mSpeed = 1.0f
                            R.id.speed_3 -> mSpeed = 1.5f
                            R.id.speed_4 -> mSpeed = 2.0f
                        }
                        // An id outside the four cases leaves mSpeed unchanged, but it is still
                        // written back to the manager.
                        RecordVoiceManager.getInstance(requireContext()).speed = mSpeed!!
                        binding.playSpeedView.text = "${mSpeed}x"
                        collapseView(false)
                    }
                })
                popup.show(binding.playSpeedView)
            }
        }

        // The listener is in place before initVoiceState, so states reported during initialisation
        // can reach this fragment.
        addVoicePlayListener()

        mRecordVoiceManager!!.initVoiceState(mRecord!!, mTheme)

        if(mRecordVoiceManager!!.isCirclePlay){
            binding.playCircleButton.setImageResource(R.drawable.recorder_play_circle_image)
        } else {
            binding.playCircleButton.setImageResource(R.drawable.recorder_play_circle_unable_image)
        }
        binding.processBar.progress = 0
        binding.processBar.setOnSeekBarChangeListener(seekBarChangeListener)
        binding.smallProcessBar.progress = 0
        // The small bar is display only; it mirrors the main bar's progress and marks.
        binding.smallProcessBar.isEnabled = false
        // Shows the stored duration until an INIT callback replaces it.
        binding.totalTimeView.text = mRecord!!.recordTime

        binding.markButton.setOnClickListener {
            if(isStartRecyclerBin) {
                return@setOnClickListener
            }
            // Clicks are blocked until the insert finishes and the main-thread block re-enables
            // the button, so rapid taps cannot race for the same id.
            binding.markButton.isClickable = false
            binding.processBar.mark()
            binding.smallProcessBar.mark()
            lifecycleScope.launch(Dispatchers.IO) {
                val id = homeViewModel.getMarksLastId(mRecord!!.recordId!!)
                // The new mark id is the last id plus one, or 1 when there is none or it is not
                // positive; a last id of 7 gives 8.
                val scopeId = if(id != null && id > 0) {
                    id + 1
                } else {
                    1L
                }
                // The mark stores the main bar's current position for this record.
                homeViewModel.addMark(RecorderMark(scopeId, binding.processBar.progress, mRecord!!.recordId!!))
                withContext(Dispatchers.Main) {
                    binding.markButton.isClickable = true
                    Toast.makeText(requireContext(),"已标记",Toast.LENGTH_SHORT).show()
                }
            }
            // Scheduling only happens if the player is playing or paused.
            collapseView(false)
        }

        if(isStartRecyclerBin) {
            binding.markButton.setImageResource(R.drawable.recorder_mark_image_unable)
        } else {
            binding.markButton.setImageResource(R.drawable.recorder_mark_image)
        }

        binding.playStateButton.setOnClickListener {
            // collapseView(true) schedules the collapse unconditionally, since the manager's state
            // may not yet reflect the toggle.
            mRecordVoiceManager?.playPauseVoice(mRecord!!, mTheme, mSpeed!!)
            collapseView(true)
        }

        binding.playLastButton.setOnClickListener {
            // Jumps by an offset of -5000, and the next button by +5000, in the manager's progress
            // units.
            mRecordVoiceManager?.seekToProcess(-5000)
            collapseView(false)
        }

        binding.playNextButton.setOnClickListener {
            mRecordVoiceManager?.seekToProcess(5000)
            collapseView(false)
        }

        binding.playCircleButton.setOnClickListener {
            // The loop flag lives on the manager, so the icon is re-derived from it here and again
            // on CIRCLE callbacks.
            val isPlayCircle = !mRecordVoiceManager!!.isCirclePlay
            mRecordVoiceManager!!.isCirclePlay = isPlayCircle
            if(isPlayCircle){
                binding.playCircleButton.setImageResource(R.drawable.recorder_play_circle_image)
            } else {
                binding.playCircleButton.setImageResource(R.drawable.recorder_play_circle_unable_image)
            }
            collapseView(false)
        }

        binding.collapseGroup.setOnClickListener {
            // Tapping the collapsed group restores the expanded controls and restarts the collapse
            // countdown.
            binding.collapseGroup.visibility = View.GONE
            binding.expandGroup.visibility = View.VISIBLE
            collapseView(false)
        }

        // The view always starts expanded.
        binding.collapseGroup.visibility = View.GONE
        binding.expandGroup.visibility = View.VISIBLE

        lifecycleScope.launch(Dispatchers.IO) {
            // Saved marks are read on the IO dispatcher and drawn on both bars on the main thread.
            val marks = homeViewModel.getMarkTimes(mRecord!!.recordId!!)
            withContext(Dispatchers.Main) {
                binding.processBar.mark(marks)
                binding.smallProcessBar.mark(marks)
            }
        }

        // Because the rate is set to 0 first, the branch below always runs, re-reading the rate
        // from the file and reporting it to RecordActivity.
        mRecord!!.recorderRate = 0
        if(mRecord!!.recorderRate <= 0) {
            mRecord!!.recorderRate = getSampleRate(mRecord!!.fileName!!)
            (requireActivity() as RecordActivity).updateRecorderRate(mRecord!!.recorderRate)
        }
        binding.recorderRateView.text = RecordStorageUtils.sampleRateText(mRecord!!.recorderRate)

    }

    private fun addVoicePlayListener() {
        // Registers one listener per view creation; onDestroyView detaches it.
        mRecordVoiceManager?.addMediaPlayerStateListener(object : RecordVoiceManager.OnMediaPlayerStateListener {
            override fun onState(
                record: Record?,
                playerState: RecordVoiceManager.PlayerState,
                progress: Int?,
                totalProcess: Int?,
                speed: Float?
            ) {
                // Callbacks are handled only for the same record id and file name and while the
                // fragment has a context.
                if (mRecord!!.recordId == record?.recordId && mRecord!!.fileName == record?.fileName && context != null) {
                    when (playerState) {
                        RecordVoiceManager.PlayerState.INIT->{
                            // INIT resets both bars to zero with max set to the total, shows the
                            // formatted total and pushes it to the record and the activity.
                            if(totalProcess != null) {
                                val totalTime = RecordTimeFormatter.format(totalProcess)
                                mRecord!!.recordTime = totalTime
                                (requireActivity() as RecordActivity).updateRecorderTime(totalTime)
                                binding.playTimeView.text = "00:00:00"
                                binding.totalTimeView.text = totalTime
                                binding.processBar.progress = 0
                                binding.processBar.max = totalProcess
                                binding.smallProcessBar.progress = 0
                                binding.smallProcessBar.max = totalProcess
                            }
                        }
                        RecordVoiceManager.PlayerState.SPEED->{
                            if(speed != null) {
                                mSpeed = speed
                                binding.playSpeedView.text = "${mSpeed}x"
                            }
                        }
                        RecordVoiceManager.PlayerState.PLAYING -> {
                            Log.e("fllfflfglgl", "RecordVoiceManager.PlayerState.PLAYING")
                            // The bar maximum is replaced only when the reported total differs.
                            if (totalProcess != null && binding.processBar.max != totalProcess) {
                                binding.processBar.max = totalProcess
                                binding.smallProcessBar.max = totalProcess
                            }
                            if (progress != null) {
                                binding.playTimeView.text = RecordTimeFormatter.format(progress)
                                // The right-hand label shows remaining time, e.g. max 60000 and
                                // progress 15000 format 45000.
                                binding.totalTimeView.text = RecordTimeFormatter.format(binding.processBar.max - progress)
                                // A progress past the maximum still updates the labels but leaves
                                // the bars unchanged.
                                if (progress <= binding.processBar.max) {
                                    binding.processBar.progress = progress
                                    binding.smallProcessBar.progress = progress
                                }
                            }
                            binding.playStateButton.setImageResource(R.drawable.recorder_pause_image)
                            // The speed label takes the theme colour while playing and returns to
                            // the dark text colour on pause.
                            binding.playSpeedView.setTextColor(resources.getColor(ThemeButtonUtils.getThemeColorRes(mTheme)))
                        }
                        RecordVoiceManager.PlayerState.PAUSE -> {
                            Log.e("fllfflfglgl", "RecordVoiceManager.PlayerState.PAUSE")
                            if (totalProcess != null && binding.processBar.max != totalProcess) {
                                binding.processBar.max = totalProcess
                                binding.smallProcessBar.max = totalProcess
                            }
                            if (progress != null && progress <= binding.processBar.max) {
                                binding.processBar.progress = progress
                                binding.smallProcessBar.progress = progress
                            }
                            binding.playStateButton.setImageResource(R.drawable.recorder_play_image)
                            binding.playSpeedView.setTextColor(resources.getColor(R.color.main_text_dark_color))
                        }
                        RecordVoiceManager.PlayerState.STOP -> {
                            if (totalProcess != null && binding.processBar.max != totalProcess) {
                                binding.processBar.max = totalProcess
                                binding.smallProcessBar.max = totalProcess
                            }
                            // On stop, elapsed shows the full length, remaining shows zero and
                            // both bars are filled.
                            binding.playTimeView.text = RecordTimeFormatter.format(binding.processBar.max)
                            binding.totalTimeView.text = "00:00:00"

                            binding.processBar.progress = binding.processBar.max
                            binding.smallProcessBar.progress = binding.smallProcessBar.max
                            binding.playStateButton.setImageResource(R.drawable.recorder_play_image)
                        }
                        RecordVoiceManager.PlayerState.SEEK -> {
                            if (totalProcess != null && binding.processBar.max != totalProcess) {
                                binding.processBar.max = totalProcess
                                binding.smallProcessBar.max = totalProcess
                            }
                            // Seeking updates elapsed time and both bars without the maximum
                            // check, and leaves the remaining label untouched.
                            if(progress != null) {
                                binding.playTimeView.text = RecordTimeFormatter.format(progress)
                                binding.processBar.progress = progress
                                binding.smallProcessBar.progress = progress
                            }
                        }
                        RecordVoiceManager.PlayerState.CIRCLE->{
                            if(mRecordVoiceManager!!.isCirclePlay){
                                binding.playCircleButton.setImageResource(R.drawable.recorder_play_circle_image)
                            } else {
                                binding.playCircleButton.setImageResource(R.drawable.recorder_play_circle_unable_image)
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * Hides the expanded controls and shows the collapsed group; it is only run through handler
     * posts.
     */
    private val expandViewRunnable =  Runnable {
        binding.expandGroup.visibility = View.GONE
        binding.collapseGroup.visibility = View.VISIBLE
    }

    internal fun collapseView(isStart: Boolean) {
        // Schedules only when forced or when playing or paused, and never for noteType 2.
        if(isStart || mRecordVoiceManager!!.mPlayState == RecordVoiceManager.PlayerState.PLAYING ||  mRecordVoiceManager!!.mPlayState == RecordVoiceManager.PlayerState.PAUSE) {
            if(noteType == null || noteType != 2) {
                // Removing first leaves at most one pending runnable, so each interaction restarts
                // the three-second countdown.
                handler.removeCallbacks(expandViewRunnable)
                handler.postDelayed(expandViewRunnable, 3000)
            }
        }
    }

    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only user drags seek, so the progress set by state callbacks does not loop back into
            // the manager.
            if(fromUser) {
                mRecordVoiceManager!!.seekToProcess1(progress)
                collapseView(false)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    /**
     * 借助MediaExtractor获取PCM音频文件的采样率
     * @param path 音频文件路径
     * @return 返回采样率
     */
    private fun getSampleRate(path: String): Int {
        // Reads the .wav counterpart of a .pcm name, e.g. "a.pcm" becomes "a.wav"; other names
        // pass unchanged.
        val mPath = path.replace(".pcm", ".wav")
        var rate = 0
        val subAudioExtractor = MediaExtractor()
        try {
            subAudioExtractor.setDataSource(mPath)
            // Only track 0 is inspected; with no tracks, or when opening or reading fails, the
            // result stays 0.
            if (subAudioExtractor.trackCount > 0) {
                val oformat: MediaFormat = subAudioExtractor.getTrackFormat(0)
                rate = oformat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            }
            // The extractor is released on both the success and the exception path.
            subAudioExtractor.release()
        } catch (e: Exception) {
            subAudioExtractor.release()
            return rate
        }
        return rate
    }
}
