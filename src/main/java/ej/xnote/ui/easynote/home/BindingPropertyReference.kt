package ej.xnote.ui.easynote.home

import ej.easyjoy.easynote.cn.databinding.FragmentNoteRecordBinding
import kotlin.g0.d.p

internal class BindingPropertyReference(fragment: NoteRecordFragment) : p(
    fragment, NoteRecordFragment::class.java, "binding",
    "getBinding()Lej/easyjoy/easynote/cn/databinding/FragmentNoteRecordBinding;",
    0
) {
    override fun get(): Any? = (receiver as NoteRecordFragment).binding

    /**
     * A value that is not a FragmentNoteRecordBinding fails the cast with ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as NoteRecordFragment).binding =
            value as FragmentNoteRecordBinding
    }
}
