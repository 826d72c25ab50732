/*
 * Gives the edit text a visible cursor, makes it focusable and focuses it. It then asks the input
 * method manager to show the soft keyboard for that view.
 */
package ej.xnote.ui.easynote.home

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class ShowKeyboardRunnable(private val editText: EditText) : Runnable {
    override fun run() {
        editText.isCursorVisible = true
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val inputManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager?.showSoftInput(editText, 0)
    }
}
