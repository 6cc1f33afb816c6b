/*
 * Checks that a quit link finishes KGCallbackActivity and completes a quick login started before
 * it. The test installs a package into Robolectric's package manager, starts QuickLoginManager's
 * login with a callback that records its result code, then builds the activity from the link and
 * reads the code the callback got.
 */
package com.xiaomi.mico.music.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quicklogin.QuickLoginManager;

/** KuGou's sign-in link back into the app (tme://auth.callback/kgmusic) reaches the quick login's callback. */
@RunWith(RobolectricTestRunner.class)
public class KGCallbackActivityTest {

    @Test
    public void kuGouQuitLinkEndsTheQuickLoginAsCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo kuGou = new PackageInfo();
        kuGou.packageName = "com.kugou.android";
        kuGou.applicationInfo = new ApplicationInfo();
        kuGou.applicationInfo.packageName = kuGou.packageName;
        kuGou.applicationInfo.metaData = new Bundle();
        kuGou.applicationInfo.metaData.putInt("quick_login_version", 3);
        shadowOf(app.getPackageManager()).installPackage(kuGou);
        // One-element array so the lambda can write to it; Integer.MIN_VALUE stays only if the
        // callback never ran.
        int[] code = {Integer.MIN_VALUE};
        QuickLoginManager.getInstance().quickLogin(app, "mico", (result, userId, token, expires, entryId, message) -> code[0] = result);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tme://auth.callback/kgmusic")).putExtra("quit", true);
        // Resolving through the package manager checks that the manifest's filter sends this link
        // to KGCallbackActivity, not just that the class can handle it.
        assertEquals(KGCallbackActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        KGCallbackActivity activity = Robolectric.buildActivity(KGCallbackActivity.class, link).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(-2, code[0]);
    }
}
