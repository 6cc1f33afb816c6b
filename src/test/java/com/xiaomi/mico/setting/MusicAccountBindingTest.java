package com.xiaomi.mico.setting;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static com.xiaomi.mico.music.search.SearchActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwnerKt;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.music.IKGLoginManager;
import com.xiaomi.mico.api.music.KGMusicAuthListener;
import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.launch.startconfig.AppConfigMgr;

import account2.MicoServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The third-party accounts page: music accounts bound through the managers the router hands the bind page
 * (KuGou's, Netease's) show there, and a bound account's row opens the price page the start config names.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicAccountBindingTest {
    private CloudStandIn cloud;
    private KGMusicAuthListener kuGouListener;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
    }

    @After
    public void tearDown() throws Exception {
        // As signing out does.
        CpAccountManager.resetAccountMap();
        SignedInCloud.stop(cloud);
    }

    /** KuGou through WeChat: the user's WeChat confirms the KuGou mini program's code, the app binds the account it names. */
    @Test
    public void aKuGouAccountBoundThroughWeChatShowsOnTheAccountsPage() throws Exception {
        ThirdPartyActivity host = Robolectric.buildActivity(ThirdPartyActivity.class).setup().get();
        boolean[] bound = {false};
        IKGLoginManager kuGou = MicoServices.INSTANCE.getKGLoginManager();
        // The manager holds its listener weakly, as the bind page holds it.
        kuGou.init(kuGouListener = new KGMusicAuthListener() {
            @Override
            public void onKGMusicAuthSuccess() {
                bound[0] = true;
            }

            @Override
            public void onKGMusicAuthFail(String bindMethod, int code, String message) {
            }
        });
        kuGou.loginByWx(LifecycleOwnerKt.getLifecycleScope(host));
        // The user confirms in WeChat as soon as the mini program shows the code.
        waitFor(() -> {
            cloud.confirmKuGouBinding("Kai");
            return bound[0];
        });

        ThirdPartyActivity page = Robolectric.buildActivity(ThirdPartyActivity.class).setup().get();
        waitFor(() -> find(page.findViewById(R.id.setting_kg_account), "Kai") != null);
    }

    /** Netease through its account-link page: the page links the account on the service and returns its status. */
    @Test
    public void aNeteaseAccountLinkedOnItsPageShowsOnTheAccountsPage() throws Exception {
        ThirdPartyActivity page = Robolectric.buildActivity(ThirdPartyActivity.class).setup().get();
        MicoServices.INSTANCE.getNEMusicOauth().showOauthView(page);
        ShadowActivity.IntentForResult link = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CommonWebActivityWithHistory.class.getName(), link.intent.getComponent().getClassName());

        // The link page (the skills service's, not rebuilt) links the account, then opens its callback.
        cloud.putRecord("account/bindinfo", "[{\"providerName\":\"netEaseCloud\",\"state\":\"binded\"}]");
        cloud.putRecord("account/userinfo", "[{\"providerName\":\"netEaseCloud\",\"nickName\":\"Lin\"}]");
        MicoServices.INSTANCE.getNEMusicOauth().onActivityResult(link.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("mico://oauth/oauth2/common?status=success")));
        waitFor(() -> find(page.findViewById(R.id.setting_ne_account), "Lin") != null);
    }

    /** Each row says whether its account is linked: a linked account with no nickname reads Linked, an unlinked one Not linked. */
    @Test
    public void eachRowSaysWhetherItsAccountIsLinked() throws Exception {
        cloud.putRecord("account/bindinfo", "[{\"providerName\":\"qqMusic\",\"state\":\"binded\"}]");
        cloud.putRecord("account/userinfo", "[{\"providerName\":\"qqMusic\",\"nickName\":\"\"}]");
        CpAccountManager.launchLoading();
        ThirdPartyActivity page = Robolectric.buildActivity(ThirdPartyActivity.class).setup().get();
        waitFor(() -> find(page.findViewById(R.id.setting_qq_account), "Linked") != null);
        assertNotNull(find(page.findViewById(R.id.setting_ne_account), "Not linked"));
    }

    /** Refreshing a linked account finishes, and finds it linked, even when the service holds no user info at all. */
    @Test
    public void refreshingALinkedAccountWithoutUserInfoFinishes() throws Exception {
        cloud.putRecord("account/bindinfo", "[{\"providerName\":\"qqMusic\",\"state\":\"binded\"}]");
        boolean[] done = {false};
        CpAccountManager.refreshAccountInfo("qqMusic", () -> {
            done[0] = true;
            return null;
        });
        waitFor(() -> done[0] && CpAccountManager.isAccountValid("qqMusic"));
    }

    /** A bound QQ Music account's row opens the price page of the start config that sign-in fetches. */
    @Test
    public void aBoundQqMusicRowOpensTheStartConfigsPricePage() throws Exception {
        AppConfigMgr.INSTANCE.launchStartConfig("manual_login", null);
        cloud.putRecord("account/bindinfo", "[{\"providerName\":\"qqMusic\",\"state\":\"binded\"}]");
        cloud.putRecord("account/userinfo", "[{\"providerName\":\"qqMusic\",\"nickName\":\"Sam\"}]");
        CpAccountManager.launchLoading();
        waitFor(() -> CpAccountManager.isAccountValid("qqMusic") && AppConfigMgr.INSTANCE.getAppConfig().getQqPricePageUrl() != null);

        ThirdPartyActivity page = Robolectric.buildActivity(ThirdPartyActivity.class).setup().get();
        page.findViewById(R.id.setting_qq_account).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(AppConfigMgr.INSTANCE.getAppConfig().getQqPricePageUrl(), opened.getStringExtra("url"));
    }

    /** A music source change after the page was left reaches it no more: no "try later" shows. */
    @Test
    public void aMusicSourceChangeAfterLeavingThePageShowsNothing() throws Exception {
        AccountProfile.getInstance().setMusicSource("mi");
        ActivityController<ThirdPartyActivity> page = Robolectric.buildActivity(ThirdPartyActivity.class).setup();
        waitFor(() -> page.get().findViewById(R.id.setting_music_source_set).isShown());
        page.pause().stop().destroy();
        AccountProfile.getInstance().setMusicSource("qq");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
