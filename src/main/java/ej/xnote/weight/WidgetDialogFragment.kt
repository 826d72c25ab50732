package ej.xnote.weight

/** Asks whether the record goes onto the home-screen widget; confirm answers the widget state it takes. */
class WidgetDialogFragment : TipsDialogFragment() {
    interface OnConfirmListener {
        fun onConfirm(widgetState: Int)
    }

    private var widgetState = 0

    init {
        title = "添加到桌面"
        message = "将该记事显示在桌面小部件上？"
    }

    fun setWidgetState(widgetState: Int) {
        this.widgetState = widgetState
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        setOnConfirmListener(TipsDialogFragment.OnConfirmListener { listener.onConfirm(widgetState) })
    }
}
