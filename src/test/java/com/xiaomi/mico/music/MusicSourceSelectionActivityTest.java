package com.xiaomi.mico.music;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.application.AccountProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/** The music source picker: choosing a source and continuing tells the service, keeps it and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class MusicSourceSelectionActivityTest {
    private CloudStandIn cloud;
    private AccountProfile.MusicSuorce before;
    private Map<String, AccountProfile.MusicSuorce> beforeByAccount;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
        // Answers reach the page on the main thread, as in the app.
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication(), AndroidSchedulers.mainThread(),
                new Handler(Looper.getMainLooper()));
        before = AccountProfile.getInstance().getMusicSource();
        beforeByAccount = new HashMap<>(byAccount());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, AccountProfile.MusicSuorce> byAccount() throws Exception {
        Field field = AccountProfile.class.getDeclaredField("musicSourceByAccount");
        field.setAccessible(true);
        return (Map<String, AccountProfile.MusicSuorce>) field.get(AccountProfile.getInstance());
    }

    @After
    public void tearDown() throws Exception {
        // Puts back the source this process had (none is no value setMusicSource takes).
        AccountProfile profile = AccountProfile.getInstance();
        Field source = AccountProfile.class.getDeclaredField("musicSource");
        source.setAccessible(true);
        source.set(profile, before);
        byAccount().clear();
        byAccount().putAll(beforeByAccount);
        SignedInCloud.stop(cloud);
    }

    @Test
    public void keepsTheChosenSourceAndCloses() throws Exception {
        MusicSourceSelectionActivity page = Robolectric.buildActivity(MusicSourceSelectionActivity.class).setup().get();
        page.findViewById(R.id.mi_music_source).performClick();
        // A click is taken once the one before it has settled on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.button_continue).performClick();
        waitFor(page::isFinishing);
        assertEquals(AccountProfile.MusicSuorce.MI, AccountProfile.getInstance().getMusicSource());
    }
}
