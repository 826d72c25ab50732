package ej.xnote.weight

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import ej.easyfone.easynote.Utils.ThemeUtils

/**
 * Chooses the tag of an old checklist from the tags of the notes database. The chosen tag
 * is marked; "new tag" switches to a field where a tag is added to the list.
 */
class TagChoosePopup(private val activity: Activity) {
    interface OnTagChooseListener {
        fun onNewTagCreate()
        fun onTagAddSure()
        fun sureChoose(tag: String)
    }

    private val tagListLayout = LinearLayout(activity)
    private val tagRows = LinearLayout(activity)
    private val addNewLayout = LinearLayout(activity)
    private val newTagView = EditText(activity)
    private val popupWindow: PopupWindow
    private var onTagChooseListener: OnTagChooseListener? = null
    private val tags = ArrayList<String>()
    private var chooseTag = ""
    private var textColor = Color.DKGRAY

    init {
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            setStroke(1, Color.LTGRAY)
        }
        tagListLayout.orientation = LinearLayout.VERTICAL
        tagRows.orientation = LinearLayout.VERTICAL
        tagListLayout.addView(tagRows)
        tagListLayout.addView(row("新建标签") { onTagChooseListener?.onNewTagCreate() })
        addNewLayout.orientation = LinearLayout.VERTICAL
        newTagView.isSingleLine = true
        addNewLayout.addView(newTagView)
        addNewLayout.addView(row("确定") {
            val tag = newTagView.text.toString().trim()
            if (tag.isNotEmpty() && tag !in tags) {
                tags.add(tag)
                showTags()
            }
            newTagView.setText("")
            onTagChooseListener?.onTagAddSure()
        })
        addNewLayout.visibility = View.GONE
        root.addView(tagListLayout)
        root.addView(addNewLayout)
        popupWindow = PopupWindow(root, (activity.resources.displayMetrics.widthPixels * 0.7f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
    }

    private fun row(text: String, onClick: () -> Unit): TextView {
        val view = TextView(activity)
        val padding = (12 * activity.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        view.text = text
        view.setTextColor(textColor)
        view.setOnClickListener { onClick() }
        return view
    }

    private fun showTags() {
        tagRows.removeAllViews()
        for (tag in tags) {
            tagRows.addView(row(if (tag == chooseTag) "$tag ✓" else tag) {
                onTagChooseListener?.sureChoose(tag)
                dismissDialog()
            })
        }
    }

    fun setTheme(theme: String) {
        textColor = activity.resources.getColor(ThemeUtils.getTitleTextColor(theme))
        showTags()
    }

    fun setOnTagChooseListener(onTagChooseListener: OnTagChooseListener) {
        this.onTagChooseListener = onTagChooseListener
    }

    fun setTagData(tagList: List<String>) {
        tags.clear()
        tags.addAll(tagList)
        showTags()
    }

    /** Marks the chosen tag; with add true it is added to the list when missing. */
    fun setChooseTag(tag: String, add: Boolean) {
        chooseTag = tag
        if (add && tag.isNotEmpty() && tag !in tags) {
            tags.add(tag)
        }
        showTags()
    }

    fun hideTagList() {
        tagListLayout.visibility = View.GONE
    }

    fun showTagList() {
        tagListLayout.visibility = View.VISIBLE
    }

    fun showAddNewTag() {
        addNewLayout.visibility = View.VISIBLE
    }

    fun hideAddNewTag() {
        addNewLayout.visibility = View.GONE
    }

    fun showDialogAtCenter(animStyle: Int) {
        if (!popupWindow.isShowing) {
            popupWindow.animationStyle = animStyle
            popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    fun isShowing(): Boolean = popupWindow.isShowing

    fun dismissDialog() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }
}
