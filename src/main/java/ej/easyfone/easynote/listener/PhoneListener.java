/*
 * begin builds a receiver for the phone-state broadcast and registers it on the context. Each
 * broadcast's EXTRA_STATE picks the callback, and unregisterListener removes the receiver again.
 */
package ej.easyfone.easynote.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/**
 * Tells its listener when the phone rings and when the call is over, from the platform's phone
 * state broadcast (delivered while READ_PHONE_STATE is granted).
 */
public class PhoneListener {
    public interface PhoneStateListener {
        void onCallRinging();

        void onCallOver();
    }

    private final Context context;
    private BroadcastReceiver receiver;

    public PhoneListener(Context context) {
        this.context = context;
    }

    public void begin(final PhoneStateListener listener) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if (listener == null) return;
                // Only ringing and idle are reported. The off-hook state of an answered or
                // outgoing call matches neither and gives no callback, so onCallOver comes once
                // the line is idle again.
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    listener.onCallRinging();
                } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    listener.onCallOver();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    public void unregisterListener() {
        // With no receiver held, as before begin or on a second call, it does nothing.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
