/*
 * Base for ad callbacks with empty defaults, so each listener overrides only the events it uses.
 */
package ej.easyjoy.easynote.text.cn.ad

open class AdListener {
    open fun adLoad(adHeight: Float = 0f) {
    }

    open fun adShow() {
    }

    open fun adClick() {
    }

    open fun adClose() {
    }

    open fun adError(errorInfo: String?) {
    }
}
