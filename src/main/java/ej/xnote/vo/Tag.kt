/*
 * A parcelable note tag with its name, color, owning user, update time and delete state.
 */
package ej.xnote.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tag(
    var id: Long = 0L,
    var name: String = "",
    var color: Int = 0,
    var userId: String = "",
    var updateTime: Long = 0L,
    var deleteState: Int = 0
) : Parcelable
