package ej.xnote.weight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ej.easyfone.easynote.Utils.ThemeUtils

/** A notice about the text being edited (its length limits), closed with OK. */
class TextEditTipsDialog : DialogFragment() {
    private var title = ""
    private var message = ""
    private var mTheme = ""

    fun setTitle(title: String) {
        this.title = title
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setTheme(theme: String) {
        mTheme = theme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        layout.setPadding(padding, padding, padding, padding)
        layout.addView(TextView(context).apply {
            text = title
            paint.isFakeBoldText = true
        })
        layout.addView(TextView(context).apply { text = message })
        layout.addView(Button(context).apply {
            text = getString(android.R.string.ok)
            setTextColor(resources.getColor(ThemeUtils.getTitleTextColor(mTheme)))
            setOnClickListener { dismiss() }
        })
        return layout
    }
}
