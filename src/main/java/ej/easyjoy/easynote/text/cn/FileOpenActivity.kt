package ej.easyjoy.easynote.text.cn

import android.app.Activity
import androidx.fragment.app.DialogFragment
import ej.easyjoy.nnfileimport.open.NnFileOpenActivity

/** Opens a viewed or shared file as a note in the Flutter screen, or installs an APK. */
class FileOpenActivity : NnFileOpenActivity() {
    override fun getNoteActivityClass(): Class<out Activity> = MainActivity::class.java

    override fun createWaitDialog(): DialogFragment = WaitDialogFragment()
}
