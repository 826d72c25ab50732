/*
 * Treats the conversion as failed when there is no result content, then shows only the buttons
 * that fit. On failure only the error button shows; otherwise it shows paste for an empty record,
 * or the three placement buttons. Every button closes the dialog, then reports its ClickType and
 * the show-time box state. Callers set audioConvertResult and recordContentNull before the view is
 * created, because onViewCreated reads them once.
 */
package ej.xnote.weight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ej.easyjoy.easynote.cn.R
import ej.xnote.vo.AudioConvertResult

/**
 * The finished speech-to-text task: where its text goes in the record (paste into an empty record;
 * cover, after or before the record's text otherwise), with the sentences' times or not; a task
 * without text only reports its failure (ERROR).
 */
class AudioConvertResultDialogFragment : DialogFragment() {
    enum class ClickType { ERROR, PASTE, LAST, FIST, COVER }

    fun interface OnItemClickListener {
        fun onItemClick(type: ClickType, showTime: Boolean)
    }

    var audioConvertResult: AudioConvertResult? = null
    var recordContentNull = true
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnConfirmListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_audio_convert_result_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null result also counts as failed, so the message shows an empty reason.
        val failed = audioConvertResult?.resultContent.isNullOrEmpty()
        val showTime = view.findViewById<CheckBox>(R.id.show_time_view)
        view.findViewById<TextView>(R.id.message_view).text =
            if (failed) "转写失败：${audioConvertResult?.failReason ?: ""}" else "语音转文字已完成"
        val buttons = mapOf(
            R.id.error_button to ClickType.ERROR, R.id.paste_button to ClickType.PASTE,
            R.id.cover_button to ClickType.COVER, R.id.last_button to ClickType.LAST, R.id.fist_button to ClickType.FIST
        )
        for ((id, type) in buttons) {
            val button = view.findViewById<View>(id)
            button.visibility = when {
                // Example: a success with recordContentNull false shows COVER, LAST and FIST and
                // hides ERROR and PASTE.
                failed -> if (type == ClickType.ERROR) View.VISIBLE else View.GONE
                type == ClickType.ERROR -> View.GONE
                type == ClickType.PASTE -> if (recordContentNull) View.VISIBLE else View.GONE
                else -> if (recordContentNull) View.GONE else View.VISIBLE
            }
            // The box's checked state is read at tap time, after dismiss has been called.
            button.setOnClickListener {
                dismiss()
                onItemClickListener?.onItemClick(type, showTime.isChecked)
            }
        }
        showTime.visibility = if (failed) View.GONE else View.VISIBLE
    }
}
