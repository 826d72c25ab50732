/*
 * Turns horizontal flings on the check-list screen into navigation between check records. When a
 * fling covers more than minX pixels, a coroutine on the IO dispatcher asks the activity's view
 * model for the adjacent record, using the user id and the current record id. Then, on the main
 * thread, it finishes the current activity and opens a new one for that record. Flings are ignored
 * while the activity is in edit mode.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckListGestureListener(private val activity : NewCheckListActivity) : GestureDetector.OnGestureListener {
    // 切换记录所需的最小水平滑动距离
    private val minX = 600f

    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }
    override fun onShowPress(e: MotionEvent?) {}
    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return false
    }
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }
    override fun onLongPress(e: MotionEvent?) {}

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        if (activity.isInEditModel) {
            return false
        }
        // A leftward fling opens the next record. For example, a fling from x=900 to x=200 gives
        // 900 - 200 = 700, which is over 600.
        if (e1!!.x - e2!!.x > minX) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val nextRecord = activity.homeViewModel.getNextCheckRecordById(activity.userId, activity.checkRecord!!.id!!)
                withContext(Dispatchers.Main) {
                    if (nextRecord != null) {
                        // The current screen is finished before the replacement starts. If there
                        // is no neighbouring record, nothing changes.
                        activity.finish()
                        val nextActivity = Intent(activity, NewCheckListActivity::class.java)
                        nextActivity.putExtra("check_record_key", nextRecord)
                        nextActivity.putExtra("check_record_model_key", false)
                        nextActivity.putExtra("theme_key", activity.mTheme)
                        activity.startActivityForResult(nextActivity, 10003)
                    }
                }
            }
            // Returns true at once, before the lookup finishes.
            return true
        } else if (e2.x - e1.x > minX) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val lastRecord = activity.homeViewModel.getLastCheckRecordById(activity.userId, activity.checkRecord!!.id!!)
                withContext(Dispatchers.Main) {
                    if (lastRecord != null) {
                        activity.finish()
                        val lastActivity = Intent(activity, NewCheckListActivity::class.java)
                        lastActivity.putExtra("check_record_key", lastRecord)
                        lastActivity.putExtra("check_record_model_key", false)
                        lastActivity.putExtra("theme_key", activity.mTheme)
                        activity.startActivityForResultLeft(lastActivity, 10003)
                    }
                }
            }
            return true
        }
        return false
    }
}
