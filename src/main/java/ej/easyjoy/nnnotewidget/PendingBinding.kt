package ej.easyjoy.nnnotewidget

/** 待认领的绑定 —— 认领窗口靠 time 判定。 */
data class PendingBinding(val noteId: String, val time: Long)
