/*
 * A single shared click listener that calls stop on the RecordManager instance on every click.
 */
package ej.xnote.ui.easynote.home

import android.view.View

import ej.xnote.ui.easynote.home.recorder.RecordManager

object PauseStopClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
        RecordManager.getInstance().stop()
    }
}
