/*
 * Runs whole backup passes of BaiduBackupManager against a MockWebServer whose dispatcher answers
 * the disk's REST calls by their method query parameter and serves stored bytes under
 * /file/<name>. setUp points both server settings at that server and stores user u1 with a disk
 * token and a matching sign-in token, so each test only seeds local records or the disk map before
 * calling backUp. backUp returns the handler message codes in arrival order, and progress drains
 * the intents started for the backup service to read their progress extras. The dispatcher writes
 * into created and reads disk and metasAnswer, which the tests set and check.
 */
package ej.xnote

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.preference.PreferenceManager
import ej.xnote.db.NoteDatabase
import ej.xnote.manager.BaiduBackupManager
import ej.xnote.manager.BaiduBackupService
import ej.xnote.net.ServerSettings
import ej.xnote.vo.Record
import ej.xnote.vo.User
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URLDecoder

/** The net-disk sync against a local stand-in of the net disk's API on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class BaiduBackupTest {
    private val app get() = RuntimeEnvironment.getApplication() as RecordApplication
    /**
     * JUnit makes a new instance of this class for each test, so the server, disk, created and
     * metasAnswer start empty every time.
     */
    private val server = MockWebServer()
    /** The net disk's files by name. */
    private val disk = LinkedHashMap<String, ByteArray>()
    /**
     * The path form field of each create call, in arrival order; an empty list means no file was
     * uploaded.
     */
    private val created = ArrayList<String>()
    /** The net disk's answer to a file query, when it is not the files' details. */
    private var metasAnswer: String? = null

    @Before
    fun setUp() {
        // Drops the cached NoteDatabase so the get() below opens one in this test's app folder.
        closeNoteDatabase()
        // The dispatcher is set before start so every request, the first included, goes through
        // it.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                // The whole form body is URL-decoded, so the create branch's path value comes out
                // with its slashes and non-ASCII folder name readable, as the first test's
                // expected paths are written; other bodies are not read.
                val form = if (request.getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true)
                    URLDecoder.decode(request.body.readUtf8(), "UTF-8") else ""
                // The choice goes by the method parameter whatever the path: list and filemetas
                // describe the files in disk with their index as fs_id, the upload steps always
                // succeed, and anything else is a download or a 404.
                return when (url.queryParameter("method")) {
                    "list" -> MockResponse().setBody("""{"errno":0,"list":[""" + disk.keys.withIndex().joinToString(",") {
                        """{"fs_id":${it.index},"server_filename":"${it.value}","isdir":0}""" } + "]}")
                    "filemetas" -> MockResponse().setBody(metasAnswer ?: """{"errno":0,"list":[""" + disk.keys.withIndex().joinToString(",") {
                        """{"fs_id":${it.index},"server_filename":"${it.value}","dlink":"${server.url("/file/" + it.value)}"}""" } + "]}")
                    "precreate" -> MockResponse().setBody("""{"errno":0,"uploadid":"up-1","return_type":1}""")
                    "upload" -> MockResponse().setBody("""{"md5":"x"}""")
                    "create" -> { created.add(Regex("path=([^&]*)").find(form)!!.groupValues[1]); MockResponse().setBody("""{"errno":0,"fs_id":9}""") }
                    else -> if (url.encodedPath.startsWith("/file/")) {
                        // The file name is the last segment of the dlink that filemetas built from
                        // the same disk key.
                        MockResponse().setBody(okio.Buffer().write(disk[url.pathSegments.last()]!!))
                    } else MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        setting(ServerSettings.BAIDU_PAN_SERVER, server.url("/").toString())
        // The upload base has its own path, but the dispatcher ignores paths for method calls, so
        // uploads land in the same branches.
        setting(ServerSettings.BAIDU_PAN_UPLOAD, server.url("/rest/2.0/pcs/").toString())
        NoteDatabase.get().userDao().insert(User(userId = "u1", baiduPanToken = "pan-token").apply { token = "tok" })
        // Matches the token set on u1 above; the uploaded paths in the first test carry u1.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("note_user_token_key", "tok").commit()
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Closing again keeps the singleton from pointing into this test's folder for the next
        // test.
        closeNoteDatabase()
    }

    /**
     * Installs a main-looper handler that records each message's what, runs toBackUp, then idles
     * the main looper so queued messages are delivered; tests read last() as the pass's final
     * outcome.
     */
    private fun backUp(): List<Int> {
        val messages = ArrayList<Int>()
        BaiduBackupManager.get().setHandler(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: android.os.Message) { messages.add(msg.what) }
        })
        BaiduBackupManager.get().toBackUp(app)
        shadowOf(Looper.getMainLooper()).idle()
        return messages
    }

    /**
     * Pops every service intent started since the last call and maps each to its progress extra;
     * -9 marks an intent without one, and the list is empty when none were started.
     */
    private fun progress(): List<Int> {
        val list = ArrayList<Int>()
        while (true) {
            val intent: Intent = shadowOf(app).nextStartedService ?: return list
            list.add(intent.getIntExtra(BaiduBackupService.INTENT_PROGRESS_KEY, -9))
        }
    }

    @Test
    fun localNotesAreUploadedWhenTheNetDiskHasNone() {
        NoteDatabase.get().recordDao().insert(Record(title = "local", recordId = "r1", recordUserId = "u1", noteType = 1))
        // With an empty disk listing, the pass uploads the local database as its three files.
        val messages = backUp()
        // Each file goes through precreate, upload and create; only create records its path,
        // giving the order asserted here.
        assertEquals(listOf("/apps/易记事/u1/EasyNote.db-shm", "/apps/易记事/u1/EasyNote.db-wal", "/apps/易记事/u1/EasyNote.db"), created)
        assertEquals(BaiduBackupManager.BACKUP_SUCCESS, messages.last())
        // Progress ends at 100 after all three uploads.
        assertEquals(100, progress().last())
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("backup_time", 0) > 0)
        // single() also checks the pass left exactly one record for u1.
        assertTrue(NoteDatabase.get().recordDao().getRecords("u1").single().syncTime!! > 0)
    }

    @Test
    fun notesOfTheNetDiskCopyComeIntoAnEmptyLocalDatabase() {
        // the net disk holds a database (uploaded as EasyNote.db) with one note of the user
        val seed = object : NoteDatabase(app, "seed.db") {}
        seed.recordDao().insert(Record(id = 5, title = "from the net disk", recordId = "r-web", recordUserId = "u1", noteType = 1))
        // Closed before its file is read, so the copied bytes hold the inserted row.
        seed.close()
        disk["EasyNote.db"] = app.getDatabasePath("seed.db").readBytes()
        // Empty journal files make the listing hold the same three names the backup uploads.
        disk["EasyNote.db-wal"] = ByteArray(0)
        disk["EasyNote.db-shm"] = ByteArray(0)
        val messages = backUp()
        // getDatabasePath("x").parent is only the databases folder; the restored copy must sit
        // there as EasyNoteDBa.db.
        assertTrue(File(app.getDatabasePath("x").parent, "EasyNoteDBa.db").exists())
        // The note from the disk copy now reads through the local DAO.
        assertEquals("from the net disk", NoteDatabase.get().recordDao().getRecords("u1").single().title)
        assertEquals(BaiduBackupManager.BACKUP_SUCCESS, messages.last())
        // a restore into an empty database uploads nothing
        assertTrue(created.isEmpty())
    }

    @Test
    fun aFailedNetDiskFileQueryUploadsNothingAndTellsTheError() {
        // A one-byte file makes the listing non-empty, so the pass goes on to ask filemetas, whose
        // non-zero errno is the failure under test.
        disk["EasyNote.db"] = ByteArray(1)
        metasAnswer = """{"errno":-6}"""
        NoteDatabase.get().recordDao().insert(Record(title = "local", recordId = "r1", recordUserId = "u1", noteType = 1))
        assertEquals(BaiduBackupManager.BACKUP_ERROR, backUp().last())
        assertTrue(created.isEmpty())
    }

    @Test
    fun noNotesAnywhereIsNoData() {
        // No local notes and an empty disk: the manager and the service both report NO_DATA, and
        // nothing is created.
        val messages = backUp()
        assertEquals(BaiduBackupManager.BACKUP_NO_DATA, messages.last())
        assertEquals(BaiduBackupService.NO_DATA, progress().last())
        assertTrue(created.isEmpty())
    }
}
