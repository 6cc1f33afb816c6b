package com.xiaomi.smarthome.sdk.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GotoAppStore {
    public static boolean openMarket(Context context, String packageName) {
        boolean ret = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));

        try {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                ret = true;
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                    ret = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Wraps the single name in a set so findInstalledPackages can do the lookup.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        final Set<String> GMS_MARKET_SET = new HashSet<>();
        GMS_MARKET_SET.add(packageName);
        return findInstalledPackages(context, GMS_MARKET_SET).containsKey(packageName);
    }

    public static void goToMarketQQ(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            Toast.makeText(context, "您的手机没有安装应用宝", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns store packages in two parts: names from installed APP_MARKET activities in the
     * package manager's order, then the built-in defaults that were not found. For example, if
     * only the second and fifth defaults are installed, the result is those two followed by the
     * other seven defaults in list order. A null context, or no store activity at all, gives an
     * empty list without the defaults.
     */
    public static ArrayList<String> getInstallAppMarkets(Context context) {
        final ArrayList<String> defaultMarketPkgs = new ArrayList<>();
        defaultMarketPkgs.add("com.xiaomi.market");
        defaultMarketPkgs.add("com.lenovo.leos.appstore");
        defaultMarketPkgs.add("com.oppo.market");
        defaultMarketPkgs.add("com.tencent.android.qqdownloader");
        defaultMarketPkgs.add("com.qihoo.appstore");
        defaultMarketPkgs.add("com.baidu.appsearch");
        defaultMarketPkgs.add("com.huawei.appmarket");
        defaultMarketPkgs.add("com.wandoujia.phoenix2");
        defaultMarketPkgs.add("com.hiapk.marketpho");

        ArrayList<String> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory("android.intent.category.APP_MARKET");
        PackageManager pkgManager = context.getPackageManager();

        List<ResolveInfo> lists = pkgManager.queryIntentActivities(intent, 0);
        if (lists == null || lists.size() == 0) {
            return result;
        }

        int search_size = lists.size();
        for (int i = 0; i < search_size; i++) {
            // A ResolveInfo without activity info leaves the name empty, and that entry is
            // skipped.
            String marketPackageName = "";
            try {
                marketPackageName = lists.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(marketPackageName))
                result.add(marketPackageName);
        }
        // Removing the found names first keeps any default from appearing twice.
        defaultMarketPkgs.removeAll(result);
        result.addAll(defaultMarketPkgs);
        return result;
    }

    /**
     * Scans every installed package once and keeps those named in pkgs, keyed by package name. A
     * null context or null or empty pkgs gives an empty map.
     */
    public static Map<String, PackageInfo> findInstalledPackages(Context context, Set<String> pkgs) {
        Map<String, PackageInfo> pkgsFound = new HashMap<>();
        if(context == null || pkgs == null || pkgs.size() == 0){
            return pkgsFound;
        }

        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        for(PackageInfo info : installedPackages){
            if(pkgs.contains(info.packageName)){
                pkgsFound.put(info.packageName, info);
            }
        }

        return pkgsFound;
    }

    /**
     * Runs the same APP_MARKET query as getInstallAppMarkets but does not append the default
     * names.
     */
    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory("android.intent.category.APP_MARKET");
        PackageManager pkgManager = context.getPackageManager();

        List<ResolveInfo> lists = pkgManager.queryIntentActivities(intent, 0);
        if (lists == null || lists.size() == 0) {
            return result;
        }

        int search_size = lists.size();
        for (int i = 0; i < search_size; i++) {
            String marketPackageName = "";
            try {
                marketPackageName = lists.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(marketPackageName))
                result.add(marketPackageName);
        }
        return result;
    }

    /**
     * Returns the names from params that are installed, in params order. The inner loop stops at
     * the first match, so each params entry is added at most once, but a name repeated in params
     * is repeated in the result.
     */
    public static ArrayList<String> filterInstalledPkgs(Context context, ArrayList<String> params) {
        ArrayList<String> installedAppMarkets = new ArrayList<>();
        if (context == null || params == null || params.size() == 0) {
            return installedAppMarkets;
        }
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        int pkg_size = installedPackages.size();
        int param_size = params.size();
        for (int i = 0; i < param_size; i++) {
            for (int j = 0; j < pkg_size; j++) {
                String marketPackageName = "";
                String expectedPkgName = params.get(i);
                try {
                    marketPackageName = installedPackages.get(j).applicationInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(marketPackageName) && marketPackageName.equals(expectedPkgName)) {
                    installedAppMarkets.add(marketPackageName);
                    break;
                }
            }
        }

        return installedAppMarkets;
    }

    /**
     * 进入应用详情的入口
     *
     * @param pkg      应用在应用商店的标识，一般为包名
     * @param mktPkg   某个应用商店的地址，若为空，则用系统提供的进行跳转
     */
    public static void launchAppDetail(Context context, String pkg, String mktPkg) {
        // An empty pkg does nothing. A non-empty mktPkg limits the intent to that store app;
        // otherwise the system picks the handler. A failed start is printed and ignored.
        try {
            if (TextUtils.isEmpty(pkg))
                return;
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(mktPkg))
                intent.setPackage(mktPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
