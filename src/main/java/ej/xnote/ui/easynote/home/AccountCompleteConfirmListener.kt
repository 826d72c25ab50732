/*
 * Runs the account-completion request when the dialog is confirmed, off the main thread and behind
 * a wait dialog. A response carrying a non-empty token means success. In that case the user and
 * goods rows tied to the stored token are deleted, the stored token is replaced with the new one,
 * and checkUserFormWeb runs with it. Back on the main thread the wait dialog closes and one of
 * three toasts shows: success (which also dismisses the dialog), a response with no token, or no
 * response at all.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import ej.xnote.manager.GlobalInfoManager
import ej.xnote.ui.user.AccountCompleteDialogFragment
import ej.xnote.ui.user.checkUserFormWeb
import ej.xnote.vo.AccountCompleteInfo
import ej.xnote.vo.AccountCompleteResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AccountCompleteConfirmListener(
    private val activity: RecyclerBinActivity,
    private val accountCompleteDialogFragment: AccountCompleteDialogFragment) :
    AccountCompleteDialogFragment.OnConfirmListener {

    override fun onConfirm(tel: String, password: String) {
        activity.showWaitDialog()
        // Dispatchers.Default keeps the blocking execute() call and the preference commit off the
        // main thread.
        activity.lifecycleScope.launch(Dispatchers.Default) {
            var result: AccountCompleteResult? = null
            try {
                val accountCompleteInfo = AccountCompleteInfo(tel, password, password)
                val accountCompleteResponse = activity.userHttpService
                    .importAccountPassword(GlobalInfoManager.getInstance().getGlobalParams(activity),
                        PreferenceManager.getDefaultSharedPreferences(activity).getString("note_user_token_key", "")!!,
                        accountCompleteInfo).execute()
                // Any exception, or a response with no body, leaves result null, which leads to
                // the last toast branch.
                result = accountCompleteResponse.body()
            } catch (e: Exception) {
            }
            if (!TextUtils.isEmpty(result?.result?.token)) {
                // These deletes must run before the commit below, because they read the old token;
                // after the commit they would target the new account's rows.
                activity.homeViewModel.deleteUserByToken(
                    PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString("note_user_token_key", "")!!)
                activity.homeViewModel.deleteUserGoodsByToken(
                    PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString("note_user_token_key", "")!!)
                // commit() writes synchronously, so checkUserFormWeb runs with the new token
                // already stored.
                PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit()
                    .putString("note_user_token_key", result!!.result.token)
                    .commit()
                checkUserFormWeb(activity, activity.userHttpService, activity.subscribeHttpService, activity.homeViewModel, result.result.token)
            }
            // Toasts and dialog changes need the main thread, so this block switches back to it.
            withContext(Dispatchers.Main) {
                activity.dismissWaitDialog()
                if (result != null) {
                    // A non-null body with an empty token keeps the dialog open so another phone
                    // number can be entered.
                    if (!TextUtils.isEmpty(result.result?.token)) {
                        accountCompleteDialogFragment.dismiss()
                        Toast.makeText(activity, "已完善账号", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, "该手机号已单独注册账户，无法绑定，请您重新输入。", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(activity, "请确认手机号或密码是否正确", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
