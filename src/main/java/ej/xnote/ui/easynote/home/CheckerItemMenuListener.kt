/*
 * Handles the popup-menu choices for one checklist item by passing each menu id to an action on
 * the hosting RecordActivity. The two calendar actions first go through
 * CustomPermissionUtils.checkPermissions and run only from its onConfirm callback. The complete
 * action changes checkItem in place and saves it on the IO dispatcher. The move action shows the
 * row's touch view, which CheckerItemTouchHelperCallback.clearView hides again when the gesture
 * ends. The speech action first checks the shared TextSpeechService play state and the user's VIP
 * status.
 */
package ej.xnote.ui.easynote.home

import android.Manifest
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ej.easyjoy.easynote.cn.R
import ej.xnote.ui.easynote.home.speech.TextSpeechService
import ej.xnote.vo.CheckItem
import ej.xnote.weight.RecordCheckerItemPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckerItemMenuListener(
        private val activity: RecordActivity,
        private val checkItem: CheckItem,
        private val view: View,
        private val viewHolder: RecyclerView.ViewHolder?
    ) : RecordCheckerItemPopup.OnItemMenuClickListener {
        override fun onClick(viewId: Int) {
            when (viewId) {
                R.id.add_daily_event_menu -> {
                    // Asks for calendar read and write permission; showCheckerDailyCalendarRemind
                    // runs only after onConfirm is called.
                    CustomPermissionUtils.checkPermissions(
                    activity, arrayOf(
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR
                    ), object : CustomPermissionUtils.OnPermissionConfirm {
                        override fun onConfirm() {
                            activity.showCheckerDailyCalendarRemind(checkItem)
                        }
                    })
                }
                R.id.add_remind_menu -> {
                    // Same permission gate as the daily-event branch, but onConfirm opens
                    // showCheckerCalendarRemind instead.
                    CustomPermissionUtils.checkPermissions(
                        activity, arrayOf(
                            Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.READ_CALENDAR
                        ), object : CustomPermissionUtils.OnPermissionConfirm {
                            override fun onConfirm() {
                                activity.showCheckerCalendarRemind(checkItem)
                            }
                        })
                }
                R.id.add_tag_menu -> {
                    activity.showTagPopup(checkItem, view)
                }
                R.id.complete_menu -> {
                    // Toggles completion: a value of 1 becomes 0, and any other value becomes 1.
                    if (checkItem.achieved == 1) {
                        checkItem.achieved = 0
                    } else {
                        checkItem.achieved = 1
                    }
                    // The toggle above happens on the calling thread before the save, so the item
                    // already holds its new state while ClickSaveTask runs on IO under the
                    // activity's lifecycleScope.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        ClickSaveTask(activity, checkItem).run()
                    }
                }
                R.id.delete_menu -> {
                    activity.showDeleteChecker(checkItem)
                }
                // viewHolder must be a non-null CheckerViewHolder here, or the cast throws;
                // showing touchView exposes the row's drag handle.
                R.id.move_menu -> {
                    (viewHolder as CheckerAdapter.CheckerViewHolder).binding.touchView.visibility =
                        View.VISIBLE
                }
                R.id.speech_menu -> {
                    // While speech is playing or paused, this shows a short toast and does not
                    // start a second reading.
                    if (TextSpeechService.playState != null && (TextSpeechService.playState == TextSpeechService.SpeechState.PLAY
                                || TextSpeechService.playState == TextSpeechService.SpeechState.PAUSE)
                    ) {
                        Toast.makeText(activity, "语音朗读正在进行中...", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        // Users who are not VIP get the tips dialog, and the return leaves onClick
                        // without speaking.
                        if (!activity.isVip) {
                            activity.showVipTipsDialog()
                            return
                        }
                        val complete = if (checkItem.achieved == 1) {
                            "已完成"
                        } else {
                            "未完成"
                        }
                        // The spoken text is the item content, then the completion label chosen
                        // from achieved, each followed by "。"; for example, content "Buy milk"
                        // with achieved 1 becomes "Buy milk。" + the done label + "。".
                        val text = checkItem.checkContent + "。" + complete + "。"
                        activity.startSpeech(text, true)
                    }
                }
            }
        }
    }
