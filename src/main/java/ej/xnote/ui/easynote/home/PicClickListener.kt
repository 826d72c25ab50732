package ej.xnote.ui.easynote.home

import android.view.View

/** A tap on the picture of the picture-share popup; it keeps the tap from closing the popup. */
object PicClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
