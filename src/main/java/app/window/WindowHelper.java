package app.window;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Window;
import android.view.WindowManager;

import java.util.concurrent.ConcurrentHashMap;

import miuix.view.g_2;
import sizing.SizeClassifier;

/**
 * ウィンドウとスクリーンのサイズ情報を計算・キャッシュする静的ヘルパー。
 * <p>
 * Resources の hashCode ごとに {@link InfoPageFactory} を保持し、
 * dirty フラグが立っているときに再計算する。
 */
public abstract class WindowHelper {

    /**
     * スクリーンサイズ (px) のキャッシュ。(-1, -1) は未取得。
     */
    static final Point sizeCache = new Point(-1, -1);
    /**
     * Resources の hashCode をキーとする {@link InfoPageFactory} のキャッシュ。
     */
    static final ConcurrentHashMap<Integer, InfoPageFactory> contextCache = new ConcurrentHashMap<>();

    /**
     * {@link #cachedFlag} 用ロック。
     */
    static final Object flagLock = new Object();

    /**
     * {@link #cachedLongEdgePx}/{@link #cachedLongEdgeDp} 用ロック。
     */
    static final Object widthLock = new Object();

    /**
     * {@link #cachedShortEdgePx}/{@link #cachedShortEdgeDp} 用ロック。
     */
    static final Object dpLock = new Object();

    /**
     * 基準となる画面密度情報。
     */
    static g_2 screenMetrics;

    /**
     * null means not resolved yet. volatile so the double-checked read in getCachedFlag sees the
     * published value.
     */
    static volatile Boolean cachedFlag = null;

    /**
     * -1 means not computed. The px and dp values are written together under dpLock.
     */
    static volatile int cachedShortEdgePx = -1;

    static volatile int cachedShortEdgeDp = -1;

    /**
     * -1 means not computed. The px and dp values are written together under widthLock.
     */
    static volatile int cachedLongEdgePx = -1;

    static volatile int cachedLongEdgeDp = -1;

    /**
     * Configuration から {@link InfoPageFactory} のサイズと密度を算出して設定する。
     *
     * @param config Android Configuration
     * @param info   出力先
     */
    public static void applyConfiguration(Configuration config, InfoPageFactory info) {
        ensureMetrics(config);
        int displayDensity = config.densityDpi;
        // Scale against the 160 dpi baseline, e.g. 480 dpi gives 3.0.
        float densityScale = (float) displayDensity / 160.0f;
        // 基準密度と実 densityDpi の比率
        float expansionRatio = screenMetrics.d / (float) displayDensity;

        // density keeps the actual densityDpi scale, not the base-density scale used for the sizes
        // below.
        info.density = densityScale;

        // Equals screenMetrics.d / 160, so pixel sizes follow the base density only. E.g. d 440 at
        // 480 dpi: 3.0 × 0.9167 = 2.75.
        float totalScale = densityScale * expansionRatio;
        info.windowSize.set(
                DimenUtils.dpToPx(totalScale, config.screenWidthDp),
                DimenUtils.dpToPx(totalScale, config.screenHeightDp)
        );

        // E.g. screenWidthDp 400 × 0.9167 = 366.7, rounded to 367.
        info.windowSizeDp.set(
                Math.round(config.screenWidthDp * expansionRatio),
                Math.round(config.screenHeightDp * expansionRatio)
        );

        info.sizeClass = SizeClassifier.classify(info.windowSizeDp.x, info.windowSizeDp.y);

        // Only sizeDirty is cleared. infoDirty is left for applyInfo.
        info.sizeDirty = false;
    }

    /**
     * {@link #screenMetrics} が未生成なら生成する。
     *
     * @param config Android Configuration
     */
    private static void ensureMetrics(Configuration config) {
        // Built once from the first Configuration seen. Later configurations replace it only
        // through initMetrics or setScreenMetrics.
        if (screenMetrics == null) {
            screenMetrics = new g_2(config);
        }
    }

    /**
     * キャッシュから {@link InfoPageFactory} を取得し、無ければ生成して登録する。
     *
     * @param ctx Context
     * @return キャッシュ済みまたは新規の {@link InfoPageFactory}
     */
    private static InfoPageFactory getOrCreateInfo(Context ctx) {
        return getInfo(ctx, true);
    }

    /**
     * Resources の hashCode をキーに {@link InfoPageFactory} を取得する。
     * 無い場合は新規生成し、{@code create} が true のときだけキャッシュへ登録する。
     *
     * @param ctx    Context
     * @param create true = 生成したものを登録する
     * @return キャッシュ済みまたは新規の {@link InfoPageFactory}
     */
    private static InfoPageFactory getInfo(Context ctx, boolean create) {
        // Keyed by Resources hash code, so contexts sharing one Resources object share one entry.
        int resIdHash = ctx.getResources().hashCode();
        InfoPageFactory info = contextCache.get(resIdHash);
        if (info == null) {
            info = new InfoPageFactory();
            // With create false, the new object is returned but not stored, so changes to it are
            // not seen by later lookups.
            if (create) {
                contextCache.put(resIdHash, info);
            }
        }
        return info;
    }

    /**
     * 短辺サイズを px または dp で取得する。初回の値をキャッシュする。
     *
     * @param context Context
     * @param inDp    false = px, true = dp
     * @return 短辺サイズ (px または dp)
     */
    public static int getShortEdgeSize(Context context, boolean inDp) {
        if (cachedShortEdgePx == -1) {
            synchronized (dpLock) {
                if (cachedShortEdgePx == -1) {
                    int shortEdgePx = DimenUtils.getShortEdgePx(context);
                    // E.g. 1080 px at 440 dpi: density 2.75, 1080 / 2.75 = 392.7, truncated to 392
                    // dp.
                    float density = context.getResources().getConfiguration().densityDpi / 160.0f;
                    cachedShortEdgeDp = (int) ((float) shortEdgePx / density);
                    cachedShortEdgePx = shortEdgePx;
                }
            }
        }
        // Fixed after the first call, even across configuration changes, until clearCache resets
        // it.
        return inDp ? cachedShortEdgeDp : cachedShortEdgePx;
    }

    /**
     * スクリーンサイズの短い方 (px) を取得する。
     *
     * @param context Context
     * @return min(幅, 高さ)
     */
    public static int getMinSizePx(Context context) {
        Point point = getScreenSize(context);
        return Math.min(point.x, point.y);
    }

    /**
     * {@link #sizeCache} のスクリーンサイズを取得する。未取得なら先に取得する。
     *
     * @param context Context
     * @return スクリーンサイズ Point(x, y)
     */
    public static Point getScreenSize(Context context) {
        // Returns the shared cache Point itself. Callers see later updates, and writing to it
        // changes the cache.
        Point point = sizeCache;
        if (isUnset(point)) {
            WindowManager wm = DeviceBindManager.getWindowManager(context);
            updateScreenSize(wm, context);
        }
        return point;
    }

    /**
     * smallestScreenWidthDp を基準密度に合わせて換算した値を返す。
     *
     * @param context Context
     * @return 換算後の最小幅
     */
    public static int getSmallestWidthDp(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        ensureMetrics(configuration);
        // E.g. d 440 at 480 dpi with smallestScreenWidthDp 392: 392 × 0.9167 = 359.3, truncated to
        // 359.
        float scaleDpi = screenMetrics.d * 1.0f / configuration.densityDpi;
        return (int) (configuration.smallestScreenWidthDp * scaleDpi);
    }

    /**
     * 長辺サイズを px または dp で取得する。初回の値をキャッシュする。
     *
     * @param context Context
     * @param inDp    false = px, true = dp
     * @return 長辺サイズ (px または dp)
     */
    public static int getLongEdgeSize(Context context, boolean inDp) {
        if (cachedLongEdgePx == -1) {
            synchronized (widthLock) {
                if (cachedLongEdgePx == -1) {
                    int longEdgePx = DimenUtils.getLongEdgePx(context);
                    // Same conversion as the short edge: px divided by densityDpi / 160,
                    // truncated.
                    float density = context.getResources().getConfiguration().densityDpi / 160.0f;
                    cachedLongEdgeDp = (int) ((float) longEdgePx / density);
                    cachedLongEdgePx = longEdgePx;
                }
            }
        }
        return inDp ? cachedLongEdgeDp : cachedLongEdgePx;
    }

    /**
     * Context に対応する {@link InfoPageFactory} を取得し、必要なら更新する。
     *
     * @param context Context
     * @return 該当 Context の {@link InfoPageFactory}
     */
    public static InfoPageFactory getWindowInfo(Context context) {
        return resolveWindowInfo(context, null, false);
    }

    /**
     * 指定 Configuration を使って {@link InfoPageFactory} を取得・更新する。
     *
     * @param context Context
     * @param config  更新に使う Configuration
     * @return 該当 Context の {@link InfoPageFactory}
     */
    public static InfoPageFactory getWindowInfoFor(Context context, Configuration config) {
        return resolveWindowInfo(context, config, false);
    }

    /**
     * {@link InfoPageFactory} を取得し {@link #updateInfo} で更新して返す。
     *
     * @param context      Context
     * @param config       更新に使う Configuration (null なら Context の値を使う)
     * @param forceRefresh true = dirty でなくても再計算する
     * @return 該当 Context の {@link InfoPageFactory}
     */
    public static InfoPageFactory resolveWindowInfo(Context context, Configuration config, boolean forceRefresh) {
        // Always stores an entry for an unseen Resources. removeInfo is the only way to drop it.
        InfoPageFactory info = getOrCreateInfo(context);
        updateInfo(context, info, config, forceRefresh);
        return info;
    }

    /**
     * Context に対応するウィンドウサイズ (px) を取得する。dirty なら再計算する。
     *
     * @param context Context
     * @return ウィンドウサイズ Point(x, y)
     */
    public static Point getWindowSize(Context context) {
        InfoPageFactory info = getOrCreateInfo(context);
        // Refreshes only the size. infoDirty is left as is.
        if (info.sizeDirty) {
            refreshInfo(context, info);
        }
        return info.windowSize;
    }

    /**
     * Application の Configuration から {@link #screenMetrics} を生成する。
     *
     * @param application Application
     */
    public static void initMetrics(Application application) {
        Configuration configuration = application.getResources().getConfiguration();
        screenMetrics = new g_2(configuration);
    }

    /**
     * Context の {@link InfoPageFactory} が持つモードについてフラグを判定する。
     *
     * @param context Context
     * @return 判定結果
     */
    public static boolean isFlagEnabled(Context context) {
        InfoPageFactory info = getOrCreateInfo(context);
        return AppContextHolder.isFlagSet(info.mode);
    }

    /**
     * フラグを初回のみ解決してキャッシュし、以後はキャッシュを返す。
     *
     * @param context Context
     * @return フラグ状態
     */
    public static boolean getCachedFlag(Context context) {
        if (cachedFlag == null) {
            synchronized (flagLock) {
                if (cachedFlag == null) {
                    // Resolved once and kept until clearCache resets it.
                    cachedFlag = DimenUtils.resolveFlag(context);
                }
            }
        }
        return cachedFlag;
    }

    /**
     * @param point キャッシュ Point
     * @return true = 未設定 (-1, -1)
     */
    private static boolean isUnset(Point point) {
        return point.x == -1 && point.y == -1;
    }

    /**
     * スクリーンサイズ・フラグ・短辺/長辺のキャッシュをすべて未取得に戻す。
     *
     * @param context Context (未使用)
     */
    public static void clearCache(Context context) {
        // sizeCache is locked on itself, matching updateScreenSize.
        synchronized (sizeCache) {
            resetPoint(sizeCache);
        }
        synchronized (flagLock) {
            cachedFlag = null;
        }
        synchronized (dpLock) {
            cachedShortEdgeDp = -1;
            cachedShortEdgePx = -1;
        }
        synchronized (widthLock) {
            cachedLongEdgeDp = -1;
            cachedLongEdgePx = -1;
        }
    }

    /**
     * Point を (-1, -1) に戻す。既に (-1, -1) なら何もしない。
     *
     * @param point キャッシュ Point
     */
    public static void resetPoint(Point point) {
        if (point.x == -1 && point.y == -1) {
            return;
        }
        point.x = -1;
        point.y = -1;
    }

    /**
     * 指定 {@link InfoPageFactory} の dirty フラグを両方立てる。
     *
     * @param info 対象
     */
    public static void markDirty(InfoPageFactory info) {
        // Setting both makes the next updateInfo recompute the size and apply the info again.
        info.infoDirty = true;
        info.sizeDirty = true;
    }

    /**
     * Context に対応する {@link InfoPageFactory} を dirty にする。
     *
     * @param ctx Context
     */
    public static synchronized void markDirtyFor(Context ctx) {
        InfoPageFactory info = getOrCreateInfo(ctx);
        markDirty(info);
    }

    /**
     * Context の Resources の hashCode に対応するキャッシュを削除する。
     *
     * @param context Context
     */
    public static void removeInfo(Context context) {
        int resIdHash = context.getResources().hashCode();
        contextCache.remove(resIdHash);
    }

    /**
     * {@link #screenMetrics} を差し替える。
     *
     * @param metrics 新しい画面密度情報
     */
    public static void setScreenMetrics(g_2 metrics) {
        screenMetrics = metrics;
    }

    /**
     * WindowManager からスクリーンサイズを {@link #sizeCache} へ読み込む。
     *
     * @param wm      WindowManager
     * @param context Context
     */
    public static void updateScreenSize(WindowManager wm, Context context) {
        synchronized (sizeCache) {
            DeviceBindManager.loadScreenSize(wm, context, sizeCache);
        }
    }

    /**
     * {@link InfoPageFactory} を dirty フラグと forceRefresh に応じて更新する。
     *
     * @param ctx          Context
     * @param info         更新対象 (null なら何もしない)
     * @param config       更新に使う Configuration (null なら Context から取得)
     * @param forceRefresh true = dirty でなくても再計算する
     */
    public static void updateInfo(Context ctx, InfoPageFactory info, Configuration config, boolean forceRefresh) {
        if (info == null) {
            return;
        }
        // A given config goes through applyConfiguration, scaled by the base density. Without one,
        // refreshInfo reads the actual window size.
        if (info.sizeDirty || forceRefresh) {
            if (config != null) {
                applyConfiguration(config, info);
            } else {
                refreshInfo(ctx, info);
            }
            // Activity のウィンドウに幅・高さが指定されていればそれに合わせて再計算
            if (ctx instanceof Activity) {
                Window window = ((Activity) ctx).getWindow();
                if (window != null) {
                    boolean changed = false;
                    // Only non-negative attributes are explicit pixel sizes. MATCH_PARENT (-1) and
                    // WRAP_CONTENT (-2) leave the computed size alone.
                    if (window.getAttributes().width >= 0 && info.windowSize.x != window.getAttributes().width) {
                        info.windowSize.x = window.getAttributes().width;
                        changed = true;
                    }
                    if (window.getAttributes().height >= 0 && info.windowSize.y != window.getAttributes().height) {
                        info.windowSize.y = window.getAttributes().height;
                        changed = true;
                    }
                    if (changed) {
                        float density;
                        Configuration configuration = config;
                        if (configuration == null) {
                            configuration = ctx.getResources().getConfiguration();
                        }
                        // dp is recomputed from the actual densityDpi, not the base-density ratio
                        // used in applyConfiguration.
                        density = (float) configuration.densityDpi / 160.0f;
                        info.windowSizeDp.set(
                                DimenUtils.pxToDp(density, info.windowSize.x),
                                DimenUtils.pxToDp(density, info.windowSize.y)
                        );
                        info.sizeClass = SizeClassifier.classify(info.windowSizeDp.x, info.windowSizeDp.y);
                    }
                }
            }
        }
        // Runs after the size update so applyInfo sees the fresh size.
        if (info.infoDirty || forceRefresh) {
            applyInfo(ctx, info);
        }
    }

    /**
     * サイズが dirty なら再計算し、スクリーンサイズとともに
     * {@link AppContextHolder} へ渡して情報の dirty フラグを下ろす。
     *
     * @param ctx  Context
     * @param info {@link InfoPageFactory}
     */
    public static void applyInfo(Context ctx, InfoPageFactory info) {
        if (info.sizeDirty) {
            refreshInfo(ctx, info);
        }
        // getScreenSize loads the shared screen size first if it is unset.
        AppContextHolder.update(ctx, info, getScreenSize(ctx));
        info.infoDirty = false;
    }

    /**
     * ウィンドウサイズを読み込み、密度・dp サイズ・サイズ区分を再計算する。
     *
     * @param ctx  Context
     * @param info {@link InfoPageFactory}
     */
    public static void refreshInfo(Context ctx, InfoPageFactory info) {
        // Writes into the existing windowSize Point in place.
        DeviceBindManager.loadWindowSize(ctx, info.windowSize);
        float density = (float) ctx.getResources().getConfiguration().densityDpi / 160.0f;
        info.density = density;
        info.windowSizeDp.set(
                DimenUtils.pxToDp(density, info.windowSize.x),
                DimenUtils.pxToDp(density, info.windowSize.y)
        );
        info.sizeClass = SizeClassifier.classify(info.windowSizeDp.x, info.windowSizeDp.y);
        // Clears only sizeDirty. infoDirty is handled by applyInfo.
        info.sizeDirty = false;
    }
}
