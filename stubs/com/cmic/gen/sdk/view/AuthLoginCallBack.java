// Stand-in for the China Mobile sign-in SDK's AuthLoginCallBack (com.cmic.gen.sdk, not served): true lets the
// login on the auth page go on with the agreement accepted.
package com.cmic.gen.sdk.view;

public interface AuthLoginCallBack {
    void onAuthLoginCallBack(boolean agreed);
}
