package com.xiaomi.mico.store;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XiaoaiFileProviderTest {

    @Test
    public void sharesCacheFilesUnderTheAppsAuthority() {
        Application app = RuntimeEnvironment.getApplication();
        File shot = new File(app.getCacheDir(), "camera/shot.jpg");
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", shot);
        assertEquals("content://com.xiaomi.mico.fileprovider/cache/camera/shot.jpg", uri.toString());
    }
}
