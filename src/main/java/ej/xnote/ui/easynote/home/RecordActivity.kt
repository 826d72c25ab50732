package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.RecordStorageUtils
import ej.easyfone.easynote.Utils.RecordTimeFormatter
import ej.xnote.backup.BackUpUtils
import ej.xnote.ui.easynote.home.weight.ShareDialogFragment
import ej.xnote.utils.FileUtils
import ej.xnote.vo.Record
import ej.xnote.weight.SaveAsDialogFragment
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordActivity{

    private suspend fun loadTagsAndShowPopup(view: View){
        // Loads the tags on the caller's dispatcher; only showing the popup is switched to Main,
        // because views may only be touched there.
        val data = homeViewModel.getTags(mRecord!!.recordUserId!!)
        recordTagChoosePopup!!.setData(data)
        withContext(Dispatchers.Main){
            recordTagChoosePopup!!.show(view)
        }
    }
    /**
     * The dialog is read through the holder when clicked, so it can be assigned after this
     * listener is built.
     */
    private class ShareDialogListener(val shareDialogFragment:Ref.ObjectRef<ShareDialogFragment>): ShareDialogFragment.OnBlankListener {

        override fun onClick() {
            shareDialogFragment.element.dismiss()
        }

    }

    private class SaveAsConfirmListener(private val activity: RecordActivity
                                        , private val type:Int):SaveAsDialogFragment.OnConfirmListener
    {

        override fun onConfirm(name: String) {
            // An empty name shows a toast and returns before the wait dialog or any saving starts.
            if(TextUtils.isEmpty(name)) {
                Toast.makeText(activity, "标题不能为空", Toast.LENGTH_SHORT).show()
                return
            }
            activity.showWaitDialog()
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // The new record id is the user id followed by the current time
                val recordCreateId = activity.mRecord!!.recordUserId + System.currentTimeMillis().toString()
                // Types 123 and 3 first save the check items under the new id and store their
                // count. Type 1 copies the text content and type 2 copies the file path. Any other
                // type leaves saveAsRecord unchanged.
                when (type) {
                    123 -> {
                        val size = activity.saveCheckItems(recordCreateId)
                        activity.saveAsRecord = Record(null, name, RecordTimeFormatter.getYMD(0),
                                RecordTimeFormatter.getTimeText(0), activity.mRecord!!.noteType, (RecordTimeFormatter.getDateText(0)),
                                null, activity.mRecord!!.fileName,
                                activity.binding.recordTextView.text, null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, size, null, 0, activity.mRecord!!.recordUserId,
                                recordCreateId, "", 0L, 0, 0L, 0L, 0L, 0L, "", null, null, 0L, 0, 0, 0, 2, 0, null, null, 0)
                    }
                    1 -> activity.saveAsRecord = Record(null, name, RecordTimeFormatter.getYMD(0), RecordTimeFormatter.getTimeText(0),
                            1, (RecordTimeFormatter.getDateText(0)), null, null,
                            activity.mRecord!!.textContent, null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, 0, null, 0,
                            activity.mRecord!!.recordUserId, recordCreateId, "", 0L, 0, 0L, 0L, 0L, 0L, "", null, null, 0L, 0, 0, 0, 2, 0, null, null, 0)
                    2 -> activity.saveAsRecord = Record(null, name, RecordTimeFormatter.getYMD(0), RecordTimeFormatter.getTimeText(0), 2,
                            (RecordTimeFormatter.getDateText(0)), null, activity.mRecord!!.fileName, null, null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, 0, null, 0, activity.mRecord!!.recordUserId, recordCreateId, "",
                            0L, 0, 0L, 0L, 0L, 0L, "", null, null, 0L, 0, 0, 0, 2, 0, null, null, 0)
                    3 -> {
                        val size = activity.saveCheckItems(recordCreateId)
                        activity.saveAsRecord = Record(null, name, RecordTimeFormatter.getYMD(0), RecordTimeFormatter.getTimeText(0),
                                3, (RecordTimeFormatter.getDateText(0)), null, null, null
                                , null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, size, null, 0, activity.mRecord!!.recordUserId, recordCreateId, "",
                                0L, 0, 0L, 0L, 0L, 0L, "", null, null, 0L, 0, 0, 0, 2, 0, null, null, 0)
                    }
                }
                // A missing path or missing file saves the copy with fileName "", so it never
                // points at the original record's audio.
                if (!TextUtils.isEmpty(activity.saveAsRecord?.fileName)) {
                    if (File(activity.saveAsRecord!!.fileName!!).exists()) {
                        // Copy the audio file so the new record owns its own copy
                        var dir = RecordStorageUtils.getRootPath(activity)
                        var name = RecordTimeFormatter.getYMD(0)
                        // The target folder is derived from today's date.
                        dir = dir + BackUpUtils.getWebAudioPathByTime(name)+"/"
                        // Keeps the old path from its first "." onward as the suffix, so "x.m4a"
                        // keeps ".m4a" after the timestamp.
                        name = dir + "${RecordTimeFormatter.getTimeStamp()}${activity.saveAsRecord!!.fileName!!.substring(activity.saveAsRecord!!.fileName!!.indexOf("."))}"
                        FileUtils.copyfile(activity.saveAsRecord!!.fileName
                                , name, true)
                        activity.saveAsRecord!!.fileName = name
                        // The rate is copied only when an audio file was copied.
                        activity.saveAsRecord!!.recorderRate = activity.mRecord!!.recorderRate

                    }else
                        activity.saveAsRecord!!.fileName = ""
                } else
                    activity.saveAsRecord!!.fileName = ""
                activity.saveToDb(activity.saveAsRecord!!, false)
                // The dialog and finish() must run on Main; the wait dialog is dismissed only
                // after the database save returns.
                withContext(Dispatchers.Main){
                    activity.dismissWaitDialog()
                    activity.finish()
                    activity.isSaveAsToView = true
                }
            }
        }

    }

}
