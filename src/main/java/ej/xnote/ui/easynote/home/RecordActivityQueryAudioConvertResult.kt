/*
 * Fetches the speech-to-text result for the current record's pending task and reacts to it on the
 * main thread. A null response or result shows a network toast. Status 2 is the in-progress case,
 * per its toast. Any other result opens a non-cancelable dialog, whose listener flattens the
 * transcript JSON into lines and applies them to recordTextView. The listener then clears the task
 * id on IO, saves the record, and refreshes the bottom bar on Main.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import ej.easyjoy.easynote.cn.R
import ej.xnote.ui.easynote.home.speak_convert.SpeakConvertUtils
import ej.xnote.utils.ToastUtils
import ej.xnote.vo.IflyTekConvertResult
import ej.xnote.weight.AudioConvertResultDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun RecordActivity.queryAudioConvertResult() {
    // mRecord and mToken must be non-null here; a record with no task id returns without touching
    // the UI.
    if (!TextUtils.isEmpty(mRecord!!.audioConvertTaskId)) {
        val audioConvertResponse = SpeakConvertUtils.getAudioConvertResult(this, subscribeHttpService, mToken!!, mRecord!!.audioConvertTaskId!!)
        withContext(Dispatchers.Main) {
            val result = audioConvertResponse?.result
            if (result == null) {
                ToastUtils.showToastCenter(this@queryAudioConvertResult, "请您检查网络连接，确保网络畅通。", Toast.LENGTH_SHORT)
            } else if (result.status != null && result.status == 2) {
                // The first in-progress poll reveals the animated button, and later polls only
                // re-enable clicks and repeat the toast.
                if (binding.audioConvertResultButton.visibility != View.VISIBLE) {
                    binding.audioConvertResultButton.visibility = View.VISIBLE
                    binding.audioConvertResultButton.isClickable = true
                    Glide.with(this@queryAudioConvertResult)
                        .asGif()
                        .load(R.mipmap.audio_convert_result_button_icon)
                        .apply(RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(binding.audioConvertResultButton)
                } else {
                    binding.audioConvertResultButton.isClickable = true
                    ToastUtils.showToastCenter(this@queryAudioConvertResult, "正在转写中,请稍后...", Toast.LENGTH_SHORT)
                }
            } else {
                // Reached for any non-null result whose status is not 2, including a null status.
                val audioConvertResultDialogFragment = AudioConvertResultDialogFragment()
                audioConvertResultDialogFragment.audioConvertResult = result
                binding.audioConvertResultButton.visibility = View.GONE
                audioConvertResultDialogFragment.isCancelable = false
                // Lets the dialog know whether the note already has text before any insertion.
                audioConvertResultDialogFragment.recordContentNull = TextUtils.isEmpty(binding.recordTextView.text)
                audioConvertResultDialogFragment.setOnConfirmListener(object : AudioConvertResultDialogFragment.OnItemClickListener {
                    override fun onItemClick(type: AudioConvertResultDialogFragment.ClickType, showTime: Boolean) {
                        // ERROR skips building text, but the task id is still cleared and saved
                        // below.
                        if (type != AudioConvertResultDialogFragment.ClickType.ERROR) {
                            val iflyTekConvertResult = Gson().fromJson(result.resultContent, IflyTekConvertResult.Result::class.java) as IflyTekConvertResult.Result
                            var audioConvertContent = ""
                            if (!iflyTekConvertResult.lattice2.isNullOrEmpty()) {
                                // Each lattice item becomes one line: every non-empty cw.w word in
                                // rt, ws, cw order is joined without separators.
                                for (latticeItem in iflyTekConvertResult.lattice2) {
                                    var line = ""
                                    if (!latticeItem.json_1best.st.rt.isNullOrEmpty()) {
                                        for (rtItem in latticeItem.json_1best.st.rt) {
                                            if (!rtItem.ws.isNullOrEmpty()) {
                                                for (wsItem in rtItem.ws) {
                                                    if (!wsItem.cw.isNullOrEmpty()) {
                                                        for (cwItem in wsItem.cw) {
                                                            if (!TextUtils.isEmpty(cwItem.w)) {
                                                                line += cwItem.w
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Lines with no words are dropped, so no blank rows appear.
                                    // With showTime and words "你" and "好", the line becomes "[" +
                                    // getTimeString(bg) + "]你好" followed by a newline.
                                    if (!TextUtils.isEmpty(line)) {
                                        if (showTime) {
                                            val timeString = "[" + SpeakConvertUtils.getTimeString(latticeItem.json_1best.st.bg.toLong()) + "]"
                                            line = timeString + line
                                        }
                                        audioConvertContent = "$audioConvertContent$line\n"
                                    }
                                }
                            }
                            // PASTE and COVER both replace the text, LAST appends, and FIST
                            // prepends. Any other type leaves the text as it was.
                            if (type == AudioConvertResultDialogFragment.ClickType.PASTE) {
                                binding.recordTextView.text = audioConvertContent
                            } else if (type == AudioConvertResultDialogFragment.ClickType.LAST) {
                                binding.recordTextView.text = binding.recordTextView.text.toString() + audioConvertContent
                            } else if (type == AudioConvertResultDialogFragment.ClickType.FIST) {
                                binding.recordTextView.text = audioConvertContent + binding.recordTextView.text.toString()
                            } else if (type == AudioConvertResultDialogFragment.ClickType.COVER) {
                                binding.recordTextView.text = audioConvertContent
                            }
                        }
                        // Clearing the task id before saving stops later calls from querying this
                        // task again. The bottom bar is refreshed on Main only after saveRecord
                        // returns.
                        lifecycleScope.launch(Dispatchers.IO) {
                            mRecord!!.audioConvertTaskId = null
                            // 保存修改
                            saveRecord(mRecord!!, false, true, true, false)
                            withContext(Dispatchers.Main) {
                                if (!TextUtils.isEmpty(mRecord!!.textContent)) {
                                    // 有文字内容时，按文字刷新底部栏
                                    binding.bottomView.updateViewByText(mRecord!!.textContent!!)
                                }
                                // 刷新修改时间
                                binding.bottomView.updateModifyTime(mRecord!!.modifyTime)
                            }
                        }
                    }
                })
                audioConvertResultDialogFragment.show(supportFragmentManager, "audio_convert_result")
            }
        }
    }

}
