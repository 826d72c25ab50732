/*
 * Wraps one broadcast receiver that turns the platform's screen-on, screen-off and user-present
 * broadcasts into calls on a ScreenStateListener. begin stores the listener and registers the
 * receiver on the given context. unregisterListener undoes both, and a broadcast that still
 * arrives afterwards is dropped because the listener is then null.
 */
package ej.easyfone.easynote.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells its listener when the screen turns on or off and when the user unlocks the device. */
public class ScreenListener {
    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context context;
    private ScreenStateListener listener;
    /**
     * Created once with the object, so begin and unregisterListener register and remove the same
     * receiver instance.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                listener.onUserPresent();
            }
        }
    };

    public ScreenListener(Context context) {
        this.context = context;
    }

    public void begin(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Call only after begin, because the platform throws when asked to remove a receiver that is
     * not registered.
     */
    public void unregisterListener() {
        context.unregisterReceiver(receiver);
        listener = null;
    }
}
