package ej.easyfone.easynote.model;

import android.graphics.drawable.Drawable;

/**
 * An app that a note can be shared to: its name and icon as the share popup shows them, and the
 * package and activity that receive the share. With no package, the system chooser is shown.
 */
public class ShareAppInfo {
    private String appName;
    private String packageName;
    private String launchClassName;
    private Drawable appIcon;

    public ShareAppInfo() {
    }

    public ShareAppInfo(String appName, String packageName, String launchClassName, Drawable appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.launchClassName = launchClassName;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLaunchClassName() {
        return launchClassName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }
}
