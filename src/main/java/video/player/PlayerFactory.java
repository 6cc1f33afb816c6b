/*
 * Builds an IjkMediaPlayer for a URL and returns null when the URL is null. Options are applied in
 * layers: format options that open the listed protocols, then tuning chosen by URL prefix (rtmj or
 * rtsp, with other URLs getting neither), then player, codec and network options shared by all
 * URLs. Hardware decoding depends on the compatibility flag and a software-decode check. The
 * player comes back configured but without a data source and unprepared.
 */
package video.player;

import camera.util.AvLog;
import camera.util.PlayerConfig;

import com.xiaomi.smarthome.fastvideo.AndroidH26xDecoderUtil;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public abstract class PlayerFactory {
    /**
     * Returns null for a null url before any native player is created.
     */
    public static IjkMediaPlayer createPlayer(String url, boolean compatibility) {
        if (url == null) {
            return null;
        }
        IjkMediaPlayer player = new IjkMediaPlayer();

        //ijk log
        IjkMediaPlayer.native_setLogLevel(PlayerConfig.debugLogging ? IjkMediaPlayer.IJK_LOG_VERBOSE : IjkMediaPlayer.IJK_LOG_WARN);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", 0);//允许所有url
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "pipe,ijkio,ijkmediadatasource, rtsp, concat,http,tcp,https,tls,file");//允许所有url
        // For rtmj URLs, probing is kept tiny (analyzeduration 1, probesize 1024) and packet
        // buffering is off. max_cached_duration becomes 5 * 60 = 300 when caching is enabled and 0
        // otherwise.
        if (url.startsWith("rtmj")) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", PlayerConfig.cacheEnabled ? 5 * 60 : 0);
        } else if (url.startsWith("rtsp")) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 10);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 30);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 200);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");    // 设置RTSP传输方式为TCP
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 1000);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 1024);
        }

        // start-on-prepared 0 means preparation does not start playback by itself.
        // RemoteCameraPlayer starts the player in its OnPreparedListener.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 0);

        // MediaCodec is used only when compatibility is false and the decoder check does not ask
        // for software decoding. For example, compatibility true forces 0 whatever the device
        // supports.
        boolean useSystemCodec = !compatibility && !AndroidH26xDecoderUtil.needSoftDecode();
        AvLog.logAll("IjkUtils", "mediacodec:" + (useSystemCodec ? 1 : 0));
        // The same 0/1 value drives both the HEVC and the generic MediaCodec options, so they are
        // always on or off together.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", useSystemCodec ? 1 : 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", useSystemCodec ? 1 : 0);
        // Auto-rotation is off, so rotation is left to the caller, while resolution changes
        // mid-stream are handled on the MediaCodec path.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);

        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);//音频变速
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);//framedrop 可以加速追赶实时直播流。
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);//硬件渲染颜色格式

        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);//不检测是否支持分段
        // These format options are set for every URL, not only for http ones.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        return player;
    }
}
