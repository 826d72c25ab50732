/*
 * Runs when RecordActivity resumes. It first calls updateSubscribeInfo, then, on the main thread,
 * shows the audio-conversion result button with an animated GIF and queries the conversion result,
 * but only when the current record has a conversion task id.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ej.easyjoy.easynote.cn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecordActivity.runResumeTasks() {
    updateSubscribeInfo()
    withContext(Dispatchers.Main) {
        // mRecord must be non-null here or the !! throws. A null or empty task id skips the whole
        // block, so the button keeps its current visibility.
        if (!TextUtils.isEmpty(mRecord!!.audioConvertTaskId)) {
            binding.audioConvertResultButton.visibility = View.VISIBLE
            binding.audioConvertResultButton.isClickable = true
            val options: RequestOptions =
                RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.DATA)
            Glide.with(this@runResumeTasks).asGif().load(R.mipmap.audio_convert_result_button_icon)
                .apply(options).into(binding.audioConvertResultButton)
            queryAudioConvertResult()
        }
    }
}
