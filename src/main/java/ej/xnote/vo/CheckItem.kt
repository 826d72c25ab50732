package ej.xnote.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One item of a checklist record, joined to its record by recordId. */
@Parcelize
data class CheckItem(
    var checkId: Long = 0L,
    var checkContent: String = "",
    var achieved: Int = 0,
    var createTime: Long = 0L,
    var modifyTime: Long = 0L,
    var checkedTime: Long = 0L,
    var createOrder: Int = 0,
    var recordId: String? = null,
    var tagId: Long = 0L,
    var tagName: String? = null,
    var tagColor: Int = 0
) : Parcelable
