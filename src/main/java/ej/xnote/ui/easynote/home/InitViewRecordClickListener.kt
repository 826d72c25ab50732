/*
 * Starts a new voice recording on click. It first checks recording, notification and storage
 * permissions and asks for them if any is missing. Once they are granted, it builds a file path
 * from the current date, saves the note and marks recording as started. It then starts the
 * keep-alive service and tells the record service to record to that path. The granted and
 * already-granted branches run the same steps in the same order.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.os.Build
import android.view.View
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.service.LiveService

internal class InitViewRecordClickListener(private val activity: NoteVoiceActivity) :
    View.OnClickListener {


    override fun onClick(view: View) {
        if (!XXPermissions.isGranted(
                activity, "android.permission.RECORD_AUDIO",
                "android.permission.NOTIFICATION_SERVICE", "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        ) {
            XXPermissions.with(activity)
                .permission(
                    "android.permission.RECORD_AUDIO",
                    "android.permission.NOTIFICATION_SERVICE", "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        // Recording starts only when every requested permission is granted; a
                        // partial grant does nothing.
                        if (all) {
                            activity.saveFilePath = DateUtils.getDate()
                            // The path is the voice note folder, then the date string, then the
                            // record service's file extension. Between the two assignments,
                            // saveFilePath briefly holds only the date.
                            activity.saveFilePath =
                                PathUtils.EASYNOTE_VOICE_NOTE_PATH + activity.saveFilePath + activity.recordService!!.file_extension
                            // As below: the note is saved and marked started, so stopping finds its record
                            activity.saveVoice(activity.saveFilePath!!)
                            activity.isHasStart = true
                            // From Android O on, the service is started with
                            // startForegroundService; older versions use a plain startService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                activity.startForegroundService(Intent(activity, LiveService::class.java))
                            } else {
                                activity.startService(Intent(activity, LiveService::class.java))
                            }
                            // Recording starts last, after the note is saved and the service is
                            // running.
                            activity.recordService!!.startRecord(activity.saveFilePath)
                        }
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        // If the user chose never to be asked again, a tips dialog is shown
                        // instead of asking again.
                        if (never) {
                            activity.showPermissionTipsDialog()
                        }
                    }
                })

        } else {
            activity.saveFilePath = DateUtils.getDate()
            activity.saveFilePath =
                PathUtils.EASYNOTE_VOICE_NOTE_PATH + activity.saveFilePath + activity.recordService!!.file_extension
            activity.saveVoice(activity.saveFilePath!!)
            activity.isHasStart = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(Intent(activity, LiveService::class.java))
            } else {
                activity.startService(Intent(activity, LiveService::class.java))
            }
            activity.recordService!!.startRecord(activity.saveFilePath)
        }
    }
}
