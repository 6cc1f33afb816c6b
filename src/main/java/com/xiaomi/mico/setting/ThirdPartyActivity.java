/*
 * Shows the third-party account settings page, with one ThirdPartyItem row for each of "qqMusic",
 * "netEaseCloud", "kuGou", "ximalaya" and "dedao", plus entries for the music source and the music
 * order. onCreate binds the views, reads fromPage from the intent and sets which rows are visible,
 * first from local flags and then from the app config's cpManagePage list. It then starts three
 * asynchronous feeds: price page URLs into qqPageUrl and netEasePageUrl, account data for each
 * code into refreshCpAccountItem, and the music source into updateMusicSourceVisibility.
 * onViewClicked opens either a bind page or a page for the bound account, depending on
 * CpAccountManager.isAccountValid. fromPage also decides what the title bar back button does and
 * whether the price URLs are used.
 */
package com.xiaomi.mico.setting;

import logging.Logger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.account.CpBindHelper;
import com.xiaomi.mico.account.CpCodeMapper;
import com.xiaomi.mico.api.music.MusicProgram;
import com.xiaomi.mico.api.music.model.CpAccountInfo;
import com.xiaomi.mico.api.music.model.ThirdPartyCpConfig;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.XimalayaAuthPopupView;
import com.xiaomi.mico.event.ThirdAppEvent;
import com.xiaomi.mico.launch.startconfig.AppConfigMgr;
import com.xiaomi.mico.main.menu.KuGouMusicMenuItem;
import com.xiaomi.mico.sku.SkuUseCase;
import com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import rx.Subscription;
import schedulers.RxSchedulers;
import app.flutter.route.PageRouter;
import app.stats2.StatsReporter;
import mico.schema.SchemaRouter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

@RouterUri(path = "mico://setting/third_party_account")
public class ThirdPartyActivity extends BaseActivity {

    /**
     * fromPage values treated as coming from the home app. Back then goes through
     * finishAndOpenVelvavio, and both price-page getters return null.
     */
    public static final List<String> MIHOME_FROM_PAGES = Arrays.asList(
            "mihome_oh3s");

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.setting_qq_account)
    ThirdPartyItem settingQqAccount;
    @BindView(R.id.setting_ne_account)
    ThirdPartyItem settingNEAccount;
    @BindView(R.id.setting_kg_account)
    ThirdPartyItem settingKGAccount;
    @BindView(R.id.setting_ximalaya_account)
    ThirdPartyItem settingXimalayaAccount;
    @BindView(R.id.setting_dedao_auth)
    ThirdPartyItem settingDedaoAuth;
    @BindView(R.id.setting_music_source_set)
    View musicSourceSet;

    private Unbinder unbinder;
    /**
     * Kept so that onDestroy can end the music source stream started at the end of onCreate.
     */
    private Subscription musicSourceSubscription;
    /**
     * Raw FROM_PAGE extra, which may be null; the isFrom* checks use equals or contains, so a null
     * value matches none of them.
     */
    private String fromPage;
    /**
     * Both fields are volatile so that values written by the loadCpPageUrls callback are seen by
     * the reads in the click handler, whatever thread the callback ran on. Both stay null until
     * that callback runs.
     */
    private volatile String qqPageUrl;     // QQ 价格展示页地址
    private volatile String netEasePageUrl; // 网易云价格展示页地址

    /**
     * onCreate reads only FROM_PAGE back from these extras, into fromPage.
     */
    public static void start(Context context, String fromPage, String fromSource) {
        Intent startIntent = new Intent(context, ThirdPartyActivity.class);
        startIntent.putExtra("FROM_PAGE", fromPage);
        startIntent.putExtra("FROM_SOURCE", fromSource);
        context.startActivity(startIntent);
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No request code is checked here, so every result that reaches this activity is also
        // passed to XimalayaAuthManager.
        XimalayaAuthManager.handleActivityResult(getContext(), requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else, so a ThirdAppEvent can finish the page from the start;
        // it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_third_party);
        // Must run after setContentView and before any view field is used below.
        unbinder = ButterKnife.bind(this);

        // Must be read before the isFrom* checks that follow, because they all depend on it.
        fromPage = getIntent().getStringExtra("FROM_PAGE");
        mTitleBar.setOnBackClickListener(this::exitPage);

        // Arriving from "kg_music_menu" opens the "kuGou" bind page at once, and arriving from a
        // home app page starts CpAccountManager's loading instead; any other fromPage does
        // neither.
        if (isFromKgMusicMenu()) {
            PageRouter.openCpBindPage("kuGou", "bindpage");
        } else if (isFromMihome()) {
            CpAccountManager.launchLoading();
        }

        // The dedao row is hidden when MicoManager reports isXimalayaCustom, but
        // applyCpManagePageVisibility below can override this.
        settingDedaoAuth.setVisibility(MicoManager.getInstance().isXimalayaCustom() ? View.GONE : View.VISIBLE);

        // 酷狗入口未开启且未绑定时隐藏
        if (!KuGouMusicMenuItem.kuGouVisible && !CpAccountManager.isAccountValid("kuGou")) {
            // This runs before applyCpManagePageVisibility, so a config list that contains "kugou"
            // or "kuGou" makes the row visible again.
            settingKGAccount.setVisibility(View.GONE);
        }

        // CP管理页可见配置：cpManagePage 覆盖
        applyCpManagePageVisibility();

        // 加载 QQ / 网易云 的价格展示页URL
        CpManageConfigHelper.prefetchCpManageConfig(this,
                this::loadCpPageUrls);

        // 监听各cp绑定信息
        for (String cpCode : CpCodeMapper.getAllCpCodes()) {
            // Each code from CpCodeMapper gets an observer owned by this activity;
            // refreshCpAccountItem ignores any code other than the five rows.
            CpAccountManager.getOrLoadAccountLiveData(cpCode)
                    .observe(this, accountInfo -> refreshCpAccountItem(cpCode, accountInfo));
        }

        // On failure the page shows a toast and finishes. Ends in onDestroy, with the views.
        musicSourceSubscription = AccountProfile.getInstance().observeMusicSource().observeOn(RxSchedulers.mainThread())
                .subscribe(this::updateMusicSourceVisibility,
                        this::onMusicSourceInitFailed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the music source stream so that its callbacks no longer touch the views that unbind
        // is about to null.
        musicSourceSubscription.unsubscribe();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThirdAppEvent event) {
        // Any ThirdAppEvent closes the page, whatever it contains, and it is delivered on the main
        // thread.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported every time the page comes back to the foreground, not only when it is created.
        StatsReporter.showPage("third_party_accounts", true);
    }

    @OnClick
    public void onViewClicked(View view) {
        // @OnClick lists no ids here; ThirdPartyActivity_ViewBinding attaches a listener that
        // calls this method to the five rows and to setting_music_order and
        // setting_music_source_settings, so a new clickable id needs both a case here and a
        // binding there.
        switch (view.getId()) {
            // QQ 绑定
            case R.id.setting_qq_account: {
                // In each account case the bound state is read once for the stat and again for the
                // branch: a bound account opens a page for that account, and an unbound one opens
                // the bind page with fromPage passed along.
                StatsReporter.trackThirdBinding(CpAccountManager.isAccountValid("qqMusic"), "qqmusic");
                boolean bindState = CpAccountManager.isAccountValid("qqMusic");
                if (bindState) {
                    // getQqPageUrl returns null when fromPage is a home app page or "no_mico".
                    SkuUseCase.openPricePageOrAuth(view.getContext(), StatsReporter.buildPremiumParams("qq_vip_page", "1.2"), getQqPageUrl(), false, true);
                } else {
                    PageRouter.openCpBindPage("qqMusic", "bindpage", Boolean.TRUE, fromPage);
                }
                break;
            }

            // 网易云绑定
            case R.id.setting_ne_account: {
                StatsReporter.trackThirdBinding(CpAccountManager.isAccountValid("netEaseCloud"), "wangyiyun");
                boolean bindState = CpAccountManager.isAccountValid("netEaseCloud");
                if (bindState) {
                    // Unlike the "qqMusic" case, this uses openH5Sku, not
                    // openPricePageOrAuth.
                    SkuUseCase.openH5Sku(view.getContext(), StatsReporter.buildPremiumParams("union_vip_page", "1.2"), getNetEasePageUrl(), false, true);
                } else {
                    PageRouter.openCpBindPage("netEaseCloud", "bindpage", Boolean.TRUE, fromPage);
                }
                break;
            }

            // 酷狗
            case R.id.setting_kg_account: {
                StatsReporter.trackThirdBinding(CpAccountManager.isAccountValid("kuGou"), "kugou");
                boolean bindState = CpAccountManager.isAccountValid("kuGou");
                if (bindState) {
                    MusicAccountInfoKGActivity.start(getContext(), false);
                } else {
                    PageRouter.openCpBindPage("kuGou", "bindpage", Boolean.TRUE, fromPage);
                }
                break;
            }

            // 喜马拉雅
            case R.id.setting_ximalaya_account: {
                StatsReporter.trackThirdBinding(CpAccountManager.isAccountValid("ximalaya"), "ximalaya");
                openXimalayaSettings();
                break;
            }

            // 得到
            case R.id.setting_dedao_auth: {
                StatsReporter.trackThirdBinding(CpAccountManager.isAccountValid("dedao"), "dedao");
                SchemaRouter.handleSchema(getContext(), "mico://services/oauth?skillId=279202210947007488&providerID=269135865337350144");
                PersonalCenterStatUtil.recordClickEvent("show_dedao_settings");
                break;
            }

            case R.id.setting_music_source_settings: {
                Intent intent = new Intent(getContext(), MusicSourceSettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.setting_music_order:
                MusicOrderActivity.start(this);
                break;
        }
    }

    private void openXimalayaSettings() {
        if (CpAccountManager.isAccountValid("ximalaya")) {
            // A bound account opens the auth info page, with "no_mico" as the source when fromPage
            // is "no_mico" and the personal-center label otherwise; an unbound account gets the
            // auth popup.
            XimalayaAccountAuthInfoActivity.start(getContext(), isFromNoMico() ? "no_mico" : "个人中心");
        } else {
            XimalayaAuthPopupView.showAuthPopup(getContext(), Boolean.FALSE, "bindpage");
        }
    }

    // 配置了 cpManagePage 时，仅其中的项目显示
    private void applyCpManagePageVisibility() {
        // A null config, or a cpManagePage list that is null or empty, returns early and leaves
        // the visibility set in onCreate unchanged. An exception is logged and leaves whatever
        // visibility was set before it was thrown.
        try {
            ThirdPartyCpConfig cfg = AppConfigMgr.INSTANCE.getAppConfig().getThirdPartyCpConfig();
            if (cfg == null) {
                return;
            }
            List<String> allowed = cfg.getCpManagePage();
            if (allowed == null || allowed.isEmpty()) {
                return;
            }
            // 归一化：配置里可能写 cp code，也可能写 UI key
            Set<String> normalized = new HashSet<>();
            for (String item : allowed) {
                // Example: ["xiaowei", "dedao"] normalizes to {"qqMusic", "dedao"}, so only those
                // two rows are VISIBLE and the other three are GONE, which overrides the earlier
                // kuGou and dedao checks.
                normalized.add(toCpManageKey(item));
            }
            settingQqAccount.setVisibility(normalized.contains("qqMusic") ? View.VISIBLE : View.GONE);
            settingKGAccount.setVisibility(normalized.contains("kuGou") ? View.VISIBLE : View.GONE);
            settingNEAccount.setVisibility(normalized.contains("netEaseCloud") ? View.VISIBLE : View.GONE);
            settingXimalayaAccount.setVisibility(normalized.contains("ximalaya") ? View.VISIBLE : View.GONE);
            settingDedaoAuth.setVisibility(normalized.contains("dedao") ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Logger.tag("ThirdPartyActivity").error("applyCpManagePageVisibility error", e);
        }
    }

    // 将配置值归一化为 UI key（qqMusic/netEaseCloud/kuGou/ximalaya/dedao）
    private static String toCpManageKey(String value) {
        // A value already in UI key form falls through default unchanged, so both "kugou" and
        // "kuGou" give "kuGou", and an unknown value matches no row. A null value throws
        // NullPointerException in the string switch, which the caller's catch absorbs.
        switch (value) {
            case "xiaowei":
                return "qqMusic";
            case "wangyiyun":
                return "netEaseCloud";
            case "kugou":
                return "kuGou";
            case "ximalaya":
                return "ximalaya";
            case "dedao":
                return "dedao";
            default:
                return value;
        }
    }

    private boolean isFromKgMusicMenu() {
        return "kg_music_menu".equals(fromPage);
    }

    private boolean isFromNoMico() {
        return "no_mico".equals(fromPage);
    }

    private boolean isFromMihome() {
        return MIHOME_FROM_PAGES.contains(fromPage);
    }

    /**
     * Title bar back handler: home app entries finish and then open MusicProgram.VELVAVIO through
     * CpBindHelper, and every other entry just finishes.
     */
    private void exitPage() {
        if (isFromMihome()) {
            finishAndOpenVelvavio();
        } else {
            finish();
        }
    }


    private void finishAndOpenVelvavio() {
        // finish does not stop this method, so the program is still opened afterwards with this
        // activity as the context.
        finish();
        CpBindHelper.openProgram(this, MusicProgram.VELVAVIO);
    }

    // 回调：CP 价格展示页 URL 加载完成
    private void loadCpPageUrls(List list) {
        // Called by CpManageConfigHelper.prefetchCpManageConfig; the raw list is passed to
        // getTargetForCpCode for each code, and both fields are replaced on every call.
        qqPageUrl = CpManageConfigHelper.getTargetForCpCode(list, "qqMusic");
        netEasePageUrl = CpManageConfigHelper.getTargetForCpCode(list, "netEaseCloud");
    }
    // 回调：对应第三方 CP 绑定状态更新，刷新绑定描述
    private void refreshCpAccountItem(String cpCode, CpAccountInfo accountInfo) {
        ThirdPartyItem item;
        switch (cpCode) {
            case "kuGou":
                item = settingKGAccount;
                break;
            case "ximalaya":
                item = settingXimalayaAccount;
                break;
            case "qqMusic":
                item = settingQqAccount;
                break;
            case "netEaseCloud":
                item = settingNEAccount;
                break;
            case "dedao":
                item = settingDedaoAuth;
                break;
            default:
                return;
        }
        // For a valid account the row shows the nickname, or the bound text when the nickname is
        // empty, together with the more arrow. For null or invalid info it shows the unbound text,
        // hides the arrow and shows the beta label, through ThirdPartyItem.setMoreVisibility.
        if (accountInfo != null && accountInfo.isAccountValid()) {
            setItemDescription(accountInfo.getNickName(), item);
            item.setMoreVisibility(Boolean.TRUE);
        } else {
            setItemDescription(getString(R.string.third_party_account_unbound), item);
            item.setMoreVisibility(Boolean.FALSE);
        }
    }

    // 设置项目描述：昵称优先，无则显示“已绑定”
    private void setItemDescription(String displayName, ThirdPartyItem item) {
        if (displayName != null && !displayName.isEmpty()) {
            item.setDescription(displayName);
        } else {
            item.setDescription(getString(R.string.third_party_account_bound));
        }
    }

    // 仅 MI 音源时显示音源设置
    private void updateMusicSourceVisibility(AccountProfile.MusicSuorce source) {
        if (source == AccountProfile.MusicSuorce.MI) {
            musicSourceSet.setVisibility(View.VISIBLE);
        } else {
            musicSourceSet.setVisibility(View.GONE);
        }
    }

    // 音源初始化失败：提示并结束页面
    private void onMusicSourceInitFailed(Throwable throwable) {
        // finish does not end this method, so the exception is still reported after the toast and
        // the close.
        Toast.makeText(this, R.string.error_try_later, Toast.LENGTH_SHORT).show();
        finish();
        Logger.tag("ThirdPartyActivity").build().reportException("initMusicSourceSet failed", throwable);
    }

    // 以下 getter：优先使用已缓存的页面 URL，否则回退到默认配置或 null
    private String getQqPageUrl() {
        // Example: fromPage "no_mico" gives null. Otherwise a cached qqPageUrl that is null or ""
        // falls back to getQqPricePageUrl from the app config, whereas getNetEasePageUrl below has
        // no such fallback.
        if (isFromMihome() || isFromNoMico()) return null;
        return qqPageUrl != null && !qqPageUrl.isEmpty()
                ? qqPageUrl
                : AppConfigMgr.INSTANCE.getAppConfig().getQqPricePageUrl();
    }

    private String getNetEasePageUrl() {
        // Also returns null when no non-empty URL has been loaded yet, for example on a click that
        // comes before the prefetch callback.
        return (isFromMihome() || isFromNoMico() || netEasePageUrl == null || netEasePageUrl.isEmpty())
                ? null
                : netEasePageUrl;
    }
}
