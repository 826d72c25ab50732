/*
 * Checks the older core layers under the application's Dagger setup. ProbeScreen is a bare
 * BaseCheckFingerPrintActivity whose view models come from the injected factory, and
 * bindProbeScreen registers it in the application's dispatching injector so Robolectric can create
 * it with injection. From there the tests drive records, tags, check items, settings and users
 * through HomeViewModel and SettingsViewModel, the older note table through dbService and
 * NoteDBTools, the fingerprint re-check after a home-key broadcast, and VIVOUtils' sign.
 * bindProbeScreen must run before a ProbeScreen is built, since it replaces the injector the
 * screen uses.
 */
package ej.xnote

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.activity.viewModels
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import ej.easyfone.easynote.database.NoteDBTools
import ej.easyfone.easynote.database.NoteListener
import ej.easyfone.easynote.model.NoteItemModel
import ej.xnote.inject.AppComponent
import ej.xnote.ui.base.BaseActivity_MembersInjector
import ej.xnote.ui.base.BaseCheckFingerPrintActivity
import ej.xnote.ui.base.BaseThemeActivity_MembersInjector
import ej.xnote.ui.easynote.home.HomeViewModel
import ej.xnote.ui.settings.SettingsViewModel
import ej.xnote.utils.VIVOUtils
import ej.xnote.vo.CheckItem
import ej.xnote.vo.Record
import ej.xnote.vo.Setting
import ej.xnote.vo.Tag
import ej.xnote.vo.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import javax.inject.Provider

/** A screen on the old screens' base, as CheckListActivity and the others extend it. */
class ProbeScreen : BaseCheckFingerPrintActivity() {
    /**
     * Lazy delegates, so the factory is read on first access, after onCreate has injected it.
     */
    val homeViewModel: HomeViewModel by viewModels { viewModelFactory }
    val settingsViewModel: SettingsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, since the AppCompat base needs an AppCompat
        // theme when it builds its window.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}

@RunWith(RobolectricTestRunner::class)
class OldCoreTest {
    /**
     * Read on each use, since each test gets a new application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as RecordApplication

    /** Binds ProbeScreen in the application's injector the way the component binds each screen. */
    private fun bindProbeScreen() {
        // A fresh component supplies the view model factory the screen receives.
        val component = AppComponent.create(app)
        // Injects the same two members the generated injectors of the base classes fill in.
        val factory = AndroidInjector.Factory<ProbeScreen> {
            AndroidInjector { screen ->
                BaseActivity_MembersInjector.injectDispatchingAndroidInjector(screen, app.dispatchingAndroidInjector)
                BaseThemeActivity_MembersInjector.injectViewModelFactory(screen, component.viewModelFactory)
            }
        }
        // Replaces the application's injector with one that knows only ProbeScreen; the empty map
        // is the string-keyed half.
        app.dispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(
            mapOf<Class<*>, Provider<AndroidInjector.Factory<*>>>(ProbeScreen::class.java to Provider { factory }), emptyMap())
    }

    @Test
    fun applicationStartsFromTheManifest() {
        // The manifest's application sets its static instance on creation, and its injector is
        // available at once.
        assertSame(app, RecordApplication.instance)
        assertNotNull(app.androidInjector())
        assertEquals("", app.dbService.getThemeMode())
    }

    @Test
    fun screenIsInjectedAndStoresARecordThroughHomeViewModel() {
        bindProbeScreen()
        // Positional constructor: u1 is the owner the lookups below use, u1-1 is the id the check
        // items attach to, and the 3 in fifth place is the type later counted with 3.
        val record = Record(null, "list", "2026/12/17", "10:00:00", 3, "2026/12/17 10:00", null, null, null,
            null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, 0, null, 0, "u1", "u1-1", "", 0L, 0, 0L, 0L, 0L, 0L)
        // The record travels as a parcelable extra, so the screen's intent yields a parceled copy.
        val intent = Intent(app, ProbeScreen::class.java).putExtra("check_record_key", record).putExtra("theme_key", "red_theme")
        val screen = Robolectric.buildActivity(ProbeScreen::class.java, intent).setup().get()
        assertNotNull(screen.viewModelFactory)

        val vm = screen.homeViewModel
        val opened = screen.intent.getParcelableExtra<Record>("check_record_key")!!
        runBlocking {
            // An empty table has no last id, so the new record gets (null ?: 0) + 1 = 1, the id
            // read back below.
            assertNull(vm.getLastRecordId())
            opened.id = (vm.getLastRecordId() ?: 0) + 1
            // The tag is added through SettingsViewModel and read through HomeViewModel, so both
            // view models reach the same data.
            screen.settingsViewModel.addTag(Tag(7L, "work", 0xff0000, "u1", 1L, 0))
            val tag = vm.getTagById("u1", 7L)!!
            opened.noteTagId = tag.id
            opened.noteTag = tag.name
            vm.addNoteRecord(opened)
            // Both items attach to the record id u1-1 and come back in insertion order.
            vm.addCheckItems(listOf(CheckItem(1L, "milk", 0, 0, 0, 0, 0, "u1-1"), CheckItem(2L, "bread", 1, 0, 0, 0, 1, "u1-1")))
            // Same next-id rule as the record: the first setting gets id 1.
            vm.addSetting(Setting((vm.getSettingsLastId() ?: 0) + 1, "FONT_SIZE", "big", 1L, "u1"))
            vm.addUser(User(userId = "u1", token = "t1", nickname = "Ann"))

            val stored = vm.getRecordById("u1", 1)!!
            assertEquals("list", stored.title)
            assertEquals(7L, stored.noteTagId)
            assertEquals("work", stored.noteTag)
            assertEquals(listOf("milk", "bread"), vm.getCheckItemsById("u1-1").map { it.checkContent })
            assertEquals("big", vm.getSettingByKey("u1", "FONT_SIZE")!!.value)
            assertEquals("u1", vm.getUserByToken("t1")!!.userId)
            // One record of type 3 carries tag 7 for u1.
            assertEquals(1, vm.getRecordCountsByTagAndType("u1", 7L, 3))

            stored.title = "shopping"
            vm.updateRecord(stored)
            assertEquals("shopping", vm.getRecordById("u1", 1)!!.title)
            // After the delete, a lookup by the same owner and id finds nothing.
            vm.deleteNoteRecord(stored)
            assertNull(vm.getRecordById("u1", 1))
        }
    }

    @Test
    fun aSettingWithNoStoredRowIsObservedAsNull() {
        bindProbeScreen()
        val screen = Robolectric.buildActivity(ProbeScreen::class.java).setup().get()
        val observed = ArrayList<Setting?>()
        // Observing a key with no stored row must still emit once, with null.
        screen.settingsViewModel.observeSettingByKey("u1", "FONT_SIZE").observe(screen) { observed.add(it) }
        // The query answers off the main thread; idleUntil delivers the emission.
        idleUntil { observed.isNotEmpty() }
        assertEquals(listOf<Setting?>(null), observed)
    }

    @Test
    fun theNetVersionSignIsMadeWithTheTimestampTheCallerSends() {
        // The same timestamp gives the same sign and a different one changes it, so the sign
        // depends on the timestamp the caller passes.
        assertEquals(VIVOUtils.getSign(app, 1000L), VIVOUtils.getSign(app, 1000L))
        assertNotEquals(VIVOUtils.getSign(app, 1000L), VIVOUtils.getSign(app, 2000L))
    }

    @Test
    fun fingerprintIsAskedAgainAfterTheHomeKeyUnlessTheScreenLeftOnPurpose() {
        bindProbeScreen()
        // Turns fingerprint checking on in the older settings row.
        app.dbService.updateSettingById(ContentValues().apply { put("fingerPrint", "ON") })
        val controller = Robolectric.buildActivity(ProbeScreen::class.java).setup()
        val screen = controller.get()
        // The system dialog-close broadcast with reason homekey, as sent when the home key is
        // pressed.
        val homeKey = Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")

        app.sendBroadcast(homeKey)
        // Idling lets the screen's receiver handle the broadcast before the pause and resume.
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().resume()
        // Resuming after the home key launches the fingerprint screen for a result with the base
        // class's request code.
        val check = shadowOf(screen).nextStartedActivityForResult
        assertEquals(BaseCheckFingerPrintActivity.FINGER_PRINT_ACTIVITY, check.intent.component!!.className)
        assertEquals(10001, check.requestCode)

        // This start marks the leave as intended; the next line pops the started SEND intent so it
        // is not taken for a check.
        screen.startActivityForResultNoFingerprint(Intent(Intent.ACTION_SEND), 10018)
        shadowOf(screen).nextStartedActivityForResult
        app.sendBroadcast(homeKey)
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().resume()
        // After an intended leave, the home key and resume start no fingerprint check.
        assertNull(shadowOf(screen).nextStartedActivityForResult)
    }

    @Test
    fun dbServiceStoresFindsUpdatesAndDeletesANoteAndNoteDBToolsAnnouncesIt() {
        val db = app.dbService
        val note = NoteItemModel()
        note.title = "first"
        note.date = "2026/12/17"
        note.noteType = 1
        note.textContent = "hello"
        // insert returns the new row id, used as the note id for all later calls.
        val id = db.insert(note.dbData).toInt()

        val found = db.findById(id)
        assertEquals("hello", found.textContent)
        assertEquals(1, db.getNoteNumberByDate(app, "2026/12/17"))
        found.textContent = "changed"
        // updateById writes the changed model back; findAll then holds only that note.
        db.updateById(found.dbData, id)
        assertEquals("changed", db.findAll(app).single().textContent)

        val heard = ArrayList<Pair<Any?, Int>>()
        // Records each announced object with its type: 1 for the change and 3 for the delete, as
        // asserted below.
        val listener = NoteListener { obj, type -> heard.add(obj to type) }
        NoteDBTools.getInstance().addNoteCallback(listener)
        NoteDBTools.getInstance().setTaskNoteChanged(id)
        db.deleteById(id)
        NoteDBTools.getInstance().setTaskNoteDelete(id)
        // Polls up to 5 s, idling the main looper between sleeps, until both callbacks have come
        // in.
        val end = System.currentTimeMillis() + 5000
        while (heard.size < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Removed before asserting so the singleton keeps no callback into later tests.
        NoteDBTools.getInstance().removeNoteCallback(listener)
        assertEquals(listOf<Pair<Any?, Int>>(id to 1, id to 3), heard)
        assertNull(db.findById(id))
        assertTrue(db.findAll(app).isEmpty())
    }
}
