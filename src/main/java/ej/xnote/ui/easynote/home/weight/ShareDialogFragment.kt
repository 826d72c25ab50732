package ej.xnote.ui.easynote.home.weight

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * The share sheet of a record: a panel at the bottom that hands the share intent to the system's
 * chooser; a tap on the blank area around it is told to the OnBlankListener.
 */
class ShareDialogFragment : DialogFragment() {
    interface OnBlankListener {
        fun onClick()
    }

    private var onBlankListener: OnBlankListener? = null
    private var shareIntent: Intent? = null

    fun setOnBlankListener(listener: OnBlankListener) {
        onBlankListener = listener
    }

    fun setShareIntent(intent: Intent) {
        shareIntent = intent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val blank = FrameLayout(requireContext())
        blank.setOnClickListener { onBlankListener?.onClick() }
        val shareButton = TextView(requireContext()).apply {
            text = "分享"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            setOnClickListener {
                shareIntent?.let { startActivity(Intent.createChooser(it, "分享")) }
                dismiss()
            }
        }
        blank.addView(shareButton, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM))
        return blank
    }
}
