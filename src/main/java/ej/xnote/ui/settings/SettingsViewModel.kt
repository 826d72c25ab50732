/*
 * Serves the settings screens by forwarding every call to one of four repositories passed into the
 * constructor, adding no logic or state of its own. Methods that return LiveData give streams the
 * UI can observe, and suspend methods must be called from a coroutine. The _1 variants take the
 * same arguments as their suspend counterparts but are plain functions, so they can be called
 * outside a coroutine.
 */
package ej.xnote.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import ej.xnote.repo.RecordRepo
import ej.xnote.repo.SettingRepo
import ej.xnote.repo.TagRepo
import ej.xnote.repo.UserRepo
import ej.xnote.vo.Record
import ej.xnote.vo.Setting
import ej.xnote.vo.Tag
import ej.xnote.vo.User

/**
 * The constructor takes parameters, so creating this through ViewModelProvider needs a factory
 * that supplies all four repositories.
 */
class SettingsViewModel(
    private val recordRepo: RecordRepo,
    private val settingRepo: SettingRepo,
    private val userRepo: UserRepo,
    private val tagRepo: TagRepo
) : ViewModel() {

    fun observeRecords(): LiveData<List<Record>> {
        return recordRepo.observeRecords()
    }

    fun observeSettings(): LiveData<List<Setting>> {
        return settingRepo.observeSettings()
    }

    suspend fun addSetting(setting: Setting) {
        settingRepo.addSetting(setting)
    }

    suspend fun addSettings(settings: MutableList<Setting>): MutableList<Long> {
        return settingRepo.addSettings(settings)
    }

    fun observeSettingByKey(key: String): LiveData<List<Setting>> {
        return settingRepo.observeSettingByKey(key)
    }

    /**
     * Unlike the key-only overload, this one is scoped to a user and yields a single setting
     * instead of a list, or null while no row is stored.
     */
    fun observeSettingByKey(userId: String,key: String): LiveData<Setting?> {
        return settingRepo.observeSettingByKey(userId,key)
    }

    suspend fun getSettingByKey(userId:String,key: String): Setting? {
        return settingRepo.getSettingByKey(userId,key)
    }

    /**
     * Non-suspending twin of getSettingByKey, with the same user and key arguments and the same
     * nullable result type.
     */
    fun getSettingByKey_1(userId:String,key: String): Setting? {
        return settingRepo.getSettingByKey_1(userId,key)
    }

    suspend fun getSettingsLastId(): Int? {
        return settingRepo.getSettingsLastId()
    }

    /**
     * Non-suspending twin of getSettingsLastId, which can likewise yield null.
     */
    fun getSettingsLastId_1(): Int? {
        return settingRepo.getSettingsLastId_1()
    }

    suspend fun getRecordCountsByTag(userId: String, tagId: Long): Int {
        return recordRepo.getRecordCountsByTag(userId, tagId)
    }

    suspend fun getRecordsByTag(userId: String, tagId: Long): MutableList<Record> {
        return recordRepo.getRecordsByTag(userId, tagId)
    }

    /**
     * Same count as getRecordCountsByTag but narrowed further by the type value, which is passed
     * through unchanged.
     */
    suspend fun getRecordCountsByTagAndType(
        userId: String,
        tagId: Long,
        type: Int
    ): Int {
        return recordRepo.getRecordCountsByTagAndType(userId, tagId, type)
    }

    suspend fun getTags(userId: String): MutableList<Tag> {
        return tagRepo.getTags(userId)
    }

    fun observeTags(userId: String): LiveData<MutableList<Tag>> {
        return tagRepo.observeTags(userId)
    }

    suspend fun addTag(tag: Tag) {
        tagRepo.addTag(tag)
    }

    suspend fun deleteTag(tag: Tag) {
        tagRepo.deleteTag(tag)
    }

    suspend fun updateTag(tag: Tag) {
        tagRepo.updateTag(tag)
    }

    suspend fun getUserByToken(token:String):User?{
        return userRepo.getUserByToken(token)
    }

    suspend fun getRecordByWidgetState(userId: String, state: Int): Record? {
        return recordRepo.getRecordByWidgetState(userId, state)
    }

    /**
     * The whole list goes to the repository in one call rather than one call per record.
     */
    suspend fun updateRecords(records: MutableList<Record>) {
        recordRepo.updateRecords(records)
    }

    suspend fun updateRecordNoteTag(record: Record) {
        recordRepo.updateRecordNoteTag(record)
    }

}
