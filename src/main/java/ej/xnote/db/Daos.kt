/*
 * Data-access objects over NoteDatabase, one per table, each wrapping its table object's insert,
 * update, delete and query helpers with SQL selections built as strings and bound arguments.
 * Writes in RecordDao, SettingDao, TagDao, UserDao and UserGoodsDao call db.changed for their
 * table, which lets the LiveData from db.observe run its query again. Writes in CheckItemDao,
 * CalendarEventDao and RecorderMarkDao make no such call. Reads go through readableDatabase and
 * writes through writableDatabase.
 */
package ej.xnote.db

import androidx.lifecycle.LiveData
import ej.xnote.vo.CalendarEvent
import ej.xnote.vo.CheckItem
import ej.xnote.vo.Record
import ej.xnote.vo.RecorderMark
import ej.xnote.vo.Setting
import ej.xnote.vo.Tag
import ej.xnote.vo.User
import ej.xnote.vo.UserGoods

class RecordDao(private val db: NoteDatabase) {
    private val t = db.records
    /**
     * Runs the block, marks the records table changed and returns the block's result; an exception
     * in the block skips the notice.
     */
    private fun <R> write(block: () -> R): R = block().also { db.changed(t) }

    fun insert(record: Record): Long = write { t.insert(db.writableDatabase, record) }
    fun update(record: Record): Int = write { t.update(db.writableDatabase, record) }
    /**
     * Each update is its own statement with no transaction around them, and observers get one
     * notice after all of them.
     */
    fun updateList(records: List<Record>) = write { records.forEach { t.update(db.writableDatabase, it) } }
    fun delete(record: Record): Int = write { t.delete(db.writableDatabase, record) }

    /**
     * The highest id; null for an empty table.
     */
    fun getLastRecordId(): Int? = t.queryOne(db.readableDatabase, null, null, "id DESC")?.id

    /**
     * Matches both user and id, so a record with that id that belongs to another user gives null.
     */
    fun getRecordById(userId: String, id: Int): Record? =
        t.queryOne(db.readableDatabase, "recordUserId = ? AND id = ?", arrayOf(userId, id.toString()))

    /** All the user's records, those in the recycle bin too. */
    fun getRecords(userId: String?): List<Record> =
        t.query(db.readableDatabase, "recordUserId = ?", arrayOf(userId ?: ""), "id")

    /** The next (higher id) or last (lower id) record of one type that is not deleted. */
    fun getNeighbour(userId: String, id: Int, noteType: Int, next: Boolean): Record? = t.queryOne(
        db.readableDatabase,
        "recordUserId = ? AND noteType = ? AND deleteState = 0 AND id ${if (next) ">" else "<"} ?",
        arrayOf(userId, noteType.toString(), id.toString()), if (next) "id" else "id DESC")

    /**
     * The record after (next) or before the given one in the list's order: sort mode 1 by modify
     * time, 2 by title, else by id; of the same user, not deleted.
     */
    fun getNeighbourBySortMode(sortMode: Int, record: Record, next: Boolean): Record? {
        // An unknown sort mode falls back to id, and column and value must come from the same
        // mode.
        val column = when (sortMode) { 1 -> "modifyTime"; 2 -> "title"; else -> "id" }
        // A null title or modifyTime is bound as an empty string.
        val value = when (sortMode) { 1 -> record.modifyTime; 2 -> record.title; else -> record.id?.toString() }
        // Keyset step: with next and sort by title, a record titled "b" with id 7 matches rows
        // where title > "b", or title = "b" and id > 7, ordered by title and then id, and the
        // first row is taken. Backwards, both comparisons and both orders flip. The id breaks
        // ties, so records with equal keys are still visited one at a time.
        return t.queryOne(db.readableDatabase,
            "recordUserId = ? AND deleteState = 0 AND (($column ${if (next) ">" else "<"} ?) OR ($column = ? AND id ${if (next) ">" else "<"} ?))",
            arrayOf(record.recordUserId ?: "", value ?: "", value ?: "", record.id.toString()),
            "$column ${if (next) "" else "DESC"}, id ${if (next) "" else "DESC"}")
    }

    /**
     * Has no deleteState filter, so records in the recycle bin are included.
     */
    fun getRecordByWidgetStates(userId: String): List<Record> =
        t.query(db.readableDatabase, "recordUserId = ? AND widgetState != 0", arrayOf(userId))

    /**
     * The count is the size of the list of matching rows loaded in full.
     */
    fun getRecordCountsByTagAndType(userId: String, tagId: Long, noteType: Int): Int = t.query(
        db.readableDatabase, "recordUserId = ? AND noteTagId = ? AND noteType = ? AND deleteState = 0",
        arrayOf(userId, tagId.toString(), noteType.toString())).size

    /**
     * The user's records in the recycle bin (deleted) or not; of one type (null: all); backedUp true: only those
     * synced to the net disk (syncTime set), false: only those not synced, null: both.
     */
    fun getUserRecords(userId: String, deleted: Boolean, noteType: Int?, backedUp: Boolean?): List<Record> = t.query(
        db.readableDatabase, "recordUserId = ? AND deleteState ${if (deleted) "!=" else "="} 0" +
            (if (noteType != null) " AND noteType = ?" else "") +
            when (backedUp) { true -> " AND syncTime > 0"; false -> " AND (syncTime IS NULL OR syncTime = 0)"; null -> "" },
        listOfNotNull(userId, noteType?.toString()).toTypedArray(), "id")

    /**
     * Not filtered by user: every user's records outside the recycle bin, queried again after each
     * RecordDao write.
     */
    fun observeRecords(): LiveData<List<Record>> = db.observe(t) {
        t.query(db.readableDatabase, "deleteState = 0", null, "id")
    }

    /**
     * The recycle bin, with the latest state change first.
     */
    fun observeDeleteRecords(userId: String): LiveData<List<Record>> = db.observe(t) {
        t.query(db.readableDatabase, "recordUserId = ? AND deleteState != 0", arrayOf(userId), "stateChangeTime DESC")
    }

    /**
     * Matches the recordId column, not the integer id.
     */
    fun observeRecordByRecordId(recordId: String): LiveData<Record?> = db.observe(t) {
        t.queryOne(db.readableDatabase, "recordId = ?", arrayOf(recordId))
    }
}

class CheckItemDao(private val db: NoteDatabase) {
    private val t = db.checkItems

    fun insert(item: CheckItem): Long = t.insert(db.writableDatabase, item)
    /**
     * All the inserts share one transaction; if any throws, the transaction ends without success,
     * nothing is kept and the exception goes on to the caller.
     */
    fun insertList(items: List<CheckItem>): List<Long> {
        val w = db.writableDatabase
        w.beginTransaction()
        try {
            val ids = items.map { t.insert(w, it) }
            w.setTransactionSuccessful()
            return ids
        } finally {
            w.endTransaction()
        }
    }
    fun update(item: CheckItem): Int = t.update(db.writableDatabase, item)
    fun delete(item: CheckItem): Int = t.delete(db.writableDatabase, item)
    /**
     * Each item is deleted on its own, with no transaction.
     */
    fun delete(items: List<CheckItem>) = items.forEach { t.delete(db.writableDatabase, it) }
    /**
     * Removes every item of one record and returns the number of rows deleted.
     */
    fun deleteByRecordId(recordId: String): Int = db.writableDatabase.delete(t.name, "recordId = ?", arrayOf(recordId))
    /**
     * Deletes every item of the record with exactly this text, duplicates included.
     */
    fun deleteByContent(recordId: String, content: String): Int =
        db.writableDatabase.delete(t.name, "recordId = ? AND checkContent = ?", arrayOf(recordId, content))
    /**
     * Ordered by createOrder, with checkId breaking ties.
     */
    fun getCheckItemsById(recordId: String): MutableList<CheckItem> =
        t.query(db.readableDatabase, "recordId = ?", arrayOf(recordId), "createOrder, checkId")
    fun getCheckItems(): List<CheckItem> = t.query(db.readableDatabase, null, null)
    fun getCheckItemLastId(): Long? = t.queryOne(db.readableDatabase, null, null, "checkId DESC")?.checkId
}

class SettingDao(private val db: NoteDatabase) {
    private val t = db.settings

    private fun <R> write(block: () -> R): R = block().also { db.changed(t) }

    fun insert(setting: Setting): Long = write { t.insert(db.writableDatabase, setting) }
    fun update(setting: Setting): Int = write { t.update(db.writableDatabase, setting) }
    fun insertList(settings: List<Setting>) = write { settings.forEach { t.insert(db.writableDatabase, it) } }
    /**
     * Not filtered by user: the settings of every user.
     */
    fun observeSettings(): LiveData<List<Setting>> = db.observe(t) { t.query(db.readableDatabase, null, null, "id") }
    fun getSettings(userId: String): List<Setting> = t.query(db.readableDatabase, "userId = ?", arrayOf(userId))
    /**
     * key is quoted with backticks because KEY is an SQL keyword.
     */
    fun getSettingByKey(userId: String, key: String): Setting? =
        t.queryOne(db.readableDatabase, "userId = ? AND `key` = ?", arrayOf(userId, key))
    fun getSettingsLastId(): Int? = t.queryOne(db.readableDatabase, null, null, "id DESC")?.id
}

class TagDao(private val db: NoteDatabase) {
    private val t = db.tags

    private fun <R> write(block: () -> R): R = block().also { db.changed(t) }

    fun insert(tag: Tag): Long = write { t.insert(db.writableDatabase, tag) }
    fun update(tag: Tag): Int = write { t.update(db.writableDatabase, tag) }
    fun delete(tag: Tag): Int = write { t.delete(db.writableDatabase, tag) }
    fun insertList(tags: List<Tag>) = write { tags.forEach { t.insert(db.writableDatabase, it) } }
    fun observeTags(userId: String): LiveData<MutableList<Tag>> = db.observe(t) {
        t.query(db.readableDatabase, "userId = ? AND deleteState = 0", arrayOf(userId), "id")
    }
    /** The tags in use (not deleted). */
    fun getTags(userId: String): List<Tag> =
        t.query(db.readableDatabase, "userId = ? AND deleteState = 0", arrayOf(userId), "id")
    /**
     * Includes deleted tags, unlike getTags.
     */
    fun getAllTags(userId: String): List<Tag> = t.query(db.readableDatabase, "userId = ?", arrayOf(userId), "id")
    fun getTagById(userId: String, id: Long): Tag? =
        t.queryOne(db.readableDatabase, "userId = ? AND id = ?", arrayOf(userId, id.toString()))
}

class UserDao(private val db: NoteDatabase) {
    private val t = db.users

    fun insert(user: User): Long = t.insert(db.writableDatabase, user).also { db.changed(t) }
    fun update(user: User): Int = t.update(db.writableDatabase, user).also { db.changed(t) }
    fun getUserByToken(token: String): User? = t.queryOne(db.readableDatabase, "token = ?", arrayOf(token))
    fun getUserByUserId(userId: String): User? = t.queryOne(db.readableDatabase, "userId = ?", arrayOf(userId))
    fun deleteUserByToken(token: String): Int = db.writableDatabase.delete(t.name, "token = ?", arrayOf(token)).also { db.changed(t) }
    /**
     * Queried again on each user-table change; the value is null when no user has the token.
     */
    fun observeUserByToken(token: String): LiveData<User?> = db.observe(t) { getUserByToken(token) }
}

class UserGoodsDao(private val db: NoteDatabase) {
    private val t = db.userGoods

    /**
     * One change notice after all the inserts, which run without a transaction.
     */
    fun insertList(goods: List<UserGoods>) {
        goods.forEach { t.insert(db.writableDatabase, it) }
        db.changed(t)
    }
    fun getUserGoodsByToken(token: String): List<UserGoods> = t.query(db.readableDatabase, "token = ?", arrayOf(token))
    fun deleteUserGoodsByToken(token: String): Int =
        db.writableDatabase.delete(t.name, "token = ?", arrayOf(token)).also { db.changed(t) }
    fun observeUserGoodsByToken(token: String): LiveData<List<UserGoods>?> = db.observe(t) { getUserGoodsByToken(token) }
}

class CalendarEventDao(private val db: NoteDatabase) {
    private val t = db.calendarEvents

    fun insert(event: CalendarEvent): Long = t.insert(db.writableDatabase, event)
    fun update(event: CalendarEvent): Int = t.update(db.writableDatabase, event)
    fun getLastCalendarEventId(): Long? = t.queryOne(db.readableDatabase, null, null, "id DESC")?.id
    fun getCalendarEvents(recordId: String, type: Int): List<CalendarEvent> =
        t.query(db.readableDatabase, "recordId = ? AND type = ?", arrayOf(recordId, type.toString()))
}

class RecorderMarkDao(private val db: NoteDatabase) {
    private val t = db.recorderMarks

    fun insert(mark: RecorderMark): Long = t.insert(db.writableDatabase, mark)
    fun getMarksLastId(): Long? = t.queryOne(db.readableDatabase, null, null, "id DESC")?.id
    /**
     * The mark times in ascending order, taken from the mark rows.
     */
    fun getMarkTimes(recordId: String): List<Int> =
        t.query(db.readableDatabase, "recordId = ?", arrayOf(recordId), "time").map { it.time }
}
