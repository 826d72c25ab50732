// Stand-in for the China Mobile sign-in SDK's GenBackPressedListener (com.cmic.gen.sdk, not served): back was
// pressed on the auth page.
package com.cmic.gen.sdk.view;

public interface GenBackPressedListener {
    void onBackPressed();
}
