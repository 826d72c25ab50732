package ej.easyjoy.easynote.text.cn.wxapi

/** Told the result of a WeChat pay: 0 paid, 1 not paid (failed or cancelled). */
interface PayCallback {
    fun setPayState(state: Int)

    companion object {
        /** The screen waiting for a pay result, if any. */
        var callback: PayCallback? = null
    }
}
