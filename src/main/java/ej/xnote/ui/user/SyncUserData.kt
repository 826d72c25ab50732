/*
 * Assigns unowned local data to the given user: records with an empty recordUserId get user.userId
 * and are updated. Tags that getTagById doesn't find for that user are added again under that
 * user.
 */
package ej.xnote.ui.user

import android.text.TextUtils
import ej.xnote.vo.User

internal suspend fun UserActivity.syncUserData(user: User) {
    val records = userViewModel.getRecords("")
    records.forEach {
        if (TextUtils.isEmpty(it.recordUserId)) {
            it.recordUserId = user.userId
            userViewModel.updateRecord(it)
        }
    }
    val tags = userViewModel.getTags("")
    tags.forEach {
        if (userViewModel.getTagById(user.userId, it.id) == null) {
            // A null userId is stored as an empty string.
            it.userId = user.userId ?: ""
            userViewModel.addTag(it)
        }
    }
}
