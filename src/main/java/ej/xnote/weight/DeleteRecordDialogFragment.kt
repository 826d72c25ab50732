package ej.xnote.weight

import android.view.View

/**
 * The confirm dialog before a record, item or recording is deleted: a title, a message and cancel /
 * confirm. The confirm listener is either the record screens' OnConfirmListener or a click listener
 * (the recycle bin), called with the confirm button.
 */
class DeleteRecordDialogFragment : TipsDialogFragment() {
    interface OnConfirmListener {
        fun onConfirm()
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        setOnConfirmListener(TipsDialogFragment.OnConfirmListener { listener.onConfirm() })
    }

    fun setOnConfirmListener(listener: View.OnClickListener) {
        setOnConfirmListener(TipsDialogFragment.OnConfirmListener { listener.onClick(view?.findViewById(ej.easyjoy.easynote.cn.R.id.confirm_button)) })
    }
}
