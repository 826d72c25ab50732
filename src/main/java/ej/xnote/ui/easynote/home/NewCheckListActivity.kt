/*
 * Runs the screen that creates, views and edits a checklist note. onCreate takes a Record from the
 * launching intent, or builds an empty one, and binds the item views to a CheckItemManager keyed
 * by the record's recordId. setIsEditModel then switches the screen between edit and read mode.
 * Saving happens on the IO dispatcher: saveCheckList replaces the record's item rows, and
 * saveRecordCheck refreshes title, dates and counts before homeViewModel.addNoteRecord. Notes
 * stored as a file or in textContent are turned into item rows by initLastVersionData, and sharing
 * sends either the text from getPictureText or a picture card drawn by createPicture.
 */
package ej.xnote.ui.easynote.home

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Layout
import android.text.TextPaint
import android.text.TextUtils
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.Utils.ImageUtil
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.Utils.StatusBarUtils
import ej.easyfone.easynote.Utils.ThemeUtils
import ej.easyfone.easynote.Utils.ViewUtils
import ej.easyfone.easynote.database.DbService
import ej.easyfone.easynote.model.ShareAppInfo
import ej.easyfone.easynote.popup.BasePopup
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
import ej.easyfone.easynote.view.MyStaticLayout
import ej.easyfone.easynote.view.OverScrollView
import ej.easyjoy.easynote.text.cn.ad.AdManager
import ej.easyjoy.easynote.cn.R
import ej.newad.NoteAdManager
import ej.xnote.RecordApplication
import ej.xnote.net.UserHttpService
import ej.xnote.ui.base.BaseCheckFingerPrintActivity
import ej.xnote.utils.CheckItemManager
import ej.xnote.utils.OnDeleteListener
import ej.xnote.vo.Check
import ej.xnote.vo.CheckItem
import ej.xnote.vo.Record
import ej.xnote.vo.Tag
import ej.xnote.weight.DragLinearLayout
import ej.xnote.weight.PictureSharePopup
import ej.xnote.weight.PropertyAndTagPopup
import ej.xnote.weight.RecordDetailsDialogFragment
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * Helper objects such as SaveCheckRecordAction, CheckItemsDataCallback and the popup listeners are
 * built with this activity. The internal fields below (mode, record, tag, theme, colors) are
 * visible to them within the module.
 */
class NewCheckListActivity : BaseCheckFingerPrintActivity() {
    /**
     * True while items are editable: the add rows are visible, the banner ad is hidden and the
     * left bottom button saves. onCreate overwrites the initial value through setIsEditModel using
     * the intent's mode extra.
     */
    internal var isInEditModel = true
    /**
     * Becomes false only when onCreate receives a record in the intent.
     */
    internal var isNewNote = true
    /**
     * Copied into checkRecord.title by saveRecordCheck. While it is empty, finishCheck saves only
     * when the item manager reports changed data.
     */
    internal var checkRecordTitle = ""
    internal var checkRecord: Record? = null
    /**
     * Copy of the incoming record taken in onCreate before any edit. It stays null for a note
     * created on this screen.
     */
    internal var backupRecord: Record? = null
    internal var checkTag: Tag? = null
    /**
     * Set to true by saveCheckRecord just before the IO save is launched, and reset to false in
     * onCreate.
     */
    internal var isDataSaving = false
    /**
     * Background used by createPicture. It is either an asset key starting with the assets prefix
     * or a file path, and empty means the default paper.
     */
    internal var bgPath = ""

    /**
     * Shown 200 ms after initBackground is called, then recycled and cleared in onDestroy.
     */
    internal var backgroundBp: Bitmap? = null

    internal var mTheme = ""

    internal var checkItemManager: CheckItemManager? = null
    internal var sharePopup: SharePopup? = null
    internal var propertyAndTagPopup: PropertyAndTagPopup? = null
    internal var textNoteMenuPopup: TextNoteMenuPopup? = null
    internal var deletePopup: HintPopup? = null
    /**
     * Set in onCreate; createPicture unwraps it with !!, so a picture can only be drawn after
     * onCreate.
     */
    internal var fontColor: Int? = null
    /**
     * Produces a 14-digit timestamp with no separators, appended to the default title in
     * saveRecordCheck.
     */
    internal var simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
    /**
     * Parses the joined create date and time of an item when initLastVersionData converts it.
     */
    private val simpleDateFormat1 = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
    /**
     * Parses the slash-separated modify time of an item when initLastVersionData converts it.
     */
    private val simpleDateFormat2 = SimpleDateFormat("yyyy/MM/dd/HH/mm/ss")
    internal var userId = ""
    /**
     * Receives every touch in dispatchTouchEvent. It is built with the application instance, not
     * the activity, because it is created during field initialisation.
     */
    private val gestureDetector = GestureDetector(RecordApplication.instance, CheckListGestureListener(this));
    /**
     * Holds the itemDataId picked from the common popup's delete button.
     */
    private var readyDeleteId: Int = 0
    private var commonPopup: CommonPopup? = null
    /**
     * Chooses the color of the ring drawn around the avatar in createPicture.
     */
    internal var isVip = false
    private var propertyNotePopup: PropertyNotePopup? = null

    private var pictureSharePopup: PictureSharePopup? = null

    @Inject
    lateinit var userHttpService: UserHttpService

    /**
     * Created lazily from viewModelFactory; every database read and write on this screen goes
     * through it.
     */
    internal val homeViewModel by viewModels<HomeViewModel> { viewModelFactory }

    /**
     * Builds a new popup on every call with text count, save-as and copy hidden, and rebinds all
     * listeners. Callers hide further entries afterwards depending on the mode. The tag label is
     * empty when no tag is chosen.
     */
    private fun initTextNoteMenuPopup() {
        textNoteMenuPopup = TextNoteMenuPopup(this)
        textNoteMenuPopup!!.hideTextCount()
        textNoteMenuPopup!!.hideSaveAs()
        textNoteMenuPopup!!.hideCopy()
        textNoteMenuPopup!!.setGiveUpEditListener(NewCheckListActivityGiveUpListener(this))
        textNoteMenuPopup!!.setRenameListener(NewCheckListActivityRenameListener(this))
        textNoteMenuPopup!!.setShareListener(View.OnClickListener {
            textNoteMenuPopup!!.dismissDialog()
            shareAction()
        })
        textNoteMenuPopup!!.setTagChooseListener(View.OnClickListener {
            textNoteMenuPopup!!.dismissDialog()
            showTagChooseListView()
        })
        textNoteMenuPopup!!.setCreatePictureListener(TextNoteMenuClickListener(this))
        if (checkTag == null) {
            textNoteMenuPopup!!.setTagText("")
        } else {
            textNoteMenuPopup!!.setTagText(checkTag!!.name)
        }
    }

    /**
     * Downloads an avatar with a synchronous Retrofit execute(), so it must not run on the main
     * thread. It returns null when the URL has no dot or when any exception occurs, including a
     * null body. The body is closed by use after BitmapFactory has decoded its stream.
     */
    internal fun getUserHeadImageFile(headUrl: String): Bitmap? {
        var file: Bitmap? = null
        try {
            if (headUrl.lastIndexOf(".") > -1) {
                val call = userHttpService.getUserHeadImage(headUrl)
                val response = call.execute()
                val body = response.body()
                file = body!!.use { BitmapFactory.decodeStream(it.byteStream()) }
            }
        } catch (e: Exception) {

        }
        return file;
    }

    /**
     * The popup and its share callback are created on the first call only; later calls reuse them
     * and pass the new path to showDialog.
     */
    private fun showPictureSharePopup(path: String) {
        if (pictureSharePopup == null) {
            pictureSharePopup = PictureSharePopup(this)
            pictureSharePopup!!.sharePicTo(object : PictureSharePopup.ShareCall {
                override fun shareTo() {
                    try {
                        ImageUtil.sharePictureToApp(this@NewCheckListActivity, path, ShareAppInfo())
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
            })
            pictureSharePopup!!.setPicClickListener(PicClickListener)
        }
        pictureSharePopup!!.setShowCallback(object : BasePopup.ShowCallback {
            override fun onShow() {

            }

            override fun onDismiss() {
            }
        })
        pictureSharePopup!!.showDialog(path)
    }

    /**
     * Draws a shareable card into a single ARGB bitmap and writes it as a PNG to filePath. The
     * card holds the avatar with its ring, the optional user name, the title, the date, a snapshot
     * of the scroll view and a footer of logo, code image and watermark, all over a rounded,
     * theme-colored background. It returns false when the background cannot be decoded or when
     * writing throws IOException. It reads fontColor and checkRecord with !!, so both must be set.
     */
    internal fun createPicture(filePath: String, userName: String?, userHeadBitmap: Bitmap?): Boolean {
        var bgPath = bgPath // swapped below for this picture only, so the next picture starts from the chosen one
        // An empty path falls back to the default asset. That asset name contains "default", so it
        // is replaced below by the theme's share background.
        if (TextUtils.isEmpty(bgPath)) {
            bgPath = "pkg_ej_easyjoy_easynote_easy_note_assets_background:paper_default.png"
        }
        // The summed heights of the scroll view's children give the height of the content
        // snapshot. A total of 0 skips the snapshot.
        val itemCount = findViewById<OverScrollView>(R.id.scroll_view).childCount
        var scrollBitmap: Bitmap? = null
        var itemHeight = 0
        for (i in 0 until itemCount) {
            val child = findViewById<OverScrollView>(R.id.scroll_view).getChildAt(i)
            itemHeight += child.height
        }
        // headerSize and padding are both 10 dp. At density 3, each one is 30 px.
        val headerSize = ViewUtils.dip2px(context, 10f)
        val padding = ViewUtils.dip2px(context, 10f)
        val scrollViewWidth = findViewById<OverScrollView>(R.id.scroll_view).width
        // The card width is the scroll view width plus two headerSize margins; for example, 1000
        // px + 2 × 30 px = 1060 px.
        val albumWidth = scrollViewWidth + headerSize * 2
        var userName: String? = userName

        var bg: Bitmap? = try {
            // For asset backgrounds the prefix is stripped, and any name containing "default" is
            // swapped for the theme's share background before loading from assets.
            if (DbService.checkBackgroundPathIsFromAssets(bgPath)) {
                bgPath = bgPath.replace("pkg_ej_easyjoy_easynote_easy_note_assets_background:", "")
                if (bgPath.contains("default")) {
                    bgPath = ThemeUtils.getSharePictureBg(mTheme)
                }
                ImageUtil.getImageFromAssetsFile(context, bgPath)
            } else {
                // File backgrounds are decoded as RGB_565, which takes two bytes per pixel instead
                // of four.
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.RGB_565
                BitmapFactory.decodeFile(bgPath, options)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Nothing is drawn or written when no background could be loaded.
        if (bg == null) {
            return false
        }
        var head = BitmapFactory.decodeResource(context.resources, R.mipmap.shared_head_icon)
        val icon = BitmapFactory.decodeResource(context.resources, ThemeUtils.getShareLogoIcon(context, mTheme))
        val companyCode = BitmapFactory.decodeResource(context.resources, R.mipmap.share_picture_company_code_icon)

        // Scales the background to albumWidth and keeps its aspect ratio with integer math. For
        // example, 720×1280 scaled to 1060 gives a height of 1280 × 1060 / 720 = 1884.
        var bg1 = ImageUtil.zoomBitmap(bg, albumWidth, bg.height * albumWidth / bg.width)
        //背景图
        if (userHeadBitmap != null) {
            // A downloaded avatar is resized to the width of the default head icon, keeping its
            // own aspect ratio. The default icon's size therefore still governs the layout.
            head = ImageUtil.zoomBitmap(userHeadBitmap, head.width, userHeadBitmap.height * head.width / userHeadBitmap.width)
        }
        val bgH = bg1.height
        val waterMarkBitmap =
            BitmapFactory.decodeResource(context.resources, ThemeUtils.getMarkWaterIcon(context, mTheme))
        // The title is drawn at 60 px in fontColor and wrapped to the scroll view width.
        val titleTextPart = TextPaint()
        titleTextPart.isAntiAlias = true
        titleTextPart.textSize = 60f
        titleTextPart.color = fontColor!!

        val titleTextP = checkRecord!!.title
        val titleTextView = findViewById<OverScrollView>(R.id.scroll_view).width
        val staticLayout = MyStaticLayout(
            titleTextP, titleTextPart, titleTextView, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true
        )
        val titleB =
            Bitmap.createBitmap(staticLayout.width, staticLayout.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(titleB)
        staticLayout.draw(c)
        c.save()


        //日期时间部分
        val dateTimePart = TextPaint()
        // The date and time line is drawn at 40 px with 1.3 line spacing and the same wrap width
        // as the title.
        dateTimePart.isAntiAlias = true
        dateTimePart.textSize = 40f
        dateTimePart.color = context.resources.getColor(R.color.main_text_dark_color)
        val dateTimeText = checkRecord!!.date + " " + checkRecord!!.time
        val scrollVIewWidth1 = findViewById<OverScrollView>(R.id.scroll_view).width
        val staticLayout1 = MyStaticLayout(
            dateTimeText, dateTimePart, scrollVIewWidth1, Layout.Alignment.ALIGN_NORMAL, 1.3f, 0f, true
        )
        val dateTimeB =
            Bitmap.createBitmap(staticLayout1.width, staticLayout1.height, Bitmap.Config.ARGB_8888)
        val dateTimeC = Canvas(dateTimeB)
        staticLayout1.draw(dateTimeC)
        dateTimeC.save()

        var staticLayout2: MyStaticLayout? = null
        var nameB: Bitmap? = null
        //判断用户昵称
        if (!TextUtils.isEmpty(userName)) {
            // The name is drawn at 30 px in white, and only when a non-empty name was passed.
            val userNamePart = TextPaint()
            userNamePart.isAntiAlias = true
            userNamePart.textSize = 30f
            userNamePart.color = context.resources.getColor(ej.easyjoy.common.R.color.white)
            // A name wider than the head icon plus 80 px is cut to fit that width. For example,
            // with a 120 px icon the limit is 200 px, and the width is measured again after
            // cutting.
            var userNameWidth = NoteUtils.getTextWidth(userNamePart, userName!!)
            val headWidth = head.width + 80
            if (userNameWidth > headWidth) {
                userName = NoteUtils.getTextByWidth(userNamePart, userName, headWidth)
                userNameWidth = NoteUtils.getTextWidth(userNamePart, userName)
            }
            val scrollViewWidth1 = userNameWidth
            staticLayout2 = MyStaticLayout(
                userName, userNamePart, scrollViewWidth1, Layout.Alignment.ALIGN_NORMAL, 1.3f, 0f, true
            )
            nameB = Bitmap.createBitmap(
                staticLayout2.width,
                staticLayout2.height,
                Bitmap.Config.ARGB_8888
            )
            val nameC = Canvas(nameB)
            staticLayout2.draw(nameC)
            nameC.save()
        }

        // Without a name, no height is reserved for it.
        val userNameHeight = when (staticLayout2) {
            null -> 0
            else -> staticLayout2.height
        }
        // Height the card content needs: top padding, half the avatar, the name, the title, the
        // item snapshot, spacing and the logo icon. The date height is not part of this sum.
        val curHeight = (padding + head.height / 2 + userNameHeight
                + titleB.height + padding * 1 + itemHeight + padding * 2
                + icon.height)
        // A background shorter than the content is lengthened by merging copies of it. times is
        // curHeight / bgH in integer math, and 0..times runs times + 1 merges; for example, bgH
        // 1000 and curHeight 2500 give times 2, so there are 3 merges.
        if (bgH < curHeight) {
            val tb = bg1.copy(Bitmap.Config.RGB_565, true)
            val times = curHeight / bgH
            for (i in 0..times) {
                bg1 = ImageUtil.mergeBitmap_TB(bg1, tb, true)
            }
            tb.recycle()
        }

        // The background is limited to the needed height plus 200 px, or to its full height if
        // that is shorter.
        val min = bg1.height.coerceAtMost(curHeight + 200)

        val maxHeight = ViewUtils.getMaxHeight(context)
        // The card is at least three quarters of the screen height when the background is that
        // tall; a maxHeight of 2000 gives at least 1500. Cropping with Bitmap.createBitmap needs
        // cutHeight to be no greater than bg1.height.
        val cutHeight = if (min < maxHeight * 3 / 4) {
            (maxHeight * 3 / 4).coerceAtMost(bg1.height)
        } else {
            min
        }
        // Keeps the top cutHeight rows of the possibly tiled background at full width.
        val bg2 = Bitmap.createBitmap(bg1, 0, 0, bg1.width, cutHeight)

        //背景
        val t =
            Bitmap.createBitmap(bg2.width + 80, bg2.height + 120 + head.width, Bitmap.Config.ARGB_8888)
        // The final canvas t is 80 px wider than the cropped background (40 px per side) and 120 +
        // head.width px taller, which leaves room above and below for the avatar and footer.
        val cT = Canvas(t)
        //圆角图
        val paintBg = Paint()
        // Rounded corners: a 40 px radius rectangle is painted first, then SRC_IN keeps the
        // background's pixels only where that rectangle was painted.
        val rectBg = Rect(0, 0, bg2.width, bg2.height)
        val rect1Bg = Rect(0, 0, bg2.width, bg2.height)
        val rectFBg = RectF(rect1Bg)
        paintBg.isAntiAlias = true
        paintBg.color = context.resources.getColor(ThemeUtils.getScreenshotEditBackground(mTheme))
        val bg3 = Bitmap.createBitmap(bg2.width, bg2.height, Bitmap.Config.ARGB_8888)
        val c3 = Canvas(bg3)
        c3.drawARGB(0, 0, 0, 0)
        c3.drawRoundRect(rectFBg, 40f, 40f, paintBg)
        paintBg.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        c3.drawBitmap(bg2, rectBg, rect1Bg, paintBg)
        c3.save()
        //圆形头像
        val paintHeader = Paint()
        // The same mask trick, with a circle the size of the head icon, gives a round avatar.
        paintHeader.isAntiAlias = true
        val header = Bitmap.createBitmap(head.width, head.height, Bitmap.Config.ARGB_8888)
        val cHeader = Canvas(header)
        cHeader.drawARGB(0, 0, 0, 0)
        cHeader.drawCircle(
            (head.width / 2).toFloat(), (head.height / 2).toFloat(), (head.width / 2).toFloat(), paintHeader
        )
        paintHeader.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        cHeader.drawBitmap(head, 0f, 0f, paintBg)
        cHeader.save()

        val paintBgRect = Paint()//背景的画笔
        paintBgRect.isAntiAlias = true
        // The whole card is first filled with the theme's screenshot color. The rounded background
        // is then stretched into a rectangle inset 40 px on each side and header.height / 2 + 60
        // px at top and bottom.
        paintBgRect.color = context.resources.getColor(ThemeUtils.getScreenshotBgColor(mTheme))
        val rectBgView = Rect(0, 0, t.width, t.height)
        val rect2BgView = Rect(40, header.height / 2 + 60, t.width - 40, t.height - 60 - header.height / 2)
        cT.drawRect(rectBgView, paintBgRect)
        cT.drawBitmap(bg3, rectBg, rect2BgView, paintBgRect)
        //内容的bitmap
        if (itemHeight > 0) {
            // The live scroll view is drawn into a bitmap of its width and the summed child
            // height, which captures the item rows as they appear on screen.
            val scrollViewWidth1 = findViewById<OverScrollView>(R.id.scroll_view).width
            scrollBitmap = Bitmap.createBitmap(
                scrollViewWidth1,
                itemHeight,
                Bitmap.Config.ARGB_8888
            )
            val scrollC = Canvas(scrollBitmap)
            Paint().color = resources.getColor(R.color.gray2)
            findViewById<OverScrollView>(R.id.scroll_view).draw(scrollC)
            scrollC.save()
        }
        //头像(处理vip)
        val cHeaderPaint = Paint()//头像的画笔
        // The ring uses vip_color for VIP users and white otherwise.
        cHeaderPaint.isAntiAlias = true
        cHeaderPaint.strokeWidth = 2f
        if (isVip) {
            cHeaderPaint.color = context.resources.getColor(R.color.vip_color)
        } else {
            cHeaderPaint.color = context.resources.getColor(ej.easyjoy.common.R.color.white)
        }
        // 内容左边距
        val contentLeft = headerSize + 40
        // The ring circle shares the avatar's center and has a radius 4 px larger, so a 4 px
        // border shows once the avatar is drawn over it. contentLeft is headerSize + 40, so it is
        // 70 px at density 3.
        cT.drawCircle(
            (header.width / 2 + contentLeft).toFloat(),
            (header.height / 2 + 40).toFloat(),
            (header.height / 2 + 4).toFloat(),
            cHeaderPaint
        )
        // The avatar's top edge sits at y 40, matching the ring center computed above.
        cT.drawBitmap(header, contentLeft.toFloat(), 40f, titleTextPart)
        //用户名部分(判空)
        if (nameB != null) {
            // The name starts 20 px to the right of the avatar, and its bottom edge lines up at
            // header.height / 2 + 60, which is the top of the rounded background.
            cT.drawBitmap(
                nameB,
                (header.width + contentLeft + 20).toFloat(),
                (header.height / 2 + 60 - staticLayout2!!.height).toFloat(),
                titleTextPart
            )
        }
        //标题
        cT.drawBitmap(
            titleB,
            contentLeft.toFloat(),
            (headerSize + header.width + 60).toFloat(),
            titleTextPart
        )
        //日期
        cT.drawBitmap(
            dateTimeB,
            contentLeft.toFloat(),
            (titleB.height + headerSize + header.width + 60).toFloat(),
            titleTextPart
        )
        //内容
        if (scrollBitmap != null) {
            // The snapshot starts just below the date with one padding gap. The title starts at
            // headerSize + header.width + 60 and the date directly under the title.
            cT.drawBitmap(
                scrollBitmap,
                contentLeft.toFloat(),
                (titleB.height + dateTimeB.height + headerSize + padding + header.width + 60).toFloat(),
                titleTextPart
            )
        }
        //分界线
        cT.drawLine(
            40f,
            (t.height - 60 - header.height - icon.height / 2
                    - companyCode.height / 2 - headerSize).toFloat(),
            t.width - 40f,
            (t.height - 60 - header.height - icon.height / 2
                    - companyCode.height / 2 - headerSize).toFloat(),
            dateTimePart
        )
        //Logo
        cT.drawBitmap(
            icon,
            contentLeft.toFloat(),
            (t.height - 40 - header.height - icon.height).toFloat(),
            null
        )
        //二维码
        cT.drawBitmap(
            companyCode,
            (t.width - contentLeft - companyCode.width).toFloat(),
            (t.height - 40 - header.height - icon.height / 2 - companyCode.height / 2).toFloat(),
            null
        )
        //水印
        cT.drawBitmap(
            waterMarkBitmap,
            ((t.width - waterMarkBitmap.width) / 2).toFloat(),
            (t.height - (header.width / 2 + 60 - waterMarkBitmap.height) / 2 - waterMarkBitmap.height).toFloat(),
            null
        )
        cT.save()

        // The file is created when missing and then overwritten with a PNG; the quality value 100
        // has no effect on the lossless PNG format. ACTION_MEDIA_SCANNER_SCAN_FILE asks the media
        // scanner to index the new image. Only IOException is caught here.
        try {
            val file = File(filePath)
            if (!file.exists()) {
                file.createNewFile()
            }
            val outputStream = FileOutputStream(file)
            t.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            val uri = Uri.parse("file://$filePath")
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            return true
        } catch (e: IOException) {
            return false
        }
    }

    /**
     * The popup is built once and reused; only its tag label is refreshed on each call.
     */
    private fun showPropertyAndTagPopup() {
        if (propertyAndTagPopup == null) {
            propertyAndTagPopup = PropertyAndTagPopup(this)
            propertyAndTagPopup!!.setSortViewVisible(true)
            propertyAndTagPopup!!.setMenuClickCallback(PropertyAndTagMenuClickCallback(this))
        }
        if (checkTag == null) {
            propertyAndTagPopup!!.setTagText("")
        } else {
            propertyAndTagPopup!!.setTagText(checkTag!!.name)
        }
        val topMargin = NoteUtils.getStatusBarHeight(this) + resources.getDimension(ej.easyjoy.common.R.dimen.title_height).toInt() + 10
        val width = propertyAndTagPopup!!.width
        // Without a tag name, the popup is shifted right by its width minus 60 dp. For example,
        // with width 600 and 60 dp = 180 px, the offset is 420, so x = screenWidth − 600 + 420 −
        // 30 = screenWidth − 210.
        val offset = if (TextUtils.isEmpty(checkTag?.name)) width - NoteUtils.dip2px(this, 60f) else 0
        val rightMargin = 30
        propertyAndTagPopup!!.showDialog(
            NoteUtils.getWidth(this) - width + offset - rightMargin,
            topMargin,
            R.style.dialog_anim_right_top
        )
        propertyAndTagPopup!!.showDialog()
    }


    /**
     * Opens the details dialog for checkRecord, which must be non-null.
     */
    internal fun showPropertyInfo() {
        val dialogFragment = RecordDetailsDialogFragment()
        dialogFragment.setTheme(mTheme)
        dialogFragment.setRecord(checkRecord!!)
        dialogFragment.show(supportFragmentManager, "record_details")
    }

    /**
     * Sorts the manager's item list in place with CheckItemSortComparator and hands the same list
     * back to the manager for redisplay.
     */
    internal fun showCheckItemsBySort(sortModel: Int, isSortDown: Boolean) {
        val itData = checkItemManager!!.checkItems
        Collections.sort(itData, CheckItemSortComparator(sortModel, isSortDown))
        checkItemManager!!.updateCheckItemSort(itData)
    }

    /**
     * Tag id 0 is passed when the note has no tag.
     */
    internal fun showTagChooseListView() {
        val tagDialogFragment = TagDialogFragment()
        tagDialogFragment.setTheme(mTheme)
        if (checkTag == null) {
            tagDialogFragment.setChooseTagId(0, false)
        } else {
            tagDialogFragment.setChooseTagId(checkTag!!.id, false)
        }
        tagDialogFragment.setOnTagChooseListener(NewCheckListTagChooseListener(this))
        tagDialogFragment.show(supportFragmentManager, "")
    }

    /**
     * Stops with a toast when there is no record or when both counts are zero or below. The counts
     * are unwrapped with !!, so a record with null counts throws. Otherwise the screen drops into
     * read mode, a save without a hint is launched, and the text to share is built before the
     * popup opens.
     */
    private fun shareAction() {
        if (checkRecord == null || (checkRecord!!.unCheckCount!! <= 0 && checkRecord!!.checkedCount!! <= 0)) {
            Toast.makeText(this, "未添加待办事项", Toast.LENGTH_SHORT).show()
            return
        }

        if (isInEditModel) {
            isInEditModel = false
        }
        setIsEditModel(isInEditModel)
        saveCheckRecord(false)
        val picContent = getPictureText()
        if (sharePopup == null) {
            sharePopup = SharePopup(this)
            sharePopup!!.shareTextTo(ShareCall { info ->
                NoteUtils.shareContentsToApp(this@NewCheckListActivity, picContent, info)
                logAction("share to:" + info.appName)
            })
            sharePopup!!.sharePicTo(ShareToAppCallback(this))
            sharePopup!!.hideSendTo()
        }
        sharePopup!!.showDialogAtBottom(R.style.share_popup_anim)
    }

    /**
     * Every child view of check_group must carry a CheckItem as its tag, or the cast throws. Each
     * item becomes one line: a finished one as "[" + done text + "] " + content, an open one as "[
     * ] " + content, and every line ends with a newline.
     */
    private fun getPictureText(): String {
        val stringBuilder = StringBuilder()
        val checkGroupLayout = findViewById<DragLinearLayout>(R.id.check_group)
        for (view in checkGroupLayout.children) {

            var item = view.tag as CheckItem

            if (item.achieved == 1) {
                stringBuilder.append("[")
                stringBuilder.append(resources.getString(R.string.done))
                stringBuilder.append("] ")
            } else {
                stringBuilder.append("[ ] ")
            }
            stringBuilder.append(item.checkContent)

            stringBuilder.append("\n")
        }
        return stringBuilder.toString()
    }


    /**
     * The activity is registered with the application before super.onCreate, and removed again in
     * onDestroy. The order below matters: listeners and theme first, then the record from the
     * intent, then the item manager, and finally loading the items on the IO dispatcher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as RecordApplication).addActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_list_new)
        fontColor = resources.getColor(R.color.font_color_a)
        isDataSaving = false
        checkRecordTitle = ""
        backupRecord = null
        checkTag = null
        // Leaving with the title-bar button goes through finishCheck with result 10009, the same
        // path as the back key.
        this.findViewById<LinearLayout>(R.id.title_left_button).setOnClickListener {
            finishCheck(null, 10009)
        }
        // In edit mode the title menu hides share, give up and create picture; in read mode the
        // property and tag popup opens instead.
        this.findViewById<FrameLayout>(R.id.title_right_button).setOnClickListener {
            if (isInEditModel) {
                initTextNoteMenuPopup()
                textNoteMenuPopup!!.hideShare()
                textNoteMenuPopup!!.hideGiveUp()
                textNoteMenuPopup!!.hideCreatePicture()
                val topMargin =
                    resources.getDimension(ej.easyjoy.common.R.dimen.title_height).toInt() + NoteUtils.getStatusBarHeight(this) + 15
                val width = textNoteMenuPopup!!.width
                val rightMargin = 15
                textNoteMenuPopup!!.showDialog(
                    NoteUtils.getWidth(this) - width - rightMargin,
                    topMargin,
                    R.style.dialog_anim_right_top
                )

            } else {
                showPropertyAndTagPopup()
            }
        }

        findViewById<TextView>(R.id.title_name_view).text = "新待办"
        commonPopup = CommonPopup(this)
        findViewById<CheckListAddItem>(R.id.add_top).setOnClickListener {
            addNewCheck(true)
        }
        findViewById<CheckListAddItem>(R.id.add_bottom).setOnClickListener {
            addNewCheck(false)
        }
        // The left bottom button saves with a hint while editing, and in read mode it switches
        // back to edit mode.
        findViewById<CommonBottomView>(R.id.common_bottombar).setLeftBtnListener {
            if (isInEditModel) {
                saveCheckRecord(true)
            } else {
                isInEditModel = true
                setIsEditModel(isInEditModel)
            }
        }
        // Both menus open above the bottom bar. Edit mode hides tag, rename and picture, while
        // read mode hides rename, give up and tag, so share and picture remain.
        findViewById<CommonBottomView>(R.id.common_bottombar).setRightBtnListener {

            if (isInEditModel) {
                initTextNoteMenuPopup()
                textNoteMenuPopup!!.hideTagChoose()
                textNoteMenuPopup!!.hideRename()
                textNoteMenuPopup!!.hideCreatePicture()
                val topMargin =
                    NoteUtils.getHeight(this) - resources.getDimension(R.dimen.bottom_height)
                        .toInt() - textNoteMenuPopup!!.height - 15
                val width = textNoteMenuPopup!!.width
                val rightMargin = 15
                textNoteMenuPopup!!.showDialog(
                    NoteUtils.getWidth(this) - width - rightMargin,
                    topMargin,
                    R.style.dialog_anim_right_bottom
                )

            } else {
                initTextNoteMenuPopup()
                textNoteMenuPopup!!.hideRename()
                textNoteMenuPopup!!.hideGiveUp()
                textNoteMenuPopup!!.hideTagChoose()
                val topMargin =
                    NoteUtils.getHeight(this) - resources.getDimension(R.dimen.bottom_height).toInt() - textNoteMenuPopup!!.height - 15
                val width = textNoteMenuPopup!!.width
                val rightMargin = 15
                textNoteMenuPopup!!.showDialog(
                    NoteUtils.getWidth(this) - width - rightMargin,
                    topMargin,
                    R.style.dialog_anim_right_bottom
                )
            }
        }

        // The theme from the intent replaces mTheme only when present; otherwise mTheme stays
        // empty.
        val theme = intent.getStringExtra("theme_key")
        theme?.let {
            mTheme = it
        }

        updateViewByTheme(mTheme)
        if (isInEditModel) {
            findViewById<CommonBottomView>(R.id.common_bottombar).setLeftBtnIcon(ThemeUtils.getTextToolSaveIcon(theme));
        } else {
            findViewById<CommonBottomView>(R.id.common_bottombar).setLeftBtnIcon(ThemeUtils.getBottomEditIcon(theme));
        }
        findViewById<CommonBottomView>(R.id.common_bottombar).setRightBtnIcon(ThemeUtils.getBottomMoreIcon(theme));
        findViewById<ImageView>(R.id.left_icon_view).setImageResource(ThemeUtils.getExitIcon(theme));
        findViewById<TextView>(R.id.left_text_view).setTextColor(resources.getColor(ThemeUtils.getTitleTextColor(theme)));
        findViewById<TextView>(R.id.title_name_view).setTextColor(resources.getColor(ThemeUtils.getTitleTextColor(theme)));
        findViewById<ImageView>(R.id.right_icon_view).setImageResource(ThemeUtils.getMoreIcon(theme));
        intent.getStringExtra("note_user_id_key")?.let {
            userId = it
        }
        // A record in the intent means an existing note. The mode extra defaults to true, which is
        // edit mode.
        val checkRecordTmp: Record? = intent.getParcelableExtra("check_record_key")
        val mode = intent.getBooleanExtra("check_record_model_key", true)
        var fileName: String? = null
        if (checkRecordTmp != null) {
            setIsEditModel(mode)
            checkRecord = checkRecordTmp
            // The record's own user id replaces any id taken from the intent, and it is unwrapped
            // with !!.
            userId = checkRecord!!.recordUserId!!
            // A record without a recordId gets userId followed by the current milliseconds, the
            // same scheme used for new notes. Item rows are keyed by this id.
            if (TextUtils.isEmpty(checkRecord!!.recordId)) {
                checkRecord!!.recordId = userId + System.currentTimeMillis().toString()
            }
            isNewNote = false
            checkRecordTitle = checkRecord!!.title!!
            // Snapshot taken before any change on this screen.
            backupRecord = checkRecord!!.copy()
            findViewById<TextView>(R.id.title_name_view).text = checkRecord!!.title
            fileName = checkRecord!!.fileName
        } else {//第一次新建
            // A new note starts with zero counts and states, the current userId, and a recordId of
            // userId plus the current milliseconds; every other field is null or zero until
            // saveRecordCheck fills it.
            checkRecord = Record(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                0,
                0,
                0,
                null,
                null,
                null,
                null,
                null,
                0,
                0,
                null,
                0,
                userId,
                userId + System.currentTimeMillis().toString(),
                "",
                0L,
                0,
                0L,
                0L,
                0L,
                0L
            )
            setIsEditModel(mode)
            NoteLocationManager.checkLocationAndGps(this)
        }
        // The interstitial ad is requested only when the note opens in read mode.
        if (!isInEditModel) {
            AdManager.getInstance()
                .showInterstitialAd(this, NoteAdManager.instance.getGromoreInterstitialId(this), NewCheckListAdListener())
        }

        var isRecyclerBinShow = false
        // When the note is opened from the recycle bin, the title menu and both bottom buttons are
        // disabled and their icons are swapped for the unclickable versions.
        val recyclerBinShow = intent?.getBooleanExtra("is_recycler_bin_show", false)
        if (recyclerBinShow != null) {
            isRecyclerBinShow = recyclerBinShow
        }
        if (isRecyclerBinShow) {
            findViewById<FrameLayout>(R.id.title_right_button).isClickable = false
            findViewById<CommonBottomView>(R.id.common_bottombar).setCustomBackgroundColor(R.color.gray2)
            findViewById<ImageView>(R.id.right_icon_view).setImageResource(ThemeUtils.getRecordBottomMoreUnclickableIcon(mTheme))
            findViewById<CommonBottomView>(R.id.common_bottombar).setLeftBtnClickable(false)
            findViewById<CommonBottomView>(R.id.common_bottombar).setRightBtnClickable(false)
            findViewById<CommonBottomView>(R.id.common_bottombar).setLeftBtnIcon(ThemeUtils.getRecordBottomEditUnclickableIcon(mTheme))
            findViewById<CommonBottomView>(R.id.common_bottombar).setRightBtnIcon(ThemeUtils.getRecordBottomDetailsUnclickableIcon(mTheme))
        }

        val checkGroupLayout = findViewById<DragLinearLayout>(R.id.check_group)
        // The manager is obtained for this recordId and the check_group layout, so the recordId
        // must be set before this point.
        checkItemManager = CheckItemManager.getInstance(
            this,
            checkRecord!!.recordId!!,
            checkGroupLayout
        )
        checkItemManager!!.setItemBackgroundResource(ThemeUtils.getItemClickBackground_2(theme))

        checkItemManager!!.setDataCallback(CheckItemsDataCallback(this, isRecyclerBinShow))
        // Deleting an item through this listener is allowed only in read mode and outside the
        // recycle bin; in that case a confirmation popup opens for the item.
        checkItemManager!!.setOnDeleteListener(object : OnDeleteListener {
            override fun onDelete(checkItem: CheckItem) {
                if (!isRecyclerBinShow) {//回收站中内容不能删除和修改数据
                    if (!isInEditModel) {
                        initDeletePopup(checkItem)
                        deletePopup!!.showDialogAtCenterWithBackground(R.style.dialog_anim_center)
                    }
                }
            }
        })

        // setIsEditModel ran earlier, while checkItemManager was still null, so the manager is
        // told about edit mode here.
        if (isInEditModel) {
            checkItemManager?.updateCheckItemViewEditModel(true)
        }
        // fileName is null for a new note and for a record without a file name.
        lifecycleScope.launch(Dispatchers.IO) {
            loadCheckListData(fileName)
        }
    }

    /**
     * Converts an older stored checklist into item rows for recordId. The source is the file at
     * fileName when it exists (read, then deleted), otherwise textContent; textContent is cleared
     * either way. A JSONException leaves the list empty, and then the method returns before
     * touching counts or the database.
     */
    internal suspend fun initLastVersionData(fileName: String?, recordId: String?) {
        val itList = arrayListOf<Check>()
        var file: File? = null
        val items1 = arrayListOf<CheckItem>()
        if (!TextUtils.isEmpty(fileName)) {
            file = File(fileName!!)
        }

        val itItems = if (file == null || !file.exists()) {
            val content = checkRecord!!.textContent
            if (!TextUtils.isEmpty(content)) {
                content!!
            } else {
                ""
            }
        } else {
            val string = NoteUtils.getCurCharFormat(file)!!
            file.delete()
            string
        }

        checkRecord!!.textContent = ""
        try {
            itList.addAll(Check.getItemList(itItems))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val data1 = arrayListOf<CheckItem>()//未完成
        val data2 = arrayListOf<CheckItem>()//已完成

        itList.forEach {
            val item = CheckItem(
                0, it.checkContent,
                0, 0, 0, 0, it.id, recordId!!
            )
            // A date that does not match these formats throws ParseException, which this method
            // does not catch.
            item.createTime = simpleDateFormat1.parse(it.createDate + " " + it.createTime).time
            item.modifyTime = simpleDateFormat2.parse(it.modifyTime).time
            item.createOrder = it.id

            // Finished and open items are collected apart, sorted by their own comparators, and
            // joined with open items first.
            if (it.achieved) {
                item.achieved = 1
                data2.add(item)
            } else {
                item.achieved = 0
                data1.add(item)
            }
        }

        data2.sortWith(NewCheckListActivityCheckedItemOrder)
        data1.sortWith(NewCheckListActivityUncheckedItemOrder)

        items1.addAll(data1)
        items1.addAll(data2)

        if (items1.size <= 0) {
            return
        }

        var achievedItems = 0
        var unAchievedItems = 0
        val count = items1.size
        // createOrder is renumbered 0..n−1 in the joined order, replacing the id set above, while
        // the counts are tallied. For example, 2 open and 1 finished item give orders 0, 1, 2 and
        // counts 2 and 1.
        for (k in 0 until count) {
            items1[k].createOrder = k
            if (items1[k].achieved == 1) {
                achievedItems += 1
            } else {
                unAchievedItems += 1
            }
        }

        checkRecord!!.unCheckCount = unAchievedItems
        checkRecord!!.checkedCount = achievedItems
        // The returned ids are matched to items by index, so the loop needs one id per item in
        // input order.
        val longValues = homeViewModel.addCheckItems(items1)

        for (index in items1.indices) {
            items1[index].checkId = longValues[index]
        }
        lifecycleScope.launch(Dispatchers.IO) {
            NewCheckListActivityCheckRecordUpdater(this@NewCheckListActivity).updateCheckRecord()
        }
    }

    /**
     * Replaces all rows of this record: every row for the recordId is deleted first, then the
     * whole list is inserted. Only items that still have checkId 0 take the id returned for their
     * position; others keep the id they already had.
     */
    internal suspend fun saveCheckList(checkList: List<CheckItem>) {
        homeViewModel.deleteCheckItemById(checkRecord!!.recordId!!)

        val longValues = homeViewModel.addCheckItems(checkList)

        for (index in checkList.indices) {
            if (checkList[index].checkId == 0L) {
                checkList[index].checkId = longValues[index]
            }
        }
    }

    /**
     * Removes this record's rows whose content is the empty string.
     */
    private suspend fun deleteCheckList() {
        homeViewModel.deleteCheckItemByContent(checkRecord!!.recordId!!, "")
    }

    private fun addNewCheck(isTop: Boolean) {
        if (isTop) {
            checkItemManager!!.addTopView()
        } else {
            checkItemManager!!.addBottomView()
        }
    }

    /**
     * Edit mode hides the banner ad and shows both add rows. Read mode hides the keyboard, shows
     * the banner and hides the add rows. The right icon is the same in both modes.
     */
    private fun setIsEditModel(mode: Boolean) {
        isInEditModel = mode
        if (isInEditModel) {
            findViewById<LinearLayout>(R.id.banner_ad_view).visibility = View.GONE
            findViewById<CheckListAddItem>(R.id.add_top).visibility = View.VISIBLE
            findViewById<CheckListAddItem>(R.id.add_bottom).visibility = View.VISIBLE
            findViewById<CommonBottomView>(R.id.common_bottombar).setLeftBtnIcon(ThemeUtils.getTextToolSaveIcon(mTheme))
            findViewById<CommonBottomView>(R.id.common_bottombar).setRightBtnIcon(ThemeUtils.getBottomMoreIcon(mTheme))
        } else {
            hideKeyboard()
            findViewById<LinearLayout>(R.id.banner_ad_view).visibility = View.VISIBLE
            findViewById<CheckListAddItem>(R.id.add_top).visibility = View.GONE
            findViewById<CheckListAddItem>(R.id.add_bottom).visibility = View.GONE
            findViewById<CommonBottomView>(R.id.common_bottombar).setLeftBtnIcon(ThemeUtils.getBottomEditIcon(mTheme))
            findViewById<CommonBottomView>(R.id.common_bottombar).setRightBtnIcon(ThemeUtils.getBottomMoreIcon(mTheme))
        }
        // The manager is null during the setIsEditModel calls made in onCreate before it is
        // created.
        if (checkItemManager != null) {
            checkItemManager?.updateCheckItemViewEditModel(isInEditModel)
        }
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<DragLinearLayout>(R.id.check_group).windowToken, 0)
    }


    /**
     * The flag is set on the calling thread before the coroutine starts, so it is already true
     * when the save begins.
     */
    private fun saveCheckRecord(isHint: Boolean) {
        isDataSaving = true
        lifecycleScope.launch(Dispatchers.IO) {
            SaveCheckRecordAction(this@NewCheckListActivity, isHint).run()
        }
    }

    /**
     * Recomputes the record's summary from checkList and stores it. checkListAchieveState stays 1
     * only if no item has achieved 0, which includes a null or empty list; for example, three
     * items with one open give counts 2 and 1 and state 0. Missing date, time and modify time are
     * filled with the current values, and noteType is set to 3.
     */
    internal suspend fun saveRecordCheck(needUpdateModifyTime: Boolean, checkList: List<CheckItem>?) {
        var achievedCount = 0
        var unacheivedCount = 0
        var isAchieved = 1
        if (checkList != null) {
            for (index in checkList.indices) {
                if (checkList[index].achieved == 0) {
                    unacheivedCount += 1
                    isAchieved = 0
                } else {
                    achievedCount += 1
                }
            }
        }
        // An empty title becomes the fixed prefix plus a 14-digit timestamp. checkRecordTitle is
        // then written into the record in every case.
        if (TextUtils.isEmpty(checkRecord!!.title)) {
            checkRecordTitle =
                "新待办-" + simpleDateFormat.format(Date(System.currentTimeMillis()))
        }
        checkRecord!!.title = checkRecordTitle
        findViewById<TextView>(R.id.title_name_view).text = checkRecord!!.title

        if (TextUtils.isEmpty(checkRecord!!.time)) {
            checkRecord!!.time = DateUtils.getHMS(0)
        }
        if (TextUtils.isEmpty(checkRecord!!.date)) {
            checkRecord!!.date = DateUtils.getYMD(0)
        }
        if (TextUtils.isEmpty(checkRecord!!.modifyTime)) {
            checkRecord!!.modifyTime = DateUtils.getModifyTime(0)
        }
        // An empty modify time is filled above anyway; this call also refreshes an existing one
        // when asked.
        if (needUpdateModifyTime) {
            checkRecord!!.modifyTime = DateUtils.getModifyTime(0)
        }
        checkRecord!!.noteType = 3
        checkRecord!!.locationData =
            NoteLocationManager.getInstance(this).getRecordLocation(this@NewCheckListActivity)
        checkRecord!!.checkListAchieveState = isAchieved
        checkRecord!!.checkedCount = achievedCount
        checkRecord!!.unCheckCount = unacheivedCount
        // A record that has never been stored gets the highest existing id plus 1, or 1 when the
        // table has no row, before it is added.
        if (checkRecord!!.id == null) {
            val recordId: Int? = homeViewModel.getLastRecordId()
            if (recordId == null) {
                checkRecord!!.id = 1
            } else {
                checkRecord!!.id = recordId + 1
            }
        }
        homeViewModel.addNoteRecord(checkRecord!!)
    }

    /**
     * The bitmap is checked again inside the delayed task because onDestroy may recycle and clear
     * it within those 200 ms.
     */
    internal fun initBackground() {
        if (backgroundBp != null) {
            Handler().postDelayed({
                if (backgroundBp != null) {
                    showBackground(findViewById<LinearLayout>(R.id.background_layout), backgroundBp)
                }
            }, 200)
        }
    }

    /**
     * Stores the theme in mTheme and applies it to the title bar, status bar, root background,
     * both add rows and the bottom bar. The left icon follows the current edit mode.
     */
    override fun updateViewByTheme(theme: String) {
        super.updateViewByTheme(theme)
        mTheme = theme
        findViewById<LinearLayout>(R.id.title_bar).setBackgroundResource(ThemeUtils.getTitleBgColor(theme))
        StatusBarUtils.setStatusBarColor(this, ThemeUtils.getStatusBarColor(theme))
        findViewById<LinearLayout>(R.id.root).setBackgroundResource(ThemeUtils.getMainBackground(theme))
        findViewById<CheckListAddItem>(R.id.add_top).setTheme(theme)
        findViewById<CheckListAddItem>(R.id.add_bottom).setTheme(theme)
        if (isInEditModel) {
            findViewById<CommonBottomView>(R.id.common_bottombar).setLeftBtnIcon(ThemeUtils.getTextToolSaveIcon(theme));
        } else {
            findViewById<CommonBottomView>(R.id.common_bottombar).setLeftBtnIcon(ThemeUtils.getBottomEditIcon(theme));
        }
        findViewById<CommonBottomView>(R.id.common_bottombar).setRightBtnIcon(ThemeUtils.getBottomMoreIcon(theme));
        findViewById<CommonBottomView>(R.id.common_bottombar).setCustomBackgroundColor(ThemeUtils.getBottomBackground(theme));
    }

    /**
     * Recycling frees the background's pixel memory, and clearing the field keeps initBackground's
     * delayed task from using the recycled bitmap.
     */
    override fun onDestroy() {
        (application as RecordApplication).removeActivity(this)
        super.onDestroy()
        backgroundBp?.let {
            backgroundBp!!.recycle()
            backgroundBp = null
        }
    }

    /**
     * In edit mode, button 1 stores the item's itemDataId and opens deletePopup, which must
     * already exist through initDeletePopup or the !! throws. In read mode the button only closes
     * the popup.
     */
    private fun initCommonPopup(checkItem: CheckListItem) {

        if (isInEditModel) {
            commonPopup!!.setBtnTextClickListener(
                1,
                resources.getString(R.string.delete),
                View.OnClickListener {
                    readyDeleteId = checkItem.itemDataId
                    commonPopup!!.dismissDialog()
                    deletePopup!!.showDialogAtCenterWithBackground(R.style.dialog_anim_center)
                })
        } else {
            val btnText = if (checkItem.itemDataIsAchieved) {
                resources.getString(R.string.check_item_not)
            } else {
                resources.getString(R.string.check_item_ok)
            }
            commonPopup!!.setBtnTextClickListener(1, btnText, View.OnClickListener {
                commonPopup!!.dismissDialog()
            })
        }
    }

    /**
     * The popup and its texts are created once. Theme and both listeners are set again on every
     * call, so OK acts on the item passed most recently.
     */
    private fun initDeletePopup(checkItem: CheckItem) {
        if (deletePopup == null) {
            deletePopup = HintPopup(this)
            deletePopup!!.setHintTitle(resources.getString(R.string.delete))
            deletePopup!!.setHintText(resources.getString(R.string.delete_checklist))
        }
        deletePopup!!.setTheme(mTheme)
        deletePopup!!.setLeftClickListener(
            resources.getString(R.string.ok),
            NewCheckListActivityDeleteItemListener(this, checkItem)
        )
        deletePopup!!.setRightClickListener(
            resources.getString(com.wheelpicker.R.string.cancel),
            View.OnClickListener {
                deletePopup!!.dismissDialog()
            })
    }

    /**
     * The detector sees every event first, and its return value is ignored, so normal dispatch to
     * the views always follows.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Back closes an open delete popup first; otherwise it leaves through finishCheck. The back
     * key is always consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (deletePopup != null && deletePopup!!.isShowing) {
                deletePopup!!.dismissDialog()
            } else {
                finishCheck(null, 10009)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Outside edit mode the screen closes at once. In edit mode it switches to read mode and saves
     * on the IO dispatcher before finishing whenever there is a title or the manager reports
     * changed data; with no title and no changes it closes without saving.
     */
    internal fun finishCheck(intent: Intent?, resultCode: Int) {
        if (isInEditModel) {
            if (!TextUtils.isEmpty(checkRecordTitle)) {
                setIsEditModel(false)
                lifecycleScope.launch(Dispatchers.IO) {
                    finishAfterSave(intent, resultCode)
                }
            } else {
                if (!checkItemManager!!.isChangedForData()) {
                    setMainActivity()
                    super.finish(intent, resultCode)
                } else {
                    setIsEditModel(false)
                    lifecycleScope.launch(Dispatchers.IO) {
                        finishAfterSave(intent, resultCode)
                    }
                }
            }
        } else {
            setMainActivity()
            super.finish(intent, resultCode)
        }
    }

    //分享图片至指定应用
    private fun sharePicToApp(context: Context, picPath: String, info: ShareAppInfo) {
        val imgFile = File(picPath)
        val content = Intent(Intent.ACTION_SEND)
        content.component = ComponentName(info.pkgName, info.appLauncherClassName)
        content.type = "image/plain"
        content.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFile))
        content.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(content)

        logAction("share to:" + info.appName)

    }

    companion object {
        const val EDIT_MODE = "edit_mode"
        const val EDIT_BY_ID = "edit_by_id"
        const val DEFAULT_SORT = 0
        const val FILE_SORT = 1
        const val CREATE_SORT = 2
        const val CHECKED_SORT = 3
    }
}
