/*
 * Shows the tag list in a focusable popup. MainTagsMenuAdapter draws the rows, and each row click
 * is forwarded to the callback from setMenuClickCallback; setTags and setTheme pass straight
 * through to the adapter.
 */
package ej.xnote.weight

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ej.easyfone.easynote.Utils.ThemeUtils

/** The menu of the user's tags, from which a note's tag is chosen. */
class MainTagMenuPopup(private val activity: Activity) {
    interface MenuClickCallback {
        fun clickType(tagModel: MainTagsMenuAdapter.TagModel)
    }

    private val adapter = MainTagsMenuAdapter()
    private val popupWindow: PopupWindow
    private var menuClickCallback: MenuClickCallback? = null

    init {
        val recyclerView = RecyclerView(activity)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        recyclerView.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            setStroke(1, Color.LTGRAY)
        }
        // The callback is read at click time, so it may be set after construction; with none set,
        // clicks do nothing.
        adapter.setOnItemClickListener { tagModel -> menuClickCallback?.clickType(tagModel) }
        // 60% of the screen wide, e.g. 648 px on a 1080 px screen, and as tall as its rows.
        popupWindow = PopupWindow(recyclerView, (activity.resources.displayMetrics.widthPixels * 0.6f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
    }

    fun setMenuClickCallback(menuClickCallback: MenuClickCallback) {
        this.menuClickCallback = menuClickCallback
    }

    fun setTheme(theme: String) {
        adapter.setTextColor(activity.resources.getColor(ThemeUtils.getTitleTextColor(theme)))
    }

    fun setTags(tags: List<MainTagsMenuAdapter.TagModel>) {
        adapter.setTags(tags)
    }

    /** Shows the menu with its right edge at x and its top at y. */
    fun showDialog(x: Int, y: Int) {
        // A call while the menu is showing is ignored.
        if (!popupWindow.isShowing) {
            // With END gravity, x counts from the right edge: on a 1080 px screen, x = 1000 gives
            // an offset of 80.
            popupWindow.showAtLocation(activity.window.decorView, Gravity.TOP or Gravity.END,
                activity.resources.displayMetrics.widthPixels - x, y)
        }
    }

    fun isShowing(): Boolean = popupWindow.isShowing

    fun dismissDialog() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }
}
