/*
 * Users and the goods they bought, both stored in NoteDatabase and looked up by the sign-in token;
 * users can also be found by userId. The suspend calls run their DAO call on Dispatchers.IO
 * through io, and the observe calls return the DAOs' LiveData directly.
 */
package ej.xnote.repo

import androidx.lifecycle.LiveData
import ej.xnote.db.NoteDatabase
import ej.xnote.vo.User
import ej.xnote.vo.UserGoods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The signed-in users and their bought goods. */
class UserRepo(private val db: NoteDatabase) {
    private val dao get() = db.userDao()
    /**
     * A getter like dao, so each use asks db.userGoodsDao() again.
     */
    private val goodsDao get() = db.userGoodsDao()
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    suspend fun getUserByToken(token: String): User? = io { dao.getUserByToken(token) }
    suspend fun getUserByUserId(userId: String): User? = io { dao.getUserByUserId(userId) }
    suspend fun addUser(user: User) = io { dao.insert(user) }
    suspend fun updateUser(user: User) = io { dao.update(user) }
    suspend fun deleteUserByToken(token: String) = io { dao.deleteUserByToken(token) }
    fun observeUserByToken(token: String): LiveData<User?> = dao.observeUserByToken(token)

    suspend fun getUserGoodsByToken(token: String): List<UserGoods> = io { goodsDao.getUserGoodsByToken(token) }
    suspend fun addUserGoods(goods: List<UserGoods>) = io { goodsDao.insertList(goods) }
    suspend fun deleteUserGoodsByToken(token: String) = io { goodsDao.deleteUserGoodsByToken(token) }
    fun observeUserGoodsByToken(token: String): LiveData<List<UserGoods>?> = goodsDao.observeUserGoodsByToken(token)
}
