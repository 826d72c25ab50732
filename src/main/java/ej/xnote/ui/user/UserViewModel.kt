package ej.xnote.ui.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import ej.xnote.repo.RecordRepo
import ej.xnote.repo.TagRepo
import ej.xnote.repo.UserRepo
import ej.xnote.vo.Record
import ej.xnote.vo.Tag
import ej.xnote.vo.User
import ej.xnote.vo.UserGoods

/** What the user screens read and write: the user and their goods, their notes as the backup counts them, tags. */
class UserViewModel(
    private val recordRepo: RecordRepo,
    private val userRepo: UserRepo,
    private val tagRepo: TagRepo
) : ViewModel() {
    suspend fun getUserByToken(token: String): User? = userRepo.getUserByToken(token)
    fun observeUserByToken(token: String): LiveData<User?> = userRepo.observeUserByToken(token)
    suspend fun updateUser(user: User) = userRepo.updateUser(user)
    suspend fun deleteUserByToken(token: String) = userRepo.deleteUserByToken(token)
    suspend fun getUserGoodsByToken(token: String): List<UserGoods> = userRepo.getUserGoodsByToken(token)
    suspend fun deleteUserGoodsByToken(token: String) = userRepo.deleteUserGoodsByToken(token)

    /** The notes in the recycle bin (the package names the app, as in HomeViewModel). */
    suspend fun getRecordsDeleteCount(userId: String, packageName: String): Int =
        recordRepo.getUserRecords(userId, true, null, null).size
    suspend fun getAllRecords(userId: String): List<Record> = recordRepo.getUserRecords(userId, false, null, null)
    suspend fun getAllRecordsByType(userId: String, type: Int): List<Record> = recordRepo.getUserRecords(userId, false, type, null)
    suspend fun getAllRecordsCountByType(userId: String, type: Int): Int = getAllRecordsByType(userId, type).size
    suspend fun getBackupRecordsCount(userId: String): Int = recordRepo.getUserRecords(userId, false, null, true).size
    suspend fun getBackupRecordsCountByType(userId: String, type: Int): Int =
        recordRepo.getUserRecords(userId, false, type, true).size
    suspend fun getNoBackupRecords(userId: String): List<Record> = recordRepo.getUserRecords(userId, false, null, false)

    suspend fun getRecords(userId: String): List<Record> = recordRepo.getRecords(userId)
    suspend fun updateRecord(record: Record) = recordRepo.updateRecord(record)
    suspend fun getTags(userId: String): List<Tag> = tagRepo.getTags(userId)
    suspend fun getTagById(userId: String?, tagId: Long): Tag? = tagRepo.getTagById(userId ?: "", tagId)
    suspend fun addTag(tag: Tag) = tagRepo.addTag(tag)
}
