/*
 * Handles taps on the mark button of a recorder fragment. It stores a new mark at the fragment's
 * current position on an IO coroutine. Then, on the main thread, it re-enables the button and
 * shows a short toast.
 */
package ej.xnote.ui.easynote.home.recorder

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.xnote.vo.RecorderMark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MarkClickListener(private val fragment: RecorderOtherFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // The tap only acts while the start button is gone; with any other visibility it does
        // nothing.
        if (fragment.binding.startButton.visibility == View.GONE) {
            // The button stays unclickable until the insert finishes, so repeated taps cannot
            // queue overlapping inserts.
            fragment.binding.markButton.isClickable = false
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                // Mark ids start at 1. A null or non-positive last id keeps 1; for example, a last
                // id of 4 gives 5.
                var markId: Long = 1
                fragment.homeViewModel.getMarksLastId(fragment.mRecord!!.recordId!!)?.let { lastId ->
                    if (lastId > 0) {
                        markId = lastId + 1
                    }
                }
                val recorderMark = RecorderMark(
                    markId,
                    fragment.currentProcess,
                    fragment.mRecord!!.recordId!!
                )
                fragment.homeViewModel.addMark(recorderMark)
                withContext(Dispatchers.Main) {
                    fragment.binding.markButton.isClickable = true
                    Toast.makeText(fragment.requireContext(), "已标记", Toast.LENGTH_SHORT).show()
                }
            }
            // This runs right after the launch and does not wait for the background insert to
            // complete.
            fragment.collapseView()
        }
    }
}
