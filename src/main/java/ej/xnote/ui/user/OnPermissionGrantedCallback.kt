package ej.xnote.ui.user

import com.hjq.permissions.OnPermissionCallback

/** Goes on with the phone-record setting once every permission it asked for is granted. */
class OnPermissionGrantedCallback(private val listener: PhoneRecordTipsConfirmListener) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        if (all) listener.onConfirm()
    }
}
