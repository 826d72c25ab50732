/*
 * Shows one record (a title, body text, an optional recording and a list of check items) and lets
 * the user read it, edit it and act on it through popups and dialogs. onCreate reads the record
 * from the intent, fills the title and body views, wires the buttons to listeners, and then on
 * Dispatchers.IO loads the user's VIP state, name and check items before showing the checker panel
 * on the main thread. Edits flow through RecordTextWatcher into mRecord and a 300 ms delayed save,
 * while saveRecord, guarded by saveMutex, fills in defaults and counts before handing the record
 * to saveToDb. Database work runs in lifecycleScope coroutines on Dispatchers.IO and switches back
 * to Dispatchers.Main to touch views, and isEditMode decides which views show and whether flings
 * switch records.
 */
package ej.xnote.ui.easynote.home

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.popup.RenamePopup
import ej.easyfone.easynote.service.NoteLocationManager
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.ActivityRecordBinding
import ej.easyjoy.easynote.text.cn.WaitDialogFragment
import ej.xnote.ui.base.BaseCheckFingerPrintActivity
import ej.xnote.ui.easynote.home.speech.TextSpeechService
import ej.xnote.vo.CalendarEvent
import ej.xnote.vo.CalendarEventRemind
import ej.xnote.vo.CheckItem
import ej.xnote.weight.CheckerDailyRemindDialogFragment
import ej.xnote.weight.DailyRemindDialogFragment
import ej.xnote.weight.DeleteRecordDialogFragment
import ej.xnote.weight.RecordCheckerItemPopup
import ej.xnote.weight.RecordCheckerSortModePopup
import ej.xnote.weight.RecordEditMorePopup
import ej.xnote.ui.easynote.home.recorder.RecordConfig
import ej.xnote.ui.easynote.home.recorder.RecordManager
import ej.xnote.weight.RemindCheckerDialogFragment
import ej.xnote.weight.RemindDialogFragment
import ej.xnote.weight.TipsDialogFragment
import ej.xnote.weight.WidgetDialogFragment
import ej.xnote.weight.WordCountDialogFragment
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ren.qinc.edit.PerformEdit
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.RecordStorageUtils
import ej.easyfone.easynote.Utils.RecordTimeFormatter
import ej.xnote.backup.BackUpUtils
import ej.xnote.net.SpeakConvertIflyTekService
import ej.xnote.net.SubscribeHttpService
import ej.xnote.ui.easynote.home.weight.ShareDialogFragment
import ej.xnote.utils.FileUtils
import ej.xnote.vo.Record
import ej.xnote.weight.SaveAsDialogFragment
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Almost every method dereferences mRecord with !!, so the starting intent must carry a record
 * under "record_key"; without it onCreate throws before any view is wired.
 */
class RecordActivity : BaseCheckFingerPrintActivity() {
    lateinit var binding: ActivityRecordBinding
    val homeViewModel: HomeViewModel by viewModels { viewModelFactory }
    /**
     * The live record the views edit: the text watchers write the title and body into it directly,
     * so it holds unsaved changes until saveRecord stores it.
     */
    var mRecord: Record? = null
    /**
     * Copy of the record as it arrived, taken in onCreate before the text watchers are attached,
     * so later typing does not reach it.
     */
    var backupRecord: Record? = null
    /**
     * Set by SaveAsConfirmListener to the new record it builds; isSaveAsToView turns true only
     * after that record is stored and the screen finishes.
     */
    var saveAsRecord: Record? = null
    var isSaveAsToView = false
    /**
     * Items shown by checkerAdapter; null until loaded or until addCheckItem creates the list,
     * which is the same list handed to the adapter, so in-place changes followed by
     * notifyDataSetChanged refresh the rows.
     */
    var mCheckItems: MutableList<CheckItem>? = null
    var checkerAdapter: CheckerAdapter? = null
    /**
     * Starts as the record's own mode and replaces it on save when set; sortModel is read from
     * preferences with 0 as default.
     */
    var checkerSortMode: Int? = null
    var sortModel: Int? = null
    /**
     * isEditMode picks the views and blocks flings; isEditClick decides whether
     * clickTextSaveButton keeps the screen open; isTextEdited is set only by typing in edit mode
     * and makes back save the record.
     */
    var isEditMode = false
    var isEditClick = false
    var isGiveup = false
    var isTextEdited = false
    var mTitle: String? = null
    var isVip = false
    var mToken: String? = null
    var isAudioConvertSubscribe = false
    var audioConvertSubscribeTime: Long? = null
    lateinit var subscribeHttpService: SubscribeHttpService
    lateinit var speakConvertIflyTekService: SpeakConvertIflyTekService
    var mTheme: String? = null
    var mTextColor: Int? = null
    /**
     * Main-looper handler that runs the delayed text save and the stopSpeech posted from the
     * speech callback; onDestroy clears all its callbacks.
     */
    val handler = Handler(Looper.getMainLooper())
    var mTitlePerformEdit: PerformEdit? = null
    var mTextPerformEdit: PerformEdit? = null
    var recordTagChoosePopup: RecordTagChoosePopup? = null
    var renamePopup: RenamePopup? = null
    var userName: String? = null
    var userHead: Bitmap? = null
    var backgroundPath: String? = null
    /**
     * Read again on every access; an empty string when the location manager returns null.
     */
    val locationText: String
        get() = NoteLocationManager.getInstance(this).getRecordLocation(this) ?: ""
    private var waitDialog: WaitDialogFragment? = null
    private var textToSpeech: TextToSpeech? = null
    /**
     * Serialises saveRecord calls, so a delayed text save and a button save never fill in fields
     * or take ids for the same record at once.
     */
    private val saveMutex = Mutex()
    /**
     * One shared instance, so removeCallbacks can cancel the pending delayed save before another
     * save or on destroy.
     */
    private val textDelaySaveDataRunnable = TextDelaySaveDataRunnable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Missing theme becomes an empty string, which is why later calls can use mTheme!!.
        mTheme = intent.getStringExtra("theme_key") ?: ""
        mRecord = intent.getParcelableExtra("record_key")
        isEditMode = intent.getBooleanExtra("is_edit_mode", false)
        // Taken before any listener exists, so it matches the stored record exactly.
        backupRecord = mRecord!!.copy()
        // Defaults to 0 when the preference has never been written.
        sortModel = PreferenceManager.getDefaultSharedPreferences(this).getInt("record_sort_model_key", 0)
        checkerSortMode = mRecord!!.checkerSortMode
        mTitle = mRecord!!.title
        // Remembers the body's starting colour before anything changes it.
        mTextColor = binding.recordTextView.editText.currentTextColor
        // The title and body are filled before the text watchers are added, so loading the record
        // neither marks it edited nor schedules a save.
        binding.recordTitleView.setText(mRecord!!.title)
        binding.recordTextView.setText(mRecord!!.textContent ?: "")
        binding.bottomView.updateModifyTime(mRecord!!.modifyTime)
        updateTagView()
        mTitlePerformEdit = PerformEdit(binding.recordTitleView)
        mTextPerformEdit = PerformEdit(binding.recordTextView.editText)
        // Each watcher writes only its own field: the title view updates mRecord.title, the body
        // view mRecord.textContent.
        binding.recordTitleView.addTextChangedListener(RecordTextWatcher { mRecord!!.title = it })
        binding.recordTextView.editText.addTextChangedListener(RecordTextWatcher { mRecord!!.textContent = it })
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.editModeButton.setOnClickListener(RecordTitleBarEditListener(this))
        binding.topShareButton.setOnClickListener { showShare(1) }
        binding.topCopyButton.setOnClickListener { RecordTextToolsBarListener(this).onItemClick(1, it) }
        // The tag chooser runs on IO; showTagChoose builds the popup on the main thread itself and
        // then loads the tags.
        binding.tagButton.setOnClickListener { view -> lifecycleScope.launch(Dispatchers.IO) { showTagChoose(view, null) } }
        binding.textToolBar.setOnItemClickListener(RecordTextToolsBarListener(this))
        binding.searchView.setSearchCall(RecordTitleSearchListener(this))
        binding.scrollToTopButton.setOnClickListener { binding.scrollLayout.scrollTo(0, 0) }
        binding.scrollToBottomButton.setOnClickListener { binding.scrollLayout.scrollTo(0, binding.scrollContentView.height) }
        binding.speechStopButton.setOnClickListener { stopSpeech() }
        binding.speechButtonsCloseButton.setOnClickListener { stopSpeech() }
        binding.addTop.setOnClickListener { addCheckItem(true) }
        binding.addBottom.setOnClickListener { addCheckItem(false) }
        binding.topMoreButton.setOnClickListener { showMoreView(it) }
        binding.topDetailsButton.setOnClickListener { RecordMoreMenuListener(this).onClick(R.id.details_menu) }
        binding.checkerMoreButton.setOnClickListener { showCheckerMoreView(it) }
        binding.checkerSortModeButton.setOnClickListener {
            val popup = RecordCheckerSortModePopup(this)
            popup.setOnSortModeChangeListener(CheckerSortModeListener(this))
            popup.show(it)
        }
        // The lambda opens the item's menu popup next to the row view the adapter passes in, with
        // a listener bound to that item and row.
        checkerAdapter = CheckerAdapter(CheckedListener(this)) { checkItem, view, viewHolder ->
            val popup = RecordCheckerItemPopup(this)
            popup.setOnItemMenuClickListener(CheckerItemMenuListener(this, checkItem, view, viewHolder))
            popup.show(view)
        }
        binding.checkerRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.checkerRecyclerView.adapter = checkerAdapter
        // Drag and swipe rules for the check list live in CheckerItemTouchHelperCallback;
        // onStartDrag lets the adapter start a drag on a row through the same helper.
        val touchHelper = ItemTouchHelper(CheckerItemTouchHelperCallback(this))
        touchHelper.attachToRecyclerView(binding.checkerRecyclerView)
        checkerAdapter!!.onStartDrag = { touchHelper.startDrag(it) }
        val gestureDetector = GestureDetector(this, RecordFlingListener())
        // the body's text takes the touches over it first, so it hands them to the detector too
        val flingListener = View.OnTouchListener { _, event -> !isEditMode && gestureDetector.onTouchEvent(event) }
        binding.scrollLayout.setOnTouchListener(flingListener)
        binding.recordTextView.editText.setOnTouchListener(flingListener)
        // Applied once after the views are wired, so the screen opens in the mode the intent asked
        // for.
        updateEditModeViews()
        initRecorderView()
        lifecycleScope.launch(Dispatchers.IO) {
            // The empty default keeps the !! from failing when no token is stored.
            val token = PreferenceManager.getDefaultSharedPreferences(this@RecordActivity).getString("note_user_token_key", "")!!
            // True only when some goods entry matches both values; an empty list gives false.
            isVip = homeViewModel.getUserGoodsByToken(token).any { it.status == 1 && it.goodsTypeId == 10 }
            userName = homeViewModel.getUserByToken(token)?.nickname
            loadCheckItemsWithTags()
            withContext(Dispatchers.Main) {
                // The checker panel shows for noteType 3 records even without items, and for any
                // record that already has items.
                if (mRecord!!.noteType == 3 || !mCheckItems.isNullOrEmpty()) {
                    binding.checkerLayout.visibility = View.VISIBLE
                    updateCheckerProgress()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs runResumeTasks off the main thread on every resume, including the first one after
        // onCreate.
        lifecycleScope.launch(Dispatchers.IO) { runResumeTasks() }
    }

    override fun onBackPressed() {
        // Saves when editing and either the text changed or the record is already stored; a new
        // record (id null) opened in edit mode and left untouched closes without being stored.
        if (isEditMode && (isTextEdited || mRecord!!.id != null)) {
            // Items are stored before saveAndFinish, so the counts written with the record already
            // see blank items removed.
            lifecycleScope.launch(Dispatchers.IO) { saveEditedCheckItems(); saveAndFinish() }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Drops a pending delayed save and any posted stop, so none of them runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null)
        // Releases the speech engine and clears the shared play state, so no other screen sees
        // this one as still speaking.
        textToSpeech?.shutdown()
        TextSpeechService.playState = null
        super.onDestroy()
    }

    /** Keeps the record in step with a text field and saves the body 300 ms after the last edit. */
    private inner class RecordTextWatcher(private val update: (String) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // The record field changes in both modes; only edit mode marks the text edited and
            // schedules a save.
            update(s.toString())
            if (isEditMode) {
                isTextEdited = true
                binding.bottomView.updateViewByText(binding.recordTextView.text)
                // Removing before posting makes the save wait for a pause: keys typed 100 ms apart
                // give a single save 300 ms after the last key.
                handler.removeCallbacks(textDelaySaveDataRunnable)
                handler.postDelayed(textDelaySaveDataRunnable, 300)
            }
        }
    }

    /** Outside edit mode a fling to the left opens the next record, to the right the last one. */
    private inner class RecordFlingListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Ignores flings without a start event, shorter than 120 px across, or on a record not
            // yet stored; a drag from x 500 to x 350 covers 150 px, so it counts.
            if (e1 == null || Math.abs(e1.x - e2.x) < 120 || mRecord!!.id == null) return false
            showWaitDialog()
            // The start lying to the right of the end (500 > 350) means a fling to the left, which
            // loads the next record.
            val next = e1.x > e2.x
            lifecycleScope.launch(Dispatchers.IO) {
                if (next) loadNextRecord(this@RecordActivity) else loadLastRecord(this@RecordActivity)
            }
            return true
        }
    }

    /**
     * Stores the record: a new one takes the next id, its title (or a dated default), counts of its
     * check items and sort mode; updateModifyTime sets the modify time, setEncodeKey gives it its
     * record id as key when it has none, updateTop renews the pin date of a pinned record, and
     * closeActivity finishes the screen afterwards.
     */
    suspend fun saveRecord(record: Record, updateModifyTime: Boolean, setEncodeKey: Boolean, updateTop: Boolean, closeActivity: Boolean) {
        // Holding the lock while fields are filled and the id is chosen keeps a second save from
        // reading half-updated values.
        saveMutex.withLock {
            // A blank title (null, empty or only spaces) gets a prefix chosen by noteType, 3 or
            // other, followed by the current date.
            if (TextUtils.isEmpty(record.title?.trim())) {
                record.title = (if (record.noteType == 3) "新待办-" else "新记事-") + DateUtils.getDate()
            }
            // A null date marks a record never given one, so its create time is set only once.
            if (record.date == null) {
                record.date = DateUtils.getYMD(0)
                record.time = DateUtils.getHMS(0)
                record.createTimeMillis = System.currentTimeMillis()
            }
            // The modify time also gets filled when it has never been set, even if the caller
            // asked not to touch it.
            if (updateModifyTime || record.modifyTime == null) {
                record.modifyTime = DateUtils.getModifyTime(0)
                record.updateTimeMillis = System.currentTimeMillis()
            }
            if (setEncodeKey && record.encodeKey == null) {
                record.encodeKey = record.recordId
            }
            if (updateTop && record.isTop == 1) {
                record.topDate = System.currentTimeMillis()
            }
            // Counts are taken only for this screen's own record, since mCheckItems belongs to it:
            // 5 items with 2 achieved give checked 2, unchecked 3 and state 0, while no items give
            // 0, 0 and state 1.
            if (record === mRecord) {
                mCheckItems?.let { items ->
                    record.checkedCount = items.count { it.achieved == 1 }
                    record.unCheckCount = items.size - record.checkedCount!!
                    record.checkListAchieveState = if (record.unCheckCount == 0) 1 else 0
                }
                // A null mode on screen leaves the record's stored mode as it is.
                record.checkerSortMode = checkerSortMode ?: record.checkerSortMode
                mTitle = record.title
            }
            // keepId true keeps an existing id, so the record is written back rather than
            // duplicated.
            saveToDb(record, true)
        }
        // Finishing happens after the lock is released and on the main thread, as finish() touches
        // the activity.
        if (closeActivity) {
            withContext(Dispatchers.Main) { finish() }
        }
    }

    /** Inserts a record without an id under the next free id, else writes it back. */
    suspend fun saveToDb(record: Record, keepId: Boolean) {
        // A record without an id, or any record when keepId is false, takes the last id plus one:
        // last id 41 gives 42, and no records give 1.
        if (record.id == null || !keepId) {
            record.id = (homeViewModel.getLastRecordId() ?: 0) + 1
        }
        homeViewModel.addNoteRecord(record)
    }

    /** Inserts a new item (giving it its id) or writes a stored one back. */
    suspend fun saveCheckItem(isNew: Boolean, checkItem: CheckItem) {
        // Each item is tied to this screen's record and stamped with the current time before
        // storing.
        checkItem.recordId = mRecord!!.recordId
        checkItem.modifyTime = System.currentTimeMillis()
        // checkId 0 marks an item never stored, so it is inserted and takes the first id the
        // insert returns, even when isNew is false.
        if (isNew || checkItem.checkId == 0L) {
            checkItem.checkId = homeViewModel.addCheckItems(listOf(checkItem))[0]
        } else {
            homeViewModel.updateCheckItem(checkItem)
        }
    }

    /** Stores copies of the non-empty items under recordId (a save-as copy); returns how many. */
    suspend fun saveCheckItems(recordId: String): Int {
        // Blank items are left out; each copy gets checkId 0 and the new record id, so it is
        // inserted as a new row and the originals stay untouched.
        val items = mCheckItems.orEmpty().filter { it.checkContent.isNotBlank() }
            .map { it.copy(checkId = 0L, recordId = recordId) }
        homeViewModel.addCheckItems(items)
        return items.size
    }

    /** Stores the shown order of the items (after a drag) as their creation order. */
    suspend fun sortCheckItems() {
        // Items not yet stored (checkId 0) only get their order in memory; it is written when
        // saveCheckItem stores them.
        mCheckItems?.forEachIndexed { index, checkItem ->
            checkItem.createOrder = index
            if (checkItem.checkId != 0L) homeViewModel.updateCheckItem(checkItem)
        }
    }

    /** Saves the edited items and the record: it stays open after an edit click, else it closes. */
    fun clickTextSaveButton() {
        // The pending delayed save is cancelled first so it cannot run after this save.
        handler.removeCallbacks(textDelaySaveDataRunnable)
        lifecycleScope.launch(Dispatchers.IO) {
            saveEditedCheckItems()
            // When true, the record is saved and the screen returns to view mode with the progress
            // refreshed; otherwise saveAndFinish closes it.
            if (isEditClick) {
                saveTextAndRefresh()
                withContext(Dispatchers.Main) {
                    updateCheckerProgress()
                    changeEditMode()
                }
            } else {
                saveAndFinish()
            }
        }
    }

    /** Stores the edited items, dropping the blank ones. */
    private suspend fun saveEditedCheckItems() {
        mCheckItems?.let { items ->
            items.filter { it.checkContent.isBlank() }.forEach {
                items.remove(it)
                if (it.checkId != 0L) homeViewModel.deleteCheckItem(it)
            }
            // Passes isNew false, yet saveCheckItem still inserts items whose checkId is 0.
            items.forEach { saveCheckItem(false, it) }
        }
    }

    private fun addCheckItem(top: Boolean) {
        // First use creates the list and gives it to the adapter, so later in-place adds show
        // after notifyDataSetChanged.
        val items = mCheckItems ?: mutableListOf<CheckItem>().also { mCheckItems = it; checkerAdapter!!.submitList(it) }
        // The order is the count before the add: with 3 items the new one gets createOrder 3,
        // whether it goes on top or at the bottom.
        val checkItem = CheckItem(createTime = System.currentTimeMillis(), createOrder = items.size, recordId = mRecord!!.recordId)
        if (top) items.add(0, checkItem) else items.add(checkItem)
        binding.checkerLayout.visibility = View.VISIBLE
        // Switches the list into edit state so the empty new item can be typed into at once.
        requestRecordCheckerViewEditState(true)
        checkerAdapter!!.notifyDataSetChanged()
    }

    internal fun updateCheckerProgress() {
        val items = mCheckItems.orEmpty()
        // Integer percent that rounds down: 2 of 3 achieved gives 200 / 3 = 66; an empty list
        // gives 0 rather than dividing by zero.
        val percent = if (items.isEmpty()) 0 else items.count { it.achieved == 1 } * 100 / items.size
        binding.checkerProgressView.text = "$percent%"
        binding.checkerProgressBar.progress = percent
        // Custom sort state 1 shows a fixed label; otherwise the popup names the mode, so
        // checkerSortMode must be set here.
        binding.checkerSortModeTextView.text = if (mRecord!!.checkerCustomSortState == 1) "自定义排序"
            else RecordCheckerSortModePopup.title(checkerSortMode!!)
    }

    private fun updateEditModeViews() {
        // The view-only buttons hide in edit mode, while the details button and text tool bar
        // appear only then.
        val viewMode = if (isEditMode) View.GONE else View.VISIBLE
        binding.editModeButton.visibility = viewMode
        binding.topCopyButton.visibility = viewMode
        binding.topShareButton.visibility = viewMode
        binding.topDetailsButton.visibility = if (isEditMode) View.VISIBLE else View.GONE
        binding.bottomDividerView.visibility = viewMode
        binding.textToolBar.visibility = if (isEditMode) View.VISIBLE else View.GONE
        requestRecordTitleViewEditState(isEditMode)
        requestRecordTextViewEditState(isEditMode)
        requestRecordCheckerViewEditState(isEditMode)
    }

    /** Leaves edit mode for view mode. */
    fun changeEditMode() {
        // Only leaves edit mode; entering it is left to the title bar's edit listener.
        isEditMode = false
        isEditClick = false
        updateEditModeViews()
    }

    fun requestRecordTitleViewEditState(edit: Boolean) {
        // Turning off focusability and the cursor keeps the title from being edited outside edit
        // mode.
        binding.recordTitleView.isFocusable = edit
        binding.recordTitleView.isFocusableInTouchMode = edit
        binding.recordTitleView.isCursorVisible = edit
    }

    fun requestRecordTextViewEditState(edit: Boolean) {
        binding.recordTextView.setEditMode(edit)
        // Only shows the tool bar; hiding it is left to updateEditModeViews, which sets it before
        // calling here.
        if (edit) binding.textToolBar.visibility = View.VISIBLE
    }

    fun requestRecordCheckerViewEditState(edit: Boolean) {
        binding.addTop.visibility = if (edit) View.VISIBLE else View.GONE
        binding.addBottom.visibility = if (edit) View.VISIBLE else View.GONE
        checkerAdapter?.setEditMode(edit)
    }

    /** After editing ends: the modify time, the word counts of the body and the search view closed. */
    fun updateTextShowState() {
        binding.bottomView.updateModifyTime(mRecord!!.modifyTime)
        binding.bottomView.updateViewByText(binding.recordTextView.text)
        binding.searchView.visibility = View.GONE
    }

    fun clearRecordTextFocus() {
        binding.recordTextView.clearFocus()
        binding.recordTitleView.clearFocus()
    }

    fun showWaitDialog() {
        // A new fragment replaces the reference each time; dismissWaitDialog closes only the
        // latest one.
        waitDialog = WaitDialogFragment()
        waitDialog!!.show(supportFragmentManager, "wait")
    }

    fun dismissWaitDialog() {
        // Allowing state loss lets it close even after the activity saved its state, as when a
        // background load ends late.
        waitDialog?.dismissAllowingStateLoss()
        waitDialog = null
    }

    private fun showMoreView(view: View) {
        // The edit menu and the checker menu share RecordMoreMenuListener, which tells their items
        // apart by id.
        val popup = RecordEditMorePopup(this)
        popup.setOnItemMenuClickListener(RecordMoreMenuListener(this))
        popup.show(view)
    }

    private fun showCheckerMoreView(view: View) {
        val popup = RecordCheckerMorePopup(this)
        popup.setOnItemMenuClickListener(RecordMoreMenuListener(this))
        popup.show(view)
    }

    /** A new recording for this record with the given settings; the recorder group shows. */
    fun createRecorder(type: String, sampleRate: Int, channels: Int) {
        val recordManager = RecordManager.getInstance()
        // The format whose extension matches type is chosen; a type matching none falls back to
        // MP3. RecordManager is shared, so these settings hold for later recordings too.
        recordManager.changeFormat(RecordConfig.RecordFormat.values().firstOrNull { it.extension == type } ?: RecordConfig.RecordFormat.MP3)
        recordManager.changeRecordSampleRate(sampleRate)
        recordManager.changeChannelsCount(channels)
        binding.recorderGroup.visibility = View.VISIBLE
    }

    fun showAddNewRecordPopup(view: View) {
        val popup = RecordEditAddNewPopup(this)
        // Only the add-checker entry is handled here; other ids are ignored.
        popup.setOnItemMenuClickListener { id ->
            if (id == R.id.add_new_checker_menu) addCheckItem(false)
        }
        popup.show(view)
    }

    fun showCalendarRemind(record: Record) {
        // Both calendar permissions are checked first; the reminder is built on IO only once they
        // are granted.
        CustomPermissionUtils.checkPermissions(this, arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
            object : CustomPermissionUtils.OnPermissionConfirm {
                override fun onConfirm() {
                    lifecycleScope.launch(Dispatchers.IO) { showCalendarRemindOnConfirm(record) }
                }
            })
    }

    fun showCalendarRemindDialog(record: Record, calendarEvent: CalendarEvent?, calendarEventReminds: MutableList<CalendarEventRemind>?) {
        val dialog = RemindDialogFragment()
        dialog.setRecord(record)
        dialog.setCalendarEvent(calendarEvent)
        dialog.setCalendarEventReminds(calendarEventReminds)
        dialog.show(supportFragmentManager, "remind")
    }

    fun showDailyCalendarRemind(record: Record) {
        CustomPermissionUtils.checkPermissions(this, arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
            object : CustomPermissionUtils.OnPermissionConfirm {
                override fun onConfirm() {
                    // The daily reminder dialog opens directly in the confirm callback, with no
                    // database read first.
                    val dialog = DailyRemindDialogFragment()
                    dialog.setRecord(record)
                    dialog.show(supportFragmentManager, "daily_remind")
                }
            })
    }

    fun showCheckerCalendarRemind(checkItem: CheckItem) {
        val dialog = RemindCheckerDialogFragment()
        dialog.setCheckItem(checkItem)
        dialog.show(supportFragmentManager, "remind")
    }

    fun showCheckerDailyCalendarRemind(checkItem: CheckItem) {
        val dialog = CheckerDailyRemindDialogFragment()
        dialog.setCheckItem(checkItem)
        dialog.show(supportFragmentManager, "daily_remind")
    }

    fun showTagPopup(checkItem: CheckItem, view: View) {
        lifecycleScope.launch(Dispatchers.IO) { showTagChoose(view, checkItem) }
    }

    /** The tag chosen goes to the check item, or without one to the record; both are stored. */
    private suspend fun showTagChoose(view: View, checkItem: CheckItem?) {
        // The popup is built on the main thread before loadTagsAndShowPopup runs, as that method
        // fills and shows this same instance.
        withContext(Dispatchers.Main) {
            recordTagChoosePopup = RecordTagChoosePopup(this@RecordActivity) { tag ->
                lifecycleScope.launch(Dispatchers.IO) {
                    // With an item the tag goes to the item only; without one it goes to the
                    // record, which is saved with a new modify time.
                    if (checkItem != null) {
                        checkItem.tagId = tag.id
                        checkItem.tagName = tag.name
                        checkItem.tagColor = tag.color
                        saveCheckItem(false, checkItem)
                    } else {
                        mRecord!!.noteTagId = tag.id
                        mRecord!!.noteTag = tag.name
                        mRecord!!.noteTagColor = tag.color
                        saveRecord(mRecord!!, true, true, false, false)
                    }
                    // Both the record's tag line and the item rows refresh, as either may have
                    // changed.
                    withContext(Dispatchers.Main) {
                        updateTagView()
                        checkerAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        loadTagsAndShowPopup(view)
    }

    private fun updateTagView() {
        // A tag id above 0 counts as tagged; the colour is still applied while its view is hidden.
        val tagged = mRecord!!.noteTagId > 0
        binding.recordTagTitleView.text = if (tagged) mRecord!!.noteTag else "无标签"
        binding.recordTagColorView.visibility = if (tagged) View.VISIBLE else View.GONE
        binding.recordTagColorView.setBackgroundColor(mRecord!!.noteTagColor)
        binding.recordNoTagView.visibility = if (tagged) View.GONE else View.VISIBLE
    }

    fun showDeleteChecker(checkItem: CheckItem) {
        val dialog = DeleteRecordDialogFragment()
        dialog.setTitle("删除待办")
        dialog.setMessage("确认要删除该待办吗？")
        // Deletion runs only through CheckerDeleteListener once the user confirms.
        dialog.setOnConfirmListener(CheckerDeleteListener(this, checkItem))
        dialog.show(supportFragmentManager, "delete_checker")
    }

    /** Asks before deleting: type 1 a text note (its text when it is no text note), 2 its recording, else the record. */
    fun showDeleteView(type: Int) {
        val dialog = DeleteRecordDialogFragment()
        dialog.setTitle("删除")
        dialog.setMessage("删除后可在回收站中找回，确认要删除吗？")
        dialog.setOnConfirmListener(RecordActivityDeleteConfirmListener(this, type))
        dialog.show(supportFragmentManager, "delete")
    }

    /** A record whose audio is being converted to text: deleting it moves it to the recycle bin at once. */
    fun showDeleteTipsView() {
        val dialog = DeleteRecordDialogFragment()
        dialog.setTitle("删除")
        dialog.setMessage("语音转文字正在进行中，删除后转写结果将无法获取，确认要删除吗？")
        dialog.setOnConfirmListener(object : DeleteRecordDialogFragment.OnConfirmListener {
            override fun onConfirm() {
                // The record is handed to the delete listener and then the screen closes, since
                // the record it showed is gone.
                PopupDeleteListener(this@RecordActivity, mRecord!!).onConfirm()
                finish()
            }
        })
        dialog.show(supportFragmentManager, "delete_tips")
    }

    fun showPictureView(type: Int) {
        // The wait dialog stays up while createPicture renders on IO.
        showWaitDialog()
        lifecycleScope.launch(Dispatchers.IO) { createPicture(type) }
    }

    fun showRenamePopup() {
        // Built once and reused; the current title is loaded into it on every show.
        if (renamePopup == null) {
            renamePopup = RenamePopup(this)
            renamePopup!!.setOkListener(RenamePopupClickListener(this))
        }
        renamePopup!!.setCurName(mRecord!!.title ?: "")
        renamePopup!!.showDialogAtCenterWithBackground(R.style.dialog_anim_center)
    }

    fun showSaveAsView(type: Int) {
        val dialog = SaveAsDialogFragment()
        dialog.setMessage(mRecord!!.title ?: "")
        // mTheme is at least an empty string from onCreate, so the !! holds.
        dialog.setTheme(mTheme!!)
        dialog.setOnConfirmListener(SaveAsConfirmListener(this, type))
        dialog.show(supportFragmentManager, "save_as")
    }

    /** Shares the record through the system's chooser: type 2 its recording, else its title, text and items. */
    fun showShare(type: Int) {
        val intent = Intent(Intent.ACTION_SEND)
        if (type == 2) {
            intent.type = "audio/*"
            // A missing file name gives a file URI for an empty path.
            intent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(File(mRecord!!.fileName ?: "")))
        } else {
            intent.type = "text/plain"
            // Title, body and items join with line breaks: title "A", body "b" and items "x" and
            // "y" give "A\nb\nx\ny".
            val items = mCheckItems.orEmpty().joinToString("") { "\n" + it.checkContent }
            intent.putExtra(Intent.EXTRA_TEXT, (mRecord!!.title ?: "") + "\n" + binding.recordTextView.text + items)
        }
        // The holder lets the listener reach the dialog it belongs to and dismiss it.
        val shareDialogFragment = Ref.ObjectRef<ShareDialogFragment>()
        shareDialogFragment.element = ShareDialogFragment()
        shareDialogFragment.element.setOnBlankListener(ShareDialogListener(shareDialogFragment))
        shareDialogFragment.element.setShareIntent(intent)
        shareDialogFragment.element.show(supportFragmentManager, "share")
    }

    fun showVipTipsDialog() {
        val dialog = TipsDialogFragment()
        dialog.setTitle("会员功能")
        dialog.setMessage("该功能仅对会员开放。")
        dialog.show(supportFragmentManager, "vip_tips")
    }

    fun showWidgetDialog(type: Int) {
        val dialog = WidgetDialogFragment()
        // The widget state given to the dialog depends only on whether type is 1.
        dialog.setWidgetState(if (type == 1) 16 else 256)
        dialog.setOnConfirmListener(WidgetConfirmListener(this))
        dialog.show(supportFragmentManager, "widget")
    }

    fun showWordCountView(withCheckItems: Boolean) {
        val dialog = WordCountDialogFragment()
        dialog.setTheme(mTheme!!)
        dialog.setWord(binding.recordTextView.text)
        if (withCheckItems) dialog.setCheckItems(mCheckItems)
        dialog.show(supportFragmentManager, "word_count")
    }

    /** Asks the home-screen widgets to redraw the records they show. */
    fun updateWidgetView(widgetState: Int) {
        // A state of 0 sends nothing; setPackage keeps the broadcast to this app's receivers.
        if (widgetState != 0) {
            sendBroadcast(Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(packageName))
        }
    }

    /** Reads the text aloud through the platform's text to speech; the speech buttons show meanwhile. */
    fun startSpeech(text: String, isChecker: Boolean) {
        TextSpeechService.playState = TextSpeechService.SpeechState.PLAY
        binding.speechButtonsExpandGroup.visibility = View.VISIBLE
        // Any previous engine is released, so only one speaks at a time.
        textToSpeech?.shutdown()
        // Speaking has to wait for the engine's init callback; the utterance id tells checker text
        // from body text.
        textToSpeech = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, if (isChecker) "checker" else "text")
            } else {
                // Posted through the main-looper handler so the views change on the main thread.
                handler.post { stopSpeech() }
            }
        }
    }

    private fun stopSpeech() {
        // Stops speaking without releasing the engine; the next startSpeech or onDestroy shuts it
        // down.
        textToSpeech?.stop()
        TextSpeechService.playState = TextSpeechService.SpeechState.STOP
        binding.speechButtonsExpandGroup.visibility = View.GONE
    }


    private suspend fun loadTagsAndShowPopup(view: View){
        // Tags are read on the caller's thread (IO from both callers) for the record's user, so
        // recordUserId must be set; only the show runs on the main thread.
        val data = homeViewModel.getTags(mRecord!!.recordUserId!!)
        recordTagChoosePopup!!.setData(data)
        withContext(Dispatchers.Main){
            recordTagChoosePopup!!.show(view)
        }
    }
    private class ShareDialogListener(val shareDialogFragment:Ref.ObjectRef<ShareDialogFragment>): ShareDialogFragment.OnBlankListener {

        override fun onClick() {
            // Closes the share dialog when its blank area is tapped.
            shareDialogFragment.element.dismiss()
        }

    }

    private class SaveAsConfirmListener(private val activity: RecordActivity
                                        , private val type:Int):SaveAsDialogFragment.OnConfirmListener
    {

        override fun onConfirm(name: String) {
            // An empty name shows a toast and stores nothing.
            if(TextUtils.isEmpty(name)) {
                Toast.makeText(activity, "标题不能为空", Toast.LENGTH_SHORT).show()
                return
            }
            activity.showWaitDialog()
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // The new record id is the user id followed by the current time
                val recordCreateId = activity.mRecord!!.recordUserId + System.currentTimeMillis().toString()
                // 123 and 3 copy the non-blank items first and pass their count to the new record;
                // 1 copies the body text as noteType 1, 2 copies only the audio file as noteType
                // 2, and 123 keeps the noteType, file and on-screen text.
                when (type) {
                    123 -> {
                        val size = activity.saveCheckItems(recordCreateId)
                        activity.saveAsRecord = Record(null, name, RecordTimeFormatter.getYMD(0),
                                RecordTimeFormatter.getTimeText(0), activity.mRecord!!.noteType, (RecordTimeFormatter.getDateText(0)),
                                null, activity.mRecord!!.fileName,
                                activity.binding.recordTextView.text, null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, size, null, 0, activity.mRecord!!.recordUserId,
                                recordCreateId, "", 0L, 0, 0L, 0L, 0L, 0L, "", null, null, 0L, 0, 0, 0, 2, 0, null, null, 0)
                    }
                    1 -> activity.saveAsRecord = Record(null, name, RecordTimeFormatter.getYMD(0), RecordTimeFormatter.getTimeText(0),
                            1, (RecordTimeFormatter.getDateText(0)), null, null,
                            activity.mRecord!!.textContent, null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, 0, null, 0,
                            activity.mRecord!!.recordUserId, recordCreateId, "", 0L, 0, 0L, 0L, 0L, 0L, "", null, null, 0L, 0, 0, 0, 2, 0, null, null, 0)
                    2 -> activity.saveAsRecord = Record(null, name, RecordTimeFormatter.getYMD(0), RecordTimeFormatter.getTimeText(0), 2,
                            (RecordTimeFormatter.getDateText(0)), null, activity.mRecord!!.fileName, null, null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, 0, null, 0, activity.mRecord!!.recordUserId, recordCreateId, "",
                            0L, 0, 0L, 0L, 0L, 0L, "", null, null, 0L, 0, 0, 0, 2, 0, null, null, 0)
                    3 -> {
                        val size = activity.saveCheckItems(recordCreateId)
                        activity.saveAsRecord = Record(null, name, RecordTimeFormatter.getYMD(0), RecordTimeFormatter.getTimeText(0),
                                3, (RecordTimeFormatter.getDateText(0)), null, null, null
                                , null, null, 0L, 0, 0, 0L, null, null, null, null, null, 0, size, null, 0, activity.mRecord!!.recordUserId, recordCreateId, "",
                                0L, 0, 0L, 0L, 0L, 0L, "", null, null, 0L, 0, 0, 0, 2, 0, null, null, 0)
                    }
                }
                // Without a file name, or when the file no longer exists, the copy gets an empty
                // file name instead of sharing the old path.
                if (!TextUtils.isEmpty(activity.saveAsRecord?.fileName)) {
                    if (File(activity.saveAsRecord!!.fileName!!).exists()) {
                        // Copy the audio file so the new record owns its own copy
                        var dir = RecordStorageUtils.getRootPath(activity)
                        // This local name shadows the confirm name, which is already stored in
                        // saveAsRecord; it first holds the date, then the full target path.
                        var name = RecordTimeFormatter.getYMD(0)
                        // The target folder is the storage root plus a path built from today's
                        // date, ending with "/".
                        dir = dir + BackUpUtils.getWebAudioPathByTime(name)+"/"
                        // Keeps the old path's extension as the suffix, so "x.m4a" keeps ".m4a"
                        // after the timestamp.
                        name = dir + "${RecordTimeFormatter.getTimeStamp()}${activity.saveAsRecord!!.fileName!!.substring(activity.saveAsRecord!!.fileName!!.lastIndexOf("."))}"
                        FileUtils.copyfile(activity.saveAsRecord!!.fileName
                                , name, true)
                        // a .pcm recording plays from the .wav of the same name, so the copy gets its own
                        if (name.endsWith(".pcm")) FileUtils.copyfile(activity.saveAsRecord!!.fileName!!.replace(".pcm", ".wav"), name.replace(".pcm", ".wav"), true)
                        // The copy points at its own file and keeps the original recording rate
                        // only when a file was copied.
                        activity.saveAsRecord!!.fileName = name
                        activity.saveAsRecord!!.recorderRate = activity.mRecord!!.recorderRate

                    }else
                        activity.saveAsRecord!!.fileName = ""
                } else
                    activity.saveAsRecord!!.fileName = ""
                // keepId false makes saveToDb give the copy a fresh id of its own.
                activity.saveToDb(activity.saveAsRecord!!, false)
                // The screen finishes on the main thread once the copy is stored, and only then is
                // isSaveAsToView set.
                withContext(Dispatchers.Main){
                    activity.dismissWaitDialog()
                    activity.finish()
                    activity.isSaveAsToView = true
                }
            }
        }

    }

}
