package ej.xnote.ui.base

import android.content.Intent
import android.os.Bundle
import ej.easyfone.easynote.Utils.DeviceKeyMonitor
import ej.xnote.RecordApplication

/**
 * A screen that asks for the fingerprint again when the user comes back to it from the home or
 * recent-apps key, while the fingerprint lock is on. A screen that starts another activity that
 * leaves the app (share, pick a file) says so first, so coming back does not ask.
 */
abstract class BaseCheckFingerPrintActivity : BaseThemeActivity() {
    private var deviceKeyMonitor: DeviceKeyMonitor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceKeyMonitor = DeviceKeyMonitor(this, object : DeviceKeyMonitor.OnKeyListener {
            override fun onHomeClick() {
                setHomeClick(true)
            }

            override fun onRecentClick() {
                setRecentClick(true)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if ((homeClick || recentClick) && showFingerPrint && !updateAndNoNeedCheckFingerprint
            && "ON" == RecordApplication.instance?.dbService?.getFingerPrintState()) {
            setHomeClick(false)
            setRecentClick(false)
            val intent = Intent().setClassName(this, FINGER_PRINT_ACTIVITY)
            intent.putExtra("check_finger_print", true)
            startActivityForResult(intent, FINGER_PRINT_REQUEST)
        }
        setUpdateAndNoNeedCheckFingerprint(false)
    }

    override fun onDestroy() {
        deviceKeyMonitor?.unregister()
        deviceKeyMonitor = null
        super.onDestroy()
    }

    /** Starts an activity whose return must not ask for the fingerprint. */
    fun startActivityForResultNoFingerprint(intent: Intent, requestCode: Int) {
        setUpdateAndNoNeedCheckFingerprint(true)
        startActivityForResult(intent, requestCode)
    }

    companion object {
        const val FINGER_PRINT_REQUEST = 10001
        const val FINGER_PRINT_ACTIVITY = "ej.xnote.ui.settings.FingerPrintPasswordActivity"

        private var homeClick = false
        private var recentClick = false
        private var showFingerPrint = true
        private var updateAndNoNeedCheckFingerprint = false

        @JvmStatic fun setHomeClick(click: Boolean) { homeClick = click }
        @JvmStatic fun setRecentClick(click: Boolean) { recentClick = click }
        @JvmStatic fun setShowFingerPrint(show: Boolean) { showFingerPrint = show }
        @JvmStatic fun setUpdateAndNoNeedCheckFingerprint(noNeed: Boolean) { updateAndNoNeedCheckFingerprint = noNeed }
    }

    /**
     * The ad a screen shows after 8 idle seconds in front (set on resume, removed on pause or a
     * tap): this build has no ad network, so there is none to schedule.
     */
    fun setRest8SecondAd() {
    }

    fun removeRest8SecondAd() {
    }
}
