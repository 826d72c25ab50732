/*
 * Turns horizontal flings on a note screen into moves to the neighbouring note record. onDown
 * returns true so the detector keeps following the gesture and can report a fling, and only
 * onFling acts on it. A long enough fling looks up the adjacent record on the IO dispatcher. Then,
 * on the main thread, it finishes the current screen and opens a new one for that record with the
 * same theme.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoteRecordGestureListener(private val activity: NoteRecordActivity) : GestureDetector.OnGestureListener {
    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent?) {
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        // A leftward fling travelling more than 120 pixels goes to the next record; for example, a
        // start x of 500 and an end x of 350 gives 150, which qualifies.
        if (e1!!.x - e2!!.x > 120) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                    val next = activity.homeViewModel.getNextNoteRecordById(activity.userId, activity.noteRecord!!.id!!)
                withContext(Dispatchers.Main) {
                    // With no neighbouring record nothing happens, and the current screen stays
                    // open.
                    next?.run {
                        activity.finish()
                        Intent(activity, NoteRecordActivity::class.java)
                            .apply {
                                putExtra("note_record_key", next)
                                putExtra("theme_key", activity.mTheme)
                            }
                            .also {
                                activity.startActivityForResult(it, 10003)
                            }
                    }
                }
            }
            // The fling is reported as consumed at once, before the lookup has finished.
            return true
        }
        // A rightward fling needs more than 600 pixels of travel and goes to the previous record.
        if (e2.x - e1.x > 600) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val last = activity.homeViewModel.getLastNoteRecordById(activity.userId,activity.noteRecord!!.id!!)
                withContext(Dispatchers.Main) {

                    last?.run {
                        activity.finish()
                        Intent(activity, NoteRecordActivity::class.java)
                            .apply {
                                putExtra("note_record_key", last)
                                putExtra("theme_key", activity.mTheme)
                            }
                            .also {
                                activity.startActivityForResultLeft(it, 10003)
                            }
                    }
                }
            }
            return true
        }
        // Short flings are left unconsumed.
        return false
    }
}
