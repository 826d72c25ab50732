/*
 * Collects speech-to-text options for one recording and then runs a three-step network chain.
 * First it asks the subscription service for a conversion task. Next it uploads the audio file
 * using the signing data from that task. Last it reports the returned order id back to the
 * subscription service. Each network step runs on the IO dispatcher inside lifecycleScope and
 * switches to Main for every view change, and a single shared wait dialog covers the slow steps.
 * When the report succeeds, the record is saved with the task id, and the confirm button stops
 * starting uploads and instead dismisses the dialog and hands the estimated time to the listener.
 */
package ej.xnote.weight

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import ej.easyfone.easynote.Utils.RecordTimeFormatter
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentAudioConvertTextLayoutBinding
import ej.easyjoy.easynote.text.cn.WaitDialogFragment
import ej.xnote.db.NoteDatabase
import ej.xnote.net.SpeakConvertIflyTekService
import ej.xnote.net.SubscribeHttpService
import ej.xnote.ui.easynote.home.recorder.RecorderUtils
import ej.xnote.ui.easynote.home.speak_convert.SpeakConvertUtils
import ej.xnote.utils.ProgressRequestBody
import ej.xnote.utils.ToastUtils
import ej.xnote.vo.AudioConvertTaskResult
import ej.xnote.vo.AudioUploadResult
import ej.xnote.vo.Record
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioConvertTextDialogFragment : DialogFragment() {

    /**
     * Must be set through setRecord before the view is created, since onViewCreated and every
     * upload step dereference it and its fileName with !!.
     */
    private var mRecord: Record? = null
    /**
     * Recording length, used to fill a missing recordTime and sent with the task request; both
     * uses throw if setDuration was never called.
     */
    private var duration : Long? = null
    /**
     * Speaker count from the popup, 0 to 10, sent with every upload whether or not role separation
     * is switched on.
     */
    var peopleNumber: Int = 0

    /**
     * Receives upload progress from the request body; it is built with a reference to this
     * fragment.
     */
    private var processListener: ProgressRequestBody.ProgressListener = AudioConvertProcessListener(this)

    private var onConfirmListener: OnConfirmListener? = null
    private var waitDialogFragment: WaitDialogFragment? = null
    /**
     * Read from default preferences in onViewCreated with an empty-string default, so the later
     * token!! cannot fail once the view exists.
     */
    private var token: String? = null
    /**
     * Estimated task time from the upload result, stored after a successful report and passed to
     * onConfirm.
     */
    private var queryTime: Long = 0
    var audioConvertTextTipsPopup: AudioConvertTextTipsPopup? = null

    lateinit var binding: FragmentAudioConvertTextLayoutBinding
    /**
     * Stays null until the order id report succeeds; the confirm button checks it to choose
     * between starting the upload and finishing.
     */
    private var taskId: String? = null
    /**
     * Either "cn" or "en"; reset to "cn" every time the view is created.
     */
    private var language: String? = null
    private var speakConvertService: SpeakConvertIflyTekService? = null
    private var subscribeHttpService: SubscribeHttpService? = null
    /**
     * 1 while the role separation switch is checked, otherwise 0; sent with the file upload.
     */
    private var roleType = 0

    interface OnConfirmListener {
        fun onConfirm(queryTime: Long)
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }

    fun setRecord(record: Record) {
        mRecord = record
    }

    fun setSpeakConvertService(speakConvertService: SpeakConvertIflyTekService) {
        this.speakConvertService = speakConvertService
    }

    fun setSubscribeHttpService(subscribeHttpService: SubscribeHttpService) {
        this.subscribeHttpService = subscribeHttpService
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The background is set to transparent here and again in onStart.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = FragmentAudioConvertTextLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogWindow = dialog!!.window
        val layoutParams = dialogWindow!!.attributes
        val outMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(outMetrics)
        // Dialog width is seven eighths of the screen width, using integer maths; for example,
        // 1080 px gives 945 px.
        layoutParams.width = outMetrics.widthPixels * 7 / 8
        dialogWindow.attributes = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        token = preferences.getString("note_user_token_key", "")
        language = "cn"
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            // With no task id the chain starts; once a task id is stored, the same button closes
            // the dialog and reports queryTime.
            if (TextUtils.isEmpty(taskId)) {
                toUploadConvertParams()
            } else {
                dismiss()
                onConfirmListener?.onConfirm(queryTime)
            }
        }

        binding.convertTextTipsButton.setOnClickListener {
            if (audioConvertTextTipsPopup == null) {
                audioConvertTextTipsPopup = AudioConvertTextTipsPopup(requireContext())
            }
            // The icon's drawable level acts as the expanded flag for the tips view: 0 means
            // hidden and 1 means shown.
            if (binding.convertTextTipsButton.drawable.level == 0) {
                binding.convertTextTipsButton.setImageLevel(1)
                binding.tipsView.visibility = View.VISIBLE
            } else {
                binding.convertTextTipsButton.setImageLevel(0)
                binding.tipsView.visibility = View.GONE
            }
        }

        // Fills in a missing display time from duration, which is converted to Int before
        // formatting.
        if (mRecord!!.recordTime.isNullOrEmpty()) {
            mRecord!!.recordTime = RecordTimeFormatter.format(duration!!.toInt())
        }
        // Any channel count other than 1 gets the two-channel label.
        val channel = if (mRecord!!.recorderChannelsCount == 1) "单声道" else "双声道"
        // Format is the text after the last '.', uppercased, e.g. "rec.m4a" gives "M4A". The rate
        // uses integer division, so 44100 shows as 44KHz.
        binding.audioParamsView.text =
            "${mRecord!!.fileName!!.substring(mRecord!!.fileName!!.lastIndexOf(".") + 1).uppercase(
                Locale.getDefault())} | $channel | " +
                    "16Bit | ${mRecord!!.recorderRate / 1000}KHz | " +
                    "${mRecord!!.recordTime} | " +
                    RecorderUtils.getRecorderFileSizeText(File(mRecord!!.fileName!!).length())


        binding.languageButton.setOnClickListener {
            val popup = AudioConvertLanguagePopup.get(requireContext())
            popup.setOnItemMenuClickListener(object : AudioConvertLanguagePopup.OnItemMenuClickListener {
                override fun onClick(viewId: Int) {
                    when (viewId) {
                        R.id.language_cn_menu -> {
                            language = "cn"
                            binding.languageValueView.text = "中文"
                        }
                        R.id.language_en_menu -> {
                            language = "en"
                            binding.languageValueView.text = "英文"
                        }
                    }
                }
            })
            popup.show(binding.languageButton)
        }
        // The switch cannot be tapped directly; the row button flips it, and that triggers the
        // change listener below.
        binding.roleSeparationSwitch.isClickable = false
        binding.roleSeparationButton.setOnClickListener {
            binding.roleSeparationSwitch.isChecked = !binding.roleSeparationSwitch.isChecked
        }

        binding.roleSeparationSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                roleType = 1
                binding.peopleNumberGroup.visibility = View.VISIBLE
                binding.peopleNumberDivider.visibility = View.VISIBLE
            } else {
                roleType = 0
                binding.peopleNumberGroup.visibility = View.GONE
                binding.peopleNumberDivider.visibility = View.GONE
            }
        }

        binding.peopleNumberValueView.text = peopleNumber.toString()
        binding.peopleNumberButton.setOnClickListener {
            val popup = AudioConvertPeopleNumberPopup.get(requireContext())
            popup.setOnItemMenuClickListener(object : AudioConvertPeopleNumberPopup.OnItemMenuClickListener {
                override fun onClick(viewId: Int) {
                    // Any id not in the list keeps the previous count.
                    peopleNumber = when (viewId) {
                        R.id.number_0 -> 0
                        R.id.number_1 -> 1
                        R.id.number_2 -> 2
                        R.id.number_3 -> 3
                        R.id.number_4 -> 4
                        R.id.number_5 -> 5
                        R.id.number_6 -> 6
                        R.id.number_7 -> 7
                        R.id.number_8 -> 8
                        R.id.number_9 -> 9
                        R.id.number_10 -> 10
                        else -> peopleNumber
                    }
                    binding.peopleNumberValueView.text = peopleNumber.toString()
                }
            })
            popup.show(binding.peopleNumberButton)
        }

    }

    private fun toUploadConvertParams() {
        // Blocks a second tap and hides cancel while the task is being created; the confirm button
        // is made clickable again only after a successful report.
        binding.confirmButton.isClickable = false
        binding.cancelButton.visibility = View.GONE
        showWaitDialog()
        lifecycleScope.launch(Dispatchers.IO) {
            toMakeAudioConvertTask()
        }

    }

    private suspend fun toMakeAudioConvertTask() {
        val file = File(mRecord!!.fileName!!)
        // The size is sent in KiB by integer division, so 2,500,000 bytes becomes 2441. The rate
        // is sent as, for example, "44K" for 44100. The format is the text after the last dot. A
        // null response leads to the network error toast below.
        val audioConvertTaskResult = SpeakConvertUtils.getAudioConvertTaskId(
            requireContext(),
            subscribeHttpService!!,
            token!!,
            language!!,
            mRecord!!.fileName!!.substring(mRecord!!.fileName!!.lastIndexOf(".") + 1),
            file.length() / 1024,
            duration!!,
            "${mRecord!!.recorderRate / 1000}K",
            "16Bit",
            file.name,
            mRecord!!.fileName!!
        )?.result

        withContext(Dispatchers.Main) {
            dismissWaitDialog()
            // Only returnCode 1 continues the chain; any other outcome closes this dialog and
            // shows a toast.
            if (audioConvertTaskResult?.returnCode == 1) {
                // 成功
                showUploadFileView()
                // The upload goes back to IO while nested inside the Main block, so this outer
                // block does not finish until the whole rest of the chain has run.
                withContext(Dispatchers.IO) {
                    toUploadAudioConvertFile(audioConvertTaskResult)
                }
            } else {
                dismiss()
                val errorText = when {
                    audioConvertTaskResult == null -> {
                        "请您检查网络连接，确保网络畅通。"
                    }
                    // The message and the reason are joined, with each null treated as empty.
                    audioConvertTaskResult.returnCode != 1 -> {
                        (audioConvertTaskResult.returnMsg ?: "") + (audioConvertTaskResult.failReason ?: "")
                    }
                    else -> {
                        ""
                    }
                }
                ToastUtils.showToastCenter(requireContext(), errorText, Toast.LENGTH_SHORT)
            }
        }

    }

    /**
     * Uploads the file with the sign, timestamp and target API from the task result, together with
     * the language and speaker settings. A null or empty orderId opens a dialog that lets the user
     * retry or cancel.
     */
    private suspend fun toUploadAudioConvertFile(audioConvertTaskResult: AudioConvertTaskResult) {
        val audioConvertUploadResult = SpeakConvertUtils.uploadIflyTekFile(
            speakConvertService!!,
            audioConvertTaskResult.sign!!,
            audioConvertTaskResult.timestamp!!.toString(),
            language!!,
            audioConvertTaskResult.transferResApi!!,
            File(mRecord!!.fileName!!),
            roleType, peopleNumber,
            processListener
        )?.content
        if (TextUtils.isEmpty(audioConvertUploadResult?.orderId)) {
            // 上传文件错误
            withContext(Dispatchers.Main) {
                showUploadAudioConvertFileErrorDialog(audioConvertTaskResult)
            }
        } else {
            withContext(Dispatchers.Main) {
                showWaitDialog()
            }
            // The orderId check above guarantees a non-null result here.
            toUploadAudioConvertOrderId(audioConvertTaskResult, audioConvertUploadResult!!)
        }
    }

    /**
     * Reports the upload's order id and estimated time against the task's transferId. If the
     * result is not 1, a retry dialog opens. The order id "-1" comes from the cancel path: it is
     * still reported, and on success the dialog closes without storing a task id.
     */
    private suspend fun toUploadAudioConvertOrderId(
        audioConvertTaskResult: AudioConvertTaskResult,
        audioConvertUploadResult: AudioUploadResult
    ) {
        val responseResult = SpeakConvertUtils.uploadAudioConvertOrderId(
            requireContext(),
            subscribeHttpService!!,
            token!!,
            audioConvertTaskResult.transferId!!,
            audioConvertUploadResult.orderId,
            audioConvertUploadResult.taskEstimateTime
        )
        if (responseResult?.result != 1) {
            withContext(Dispatchers.Main) {
                dismissWaitDialog()
                // 任务上报错误
                showUploadAudioConvertOrderIdErrorDialog(
                    audioConvertTaskResult,
                    audioConvertUploadResult
                )
            }
        } else {
            if (audioConvertUploadResult.orderId == "-1") {
                // 已取消上传
                withContext(Dispatchers.Main) {
                    dismissWaitDialog()
                    dismiss()
                }
                return
            }
            // Saves the task id on the record and writes it to the database on the IO dispatcher,
            // before any view changes.
            taskId = audioConvertTaskResult.transferId
            mRecord!!.audioConvertTaskId = taskId
            queryTime = audioConvertUploadResult.taskEstimateTime

            NoteDatabase.get().recordDao().update(mRecord!!)
            withContext(Dispatchers.Main) {
                dismissWaitDialog()
                // Confirm becomes tappable again, and because taskId is now set, the next tap
                // finishes instead of uploading.
                binding.confirmButton.isClickable = true
                showAudioConvertUploadEndView(audioConvertUploadResult.taskEstimateTime)
            }
        }
    }

    /**
     * The error dialog cannot be cancelled, so the user must choose. Retry runs the file upload
     * again with the same task data. Cancel reports order id "-1" with an estimate of 2000, which
     * toUploadAudioConvertOrderId treats as cancelled.
     */
    private fun showUploadAudioConvertFileErrorDialog(audioConvertTaskResult: AudioConvertTaskResult) {
        val fragment = AudioConvertFileUploadErrorDialogFragment()
        fragment.isCancelable = false
        fragment.setOnConfirmListener(object : AudioConvertFileUploadErrorDialogFragment.OnConfirmListener {
            override fun onConfirm() {
                lifecycleScope.launch(Dispatchers.IO) {
                    toUploadAudioConvertFile(audioConvertTaskResult)
                }
            }
        })
        fragment.setOnCancelListener(object : AudioConvertFileUploadErrorDialogFragment.OnCancelListener {
            override fun onCancel() {
                lifecycleScope.launch(Dispatchers.IO) {
                    toUploadAudioConvertOrderId(audioConvertTaskResult, AudioUploadResult("-1", 2000L))
                }

            }
        })
        fragment.show(childFragmentManager, "upload_file_error")
    }

    /**
     * Retry shows the wait dialog and repeats the report with the same task and upload results.
     * This dialog cannot be cancelled and has no cancel listener, so retry is its only action.
     */
    private fun showUploadAudioConvertOrderIdErrorDialog(
        audioConvertTaskResult: AudioConvertTaskResult,
        audioConvertUploadResult: AudioUploadResult
    ) {
        val fragment = AudioConvertUploadOrderIdErrorDialogFragment()
        fragment.isCancelable = false
        fragment.setOnConfirmListener(object : AudioConvertUploadOrderIdErrorDialogFragment.OnConfirmListener {
            override fun onConfirm() {
                showWaitDialog()
                lifecycleScope.launch(Dispatchers.IO) {
                    toUploadAudioConvertOrderId(audioConvertTaskResult, audioConvertUploadResult)
                }
            }
        })
        fragment.show(childFragmentManager, "upload_order_id_error")
    }


    @SuppressLint("SetTextI18n")
    fun showAudioConvertUploadEndView(seconds: Long) {
        binding.languageTitleView.setTextColor(resources.getColor(R.color.main_text_dark_color_1))
        binding.languageButton.isClickable = false
        binding.languageValueView.setTextColor(resources.getColor(R.color.main_text_dark_color_1))
        binding.roleSeparationButton.isClickable = false
        binding.roleSeparationTitleView.setTextColor(resources.getColor(R.color.main_text_dark_color_1))
        binding.roleSeparationSwitch.isEnabled = false

        binding.tipsView.visibility = View.GONE
        binding.settingsGroup.visibility = View.GONE

        binding.uploadSuccessTipsView.text = "音频文件上传成功，预计需要一些时间完成转写，请您耐心等待后再进来查看"
        binding.uploadSuccessTipsView.visibility = View.VISIBLE
        binding.uploadFileGroup.visibility = View.GONE

        binding.bottomButtonGroup.visibility = View.VISIBLE
    }

    /**
     * Upload-in-progress state: the same controls are locked, the upload view is shown, and the
     * bottom buttons are hidden so the user cannot confirm or cancel mid-upload.
     */
    fun showUploadFileView() {
        binding.languageTitleView.setTextColor(resources.getColor(R.color.main_text_dark_color_1))
        binding.languageButton.isClickable = false
        binding.languageValueView.setTextColor(resources.getColor(R.color.main_text_dark_color_1))
        binding.roleSeparationButton.isClickable = false
        binding.roleSeparationTitleView.setTextColor(resources.getColor(R.color.main_text_dark_color_1))
        binding.roleSeparationSwitch.isEnabled = false

        binding.tipsView.visibility = View.GONE

        binding.uploadFileGroup.visibility = View.VISIBLE

        binding.bottomButtonGroup.visibility = View.GONE
    }

    /**
     * The wait dialog is dismissed only if it has a dialog. The reference is cleared in either
     * case, so the next showWaitDialog creates a fresh one. Allowing state loss means dismissal
     * does not throw after the state has been saved.
     */
    fun dismissWaitDialog() {
        waitDialogFragment?.let {
            it.dialog?.let {
                waitDialogFragment!!.dismissAllowingStateLoss()
            }
            waitDialogFragment = null
        }
    }

    /**
     * Keeps at most one tracked wait dialog; calls made while one is tracked do nothing.
     */
    fun showWaitDialog() {
        if (waitDialogFragment == null) {
            waitDialogFragment = WaitDialogFragment()
            waitDialogFragment!!.isCancelable = false
            waitDialogFragment!!.show(childFragmentManager, "wait_dialog")
        }
    }
}
