/*
 * Builds a card with a row of tabs (text, file, picture, audio) above a list of apps, and shows it
 * across the bottom of the screen. Each share…To call stores a ShareCall for its way and reveals
 * its tab, and the first way registered becomes current. choose asks the package manager for
 * activities that accept ACTION_SEND with that way's MIME type, lists each by its label, and adds
 * the chooser entry unless hideOther was called. Tapping an app row hands its ShareAppInfo to the
 * current way's ShareCall.
 */
package ej.easyfone.easynote.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ej.easyfone.easynote.model.ShareAppInfo;

/**
 * Shares a note from the bottom of the screen: as text, as a file or as a picture. Each way lists
 * the apps that take a share, plus the system chooser; picking one calls that way's ShareCall.
 */
public class SharePopup extends BasePopup {
    private LinearLayout appList;
    private ShareCall textCall;
    private ShareCall fileCall;
    private ShareCall picCall;
    private ShareCall audioCall;
    /**
     * Whether the app list ends with the chooser entry, a ShareAppInfo with no package.
     */
    private boolean showOther = true;
    /**
     * The way whose apps are listed. It stays null until the first share…To call, which is why
     * only that first call selects its tab.
     */
    private ShareCall currentCall;
    private TextView textTab;
    private TextView fileTab;
    private TextView picTab;
    private TextView audioTab;

    public SharePopup(Activity activity) {
        super(activity);
        setOutSideDismiss();
        setBackBtnDismiss();
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        LinearLayout layout = PopupViews.card(context, LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(tabs);
        textTab = PopupViews.row(context, tabs, "分享文字");
        fileTab = PopupViews.row(context, tabs, "发送文件");
        picTab = PopupViews.row(context, tabs, "分享图片");
        audioTab = PopupViews.row(context, tabs, "分享音频");
        // All four tabs get equal weight, so whichever tabs are visible split the row evenly.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        // Every tab starts hidden and appears only once its way is registered.
        PopupViews.visible(audioTab, false);
        audioTab.setOnClickListener(v -> choose(audioCall, audioTab));
        PopupViews.visible(textTab, false);
        PopupViews.visible(fileTab, false);
        PopupViews.visible(picTab, false);
        textTab.setOnClickListener(v -> choose(textCall, textTab));
        fileTab.setOnClickListener(v -> choose(fileCall, fileTab));
        picTab.setOnClickListener(v -> choose(picCall, picTab));
        appList = new LinearLayout(context);
        appList.setOrientation(LinearLayout.VERTICAL);
        layout.addView(appList);
        return layout;
    }

    @Override
    protected void onDismissDialog() {
    }

    public void shareTextTo(ShareCall call) {
        textCall = call;
        PopupViews.visible(textTab, true);
        if (currentCall == null) {
            choose(call, textTab);
        }
    }

    public void sendFileTo(ShareCall call) {
        fileCall = call;
        PopupViews.visible(fileTab, true);
        if (currentCall == null) {
            choose(call, fileTab);
        }
    }

    public void sharePicTo(ShareCall call) {
        picCall = call;
        PopupViews.visible(picTab, true);
        if (currentCall == null) {
            choose(call, picTab);
        }
    }

    /** Lists the apps for the chosen way of sharing. */
    private void choose(ShareCall call, TextView tab) {
        currentCall = call;
        // Only the tab passed in is marked selected; all others are cleared.
        textTab.setSelected(tab == textTab);
        fileTab.setSelected(tab == fileTab);
        picTab.setSelected(tab == picTab);
        audioTab.setSelected(tab == audioTab);
        appList.removeAllViews();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(tab == picTab ? "image/*" : tab == audioTab ? "audio/*" : "text/plain");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo app : apps) {
            // Each app row keeps the label, package, activity class and icon, although the row
            // shows only the name.
            addApp(new ShareAppInfo(String.valueOf(app.loadLabel(pm)), app.activityInfo.packageName,
                    app.activityInfo.name, app.loadIcon(pm)));
        }
        if (showOther) {
            addApp(new ShareAppInfo("更多", null, null, null));
        }
    }

    private void addApp(final ShareAppInfo info) {
        TextView row = PopupViews.row(context, appList, info.getAppName());
        row.setOnClickListener(v -> {
            // A tap does not close the popup; the ShareCall has to dismiss it if needed.
            if (currentCall != null) {
                currentCall.shareTo(info);
            }
        });
    }

    /** Shares an audio file with the app chosen from those that take audio. */
    public void shareAudioTo(ShareCall call) {
        audioCall = call;
        PopupViews.visible(audioTab, true);
        if (currentCall == null) {
            choose(call, audioTab);
        }
    }

    /** Drops the "more" entry (the system's own chooser) from the app list. */
    public void hideOther() {
        showOther = false;
        // When a way is already showing, its list is rebuilt at once. Its tab is found by
        // comparing the current call with each stored call, so if two ways were given the same
        // ShareCall, the first match in audio, picture, file order wins.
        if (currentCall != null) {
            choose(currentCall, currentCall == audioCall ? audioTab : currentCall == picCall ? picTab
                    : currentCall == fileCall ? fileTab : textTab);
        }
    }

    /** Drops the "send file" way. */
    public void hideSendTo() {
        PopupViews.visible(fileTab, false);
        // When file was the current way, the list falls back to text, then picture, then audio,
        // and is cleared when none of these is registered.
        if (currentCall == fileCall) {
            currentCall = null;
            if (textCall != null) {
                choose(textCall, textTab);
            } else if (picCall != null) {
                choose(picCall, picTab);
            } else if (audioCall != null) {
                choose(audioCall, audioTab);
            } else {
                appList.removeAllViews();
            }
        }
    }

    public void showDialogAtBottom(int animStyle) {
        // As in BasePopup.show, a context that is not an Activity, or a popup already showing,
        // makes this a no-op.
        if (!(context instanceof Activity) || popupWindow.isShowing()) {
            return;
        }
        // The width is set to full width before showing, so the card spans the screen at the
        // bottom.
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        if (animStyle != 0) {
            popupWindow.setAnimationStyle(animStyle);
        }
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
