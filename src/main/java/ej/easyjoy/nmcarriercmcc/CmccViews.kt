package ej.easyjoy.nmcarriercmcc

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

/** Finds the SDK's own views on the auth page, which it gives no ids for. */
object CmccViews {
    /** The view's position in its window, x then y. */
    fun location(view: View): IntArray = IntArray(2).also { view.getLocationInWindow(it) }

    /** The first text view under [root], outside [skip], whose text is [text]. */
    @JvmOverloads
    fun findText(root: View, text: String, skip: View? = null): TextView? =
        find(root, skip) { it is TextView && it.text.toString() == text } as TextView?

    /** The first text view under [root], outside [skip], whose text contains [text]. */
    fun findTextContaining(root: View, text: String, skip: View? = null): TextView? =
        find(root, skip) { it is TextView && it.text.toString().contains(text) } as TextView?

    /** The agreement checkbox. */
    fun findCheckBox(root: View): View? = find(root) { it is CompoundButton }

    /** The clickable view that holds [view] (the button around the SDK's button text), or [view] itself. */
    fun clickableAncestor(view: TextView, root: View): View {
        var v: View = view
        while (!v.isClickable && v !== root) v = v.parent as? View ?: return view
        return if (v.isClickable) v else view
    }

    /** Busy state of the login button: it shows [busyText] and takes no more taps. */
    fun showBusy(root: ViewGroup, login: TextView?, busyText: String, textColor: Int) {
        login ?: return
        login.text = busyText
        login.setTextColor(textColor)
        clickableAncestor(login, root).isEnabled = false
    }

    private fun find(view: View, skip: View? = null, match: (View) -> Boolean): View? {
        if (view === skip) return null
        if (match(view)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), skip, match)?.let { return it }
        }
        return null
    }
}
