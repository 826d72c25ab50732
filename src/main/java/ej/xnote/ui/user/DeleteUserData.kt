/*
 * Removes the locally stored user and their goods for the saved token. Then, on Main, it shows the
 * password-changed message, empties the token and closes the activity. It is a suspend function
 * and must be called from a coroutine.
 */
package ej.xnote.ui.user

import android.widget.Toast
import androidx.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteUserData(activity: UserInfoActivity) {
    val pre = PreferenceManager.getDefaultSharedPreferences(activity)
    activity.userViewModel.deleteUserByToken(pre.getString("note_user_token_key", "")!!)
    activity.userViewModel.deleteUserGoodsByToken(pre.getString("note_user_token_key", "")!!)
    withContext(Dispatchers.Main) {
        Toast.makeText(activity, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show()
        pre.edit().putString("note_user_token_key", "").commit()
        activity.finish()
    }
}
