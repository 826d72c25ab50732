/*
 * Builds the details view in code on each onCreateView: one label per field of the record given to
 * setRecord, then an OK button that closes the dialog, coloured from the theme given to setTheme.
 * Both setters must run before the view is created to take effect.
 */
package ej.xnote.weight

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ej.easyfone.easynote.Utils.ThemeUtils
import ej.xnote.vo.Record

/** The details of a note: its title, kind, creation and modification times, tag, size and place. */
class RecordDetailsDialogFragment : DialogFragment() {
    private var record: Record? = null
    private var mTheme = ""

    fun setRecord(record: Record) {
        this.record = record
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
        val r = record
        if (r != null) {
            // Any other noteType maps to an empty string, so the kind line is left out.
            val type = when (r.noteType) {
                1 -> "文本"
                2 -> "录音"
                3 -> "待办"
                else -> ""
            }
            val lines = listOf(
                "标题" to r.title,
                "类型" to type,
                "创建时间" to listOfNotNull(r.date, r.time).joinToString(" "),
                "修改时间" to r.modifyTime,
                "标签" to r.noteTag,
                "字数" to r.textContent?.length?.toString(),
                "大小" to r.fileSize,
                "位置" to r.locationData
            )
            for ((name, value) in lines) {
                // Null or empty values drop their line. A null textContent drops the word count,
                // while empty text still shows 0.
                if (!TextUtils.isEmpty(value)) {
                    layout.addView(TextView(context).apply { text = "$name：$value" })
                }
            }
        }
        layout.addView(Button(context).apply {
            text = getString(android.R.string.ok)
            setTextColor(resources.getColor(ThemeUtils.getTitleTextColor(mTheme)))
            setOnClickListener { dismiss() }
        })
        return layout
    }
}
