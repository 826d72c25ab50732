/*
 * Tags of one user from NoteDatabase: the suspend calls run the tag DAO on Dispatchers.IO through
 * io, while observeTags returns the DAO's LiveData as it is.
 */
package ej.xnote.repo

import androidx.lifecycle.LiveData
import ej.xnote.db.NoteDatabase
import ej.xnote.vo.Tag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TagRepo(private val db: NoteDatabase) {
    private val dao get() = db.tagDao()
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    /**
     * Copies the DAO's list into a new mutable list.
     */
    suspend fun getTags(userId: String): MutableList<Tag> = io { dao.getTags(userId).toMutableList() }
    fun observeTags(userId: String): LiveData<MutableList<Tag>> = dao.observeTags(userId)
    suspend fun getTagById(userId: String, id: Long): Tag? = io { dao.getTagById(userId, id) }
    suspend fun addTag(tag: Tag) = io { dao.insert(tag) }
    suspend fun updateTag(tag: Tag) = io { dao.update(tag) }
    suspend fun deleteTag(tag: Tag) = io { dao.delete(tag) }
}
