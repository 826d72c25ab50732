package ej.xnote.vo

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One note of any type (1 text, 2 recording, 3 checklist), the row of the record table. The older
 * screens pass the first 33 arguments, the newer ones all 45; every argument has a default.
 */
@Parcelize
data class Record(
    var id: Int? = null,
    var title: String? = null,
    var date: String? = null,
    var time: String? = null,
    var noteType: Int? = null,
    var modifyTime: String? = null,
    var fileSize: String? = null,
    var fileName: String? = null,
    var textContent: String? = null,
    var colorData: String? = null,
    var noteTag: String? = null,
    var noteTagId: Long = 0L,
    var noteTagColor: Int = 0,
    var checkListAchieveState: Int? = null,
    var recordRuntime: Long? = null,
    var recordDate: String? = null,
    var recordTime: String? = null,
    var recordSize: String? = null,
    var locationData: String? = null,
    var extraData: String? = null,
    var checkedCount: Int? = null,
    var unCheckCount: Int? = null,
    var audioConvertTaskId: String? = null,
    var deleteState: Int = 0,
    var recordUserId: String? = null,
    var recordId: String? = null,
    var encodeKey: String? = null,
    var syncTime: Long? = null,
    var isTop: Int? = null,
    var topDate: Long? = null,
    var stateChangeTime: Long = 0L,
    var createTimeMillis: Long = 0L,
    var updateTimeMillis: Long = 0L,
    var webFilePath: String? = null,
    var audioConvertResult: String? = null,
    var remindData: String? = null,
    var remindDate: Long = 0L,
    var recorderRate: Int = 0,
    var recorderChannelsCount: Int = 0,
    var recorderEncodingRate: Int = 0,
    var checkerSortMode: Int = 2,
    var checkerCustomSortState: Int = 0,
    var audioConvertText: String? = null,
    var widgetData: String? = null,
    var widgetState: Int = 0
) : Parcelable {
    /** Marked for deletion in a list's batch mode; not stored. */
    @IgnoredOnParcel
    @Transient
    var deleteCheck: Int? = 0
}
