// Stand-in for the China Mobile sign-in SDK's GenTokenListener (com.cmic.gen.sdk, not served): it receives the
// SDK's answer, a JSON object whose "resultCode" is the SDK's result code.
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int requestCode, JSONObject jsonObject);
}
