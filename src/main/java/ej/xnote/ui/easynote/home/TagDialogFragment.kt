/*
 * A dialog that lists a no-tag row, then the user's tags as text rows, and marks the chosen one
 * with a check. A tap reports the choice together with the isAll flag passed in, then dismisses.
 * Callers set the theme, the chosen id and the listener before the dialog is shown, because
 * onCreateView reads those fields. The tags come from the HomeViewModel scoped to the hosting
 * activity, which must be a BaseThemeActivity. The user id comes from that activity's intent.
 */
package ej.xnote.ui.easynote.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.ThemeUtils
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.vo.Record
import ej.xnote.vo.Tag
import kotlinx.coroutines.launch

/**
 * Chooses a note's tag among the user's tags (the user of the screen's note), or no tag. The
 * chosen one is marked.
 */
class TagDialogFragment : DialogFragment() {
    interface OnTagChooseListener {
        fun onChoose(tag: Tag?, isAll: Boolean)
    }

    private var mTheme = ""
    /**
     * 0 stands for no tag, and the no-tag row is marked when it is 0.
     */
    private var chooseTagId = 0L
    /**
     * Not used to build the list; it is only handed back with the choice.
     */
    private var isAll = false
    private var onTagChooseListener: OnTagChooseListener? = null

    fun setTheme(theme: String) {
        mTheme = theme
    }

    /** The tag id now chosen (0 for none). */
    fun setChooseTagId(tagId: Long, isAll: Boolean) {
        chooseTagId = tagId
        this.isAll = isAll
    }

    fun setOnTagChooseListener(onTagChooseListener: OnTagChooseListener) {
        this.onTagChooseListener = onTagChooseListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity() as BaseThemeActivity
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        // 12dp in pixels, e.g. 36 px at density 3.0.
        val padding = (12 * resources.displayMetrics.density).toInt()
        val color = resources.getColor(ThemeUtils.getTitleTextColor(mTheme))
        // Each row is appended to layout, so the order of calls sets the order of rows: the no-tag
        // row first, then the tags in the order getTags returns them.
        fun row(text: String, chosen: Boolean, onClick: () -> Unit) {
            layout.addView(TextView(activity).apply {
                this.text = if (chosen) "$text ✓" else text
                setTextColor(color)
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    onClick()
                    // The listener runs before dismiss, while the dialog is still attached.
                    dismiss()
                }
            })
        }
        row("无标签", chooseTagId == 0L) { onTagChooseListener?.onChoose(null, isAll) }
        // Takes the user of the record under check when the intent carries one, else the note user
        // id extra, else an empty string.
        val userId = activity.intent.getParcelableExtra<Record>("check_record_key")?.recordUserId
            ?: activity.intent.getStringExtra("note_user_id_key") ?: ""
        val homeViewModel = ViewModelProvider(activity, activity.viewModelFactory)[HomeViewModel::class.java]
        // Tag rows are added once getTags returns, after the layout has already been returned, so
        // they appear when loaded; the coroutine is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            for (tag in homeViewModel.getTags(userId)) {
                // A tag row is marked when its id equals chooseTagId.
                row(tag.name, tag.id == chooseTagId) { onTagChooseListener?.onChoose(tag, isAll) }
            }
        }
        return layout
    }
}
