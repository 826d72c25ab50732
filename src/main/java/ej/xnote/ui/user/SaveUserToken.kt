/*
 * Stores a non-empty token in userToken and synchronously commits it to the default shared
 * preferences.
 */
package ej.xnote.ui.user

import android.text.TextUtils
import androidx.preference.PreferenceManager

suspend fun UserActivity.saveUserToken(token: String) {
    if (!TextUtils.isEmpty(token)) {
        userToken = token
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("note_user_token_key", token).commit()
    }
}
