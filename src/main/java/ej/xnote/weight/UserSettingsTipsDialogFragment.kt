/*
 * Shows a dialog telling the user that a feature needs a membership or the weather service, and
 * sends the confirm button to a sign-in, user-centre or VIP screen. Callers set the theme, the
 * server model and the user-centre flag through the setters before the dialog is shown, because
 * onViewCreated reads them once to pick the texts and the button background and to wire the
 * buttons. The confirm path reads a stored user token from the default shared preferences and then
 * dismisses the dialog. onStart makes the window transparent and 7/8 of the screen wide.
 */
package ej.xnote.weight

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager

import ej.easyfone.easynote.Utils.ThemeUtils
import ej.easyjoy.easynote.cn.databinding.FragmentUserSettingsTipsDialogBinding
import ej.xnote.ui.user.UserActivity
import ej.xnote.ui.user.UserSignInActivity
import ej.xnote.ui.user.UserVipActivity

class UserSettingsTipsDialogFragment : DialogFragment() {
    /**
     * A null model, or any value other than 10 or 6, keeps the default member-switch texts set in
     * onViewCreated.
     */
    private var model: Int? = null
    lateinit var binding: FragmentUserSettingsTipsDialogBinding
    /**
     * Passed to ThemeUtils to choose the confirm button's background, and stays empty unless
     * setTheme is called.
     */
    private var mTheme = ""
    /**
     * Decides which screen opens when the token is empty: UserActivity plus a toast when true,
     * UserSignInActivity started for a result when false.
     */
    private var isIntentUser = false

    fun setTheme(theme: String) {
        mTheme = theme
    }

    fun setSeverModel(model: Int) {
        this.model = model
    }

    fun setIntentUserCenter(isIntentUser: Boolean) {
        this.isIntentUser = isIntentUser
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background lets the layout's own shape show through, and onStart
        // sets it again.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = FragmentUserSettingsTipsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These defaults cover the member-switch case, and the when below overwrites only the
        // values that differ, so model 10 keeps the default title and button text.
        var message = "您需要开通会员才能关闭这个开关。"
        var confirmButtonText = "开通会员"
        var messageTitle = "会员权益"
        // 10: member-only feature, 6: weather service; anything else is the member switch
        model?.let {
            when (it) {
                10 -> {
                    message = "您需要开通会员才能打开这项功能。"
                }
                6 -> {
                    message = "您需要开通天气服务才能打开这项功能。"
                    messageTitle = "天气服务"
                    confirmButtonText = "立即开通"
                }
            }
        }
        binding.titleView.text = messageTitle
        binding.messageView.text = message
        binding.confirmButton.text = confirmButtonText
        binding.confirmButton.setBackgroundResource(ThemeUtils.getDialogButtonIcon(mTheme))
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            if (isIntentUser) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                val token = sharedPreferences.getString("note_user_token_key", "")

                // TextUtils.isEmpty treats a null token and an empty one alike, so a missing key
                // also counts as not signed in.
                if (TextUtils.isEmpty(token)) {
                    val intent = Intent(requireContext(), UserActivity::class.java)
                    startActivity(intent)
                    Toast.makeText(
                        requireContext(),
                        "请先登录个人中心",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val intent = Intent(requireContext(), UserVipActivity::class.java)
                    startActivityForResult(intent, 10002)
                }

            } else {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                val token = sharedPreferences.getString("note_user_token_key", "")
                if (TextUtils.isEmpty(token)) {
                    val intent = Intent(requireContext(), UserSignInActivity::class.java)
                    startActivityForResult(intent, 10002)
                } else {
                    val intent = Intent(requireContext(), UserVipActivity::class.java)
                    startActivityForResult(intent, 10002)
                }
            }
            // Runs after whichever activity was started, so the dialog closes in every branch.
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = window.attributes
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            // Uses integer math, so a screen 1080 px wide gives 7*1080/8 = 945 px, and the height
            // stays as the window attributes already had it.
            layoutParams.width = 7 * dm.widthPixels / 8
            window.attributes = layoutParams
        }
    }

}
