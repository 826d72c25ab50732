// Stand-in for XXPermissions (com.hjq.permissions), a runtime-permission library the registry does
// not serve: the members the app calls, answering from the platform's own permission state.
package com.hjq.permissions;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";
    private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** A request for the activity's permissions. */
    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * Answers at once when all are held; otherwise asks the platform for the runtime permissions not
     * held (notifications as POST_NOTIFICATIONS from API 33) and answers with what it granted.
     */
    public void request(OnPermissionCallback callback) {
        if (isGranted(activity, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        List<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            String runtime = NOTIFICATION_SERVICE.equals(permission) ? POST_NOTIFICATIONS : permission;
            if (!isGranted(activity, permission) && !MANAGE_EXTERNAL_STORAGE.equals(permission)
                    && (!POST_NOTIFICATIONS.equals(runtime) || Build.VERSION.SDK_INT >= 33)) {
                ask.add(runtime);
            }
        }
        RequestFragment fragment = new RequestFragment(permissions, ask, callback);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "xx_permissions").commitNow();
        if (ask.isEmpty()) {
            fragment.answer();
        } else {
            fragment.requestPermissions(ask.toArray(new String[0]), 1025);
        }
    }

    /** Receives the platform's answer and reports it as granted and refused lists. */
    public static final class RequestFragment extends Fragment {
        private final List<String> permissions;
        private final List<String> asked;
        private final OnPermissionCallback callback;

        public RequestFragment() {
            this(new ArrayList<>(), new ArrayList<>(), null);
        }

        RequestFragment(List<String> permissions, List<String> asked, OnPermissionCallback callback) {
            this.permissions = permissions;
            this.asked = asked;
            this.callback = callback;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            answer();
        }

        void answer() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) return;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                if (isGranted(requireActivity(), permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    String runtime = NOTIFICATION_SERVICE.equals(permission) ? POST_NOTIFICATIONS : permission;
                    never |= !asked.contains(runtime) || !shouldShowRequestPermissionRationale(runtime);
                }
            }
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) callback.onDenied(denied, never);
        }
    }

    /**
     * True when every permission is held; all-files access is asked of the platform on R and later,
     * NOTIFICATION_SERVICE is whether the app's notifications are enabled.
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (NOTIFICATION_SERVICE.equals(permission)) {
                if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false;
            } else if (MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!isExternalStorageManager(context)) return false;
            } else if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** All-files access as the platform decides it: the app op, or the permission where the op is default. */
    private static boolean isExternalStorageManager(Context context) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        int mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName());
        return mode == AppOpsManager.MODE_DEFAULT
                ? context.checkSelfPermission(MANAGE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                : mode == AppOpsManager.MODE_ALLOWED;
    }

    /** Opens the system page where the user grants the permissions to this app. */
    public static void startPermissionActivity(Activity activity, String... permissions) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        boolean allFiles = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions.length == 1
                && MANAGE_EXTERNAL_STORAGE.equals(permissions[0]);
        Intent intent = new Intent(allFiles ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        activity.startActivity(intent);
    }
}
