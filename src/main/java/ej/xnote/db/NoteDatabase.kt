/*
 * Opens one SQLite file whose tables come from the vo classes, creates all of them on first open,
 * and gives out one DAO per area, each built over this helper. A write is meant to call changed
 * with its table, which reruns every active observed query on that table. observe wraps a query in
 * a LiveData that registers itself while it has active observers and runs the query on one shared
 * background thread. The process-wide instance comes from get and is built lazily with the
 * application context.
 */
package ej.xnote.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import ej.xnote.RecordApplication
import ej.xnote.vo.CalendarEvent
import ej.xnote.vo.CalendarEventRemind
import ej.xnote.vo.CheckItem
import ej.xnote.vo.Record
import ej.xnote.vo.RecorderMark
import ej.xnote.vo.Setting
import ej.xnote.vo.Tag
import ej.xnote.vo.User
import ej.xnote.vo.UserGoods
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The notes database (records, check items, settings, tags, users, goods, calendar events and
 * recorder marks), one table per vo class. The DAO calls block: call them off the main thread.
 */
open class NoteDatabase(context: Context, name: String?) : SQLiteOpenHelper(context, name, null, 1) {
    /**
     * Each Table maps a vo class to columns by reflection; the third argument names the
     * primary-key column when it is not id, as checkId, userId and remindTime do here.
     */
    internal val records = Table("record", Record::class.java)
    internal val checkItems = Table("check_item", CheckItem::class.java, "checkId")
    internal val settings = Table("setting", Setting::class.java)
    internal val tags = Table("tag", Tag::class.java)
    internal val users = Table("user", User::class.java, "userId")
    internal val userGoods = Table("user_goods", UserGoods::class.java)
    internal val calendarEvents = Table("calendar_event", CalendarEvent::class.java)
    internal val calendarEventReminds = Table("calendar_event_remind", CalendarEventRemind::class.java, "remindTime")
    internal val recorderMarks = Table("recorder_mark", RecorderMark::class.java)
    /**
     * onCreate creates tables in this list's order, and a Table left out of this list gets no
     * CREATE statement.
     */
    private val allTables = listOf(records, checkItems, settings, tags, users, userGoods, calendarEvents,
        calendarEventReminds, recorderMarks)

    /**
     * Declared after the tables, and property initialisers run top to bottom, so every table is
     * already set when a DAO is built with this helper.
     */
    private val recordDao = RecordDao(this)
    private val checkItemDao = CheckItemDao(this)
    private val settingDao = SettingDao(this)
    private val tagDao = TagDao(this)
    private val userDao = UserDao(this)
    private val userGoodsDao = UserGoodsDao(this)
    private val calendarEventDao = CalendarEventDao(this)
    private val recorderMarkDao = RecorderMarkDao(this)

    init {
        // like Room: write-ahead log, so a copy is the .db with its -wal and -shm files
        setWriteAheadLoggingEnabled(true)
    }

    fun recordDao() = recordDao
    fun checkItemDao() = checkItemDao
    fun settingDao() = settingDao
    fun tagDao() = tagDao
    fun userDao() = userDao
    fun userGoodsDao() = userGoodsDao
    fun calendarEventDao() = calendarEventDao
    fun recorderMarkDao() = recorderMarkDao

    /**
     * Runs only when the file does not exist yet; each statement also carries IF NOT EXISTS.
     */
    override fun onCreate(db: SQLiteDatabase) {
        for (table in allTables) db.execSQL(table.createSql())
    }

    /**
     * The helper opens at version 1 and this body is empty, so a field added to a vo class later
     * gets no column in a file that already exists.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Copy-on-write lets changed iterate while LiveData objects register and unregister on the
     * main thread, with no lock.
     */
    private val observers = CopyOnWriteArrayList<TableLiveData<*>>()

    /** Called after each write: observed queries on that table run again. */
    internal fun changed(table: Table<*>) {
        // Matches by Table identity, because Table has no equals, so the caller must pass the same
        // Table instance that observe was given.
        for (observer in observers) if (observer.table == table) observer.refresh()
    }

    internal fun <T> observe(table: Table<*>, query: () -> T): LiveData<T> = TableLiveData(table, query)

    internal inner class TableLiveData<T>(val table: Table<*>, private val query: () -> T) : LiveData<T>() {
        override fun onActive() {
            observers.add(this)
            refresh()
        }

        override fun onInactive() {
            observers.remove(this)
        }

        fun refresh() {
            // Runs on the shared executor; postValue keeps only the latest pending value, so rapid
            // changes may deliver only the last result.
            executor.execute { postValue(query()) }
        }
    }

    companion object {
        const val NAME = "EasyNote.db"
        /**
         * One thread for every instance, so observed queries run one at a time in submission
         * order.
         */
        private val executor = Executors.newSingleThreadExecutor()
        @Volatile
        private var instance: NoteDatabase? = null

        @JvmStatic
        fun get(): NoteDatabase = instance ?: synchronized(this) {
            instance ?: NoteDatabase(RecordApplication.context, NAME).also { instance = it }
        }
    }
}
