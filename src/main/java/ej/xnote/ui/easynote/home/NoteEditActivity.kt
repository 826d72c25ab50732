/*
 * Hosts a themed plain-text note editor that opens either a record passed in the intent or a new
 * note, tracks each edit and saves the result as a Record row and a file. onCreate themes the
 * views and binds the PerformEdit undo/redo helper to the editor. It then loads the intent data,
 * and only after that attaches the text watcher, so the initial text is not treated as an edit.
 * Each edit adds a BackNextModel step and restarts a 300 ms debounce that calls saveToFile, and
 * leaving by the back key or the title button saves first. saveToFile changes noteRecord on the
 * calling thread, then assigns the id and writes the database on an IO coroutine under saveMutex.
 */
package ej.xnote.ui.easynote.home

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.Utils.ShortcutUtils
import ej.easyfone.easynote.Utils.StatusBarUtils
import ej.easyfone.easynote.Utils.ThemeUtils
import ej.easyfone.easynote.Utils.WordUtils
import ej.easyfone.easynote.model.BackNextModel
import ej.easyfone.easynote.popup.ChangeNoteTextSizePopup
import ej.easyfone.easynote.popup.HintPopup
import ej.easyfone.easynote.popup.SharePopup
import ej.easyfone.easynote.popup.TextNoteMenuPopup
import ej.easyfone.easynote.popup.WordCountPopup
import ej.easyfone.easynote.service.NoteLocationManager
import ej.easyfone.easynote.view.TextNoteEditText
import ej.easyjoy.easynote.cn.R
import ej.xnote.RecordApplication
import ej.xnote.net.UserHttpService
import ej.xnote.ui.base.BaseCheckFingerPrintActivity
import ej.xnote.db.NoteDatabase
import ej.xnote.vo.Record
import ej.xnote.vo.Setting
import ej.xnote.vo.Tag
import ej.xnote.weight.MainTagMenuPopup
import ej.xnote.weight.MainTagsMenuAdapter
import ej.xnote.weight.SaveAsDialogFragment
import ej.xnote.weight.TextEditTipsDialog
import ej.xnote.weight.TextToolBar
import ej.xnote.weight.WordCountDialogFragment

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ren.qinc.edit.PerformEdit

class NoteEditActivity : BaseCheckFingerPrintActivity() {
    /**
     * Intent extra keys. OPEN_NOTE_BY_PATH supplies the starting editor text for a new note, and
     * EDIT_NOTE_BY_ID supplies a record id that is looked up when no Parcelable record is passed.
     */
    companion object {
        const val OPEN_NOTE_BY_PATH = "open_note_by_path"
        const val IS_EDIT_TEXT_NOTE = "is_edit_text_note"
        const val EDIT_NOTE_BY_ID = "edit_note_by_id"
    }

    internal val homeViewModel: HomeViewModel by viewModels { viewModelFactory }
    internal var sharePopup: SharePopup? = null
    /**
     * Copy of the loaded record, taken before any save changes noteRecord in place.
     */
    internal var backupRecord: Record? = null
    internal var mainTagMenuPopup: MainTagMenuPopup? = null
    /**
     * Read from the "is_back_preview" extra; when true, leaving opens NoteRecordActivity with the
     * current record, otherwise setMainActivity is called.
     */
    private var isBackPreview = false
    /**
     * Tag for this note, loaded asynchronously for existing records or picked from the tag menu;
     * each save copies its id, name and color onto the record, and null writes id 0, an empty name
     * and color 0.
     */
    private var noteTag: Tag? = null
    internal var textNoteMenuPopup: TextNoteMenuPopup? = null
    private var wordCountPopup: WordCountPopup? = null
    private var saveAsHintPopup: HintPopup? = null
    internal var changeNoteTextSizePopup: ChangeNoteTextSizePopup? = null
    /**
     * Edit step history, created in onCreate and lazily by the watcher, then cleared and dropped
     * in onDestroy.
     */
    private var backNextModel: BackNextModel? = null
    /**
     * Record being edited; it stays null for a new note until the first non-blank save creates it,
     * and every later save updates this same object.
     */
    internal var noteRecord: Record? = null
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Empty until an existing note loads or a manual save derives a title; auto-saves never set
     * it.
     */
    internal var recordTitle = ""
    //是否是点击了返回上一步的，当是上一步时不保存历史记录
    private var isClickBackLast = false
    //是否是用户保存过一次,一旦用户保存过一次就永远不会变了
    private var isUserSave = false
    private var mPerformEdit: PerformEdit? = null
    @Inject
    lateinit var userHttpService: UserHttpService
    internal var bgPath = ""
    internal var fontSizeSetting: Setting? = null
    internal var mTheme = ""
    /**
     * Yields a 14-digit timestamp used in fallback titles of the form "新记事-" plus that timestamp.
     */
    private var simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
    /**
     * Comes from the "note_user_id_key" extra and is overwritten by a loaded record's owner; it is
     * stored into new records and used for the tag lookup.
     */
    internal var userId = ""
    internal var backgroundBp: Bitmap? = null
    //是否已经显示了文本符限制提示
    private var isHasShowTextTips = false
    /**
     * Builds a fresh, non-cancelable dialog on each call with a snapshot of the current editor
     * text, so the count reflects the text at the moment the menu item is tapped.
     */
    private fun initWordCountPopup() {
        val wordCountDialogFragment = WordCountDialogFragment()
        wordCountDialogFragment.setCancelable(false)
        wordCountDialogFragment.setTheme(mTheme)
        val editText = findViewById<TextNoteEditText>(R.id.note_text_edit_text)
        wordCountDialogFragment.setWord(editText.text.toString())
        wordCountDialogFragment.show(supportFragmentManager, "word_count")
    }

    /**
     * Creates the menu and wires its listeners only once; the tag label is refreshed on every call
     * because noteTag can change between openings.
     */
    private fun initTextMenuPopup() {
        if (textNoteMenuPopup == null) {
            textNoteMenuPopup = TextNoteMenuPopup(this)
            textNoteMenuPopup!!.hideCreatePicture()
            textNoteMenuPopup!!.hideShare()
            textNoteMenuPopup!!.hideCopy()
            textNoteMenuPopup!!.setWordCounSearchListener {
                textNoteMenuPopup!!.dismissDialog()
                initWordCountPopup()
            }
            textNoteMenuPopup!!.setGiveUpEditListener(TextMenuClickListener(this))
            textNoteMenuPopup!!.setRenameListener(RenameListener(this))
            textNoteMenuPopup!!.setSaveAsFontSizeListener {
                textNoteMenuPopup!!.dismissDialog()
                // Save-as needs a record the user has saved; isUserSave is set by the toolbar save
                // button or by loading an existing record.
                if (noteRecord != null && isUserSave) {
                    initSaveAsHintPopupShow(noteRecord!!)
                } else {
                    Toast.makeText(this, "请先保存记录", Toast.LENGTH_SHORT).show()
                }
            }

            textNoteMenuPopup!!.setTagChooseListener {
                textNoteMenuPopup!!.dismissDialog()
                showTagChooseListView()
            }
        }
        if (noteTag == null) {
            textNoteMenuPopup!!.setTagText("")
        } else {
            textNoteMenuPopup!!.setTagText(noteTag!!.name)
        }
    }



    /**
     * Renders the note as a bitmap from the title view's text, the trimIndent-ed content and the
     * date and time of noteRecord, which must be non-null. The user and their goods are looked up
     * with the stored token; isGoodsVIP becomes true if any goods has status 1 and goodsTypeId 10.
     * A head image is fetched only when the user has a non-empty headImg.
     */
    internal suspend fun getTextNotePicture(): Bitmap {
        val titleNameField = findViewById<TextView>(R.id.title_name_view)
        val title = titleNameField.text.toString()
        val content = getEditTextContent().trimIndent()
        val date = "${noteRecord!!.date} ${noteRecord!!.time}"

        val userToken = PreferenceManager.getDefaultSharedPreferences(this).getString(
            "note_user_token_key", "")!!
        val user = homeViewModel.getUserByToken(userToken)
        val userName = user?.name
        val userToken1 = PreferenceManager.getDefaultSharedPreferences(this).getString(
            "note_user_token_key", "")!!
        val goodsList = homeViewModel.getUserGoodsByToken(userToken1)
        var isGoodsVIP = false
        for (goods in goodsList) {
            if (goods.status != 1) {
                continue
            }
            if (goods.goodsTypeId != 10) {
                continue
            }
            isGoodsVIP = true
        }

        var headBitmap: Bitmap? = null
        val headName = user?.headImg
        if (!TextUtils.isEmpty(headName)) {
            val headFile = getUserHeadImage(headName!!)
            headBitmap = headFile
        }
        val editText = findViewById<TextNoteEditText>(R.id.note_text_edit_text)
        val newBp = NoteUtils.createTextAsBitmap(this,
            mTheme,
            isGoodsVIP,
            userName,
            headBitmap,
            title,
            content,
            date,
            editText.paint,
            bgPath)
        return newBp
    }

    /**
     * Runs the request synchronously through execute() and decodes the body as a bitmap, closing
     * it with use. It tries only when the name contains a dot; any exception, including a null
     * body, yields null.
     */
    private fun getUserHeadImage(headUrl: String): Bitmap? {
        try {
            if (headUrl.lastIndexOf(".") > -1) {
                val headCall = userHttpService.getUserHeadImage(
                    headUrl)
                val response = headCall.execute()
                val parse = response.body()!!.use { BitmapFactory.decodeStream(it.byteStream()) }
                return parse
            }
        } catch (e: Exception) {

        }
        return null
    }

    /**
     * Creates the share popup once. Its callbacks read noteRecord only when they fire, so they
     * share whatever the last saveToFile put there; the toolbar menu calls saveToFile(false,
     * false) just before showing the popup.
     */
    private fun initSharePopup() {
        if (sharePopup == null) {
            sharePopup = SharePopup(this)
            sharePopup!!.shareTextTo { shareInfo ->
                if (noteRecord != null) {
                    NoteUtils.shareContentsToApp(this,
                        noteRecord!!.textContent,
                        shareInfo)
                    logAction("share to:${shareInfo.appName}")
                }
            }
            sharePopup!!.sendFileTo { shareInfo ->
                var titleFile = "share_easynote_text"
                if (noteRecord != null) {
                    if (!TextUtils.isEmpty(noteRecord!!.title)) {
                        titleFile = noteRecord!!.title!!
                    }
                    //保存为txt
                    PathUtils.saveTextNoteToSdCard(noteRecord!!)
                    val fileName = noteRecord!!.fileName!!
                    val txtFile = File(fileName)
                    if (txtFile.exists()) {
                        //把文件复制到指定的目录
                        val copyPath =
                            "${PathUtils.EASYNOTE_ROOT}${titleFile}.txt"
                        PathUtils.copyFile(noteRecord!!.fileName, copyPath)
                        NoteUtils.shareFileToApp(this,
                            File(copyPath),
                            shareInfo,
                            1)
                        logAction("share to:${shareInfo.appName}")
                    }
                }
            }

            sharePopup!!.sharePicTo(ShareToCallback(this))
        }
    }

    /**
     * Shows the save-as dialog with the record's title, which must be non-null;
     * SaveAsConfirmListener gets both the record and the dialog to handle confirmation.
     */
    private fun initSaveAsHintPopupShow(noteRecord: Record) {
        val saveAsDialogFragment = SaveAsDialogFragment()
        saveAsDialogFragment.setMessage(noteRecord.title!!)
        saveAsDialogFragment.setTheme(mTheme)
        saveAsDialogFragment.setOnConfirmListener(SaveAsConfirmListener(this, noteRecord, saveAsDialogFragment))
        saveAsDialogFragment.show(supportFragmentManager, "save_as")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A launch from a shortcut calls exit on the application before this activity registers
        // itself with addActivity.
        if (ShortcutUtils.getIsFormShortCut(intent)) {
            RecordApplication.instance!!.exit()
        }
        (application as RecordApplication).addActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_text)
        // mTheme must be set before updateViewByTheme and the ThemeUtils lookups below, because
        // all of them read that field.
        val tagTheme = intent.getStringExtra("theme_key")
        if (!TextUtils.isEmpty(tagTheme)) {
            mTheme = tagTheme!!
        }
        updateViewByTheme(mTheme)
        val userId = intent.getStringExtra("note_user_id_key")
        if(userId != null) {
            this@NoteEditActivity.userId = userId
        }
        findViewById<LinearLayout>(R.id.title_bar).setBackgroundResource(
            ThemeUtils.getTitleBgColor(mTheme))
        StatusBarUtils.setStatusBarColor(this,
            ThemeUtils.getStatusBarColor(mTheme))
        findViewById<LinearLayout>(R.id.root_layout).setBackgroundResource(
            ThemeUtils.getEditBackground(mTheme))
        if (findViewById<TextToolBar>(R.id.text_toolbar) != null) {
            findViewById<TextToolBar>(R.id.text_toolbar).setTheme(mTheme)
            findViewById<TextToolBar>(R.id.text_toolbar).setCustomBackgroundColor(
                ThemeUtils.getBottomBackground(mTheme))
            findViewById<TextToolBar>(R.id.text_toolbar).setEditSaveIcon(
                ThemeUtils.getTextToolSaveIcon(mTheme))

        }
        findViewById<ImageView>(R.id.left_icon_view).setImageResource(
            ThemeUtils.getExitIcon(mTheme))
        findViewById<TextView>(R.id.left_text_view).setTextColor(
            resources.getColor(ThemeUtils.getTitleTextColor(mTheme)))
        findViewById<TextView>(R.id.title_name_view).setTextColor(
            resources.getColor(
                ThemeUtils.getTitleTextColor(mTheme)))
        findViewById<ImageView>(R.id.right_icon_view).setImageResource(
            ThemeUtils.getMoreIcon(mTheme))
        // PerformEdit is bound before initView so that the toolbar's undo and redo listeners find
        // an instance.
        recordTitle = ""
        mPerformEdit = PerformEdit(findViewById<TextNoteEditText>(R.id.note_text_edit_text))
        mPerformEdit!!.setDefaultText("")
        initView()
        if (backNextModel == null) {
            backNextModel = BackNextModel()
        }

        // When no record was loaded, the string from the OPEN_NOTE_BY_PATH extra becomes the
        // editor text and the first BackNextModel step, and also PerformEdit's default text when
        // it is non-empty. Location and GPS are checked only on this new-note path.
        if (!getIntentDataAndInit()) {
            val path = intent.getStringExtra(OPEN_NOTE_BY_PATH)
            val noteEditText = findViewById<TextNoteEditText>(R.id.note_text_edit_text)
            noteEditText.setText(path)
            if (!TextUtils.isEmpty(path)) {
                mPerformEdit!!.setDefaultText(path)
            }
            backNextModel!!.addStep(path)

            NoteLocationManager.checkLocationAndGps(this)
        }
        // Attached after the initial setText, so loading neither pushes a second step nor
        // schedules an auto-save.
        addTextChangeListener()
        // After 100 ms the keyboard request is posted for a further 100 ms, and the toolbar's save
        // listener is installed.
        handler.postDelayed({
            showKeyboard(findViewById<TextNoteEditText>(R.id.note_text_edit_text), 100)
            initBottomWithSave()
        }, 100)

        lifecycleScope.launch(Dispatchers.IO) {
            loadNoteSettings()
        }
    }

    /**
     * Last accepted text, seeded with the loaded content; the editor is reset to it when an edit
     * passes the hard limit.
     */
    private var lastEditText: String? = ""
    private fun addTextChangeListener() {
        findViewById<TextNoteEditText>(R.id.note_text_edit_text).addTextChangedListener(
            object : TextWatcher {
                // If the text exceeds 150000 characters and the change adds characters overall,
                // the editor is reset to lastEditText. For example, pasting 10 characters over 2
                // gives 10 - 2 = 8, which is rejected, while deleting one gives 0 - 1 = -1, which
                // is accepted even above the limit. The reset's setText fires this watcher again
                // with the shorter text, and that pass takes the else branch.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length > 150000 && count - before >= 1) {
                        findViewById<TextNoteEditText>(R.id.note_text_edit_text).setText(lastEditText)
                        Log.e("sdksfkj", "111before=" + before + "...note_text_edit_text=" + findViewById<TextNoteEditText>(R.id.note_text_edit_text).text!!.length)
                        showTextTipsDialog("重要提示", "您输入的字数已经达到最高限制，无法再添加更多内容。")
                    } else {
                        //已有记录的文本长度超过100000且尚未提示过时，显示提示
                        if (noteRecord?.textContent != null && s.length > 100000 && !isHasShowTextTips) {
                            isHasShowTextTips = true

                            showTextTipsDialog("重要提示", "建议您不要输入超过10万字，否则可能因为手机系统原因导致数据丢失。")
                        }
                        lastEditText = s.toString()
                        val textLengthView = findViewById<TextView>(R.id.text_length_view)
                        // The counter compares against 100000 even though input is cut only above
                        // 150000, so 120000 characters show as "120000/100000".
                        textLengthView.text = "${s.length}/100000"
                        isClickBackLast = false
                        if (isClickBackLast) {
                            isClickBackLast = false
                        } else {
                            if (backNextModel == null) {
                                backNextModel = BackNextModel()
                            }
                            // Each accepted change stores a full copy of the text as a step.
                            backNextModel!!.addStep(getEditTextContent())
                        }
                        // Each change cancels the pending auto-save and schedules it again, so a
                        // burst of typing saves once, 300 ms after the last keystroke.
                        handler.removeCallbacks(runnable)
                        handler.postDelayed(runnable, 300)
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                    after: Int) {

                }

                override fun afterTextChanged(s: Editable) {

                }
            })
        val editText = findViewById<TextNoteEditText>(R.id.note_text_edit_text)
        editText.setLinksClickable(false)
    }

    /**
     * The dialog is non-cancelable, so the user must close it with its own control.
     */
    private fun showTextTipsDialog(title: String, msg: String) {
        val textEditTipsDialog = TextEditTipsDialog()
        textEditTipsDialog.setTitle(title)
        textEditTipsDialog.setMessage(msg)
        textEditTipsDialog.setTheme(mTheme)
        textEditTipsDialog.setCancelable(false)
        textEditTipsDialog.show(supportFragmentManager, "text_tips")
    }

    /**
     * Unregisters the activity, recycles the background bitmap, clears the undo history and
     * removes every pending post on handler, including a waiting debounced auto-save. Keyboard
     * posts use their own Handler and are not removed here.
     */
    override fun onDestroy() {
        (application as RecordApplication).removeActivity(this)
        super.onDestroy()
        backgroundBp?.recycle()
        mPerformEdit!!.clearHistory()
        if (handler != null) {
            handler.removeCallbacksAndMessages(null)
        }
        noteRecord = null
        if (backNextModel != null) {
            backNextModel!!.clear()
            backNextModel = null
        }
        System.gc()
    }

    /**
     * Back first lets the text size popup take the press if its dismissPopup reports that it
     * closed. Otherwise the note is saved with a new modify time and the activity leaves the same
     * way as the title's left button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (changeNoteTextSizePopup != null) {
                if (changeNoteTextSizePopup!!.dismissPopup()) {
                    return true
                }
            }

            saveToFile(true, false)
            if (isBackPreview) {
                val intent = Intent(this, NoteRecordActivity::class.java)
                intent.putExtra("note_record_key", noteRecord)
                intent.putExtra("theme_key", mTheme)
                startActivityForResultLeft(intent, 10003)
            } else {
                setMainActivity()
            }
            finish(null, 10003)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns true only when a record with noteType 1 was loaded into the editor; false tells
     * onCreate to set up a new note. The record comes from the Parcelable "note_record_key" extra,
     * or else from the EDIT_NOTE_BY_ID number looked up at once with an empty user id. An
     * exception during loading finishes the activity and returns false.
     */
    private fun getIntentDataAndInit(): Boolean {
        isBackPreview = intent.getBooleanExtra("is_back_preview", false)
        // the older home sends the note's id instead
        val tempRecord = intent.getParcelableExtra<Record>("note_record_key")
            ?: (intent.getSerializableExtra(EDIT_NOTE_BY_ID) as? Number)?.let { NoteDatabase.get().recordDao().getRecordById("", it.toInt()) }
        if (tempRecord != null) {
            noteRecord = tempRecord
            if (noteRecord == null) {

                Toast.makeText(applicationContext, "error", Toast.LENGTH_SHORT).show()
                finish(null, 10003)
                return false
            }
            // A loaded record counts as saved by the user, so save-as is allowed; its owner
            // replaces userId and must be non-null.
            isUserSave = true
            userId = noteRecord!!.recordUserId!!

            if (noteRecord != null && noteRecord!!.noteType != null && noteRecord!!.noteType == 1) {
                try {
                    // The tag is fetched on IO without waiting; until it arrives noteTag stays
                    // null, and a save in that window writes no tag.
                    lifecycleScope.launch(Dispatchers.IO) {
                        noteTag = homeViewModel.getTagById(userId, noteRecord!!.noteTagId)
                    }
                    backupRecord = noteRecord!!.copy()

                    recordTitle = noteRecord!!.title!!
                    val txt = noteRecord!!.textContent
                    val noteEditText = findViewById<TextNoteEditText>(R.id.note_text_edit_text)
                    noteEditText.setText(txt)
                    if (!TextUtils.isEmpty(txt)) {
                        val textLengthView = findViewById<TextView>(R.id.text_length_view)
                        textLengthView.text = "${txt!!.length}/100000"
                        // The cursor is moved to the end of the loaded text after 200 ms.
                        handler.postDelayed({
                            val editText = findViewById<TextNoteEditText>(R.id.note_text_edit_text)
                            editText.setSelection(txt!!.length)
                        }, 200)
                        // Seeding lastEditText means a rollback at the hard limit restores the
                        // loaded text rather than an empty string.
                        lastEditText = txt
                    }
                    val titleNameField = findViewById<TextView>(R.id.title_name_view)
                    titleNameField.text = noteRecord!!.title
                    backNextModel!!.addStep(noteRecord!!.textContent)
                    mPerformEdit!!.setDefaultText(noteRecord!!.textContent)
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                    finish(null, 10003)
                    return false
                }
            }
        }
        return false
    }

    /**
     * Tapping the blank area shows the keyboard and installs the save listener again.
     */
    private fun initBlankClick() {
        val layout: FrameLayout = findViewById(R.id.blank_area)
        layout.setOnClickListener {
            showKeyboard(findViewById<TextNoteEditText>(R.id.note_text_edit_text), 100)
            initBottomWithSave()
        }
    }

    private fun initEditTextClick() {
        findViewById<TextNoteEditText>(R.id.note_text_edit_text).setOnClickListener {
            initBottomWithSave()
            showKeyboard(findViewById<TextNoteEditText>(R.id.note_text_edit_text), 100)
        }
    }

    /**
     * Posts on a new main-looper Handler rather than the handler field, so onDestroy does not
     * cancel these posts.
     */
    private fun showKeyboard(editText: EditText, ms: Int) {
        Handler(Looper.getMainLooper()).postDelayed(ShowKeyboardRunnable(editText), ms.toLong())

    }

    /**
     * Sets the default title "新记事", which getIntentDataAndInit later overwrites for a loaded
     * record because it runs after initView. It also wires the title buttons and every toolbar
     * action.
     */
    private fun initView() {
        val titleNameField = findViewById<TextView>(R.id.title_name_view)
        titleNameField.text = "新记事"
        // The title's left button does the same as the back key: it saves, goes to the preview or
        // the main screen, and finishes.
        findViewById<LinearLayout>(R.id.title_left_button).setOnClickListener {
            saveToFile(true, false)
            if (isBackPreview) {
                val intent = Intent(this, NoteRecordActivity::class.java)
                intent.putExtra("note_record_key", noteRecord)
                intent.putExtra("theme_key", mTheme)
                startActivityForResultLeft(intent, 10003)
            } else {
                setMainActivity()
            }
            finish(null, 10003)
        }
        findViewById<FrameLayout>(R.id.title_right_button).setOnClickListener {
            initTextMenuPopup()
            // Places the menu at the right edge: x is screen width minus popup width minus 15, and
            // y is title height plus status bar height plus 15.
            val titleHeight = resources.getDimension(
                ej.easyjoy.common.R.dimen.title_height).toInt() +
                    NoteUtils.getStatusBarHeight(this) + 15
            textNoteMenuPopup!!.showDialog(NoteUtils.getWidth(this) - textNoteMenuPopup!!.width - 15,
                titleHeight, R.style.dialog_anim_right_top)
        }
        initEditTextClick()
        val toolbar = findViewById<TextToolBar>(R.id.text_toolbar)
        toolbar.visibility = View.VISIBLE
        findViewById<TextToolBar>(R.id.text_toolbar).setNextListener {
            mPerformEdit!!.redo()
        }
        findViewById<TextToolBar>(R.id.text_toolbar).setLastListener {
            mPerformEdit!!.undo()
        }
        findViewById<TextToolBar>(R.id.text_toolbar).setCopyListener {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setText(getEditTextContent().trim())
            Toast.makeText(context,
                context.resources.getString(R.string.copy_to_clipboard),
                Toast.LENGTH_SHORT).show()
        }
        findViewById<TextToolBar>(R.id.text_toolbar).setSearchListener {
            WordUtils.textToolSearch(this,
                findViewById<TextNoteEditText>(R.id.note_text_edit_text))
        }
        findViewById<TextToolBar>(R.id.text_toolbar).setChangeTextSizeListener(
            ChangeSizeClickListener(this))
        // The timestamp goes in at the cursor; selectionStart is -1 when there is no selection,
        // and then it is appended at the end. The insert fires the watcher, so it adds a step and
        // schedules an auto-save.
        findViewById<TextToolBar>(R.id.text_toolbar).setAddTimeListener {
            val time = "${DateUtils.getYMD(0)} ${DateUtils.getHMS(0)}"
            val editText = findViewById<TextNoteEditText>(R.id.note_text_edit_text)
            val index = editText.selectionStart
            if (index > -1) {
                findViewById<TextNoteEditText>(R.id.note_text_edit_text).text!!.insert(
                    index,
                    time)
            } else {
                findViewById<TextNoteEditText>(R.id.note_text_edit_text).text!!.insert(
                    findViewById<TextNoteEditText>(R.id.note_text_edit_text).text!!.length,
                    time)
            }
        }
        findViewById<TextToolBar>(R.id.text_toolbar).setPasteListener {
            val paste = WordUtils.getPasteWord(this)
            val editText = findViewById<TextNoteEditText>(R.id.note_text_edit_text)
            val index = editText.selectionStart
            if (index > -1) {
                findViewById<TextNoteEditText>(R.id.note_text_edit_text).text!!.insert(index,
                    paste)
            } else {
                findViewById<TextNoteEditText>(R.id.note_text_edit_text).text!!.insert(
                    findViewById<TextNoteEditText>(R.id.note_text_edit_text).text!!.length,
                    paste)
            }
        }
        // Saves as a manual save without touching the modify time, so an untitled note gets a
        // derived title, and then opens the share popup.
        findViewById<TextToolBar>(R.id.text_toolbar).setTextMenuListener {
            WordUtils.hideKeyboard(this, findViewById<TextNoteEditText>(R.id.note_text_edit_text))
            saveToFile(false, false)
            initSharePopup()
            sharePopup!!.showDialogAtBottom(R.style.share_popup_anim)
        }
        initBlankClick()
    }

    /**
     * Picking a tag only replaces noteTag and shows a toast; the record gets the tag on the next
     * save.
     */
    private fun showTagChooseListView() {
        if (mainTagMenuPopup == null) {
            mainTagMenuPopup = MainTagMenuPopup(this)
        }
        mainTagMenuPopup!!.setMenuClickCallback(object :
            MainTagMenuPopup.MenuClickCallback {
            override fun clickType(tagModel: MainTagsMenuAdapter.TagModel) {
                noteTag = Tag(tagModel.id,
                    tagModel.name,
                    tagModel.color,
                    tagModel.userId,
                    tagModel.updateTime,
                    tagModel.deleteState)
                Toast.makeText(this@NoteEditActivity,
                    "当前标签为${noteTag?.name}",
                    Toast.LENGTH_SHORT).show()
                mainTagMenuPopup!!.dismissDialog()
            }
        })
        mainTagMenuPopup!!.setTheme(mTheme)
        lifecycleScope.launch(Dispatchers.IO) {
            loadTagModelsAndShow()
        }
    }

    /**
     * Reads the mTheme field rather than the theme argument when coloring the status bar.
     */
    override fun updateViewByTheme(theme: String) {
        super.updateViewByTheme(theme)
        StatusBarUtils.setStatusBarColor(this, ThemeUtils.getStatusBarColor(mTheme))
    }

    /**
     * Each call replaces the toolbar's save listener. A manual save sets isUserSave for good,
     * derives a title if needed and shows it; a blank new note creates no record, so the title
     * stays unchanged.
     */
    private fun initBottomWithSave() {
        findViewById<TextToolBar>(R.id.text_toolbar).setEditSaveListener {
            isUserSave = true
            saveToFile(true, false)
            val titleField = findViewById<TextView>(R.id.title_name_view)
            // an empty new note is not saved, so there may be no record yet
            if (noteRecord != null) {
                titleField.text = noteRecord!!.title
            }
        }
    }

    /**
     * Debounced auto-save: it updates the modify time and is flagged as automatic, so it never
     * stores a derived title.
     */
    private val runnable = Runnable {
        saveToFile(true, true)
    }
    /**
     * Serializes the IO part of saves so that id assignment and the database write of one save
     * finish before the next one starts.
     */
    private val saveMutex = Mutex()
    /**
     * Returns null and does nothing when there is no record and the editor text is blank;
     * otherwise it updates or creates noteRecord, writes its file, schedules the database write
     * and returns 0.
     */
    internal fun saveToFile(modifyTime: Boolean, isAutoSave: Boolean): Int? {
        val edittext = getEditTextContent()
        if (noteRecord == null) {
            if (edittext.trim().isEmpty() && "".trim().isEmpty()) {
                return null
            }
        }
        val distFolder = File(PathUtils.EASYNOTE_TEXT_NOTE_PATH)
        if (!distFolder.exists()) {
            distFolder.mkdirs()
        }
        //手动保存且还没有标题时，根据内容生成标题
        if (!isAutoSave && TextUtils.isEmpty(recordTitle)) {
            recordTitle = if (TextUtils.isEmpty(edittext)) {
                "新记事-${simpleDateFormat.format(Date(System.currentTimeMillis()))}"
            } else {
                WordUtils.checkTitle("", edittext)
            }
        }

        // Untitled auto-saves get a fresh timestamp title each time without storing it in
        // recordTitle.
        val finalTitle = if (TextUtils.isEmpty(recordTitle)) "新记事-${
            simpleDateFormat.format(Date(System.currentTimeMillis()))
        }" else recordTitle
        // An existing record is updated in place, even while its id is still being assigned. Its
        // fields change on the calling thread, so callers that read noteRecord right after this
        // call see the current text.
        if (noteRecord != null) {

            noteRecord!!.title = finalTitle
            noteRecord!!.textContent = edittext
            noteRecord!!.noteType = 1
            if (modifyTime) {
                noteRecord!!.modifyTime = DateUtils.getModifyTime(0)
            }
            noteRecord!!.locationData = NoteLocationManager.getInstance(this).getRecordLocation(this)
        } else {
            // A new record gets a .dat path named from DateUtils.getDate, the current date and
            // times, the editor text, userId and a string made of userId followed by the current
            // milliseconds.
            val baseFile = "easynote${
                DateUtils.getDate()
            }"
            val saveFilePath = "${PathUtils.EASYNOTE_TEXT_NOTE_PATH}${baseFile}.dat"
            if (TextUtils.isEmpty(userId)) {
                userId = ""
            }
            noteRecord = Record(null, finalTitle, DateUtils.getYMD(0),
                DateUtils.getHMS(0), 1,
                DateUtils.getModifyTime(0), null, saveFilePath, edittext,
                null, null, 0, 0, 0, 0, null, null,
                null, null, null,
                0, 0, null,
                0, userId, "$userId${System.currentTimeMillis()}", "",0, 0, 0, 0,
                0, 0)
            noteRecord!!.locationData = NoteLocationManager.getInstance(this).getRecordLocation(this)
        }
        // The file is written synchronously on the calling thread, before the database write.
        PathUtils.saveTextNoteToSdCard(noteRecord!!)
        val record = noteRecord!!
        lifecycleScope.launch(Dispatchers.IO) {
            saveMutex.withLock {
            // A missing id becomes the last stored id plus one, or 1 when none exists; for
            // example, a last id of 41 gives 42. Because of the lock, a save queued behind this
            // one sees id 42 already set and does not assign it again.
            if (record.id == null) {
                var id = homeViewModel.getLastRecordId()
                if (id == null) {
                    id = 0
                }
                record.id = id + 1
            }
            val tag = noteTag
            if (tag == null) {
                record.noteTagId = 0
                record.noteTag = ""
                record.noteTagColor = 0
            } else {
                record.noteTagId = tag.id
                record.noteTag = tag.name
                record.noteTagColor = tag.color
            }
            homeViewModel.addNoteRecord(record)
            }
        }
        return 0
    }

    /**
     * Reads the editor's current text, which is what saving, copying and rendering use.
     */
    fun getEditTextContent(): String {
        val noteEditText = findViewById<TextNoteEditText>(R.id.note_text_edit_text)
        return noteEditText.text.toString()
    }



}
