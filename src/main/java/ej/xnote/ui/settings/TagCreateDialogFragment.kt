/*
 * Builds a small dialog entirely in code: a single-line name field prefilled from mTag, a row with
 * one swatch per COLORS entry, and a confirm button whose click is handled by
 * TagCreateClickListener, which receives this whole fragment. Each swatch stores its colour as its
 * view tag. A tap copies that colour into chooseColor, and showChosenColor redraws the row by
 * comparing every view tag against it. mTag and chooseColor are read only while onCreateView
 * builds the views, so a change made after that does not show until the next redraw.
 * showWaitDialog and dismissWaitDialog keep at most one wait dialog on the parent fragment
 * manager.
 */
package ej.xnote.ui.settings

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ej.easyjoy.easynote.text.cn.WaitDialogFragment
import ej.xnote.vo.Tag
import ej.xnote.weight.TagColorView

/**
 * Adds a tag (mTag with id 0) or edits one: its name and its colour. TagCreateClickListener
 * stores it in the notes database and tells onTagCreateListener.
 */
class TagCreateDialogFragment : DialogFragment() {
    interface OnTagCreateListener {
        fun onCreate(tag: Tag)
    }

    /**
     * Views are created bare here, then sized, filled and added to root in onCreateView, so the
     * order of addView calls there sets the layout order.
     */
    class Binding(context: Context) {
        val root = LinearLayout(context)
        val tagNameView = EditText(context)
        val colorGroup = LinearLayout(context)
        val confirmButton = TextView(context)
    }

    lateinit var binding: Binding
    var mTag: Tag? = null
    /**
     * Null means no colour has been chosen yet. In that case every swatch stays faint, because no
     * boxed Int tag equals null.
     */
    var chooseColor: Int? = null
    var onTagCreateListener: OnTagCreateListener? = null
    private var waitDialogFragment: WaitDialogFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(requireContext())
        // 12 dp converted to pixels. Each swatch is twice this wide and high (24 dp), with a third
        // of it, about 4 dp, as its side margin.
        val padding = (12 * resources.displayMetrics.density).toInt()
        binding.root.orientation = LinearLayout.VERTICAL
        binding.root.setPadding(padding, padding, padding, padding)
        binding.tagNameView.isSingleLine = true
        binding.tagNameView.hint = "标签名称"
        binding.tagNameView.setText(mTag?.name)
        for (color in COLORS) {
            binding.colorGroup.addView(TagColorView(requireContext()).apply {
                setBackgroundColor(color)
                // This tag value is what showChosenColor matches against chooseColor.
                tag = color
                setOnClickListener {
                    chooseColor = color
                    showChosenColor()
                }
            }, LinearLayout.LayoutParams(padding * 2, padding * 2).apply { setMargins(padding / 3, padding, padding / 3, padding) })
        }
        // Runs once after all swatches exist, so a chooseColor set before the dialog opens is
        // highlighted at once.
        showChosenColor()
        binding.confirmButton.text = "确定"
        binding.confirmButton.setPadding(padding, padding, padding, padding)
        binding.confirmButton.setOnClickListener(TagCreateClickListener(this))
        binding.root.addView(binding.tagNameView)
        binding.root.addView(binding.colorGroup)
        binding.root.addView(binding.confirmButton)
        return binding.root
    }

    /** The chosen colour is drawn full, the others faint. */
    private fun showChosenColor() {
        for (i in 0 until binding.colorGroup.childCount) {
            val view = binding.colorGroup.getChildAt(i)
            view.alpha = if (view.tag == chooseColor) 1f else 0.3f
        }
    }

    fun showWaitDialog() {
        // The null check stops a second call from stacking another wait dialog. The field is
        // cleared only by dismissWaitDialog.
        if (waitDialogFragment == null) {
            waitDialogFragment = WaitDialogFragment()
            waitDialogFragment!!.isCancelable = false
            waitDialogFragment!!.show(parentFragmentManager, "wait_dialog")
        }
    }

    fun dismissWaitDialog() {
        // Clearing the field afterwards lets the next showWaitDialog create a fresh dialog.
        waitDialogFragment?.dismissAllowingStateLoss()
        waitDialogFragment = null
    }

    companion object {
        /** The colours a tag may take; no two tags of a user share one. */
        val COLORS = intArrayOf(
            Color.parseColor("#E53935"), Color.parseColor("#FB8C00"), Color.parseColor("#FDD835"),
            Color.parseColor("#43A047"), Color.parseColor("#00ACC1"), Color.parseColor("#1E88E5"),
            Color.parseColor("#8E24AA"), Color.parseColor("#757575")
        )
    }
}
