package ej.xnote.weight

import android.os.Handler
import android.os.Looper
import ej.xnote.utils.ProgressRequestBody

/** Shows how much of the recording has been uploaded on the dialog's progress bar. */
class AudioConvertProcessListener(private val fragment: AudioConvertTextDialogFragment) :
    ProgressRequestBody.ProgressListener {
    private val handler = Handler(Looper.getMainLooper())

    override fun onProgress(percent: Int) {
        handler.post {
            if (fragment.view != null) fragment.binding.uploadFileProgressView.progress = percent
        }
    }
}
