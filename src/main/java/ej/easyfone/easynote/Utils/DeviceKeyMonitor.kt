/*
 * Turns the system's close-system-dialogs broadcast into home-key and recent-apps callbacks on the
 * given listener. The receiver is registered in init as soon as the object is built and stays
 * registered until unregister is called. Both the context and the listener must be non-null, or
 * init and onReceive throw.
 */
package ej.easyfone.easynote.Utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils

class DeviceKeyMonitor(context: Context?, listener: OnKeyListener?) {
    private val SYSTEM_REASON = "reason"
    private val SYSTEM_HOME_KEY = "homekey"
    private val SYSTEM_HOME_RECENT_APPS = "recentapps"
    private var mContext: Context? = context
    private var mListener: OnKeyListener? = listener
    private var mDeviceKeyReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent!!.action != Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                return
            }
            // The "reason" extra picks the callback. A missing or empty value is ignored, and any
            // other reason also does nothing.
            val reason = intent!!.getStringExtra(SYSTEM_REASON)
            if (TextUtils.isEmpty(reason)) {
                return
            }
            if (SYSTEM_HOME_KEY == reason) {
                mListener!!.onHomeClick()
            } else if (SYSTEM_HOME_RECENT_APPS == reason) {
                mListener!!.onRecentClick()
            }
        }
    }

    fun unregister() {
        if (mDeviceKeyReceiver != null) {
            mContext!!.unregisterReceiver(mDeviceKeyReceiver)
            // Setting the receiver to null makes a second unregister call do nothing instead of
            // unregistering twice.
            mDeviceKeyReceiver = null
        }
    }

    interface OnKeyListener {
        fun onHomeClick()
        fun onRecentClick()
    }

    init {
        mContext!!.registerReceiver(mDeviceKeyReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }
}
