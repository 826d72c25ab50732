package ej.xnote.ui.user

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import ej.xnote.manager.GlobalInfoManager
import ej.xnote.net.UserHttpService
import ej.xnote.vo.UserHttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * A dialog of the profile screen (UserInfoActivity) that changes the account at the user server:
 * its fields are checked first, then sent; what the server took is done by done().
 */
abstract class AccountDialogFragment : DialogFragment() {
    protected val activity get() = requireActivity() as UserInfoActivity

    /** Inflates the dialog's binding and answers its root. */
    abstract fun inflate(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflate(inflater, container)
    }

    /** The check box shows the password field's text, or hides it again. */
    protected fun showPassword(checkBox: CheckBox, passwordView: EditText) {
        checkBox.setOnCheckedChangeListener { _, show ->
            passwordView.transformationMethod = if (show) null else PasswordTransformationMethod.getInstance()
        }
    }

    /** Sends the change (a call of the user server with the global params and the user's token); the server's refusal is shown. */
    protected fun send(call: (UserHttpService, String, String) -> Call<UserHttpResult>, done: suspend () -> Unit) {
        val activity = activity
        val token = PreferenceManager.getDefaultSharedPreferences(activity).getString("note_user_token_key", "")!!
        activity.showWaitDialog()
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val result = try {
                call(activity.userHttpService, GlobalInfoManager.getInstance().getGlobalParams(activity), token).execute().body()
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                activity.dismissWaitDialog()
                if (result?.code != 0) Toast.makeText(activity, result?.message ?: "服务器未响应", Toast.LENGTH_SHORT).show()
            }
            if (result?.code == 0) {
                done()
                withContext(Dispatchers.Main) { dismissAllowingStateLoss() }
            }
        }
    }

    protected fun toast(text: String) = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
}
