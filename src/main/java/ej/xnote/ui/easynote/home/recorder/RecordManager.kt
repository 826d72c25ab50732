package ej.xnote.ui.easynote.home.recorder

import android.content.Context
import android.content.Intent
import ej.xnote.ui.easynote.home.listener.RecordResultListener
import ej.xnote.ui.easynote.home.listener.RecordSoundSizeListener
import ej.xnote.ui.easynote.home.listener.RecordStateListener
import ej.xnote.vo.Record

/**
 * The recorder its screens use: the settings, listeners and commands of one recording, handed on
 * to RecordService (which runs RecordHelper in the foreground). The record being recorded is kept
 * so a screen can tell whether the running recording is its own.
 */
class RecordManager private constructor() {
    private var context: Context? = null
    private var record: Record? = null
    private var isNoiseOpen = false
    private var isBuiltInRecorder = false
    private var resultCode: Int? = null
    private var resultData: Intent? = null

    fun init(context: Context, showLog: Boolean) {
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
        RecordService.setRecordStateListener(listener)
    }

    fun setRecordSoundSizeListener(listener: RecordSoundSizeListener?) {
        RecordService.setRecordSoundSizeListener(listener)
    }

    fun setRecordResultListener(listener: RecordResultListener?) {
        RecordService.setRecordResultListener(listener)
    }

    val state: RecordHelper.RecordState
        get() = RecordService.state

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
        RecordService.startRecording(context!!, record, theme, isNoiseOpen, isBuiltInRecorder, resultCode, resultData)
    }

    fun pause() {
        RecordService.pauseRecording(context!!)
    }

    fun resume() {
        RecordService.resumeRecording(context!!)
    }

    fun stop() {
        RecordService.stopRecording(context!!)
    }

    fun stopService() {
        context!!.stopService(Intent(context, RecordService::class.java))
    }

    companion object {
        private val recordManager = RecordManager()

        @get:JvmName("instanceProperty")
        val instance: RecordManager
            get() = recordManager

        @JvmStatic
        fun getInstance(): RecordManager = recordManager
    }
}
