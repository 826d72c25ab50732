/*
 * Routes item clicks from the note editor's more-menu popup to actions on RecordActivity. Each
 * branch reads the activity's current record, text view or checklist items and checks a
 * precondition first. When that check fails, it shows a toast and returns. Most actions that need
 * a stored note require the record to have an id. For speech playback, the body text and checklist
 * items are joined into one string before it is handed to the activity.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.view.View
import android.widget.Toast

import ej.easyjoy.easynote.cn.R
import ej.xnote.ui.easynote.home.speech.TextSpeechService
import ej.xnote.weight.RecordDetailsDialogFragment
import ej.xnote.weight.RecordEditMorePopup
import ej.xnote.weight.TipsLeftDialogFragment

/**
 * Holds the RecordActivity whose record, views and dialogs every menu action uses.
 */
class RecordMoreMenuListener(val activity: RecordActivity): RecordEditMorePopup.OnItemMenuClickListener{

    override fun onClick(viewId: Int) {
        when(viewId) {
            R.id.add_remind_menu -> {
                // A null id means the note has never been saved, so reminders, widgets, details,
                // save-as and word count are all refused with the same toast.
                if (activity.mRecord?.id == null){
                    Toast.makeText(activity, "请先保存记事。", Toast.LENGTH_SHORT).show()
                    return
                }
                activity.showCalendarRemind(activity.mRecord!!)
            }
            R.id.add_daily_event_menu -> {
                if (activity.mRecord?.id == null){
                    Toast.makeText(activity, "请先保存记事。", Toast.LENGTH_SHORT).show()
                    return
                }
                activity.showDailyCalendarRemind(activity.mRecord!!)
            }
            R.id.add_widget_menu -> {
                if (activity.mRecord?.id == null){
                    Toast.makeText(activity, "请先保存记事。", Toast.LENGTH_SHORT).show()
                    return
                }
                activity.showWidgetDialog(1)
            }
            R.id.give_up_menu -> {
                val dialog = TipsLeftDialogFragment()
                dialog.setTitle("放弃修改")
                dialog.setMessage("放弃修改后，上次保存以来的新修改都不会保存下来。正在进行的录音会停止并且不会保存音频文件。")
                // Discarding the edits waits for the user to confirm the dialog; the menu click
                // itself only opens it.
                dialog.setOnConfirmListener(RecordActivityGiveUpConfirmListener(this))
                dialog.show(activity.supportFragmentManager, "give_up")
            }
            R.id.create_picture_menu -> {
                // A picture is refused only when both the body text and the checklist are empty;
                // either one alone is enough to proceed.
                if (TextUtils.isEmpty(activity.binding.recordTextView.text) && activity.mCheckItems.isNullOrEmpty()){
                    Toast.makeText(activity, "没有记事内容", Toast.LENGTH_SHORT).show()
                    return
                }
                activity.showPictureView(123)
            }
            R.id.delete_menu -> {
                // A record with a conversion task id goes through a separate delete prompt;
                // otherwise deletion uses the note type, which must be non-null here.
                if (activity.mRecord!!.audioConvertTaskId != null) {
                    activity.showDeleteTipsView()
                } else {
                    activity.showDeleteView(activity.mRecord!!.noteType!!)
                }
            }
            R.id.details_menu -> {
                if (activity.mRecord?.id == null){
                    Toast.makeText(activity, "请先保存记事。", Toast.LENGTH_SHORT).show()
                    return
                }
                val detailsDialog = RecordDetailsDialogFragment()
                detailsDialog.setRecord(activity.mRecord!!)
                detailsDialog.show(activity.supportFragmentManager, "details")
            }
            R.id.rename_menu -> {
                activity.showRenamePopup()
            }
            R.id.save_as_menu -> {
                if (activity.mRecord?.id == null){
                    Toast.makeText(activity, "请先保存记事。", Toast.LENGTH_SHORT).show()
                    return
                }
                activity.showSaveAsView(123)
            }
            R.id.search_menu -> {
                // Only the body text is checked, so a note that has just checklist items cannot
                // open search.
                if (TextUtils.isEmpty(activity.binding.recordTextView.text)){
                    Toast.makeText(activity, "请先保存记事。", Toast.LENGTH_SHORT).show()
                    return
                }
                activity.binding.searchView.visibility = View.VISIBLE
            }
            R.id.speech_text_menu -> {
                val playState = TextSpeechService.playState
                // A PLAY or PAUSE state means a reading is active, so a second one is blocked; a
                // null state or any other state lets it start.
                if (playState != null && (playState == TextSpeechService.SpeechState.PLAY
                            || playState == TextSpeechService.SpeechState.PAUSE)
                ) {
                    Toast.makeText(activity, "语音朗读正在进行中...", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!activity.isVip) {
                    activity.showVipTipsDialog()
                    return
                }
                if (TextUtils.isEmpty(activity.binding.recordTextView.text) && activity.mCheckItems.isNullOrEmpty()){
                    Toast.makeText(activity, "请您先添加内容。", Toast.LENGTH_SHORT).show()
                    return
                }
                // Example: body text "Buy milk" with one achieved item "eggs" gives "Buy
                // milk。。。eggs。已完成。"; the separator is added only when body text comes before the
                // items.
                var speechContent = ""
                if (!TextUtils.isEmpty(activity.binding.recordTextView.text)) {
                    speechContent += activity.binding.recordTextView.text
                }
                if (activity.mCheckItems?.isNotEmpty() == true) {
                    if (!TextUtils.isEmpty(speechContent)) {
                        speechContent += "。。。"
                    }
                    for (item in activity.mCheckItems!!) {
                        // An achieved value of 1 marks the item as completed; any other value,
                        // including 0, is read as not completed.
                        val checkState = if (item.achieved == 1) {
                            "已完成"
                        } else {
                            "未完成"
                        }
                        speechContent += item.checkContent + "。" + checkState + "。"
                    }
                }

                // The second argument is true only when the reading is made of checklist items
                // alone, with no body text.
                if (!TextUtils.isEmpty(activity.binding.recordTextView.text)){
                    activity.startSpeech(speechContent, false)
                } else {
                    activity.startSpeech(speechContent, true)
                }
            }
            R.id.word_count_menu -> {
                if (activity.mRecord?.id == null){
                    Toast.makeText(activity, "请先保存记事。", Toast.LENGTH_SHORT).show()
                    return
                }
                activity.showWordCountView(true)
            }
        }
    }
}
