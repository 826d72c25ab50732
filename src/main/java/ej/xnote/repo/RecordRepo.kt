/*
 * Gives the screens the records and the rows tied to them (check items, calendar events and
 * recorder marks) from one NoteDatabase. Each suspend call runs its DAO call inside io, which
 * moves it to Dispatchers.IO and hands back the DAO's value. The observe calls return the DAO's
 * LiveData as it comes, without that switch. A few reads filter whole lists in memory instead of
 * asking the DAO to filter them.
 */
package ej.xnote.repo

import androidx.lifecycle.LiveData
import ej.xnote.db.NoteDatabase
import ej.xnote.vo.CalendarEvent
import ej.xnote.vo.CheckItem
import ej.xnote.vo.Record
import ej.xnote.vo.RecorderMark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Records with their check items, calendar events and recorder marks. */
class RecordRepo(private val db: NoteDatabase) {
    /**
     * A getter, so each use asks db.recordDao() again instead of keeping one reference.
     */
    private val recordDao get() = db.recordDao()
    /**
     * Suspends the caller while block runs on the IO dispatcher, then returns block's value; an
     * exception thrown by block reaches the caller.
     */
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    fun observeRecords(): LiveData<List<Record>> = recordDao.observeRecords()
    suspend fun getLastRecordId(): Int? = io { recordDao.getLastRecordId() }
    suspend fun addRecord(record: Record) = io { recordDao.insert(record) }
    suspend fun updateRecord(record: Record) = io { recordDao.update(record) }
    suspend fun updateRecords(records: List<Record>) = io { recordDao.updateList(records) }
    suspend fun deleteRecord(record: Record) = io { recordDao.delete(record) }
    suspend fun getRecordById(userId: String, id: Int): Record? = io { recordDao.getRecordById(userId, id) }
    suspend fun getNeighbour(userId: String, id: Int, noteType: Int, next: Boolean): Record? =
        io { recordDao.getNeighbour(userId, id, noteType, next) }
    suspend fun getRecordByWidgetStates(userId: String): List<Record> = io { recordDao.getRecordByWidgetStates(userId) }
    /**
     * state is a bit mask tested with and. For example, widgetState 6 matches state 2, since 6 and
     * 2 is 2, but not state 1, since 6 and 1 is 0. The first match in the DAO's order wins, and
     * the result is null if nothing matches.
     */
    suspend fun getRecordByWidgetState(userId: String, state: Int): Record? =
        io { recordDao.getRecordByWidgetStates(userId).firstOrNull { it.widgetState and state != 0 } }
    /**
     * Counts by loading the filtered list and taking its size, so it costs as much as
     * getRecordsByTag.
     */
    suspend fun getRecordCountsByTag(userId: String, tagId: Long): Int = getRecordsByTag(userId, tagId).size
    /**
     * Loads all of the user's records and keeps those with deleteState 0 and the given noteTagId;
     * the result is a new mutable list.
     */
    suspend fun getRecordsByTag(userId: String, tagId: Long): MutableList<Record> =
        io { recordDao.getRecords(userId).filter { it.deleteState == 0 && it.noteTagId == tagId }.toMutableList() }
    suspend fun getRecordCountsByTagAndType(userId: String, tagId: Long, type: Int): Int =
        io { recordDao.getRecordCountsByTagAndType(userId, tagId, type) }
    /** Writes the record's tag id, name and colour. */
    suspend fun updateRecordNoteTag(record: Record) = io { recordDao.update(record) }
    suspend fun getRecords(userId: String?): List<Record> = io { recordDao.getRecords(userId) }
    /**
     * deleted, noteType and backedUp go to the DAO as given, nulls included.
     */
    suspend fun getUserRecords(userId: String, deleted: Boolean, noteType: Int?, backedUp: Boolean?): List<Record> =
        io { recordDao.getUserRecords(userId, deleted, noteType, backedUp) }
    fun observeDeleteRecords(userId: String): LiveData<List<Record>> = recordDao.observeDeleteRecords(userId)
    fun observeRecordByRecordId(recordId: String): LiveData<Record?> = recordDao.observeRecordByRecordId(recordId)

    suspend fun addCheckItems(items: List<CheckItem>): List<Long> = io { db.checkItemDao().insertList(items) }
    suspend fun getCheckItemsById(recordId: String): MutableList<CheckItem> = io { db.checkItemDao().getCheckItemsById(recordId) }
    suspend fun updateCheckItem(item: CheckItem) = io { db.checkItemDao().update(item) }
    suspend fun getNeighbourBySortMode(sortMode: Int, record: Record, next: Boolean): Record? =
        io { recordDao.getNeighbourBySortMode(sortMode, record, next) }
    suspend fun deleteCheckItem(item: CheckItem) = io { db.checkItemDao().delete(item) }
    suspend fun deleteCheckItemById(recordId: String) = io { db.checkItemDao().deleteByRecordId(recordId) }
    suspend fun deleteCheckItemByContent(recordId: String, content: String) =
        io { db.checkItemDao().deleteByContent(recordId, content) }

    suspend fun getCalendarEvents(recordId: String, type: Int): List<CalendarEvent> =
        io { db.calendarEventDao().getCalendarEvents(recordId, type) }

    suspend fun getMarksLastId(): Long? = io { db.recorderMarkDao().getMarksLastId() }
    suspend fun addMark(mark: RecorderMark) = io { db.recorderMarkDao().insert(mark) }
    suspend fun getMarkTimes(recordId: String): List<Int> = io { db.recorderMarkDao().getMarkTimes(recordId) }
}
