/*
 * Shows NoteRecordFragment as the whole content view and takes its network services and net-disk
 * upload and download managers as injected fields.
 */
package ej.xnote

import android.os.Bundle
import ej.xnote.net.BaiduPanServerHttpService
import ej.xnote.net.BaiduPanUploadHttpService
import ej.xnote.net.CustomHttpService
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.ui.easynote.home.NoteRecordFragment
import ej.xnote.utils.BaiduDownloadManager
import ej.xnote.utils.BaiduUploadManager
import javax.inject.Inject

/** The older version's home, opened by the logo screen: the user's record list. */
class MainActivity : BaseThemeActivity() {
    @Inject
    lateinit var customHttpService: CustomHttpService

    @Inject
    lateinit var baiduPanServerHttpService: BaiduPanServerHttpService

    @Inject
    lateinit var baiduPanUploadHttpService: BaiduPanUploadHttpService

    @Inject
    lateinit var baiduDownloadManager: BaiduDownloadManager

    @Inject
    lateinit var baiduUploadManager: BaiduUploadManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh start, because after a recreation the fragment manager restores the
        // fragment itself and a second replace would be redundant.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, NoteRecordFragment()).commit()
        }
    }
}
