/*
 * Shows a two-button tips dialog. The setters store the title, message and button labels, and
 * onViewCreated copies them into the inflated binding, so they must be set before the fragment's
 * view is created. onCreateView inflates the binding, onStart widens the window once the dialog
 * exists, and onViewCreated fills in the text and wires both buttons. A null or empty string
 * leaves the layout's own text in place. Confirm runs the optional listener and then dismisses,
 * while cancel only dismisses.
 */
package ej.xnote.weight

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import ej.easyjoy.easynote.cn.databinding.FragmentTipsLeftDialogBinding

class TipsLeftDialogFragment: DialogFragment() {

    private var titleString: String? = null
    private var messageString: String? = null
    private var confirmString: String? = null
    private var cancelString: String? = null
    private var onConfirmListener: OnConfirmListener? = null

    private var mTheme = ""
    lateinit var binding: FragmentTipsLeftDialogBinding

    interface OnConfirmListener{
         fun onConfirm()
    }

    fun setTitle(title: String) {
        titleString = title
    }

    fun setMessage(message: String) {
        messageString = message
    }

    fun setConfirmText(confirm: String) {
        confirmString = confirm
    }

    fun setCancelText(cancel: String) {
        cancelString = cancel
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }

     override fun onCreateView(
         inflater: LayoutInflater,
         container: ViewGroup?,
         savedInstanceState: Bundle?
     ): View? {
         // Clearing the window background lets the layout's own shape show instead of the default
         // dialog frame.
         dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = FragmentTipsLeftDialogBinding.inflate(inflater, container, false)
        return binding.root
    }
     override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        val wm = requireActivity().windowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        // Width is seven eighths of the display in integer pixels, so a 1080-pixel-wide display
        // gives 1080 * 7 / 8 = 945.
        params.width = dm.widthPixels * 7 / 8
        window.attributes = params

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sp = PreferenceManager.getDefaultSharedPreferences(requireContext())
        mTheme = sp.getString("theme_key", "blue_theme_1")?:""
        if (!TextUtils.isEmpty(titleString)) {
            binding.titleView.text = titleString
        }
        if (!TextUtils.isEmpty(messageString)) {
            binding.messageView.text = messageString
        }
        if (!TextUtils.isEmpty(confirmString)) {
            binding.confirmButton.text = confirmString
        }
        if (!TextUtils.isEmpty(cancelString)) {
            binding.cancelButton.text = cancelString
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            // The listener runs before dismiss, and with no listener set the button still closes
            // the dialog.
            onConfirmListener?.onConfirm()
            dismiss()
        }


    }

}
