/*
 * Reads and writes the settings table of NoteDatabase. The suspend calls run on Dispatchers.IO
 * through io, while the _1 variants call the DAO on the caller's own thread. Both keyed observers
 * are derived from the one LiveData of all settings.
 */
package ej.xnote.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import ej.xnote.db.NoteDatabase
import ej.xnote.vo.Setting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingRepo(private val db: NoteDatabase) {
    private val dao get() = db.settingDao()
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    fun observeSettings(): LiveData<List<Setting>> = dao.observeSettings()
    /**
     * Filters each emitted list by key alone, so the result can hold the settings of several
     * users.
     */
    fun observeSettingByKey(key: String): LiveData<List<Setting>> = dao.observeSettings().map { list -> list.filter { it.key == key } }
    fun observeSettingByKey(userId: String, key: String): LiveData<Setting?> =
        dao.observeSettings().map { list -> list.firstOrNull { it.userId == userId && it.key == key } }
    suspend fun addSetting(setting: Setting) = io { dao.insert(setting) }
    /**
     * Inserts the settings one at a time inside a single IO switch. The result keeps each insert's
     * return value in input order, and it is empty for an empty list.
     */
    suspend fun addSettings(settings: MutableList<Setting>): MutableList<Long> =
        io { settings.map { dao.insert(it) }.toMutableList() }
    suspend fun getSettingByKey(userId: String, key: String): Setting? = io { dao.getSettingByKey(userId, key) }
    fun getSettingByKey_1(userId: String, key: String): Setting? = dao.getSettingByKey(userId, key)
    suspend fun getSettingsLastId(): Int? = io { dao.getSettingsLastId() }
    fun getSettingsLastId_1(): Int? = dao.getSettingsLastId()
}
