/*
 * Saves the given user through userViewModel; callers must be in a coroutine.
 */
package ej.xnote.ui.user

import ej.xnote.vo.User

internal suspend fun UserActivity.updateUserInfo(user: User) {
    userViewModel.updateUser(user)
}
