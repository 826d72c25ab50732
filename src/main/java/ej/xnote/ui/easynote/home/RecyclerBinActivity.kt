/*
 * Shows the recycle bin: the deleted records for one user id and package, observed through
 * HomeViewModel, in a list that may include one ad row. From this list the user can restore,
 * permanently delete, batch-select or clear records. onCreate wires the adapter listeners, the
 * search box and two LiveData observers. Taps on rows, the long-press menu and the top-right menu
 * lead to the restore action, the delete confirmation dialog and the details dialog. Batch mode is
 * shared state: batchMenuAction turns on the adapter's delete mode and shows the bottom bar, and
 * onBackPressed turns it off again before it will finish the activity. Database and file work runs
 * on Dispatchers.IO, results return to Main to update the count label and the list, and the wait
 * dialog covers some of these steps.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import ej.easyfone.easynote.Utils.NoteUtils
import ej.easyfone.easynote.popup.BatchPopup
import ej.easyfone.easynote.popup.CommonPopup
import ej.easyfone.easynote.view.TitleSearchView
import ej.easyjoy.easynote.text.cn.ad.AdManager
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.ActivityRecyclerBinBinding
import ej.xnote.manager.GlobalInfoManager
import ej.xnote.net.SubscribeHttpService
import ej.xnote.net.UserHttpService
import ej.xnote.ui.base.BaseCheckFingerPrintActivity
import ej.xnote.vo.CheckAccountCompleteResult
import ej.xnote.vo.Record
import ej.xnote.vo.UserGoods
import ej.xnote.weight.DeleteRecordDialogFragment
import ej.xnote.weight.RecordDetailsDialogFragment
import ej.easyjoy.easynote.text.cn.WaitDialogFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class RecyclerBinActivity : BaseCheckFingerPrintActivity() {

    internal val homeViewModel: HomeViewModel by viewModels { viewModelFactory }
    /**
     * True after select-all has checked every item; the left bottom button reads it to choose
     * between checking and unchecking all. It is reset in onCreate and when onBackPressed leaves
     * batch mode.
     */
    internal var isChooseAll = false
    /**
     * Evaluated lazily from the intent and falls back to an empty string, so the !! on it in
     * onCreate cannot throw.
     */
    private val mTheme: String? by lazy { intent.getStringExtra("theme_key") ?: "" }
    /**
     * Stays empty when the intent has no user id or an empty one, and is passed as it is to
     * observeDeleteAllRecord.
     */
    private var userId = ""
    lateinit var binding: ActivityRecyclerBinBinding

    internal var noteRecordAdapter: NoteRecordAdapter? = null
    private var lastScrollY: Int = 0
    /**
     * Built lazily in showBatchPopup and set back to null by its dismiss listener, so each opening
     * after a dismiss builds a new popup.
     */
    private var batchPopup: BatchPopup? = null
    /**
     * Built once and then reused for every long press; unlike batchPopup it is never set back to
     * null.
     */
    private var commonPopup: CommonPopup? = null
    private var mainMenuPopup: CommonPopup? = null

    /**
     * Non-null from showWaitDialog until dismissWaitDialog runs; showWaitDialog checks it so that
     * a second wait dialog is never stacked on the first.
     */
    private var waitDialogFragment: WaitDialogFragment? = null
    /**
     * Recomputed from the user's goods on every emission of the goods observer in onCreate.
     */
    private var isVip = false
    lateinit var subscribeHttpService: SubscribeHttpService
    lateinit var userHttpService: UserHttpService
    /**
     * A single list instance, created on the first emission of the deleted-records observer and
     * then cleared and refilled on every later emission, with the ad placeholder inserted; this
     * list is what gets submitted to the adapter.
     */
    internal var mRecords:MutableList<Record>?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecyclerBinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.getStringExtra("note_user_id_key")?.let {
            if (it.isNotEmpty()) {
                userId = it
            }
        }
        initSearchView()
        updateViewByTheme()
        binding.backView.setOnClickListener {
            onBackPressed()
        }
        binding.moreView.setOnClickListener {
            showMainMenuPopup(binding.moreView)
        }
        isChooseAll = false
        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = linearLayoutManager
        // The theme string sets the row background and the check box drawable before the adapter
        // is attached.
        noteRecordAdapter = NoteRecordAdapter().apply {
            setItemBackground(mTheme!!)
            setOnCheckBoxResource_1(mTheme!!)
        }
        val adapter = noteRecordAdapter!!
        binding.recyclerView.adapter = adapter
        // A long press passes the touch coordinates on, and the popup is positioned from them.
        adapter.setonItemLongClickListener(object : NoteRecordAdapter.OnItemLongClickListener {
            override fun onItemLongClick(noteRecord: Record, view: View, x: Int, y: Int) {
                showCommonPopupMenu(noteRecord, x, y)
            }
        })
        // The check flag is set and the checked items are counted off the main thread. The wait
        // dialog (whose show runs on Main), the label and the redraw go back to Main.
        adapter.setOnItemCheckListener { isCheck, adapterPosition ->
            val noteRecord = adapter.getItem(adapterPosition)
            showWaitDialog()
            lifecycleScope.launch(Dispatchers.IO) {
                // A null item leaves nothing to mark, but the count still runs and the label is
                // refreshed.
                noteRecord?.deleteCheck = if (isCheck) 1 else 0
                val count = adapter.countDeleteRecord()
                withContext(Dispatchers.Main) {
                    dismissWaitDialog()
                    binding.bottomBar.setCheckNumText("已选" + count + "项")
                    adapter.notifyDataSetChanged()
                }
            }
        }
        adapter.setOnItemClickListener { view, adapterPosition ->
            val noteRecord = adapter.getItem(adapterPosition)
            // In delete mode a tap flips the record's check flag instead of opening the record, so
            // a second tap unchecks it. Only the tapped row is redrawn, while the check box path
            // redraws the whole list.
            if (adapter.getDeleteModel()) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // A null flag counts as unchecked, so the first tap on such a record sets it
                    // to 1.
                    val isCheck = (noteRecord?.deleteCheck ?: 0) != 0
                    if (noteRecord != null) {
                        noteRecord.deleteCheck = if (isCheck) 0 else 1
                        val currentAdapter = adapter
                        val count = currentAdapter.countDeleteRecord()
                        withContext(Dispatchers.Main) {
                            currentAdapter.notifyItemChanged(adapterPosition)
                            binding.bottomBar.setCheckNumText("已选" + count + "项")
                        }
                    }
                }
            } else {
                // A record of no type (the ad row) opens nothing on tap.
                if (noteRecord?.noteType != null) {
                    showPropertyPopup(noteRecord)
                }
            }
        }
        initBottomAreaDelete()
        OverScrollDecoratorHelper.setUpOverScroll(binding.recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        val packageName = packageName
        // Fires on each change of the user's deleted records for this package, and every emission
        // rebuilds the shown list from scratch.
        homeViewModel.observeDeleteAllRecord(userId, packageName)
            .observe(this, Observer<List<Record>> {
                if(mRecords==null){
                    mRecords= mutableListOf()
                }
                mRecords!!.clear()
                mRecords!!.addAll(it)
                // Placeholder row for the ad slot; the tap handler below tells it apart from real
                // records because it has no note type.
                val record = Record(
                    null, null, null, null, null, null, null, null, null, null, null, 0L, 0,
                    null, null, null, null, null, null, null, null, null, null, 0, null, null,
                    null, null, null, null, 0L, 0L, 0L, null, null, null,
                    0L, 0, 0, 0, 2, 0, null, null, 0
                )
                if (AdManager.getInstance().canShowAd(this)) {
                    // Insert the ad placeholder record
                    if (mRecords!!.isEmpty()) {
                        mRecords!!.add(record)
                    } else {
                        // Worked example: with 5 records the placeholder goes to index 3, so
                        // records 0 to 2 come first, then the ad, then the last two records at
                        // indices 4 and 5. With exactly 3 records it is appended, which is also
                        // index 3, and with 1 or 2 records it ends the list.
                        if (mRecords?.size!! > 3) {
                            mRecords!!.add(3, record)
                        } else {
                            mRecords!!.add(record)
                        }
                    }
                }
                // The same list instance is submitted on every emission, and the current search
                // text is applied again before the full redraw.
                adapter.submitList(mRecords)
                adapter.search(binding.searchView.text.toString())  // a search in the box stays applied
                adapter.notifyDataSetChanged()
                // Visibility follows the incoming list, not mRecords, so an empty bin still shows
                // the empty view even when the ad row was added.
                findViewById<View>(R.id.empty_view).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            })
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val token =
            sharedPreferences.getString("note_user_token_key", "")!!
        homeViewModel.observeUserGoodsByToken(token)
            .observe(this, Observer<List<UserGoods>?> { userGoodsList ->
                isVip = false
                if (userGoodsList != null && userGoodsList.isNotEmpty()) {
                    for (userGoods in userGoodsList) {
                        val goodsTypeId = userGoods.goodsTypeId
                        if (goodsTypeId != null && goodsTypeId == 10) {
                            val status = userGoods.status
                            if (status != null && status == 1) {
                                isVip = true
                            }
                        }
                    }
                }
            })
    }

    /**
     * 初始化搜索View
     */
    private fun initSearchView() {
        binding.searchView.setSearchCall(object : TitleSearchView.OnSearchListener {
            override fun onSearch(search: String?) {
                // Each search call filters the adapter's list, and a null search string is passed
                // on to the adapter unchanged.
                noteRecordAdapter?.search(search)
            }
        })
        binding.searchView.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // The cursor shows only while the search box has focus.
                if (hasFocus) {
                    binding.searchView.showCursor()
                } else {
                    binding.searchView.setCursorInvisible()
                }
            }
        }

    }

    private fun initBottomAreaDelete() {
        binding.bottomBar.setRightBtnIcon(R.drawable.bottom_more_icon)
        // The right bottom button opens the batch popup, whose only action is permanent deletion
        // of the checked records.
        binding.bottomBar.setRightBtnListener { v ->
            showBatchPopup()
        }
        binding.bottomBar.setLeftTextView("全选")
        // Select-all acts only in delete mode. It toggles between checking and unchecking every
        // item in the current list, and the count shown is that of the records (not the ad row). The
        // search view calls run in either mode.
        binding.bottomBar.setLeftBtnListener {
            if (noteRecordAdapter != null) {
                val noteRecordAdapter = noteRecordAdapter!!
                if (noteRecordAdapter.getDeleteModel()) {
                    if (!isChooseAll) {
                        binding.bottomBar.setLeftTextView("取消全选")
                        for (i in noteRecordAdapter.getCurrentList().indices) {
                            // Flags are set on the adapter's current list objects in place, so the
                            // count and the redraw reflect them without a new submit.
                            noteRecordAdapter.getCurrentList()[i].deleteCheck = 1
                        }
                        binding.bottomBar.setCheckNumText(
                            "已选" + noteRecordAdapter.countDeleteRecord() + "项"
                        )
                        noteRecordAdapter.notifyDataSetChanged()
                        isChooseAll = true
                    } else {
                        binding.bottomBar.setLeftTextView("全选")
                        for (i in noteRecordAdapter.getCurrentList().indices) {
                            noteRecordAdapter.getCurrentList()[i].deleteCheck = 0
                        }
                        binding.bottomBar.setCheckNumText("已选0项")
                        noteRecordAdapter.notifyDataSetChanged()
                        isChooseAll = false
                    }
                }
            }
            binding.searchView.hideKeyboard(this)
            binding.searchView.setCursorInvisible()
        }
    }

    /**
     * Makes a blocking network call with execute(), so it has to run off the main thread, as
     * showAccountComplete does. Any exception, including a failed request, yields null; otherwise
     * the response body is returned, which may itself be null.
     */
    private fun checkAccountPassword(): CheckAccountCompleteResult? {
        val checkAccountCompleteResult: CheckAccountCompleteResult? = null
        try {
            val globalParams = GlobalInfoManager.getInstance().getGlobalParams(this)
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            val token =
                sharedPreferences.getString("note_user_token_key", "")!!
            return userHttpService.checkAccountPassword(globalParams, token).execute().body()
        } catch (e: Exception) {
            return checkAccountCompleteResult
        }
    }

    private fun showAccountComplete() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs the account check on Dispatchers.IO, away from the main thread.
            checkAccountPassword()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Keyed on the result code, not the request code. Only 10020 starts the account check, and
        // every other result is ignored.
        when (resultCode) {
            10020 -> {
                showAccountComplete()
            }
        }
    }

    private fun showBatchPopup() {
        if (batchPopup == null) {
            batchPopup = BatchPopup(this).apply {
                setItemBackgroundResource(0)
                setLine2Visible(View.GONE)
                setText1("彻底删除")
            }
        }
        // Listeners are set again on every call, so a reused popup gets them too.
        batchPopup!!.setOnItem1Listener {
            showDeletePopup(false, true, null)
            batchPopup!!.dismissDialog()
        }
        batchPopup!!.setOnDismissListener {
            batchPopup = null
        }
        val bottomY = NoteUtils.getHeight(this)
        // The popup's right and bottom edges sit 15 pixels in from the screen width and bottomY.
        // With a screen width of 1080 and a width of 400, popupX = 665.
        var popupX = NoteUtils.getWidth(this) - batchPopup!!.width - 15
        // Worked example: with bottomY = 1920 and a popup height of 300, popupY = 1920 - 300 - 15
        // = 1605.
        var popupY = bottomY - batchPopup!!.height - 15
        batchPopup!!.showDialog(popupX, popupY, R.style.dialog_anim_right_bottom)
    }

    //x, y是touch点
    private fun showCommonPopupMenu(noteRecord: Record, x: Int, y: Int) {
        if (commonPopup == null) commonPopup = CommonPopup(this)
        val heightPixels = NoteUtils.getHeight(this)
        // Worked example: if the screen height is 1920 and dip2px returns 120 for 40, maxHeight =
        // 1800.
        val maxHeight: Int = heightPixels - NoteUtils.dip2px(this, 40.0f)
        var popupX = NoteUtils.getWidth(this)
        // The popup is placed first, from the touch point, the screen width and maxHeight, and
        // only then are items 1 to 3 added. Each item dismisses the popup before acting.
        commonPopup!!.commonShowPopup(x, y, popupX, maxHeight)
        commonPopup!!.addItem(1, "还原", restoreAction(noteRecord))
        commonPopup!!.addItem(
            2,
            "彻底删除",
            View.OnClickListener { v ->
                commonPopup!!.dismissDialog()
                showDeletePopup(false, false, noteRecord)
            }
        )
        commonPopup!!.addItem(
            3,
            "详细信息",
            View.OnClickListener { v ->
                commonPopup!!.dismissDialog()
                showPropertyPopup(noteRecord)
            }
        )
    }

    /**
     * isClear takes precedence and deletes the adapter's whole current list. Otherwise isBatch
     * deletes the checked records, and with both flags false noteRecord must be non-null because
     * it is force-unwrapped.
     */
    private fun showDeletePopup(isClear: Boolean, isBatch: Boolean, noteRecord: Record?) {
        val deleteRecordDialogFragment = DeleteRecordDialogFragment()
        if (isClear) {
            deleteRecordDialogFragment.setMessage("清空回收站将彻底删除回收站中的所有项目，无法从网盘等任何位置找回，确认要清空回收站吗？")
            deleteRecordDialogFragment.setTitle("清空回收站")
        } else {
            deleteRecordDialogFragment.setTitle("彻底删除")
            if (isBatch) {
                deleteRecordDialogFragment.setMessage("将彻底删除选中的项目，无法从网盘等任何位置找回，确认要彻底删除吗？")
            } else {
                deleteRecordDialogFragment.setMessage("将彻底删除该项目，无法从网盘等任何位置找回，确认要彻底删除吗？")
            }
        }
        deleteRecordDialogFragment.setOnConfirmListener(View.OnClickListener { view ->
            lifecycleScope.launch(Dispatchers.IO) {
                if (!isBatch && !isClear) {
                    homeViewModel.deleteNoteRecord(noteRecord!!)
                    RecycleBinFiles.remove(this@RecyclerBinActivity, noteRecord)
                } else {
                    val deleteRecords = if (isClear) {
                        noteRecordAdapter!!.currentList
                    } else {
                        noteRecordAdapter!!.getDeleteRecords()
                    }
                    for (i in deleteRecords.indices) {
                        val record = deleteRecords[i]
                        homeViewModel.deleteNoteRecord(record)
                        // The recycle folder holds other users' files too, so each file goes by itself.
                        RecycleBinFiles.remove(this@RecyclerBinActivity, record)
                    }
                }
                // After deletion, the adapter's checked records are cleared and the label is reset
                // to zero on Main.
                withContext(Dispatchers.Main) {
                    noteRecordAdapter!!.clearDeleteRecords()
                    binding.bottomBar.setCheckNumText("已选0项")
                }
            }
        })
        // The dialog does nothing on its own; all deletion happens in the confirm listener above.
        deleteRecordDialogFragment.show(supportFragmentManager, "delete_record")
    }


    private fun restoreAction(noteRecord: Record): View.OnClickListener {
        return View.OnClickListener { view ->
            commonPopup!!.dismissDialog()
            // Launched on lifecycleScope without a dispatcher, so it starts on the main thread and
            // switches to IO only for recordings.
            lifecycleScope.launch() {
                // A recording is restored only if its file is there. Otherwise the user gets a
                // toast, and the record stays in the bin.
                if (noteRecord.noteType == 2) {
                    showWaitDialog()
                    withContext(Dispatchers.IO) {
                        val isRestore = RecycleBinFiles.restore(this@RecyclerBinActivity, noteRecord)
                        if (!isRestore) {
                            val recycleFileName = "录音文件不存在"
                            withContext(Dispatchers.Main) {
                                Toast.makeText(
                                    this@RecyclerBinActivity,
                                    recycleFileName,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            // The record leaves the bin when deleteState goes back to 0 and the
                            // record is updated; BackupUtil.backupPlayWorkRequest is then called
                            // with false.
                            noteRecord.deleteState = 0
                            homeViewModel.updateRecord(noteRecord)
                            BackupUtil.backupPlayWorkRequest(this@RecyclerBinActivity, false)
                        }
                    }
                    dismissWaitDialog()
                } else {
                    // For other note types the result of restore is not checked, and the record is
                    // restored either way.
                    RecycleBinFiles.restore(this@RecyclerBinActivity, noteRecord)
                    noteRecord.deleteState = 0
                    homeViewModel.updateRecord(noteRecord)
                    BackupUtil.backupPlayWorkRequest(this@RecyclerBinActivity, false)
                }
            }
        }
    }


    private fun showPropertyPopup(noteRecord: Record) {
        val recordDetailsDialogFragment = RecordDetailsDialogFragment()
        recordDetailsDialogFragment.setRecord(noteRecord)
        recordDetailsDialogFragment.show(supportFragmentManager, "record_details")
    }

    override fun onBackPressed() {
        // A hidden bottom bar means batch mode is off, so back calls finish(null, 10017).
        // Otherwise back only leaves batch mode and the activity stays open.
        if (binding.bottomBar.visibility == View.GONE) {
            finish(null, 10017)
        } else {
            if (noteRecordAdapter != null) {
                val noteRecordAdapter = noteRecordAdapter!!
                // Reverses what batchMenuAction sets up: delete mode goes off, the bottom bar, its
                // count and the batch title are hidden, and the more button is shown again.
                noteRecordAdapter.setDeleteModel(false)
                isChooseAll = false
                binding.bottomBar.visibility = View.GONE
                binding.bottomBar.setCheckNumVisible(View.GONE)
                binding.batchTitleView.visibility = View.GONE
                binding.moreView.visibility = View.VISIBLE
            }
        }
    }

    private fun showMainMenuPopup(view: View) {
        if (mainMenuPopup == null) mainMenuPopup = CommonPopup(this)
        val statusbarHeight = NoteUtils.getStatusBarHeight(this)
        val titlebarHeight = NoteUtils.dip2px(this, 40.0f)
        // Worked example: with a 72-pixel status bar and 120 pixels returned for 40, popupY = 192.
        val popupY = statusbarHeight + titlebarHeight
        // The menu's right edge sits 30 pixels in from the screen width. popupY places it just
        // below the status bar plus title bar height.
        val popupX = NoteUtils.getWidth(this) - mainMenuPopup!!.width - 30
        mainMenuPopup!!.showDialog(popupX, popupY, R.style.dialog_anim_right_top)
        // Items are added after showDialog on every opening, and item 1 also gets a tips drawable.
        mainMenuPopup!!.addItem(1, "批量操作", batchMenuAction())
        mainMenuPopup!!.setTipsImageDrawable(
            1, R.mipmap.settings_item_vip_tips_drawable
        )
        mainMenuPopup!!.addItem(
            2,
            "清空回收站",
            View.OnClickListener { v ->
                mainMenuPopup!!.dismissDialog()
                showDeletePopup(true, false, null)
            }
        )
    }

    private fun batchMenuAction(): View.OnClickListener {
        return View.OnClickListener { v ->
            noteRecordAdapter!!.setDeleteModel(true)
            mainMenuPopup!!.dismissDialog()
            binding.bottomBar.setLeftTextView("全选")
            binding.bottomBar.setCheckNumText("已选" + "0" + "项")
            binding.bottomBar.visibility = View.VISIBLE
            binding.bottomBar.setCheckNumVisible(View.VISIBLE)
            binding.batchTitleView.visibility = View.VISIBLE
            binding.moreView.visibility = View.GONE
        }
    }

    //show waitDialog
    internal fun showWaitDialog() {
        // Only one wait dialog is ever shown; it cannot be cancelled by the user and stays until
        // dismissWaitDialog is called.
        if (waitDialogFragment == null) {
            waitDialogFragment = WaitDialogFragment()
            waitDialogFragment?.isCancelable = false
            waitDialogFragment?.show(supportFragmentManager, "wait_dialog")
        }
    }

    //dismiss WaitDialog
    internal fun dismissWaitDialog() {
        // The fragment is dismissed only if its dialog exists and is showing, but the reference is
        // always cleared, so the next showWaitDialog builds a new fragment.
        if (waitDialogFragment != null) {
            if (waitDialogFragment?.dialog != null) {
                val dialog = waitDialogFragment?.dialog!!
                if (dialog.isShowing) {
                    waitDialogFragment?.dismiss()
                }
            }
            waitDialogFragment = null
        }
    }

    fun updateViewByTheme() {
    }
}
