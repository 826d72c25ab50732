package ej.xnote.weight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ej.easyfone.easynote.Utils.ThemeUtils

/** Asks for the name under which a copy of the note is saved; the name starts as the note's title. */
class SaveAsDialogFragment : DialogFragment() {
    interface OnConfirmListener {
        fun onConfirm(name: String)
    }

    private var message = ""
    private var tips = "另存为"
    private var mTheme = ""
    private var onConfirmListener: OnConfirmListener? = null

    fun setMessage(message: String) {
        this.message = message
    }

    fun setTips(tips: String) {
        this.tips = tips
    }

    fun setTheme(theme: String) {
        mTheme = theme
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        layout.setPadding(padding, padding, padding, padding)
        layout.addView(TextView(context).apply { text = tips })
        val nameView = EditText(context).apply {
            setText(message)
            isSingleLine = true
        }
        layout.addView(nameView)
        val buttons = LinearLayout(context)
        layout.addView(buttons)
        buttons.addView(Button(context).apply {
            text = getString(android.R.string.cancel)
            setOnClickListener { dismiss() }
        })
        buttons.addView(Button(context).apply {
            text = getString(android.R.string.ok)
            setTextColor(resources.getColor(ThemeUtils.getTitleTextColor(mTheme)))
            setOnClickListener { onConfirmListener?.onConfirm(nameView.text.toString().trim()) }
        })
        return layout
    }
}
