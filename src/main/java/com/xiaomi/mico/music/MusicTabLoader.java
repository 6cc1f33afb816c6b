/*
 * Builds the music page's tab list for a device and hands it to a TabListCallback as
 * TabPagerAdapter.TabInfo entries. loadTabsForDevice picks a path: a fixed fallback list when tab
 * lists are unsupported, the K03 tab API for K03 devices, or the general tab API otherwise;
 * failures and empty responses fall back to built-in lists. Server tabs pass through
 * applyTabResponse or appendThirdPartyTabs, which add NetEase and KuGou tabs for valid accounts,
 * and dispatchTabs then turns each tab into a fragment. Block and flow requests are routed to the
 * K03 or the general API by device, and results may arrive asynchronously through callbacks.
 */
package com.xiaomi.mico.music;

import logging.Logger3;

import app.jalberen.BooxBlockFragment;
import app.jalberen.CommonBlockFragment;
import app.jalberen.KnowledgeBlockFragment;
import app.jalberen.NovelBlockFragment;
import app.jalberen.TopQualityFragment;
import pager.TabPagerAdapter;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiManagerExt;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MusicTab;
import com.xiaomi.mico.api.service.MusicService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.bluetooth.UserGuideActivity;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.music.jalberen.BaseJalbeRenFragment;
import com.xiaomi.mico.music.jalberen.MiJalbeRenFragment;
import com.xiaomi.mico.music.jalberen.QQJalbeRenFragment;
import com.xiaomi.mico.music.jalberen.DedaoJalbeRenFragment;
import com.xiaomi.mico.music.jalberen.KugouJalbeRenFragment;
import com.xiaomi.mico.music.jalberen.NetEaseJalbeRenFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MusicTabLoader {

    /**
     * Copy of the last server raw tab list, in which each tab's positionInRawTabList is set to its
     * index.
     */
    private ArrayList rawTabSnapshot;
    /**
     * The last tab list handed to dispatchTabs by either server path.
     */
    private ArrayList displayTabs;
    /**
     * Set by updateTabListCache: true only when the new tab keys include one that is missing from
     * the previously cached keys.
     */
    private boolean tabListChanged;

    /**
     * Prefers the live source, then the cached one. When both are null or NONE it falls back to QQ
     * and also stores QQ in the profile, so later calls return it.
     */
    private static AccountProfile.MusicSuorce getDefaultMusicSource() {
        AccountProfile.MusicSuorce musicSource = AccountProfile.getInstance().getMusicSource();
        if (musicSource == null) {
            musicSource = AccountProfile.getInstance().getCachedMusicSource();
        }
        if (musicSource == null || musicSource.equals(AccountProfile.MusicSuorce.NONE)) {
            musicSource = AccountProfile.MusicSuorce.QQ;
            AccountProfile.getInstance().setMusicSource(musicSource.getValue());
        }
        return musicSource;
    }

    // Stores the current tab keys and flags tabListChanged when keys appear that the cached list lacks.
    private void updateTabListCache(Context context, ArrayList arrayList) {
        ArrayList tabNames = new ArrayList();
        if (ContainerUtil.isNotEmpty(arrayList)) {
            for (MusicTab.Tab tab : (ArrayList<MusicTab.Tab>) arrayList) {
                tabNames.add(tab.name);
            }
        }
        // Empty when nothing has been stored yet; the comparison then uses getDefaultTabKeys
        // instead.
        String cachedJson = PreferenceUtils.getString2(context, "RAW_TAB_LIST", "");
        Logger3.tag(MusicTabLoader.class.getSimpleName()).printer().printf("cached tab key list:%s", new Object[]{cachedJson});
        String tabJson = GsonUtil.toJson2(tabNames);
        Logger3.tag(MusicTabLoader.class.getSimpleName()).printer().printf("tab key list:%s", new Object[]{tabJson});
        // The new keys overwrite the cache before the comparison, which uses the earlier value
        // read above.
        PreferenceUtils.putString2(context, "RAW_TAB_LIST", tabJson);
        List defTabKeys = TextUtils.isEmpty(cachedJson) ? Arrays.asList(getDefaultTabKeys()) : Arrays.asList(GsonUtil.fromJsonClass(cachedJson, String[].class));
        // Order matters only for equality. With cached [a, b], a new [b, a] is unequal but
        // contained, so the flag is false; a new [a, c] holds c, so it is true. Removals alone
        // never set it.
        if (tabNames.equals(defTabKeys)) {
            tabListChanged = false;
        } else {
            tabListChanged = !defTabKeys.containsAll(tabNames);
        }
    }

    private String[] getDefaultTabKeys() {
        return new String[]{"child", "dedao", "mine", "qqmusic", "soundbook", "knowledge", "novel", "disney", "squality", "education", "history", "Crosstalk storytelling"};
    }

    public static MusicTabLoader getInstance() {
        return InstanceHolder.instance;
    }

    public interface TabListCallback {
        void onTabsLoaded(ArrayList arrayList);
    }

    /**
     * A null or empty mac means the current device; a mac not found in MicoManager's full list
     * counts as not K03.
     */
    private static boolean isK03Target(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return MicoManager.getInstance().isCurrentMicoK03();
        }
        Admin.Mico micoFromAllList = MicoManager.getInstance().getMicoFromAllList(mac);
        return micoFromAllList != null && MicoManager.getInstance().isCurrentMicoK03(micoFromAllList);
    }

    /**
     * Built-in tabs for K03 devices when the K03 tab request fails or returns nothing: nine block
     * tabs bound to mac, plus a QQ music tab.
     */
    private static ArrayList buildLocalTabs(Context context, String mac) {
        ArrayList results = new ArrayList();
        results.add(TabPagerAdapter.TabInfo.create(CommonBlockFragment.newInstance("rights", mac), "权益专区"));
        results.add(TabPagerAdapter.TabInfo.create(CommonBlockFragment.newInstance("kidmember", mac), "小米有声会员"));
        results.add(TabPagerAdapter.TabInfo.create(CommonBlockFragment.newInstance("storytab", mac), "故事"));
        results.add(TabPagerAdapter.TabInfo.create(CommonBlockFragment.newInstance("kidsong", mac), "儿歌"));
        results.add(TabPagerAdapter.TabInfo.create(CommonBlockFragment.newInstance("tradition", mac), "国学"));
        results.add(TabPagerAdapter.TabInfo.create(CommonBlockFragment.newInstance("english", mac), "英语"));
        results.add(TabPagerAdapter.TabInfo.create(CommonBlockFragment.newInstance("ximalaya", mac), "喜马拉雅"));
        results.add(TabPagerAdapter.TabInfo.create(CommonBlockFragment.newInstance("qingting", mac), "蜻蜓"));
        results.add(TabPagerAdapter.TabInfo.create(CommonBlockFragment.newInstance("squality", mac), "凯叔"));
        results.add(TabPagerAdapter.TabInfo.create(new QQJalbeRenFragment(), getStringRes(context, 2131953877)));
        return results;
    }

    /**
     * Built-in tabs for non-K03 paths when tab lists are unsupported, or when the tab request
     * fails or comes back empty. The first tab depends on area, the Boox tab is always present,
     * and the extra block tabs and the Dedao tab appear only when tab lists are supported.
     */
    private static ArrayList buildFallbackTabs(Context context, String mac) {
        ArrayList result = new ArrayList();
        if (ApiConstants.isAreaCodeInTaiWan()) {
            result.add(TabPagerAdapter.TabInfo.create(new com.xiaomi.mico.music.jalberen.TaiwanJalbeRenFragment(), getStringRes(context, 2131955127)));
        } else {
            // Stores a default music source when none is set
            com.xiaomi.mico.music.MusicTabLoader.getDefaultMusicSource();
            result.add(TabPagerAdapter.TabInfo.create(new QQJalbeRenFragment(), getStringRes(context, 2131953877)));
        }
        if (MicoDeviceUtils.isTabListSupported()) {
            result.add(TabPagerAdapter.TabInfo.create(new com.xiaomi.mico.music.jalberen.KidsJalbeRenFragment(), getStringRes(context, 2131953801)));
            result.add(TabPagerAdapter.TabInfo.create(CommonBlockFragment.newInstance("disney", mac), "迪士尼"));
            result.add(TabPagerAdapter.TabInfo.create(new TopQualityFragment(), getStringRes(context, 2131953882)));
            result.add(TabPagerAdapter.TabInfo.create(new NovelBlockFragment(), getStringRes(context, 2131953867)));
            BaseJalbeRenFragment knowledgeFragment = new KnowledgeBlockFragment();
            knowledgeFragment.withArguments("knowledge", mac);
            result.add(TabPagerAdapter.TabInfo.create(knowledgeFragment, getStringRes(context, 2131953850)));
        }
        result.add(TabPagerAdapter.TabInfo.create(new BooxBlockFragment(), getStringRes(context, 2131953878)));
        if (MicoDeviceUtils.isTabListSupported()) {
            result.add(TabPagerAdapter.TabInfo.create(new DedaoJalbeRenFragment(), getStringRes(context, 2131955671)));
        }
        return result;
    }

    /**
     * Maps server tabs to fragments in list order, each keyed by its tab name. Type 0 tabs become
     * generic blocks titled by desc; other types need a known name, and an unknown name is
     * dropped.
     */
    private static void dispatchTabs(Context context, ArrayList arrayList, String mac, TabListCallback callback) {
        ArrayList results = new ArrayList();
        if (!ContainerUtil.isEmpty(arrayList)) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                MusicTab.Tab tab = (MusicTab.Tab) it.next();
                if (tab.type == 0) {
                    CommonBlockFragment fragment = CommonBlockFragment.newInstance(tab.name, mac);
                    results.add(TabPagerAdapter.TabInfo.createWithKey(fragment, tab.desc, tab.name));
                } else {
                    BaseJalbeRenFragment jalbeRenFragment = null;
                    String title = null;
                    // The qqmusic key yields a Mi or a QQ fragment depending on the default music
                    // source; any other source yields no tab.
                    if (TextUtils.equals(tab.name, "qqmusic")) {
                        AccountProfile.MusicSuorce musicSource = getDefaultMusicSource();
                        if (AccountProfile.MusicSuorce.MI == musicSource) {
                            jalbeRenFragment = new MiJalbeRenFragment();
                            title = getStringRes(context, 2131953828);
                        } else if (AccountProfile.MusicSuorce.QQ == musicSource) {
                            jalbeRenFragment = new QQJalbeRenFragment();
                            title = getStringRes(context, 2131953877);
                        }
                    } else if (TextUtils.equals(tab.name, "nemusic")) {
                        jalbeRenFragment = new NetEaseJalbeRenFragment();
                        title = tab.desc;
                    } else if (TextUtils.equals(tab.name, "kgmusic")) {
                        jalbeRenFragment = new KugouJalbeRenFragment();
                        title = tab.desc;
                    } else if (TextUtils.equals(tab.name, "child")) {
                        jalbeRenFragment = new com.xiaomi.mico.music.jalberen.KidsJalbeRenFragment();
                        title = getStringRes(context, 2131953801);
                    } else if (TextUtils.equals(tab.name, "soundbook")) {
                        jalbeRenFragment = new BooxBlockFragment();
                        title = getStringRes(context, 2131953878);
                    } else if (TextUtils.equals(tab.name, "dedao")) {
                        jalbeRenFragment = new DedaoJalbeRenFragment();
                        title = getStringRes(context, 2131955671);
                    }
                    // Only recognised tabs get arguments and a key; their title comes from a
                    // string resource, except NetEase and KuGou, which keep desc.
                    if (jalbeRenFragment != null) {
                        jalbeRenFragment.withArguments(tab.name, mac);
                        results.add(TabPagerAdapter.TabInfo.createWithKey(jalbeRenFragment, title, tab.name));
                    }
                }
            }
            callback.onTabsLoaded(results);
        }
    }

    /**
     * setForTarget chooses the device. With it, targetMico supplies both the mac and the K03
     * check, and a null targetMico means a null mac and not K03. Without it, the current device is
     * checked and mac stays null.
     */
    private void loadTabsForDevice(Context context, Admin.Mico targetMico, boolean setForTarget, TabListCallback callback) {
        String mac;
        if (setForTarget && targetMico != null) {
            mac = targetMico.deviceID;
        } else {
            mac = null;
        }
        boolean isK03 = setForTarget ? targetMico != null && MicoManager.getInstance().isCurrentMicoK03(targetMico) : MicoManager.getInstance().isCurrentMicoK03();
        // Unsupported tab lists skip the network and call back synchronously with the fallback
        // tabs.
        if (!MicoDeviceUtils.isTabListSupported()) {
            callback.onTabsLoaded(buildFallbackTabs(context, mac));
        } else if (isK03) {
            // A K03 device whose request fails gets the built-in K03 tabs.
            ApiHelper.getK03TabList(new ApiRequest.Listener() {
                public void onK03TabListReceived(List list) {
                    appendThirdPartyTabs(context, mac, callback, list);
                }

                @Override
                public void onSuccess(Object result) {
                    onK03TabListReceived((List) result);
                }

                @Override
                public void onFailure(ApiError error) {
                    callback.onTabsLoaded(buildLocalTabs(context, mac));
                }
            });
        } else {
            // Other devices whose request fails get the fallback tabs.
            ApiHelper.getTabList(UserGuideActivity.consumeUserRoles(), UserGuideActivity.consumeChildrenAges(), new ApiRequest.Listener() {
                public void onTabReceived(MusicTab musicTab) {
                    applyTabResponse(context, mac, callback, musicTab);
                }

                @Override
                public void onSuccess(Object result) {
                    onTabReceived((MusicTab) result);
                }

                @Override
                public void onFailure(ApiError error) {
                    callback.onTabsLoaded(buildFallbackTabs(context, mac));
                }
            });
        }
    }

    private void applyTabResponse(Context context, String mac, TabListCallback callback, MusicTab musicTab) {
        // A null response or an empty tabList also gets the fallback tabs.
        if (musicTab == null || ContainerUtil.isEmpty(musicTab.tabList)) {
            callback.onTabsLoaded(buildFallbackTabs(context, mac));
            return;
        }
        musicTab.tabList.removeIf(item -> "mine".equals(item.name));
        musicTab.rawTabList.removeIf(item -> "mine".equals(item.name));
        // Insertion point for KuGou: right after NetEase when it was added, otherwise at 1. With
        // both accounts valid the lists become [first, nemusic, kgmusic, ...]; with only KuGou
        // they become [first, kgmusic, ...].
        int index = 0;
        if (CpAccountManager.isAccountValid("netEaseCloud")) {
            MusicTab.Tab neTab = new MusicTab.Tab();
            neTab.name = "nemusic";
            neTab.desc = getStringRes(context, 2131953830);
            neTab.editable = 0;
            neTab.type = 2;
            // The same Tab object goes into both lists, so indexOf below finds it in the raw
            // snapshot.
            musicTab.tabList.add(1, neTab);
            musicTab.rawTabList.add(1, neTab);
            index = 1;
        }
        if (CpAccountManager.isAccountValid("kuGou")) {
            MusicTab.Tab kgTab = new MusicTab.Tab();
            kgTab.name = "kgmusic";
            kgTab.desc = getStringRes(context, 2131953823);
            kgTab.editable = 0;
            kgTab.type = 2;
            musicTab.tabList.add(index + 1, kgTab);
            musicTab.rawTabList.add(index + 1, kgTab);
        }
        ArrayList rawList = musicTab.rawTabList;
        rawTabSnapshot = new ArrayList(rawList);
        // Numbers each raw tab by its position; for example, a raw list [a, nemusic, b] gets 0, 1
        // and 2.
        for (int i = 0; i < rawTabSnapshot.size(); i++) {
            ((MusicTab.Tab) rawTabSnapshot.get(i)).positionInRawTabList = i;
        }
        // The key cache is compared against the raw list, including the inserted third-party tabs.
        updateTabListCache(context, rawList);
        ArrayList tabs = new ArrayList(musicTab.tabList);
        displayTabs = tabs;
        Iterator it = tabs.iterator();
        while (it.hasNext()) {
            MusicTab.Tab tab = (MusicTab.Tab) it.next();
            // Recomputed with indexOf, which gives -1 for a display tab that has no equal entry in
            // the raw snapshot.
            tab.positionInRawTabList = rawTabSnapshot.indexOf(tab);
        }
        dispatchTabs(context, tabs, mac, callback);
    }

    /**
     * An empty K03 response gets the built-in K03 tabs. Otherwise the NetEase and KuGou tabs are
     * appended to the end of the passed list, changing it in place, while rawTabSnapshot and the
     * key cache stay as they were.
     */
    private void appendThirdPartyTabs(Context context, String mac, TabListCallback callback, List k03Tabs) {
        if (ContainerUtil.isEmpty(k03Tabs)) {
            callback.onTabsLoaded(buildLocalTabs(context, mac));
            return;
        }
        if (CpAccountManager.isAccountValid("netEaseCloud")) {
            MusicTab.Tab neTab = new MusicTab.Tab();
            neTab.name = "nemusic";
            neTab.desc = getStringRes(context, 2131953830);
            neTab.editable = 0;
            neTab.type = 2;
            k03Tabs.add(neTab);
        }
        if (CpAccountManager.isAccountValid("kuGou")) {
            MusicTab.Tab kgTab = new MusicTab.Tab();
            kgTab.name = "kgmusic";
            kgTab.desc = getStringRes(context, 2131953823);
            kgTab.editable = 0;
            kgTab.type = 2;
            k03Tabs.add(kgTab);
        }
        dispatchTabs(context, displayTabs = new ArrayList(k03Tabs), mac, callback);
    }

    /**
     * Overload for the current device.
     */
    public static ApiRequest requestTabBlock(String tag, long blockId, int page, ApiRequest.Listener listener) {
        return requestTabBlock(tag, blockId, page, null, listener);
    }

    /**
     * A null mac means the current device. K03 targets go through ApiManagerExt; all others go
     * through MusicService.
     */
    public static ApiRequest requestTabBlock(String tag, long blockId, int page, String mac, ApiRequest.Listener listener) {
        if (isK03Target(mac)) {
            return ApiManagerExt.getInstance().enqueue(api -> api.getTabBlock(tag, blockId, page), listener);
        }
        return ApiManager.getInstance().enqueue(api -> api.getTabBlock(tag, blockId, page), MusicService.class, listener);
    }

    public static ApiRequest requestTabFlow(String tag, int page, ApiRequest.Listener listener) {
        return requestTabFlow(tag, page, null, listener);
    }

    /**
     * Uses the same K03 routing as requestTabBlock; the non-K03 path calls getK03JalbeRen on
     * MusicService with the tag and page.
     */
    public static ApiRequest requestTabFlow(String tag, int page, String mac, ApiRequest.Listener listener) {
        if (isK03Target(mac)) {
            return ApiManagerExt.getInstance().enqueue(api -> api.getTabFlow(tag, page), listener);
        }
        return ApiManager.getInstance().enqueue(api -> api.getK03JalbeRen(tag, page), MusicService.class, listener);
    }

    /**
     * Resolves the string through the context's resources, which throw for an unknown id.
     */
    public static String getStringRes(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Always targets the given mico, so a null mico means a null mac and a non-K03 request.
     */
    void loadTabs(Context context, Admin.Mico mico, TabListCallback callback) {
        loadTabsForDevice(context, mico, true, callback);
    }

    /**
     * Holder class whose instance is created when getInstance first touches it, through JVM class
     * initialization.
     */
    abstract static class InstanceHolder {
        public static final MusicTabLoader instance = new MusicTabLoader();
    }
}
