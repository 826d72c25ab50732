/*
 * Runnable that saves the activity's current record on the IO dispatcher inside the activity's
 * lifecycle scope.
 */
package ej.xnote.ui.easynote.home

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TextDelaySaveDataRunnable(private val activity: RecordActivity) : Runnable {
    override fun run() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.saveRecord(activity.mRecord!!, false, true, true, false)
        }
    }
}
