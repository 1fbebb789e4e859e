package tc.engsoft.QA3_lite;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host only: stands in for Android 15's SdkSandboxActivityAuthority. LocalActivityManager
 * starts each tab's activity through ActivityThread, which asks it with a null context; no tab
 * activity is an SDK sandbox activity, so the answer is always false.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    /**
     * No tab activity is an SDK sandbox activity, so the answer is false whatever the arguments,
     * and the null context is never touched.
     */
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
