/*
 * Builds the four repositories once, over the given database, and passes them to every view model
 * it creates, so all view models from one factory share the same repository objects; an unlisted
 * class throws.
 */
package ej.xnote.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ej.xnote.db.NoteDatabase
import ej.xnote.repo.RecordRepo
import ej.xnote.repo.SettingRepo
import ej.xnote.repo.TagRepo
import ej.xnote.repo.UserRepo
import ej.xnote.ui.easynote.home.HomeViewModel
import ej.xnote.ui.settings.SettingsViewModel
import ej.xnote.ui.user.UserViewModel

/** Creates the screens' view models over the repositories of one note database. */
class ViewModelFactory(db: NoteDatabase) : ViewModelProvider.Factory {
    private val recordRepo = RecordRepo(db)
    private val settingRepo = SettingRepo(db)
    private val userRepo = UserRepo(db)
    private val tagRepo = TagRepo(db)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        HomeViewModel::class.java -> HomeViewModel(recordRepo, settingRepo, userRepo, tagRepo)
        SettingsViewModel::class.java -> SettingsViewModel(recordRepo, settingRepo, userRepo, tagRepo)
        UserViewModel::class.java -> UserViewModel(recordRepo, userRepo, tagRepo)
        else -> throw IllegalArgumentException("Unknown ViewModel class $modelClass")
    } as T
}
