/*
 * Shows and edits one checklist note. Each entry is a CheckListItem view: achieved items sit in
 * the checked LinearLayout and the rest sit in the unchecked one, and every structural change is
 * followed by setIndex to renumber them. onCreate rebuilds the views from the record's file or
 * from its JSON textContent. saveCheckList goes the other way, turning the non-blank items back
 * into a JSON array on checkRecord and storing it through homeViewModel and on the SD card.
 * isInEditModel decides what taps, long presses and the title and bottom buttons do. easyCheckId
 * hands out item ids that do not clash with loaded ones.
 */
package ej.xnote.ui.easynote.home

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.Utils.ImageUtil
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.Utils.StatusBarUtils
import ej.easyfone.easynote.Utils.ThemeUtils
import ej.easyfone.easynote.Utils.WordUtils
import ej.easyfone.easynote.model.CheckListModel
import ej.easyfone.easynote.model.ShareAppInfo
import ej.easyfone.easynote.popup.CommonPopup
import ej.easyfone.easynote.popup.HintPopup
import ej.easyfone.easynote.popup.PropertyNotePopup
import ej.easyfone.easynote.popup.ShareCall
import ej.easyfone.easynote.popup.SharePopup
import ej.easyfone.easynote.popup.TextNoteMenuPopup
import ej.easyfone.easynote.service.NoteLocationManager
import ej.easyfone.easynote.view.CheckListAddItem
import ej.easyfone.easynote.view.CheckListItem
import ej.easyfone.easynote.view.CommonBottomView
import ej.easyjoy.easynote.cn.R
import ej.xnote.RecordApplication
import ej.xnote.ui.base.BaseCheckFingerPrintActivity
import ej.xnote.db.NoteDatabase
import ej.xnote.vo.Record
import ej.xnote.weight.PropertyAndTagPopup
import ej.xnote.weight.TagChoosePopup

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException

class CheckListActivity : BaseCheckFingerPrintActivity() {
    /**
     * The factory comes from the base activity; the model serves tags, settings, the last record
     * id and record inserts.
     */
    val homeViewModel: HomeViewModel by viewModels { viewModelFactory }

    /**
     * The note being edited. It is null for a new list until the first save that has content, or
     * an empty-list save, creates it.
     */
    var checkRecord: Record? = null
    /**
     * A copy of the record taken when a stored note opens, before any edit; it stays null for a
     * new list.
     */
    var backupRecord:Record? = null
    var tagChoosePopup: TagChoosePopup? = null
    var textNoteMenuPopup: TextNoteMenuPopup? = null
    private var propertyNotePopup: PropertyNotePopup? = null
    var backgroundBp: Bitmap? = null

    /**
     * Starts true; setEditModel is the only place in this file that changes it.
     */
    var isInEditModel = true
    private var commonPopup: CommonPopup? = null
    private var deletePopup: HintPopup? = null

    /**
     * Id of the item picked for deletion in the long-press menu. It is reset to -1 after confirm
     * or cancel, which matches no item because ids are handed out from 0 upward.
     */
    private var readyDeleteId = 0
    /**
     * The next item id to hand out. onCreate raises it above every loaded id: for loaded ids 0, 3
     * and 1 it ends at 4.
     */
    private var easyCheckId = 0

    /**
     * The item currently in edit state. It is switched out of edit before another item is made
     * editable.
     */
    private var currentEditItem: CheckListItem? = null
    /**
     * Main-thread handler used by addDelay to poll until a removed item is detached.
     */
    val handler = Handler(Looper.getMainLooper())
    private var propertyAndTagPopup: PropertyAndTagPopup? = null
    /**
     * Read by finishCheck: true lets back close the screen at once, false makes the first back
     * only leave edit mode.
     */
    private var isNewNote = true
    /**
     * Title given to a record created by saveCheckList; when empty, a fixed prefix plus a
     * timestamp is used instead.
     */
    var checkRecordTitle: String = ""
    /**
     * Written into the record's noteTag on every save, and shown in the tag popups.
     */
    var checkTag: String = ""
    private var sharePopup: SharePopup? = null
    /**
     * Text snapshot taken by shareAction. Both share callbacks read this field rather than a
     * local, so a reused popup always sends the latest snapshot.
     */
    private var shareContent = ""
    /**
     * Passed as the background path when the list is rendered to a bitmap.
     */
    var bgPath = ""
    /**
     * Last theme from updateViewByTheme, applied to the tag popup when it is first built.
     */
    var mTheme = ""
    /**
     * Builds a new menu popup on every call, so each caller can hide the entries that do not fit
     * its context. Text count, save-as and copy are hidden in every case.
     */
    private fun initTextNoteMenuPopup() {
        textNoteMenuPopup = TextNoteMenuPopup(this)
        textNoteMenuPopup!!.hideTextCount()
        textNoteMenuPopup!!.hideSaveAs()
        textNoteMenuPopup!!.hideCopy()
        // Give-up asks first, then writes the stored copy back (or deletes a new list) and closes.
        textNoteMenuPopup!!.setGiveUpEditListener(CheckListActivityGiveUpListener(this))

        textNoteMenuPopup!!.setRenameListener(View.OnClickListener {
            textNoteMenuPopup!!.dismissDialog()
            showPropertyAndTagPopup()
        })

        textNoteMenuPopup!!.setShareListener(View.OnClickListener {
            textNoteMenuPopup!!.dismissDialog()
            shareAction()
        })

        textNoteMenuPopup!!.setTagChooseListener(View.OnClickListener {
            textNoteMenuPopup!!.dismissDialog()
            showTagChooseListView()
        })
        // Renders the list text onto a bitmap and saves it as a PNG whose name carries a date
        // stamp. The success toast shows only when saveShareBmp reports true.
        textNoteMenuPopup!!.setCreatePictureListener(View.OnClickListener {
            textNoteMenuPopup!!.dismissDialog()
            val text = getPictureText()
            val textPaint = TextPaint()
            textPaint.color = Color.BLACK
            val fileName = PathUtils.EASYNOTE_PICTURE_NOTE_PATH + "easynote" + DateUtils.getDate() + ".png"
            val imgBp = NoteUtils.createTextAsBitmap(this, "", false, "", null, "", text, "", textPaint, bgPath)
            if (ImageUtil.saveShareBmp(fileName, imgBp)) {
                // Asks the media scanner to index the new file so it shows up in the gallery.
                sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://$fileName")))
                Toast.makeText(applicationContext, resources.getString(R.string.save_as_pic_already), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The popup is built once and reused; only its tag text is refreshed on each show.
     */
    private fun showPropertyAndTagPopup() {
        if (propertyAndTagPopup == null) {
            propertyAndTagPopup =
                PropertyAndTagPopup(
                    this
                )
            propertyAndTagPopup!!.setMenuClickCallback(MenuClickHandler(this))
        }
        propertyAndTagPopup!!.setTagText(checkTag)

        // Vertical position: just below the status bar and the title bar, plus 10 px.
        val y = NoteUtils.getStatusBarHeight(this) + this.resources.getDimension(ej.easyjoy.common.R.dimen.title_height).toInt() + 10
        var popupWidth = propertyAndTagPopup!!.width
        // With no tag the expression reduces to dip2px(60): w - (w - d) = d. At density 3 that is
        // 180 px, so x becomes screen width - 180 - 30.
        if (TextUtils.isEmpty(checkTag)) {
            popupWidth =
                popupWidth - (popupWidth - NoteUtils.dip2px(this, 60.0f))
        }
        // Right-aligned with a 30 px margin.
        propertyAndTagPopup!!.showDialog(NoteUtils.getWidth(this) - popupWidth - 30, y, R.style.dialog_anim_right_top)
        propertyAndTagPopup!!.showDialog()
    }

    /**
     * Shows the properties of checkRecord as it stands, which can be null while the list has never
     * been saved.
     */
    fun showPropertyInfo() {
        if (propertyNotePopup == null) {
            propertyNotePopup =
                PropertyNotePopup(
                    this
                )
        }
        propertyNotePopup!!.setData(checkRecord)
        propertyNotePopup!!.showDialogAtCenter(R.style.dialog_anim_center)
    }

    /**
     * The popup is built and themed once; the tag list is reloaded from the view model on every
     * show.
     */
    fun showTagChooseListView() {
        if (tagChoosePopup == null) {
            tagChoosePopup =
                TagChoosePopup(
                    this
                )
            tagChoosePopup!!.setTheme(mTheme)
            tagChoosePopup!!.setOnTagChooseListener(TagChooseListener(this))
        }
        // The tag list is the notes database's tags, as tag management edits them.
        lifecycleScope.launch {
            val tagList = homeViewModel.getTags("").map { it.name }
            tagChoosePopup!!.setTagData(tagList)
            tagChoosePopup!!.setChooseTag(checkTag, false)
            tagChoosePopup!!.showDialogAtCenter(R.style.dialog_anim_center)
        }
    }

    /**
     * Sharing needs a record. It saves first without touching the modify time, then snapshots the
     * text, so the shared content matches what was just stored.
     */
    private fun shareAction() {
        if (checkRecord != null) {
            saveCheckList(false)
            shareContent = getPictureText()


            // Built on first share only; the text and picture callbacks stay registered for the
            // activity's lifetime.
            if (sharePopup == null) {
                sharePopup = SharePopup(this)
                sharePopup!!.shareTextTo(object : ShareCall {
                    override fun shareTo(shareApp: ShareAppInfo) {
                        NoteUtils.shareContentsToApp(this@CheckListActivity, shareContent, shareApp)
                        logAction("share to:" + shareApp.appName)
                    }
                })
                sharePopup!!.sharePicTo(object : ShareCall {
                    override fun shareTo(shareApp: ShareAppInfo) {
                        val textPaint = TextPaint()
                        textPaint.color = Color.BLACK
                        // Renders the snapshot text with a black paint. The fixed temp file name
                        // means each picture share overwrites the previous image.
                        val bp = NoteUtils.createTextAsBitmap(this@CheckListActivity, "", false, "", null, "", shareContent, "", textPaint, bgPath)
                        val fileName = PathUtils.EASYNOTE_SHARE_TEMP_PIC + ".png"
                        ImageUtil.saveShareBmp(fileName, bp)
                        ImageUtil.sharePicToApp(
                            this@CheckListActivity,
                            PathUtils.EASYNOTE_SHARE_TEMP_PIC + ".png",
                            shareApp
                        )
                        // Only the picture path dismisses the popup here.
                        sharePopup!!.dismissDialog()
                    }
                })
                sharePopup!!.hideSendTo()
            }
            sharePopup!!.showDialogAtBottom(R.style.share_popup_anim)
        } else {
            // Shown when nothing has been saved yet, since there is no record to share.
            Toast.makeText(this, "未添加待办事项", Toast.LENGTH_SHORT).show()
        }
    }

    private fun sharePicToApp(context: Context, filePath: String, appInfo: ShareAppInfo) {
        val mFile = File(filePath)
        val shareIntent = Intent(Intent.ACTION_SEND)
        val componentName =
            ComponentName(appInfo.pkgName, appInfo.appLauncherClassName)
        shareIntent.component = componentName
        shareIntent.type = "image/plain"
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mFile))
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(shareIntent)
        logAction("share to:" + appInfo.appName)
    }

    /**
     * Lists unchecked items first and checked ones after, each in layout order, one line per item.
     * For unchecked "milk" and checked "eggs" the result is "[ ] milk\n[" + done string + "]
     * eggs\n". Unlike saveCheckList, blank items are kept.
     */
    private fun getPictureText(): String {
        val checkListData = ArrayList<CheckListModel>()
        val unCheckedView =
            findViewById<LinearLayout>(R.id.check_list_layout_unchecked)
        for (i in 0 until unCheckedView.childCount) {
            checkListData.add((unCheckedView.getChildAt(i) as CheckListItem).itemData)
        }
        val checkedLayout =
            findViewById<LinearLayout>(R.id.check_list_layout_checked)
        for (i in 0 until checkedLayout.childCount) {
            checkListData.add((checkedLayout.getChildAt(i) as CheckListItem).itemData)
        }
        val strBuf = StringBuilder()
        for (tempModel in checkListData) {
            if (tempModel.isAchieved) {
                strBuf.append("[").append(resources.getString(R.string.done)).append("] ")
            } else {
                strBuf.append("[ ] ")
            }
            strBuf.append(tempModel.checkContent).append("\n")
        }
        return strBuf.toString()
    }

    /**
     * Fourteen-digit stamp, year through second, appended to default titles.
     */
    var simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")

    /**
     * Registers with the application before the base onCreate, then resets the per-note state
     * before any record is read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as RecordApplication).addActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_list)
        checkRecordTitle = ""
        backupRecord = null
        checkTag = ""
        initBackground()
        // The title back button goes through the same finishCheck path as the hardware back key.
        findViewById<LinearLayout>(R.id.title_left_button).setOnClickListener {
            finishCheck(null, 10009)
        }

        // In edit mode the menu offers rename and tag choice (share, give-up and picture are
        // hidden). Otherwise the property and tag popup opens.
        findViewById<FrameLayout>(R.id.title_right_button).setOnClickListener {
            if (isInEditModel) {
                initTextNoteMenuPopup()
                textNoteMenuPopup!!.hideShare()
                textNoteMenuPopup!!.hideGiveUp()
                textNoteMenuPopup!!.hideCreatePicture()
                val y = NoteUtils.getStatusBarHeight(this) + this.resources.getDimension(ej.easyjoy.common.R.dimen.title_height).toInt() + 15
                val popupWidth = textNoteMenuPopup!!.width
                textNoteMenuPopup!!.showDialog(NoteUtils.getWidth(this) - popupWidth - 15, y, R.style.dialog_anim_right_top)
            } else {
                showPropertyAndTagPopup()
            }
        }
        val nameView = findViewById<TextView>(R.id.title_name_view)
        // Fixed title for a new list; a loaded record replaces it with its own title.
        nameView.text = "新待办"

        // One popup per activity, reused and reconfigured by initCommonPopup on every long press.
        commonPopup = CommonPopup(this)

        findViewById<CheckListAddItem>(R.id.add_top).setOnClickListener {
            createEditCheckListItem(true)
        }

        findViewById<CheckListAddItem>(R.id.add_bottom).setOnClickListener {
            createEditCheckListItem(false)
        }

        // Edit mode: commits the item being typed, saves, and switches to view mode. View mode:
        // returns to edit and clears search highlighting.
        findViewById<CommonBottomView>(R.id.common_bottombar).setLeftBtnListener {
            if (isInEditModel) {
                // The item being edited must push its text into its model first, or saveCheckList
                // would serialize the old content.
                currentEditItem?.saveItemData()
                saveCheckList(true)
                setEditModel(false)
                Toast.makeText(this@CheckListActivity, resources.getString(R.string.already_save), Toast.LENGTH_SHORT).show()
            } else {
                setEditModel(true)
                recoverSearchTextColor()
            }
        }

        // In edit mode this menu keeps share and give-up. In view mode it keeps share and picture.
        findViewById<CommonBottomView>(R.id.common_bottombar).setRightBtnListener {
            if (isInEditModel) {
                initTextNoteMenuPopup()
                textNoteMenuPopup!!.hideTagChoose()
                textNoteMenuPopup!!.hideRename()
                textNoteMenuPopup!!.hideCreatePicture()
                // Places the popup just above the bottom bar: screen height minus bar height minus
                // popup height minus 15 px.
                val y = NoteUtils.getHeight(this) - resources.getDimension(R.dimen.bottom_height).toInt() - textNoteMenuPopup!!.height - 15
                val popupWidth = textNoteMenuPopup!!.width
                textNoteMenuPopup!!.showDialog(NoteUtils.getWidth(this) - popupWidth - 15, y, R.style.dialog_anim_right_bottom)
            } else {
                initTextNoteMenuPopup()
                textNoteMenuPopup!!.hideRename()
                textNoteMenuPopup!!.hideGiveUp()
                textNoteMenuPopup!!.hideTagChoose()
                val y = NoteUtils.getHeight(this) - resources.getDimension(R.dimen.bottom_height).toInt() - textNoteMenuPopup!!.height - 15
                val popupWidth = textNoteMenuPopup!!.width
                textNoteMenuPopup!!.showDialog(NoteUtils.getWidth(this) - popupWidth - 15, y, R.style.dialog_anim_right_bottom)
            }
        }

        // The .dat files named by saveCheckList live under this directory.
        val fileParent = File(PathUtils.EASYNOTE_EASY_CHECKER_PATH)
        if (!fileParent.exists()) {
            fileParent.mkdirs()
        }
        // Every list starts in edit mode; a loaded record then overrides this with isEditPart.
        setEditModel(true)
        // the older home sends the note's id (and edit_mode) instead
        val record = intent.getParcelableExtra<Record>("check_record_key")
            ?: (intent.getSerializableExtra(EDIT_BY_ID) as? Number)?.let { NoteDatabase.get().recordDao().getRecordById("", it.toInt()) }
        // check_record_model_key wins when present; otherwise EDIT_MODE is used, and false if
        // neither is set.
        val isEditPart = intent.getBooleanExtra("check_record_model_key", intent.getBooleanExtra(EDIT_MODE, false))

        if (record != null) {
            checkRecord = record
            isNewNote = false
            // Taken before any edit so that the untouched state is kept.
            backupRecord = checkRecord!!.copy()
            checkTag = checkRecord!!.noteTag ?: ""
            val nameView = findViewById<TextView>(R.id.title_name_view)
            nameView.text = checkRecord!!.title
            // Items come from the record's file when it exists, else from textContent. If the JSON
            // fails to parse, the error is printed and this source adds no items.
            val file = File(checkRecord!!.fileName)
            val checkModels = ArrayList<CheckListModel>()
            if (file.exists()) {
                val checkData: String = NoteUtils.getCurCharFormat(file)
                try {
                    val tempList = CheckListModel.getItemList(checkData)
                    checkModels.addAll(tempList)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                var textContent = ""
                if (!TextUtils.isEmpty(checkRecord!!.textContent)) {
                    textContent = checkRecord!!.textContent!!
                }
                try {
                    val tempList = CheckListModel.getItemList(textContent)
                    checkModels.addAll(tempList)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Each model becomes a view; achieved ones go to the checked layout, the rest to the
            // unchecked one, in stored order.
            for (itemModel in checkModels) {
                val checkItem = CheckListItem(this@CheckListActivity)
                checkItem.setData(itemModel)
                // The theme setting is fetched asynchronously for each item, so items may take on
                // the theme after they are shown.
                lifecycleScope.launch {
                    val themeSetting = homeViewModel.getSettingByKey("", "THEME_STYLE")
                    checkItem.updateTheme(themeSetting?.value ?: "")
                }
                // The search word carried in the intent is highlighted in every item.
                val key = WordUtils.getSearchWordByIntent(intent)
                checkItem.setSearchKeyLight(key)
                setCheckerItemListener(checkItem)
                if (itemModel.isAchieved) {
                    findViewById<LinearLayout>(R.id.check_list_layout_checked).addView(checkItem)
                } else {
                    findViewById<LinearLayout>(R.id.check_list_layout_unchecked).addView(checkItem)
                }
                // Keeps easyCheckId one above the largest loaded id, so new items never reuse an
                // id.
                if (itemModel.id >= easyCheckId) {
                    easyCheckId = itemModel.id + 1
                }
            }
            setIndex()
            // Opening with check_record_model_key starts in edit mode. Marking the note as new
            // makes back close the screen directly.
            setEditModel(isEditPart)
            if (isEditPart) {
                isNewNote = true
            }
            // Returning here means the location check below runs only for new lists.
            return
        }
        NoteLocationManager.checkLocationAndGps(this)
    }

    private fun initBackground() {
        lifecycleScope.launch {
            loadBackground()
        }
    }

    /**
     * Recolours the bars and the add rows, and remembers the theme for popups created later.
     */
    override fun updateViewByTheme(theme: String) {
        super.updateViewByTheme(theme)
        mTheme = theme
        findViewById<LinearLayout>(R.id.title_bar).setBackgroundResource(ThemeUtils.getStatusBarColor(theme))
        StatusBarUtils.setStatusBarColor(this, ThemeUtils.getStatusBarColor(theme))
        findViewById<LinearLayout>(R.id.root).setBackgroundResource(ThemeUtils.getEditBackground(theme))
        findViewById<CheckListAddItem>(R.id.add_top).setTheme(theme)
        findViewById<CheckListAddItem>(R.id.add_bottom).setTheme(theme)
        if (tagChoosePopup != null) {
            tagChoosePopup!!.setTheme(mTheme)
        }
    }

    /**
     * Edit mode hides the banner and shows both add rows. View mode does the reverse and also
     * drops blank items through setAllCheckerEditFalse.
     */
    private fun setEditModel(isEdit: Boolean) {
        isInEditModel = isEdit
        if (isEdit) {
            var adView = findViewById<LinearLayout>(R.id.banner_ad_view)
            adView.setVisibility(View.GONE)
            var addItemTop = findViewById<CheckListAddItem>(R.id.add_top)
            addItemTop.visibility = View.VISIBLE
            var addItemBottom = findViewById<CheckListAddItem>(R.id.add_bottom)
            addItemBottom.visibility = View.VISIBLE
            findViewById<CommonBottomView>(R.id.common_bottombar)
                .setLeftBtnIcon(R.mipmap.save_icon)
            findViewById<CommonBottomView>(R.id.common_bottombar)
                .setRightBtnIcon(R.mipmap.note_check_more_menu)
        } else {
            val adView = findViewById<LinearLayout>(R.id.banner_ad_view)
            adView.visibility = View.VISIBLE
            val addItemTop = findViewById<CheckListAddItem>(R.id.add_top)
            addItemTop.visibility = View.GONE
            val addItemBottom = findViewById<CheckListAddItem>(R.id.add_bottom)
            addItemBottom.visibility = View.GONE
            findViewById<CommonBottomView>(R.id.common_bottombar)
                .setLeftBtnIcon(R.mipmap.edit_icon)
            setAllCheckerEditFalse()
            findViewById<CommonBottomView>(R.id.common_bottombar)
                .setRightBtnIcon(R.mipmap.note_check_more_menu)
        }
    }

    /**
     * Turns off the current item, then searches both layouts for the id. If no item matches,
     * currentEditItem keeps pointing at the old, now non-editing item.
     */
    private fun setCheckerEditById(id: Int) {
        currentEditItem?.setItemEdit(false)
        val unCheckedView =
            findViewById<LinearLayout>(R.id.check_list_layout_unchecked)
        for (i in 0 until unCheckedView.childCount) {
            val checkItem = unCheckedView.getChildAt(i) as CheckListItem
            if (id == checkItem.itemDataId) {
                checkItem.setItemEdit(true)
                currentEditItem = checkItem
            }
        }
        val checkedView =
            findViewById<LinearLayout>(R.id.check_list_layout_checked)
        for (i in 0 until checkedView.childCount) {
            val checkItem = checkedView.getChildAt(i) as CheckListItem
            if (id == checkItem.itemDataId) {
                checkItem.setItemEdit(true)
                currentEditItem = checkItem
            }
        }
    }

    /**
     * Items whose text is blank are collected first and removed after each loop, because removing
     * inside an index loop would shift the remaining children. Non-blank items leave edit state,
     * and the list is renumbered at the end.
     */
    private fun setAllCheckerEditFalse() {
        val removeList =
            ArrayList<CheckListItem>()
        val unCheckedView =
            findViewById<LinearLayout>(R.id.check_list_layout_unchecked)
        var checkItem: CheckListItem
        val unCheckedViewCount = unCheckedView.childCount
        for (i in 0 until unCheckedViewCount) {
            checkItem = unCheckedView.getChildAt(i) as CheckListItem
            val modelData = checkItem.itemData
            val str = modelData.checkContent
            // The predicate strips spaces and every control character, so text made only of those
            // counts as blank.
            if (str.trim { it <= ' ' }.length == 0) {
                removeList.add(checkItem)
            } else {
                checkItem.setItemEdit(false)
            }
        }
        for (removeView in removeList) {
            findViewById<LinearLayout>(R.id.check_list_layout_unchecked)
                .removeView(removeView)
        }
        removeList.clear()
        val checkedView =
            findViewById<LinearLayout>(R.id.check_list_layout_checked)
        for (i in 0 until checkedView.childCount) {
            checkItem = checkedView.getChildAt(i) as CheckListItem
            val modelData = checkItem.itemData
            val str = modelData.checkContent
            if (str.trim { it <= ' ' }.length == 0) {
                removeList.add(checkItem)
            } else {
                checkItem.setItemEdit(false)
            }
        }
        for (removeView in removeList) {
            findViewById<LinearLayout>(R.id.check_list_layout_checked)
                .removeView(removeView)
        }
        setIndex()
    }

    /**
     * Unregisters from the application, then recycles the background bitmap and drops the
     * reference.
     */
    override fun onDestroy() {
        (application as RecordApplication).removeActivity(this)
        super.onDestroy()
        if (backgroundBp != null) {
            backgroundBp!!.recycle()
        }
        backgroundBp = null
    }

    /**
     * Polls every 50 ms until the item has no parent, then inserts it at the top of the unchecked
     * layout, renumbers, clears its achieved colour and saves.
     */
    private fun addDelay(isAddTag: Boolean, checkItem: CheckListItem) {
        // Retry until the item has been detached from its old parent
        handler.postDelayed({
            if (checkItem.parent == null) {
                if (isAddTag) {
                    findViewById<LinearLayout>(R.id.check_list_layout_unchecked)
                        .addView(checkItem, 0)
                    setIndex()
                    // isAddTag is true here, so the colour is set to not-achieved.
                    checkItem.setItemAchievedWithColor(!isAddTag)
                    saveCheckList(true)
                }
            } else {
                addDelay(isAddTag, checkItem)
            }
        }, 50L)
    }

    /**
     * Toggles an item's achieved state. An achieved item is pulled out and re-added at the top of
     * the unchecked layout, and addDelay saves it. An unachieved item is recoloured, and the
     * CheckerOverListener callback saves it and moves it to the top of the checked layout.
     */
    private fun setAchievedState(clickItem: CheckListItem) {
        // Registered on every toggle, before the state change starts.
        clickItem.setCheckerListener(AchievedCheckerOverListener(this))
        val isAddTag: Boolean
        // An achieved item is removed from both layouts, which is harmless for the one that does
        // not hold it, and re-added later by addDelay.
        if (clickItem.itemDataIsAchieved) {
            isAddTag = true
            findViewById<LinearLayout>(R.id.check_list_layout_checked).removeView(clickItem)
            findViewById<LinearLayout>(R.id.check_list_layout_unchecked).removeView(clickItem)
            addDelay(isAddTag, clickItem)
        } else {
            isAddTag = false
            clickItem.setItemAchievedWithColor(!isAddTag)
        }
        val modifyModel = clickItem.itemData
        // The model flag is flipped synchronously: an achieved item becomes false, an open one
        // becomes true. addDelay's later save therefore sees the new value.
        modifyModel.isAchieved = !isAddTag
    }

    /**
     * A tap edits the item in edit mode and toggles it in view mode. onReadySave copies the new
     * text into the captured view's model and saves with a new modify time; every callback returns
     * 0.
     */
    private fun setCheckerItemListener(checkItem: CheckListItem) {
        checkItem.setCheckerItemListener(object : CheckListItem.CheckerItemListener {
            override fun onItemClickListener(item: CheckListItem, index: Int) {
                if (isInEditModel) {
                    val itemData = item.itemData
                    setCheckerEditById(itemData.id)
                } else {
                    setAchievedState(item)
                }
            }

            override fun onReadySave(
                item: CheckListModel,
                oldTitle: String,
                newTitle: String
            ): Int {
                if (oldTitle != newTitle) {
                    val modelData = checkItem.itemData
                    modelData.checkContent = newTitle
                }
                saveCheckList(true)
                return 0
            }

            override fun longClick(item: CheckListModel, x: Int, y: Int): Int {
                if (isInEditModel) {
                    commonPopup!!.setBtnVisible(1, View.GONE)
                    commonPopup!!.setBtnVisible(2, View.GONE)
                } else {
                    commonPopup!!.setBtnVisible(1, View.GONE)
                    commonPopup!!.setBtnVisible(2, View.GONE)
                }
                // Sets up button 1 for the current mode and this item, so a popup reused from an
                // earlier item acts on the right one.
                initCommonPopup(checkItem)

                commonPopup!!.setItemId(item.id)

                // The popup is limited to the screen height minus 40 dp.
                val realHeight: Int = NoteUtils.getHeight(this@CheckListActivity) - NoteUtils.dip2px(this@CheckListActivity, 40.0f)
                val realWidth: Int = NoteUtils.getWidth(this@CheckListActivity)
                commonPopup!!.commonShowPopup(x, y, realWidth, realHeight)
                return 0
            }
        })
    }

    /**
     * In edit mode button 1 deletes: it stores the item id and opens the confirmation. In view
     * mode it toggles achieved, labelled from the item's current state.
     */
    private fun initCommonPopup(checkItem: CheckListItem) {
        if (isInEditModel) {
            commonPopup!!.setBtnTextClickListener(1, resources.getString(R.string.delete)) {
                initDeletePopup()
                readyDeleteId = checkItem.itemDataId
                commonPopup!!.dismissDialog()
                deletePopup!!.showDialogAtCenterWithBackground(R.style.dialog_anim_center)
            }
        } else {
            var content = ""
            // The label offers the opposite of the current state, for example "not done" for an
            // achieved item.
            content = if (checkItem.itemDataIsAchieved) {
                resources.getString(R.string.check_item_not)
            } else {
                resources.getString(R.string.check_item_ok)
            }
            commonPopup!!.setBtnTextClickListener(1, content) {
                setAchievedState(checkItem)
                commonPopup!!.dismissDialog()
            }
        }
    }

    /**
     * Built once. OK removes the first matching item in each layout, renumbers, clears the id and
     * saves; Cancel only clears the id.
     */
    private fun initDeletePopup() {
        if (deletePopup == null) {
            deletePopup =
                HintPopup(
                    this
                )
            deletePopup!!.setHintTitle(this.resources.getString(R.string.delete))
            deletePopup!!.setHintText(this.resources.getString(R.string.delete_checklist))
            deletePopup!!.setLeftClickListener(this.resources.getString(R.string.ok)) {
                val unCheckedView =
                    findViewById<LinearLayout>(R.id.check_list_layout_unchecked)
                for (i in 0 until unCheckedView.childCount) {
                    val checkItem = unCheckedView.getChildAt(i) as CheckListItem
                    if (readyDeleteId == checkItem.itemDataId) {
                        findViewById<LinearLayout>(R.id.check_list_layout_unchecked)
                            .removeView(checkItem)
                        break
                    }
                }
                val checkedView =
                    findViewById<LinearLayout>(R.id.check_list_layout_checked)
                for (i in 0 until checkedView.childCount) {
                    val checkItem = checkedView.getChildAt(i) as CheckListItem
                    if (readyDeleteId == checkItem.itemDataId) {
                        findViewById<LinearLayout>(R.id.check_list_layout_checked)
                            .removeView(checkItem)
                        break
                    }
                }
                setIndex()
                readyDeleteId = -1
                deletePopup!!.dismissDialog()
                saveCheckList(true)
            }
            deletePopup!!.setRightClickListener(this.resources.getString(com.wheelpicker.R.string.cancel)) {
                readyDeleteId = -1
                deletePopup!!.dismissDialog()
            }
        }
    }


    /**
     * Back first closes an open delete confirmation; otherwise it goes through finishCheck. It is
     * always consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (deletePopup != null && deletePopup!!.isShowing) {
                deletePopup!!.dismissDialog()
                return true
            }
            finishCheck(null, 10009)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * For a stored note in edit mode, back only switches to view mode; the removal of blank items
     * this triggers is not saved there. A second back, or any back on a new list, returns to the
     * main screen and finishes with the given state.
     */
    private fun finishCheck(intent: Intent?, state: Int) {
        if ((!isNewNote && isInEditModel)) {
            setEditModel(false)
            return
        }

        setMainActivity()
        super.finish(intent, state)
    }

    private fun recoverSearchTextColor() {
        val unCheckedView =
            findViewById<LinearLayout>(R.id.check_list_layout_unchecked)
        for (i in 0 until unCheckedView.childCount) {
            (unCheckedView.getChildAt(i) as CheckListItem).recoverTextLight()
        }
        val checkedView =
            findViewById<LinearLayout>(R.id.check_list_layout_checked)
        for (i in 0 until checkedView.childCount) {
            (checkedView.getChildAt(i) as CheckListItem).recoverTextLight()
        }
    }

    /**
     * The new item gets the next id and empty text, starts in edit state, and goes to the top or
     * bottom of the unchecked layout. Nothing is saved until its text is saved.
     */
    private fun createEditCheckListItem(isTop: Boolean) {
        currentEditItem?.setItemEdit(false)
        val newModel = CheckListModel(getCheckerIdIncrease(), "")
        val newChecker = CheckListItem(this@CheckListActivity)
        newChecker.setData(newModel)
        newChecker.setItemEdit(true)
        lifecycleScope.launch {
            val themeSetting = homeViewModel.getSettingByKey("", "THEME_STYLE")
            newChecker.updateTheme(themeSetting?.value ?: "")
        }
        setCheckerItemListener(newChecker)
        if (isTop) {

            findViewById<LinearLayout>(R.id.check_list_layout_unchecked)
                .addView(newChecker, 0)
        } else {
            findViewById<LinearLayout>(R.id.check_list_layout_unchecked)
                .addView(
                    newChecker,
                    findViewById<LinearLayout>(R.id.check_list_layout_unchecked).childCount
                )
        }
        currentEditItem = newChecker
        setIndex()
    }

    /**
     * Post-increment: returns the current value and then advances it, so the first new item of a
     * fresh list gets id 0.
     */
    private fun getCheckerIdIncrease(): Int {
        return easyCheckId++
    }

    @Synchronized
    fun setIndex() {
        var count = 1
        val unCheckedView =
            findViewById<LinearLayout>(R.id.check_list_layout_unchecked)
        for (i in 0 until unCheckedView.childCount) {
            val item = unCheckedView.getChildAt(i)
            (item as CheckListItem).setIndex(count)
            count++
        }
        val checkedView =
            findViewById<LinearLayout>(R.id.check_list_layout_checked)
        for (i in 0 until checkedView.childCount) {
            val item = checkedView.getChildAt(i)
            (item as CheckListItem).setIndex(count)
            count++
        }
    }

    /**
     * With both layouts empty it stores an empty list, creating the record if needed. Otherwise it
     * serializes the non-blank items and returns early if none remain. After either path it
     * attaches the location, starts the database insert and writes the file.
     */
    fun saveCheckList(isModifyTime: Boolean) {
        var finishModel: Int
        if (findViewById<LinearLayout>(R.id.check_list_layout_unchecked).childCount <= 0 &&
            findViewById<LinearLayout>(R.id.check_list_layout_checked).childCount <= 0 &&
            findViewById<LinearLayout>(R.id.check_list_layout_unchecked).childCount == 0 &&
            findViewById<LinearLayout>(R.id.check_list_layout_checked).childCount == 0
        ) {
            if (checkRecord == null) {
                // A new record with default fields. Type 3 is the value this screen sets on every
                // checklist record.
                checkRecord = Record(null, null, null, null, null, null, null, null, null, null, null, 0, 0, 0, 0, null, null, null, null, null, 0, 0, null, 0, "", "", "", 0, 0, 0, 0, 0, 0)
                if (TextUtils.isEmpty(checkRecordTitle)) {
                    checkRecordTitle = "新待办-" + simpleDateFormat.format(Date(System.currentTimeMillis()))
                }
                checkRecord!!.title = checkRecordTitle
                checkRecord!!.time = DateUtils.getHMS(0)
                checkRecord!!.date = DateUtils.getYMD(0)
                checkRecord!!.noteType = 3
                val fileName =
                    PathUtils.EASYNOTE_EASY_CHECKER_PATH + "Checklist" + DateUtils.getDate() + ".dat"
                checkRecord!!.fileName = fileName
            }
            // Fills a missing title with checkRecordTitle, or with the default prefix plus a
            // timestamp when that is empty.
            if (TextUtils.isEmpty(checkRecord!!.title)) {
                checkRecord!!.title = if (TextUtils.isEmpty(checkRecordTitle)) "新待办-" + simpleDateFormat.format(Date(System.currentTimeMillis())) else checkRecordTitle
            }
            checkRecord!!.textContent = ""
            checkRecord!!.noteType = 3
            if (isModifyTime) {
                checkRecord!!.modifyTime = DateUtils.getModifyTime(0)
            }

            // An empty list is stored as not achieved.
            checkRecord!!.checkListAchieveState = 0
        } else {
            val jsonArray = JSONArray()
            // Stays 1 only when every saved item is achieved
            finishModel = 1
            val unCheckedView =
                findViewById<LinearLayout>(R.id.check_list_layout_unchecked)
            for (i in 0 until unCheckedView.childCount) {
                val item = unCheckedView.getChildAt(i) as CheckListItem
                val modelData = item.itemData
                val contentStr = modelData.checkContent
                if (contentStr.trim { it <= ' ' }.isNotEmpty()) {
                    jsonArray.put(modelData.jsonObj)
                    if (!modelData.isAchieved) {
                        finishModel = 0
                    }
                }
            }
            val checkedView =
                findViewById<LinearLayout>(R.id.check_list_layout_checked)
            for (i in 0 until checkedView.childCount) {
                val item = checkedView.getChildAt(i) as CheckListItem
                val modelData = item.itemData
                val contentStr = modelData.checkContent
                if (contentStr.trim { it <= ' ' }.isNotEmpty()) {
                    jsonArray.put(modelData.jsonObj)

                    if (!modelData.isAchieved) {
                        finishModel = 0
                    }
                }
            }
            // If every item is blank (for example, one new item holding only spaces), the method
            // returns before changing the record, so nothing is stored.
            if (jsonArray.length() == 0) {
                return
            }
            if (checkRecord == null) {
                checkRecord = Record(null, null, null, null, null, null, null, null, null, null, null, 0, 0, 0, 0, null, null, null, null, null, 0, 0, null, 0, "", "", "", 0, 0, 0, 0, 0, 0)
                if (TextUtils.isEmpty(checkRecordTitle)) {
                    checkRecordTitle =
                        "新待办-" + simpleDateFormat.format(Date(System.currentTimeMillis()))
                }
                checkRecord!!.title = checkRecordTitle
                checkRecord!!.time = DateUtils.getHMS(0)
                checkRecord!!.date = DateUtils.getYMD(0)
                checkRecord!!.noteType = 3
                checkRecord!!.modifyTime = DateUtils.getModifyTime(0)

                // For two achieved items finishModel is 1; a single open non-blank item makes it
                // 0.
                checkRecord!!.checkListAchieveState = finishModel
                val fileName =
                    PathUtils.EASYNOTE_EASY_CHECKER_PATH + "Checklist" + DateUtils.getDate() + ".dat"
                checkRecord!!.textContent = jsonArray.toString()
                checkRecord!!.fileName = fileName
            } else {
                if (jsonArray.length() == 0) {
                    checkRecord!!.textContent = ""
                } else {
                    checkRecord!!.textContent = jsonArray.toString()
                }
                checkRecord!!.noteType = 3
                if (isModifyTime) {
                    checkRecord!!.modifyTime = DateUtils.getModifyTime(0)
                }

                checkRecord!!.checkListAchieveState = finishModel
            }
        }
        //add location
        checkRecord!!.locationData = NoteLocationManager.getInstance(this).getRecordLocation(this)
        // A missing id is filled with the last stored id plus one (1 in an empty table) before the
        // insert. The SD card write below is not held back until this coroutine finishes.
        lifecycleScope.launch {
            // The id and the tag are set inside the coroutine, so the insert uses their values at
            // the moment it runs.
            if(checkRecord!!.id == null) {
                val position = (homeViewModel.getLastRecordId() ?: 0) + 1
                checkRecord!!.id = position
            }
            checkRecord!!.noteTag = checkTag
            homeViewModel.addNoteRecord(checkRecord!!)
        }
        // Runs right away on the current thread, alongside the database coroutine.
        PathUtils.saveTextNoteToSdCard(checkRecord)
    }

    /**
     * Intent keys for opening by id and choosing edit mode, read by onCreate as fallbacks.
     */
    companion object {
        const val EDIT_MODE = "edit_mode"
        const val EDIT_BY_ID = "edit_by_id"
    }
}
