/*
 * Shows one text note read-only and offers sharing, copying, saving-as, word counting, web search
 * and picture export for it. onCreate reads a Record from the intent and shows its text, taken
 * from the note's file when that file exists and from the record's text otherwise. It then applies
 * the theme from the extras and builds the bottom bar and title buttons. Long presses, the bottom
 * "more" button and the title "more" button each open a popup that is created on first use and
 * kept in a field for reuse. Most actions read noteRecord with !!, so they rely on
 * getIntentDataAndInit having set it. Tag lookup, settings loading and user lookups run in
 * lifecycleScope coroutines on Dispatchers.IO through homeViewModel.
 */
package ej.xnote.ui.easynote.home

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import ej.easyfone.easynote.Utils.ImageUtil
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.Utils.PathUtils
import ej.easyfone.easynote.Utils.StatusBarUtils
import ej.easyfone.easynote.Utils.ThemeUtils
import ej.easyfone.easynote.Utils.WordUtils
import ej.easyfone.easynote.model.ShareAppInfo
import ej.easyfone.easynote.popup.ChangeNoteTextSizePopup
import ej.easyfone.easynote.popup.PropertyNotePopup
import ej.easyfone.easynote.popup.ShareCall
import ej.easyfone.easynote.popup.SharePopup
import ej.easyfone.easynote.popup.TextNoteMenuPopup
import ej.easyfone.easynote.popup.TextTouchPopup
import ej.easyfone.easynote.view.BackgroundLinearLayout
import ej.easyfone.easynote.view.CommonBottomView
import ej.easyfone.easynote.view.TextNoteEditText
import ej.easyjoy.easynote.cn.R
import ej.newad.NoteAdManager
import ej.xnote.RecordApplication
import ej.xnote.net.UserHttpService
import ej.xnote.ui.base.BaseCheckFingerPrintActivity
import ej.xnote.vo.Record
import ej.xnote.vo.Setting
import ej.xnote.vo.Tag
import ej.xnote.vo.User
import ej.xnote.weight.MainTagMenuPopup
import ej.xnote.weight.PictureSharePopup
import ej.xnote.weight.PropertyAndTagPopup
import ej.xnote.weight.RecordDetailsDialogFragment
import ej.xnote.weight.SaveAsDialogFragment
import ej.xnote.weight.WordCountDialogFragment
import ej.easyjoy.easynote.text.cn.ad.AdListener
import ej.easyjoy.easynote.text.cn.ad.AdManager
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoteRecordActivity : BaseCheckFingerPrintActivity() {

    /**
     * Used in this class only by getUserHeadImageFile, to download the avatar of the signed-in
     * user.
     */
    @Inject
    lateinit var userHttpService: UserHttpService

    // The views of activity_note_record by their ids
    private val note_text_edit_text: TextNoteEditText get() = findViewById(R.id.note_text_edit_text)
    /**
     * Each getter calls findViewById again on every access and caches nothing. They must not be
     * read before setContentView in onCreate, because a null result cannot be returned through the
     * non-null type and throws.
     */
    private val title_name_view: TextView get() = findViewById(R.id.title_name_view)
    private val blank_area: FrameLayout get() = findViewById(R.id.blank_area)
    private val root_edit: BackgroundLinearLayout get() = findViewById(R.id.root_edit)
    private val title_left_button: LinearLayout get() = findViewById(R.id.title_left_button)
    private val title_right_button: FrameLayout get() = findViewById(R.id.title_right_button)

    /**
     * Filled on an IO coroutine started in getIntentDataAndInit, so it can still be null when the
     * property popup opens; the popup then shows an empty tag.
     */
    var noteTag: Tag? = null
    /**
     * Set to true in getTextNotePicture when a matching goods entry is found; nothing in this
     * class sets it back to false.
     */
    private var isVip: Boolean = false
    /**
     * Comes only from the "note_record_key" extra. Share, save-as, details and picture code
     * dereference it with !!.
     */
    var noteRecord: Record? = null

    private var propertyNotePopup: PropertyNotePopup? = null
    private var propertyAndTagPopup: PropertyAndTagPopup? = null
    var mainTagMenuPopup: MainTagMenuPopup? = null
    var textTouchPopup: TextTouchPopup? = null
    var sharePopup: SharePopup? = null
    var textNoteMenuPopup: TextNoteMenuPopup? = null
    private var pictureSharePopup: PictureSharePopup? = null
    var fontSizeSetting: Setting? = null
    internal var commonBottomView: CommonBottomView? = null // 底部栏

    /**
     * Created lazily on first access by the viewModels delegate, using viewModelFactory.
     */
    internal val homeViewModel: HomeViewModel by viewModels { viewModelFactory }

    private var isLoadingNote = false
    /**
     * Posts onto the main looper; hideDelay uses it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Recycled in onDestroy when non-null.
     */
    var backgroundBp: Bitmap? = null //背景bitmap
    /**
     * Stays empty unless the "theme_key" extra is non-empty. It is passed to ThemeUtils and to
     * every dialog and popup theme setter.
     */
    var mTheme = ""
    /**
     * getIntentDataAndInit first sets this from the record's recordUserId. onCreate then
     * overwrites it whenever the "note_user_id_key" extra is present.
     */
    var userId = ""
    /**
     * Passed to createTextAsBitmap as the background path of the exported picture.
     */
    var bgPath = ""
    var changeNoteTextSizePopup: ChangeNoteTextSizePopup? = null

    // 定义手势检测器实例
    private val gestureDetector =
        GestureDetector(RecordApplication.instance, NoteRecordGestureListener(this))

    /**
     * Clears the bundle after super has filled it, so no view or fragment state comes back on
     * recreation. The screen is rebuilt from the intent alone, and open dialog fragments are not
     * restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    // 长按弹窗
    private fun initTextTouchPopup() {
        // Built once; later long presses reuse the same popup and listeners. Each action dismisses
        // the popup before it does its work.
        if (textTouchPopup == null) {
            textTouchPopup = TextTouchPopup(this)
            textTouchPopup!!.setShareClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    textTouchPopup!!.dismissDialog()
                    // Hides the keyboard before the share sheet slides up from the bottom.
                    WordUtils.hideKeyboard(this@NoteRecordActivity, note_text_edit_text)
                    initSharePopup() // 弹出分享弹窗
                    sharePopup!!.showDialogAtBottom(R.style.share_popup_anim) //分享出去
                }
            })

            textTouchPopup!!.setCopyClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    textTouchPopup!!.dismissDialog()
                    WordUtils.copyClip(this@NoteRecordActivity, getEditTextContent())
                }
            })

            textTouchPopup!!.setSaveAsClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    textTouchPopup!!.dismissDialog()
                    showSaveAsDialog()
                }
            })

            textTouchPopup!!.setWordCountClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    textTouchPopup!!.dismissDialog()
                    showWordCountDialog()
                }
            })

            // Picture export from the long-press popup is handled by TextTouchPictureClickListener
            // with this activity.
            textTouchPopup!!.setSavePicClickListener(TextTouchPictureClickListener(this))
        }
    }

    // 弹出图片分享的弹窗
    private fun showPictureSharePopup(path: String) {
        if (pictureSharePopup == null) {
            pictureSharePopup = PictureSharePopup(this)
            pictureSharePopup!!.sharePicTo(object : PictureSharePopup.ShareCall {
                override fun shareTo() {
                    try {
                        ImageUtil.sharePictureToApp(this@NoteRecordActivity, path, ShareAppInfo())
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }

            })

            pictureSharePopup!!.setPicClickListener(PicClickListener)
        }

        // The callback is set and the popup shown again on every call, even when the popup already
        // exists.
        pictureSharePopup!!.setShowCallback(PictureSharePopupCallback())
        pictureSharePopup!!.showDialog(path)
    }

    // 创建界面右侧更多弹窗
    private fun showPropertyAndTagPopup() {
        if (propertyAndTagPopup == null) {
            propertyAndTagPopup = PropertyAndTagPopup(this)
            propertyAndTagPopup!!.setSaveAsViewVisible(true)
            propertyAndTagPopup!!.setWordCountViewVisible(true)

            propertyAndTagPopup!!.setMenuClickCallback(NoteRecordActivityMenuClickCallback(this))
        }

        if (noteTag == null) {
            propertyAndTagPopup!!.setTagText("")
        } else {
            propertyAndTagPopup!!.setTagText(noteTag!!.name)
        }

        val context: Context = this
        // The popup's vertical offset is status bar height plus title bar height plus 10 px. For
        // example, 72 + 144 + 10 gives 226.
        var offsetY = NoteUtils.getStatusBarHeight(context)
        offsetY += resources.getDimension(ej.easyjoy.common.R.dimen.title_height).toInt()
        offsetY += 10
        var moreWidth = propertyAndTagPopup!!.width
        // With no tag name, the assumed popup width shrinks by 50 dp, which moves the x position
        // right. For example, on a 1080 px screen with width 400 and 3x density: 400 - 150 = 250,
        // so x = 1080 - 250 - 30 = 800.
        if (TextUtils.isEmpty(noteTag?.name)) {
            moreWidth -= NoteUtils.dip2px(context, 50F)
        }

        propertyAndTagPopup!!.showDialog(
            NoteUtils.getWidth(context) - moreWidth - 30,
            offsetY,
            R.style.dialog_anim_right_top
        )
        propertyAndTagPopup!!.showDialog()
    }

    // 弹出查看字数的对话框
    internal fun showWordCountDialog() {
        // Because isCancelable is false, back and outside touches do not close the dialog.
        val wordCountDialogFragment = WordCountDialogFragment()
        wordCountDialogFragment.isCancelable = false
        wordCountDialogFragment.setTheme(mTheme)
        // Counts the text currently in the view, which may come from the file rather than from
        // noteRecord.textContent.
        val content = note_text_edit_text.text.toString()
        wordCountDialogFragment.setWord(content)
        wordCountDialogFragment.show(supportFragmentManager, "word_count")
    }

    // 弹出另存为的对话框
    internal fun showSaveAsDialog() {
        val saveAsDialogFragment = SaveAsDialogFragment()
        // Both noteRecord and its title must be non-null here, or this throws before the dialog is
        // shown.
        saveAsDialogFragment.setMessage(noteRecord!!.title!!)
        saveAsDialogFragment.setTips("将本文档复制并保存为以下名称：")
        saveAsDialogFragment.setTheme(mTheme)
        saveAsDialogFragment.setOnConfirmListener(
            SaveAsDialogConfirmListener(
                this,
                saveAsDialogFragment
            )
        )
        saveAsDialogFragment.show(supportFragmentManager, "save_as")
    }

    // 弹出笔记详情的对话框
    internal fun showPropertyInfo() {
        val recordDetailsDialogFragment: RecordDetailsDialogFragment = RecordDetailsDialogFragment()
        recordDetailsDialogFragment.setTheme(mTheme)
        recordDetailsDialogFragment.setRecord(noteRecord!!)
        recordDetailsDialogFragment.show(supportFragmentManager, "record_details")
    }

    internal fun showTagChooseListView() {
        // The popup is reused, but its callback and theme are set again on each call. The tag list
        // is loaded on an IO coroutine.
        if (mainTagMenuPopup == null) {
            mainTagMenuPopup = MainTagMenuPopup(this)
        }
        mainTagMenuPopup!!.setMenuClickCallback(TagChooseMenuCallback(this))
        mainTagMenuPopup!!.setTheme(mTheme)
        lifecycleScope.launch(Dispatchers.IO) {
            loadTagChooseList()
        }
    }

    // 弹出更多弹窗
    private fun initTextMenuPopup() {
        // Built once. The give-up, tag-choose and rename entries are hidden for this screen.
        if (textNoteMenuPopup == null) {
            textNoteMenuPopup = TextNoteMenuPopup(this)
            textNoteMenuPopup!!.hideGiveUp()
            textNoteMenuPopup!!.hideTagChoose()
            textNoteMenuPopup!!.hideRename()

            textNoteMenuPopup!!.setWordCounSearchText(resources.getString(R.string.search))
            textNoteMenuPopup!!.setWordCounSearchListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val content: String = getEditTextContent()
                    // When a range is selected, only the selected substring is searched; for
                    // example, start 3 and end 7 searches characters 3 to 6. With no selection
                    // both values are equal, even when they are -1, so the else branch searches
                    // WordUtils.getSearchWord of the whole text.
                    var startSelect = note_text_edit_text.selectionStart
                    var endSelect = note_text_edit_text.selectionEnd
                    if (startSelect != endSelect) {
                        WordUtils.searchByWeb(
                            this@NoteRecordActivity, content.substring(
                                startSelect, endSelect
                            )
                        )
                    } else {
                        WordUtils.searchByWeb(
                            this@NoteRecordActivity,
                            WordUtils.getSearchWord(content)
                        )
                    }
                }
            })
            textNoteMenuPopup!!.setSaveAsFontSizeText(resources.getString(R.string.theme_font_size))
            // Font size changes are handled by TextMenuSizeClickListener with this activity.
            textNoteMenuPopup!!.setSaveAsFontSizeListener(TextMenuSizeClickListener(this))

            textNoteMenuPopup!!.setShareListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    textNoteMenuPopup!!.dismissDialog()
                    WordUtils.hideKeyboard(this@NoteRecordActivity, note_text_edit_text)
                    initSharePopup() //弹出分享弹窗
                    sharePopup!!.showDialogAtBottom(R.style.share_popup_anim)
                }
            })

            textNoteMenuPopup!!.setCreatePictureListener(TextMenuPictureClickListener(this))

            textNoteMenuPopup!!.setCopyListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    textNoteMenuPopup!!.dismissDialog()
                    WordUtils.copyClip(this@NoteRecordActivity, getEditTextContent())
                }
            })
        }
    }

    // 弹出分享的弹窗
    private fun initSharePopup() {
        // Built once with three targets: plain text, a .txt file, and a picture through
        // NoteRecordShareCall.
        if (sharePopup == null) {
            sharePopup = SharePopup(this)
            sharePopup!!.shareTextTo(object : ShareCall {
                override fun shareTo(shareAppInfo: ShareAppInfo) {
                    // Shares the record's textContent, which is not necessarily the text on screen
                    // when that text was read from fileName.
                    if (noteRecord != null) {
                        NoteUtils.shareContentsToApp(
                            this@NoteRecordActivity,
                            noteRecord!!.textContent, shareAppInfo
                        )
                        logAction("share to:" + shareAppInfo.appName)
                    }
                }
            })
            sharePopup!!.sendFileTo(object : ShareCall {
                override fun shareTo(shareAppInfo: ShareAppInfo) {
                    if (noteRecord != null) {
                        // An empty title falls back to "share_easynote_text". The copy goes to
                        // EASYNOTE_ROOT plus the name plus ".txt"; for example, the title "Plan"
                        // gives EASYNOTE_ROOT + "Plan.txt".
                        var shareFileName = noteRecord!!.title
                        if (TextUtils.isEmpty(shareFileName)) {
                            shareFileName = "share_easynote_text"
                        }
                        // Writes the note out first. The check below still uses the record's
                        // fileName, and when that file does not exist nothing is copied or shared.
                        PathUtils.saveTextNoteToSdCard(noteRecord)
                        val fileSrcPath = PathUtils.EASYNOTE_ROOT + shareFileName + ".txt"
                        val fSrc = File(noteRecord!!.fileName)
                        if (fSrc.exists()) {
                            PathUtils.copyFile(
                                noteRecord!!.fileName,
                                fileSrcPath
                            )
                            NoteUtils.shareFileToApp(
                                this@NoteRecordActivity,
                                File(fileSrcPath), shareAppInfo, 1
                            )
                            logAction("share to:" + shareAppInfo.appName)
                        }
                    }
                }
            })

            sharePopup!!.sharePicTo(NoteRecordShareCall(this))
        }
    }

    // 获取分享图片
    suspend fun getTextNotePicture(): Bitmap? {
        // Combines the title view text, the trimmed content, date and time, the VIP flag, and the
        // user's nickname and avatar into one bitmap through NoteUtils.createTextAsBitmap.
        val title = title_name_view.text.toString()
        val content =
            getEditTextContent().trimIndent()
        val editTime = noteRecord!!.date + " " + noteRecord!!.time
        //判断是否是专业版
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Missing tokens read as "", so the !! below does not fail on an absent key.
        var token = preferences.getString("note_user_token_key", "")
        val userGoodsList = homeViewModel.getUserGoodsByToken(token!!)
        // Every entry is checked without breaking. Any one entry with status 1 and goodsTypeId 10
        // is enough to set isVip.
        for (userGoods in userGoodsList) {
            if (userGoods.status == 1 && userGoods.goodsTypeId == 10
            ) {
                isVip = true
            }
        }
        var user: User? = homeViewModel.getUserByToken(token!!)
        val faceName = user?.nickname
        var faceUrl = user?.headImg
        var bitmap: Bitmap? = null
        // The avatar is fetched only for a non-empty headImg. A null user leaves both nickname and
        // avatar null.
        if (!TextUtils.isEmpty(faceUrl)) {
            bitmap = getUserHeadImageFile(faceUrl!!)
        }
        val pic = NoteUtils.createTextAsBitmap(
            this, mTheme, isVip, faceName, bitmap,
            title, content, editTime, note_text_edit_text.paint,
            bgPath
        )
        return pic
    }

    /**
     * Runs the request synchronously on the calling thread, and only for URLs that contain a dot.
     * Any exception, including a null body hitting !!, results in null. The use block closes the
     * body after decoding.
     */
    private fun getUserHeadImageFile(faceUrl: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val index: Int = faceUrl.lastIndexOf(".")
            if (index > -1) {
                val originBitmap = userHttpService
                    .getUserHeadImage(faceUrl).execute().body()
                bitmap = originBitmap!!.use { BitmapFactory.decodeStream(it.byteStream()) }
            }

        } catch (e: Exception) {
        }
        return bitmap
    }

    /**
     * Order matters: the activity registers with the application, then setContentView runs so the
     * view getters work. Intent data is loaded and shown before theming and initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as RecordApplication).addActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_record)

        // If this returns false, the activity is still themed and built, and it is finished with
        // 10012 further down.
        val result = getIntentDataAndInit()
        showAd()

        val getIntent = intent
        // A null or empty theme extra leaves mTheme as "".
        val themeKey = getIntent.getStringExtra("theme_key")
        if (!TextUtils.isEmpty(themeKey)) {
            mTheme = themeKey!!
        }
        val retUserId = getIntent.getStringExtra("note_user_id_key")
        if (retUserId != null) {
            userId = retUserId
        }
        updateViewByTheme(mTheme)
        val root = findViewById<LinearLayout>(R.id.root_layout)
        root.setBackgroundResource(ThemeUtils.getEditBackground(themeKey))
        StatusBarUtils.setStatusBarColor(this, ThemeUtils.getStatusBarColor(themeKey))
        val titleBar = findViewById<LinearLayout>(R.id.title_bar)
        titleBar.setBackgroundResource(ThemeUtils.getTitleBgColor(themeKey))
        // commonBottomView is still null here, so these ?. calls do nothing; initView sets the
        // bottom icons itself.
        commonBottomView?.setLeftBtnIcon(ThemeUtils.getBottomEditIcon(mTheme))
        commonBottomView?.setRightBtnIcon(ThemeUtils.getBottomMoreIcon(mTheme))
        commonBottomView?.setCustomBackgroundColor(ThemeUtils.getBottomBackground(mTheme))
        val leftIconView = findViewById<ImageView>(R.id.left_icon_view)
        leftIconView.setImageResource(ThemeUtils.getExitIcon(mTheme))
        val leftTextView = findViewById<TextView>(R.id.left_text_view)
        leftTextView.setTextColor(resources.getColor(ThemeUtils.getTitleTextColor(mTheme))
        )
        val nameView = findViewById<TextView>(R.id.title_name_view)
        nameView.setTextColor(
            resources.getColor(ThemeUtils.getTitleTextColor(mTheme)))
        val rightIconView = findViewById<ImageView>(R.id.right_icon_view)
        rightIconView.setImageResource(ThemeUtils.getMoreIcon(mTheme))
        initView()
        if (!result) {
            finish(null, 10012)
        }
        // In recycler-bin mode the title "more" button and both bottom buttons stop responding,
        // and unclickable icons replace the normal ones.
        val isFromRecycler = intent?.getBooleanExtra("is_recycler_bin_show", false) ?: false
        if (isFromRecycler == true) {
            val titleRightButton = findViewById<FrameLayout>(R.id.title_right_button)
            titleRightButton.setClickable(false)
            val rightIconView = findViewById<ImageView>(R.id.right_icon_view)
            rightIconView.setImageResource(
                ThemeUtils.getRecordBottomMoreUnclickableIcon(
                    mTheme
                )
            )
            commonBottomView?.setCustomBackgroundColor(R.color.gray2)
            commonBottomView?.setLeftBtnClickable(false)
            commonBottomView?.setRightBtnClickable(false)
            commonBottomView?.setLeftBtnIcon(
                ThemeUtils.getRecordBottomEditUnclickableIcon(
                    mTheme
                )
            )
            commonBottomView?.setRightBtnIcon(
                ThemeUtils.getRecordBottomDetailsUnclickableIcon(
                    mTheme
                )
            )
        }
    }

    // 显示广告
    private fun showAd() {
        // Shows a banner in banner_ad_view with a listener that overrides nothing.
        AdManager.getInstance().showBannerAd(
            this,
            findViewById<LinearLayout>(R.id.banner_ad_view),
            NoteAdManager.instance.getGromoreBannerId(this),
            object : AdListener() {}
        )
    }

    /**
     * Every touch passes through the gesture detector first. Its result is ignored, so child views
     * still receive the event.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        gestureDetector.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    private fun initBlankClick() {
        // Returning false leaves the long click unconsumed, so the view's own long-press handling
        // can still run after the popup opens.
        blank_area.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                initTextTouchPopup()
                textTouchPopup!!.showDialogAtCenter(R.style.dialog_anim_center)
                return false
            }
        })
    }

    /**
     * Returns true only for a noteType 1 record whose text loaded without an exception. Other note
     * types return false here without finishing.
     */
    private fun getIntentDataAndInit(): Boolean {
        val getIntent = intent
        val uri = getIntent.getParcelableExtra<Parcelable>("note_record_key")
        if (uri != null) {
            // The cast throws if the extra is a Parcelable of another type. It is not caught.
            noteRecord = uri as Record
        }
        Log.e("777777","noteRecord="+noteRecord)
        if (noteRecord == null) {
            Toast.makeText(applicationContext,"error",Toast.LENGTH_SHORT).show()
            finish(null, 10003)
            return false
        }
        // recordUserId must be non-null, or this throws.
        userId = noteRecord!!.recordUserId!!
        if (noteRecord!!.noteType != null && noteRecord!!.noteType == 1) {
            // A tag is looked up only for a positive noteTagId. The result is assigned to noteTag
            // later, from the IO coroutine.
            if (noteRecord!!.noteTagId > 0){
                lifecycleScope.launch(Dispatchers.IO) {
                    noteTag = homeViewModel.getTagById(noteRecord!!.recordUserId!!, noteRecord!!.noteTagId)
                }
            }

            try {
                val searchWord = WordUtils.getSearchWordByIntent(intent)
                // 文件存在时从文件读取内容，否则使用笔记内容
                val textContent = noteRecord!!.textContent
                val file = File(noteRecord!!.fileName)
                // The file's content takes precedence over textContent when the file exists.
                val curTxtContent = if (file.exists()) {
                    NoteUtils.getCurCharFormat(file)
                } else {
                    textContent
                }
                note_text_edit_text.movementMethod = LinkMovementMethod.getInstance()
                note_text_edit_text.setText(curTxtContent)
                // Highlights the search word from the intent in note_blue.
                NoteUtils.setTextViewKeyWordLight(
                    note_text_edit_text, searchWord, resources.getColor(
                        R.color.note_blue
                    )
                )
                title_name_view.text = noteRecord!!.title
                // Hides the cursor and turns off selection, so the text cannot be edited or
                // selected in place.
                note_text_edit_text.isCursorVisible = false
                note_text_edit_text.setTextIsSelectable(false)
                note_text_edit_text.showContextMenu()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                finish(null, 10003)
                return false
            }
        }
        return false
    }

    /**
     * Covers two cases: a text/plain file opened with ACTION_VIEW, and text/plain shared with
     * ACTION_SEND. On success it fills the views and calls
     * setUpdateAndNoNeedCheckFingerprint(true).
     */
    private fun getIntentTxtData(): Boolean {
        var curEditContent: String? = ""
        var faceTheme = ""
        val firstName: Int
        val getIntent = intent
        val action = getIntent.action
        val type = getIntent.type
        if (action != null && action == Intent.ACTION_VIEW && type != null && type == "text/plain") {
            // 通过文件管理器打开txt文本查看
            val uri = getIntent.data
            val path: String
            if (uri != null) {
                path = PathUtils.getFilePath_below19(this, uri)
                Log.i("NoteTextActivity", "path---$path")
            } else {
                return false
            }
            val file = File(path)
            if (!file.exists()) {
                finish()
                return false
            }
            // Only paths ending in .txt or .TXT are accepted; any other path finishes the
            // activity.
            if (!path.endsWith(".txt") && !path.endsWith(".TXT")) {
                finish()
                return false
            }
            // Files over 1024 * 500 = 512000 bytes show a toast and return false without
            // finishing.
            if (file.length() > 1024 * 500) {
                Toast.makeText(this, getString(R.string.text_read_file_size_str), Toast.LENGTH_SHORT)
                    .show()
                return false
            }
            curEditContent = NoteUtils.getCurCharFormat(file)
            faceTheme = NoteUtils.getCurTxtTitle(file)
        }
        // Shared text leaves faceTheme empty, so the title is taken from the text in the second
        // branch.
        if (action != null && action == Intent.ACTION_SEND && type != null && type == "text/plain") {
            // 通过第三方应用分享txt文本查看
            curEditContent = getIntent.getStringExtra(Intent.EXTRA_TEXT)
        }
        if (curEditContent != null && !TextUtils.isEmpty(curEditContent)
            && !TextUtils.isEmpty(faceTheme)
        ) {
            note_text_edit_text.setText(curEditContent)
            title_name_view.text = faceTheme
            note_text_edit_text.isCursorVisible = false
            setUpdateAndNoNeedCheckFingerprint(true)
            return true
        } else if (curEditContent != null && !TextUtils.isEmpty(curEditContent)) {
            // The title is the text before the split index, or the whole text when no split is
            // found; for example, index 5 takes characters 0 to 4.
            firstName = NoteUtils.getSplitCharIndex(curEditContent)
            if (firstName > -1) {
                faceTheme = curEditContent.substring(0, firstName)
            } else {
                faceTheme = curEditContent
            }
            note_text_edit_text.setText(curEditContent)
            title_name_view.text = faceTheme
            note_text_edit_text.isCursorVisible = false
            setUpdateAndNoNeedCheckFingerprint(true)
            return true
        }
        return false
    }

    /**
     * Finishes with 10012 about 600 ms after the call, on the main looper.
     */
    private fun hideDelay() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                finish(null, 10012)
            }
        }, 600)
    }

    private fun initView() {
        // The bottom bar is created in code and appended as the last child of root_edit.
        commonBottomView = CommonBottomView(this)
        root_edit.addView(commonBottomView)

        commonBottomView?.setLeftBtnIcon(ThemeUtils.getBottomEditIcon(mTheme))
        commonBottomView?.setLeftBtnListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (noteRecord != null) {
                    // Hands the record and theme to NoteEditActivity with is_back_preview set to
                    // true, then closes this screen.
                    val intent = Intent(this@NoteRecordActivity, NoteEditActivity::class.java)
                    intent.putExtra("note_record_key", noteRecord as Parcelable?)
                    intent.putExtra("is_back_preview", true)
                    intent.putExtra("theme_key", mTheme)
                    startActivityForResult(intent, 10003)
                    finish()
                }
            }
        })

        commonBottomView?.setRightBtnIcon(ThemeUtils.getBottomMoreIcon(mTheme))
        commonBottomView?.setRightBtnListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                initTextMenuPopup()
                // The menu is placed above the bottom bar: screen height minus bar height minus
                // popup height minus 15. For example, 2340 - 168 - 600 - 15 gives 1557, and x is
                // screen width minus popup width minus 15.
                var offsetY =
                    NoteUtils.getHeight(this@NoteRecordActivity) - resources.getDimension(R.dimen.bottom_height)
                        .toInt() - textNoteMenuPopup!!.height - 15
                var moreWidth = textNoteMenuPopup!!.width
                textNoteMenuPopup!!.showDialog(
                    NoteUtils.getWidth(this@NoteRecordActivity) - moreWidth - 15,
                    offsetY,
                    R.style.dialog_anim_right_bottom
                )
            }
        })

        title_left_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setMainActivity()
                finish(null, 10003)
            }
        })

        title_right_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showPropertyAndTagPopup()
            }
        })

        WordUtils.setEditTextCLickKeyboard(this, note_text_edit_text, false)
        note_text_edit_text.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                initTextTouchPopup()
                textTouchPopup!!.showDialogAtCenter(R.style.dialog_anim_center)
                return false
            }
        })

        initBlankClick()

        // View settings load on an IO coroutine, after the views and listeners above exist.
        lifecycleScope.launch(Dispatchers.IO) {
            loadInitViewSettings()
        }
    }

    private fun getEditTextContent(): String {
        return note_text_edit_text.text.toString()
    }

    override fun onDestroy() {
        (application as RecordApplication).removeActivity(this)
        // The application registration is removed first, and the background bitmap is freed after
        // super.onDestroy.
        super.onDestroy()
        if (backgroundBp != null) {
            backgroundBp!!.recycle()
        }
    }

    override fun updateViewByTheme(theme: String) {
        super.updateViewByTheme(theme)
        // Applies the status bar color again on every theme update.
        StatusBarUtils.setStatusBarColor(this, ThemeUtils.getStatusBarColor(theme))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key always finishes with 10012 and consumes the event, so the default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish(null, 10012)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
