package ej.xnote.vo

/** A mark at a play position (ms) of a recording record. */
data class RecorderMark(
    var id: Long = 0L,
    var time: Int = 0,
    var recordId: String = ""
)
