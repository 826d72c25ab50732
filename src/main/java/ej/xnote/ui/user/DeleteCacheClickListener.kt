/*
 * Clears caches on the IO dispatcher while a wait dialog covers the screen. BaseUtils.deleteCache
 * runs first, then plain files older than one day in the share/ folder under the record storage
 * path are removed. The dialog is dismissed and a toast shown on the main thread afterwards.
 */
package ej.xnote.ui.user

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.RecordStorageUtils
import ej.easyjoy.common.base.BaseUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DeleteCacheClickListener(private val activity: UserActivity): View.OnClickListener {
    override fun onClick(v: View) {
        activity.showWaitDialog()
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                BaseUtils.deleteCache(activity)
                // The storage path is joined by plain concatenation, so it must end with a
                // separator for share/ to land inside it.
                val temp = File(RecordStorageUtils.getStoragePath(activity)+"share/")
                if (temp.exists()) {
                    val files=temp.listFiles()
                    for (file in files) {
                        // Subfolders are neither deleted nor walked into.
                        if (file.isFile) {
                            val lastModified = file.lastModified()
                            // 24 * 60 * 60 * 1000 is 86,400,000 ms. A file last modified 25 hours
                            // ago is deleted; one modified 23 hours ago stays.
                            if (System.currentTimeMillis() - lastModified > 24 * 60 * 60 * 1000) {
                                file.delete()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // cleanup failures are ignored
            }
            // Also reached when cleanup throws, because the catch swallows the error.
            withContext(Dispatchers.Main) {
                activity.dismissWaitDialog()
                Toast.makeText(activity, "缓存已清理", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
