/*
 * Screens call init once to store the application context, then start, pause, resume, stop and
 * stopService, which choose RecordService or AMRRecordService by the extension of the last started
 * record. The change methods pass their settings to RecordService. The AMR path reads its sample
 * rate, channel count and encoding rate from RecordService's recordConfig. Listeners are passed to
 * RecordService and also kept here, so AMRRecordService's events can be relayed to them.
 */
package ej.xnote.ui.easynote.home.recorder

import android.content.Context
import android.content.Intent
import ej.easyfone.easynote.service.RecordListener
import ej.xnote.ui.easynote.home.listener.RecordResultListener
import ej.xnote.ui.easynote.home.listener.RecordSoundSizeListener
import ej.xnote.ui.easynote.home.listener.RecordStateListener
import ej.xnote.vo.Record
import java.io.File

/**
 * The recorder its screens use: the settings, listeners and commands of one recording, handed on
 * to RecordService (which runs RecordHelper in the foreground: WAV and PCM), or, for a record whose
 * file is .amr, .m4a or .mp3, to AMRRecordService (MediaRecorder), whose events are passed on as the same
 * states. The record being recorded is kept so a screen can tell whether the running recording is
 * its own.
 */
class RecordManager private constructor() {
    /**
     * Application context from init; every command below dereferences it with !!, so init must run
     * before start, pause, resume, stop or stopService.
     */
    private var context: Context? = null
    /**
     * Last record passed to start; isSameRecorder compares against it, and onRecordStop builds the
     * result file from its fileName.
     */
    private var record: Record? = null
    /**
     * These four are used only on the RecordService path, passed as they stand at the moment start
     * runs.
     */
    private var isNoiseOpen = false
    private var isBuiltInRecorder = false
    private var resultCode: Int? = null
    private var resultData: Intent? = null
    /**
     * Set by each start from the file extension; pause, resume, stop, stopService and state all
     * branch on it, so it always describes the last started recording.
     */
    private var isMediaRecorder = false
    /**
     * Local copies are needed because only RecordService receives the listeners directly;
     * mediaRecorderListener forwards AMRRecordService's events to these.
     */
    private var stateListener: RecordStateListener? = null
    private var soundSizeListener: RecordSoundSizeListener? = null
    private var resultListener: RecordResultListener? = null

    fun init(context: Context, showLog: Boolean) {
        // The application context outlives any screen, so the singleton can hold it.
        this.context = context.applicationContext
    }

    fun changeFormat(format: RecordConfig.RecordFormat) {
        RecordService.changeFormat(format)
    }

    fun changeRecordDir(recordDir: String) {
        RecordService.changeRecordDir(recordDir)
    }

    fun changeRecordSampleRate(sampleRate: Int) {
        RecordService.changeSampleRate(sampleRate)
    }

    fun changeRealEncodingRate(encodingRate: Int) {
        RecordService.changeRealEncodingRate(encodingRate)
    }

    fun changeChannelsCount(channelsCount: Int) {
        RecordService.changeChannelsCount(channelsCount)
    }

    fun changeRecordFileName(fileName: String) {
        RecordService.changeRecordFileName(fileName)
    }

    fun setRecordStateListener(listener: RecordStateListener?) {
        stateListener = listener
        RecordService.setRecordStateListener(listener)
    }

    fun setRecordSoundSizeListener(listener: RecordSoundSizeListener?) {
        soundSizeListener = listener
        RecordService.setRecordSoundSizeListener(listener)
    }

    fun setRecordResultListener(listener: RecordResultListener?) {
        resultListener = listener
        RecordService.setRecordResultListener(listener)
    }

    /**
     * On the MediaRecorder path the pause flag is checked before the recording flag, so a paused
     * recording reports PAUSE even if isRecording is also true.
     */
    val state: RecordHelper.RecordState
        get() = when {
            !isMediaRecorder -> RecordService.state
            AMRRecordService.isRecordingPause -> RecordHelper.RecordState.PAUSE
            AMRRecordService.isRecording -> RecordHelper.RecordState.RECORDING
            else -> RecordHelper.RecordState.IDLE
        }

    val recordConfig: RecordConfig
        get() = RecordService.recordConfig

    /** Whether the last recording started was of this record (same recordId). */
    fun isSameRecorder(record: Record): Boolean {
        return this.record != null && this.record!!.recordId == record.recordId
    }

    fun setNoiseOpen(isNoiseOpen: Boolean) {
        this.isNoiseOpen = isNoiseOpen
    }

    /** The screen-capture consent for recording what the device plays, or (false, null, null) for the microphone. */
    fun setBuiltInRecorderParams(isBuiltInRecorder: Boolean, resultCode: Int?, data: Intent?) {
        this.isBuiltInRecorder = isBuiltInRecorder
        this.resultCode = resultCode
        this.resultData = data
    }

    fun start(record: Record, theme: String) {
        this.record = record
        // A null fileName counts as no match and goes to RecordService; "memo.m4a" takes the
        // MediaRecorder path, "memo.wav" does not.
        isMediaRecorder = listOf(".amr", ".m4a", ".mp3").any { record.fileName?.endsWith(it) == true }
        if (isMediaRecorder) {
            // Registered before starting, so events the service raises while starting reach this
            // manager's listeners.
            AMRRecordService.addRecordListener(mediaRecorderListener)
            AMRRecordService.startRecording(
                context!!, record, theme, recordConfig.sampleRate, recordConfig.channelCount, recordConfig.realEncodingRate
            )
        } else {
            RecordService.startRecording(context!!, record, theme, isNoiseOpen, isBuiltInRecorder, resultCode, resultData)
        }
    }

    fun pause() {
        if (isMediaRecorder) AMRRecordService.pausePlayRecording(context!!) else RecordService.pauseRecording(context!!)
    }

    fun resume() {
        // The MediaRecorder path uses the same pausePlayRecording call as pause.
        if (isMediaRecorder) AMRRecordService.pausePlayRecording(context!!) else RecordService.resumeRecording(context!!)
    }

    fun stop() {
        if (isMediaRecorder) AMRRecordService.stopRecording(context!!, true) else RecordService.stopRecording(context!!)
    }

    fun stopService() {
        // Stops whichever service the last start chose; before any start it stops RecordService.
        context!!.stopService(Intent(context, if (isMediaRecorder) AMRRecordService::class.java else RecordService::class.java))
    }

    /** AMRRecordService's events as the recorder states: its time text back to ms, its stop as the file's result. */
    private val mediaRecorderListener = object : RecordListener {
        override fun onRecordStart() {
            stateListener?.onStateChange(RecordHelper.RecordState.RECORDING)
        }

        override fun onRecordPause() {
            // Reports whatever state reads from AMRRecordService's flags at this moment, PAUSE or
            // RECORDING, rather than a fixed PAUSE.
            stateListener?.onStateChange(state)
        }

        override fun onRecordTime(timeString: String) {
            // Folds the colon-separated parts in base 60: "01:05" gives (0*60+1)*60+5 = 65 s, sent
            // as 65000 ms.
            stateListener?.updateRecordTime(timeString.split(":").fold(0) { total, part -> total * 60 + part.toInt() } * 1000)
        }

        override fun onRecordStop() {
            // Unregisters first so later service events stop reaching this manager, then reports
            // FINISH, the record's file as the result, and IDLE in that order.
            AMRRecordService.removeRecordListener()
            stateListener?.onStateChange(RecordHelper.RecordState.FINISH)
            resultListener?.onResult(File(record!!.fileName!!))
            stateListener?.onStateChange(RecordHelper.RecordState.IDLE)
        }

        override fun onRecordError() {
            stateListener?.onError("recorder error")
        }

        override fun onRecordAmplitude(amplitude: Int) {
            soundSizeListener?.onSoundSize(amplitude)
        }
    }

    companion object {
        /**
         * Created eagerly with the class; both accessors below return this same object.
         */
        private val recordManager = RecordManager()

        /**
         * Without this JvmName the property getter would be named getInstance on the JVM and clash
         * with the function below.
         */
        @get:JvmName("instanceProperty")
        val instance: RecordManager
            get() = recordManager

        @JvmStatic
        fun getInstance(): RecordManager = recordManager
    }
}
