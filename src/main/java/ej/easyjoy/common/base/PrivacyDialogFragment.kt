/*
 * Builds the consent dialog's view from values stored on the fragment before it is shown. The
 * title is formatted into the message, each of the two link texts in that message becomes a
 * clickable span that reports its index, and the two buttons report true or false. onCreateView
 * reads the title and the button backgrounds once, so those setters must run before the view is
 * built. The click handlers look up the listeners only when tapped, so a listener set later still
 * receives clicks.
 */
package ej.easyjoy.common.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentPrivacyConfirmDialogBinding

/**
 * The consent dialog of the start screen: a message naming the app (its title) with links to the
 * privacy policy (index 0) and the user agreement (index 1), and agree / decline buttons on the
 * backgrounds given. The listener decides what a button does; the dialog stays until it does.
 */
class PrivacyDialogFragment : DialogFragment() {
    interface OnConfirmListener {
        fun onClick(isConfirm: Boolean)
    }

    interface OnUrlClickListener {
        fun onClick(index: Int)
    }

    /**
     * Empty until setTitle runs; an empty title still formats the message, just with nothing where
     * the name goes.
     */
    private var title = ""
    private var onConfirmListener: OnConfirmListener? = null
    /**
     * Drawable resource ids, 0 until setOnConfirmListener runs; setBackgroundResource(0) clears
     * the button's background instead of failing.
     */
    private var confirmBackground = 0
    private var cancelBackground = 0
    private var onUrlClickListener: OnUrlClickListener? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener, confirmBackground: Int, cancelBackground: Int) {
        this.onConfirmListener = onConfirmListener
        this.confirmBackground = confirmBackground
        this.cancelBackground = cancelBackground
    }

    fun setOnUrlClickListener(onUrlClickListener: OnUrlClickListener) {
        this.onUrlClickListener = onUrlClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val binding = FragmentPrivacyConfirmDialogBinding.inflate(inflater, container, false)
        // The array position is the index the link listener receives, so 0 stays the privacy
        // policy and 1 the user agreement.
        val links = arrayOf(getString(R.string.privacy_policy_link), getString(R.string.user_agreement_link))
        val message = SpannableString(getString(R.string.privacy_dialog_message, title, links[0], links[1]))
        // Each link text must occur in the formatted message, because indexOf returns -1 otherwise
        // and setSpan rejects that range. Only the first occurrence is linked. For a link of 6
        // characters found at 20, the span covers 20 to 26.
        links.forEachIndexed { index, link ->
            val start = message.indexOf(link)
            message.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onUrlClickListener?.onClick(index)
                }
            }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.messageView.text = message
        // Without this movement method the spans are drawn but never receive taps.
        binding.messageView.movementMethod = LinkMovementMethod.getInstance()
        binding.confirmButton.setBackgroundResource(confirmBackground)
        binding.cancelButton.setBackgroundResource(cancelBackground)
        // Buttons only report the choice; closing the dialog is left to the listener.
        binding.confirmButton.setOnClickListener { onConfirmListener?.onClick(true) }
        binding.cancelButton.setOnClickListener { onConfirmListener?.onClick(false) }
        return binding.root
    }
}
