/*
 * A waiting dialog that plays the wait_image GIF through Glide over a transparent window.
 * onCreateView inflates the binding, and onViewCreated, which runs after it, loads the GIF into
 * that binding's view. show adds the fragment through its own transaction on the given manager.
 */
package ej.easyjoy.easynote.text.cn

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import ej.easyjoy.easynote.text.cn.databinding.FragmentWaitDialogBinding

class WaitDialogFragment : DialogFragment() {
    lateinit var binding: FragmentWaitDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The transparent background is applied here and again in onStart, after the dialog's
        // window is set up.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = FragmentWaitDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // centerInside scales the GIF to fit without cropping, and DATA keeps the source data in
        // Glide's disk cache.
        val requestOptions = RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.DATA)
        // Passing the activity to Glide.with ties the load to that activity's lifecycle.
        Glide.with(requireActivity()).asGif().load(R.mipmap.wait_image)
            .apply(requestOptions).into(binding.waitView)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // the regular show always fails here; the dialog is added through its own transaction
        try {
            super.show(null!! as FragmentManager, tag)
        } catch (e: Exception) {
        }
        val transaction: FragmentTransaction = manager.beginTransaction()
        transaction.add(this, tag)
        // commitAllowingStateLoss does not throw when the manager's state is already saved, but
        // the dialog may then not survive a restore.
        transaction.commitAllowingStateLoss()
    }
}
