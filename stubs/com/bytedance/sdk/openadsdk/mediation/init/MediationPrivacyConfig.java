// Stand-in for the Pangle (ByteDance) ad SDK: the default mediation privacy settings, overridden by the app.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig implements IMediationPrivacyConfig {
    @Override
    public boolean isCanUseOaid() {
        return true;
    }
}
