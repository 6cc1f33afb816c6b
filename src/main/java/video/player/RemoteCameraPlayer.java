package video.player;

import camera.util.ApiProvider;
import camera.util.AvLog;
import camera.util.DuplicateLogFilter;
import camera.util.PlayerConfig;

import app.audio2.KeepAwakeHelper;

import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import com.velvavio.camera.CameraDevice;
import com.xiaomi.smarthome.device.api.DeviceStat;
import com.xiaomi.smarthome.mjbuffer.MjBuffer;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Keeps one wrapper per device id in a static map and plays that device's camera stream through an
 * IjkMediaPlayer. startPlayer has two paths. With reuse enabled and a live player, it only
 * reattaches the surface, listener and mute state. Otherwise it tears down the old player,
 * initialises the device buffer, builds an rtmj URL and creates a new player that starts once
 * prepared. Teardown runs in order: listener, map entry, buffer, player, then the keep-awake
 * resource. The mute flag outlives players and is reapplied to each new one.
 */
public class RemoteCameraPlayer {
    /**
     * The map is shared by all devices and keyed by device id. releasePlayer removes the entry and
     * startPlayer puts it back.
     */
    private static ConcurrentHashMap<String, RemoteCameraPlayer> players = new ConcurrentHashMap<>();
    private String logTag = "RCP_";
    private final String deviceId;
    /**
     * Starts muted, and stopPlayer resets it to muted, so a restart after stop is silent until
     * setMute(false) is called.
     */
    private boolean muted = true;
    private IjkMediaPlayer player;
    private IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener;

    private RemoteCameraPlayer(String deviceId) {
        this.logTag += deviceId;
        this.deviceId = deviceId;
    }

    /**
     * Returns the cached wrapper or creates and registers a new one. The method is synchronized on
     * the class, so concurrent callers cannot create two wrappers for one id.
     */
    public static synchronized RemoteCameraPlayer getPlayer(String deviceId) {
        RemoteCameraPlayer player = players.get(deviceId);
        AvLog.logAllFormat("RemoteCameraPlayer", "getPlayer  %s is null %b", deviceId, player == null);
        if (player == null) {
            synchronized (RemoteCameraPlayer.class) {
                player = new RemoteCameraPlayer(deviceId);
                players.put(deviceId, player);
            }
        }
        return player;
    }


    /**
     * Returns the text after the last "--". For example, "a--b--c" gives "c". Ids without "--",
     * and null, are returned unchanged.
     */
    private String getDeviceIdSuffix() {
        if (deviceId != null && deviceId.contains("--")) {
            return deviceId.substring(deviceId.lastIndexOf("--") + 2);
        }
        return deviceId;
    }

    /**
     * Does nothing when there is no player, so repeated stops are harmless. The buffer is cleared
     * for the passed id, but the map entry removed is always this wrapper's own id.
     */
    private synchronized void releasePlayer(String deviceId) {
        if (player != null) {
            if (sizeChangedListener != null) {
                player.setOnVideoSizeChangedListener(null);
            }
            players.remove(this.deviceId);
            MjBuffer.clear(deviceId);
            player.stop();
            player.release();
            player = null;
            releaseResources();
            AvLog.logAll(logTag, "real releasePlayer");
        }
    }

    public void acquireResources() {
        KeepAwakeHelper.acquire(PlayerConfig.getContext(), logTag);
    }

    public void releaseResources() {
        KeepAwakeHelper.release(PlayerConfig.getContext(), logTag);
    }

    public void setMute(boolean mute) {
        // The flag is stored even without a player, so startPlayer can apply it later. The volume
        // is set to 0 when muted and 100 otherwise.
        muted = mute;
        AvLog.debugFormat(logTag, "setMute %b", mute);
        if (player != null) {
            if (mute) {
                player.setVolume(0f, 0f);
                RemoteCameraPlayer.this.acquireResources();
            } else {
                player.setVolume(100f, 100f);
                RemoteCameraPlayer.this.releaseResources();
            }
        }
    }


    public void setVideoSizeListener(IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    public synchronized void startPlayer(Surface surface, boolean mut, int audioType, int videoType, int audioSampleRate, int channelValue) {
        try {
            AvLog.logAllFormat(logTag, "start mute:%b isSurface valid %b", muted, (surface != null && surface.isValid()));
            // Reuse path: the running player is kept and gets only the new surface, the size
            // listener and the current mute state.
            if (player != null && PlayerConfig.reuseEnabled) {
                player.setSurface(surface);
                player.setOnVideoSizeChangedListener(sizeChangedListener);
                setMute(muted);
                AvLog.logAll(logTag, "ijkMediaPlayer already start");
            } else {
                // Fresh path: teardown first also removes this wrapper from the map, so it is
                // registered again right after.
                releasePlayer(deviceId);
                players.putIfAbsent(deviceId, this);
                MjBuffer.init(PlayerConfig.bufferConfig, deviceId);
                DeviceStat deviceStat = ApiProvider.getApi().getDeviceByDid(getDeviceIdSuffix());
                int rate;
                // The buffer read rate is 15 for one specific model and 20 otherwise, including
                // when the device lookup returns null.
                if (deviceStat != null && TextUtils.equals(deviceStat.model, "midr.camera.bw400p")) {
                    rate = 15;
                } else {
                    rate = 20;
                }
                MjBuffer.enableGet(deviceId, rate, 0);
                // The placeholders are filled in argument order, and fps is fixed at 40. The rtmj
                // prefix selects the rtmj tuning in PlayerFactory.
                String uriString = String.format(Locale.US, "rtmj:did=%1$s&videoType=%2$d&sampleRate=%3$d&audioType=%4$d&channel=%5$d&dataBits=%6$d&fps=%7$d",
                        deviceId, videoType, audioSampleRate, audioType, mut ? 1 : 0, channelValue, 40);
                // compatibility, which turns hardware decoding off in PlayerFactory, starts from
                // the reuse setting and is forced on for one specific model.
                boolean compatibility = PlayerConfig.reuseEnabled;
                if (deviceStat != null && "yunyi.camera.v1".equals(deviceStat.model)) {
                    compatibility = true;
                }
                player = PlayerFactory.createPlayer(uriString, compatibility);
                setMute(muted);
                DuplicateLogFilter.getInstance().logOnce(this, "FIRST_RENDER:setVideoUri");
                player.setSurface(surface);
                player.setDataSource(PlayerConfig.getContext(), Uri.parse(uriString));
                player.setOnVideoSizeChangedListener(sizeChangedListener);
                player.prepareAsync();
                // PlayerFactory sets start-on-prepared to 0, so playback begins only through this
                // listener.
                player.setOnPreparedListener(ijkMediaPlayer -> {
                    RemoteCameraPlayer.this.player.start();
                });
            }
        } catch (Exception e) {
            // Any failure during setup is logged, not rethrown, so the player is left in whatever
            // state it had reached.
            AvLog.errorFormat(logTag, "ijk exception isSurface valid %b %s", (surface != null && surface.isValid()), e.toString());
        }
    }

    public void startWithCameraInfo(Surface surface, boolean mut, CameraDevice did) {
        int audioType = did.getAudioType();
        // Audio type 1032 maps to code 2 and any other type to 1. The channel value passed is
        // always 2.
        int audioCode = audioType == 1032 ? 2 : 1;
        // 1 for H.264, 2 otherwise
        int videoCode = did.isH264Model() ? 1 : 2;

        startPlayer(surface, mut, audioCode, videoCode, did.getAudioSampleRate(), 2);
    }

    public void stopPlayer() {
        AvLog.logAllFormat(logTag, "stop player is null %b", player == null);
        muted = true;
        releasePlayer(deviceId);
    }
}
