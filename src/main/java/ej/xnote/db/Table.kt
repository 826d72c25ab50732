/*
 * Maps a class to one SQLite table by reflection. The stored fields are found once, at
 * construction, and they supply the column list for createSql, the values that values writes, and
 * the fields that read sets on a fresh instance. insert, update and delete all go through values,
 * and update and delete match rows on the key column. query reads every row of a cursor back
 * through read.
 */
package ej.xnote.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * One table of the note database whose columns are the stored fields of a vo class (one column
 * per field, named as the field). The key column (id unless named) is the primary key.
 */
class Table<T : Any>(val name: String, private val type: Class<T>, val key: String = "id") {
    /**
     * Only the class's own declared fields count, so inherited fields are skipped; isAccessible
     * lets private fields be read and set.
     */
    private val fields: List<Field> = type.declaredFields.filter {
        !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic
    }.onEach { it.isAccessible = true }

    fun createSql(): String = fields.joinToString(", ", "CREATE TABLE IF NOT EXISTS $name (", ")") {
        // Any type other than String, Float or Double, including Boolean and Long, becomes
        // INTEGER.
        val sqlType = when (it.type) {
            String::class.java -> "TEXT"
            java.lang.Float::class.java, java.lang.Float.TYPE,
            java.lang.Double::class.java, java.lang.Double.TYPE -> "REAL"
            else -> "INTEGER"
        }
        if (it.name == key) "${it.name} $sqlType PRIMARY KEY" else "${it.name} $sqlType"
    }

    fun values(item: T): ContentValues {
        val values = ContentValues()
        for (field in fields) {
            // A Boolean is stored as 1 or 0; any other type falls back to its toString text.
            when (val value = field.get(item)) {
                null -> values.putNull(field.name)
                is String -> values.put(field.name, value)
                is Int -> values.put(field.name, value)
                is Long -> values.put(field.name, value)
                is Boolean -> values.put(field.name, if (value) 1 else 0)
                is Float -> values.put(field.name, value)
                is Double -> values.put(field.name, value)
                else -> values.put(field.name, value.toString())
            }
        }
        return values
    }

    fun read(cursor: Cursor): T {
        // The class needs a no-argument constructor; without one this call throws.
        val item = type.getDeclaredConstructor().newInstance()
        for (field in fields) {
            val index = cursor.getColumnIndex(field.name)
            // A missing column or SQL NULL leaves a primitive field at whatever the constructor
            // gave it and sets an object field to null. For example, a null Int? stays null, while
            // a null int keeps 0 or its initialiser.
            if (index < 0 || cursor.isNull(index)) {
                if (!field.type.isPrimitive) field.set(item, null)
                continue
            }
            field.set(item, when (field.type) {
                String::class.java -> cursor.getString(index)
                java.lang.Integer::class.java, Integer.TYPE -> cursor.getInt(index)
                java.lang.Long::class.java, java.lang.Long.TYPE -> cursor.getLong(index)
                // Reads back the 1 or 0 written by values; any non-zero value counts as true.
                java.lang.Boolean::class.java, java.lang.Boolean.TYPE -> cursor.getInt(index) != 0
                java.lang.Float::class.java, java.lang.Float.TYPE -> cursor.getFloat(index)
                else -> cursor.getDouble(index)
            })
        }
        return item
    }

    /**
     * Inserts or replaces by primary key; returns the row id. A key of null or 0 is not stored yet
     * and takes the next row id (as Room's generated keys do): the new checklist items, with id 0.
     */
    fun insert(db: SQLiteDatabase, item: T): Long {
        val values = values(item)
        val keyValue = values.get(key)
        // Example: an id of 0 is removed from the values, so SQLite assigns the next rowid; an id
        // of 5 stays, and CONFLICT_REPLACE overwrites row 5 whole.
        if (keyValue == null || (keyValue is Number && keyValue.toLong() == 0L)) values.remove(key)
        return db.insertWithOnConflict(name, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun update(db: SQLiteDatabase, item: T): Int {
        val values = values(item)
        // Matches on the text form of the key; the row keeps its key because the values carry that
        // same key.
        return db.update(name, values, "$key = ?", arrayOf(values.getAsString(key)))
    }

    /**
     * Only the item's key is used, so its other fields need not match the stored row.
     */
    fun delete(db: SQLiteDatabase, item: T): Int =
        db.delete(name, "$key = ?", arrayOf(values(item).getAsString(key)))

    fun query(db: SQLiteDatabase, where: String?, args: Array<String>?, orderBy: String? = null,
              limit: String? = null): MutableList<T> {
        // A null where and null args select every row; use closes the cursor even if read throws.
        db.query(name, null, where, args, null, null, orderBy, limit).use { cursor ->
            val list = ArrayList<T>()
            while (cursor.moveToNext()) list.add(read(cursor))
            return list
        }
    }

    /**
     * A limit of "1" makes SQLite return at most one row; the result is null when no row matches.
     */
    fun queryOne(db: SQLiteDatabase, where: String?, args: Array<String>?, orderBy: String? = null): T? =
        query(db, where, args, orderBy, "1").firstOrNull()
}
