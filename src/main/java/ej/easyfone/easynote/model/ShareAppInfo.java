package ej.easyfone.easynote.model;

import android.graphics.drawable.Drawable;

/**
 * An app that a note can be shared to: its name and icon as the share popup shows them, and the
 * package and activity that receive the share. With no package, the system chooser is shown.
 */
public class ShareAppInfo {
    private String appName;
    private String pkgName;
    private String appLauncherClassName;
    private Drawable appIcon;

    public ShareAppInfo() {
    }

    public ShareAppInfo(String appName, String pkgName, String appLauncherClassName, Drawable appIcon) {
        this.appName = appName;
        this.pkgName = pkgName;
        this.appLauncherClassName = appLauncherClassName;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getAppLauncherClassName() {
        return appLauncherClassName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }
}
