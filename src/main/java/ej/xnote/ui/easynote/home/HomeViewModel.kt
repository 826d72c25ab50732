/*
 * Gives the note screens their data access through one ViewModel: every method forwards to one of
 * the four repositories passed to the constructor, and the class holds no state of its own. The
 * suspend methods must be called from a coroutine, which the screens launch on Dispatchers.IO. The
 * observe methods return LiveData for the screens to watch. Records, check items, calendar events
 * and marks go to recordRepo, while settings, tags and users with their goods each have their own
 * repository.
 */
package ej.xnote.ui.easynote.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import ej.xnote.repo.RecordRepo
import ej.xnote.repo.SettingRepo
import ej.xnote.repo.TagRepo
import ej.xnote.repo.UserRepo
import ej.xnote.vo.CalendarEvent
import ej.xnote.vo.CheckItem
import ej.xnote.vo.Record
import ej.xnote.vo.RecorderMark
import ej.xnote.vo.Setting
import ej.xnote.vo.Tag
import ej.xnote.vo.User
import ej.xnote.vo.UserGoods

/**
 * What the note screens read and write: records with their check items, marks and calendar
 * events, the settings, tags, users and their goods.
 */
class HomeViewModel(
    private val recordRepo: RecordRepo,
    private val settingRepo: SettingRepo,
    private val userRepo: UserRepo,
    private val tagRepo: TagRepo
) : ViewModel() {

    /**
     * Callers read null as no record stored and make a new id from this value plus 1, so a last id
     * of 7 gives 8 and null gives 1.
     */
    suspend fun getLastRecordId(): Int? = recordRepo.getLastRecordId()
    /** Inserts the record, or replaces the one with the same id. */
    suspend fun addNoteRecord(record: Record) = recordRepo.addRecord(record)
    suspend fun updateRecord(record: Record) = recordRepo.updateRecord(record)
    suspend fun updateRecords(records: List<Record>) = recordRepo.updateRecords(records)
    suspend fun deleteNoteRecord(record: Record) = recordRepo.deleteRecord(record)
    suspend fun getRecordById(userId: String, id: Int): Record? = recordRepo.getRecordById(userId, id)
    /**
     * The four neighbour lookups use one repository call. The check-list variants pass 3 and the
     * note variants pass 1, with true for the next record and false for the last one.
     */
    suspend fun getNextCheckRecordById(userId: String, id: Int): Record? = recordRepo.getNeighbour(userId, id, 3, true)
    suspend fun getLastCheckRecordById(userId: String, id: Int): Record? = recordRepo.getNeighbour(userId, id, 3, false)
    suspend fun getNextNoteRecordById(userId: String, id: Int): Record? = recordRepo.getNeighbour(userId, id, 1, true)
    suspend fun getLastNoteRecordById(userId: String, id: Int): Record? = recordRepo.getNeighbour(userId, id, 1, false)
    /**
     * The list comes straight from the repository for userId, with no filtering here.
     */
    suspend fun getRecordByWidgetStates(userId: String): List<Record> = recordRepo.getRecordByWidgetStates(userId)
    suspend fun getRecordCountsByTagAndType(userId: String, tagId: Long, noteType: Int): Int =
        recordRepo.getRecordCountsByTagAndType(userId, tagId, noteType)
    /**
     * Hands back the repository's LiveData for userId as it is; only userId is passed on.
     */
    fun observeDeleteAllRecord(userId: String, packageName: String): LiveData<List<Record>> =
        recordRepo.observeDeleteRecords(userId)
    /** The user's records that are not in the recycle bin. */
    fun observeAllRecord(userId: String): LiveData<List<Record>> =
        recordRepo.observeRecords().map { records -> records.filter { it.recordUserId == userId } }
    /**
     * Looks the record up by its recordId string, not by its numeric id, and the LiveData may emit
     * null.
     */
    fun observeRecordsByRecordId(recordId: String): LiveData<Record?> = recordRepo.observeRecordByRecordId(recordId)

    suspend fun addCheckItems(items: List<CheckItem>): List<Long> = recordRepo.addCheckItems(items)
    suspend fun getCheckItemsById(recordId: String): MutableList<CheckItem> = recordRepo.getCheckItemsById(recordId)
    suspend fun updateCheckItem(item: CheckItem) = recordRepo.updateCheckItem(item)
    /**
     * sortMode and record are passed through unchanged, with true asking for the next record and
     * false for the last one.
     */
    suspend fun getNextRecordBySortMode(sortMode: Int, record: Record): Record? = recordRepo.getNeighbourBySortMode(sortMode, record, true)
    suspend fun getLastRecordBySortMode(sortMode: Int, record: Record): Record? = recordRepo.getNeighbourBySortMode(sortMode, record, false)
    suspend fun deleteCheckItem(item: CheckItem) = recordRepo.deleteCheckItem(item)
    suspend fun deleteCheckItemById(recordId: String) = recordRepo.deleteCheckItemById(recordId)
    suspend fun deleteCheckItemByContent(recordId: String, content: String) =
        recordRepo.deleteCheckItemByContent(recordId, content)
    suspend fun getCalendarEvents(recordId: String, type: Int): List<CalendarEvent> =
        recordRepo.getCalendarEvents(recordId, type)
    /** The highest mark id over all records (mark ids are unique), for a new mark of recordId. */
    suspend fun getMarksLastId(recordId: String): Long? = recordRepo.getMarksLastId()
    suspend fun addMark(mark: RecorderMark) = recordRepo.addMark(mark)
    suspend fun getMarkTimes(recordId: String): List<Int> = recordRepo.getMarkTimes(recordId)

    /**
     * A null result means no setting is stored under key for userId.
     */
    suspend fun getSettingByKey(userId: String, key: String): Setting? = settingRepo.getSettingByKey(userId, key)
    suspend fun getSettingsLastId(): Int? = settingRepo.getSettingsLastId()
    suspend fun addSetting(setting: Setting) = settingRepo.addSetting(setting)

    suspend fun getTags(userId: String): List<Tag> = tagRepo.getTags(userId)
    suspend fun getTagById(userId: String, tagId: Long): Tag? = tagRepo.getTagById(userId, tagId)

    /**
     * Users are looked up by token or by userId. Their goods are read, added, observed and deleted
     * by token through their own methods, apart from the user row.
     */
    suspend fun getUserByToken(token: String): User? = userRepo.getUserByToken(token)
    suspend fun getUserByUserId(userId: String): User? = userRepo.getUserByUserId(userId)
    suspend fun addUser(user: User) = userRepo.addUser(user)
    suspend fun updateUser(user: User) = userRepo.updateUser(user)
    suspend fun deleteUserByToken(token: String) = userRepo.deleteUserByToken(token)
    suspend fun getUserGoodsByToken(token: String): List<UserGoods> = userRepo.getUserGoodsByToken(token)
    suspend fun addUserGoods(goods: List<UserGoods>) = userRepo.addUserGoods(goods)
    suspend fun deleteUserGoodsByToken(token: String) = userRepo.deleteUserGoodsByToken(token)
    /**
     * The LiveData's value is declared nullable, so observers have to handle null.
     */
    fun observeUserGoodsByToken(token: String): LiveData<List<UserGoods>?> = userRepo.observeUserGoodsByToken(token)
}
