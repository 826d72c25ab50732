/*
 * Click handler that hides the collapse group and shows the expand group through the given
 * binding, then calls the fragment's collapseView.
 */
package ej.xnote.ui.easynote.home.recorder

import android.view.View
import ej.easyjoy.easynote.cn.databinding.FragmentRecorderBinding

class RecorderCollapseClickListener(
    private val binding: FragmentRecorderBinding,
    private val fragment: RecorderOtherFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.collapseGroup.visibility = View.GONE
        binding.expandGroup.visibility = View.VISIBLE
        fragment.collapseView()
    }
}
