package ej.easyfone.easynote.popup;

import ej.easyfone.easynote.model.ShareAppInfo;

/** Told which app the user picked in the share popup. */
public interface ShareCall {
    void shareTo(ShareAppInfo info);
}
