// Stand-in for the China Mobile sign-in SDK's GenAuthLoginListener (com.cmic.gen.sdk, not served): login was
// tapped with the agreement unchecked; the app answers through the callback whether the login goes on.
package com.cmic.gen.sdk.view;

import android.content.Context;

public interface GenAuthLoginListener {
    void onAuthLoginListener(Context context, AuthLoginCallBack callBack);
}
