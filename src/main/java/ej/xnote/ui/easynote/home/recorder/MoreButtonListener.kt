package ej.xnote.ui.easynote.home.recorder

import android.view.View
import ej.easyjoy.easynote.cn.databinding.FragmentRecorderPlayerBinding
import ej.xnote.ui.easynote.home.RecordActivity
import ej.xnote.ui.easynote.home.RecordMoreMenuClickListener
import ej.xnote.weight.RecordRecorderMorePopup

/** The player's more button: the voice record's more menu (save as, share, audio to text, details, delete) for its length. */
class MoreButtonListener(
    private val binding: FragmentRecorderPlayerBinding,
    private val fragment: RecorderPlayerFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        RecordRecorderMorePopup(fragment.requireContext()).apply {
            setOnItemMenuClickListener(
                RecordMoreMenuClickListener(fragment.requireActivity() as RecordActivity, binding.processBar.max.toLong())
            )
        }.show(binding.moreButton)
        fragment.collapseView(false)
    }
}
