// Stand-in for the Pangle (ByteDance) ad SDK, which is not served from a public repository: the mediation privacy
// settings the app hands the SDK. The stand-in collects no device data, so it only keeps them.
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationPrivacyConfig {
    boolean isCanUseOaid();
}
