/*
 * Passes the activity's current check record to the view model's updateRecord; throws if
 * checkRecord is still null.
 */
package ej.xnote.ui.easynote.home

internal class NewCheckListActivityCheckRecordUpdater(private val activity: NewCheckListActivity) {

    suspend fun updateCheckRecord() {
        val recordViewModel = this.activity.homeViewModel
        val record = this.activity.checkRecord!!
        recordViewModel.updateRecord(record)
    }
}
