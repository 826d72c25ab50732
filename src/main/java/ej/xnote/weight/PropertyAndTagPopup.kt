package ej.xnote.weight

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * The title bar's "more" menu of a note: details (0), tag (1), rename (2), the checklist sorts
 * (3 default, 4 content, 5 create time, 6 checked time), save as (7) and word count (8). The menu
 * closes and tells its callback the entry's number.
 */
class PropertyAndTagPopup(private val activity: Activity) {
    interface MenuClickCallback {
        fun clickType(type: Int)
    }

    private val layout = LinearLayout(activity)
    private val popupWindow: PopupWindow
    private var menuClickCallback: MenuClickCallback? = null
    private val tagView: TextView
    private val sortViews = ArrayList<TextView>()
    private val saveAsView: TextView
    private val wordCountView: TextView
    private var lastSort = -1

    /** The direction of the sort chosen last: choosing the same sort again turns it round. */
    var sortDown = false
        private set

    init {
        layout.orientation = LinearLayout.VERTICAL
        layout.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            setStroke(1, Color.LTGRAY)
        }
        addItem("详细信息", 0)
        tagView = addItem("标签", 1)
        addItem("重命名", 2)
        sortViews.add(addItem("默认排序", 3))
        sortViews.add(addItem("按内容排序", 4))
        sortViews.add(addItem("按创建时间排序", 5))
        sortViews.add(addItem("按完成时间排序", 6))
        saveAsView = addItem("另存为", 7)
        wordCountView = addItem("字数统计", 8)
        setSortViewVisible(false)
        setSaveAsViewVisible(false)
        setWordCountViewVisible(false)
        popupWindow = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
    }

    private fun addItem(text: String, type: Int): TextView {
        val padding = (12 * activity.resources.displayMetrics.density).toInt()
        val view = TextView(activity)
        view.text = text
        view.setPadding(padding, padding, padding, padding)
        view.setOnClickListener {
            if (type in 3..6) {
                sortDown = if (type == lastSort) !sortDown else false
                lastSort = type
            }
            dismissDialog()
            menuClickCallback?.clickType(type)
        }
        layout.addView(view)
        return view
    }

    fun setMenuClickCallback(menuClickCallback: MenuClickCallback) {
        this.menuClickCallback = menuClickCallback
    }

    fun setTagText(tag: String) {
        tagView.text = if (tag.isEmpty()) "标签" else "标签：$tag"
    }

    fun setSortViewVisible(visible: Boolean) {
        sortViews.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    fun setSaveAsViewVisible(visible: Boolean) {
        saveAsView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setWordCountViewVisible(visible: Boolean) {
        wordCountView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    val width: Int
        get() {
            layout.measure(0, 0)
            return layout.measuredWidth
        }

    private var x = 0
    private var y = 0

    /** Shows the menu with its top left corner at x, y. */
    fun showDialog(x: Int, y: Int, animStyle: Int) {
        this.x = x
        this.y = y
        popupWindow.animationStyle = animStyle
        showDialog()
    }

    /** Shows the menu where it was last placed (if it is not showing). */
    fun showDialog() {
        if (!popupWindow.isShowing) {
            popupWindow.showAtLocation(activity.window.decorView, Gravity.TOP or Gravity.START, x, y)
        }
    }

    fun isShowing(): Boolean = popupWindow.isShowing

    fun dismissDialog() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }
}
