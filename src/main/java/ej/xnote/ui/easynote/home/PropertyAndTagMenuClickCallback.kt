/*
 * Routes menu codes from the property-and-tag popup to the checklist activity. Code 0 shows
 * properties, 1 opens the tag chooser and 2 opens a rename popup. Codes 3 to 6 re-sort the check
 * items with sort keys 0 to 3. A rename trims the entered name and falls back to a timestamped
 * default title when the result is empty. It then stamps the modify time and saves the record on
 * the IO dispatcher, updating a stored copy or inserting a new one. Any other code does nothing.
 */
package ej.xnote.ui.easynote.home

import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import ej.easyfone.easynote.Utils.DateUtils
import ej.easyfone.easynote.activity.BaseActivity
import ej.easyjoy.easynote.cn.R
import ej.xnote.weight.PropertyAndTagPopup
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PropertyAndTagMenuClickCallback(private val activity: NewCheckListActivity): PropertyAndTagPopup.MenuClickCallback {
    override fun clickType(type: Int) {
        if (type == 0) {
            activity.showPropertyInfo()
        } else if (type == 1) {
            activity.showTagChooseListView()
        } else if (type == 2) {
            val titleView = activity.findViewById<TextView>(R.id.title_name_view)
            // The rename popup is seeded with the title currently shown on screen, not with the
            // record's stored title.
            activity.initRenamePopupShow(titleView.text.toString(), activity.mTheme,
                object : BaseActivity.RecordNameChangeListener {
                    override fun nameChange(name: String?) {
                        // The name must be non-null here or the !! throws; input of only spaces
                        // trims to empty and takes the default title below.
                        activity.checkRecordTitle = name!!.trim().toString()
                        if (TextUtils.isEmpty(activity.checkRecordTitle)) {
                            // The default is the fixed prefix followed by the current time in the
                            // activity's date format.
                            activity.checkRecordTitle = "新待办-" + activity.simpleDateFormat.format(
                                Date(System.currentTimeMillis())
                            )
                        }
                        // checkRecord must already be set when a rename is confirmed.
                        activity.checkRecord!!.title = activity.checkRecordTitle
                        activity.checkRecord!!.modifyTime = DateUtils.getModifyTime(0)
                        activity.lifecycleScope.launch(Dispatchers.IO) {
                            // A record without an id gets the next free one before it is saved
                            if (activity.checkRecord!!.id == null) {
                                // The next id is one above the highest stored id, or 1 when
                                // nothing is stored.
                                activity.checkRecord!!.id =
                                    activity.homeViewModel.getLastRecordId()?.plus(1) ?: 1
                            }
                            // An existing stored record is updated; a missing one is inserted.
                            activity.homeViewModel.getRecordById(
                                activity.userId,
                                activity.checkRecord!!.id!!
                            )?.let {
                                activity.homeViewModel.updateRecord(activity.checkRecord!!)
                            } ?: run {
                                activity.homeViewModel.addNoteRecord(activity.checkRecord!!)
                            }
                        }
                        // This runs right after the save is launched, so the new title shows
                        // before the database write finishes.
                        val titleView = activity.findViewById<TextView>(R.id.title_name_view)
                        titleView.text = activity.checkRecordTitle
                    }
                })
        } else if (type ==3) {
            // Sort key 0 always sorts with direction true and ignores the popup's sortDown flag.
            activity.showCheckItemsBySort(0, true)
        } else if (type == 4) {
            // Keys 1 to 3 follow the popup's current sortDown flag, so propertyAndTagPopup must be
            // non-null.
            activity.showCheckItemsBySort(
                1,
                activity.propertyAndTagPopup!!.sortDown)
        } else if (type == 5) {
            activity.showCheckItemsBySort(
                2,
                activity.propertyAndTagPopup!!.sortDown)
        } else if (type == 6) {
            Log.e("333333", "CHECKED_SORT")
            activity.showCheckItemsBySort(
                3,
                activity.propertyAndTagPopup!!.sortDown)
        }
    }

}
