/*
 * Builds the record adapter from the theme extra and wires up its callbacks, the search box, the
 * bottom batch bar and the add buttons. It then observes the user's records from the
 * activity-shared HomeViewModel. Each emission is stored in mRecords and is either sorted and
 * shown or run again through the current search. setDeleteModel drives delete mode and also
 * switches a back-press callback, so Back leaves the mode. Moving records to the recycle bin saves
 * on IO and then returns to the main thread to leave delete mode and dismiss the wait dialog it
 * opened.
 */
package ej.xnote.ui.easynote.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import ej.easyfone.easynote.Utils.ThemeUtils
import ej.easyjoy.easynote.cn.R
import ej.easyjoy.easynote.cn.databinding.FragmentNoteRecordBinding
import ej.easyjoy.easynote.cn.databinding.PopupMainRecordItemMenuBinding
import ej.easyjoy.easynote.text.cn.WaitDialogFragment
import ej.xnote.ui.base.BaseThemeActivity
import ej.xnote.vo.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The user's records (those not in the recycle bin), pinned ones first: search, the add buttons,
 * the long-press menu, and the batch bar that selects records and moves them to the recycle bin.
 */
class NoteRecordFragment : Fragment() {
    lateinit var binding: FragmentNoteRecordBinding
    /**
     * The factory comes from the host activity, which must be a BaseThemeActivity or the cast
     * fails.
     */
    val homeViewModel: HomeViewModel by activityViewModels { (requireActivity() as BaseThemeActivity).viewModelFactory }
    var noteRecordAdapter: NoteRecordAdapter? = null
    /**
     * Reset to false by every setDeleteModel call.
     */
    var isChooseAll = false
    /**
     * Set when a pin is toggled; the next sortRecord scrolls to the top and clears it.
     */
    var isToTop = false
    /**
     * The latest observed records, in emitted order; sortRecord() sorts a copy, never this list.
     */
    var mRecords: List<Record>? = null
    private var waitDialogFragment: WaitDialogFragment? = null
    /**
     * Starts disabled and is enabled only while delete mode is on, so Back behaves normally
     * otherwise.
     */
    private val leaveDeleteMode = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = setDeleteModel(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNoteRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the extra the theme is empty, and the ThemeUtils lookups get that empty value.
        val theme = requireActivity().intent.getStringExtra("theme_key") ?: ""
        val adapter = NoteRecordAdapter().apply {
            setItemBackground(theme)
            setOnCheckBoxResource_1(theme)
        }
        noteRecordAdapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setonItemLongClickListener(object : NoteRecordAdapter.OnItemLongClickListener {
            override fun onItemLongClick(noteRecord: Record, view: View, x: Int, y: Int) {
                showItemMenu(noteRecord, view, x, y)
            }
        })
        adapter.setOnItemCheckListener { isCheck, position ->
            adapter.getItem(position)?.deleteCheck = if (isCheck) 1 else 0
            binding.bottomBar.setCheckNumText("已选${adapter.countDeleteRecord()}项")
        }
        adapter.setOnItemClickListener { _, position ->
            val record = adapter.getItem(position)
            if (adapter.getDeleteModel() && record != null) {
                // In delete mode a row tap toggles its check instead of opening the record. The
                // row is redrawn explicitly because the adapter's diff cannot see an in-place
                // change.
                record.deleteCheck = if (record.deleteCheck == 1) 0 else 1
                adapter.notifyItemChanged(position)
                binding.bottomBar.setCheckNumText("已选${adapter.countDeleteRecord()}项")
            } else if (record != null) {
                // Started from the activity, so the result is delivered to the activity, not to
                // this fragment.
                requireActivity().startActivityForResult(Intent(activity, RecordActivity::class.java).putExtra("record_key", record), 10021)
            }
        }
        binding.searchView.setSearchCall(SearchListener(this))
        binding.bottomBar.setLeftTextView("全选")
        binding.bottomBar.setLeftBtnListener(BottomAreaDeleteListener(this))
        binding.bottomBar.setRightBtnIcon(R.mipmap.delete)
        binding.bottomBar.setRightBtnListener { moveCheckedToRecycleBin() }
        binding.addNewNoteImage.setImageResource(ThemeUtils.getNewNoteRootIcon(theme))
        binding.noContentTipsAddImageView.setImageResource(ThemeUtils.getNewNoteRootIcon(theme))
        binding.addNoteText.setImageResource(ThemeUtils.getAddNoteIcon(1, theme))
        binding.addNoteVoice.setImageResource(ThemeUtils.getAddNoteIcon(2, theme))
        binding.addNoteChecker.setImageResource(ThemeUtils.getAddNoteIcon(3, theme))
        // Both add images share this toggle for the three add buttons.
        val toggleAddButtons = View.OnClickListener {
            binding.buttonsWindowGroup.visibility =
                if (binding.buttonsWindowGroup.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.addNewNoteImage.setOnClickListener(toggleAddButtons)
        binding.noContentTipsAddImageView.setOnClickListener(toggleAddButtons)
        binding.addNoteText.setOnClickListener(AddTextNoteClickListener(this))
        binding.addNoteVoice.setOnClickListener(AddVoiceNoteClickListener(this))
        binding.addNoteChecker.setOnClickListener(AddCheckListClickListener(this))
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, leaveDeleteMode)
        viewLifecycleOwner.lifecycleScope.launch {
            // the signed-in user's records; with no user, those stored without one
            val token = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("note_user_token_key", "")
            // The user lookup runs before observation starts. A missing token or an unknown token
            // both yield the empty id.
            val userId = if (TextUtils.isEmpty(token)) "" else homeViewModel.getUserByToken(token!!)?.userId ?: ""
            homeViewModel.observeAllRecord(userId).observe(viewLifecycleOwner) {
                mRecords = it
                // The no-data tip reflects the full list, even while a search hides every row.
                binding.noDataTipsGroup.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                // a search in the box stays applied to the renewed records
                if (binding.searchView.text.isNullOrEmpty()) sortRecord() else SearchListener(this@NoteRecordFragment).onSearch(binding.searchView.text.toString())
            }
        }
    }

    fun sortRecord() {
        sortRecord(ArrayList(mRecords ?: emptyList()))
    }

    /** Shows the records, pinned ones first (the latest pinned on top), then the newest first. */
    fun sortRecord(records: ArrayList<Record>) {
        // Pinned records come first, and among them a later topDate ranks higher; the rest follow
        // by descending id, with null values counting as 0. For example, pinned A (topDate 200),
        // pinned B (topDate 100), unpinned C (id 5) and unpinned D (id 9) sort as A, B, D, C.
        records.sortWith(compareByDescending<Record> { it.isTop == 1 }
            .thenByDescending { if (it.isTop == 1) it.topDate ?: 0L else 0L }
            .thenByDescending { it.id ?: 0 })
        // The adapter keeps this sorted copy as its unfiltered list for search.
        noteRecordAdapter?.submitList(records)
        if (isToTop) {
            binding.recyclerView.scrollToPosition(0)
            isToTop = false
        }
    }

    private fun setDeleteModel(deleteModel: Boolean) {
        // Checks are cleared here as well as in the adapter, so that the count below reads 0 after
        // leaving the mode.
        if (!deleteModel) mRecords?.forEach { it.deleteCheck = 0 }
        noteRecordAdapter?.setDeleteModel(deleteModel)
        leaveDeleteMode.isEnabled = deleteModel
        isChooseAll = false
        binding.bottomBar.setLeftTextView("全选")
        // Entering the mode shows the count of records already checked; the delete menu ticks its
        // record after this call and updates the label again.
        binding.bottomBar.setCheckNumText("已选${noteRecordAdapter?.countDeleteRecord() ?: 0}项")
        binding.bottomBar.setCheckNumVisible(if (deleteModel) View.VISIBLE else View.GONE)
        binding.bottomBar.visibility = if (deleteModel) View.VISIBLE else View.GONE
    }

    /** Moves the checked records (and their files) to the recycle bin (deleteState 2) and leaves delete mode. */
    private fun moveCheckedToRecycleBin() {
        // An empty selection still shows the dialog, runs an empty update and leaves delete mode.
        val records = noteRecordAdapter?.getDeleteRecords() ?: return
        showWaitDialog()
        // The context is taken on the main thread before the background work, which then never
        // asks the fragment for it.
        val context = requireContext()
        lifecycleScope.launch(Dispatchers.IO) {
            for (record in records) {
                record.deleteState = 2
                record.stateChangeTime = System.currentTimeMillis()
                RecycleBinFiles.moveIn(context, record)
            }
            // One batch update after all records are marked.
            homeViewModel.updateRecords(records)
            // Leaving delete mode and dismissing the dialog touch views, so they run on the main
            // thread.
            withContext(Dispatchers.Main) {
                setDeleteModel(false)
                dismissWaitDialog()
            }
        }
    }

    private fun showItemMenu(noteRecord: Record, anchor: View, x: Int, y: Int) {
        val menu = PopupMainRecordItemMenuBinding.inflate(layoutInflater)
        // A focusable popup, so a touch outside it or Back dismisses it.
        val popup = PopupWindow(menu.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        menu.topText.text = if (noteRecord.isTop == 1) "取消置顶" else "置顶"
        menu.topMenu.setOnClickListener {
            popup.dismiss()
            // The pin is flipped in memory before the save is launched.
            noteRecord.isTop = if (noteRecord.isTop == 1) 0 else 1
            isToTop = true
            lifecycleScope.launch { updateRecordTop(noteRecord) }
        }
        menu.copyMenu.setOnClickListener {
            popup.dismiss()
            lifecycleScope.launch { copyCheckItems(noteRecord) }
        }
        menu.shareMenu.setOnClickListener {
            popup.dismiss()
            lifecycleScope.launch { shareRecord(noteRecord) }
        }
        menu.deleteMenu.setOnClickListener {
            popup.dismiss()
            setDeleteModel(true)
            noteRecord.deleteCheck = 1
            noteRecordAdapter?.notifyDataSetChanged()
            binding.bottomBar.setCheckNumText("已选${noteRecordAdapter?.countDeleteRecord()}项")
        }
        // Placed at the raw touch point that the adapter recorded on touch-down.
        popup.showAtLocation(anchor, Gravity.TOP or Gravity.START, x, y)
    }

    fun showWaitDialog() {
        // The null check keeps repeated calls from stacking dialogs.
        if (waitDialogFragment == null) {
            waitDialogFragment = WaitDialogFragment().apply {
                isCancelable = false
                show(this@NoteRecordFragment.parentFragmentManager, "wait_dialog")
            }
        }
    }

    fun dismissWaitDialog() {
        // Allowing state loss lets the dismissal run even after the fragment's state has been
        // saved; clearing the field lets the next showWaitDialog create a new dialog.
        waitDialogFragment?.dismissAllowingStateLoss()
        waitDialogFragment = null
    }
}
