/*
 * Exposes the fragment's binding property as a bound, mutable property reference, reading and
 * writing it through the receiver cast to NoteRecordFragment.
 */
package ej.xnote.ui.easynote.home

import ej.easyjoy.easynote.cn.databinding.FragmentNoteRecordBinding
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class BindingPropertyReference(fragment: NoteRecordFragment) : MutablePropertyReference0Impl(
    fragment, NoteRecordFragment::class.java, "binding",
    "getBinding()Lej/easyjoy/easynote/cn/databinding/FragmentNoteRecordBinding;",
    0
) {
    override fun get(): Any? = (receiver as NoteRecordFragment).binding

    /**
     * The cast throws ClassCastException for null or any non-binding value.
     */
    override fun set(value: Any?) {
        (receiver as NoteRecordFragment).binding =
            value as FragmentNoteRecordBinding
    }
}
