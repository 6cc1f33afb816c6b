/*
 * Resolves player-related services once each and caches them in Kotlin Lazy holders, so routing
 * happens on the first getter call, not at class load. Kotlin's default lazy mode is synchronized,
 * so each factory runs at most once even across threads, and a fallback chosen once is kept for
 * the life of the process. The public getters for K03 bridge, plugin bridge and session player
 * read through private helpers into their Lazy holders. Some factories route through the static
 * instance while others are static and call the router directly.
 */
package app.music.player;

import app.music.api.DefaultPluginBridge;
import app.music.api.PluginBridge;

import com.xiaomi.mico.api.player.DefaultMusicHelperApi;
import com.xiaomi.mico.api.player.IMusicHelperApi;
import com.xiaomi.mico.music.player.controller.DefaultK03Bridge;
import com.xiaomi.mico.music.player.controller.DefaultSessionPlayerService;
import com.xiaomi.mico.music.player.controller.IK03Bridge;
import com.xiaomi.mico.music.player.controller.ISessionPlayerService;
import com.xiaomi.smarthome.component.VelvaVioRouter;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Hands out player-related services. Each comes from VelvaVioRouter, or falls back to the default
 * singleton when routing returns null.
 */
public final class MusicServiceLocator {
    /**
     * Only the holder is built during class initialization, and its factory runs on the first
     * getValue. By then the static block has assigned instance, which createMicoPlayerApi
     * dereferences.
     */
    private static final Lazy micoPlayerApiLazy = LazyKt.lazy(() -> createMicoPlayerApi());
    private static final Lazy k03BridgeLazy = LazyKt.lazy(() -> createK03Bridge());
    /**
     * The constructor is private, so this field is the only way to reach the getters.
     */
    public static final MusicServiceLocator instance;
    private static final Lazy musicHelperApiLazy = LazyKt.lazy(() -> createMusicHelperApi());
    private static final Lazy sessionPlayerLazy = LazyKt.lazy(() -> createSessionPlayerService());

    private final IK03Bridge resolvedK03Bridge() {
        return (IK03Bridge) k03BridgeLazy.getValue();
    }

    private final IMusicHelperApi resolveMusicHelperApi() {
        // Called only from createMusicHelperApi, so its result is cached in musicHelperApiLazy,
        // not looked up again on each call.
        IMusicHelperApi routed = VelvaVioRouter.getService(IMusicHelperApi.class, "com.xiaomi.mico.api.player.IMusicHelperApi");
        return routed == null ? DefaultMusicHelperApi.INSTANCE : routed;
    }

    private final PluginBridge resolveMicoPlayerApi() {
        PluginBridge routed = VelvaVioRouter.getService(PluginBridge.class, "com.xiaomi.mico.music.player.api.IMicoPlayerApi");
        return routed == null ? DefaultPluginBridge.INSTANCE : routed;
    }

    private static final IK03Bridge createK03Bridge() {
        IK03Bridge routed = VelvaVioRouter.getService(IK03Bridge.class, "com.xiaomi.mico.music.player.controller.IK03Bridge");
        return routed == null ? DefaultK03Bridge.INSTANCE : routed;
    }

    private final PluginBridge resolvedMicoPlayerApi() {
        return (PluginBridge) micoPlayerApiLazy.getValue();
    }

    private static final IMusicHelperApi createMusicHelperApi() {
        IMusicHelperApi iMusicHelperApi = instance.resolveMusicHelperApi();
        return iMusicHelperApi;
    }

    private static final PluginBridge createMicoPlayerApi() {
        PluginBridge pluginBridge = instance.resolveMicoPlayerApi();
        return pluginBridge;
    }

    private static final ISessionPlayerService createSessionPlayerService() {
        ISessionPlayerService routed = VelvaVioRouter.getService(ISessionPlayerService.class, "com.xiaomi.mico.music.player.controller.ISessionPlayerService");
        return routed == null ? DefaultSessionPlayerService.INSTANCE : routed;
    }

    /**
     * The first call performs the routing lookup, and later calls return the same cached object.
     */
    public final IK03Bridge getK03Bridge() {
        IK03Bridge value = resolvedK03Bridge();
        return value;
    }

    public final PluginBridge getMicoPlayerApi() {
        PluginBridge value = resolvedMicoPlayerApi();
        return value;
    }

    public final ISessionPlayerService getSessionPlayerService() {
        ISessionPlayerService value = resolvedSessionPlayerService();
        return value;
    }

    private final ISessionPlayerService resolvedSessionPlayerService() {
        return (ISessionPlayerService) sessionPlayerLazy.getValue();
    }

    private MusicServiceLocator() {
    }

    static {
        // Static initializers run in text order, so all four Lazy holders exist, still
        // unevaluated, before instance is assigned here.
        instance = new MusicServiceLocator();
    }
}
