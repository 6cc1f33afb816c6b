/*
 * Base for the alarm ring picker tabs: it inflates a recycler list and builds the tab's ring list,
 * putting the preselected ring first when the tab's default list lacks it. It previews rings
 * through one static MediaPlayer shared by every instance. Row clicks post AlarmRingChange and
 * AlarmRingPlayingChange on EventBus; the subscribed handlers tell AlarmRingActivity, start or
 * stop playback, and push play state into the adapter as item payloads. Locator and music search
 * URLs get the device id and auth appended and are resolved over HTTP first, and the final URL is
 * played. Audio goes through a proxy cache with a 3 second prepare timeout, and stopPlayback is
 * the common teardown path.
 */
package com.xiaomi.mico.setting.alarm.ring;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.diagnostics.LogChannels;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ToastUtils;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoEventExt;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.util.MainThreadExecutor;
import com.xiaomi.mico.setting.alarm.AlarmHelper;
import com.xiaomi.smarthome.core.server.internal.util.UserAgentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;

import preload.AudioPreloader;

import proxycache.ProxyCacheServer;

public abstract class BaseRingFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Only read here, as the auth query parameter that playSelectedRing adds to the resolve
     * request; it is kept out of the logged URL.
     */
    protected String auth;
    /**
     * Comes from the "SELECTED_ALARM_RING" argument set by withRing and read in onCreateView;
     * buildRingList puts it first when the tab's defaults lack it.
     */
    RemoteResponse.AlarmRing initialRing;
    /**
     * True from onPrepared until stopPlayback, so onAlarmRingPlayingChange handles a stop request
     * only in the instance that actually started playback.
     */
    private boolean started = false;
    /**
     * Static, so every tab shares one player; startPlayer creates it lazily and releasePlayer sets
     * it back to null.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Created by the first startPlayer run on the main thread, so timeout callbacks run on the
     * main looper.
     */
    private static Handler handler;
    /**
     * The pending prepare timeout; replaced on each start and removed on prepare, error and
     * release.
     */
    private static Runnable timeoutRunnable;
    /**
     * Set only in onPrepared and cleared in releasePlayer; static, so all tabs and row holders
     * compare against the same playing ring.
     */
    public static RemoteResponse.AlarmRing currentRing;
    /**
     * The ring this instance started; onDestroy releases the shared player only when it equals
     * currentRing, so one tab leaves another tab's preview alone.
     */
    private RemoteResponse.AlarmRing playingRing;

    // 代理缓存实例，用于避免在方法中重复创建实例
    private static ProxyCacheServer proxyServer;

    // 用于请求真实播放地址的HTTP客户端，各项超时均为3秒
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.SECONDS)
            .build();

    // 原始URL到代理URL的缓存
    private static final Map<String, String> proxyUrlCache = new HashMap<>();

    /*-----------------------lifecycle start-----------------------*/

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        // Ends the preview when the tab is deactivated; stopPlayback also posts a stop event so
        // rows hide their animation.
        this.stopPlayback();
    }

    /*-----------------------lifecycle end-----------------------*/

    void onViewReady() {
    }

    /*-----------------------event start-----------------------*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmRingChange(MicoEventExt.AlarmRingChange change) {
        // The activity is told of every change first, whatever its source or tab.
        notifyActivityRingChanged(change.ring);
        // Only source 1 changes for this tab are toggled here; row clicks post source 2 and send
        // their own playing event from onClick.
        if (change.ring != null && getTabName().equals(change.ring.tab) && change.source == 1) {
            // Non-locator URLs trigger no playing event from this path.
            if (!(change.ring.playUrl.contains("cp_resource_locator"))) {
                return;
            }
            // Toggle: the ring that is already current gets a stop event, any other gets a play
            // request; onAlarmRingPlayingChange does the actual work.
            if (currentRing != null && currentRing.equals(change.ring)) {
                EventBus.getDefault().post(new MicoEventExt.AlarmRingPlayingChange(change.ring, false));
            } else {
                EventBus.getDefault().post(new MicoEventExt.AlarmRingPlayingChange(change.ring, true));
            }
        }
    }

    /**
     * The music tab also reacts to system ring events. Play state is pushed to the adapter even
     * when the ring is filtered out, so rows of every tab stay in step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmRingPlayingChange(MicoEventExt.AlarmRingPlayingChange change) {
        // 只处理属于当前tab的铃声（音乐tab也处理系统铃声）
        if (change.ring != null && (
                getTabName().equals(change.ring.tab) ||
                        (("音乐".equalsIgnoreCase(getTabName())) && ("系统铃声".equalsIgnoreCase(change.ring.tab)))
        )) {

            // 检查是否需要播放新铃声
            if (change.isPlaying && isCurrentlyPlaying(change.ring)) {
                // 如果当前铃声与要播放的相同，直接更新UI状态，不需要重新播放
                // 继续处理UI更新即可
            } else if (change.isPlaying || started) {
                // 需要播放新铃声或停止播放
                if (change.isPlaying) {
                    // A play request for a ring with the same name as currentRing was skipped
                    // above, so this starts only a different ring.
                    playSelectedRing(change.ring);
                } else {
                    // Reached only when this instance has started (started is true); another tab's
                    // stop event changes only the rows here.
                    stopPlayback();
                }
            }
        }

        // 更新适配器中的播放状态
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Rows get a payload update instead of a rebind; the recycler may hold either
            // RingAdapter or MusicRingFragment.MusicRingAdapter.
            if (recyclerView.getAdapter() instanceof RingAdapter) {
                RingAdapter adapter = (RingAdapter) recyclerView.getAdapter();
                adapter.updatePlayingState(change.ring, change.isPlaying);
            } else if (recyclerView.getAdapter() instanceof MusicRingFragment.MusicRingAdapter) {
                MusicRingFragment.MusicRingAdapter adapter = (MusicRingFragment.MusicRingAdapter) recyclerView.getAdapter();
                adapter.updatePlayingState(change.ring, change.isPlaying);
            }

        }
    }

    /**
     * Compares names only, so two different ring objects with equal names count as the same
     * playing ring.
     */
    private boolean isCurrentlyPlaying(RemoteResponse.AlarmRing ring) {
        return currentRing != null && ring != null && currentRing.name.equals(ring.name);
    }

    /*-----------------------event end-----------------------*/

    /*-----------------------life cycle callback start----------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife fills recyclerView before onViewReady, so
        // subclasses can use it there.
        View mContentView = inflater.inflate(2131559568, null);
        ButterKnife.bind(this, mContentView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            initialRing = (RemoteResponse.AlarmRing) bundle.getSerializable("SELECTED_ALARM_RING");
        }
        onViewReady();
        // Registered here and unregistered in onDestroyView, so events reach only fragments that
        // have a live view.
        EventBus.getDefault().register(this);
        return mContentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //如果退出fragment时，正好是播放的音乐，则手动释放
        if (currentRing != null && currentRing.equals(playingRing)) {
            releasePlayer();
        }
        // 清空缓存
        proxyUrlCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unregistering first means the stop event posted by stopPlayback reaches other tabs, not
        // this fragment.
        releaseOnViewDestroyed();
    }

    //根据原始URL生成一个稳定的缓存键，避免直接使用可能包含特殊字符的URL字符串。
    private String cacheKeyFor(String url) {
        // String.hashCode gives the same value for the same URL, so a URL always maps to one key;
        // the suffix may be negative, e.g. alarm_ring_-12345.
        return "alarm_ring_" + url.hashCode();
    }

    /**
     * 获取代理URL，并在获取后自动发起预缓存
     */
    private String getProxyUrl(String rawUrl) {
        // Returns rawUrl whenever the proxy cannot be set up or wrapping throws; startPlayer
        // treats an unchanged URL as "play the original directly".
        LogChannels.defaultLogger.debug("BaseRingFragment: getProxyUrl called with URL: "+rawUrl);

        // 如果代理实例未初始化，尝试初始化（懒加载）
        if (proxyServer == null) {
            // proxyServer is static, so this lazy setup runs only until some instance succeeds.
            Context context = getContext();
            // 优先尝试从Fragment获取Context
            LogChannels.defaultLogger.debug("BaseRingFragment: Fragment context is "+ (context != null ? "not null" : "null"));

            // 尝试从自身获取Context作为后备方案，防止getContext返回null
            if (context == null) {
                // 使用更安全的方式获取Context
                try {
                    // Fallback order: the global context, then the host activity's application
                    // context, then the global application.
                    if (MicoApplication.globalContext != null) {
                        context = MicoApplication.globalContext;
                    } else if (this.getHostActivity() != null && this.getHostActivity().getApplicationContext() != null) {
                        context = this.getHostActivity().getApplicationContext();
                    } else if (MicoApplication.globalApplication != null) {
                        context = MicoApplication.globalApplication;
                    }
                    LogChannels.defaultLogger.debug("BaseRingFragment: Fallback context is "+ (context != null ? "not null" : "null"));
                } catch (Exception e) {
                    LogChannels.defaultLogger.error("BaseRingFragment: Error getting fallback context: "+e.getMessage());
                }
            }

            if (context != null) {
                try {
                    // 延迟初始化代理服务
                    proxyServer = MicoApplication.getComponentFromContext(context);
                    LogChannels.defaultLogger.debug("BaseRingFragment: HttpProxyCacheServer initialized successfully");
                } catch (Exception e) {
                    LogChannels.defaultLogger.error("BaseRingFragment: Error initializing HttpProxyCacheServer: "+e.getMessage());
                    return rawUrl;
                }
            } else {
                LogChannels.defaultLogger.error("BaseRingFragment: Cannot get context for HttpProxyCacheServer, using original URL");
                return rawUrl;
            }
        }

        // 从缓存中获取代理URL，如果没有则创建
        if (proxyUrlCache.containsKey(rawUrl)) {
            // A hit returns here, so pre-caching starts only the first time a URL is wrapped,
            // until onDestroy clears the static map.
            String cachedProxyUrl = proxyUrlCache.get(rawUrl);
            LogChannels.defaultLogger.debug("BaseRingFragment: Using cached proxy URL: "+cachedProxyUrl);
            return cachedProxyUrl;
        }

        // The URL is cached only after wrapping succeeds; if wrapping throws, nothing is cached
        // and rawUrl is returned.
        try {
            // 将源URL包装成代理服务URL
            String proxyUrl = proxyServer.getProxyUrl(rawUrl);
            proxyUrlCache.put(rawUrl, proxyUrl);
            LogChannels.defaultLogger.debug("BaseRingFragment: Got proxy URL: "+proxyUrl);
            // 获取代理URL后立即开始预缓存
            Context contextForCache = getContext();
            // This context is only checked for null; the preload call does not receive it.
            if (contextForCache == null) {
                try {
                    if (MicoApplication.globalContext != null) {
                        contextForCache = MicoApplication.globalContext;
                    } else if (this.getHostActivity() != null && this.getHostActivity().getApplicationContext() != null) {
                        contextForCache = this.getHostActivity().getApplicationContext();
                    }
                } catch (Exception e) {
                    LogChannels.defaultLogger.error("BaseRingFragment: Error getting context for pre-cache: "+e.getMessage());
                }
            }

            if (contextForCache != null) {
                // Preload failures are logged and ignored, so playback still uses the proxy URL.
                try {
                    // 以由原始URL生成的缓存键和原始URL发起预缓存下载
                    AudioPreloader.getInstance().preload(cacheKeyFor(rawUrl), rawUrl);
                    LogChannels.defaultLogger.debug("BaseRingFragment: Started pre-cache for: "+rawUrl);
                } catch (Exception e) {
                    LogChannels.defaultLogger.error("BaseRingFragment: Error starting pre-cache: "+e.getMessage());
                }
            }



            LogChannels.defaultLogger.debug("BaseRingFragment: Using proxy URL for audio: "+proxyUrl);
            return proxyUrl;
        } catch (Exception e) {
            LogChannels.defaultLogger.error("BaseRingFragment: Error getting proxy URL, using original URL: "+e.getMessage());
            return rawUrl;
        }
    }

    /*-----------------------network request start-----------------------*/
    private void fetchRealPlayUrl(final RemoteResponse.AlarmRing ring, String url) {
        // OkHttp follows redirects, so response.request().url() is the address after redirects,
        // and that address is played.
        Request request = new Request.Builder().url(url).
                addHeader("User-Agent", UserAgentUtil.getUserAgent("micoapp")).
                build();
        // Callbacks run on an OkHttp thread; startPlayer moves the work to the main thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showShort(2131951737);
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the status and the final request URL are used, so the body is closed
                // without being read.
                response.close();
                if (response.isSuccessful()) {
                    String realUrl = response.request().url().toString();
                    LogChannels.defaultLogger.info("alarm real-play-url %s", realUrl);
                    startRing(BaseRingFragment.this, ring, realUrl);
                } else {
                    ToastUtils.showShort(2131951737);
                }
            }
        });
    }

    /**
     * Static entry used from the HTTP callback; it passes the work straight to startPlayer.
     */
    static void startRing(BaseRingFragment baseRingFragment, RemoteResponse.AlarmRing ring, String playUrl) {
        baseRingFragment.startPlayer(ring, playUrl);
    }
    /*-----------------------network request end-----------------------*/

    /*-----------------------player start-----------------------*/
    private void playRing(final RemoteResponse.AlarmRing ring, String playUrl) {
        startPlayer(ring, playUrl);
    }

    /**
     * Fires 3 seconds after prepareAsync; if the player is still not playing, the preview is
     * dropped with a toast. In the normal case onPrepared removes this callback first.
     */
    private void onPlaybackTimeout() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            stopPlayback();
            ToastUtils.showShort(2131951737);
        }
    }

    /**
     * Only here are currentRing and playingRing set, so rows show the animation only once the
     * audio is ready.
     */
    private void onPrepared(final RemoteResponse.AlarmRing ring, MediaPlayer mp) {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        currentRing = ring;
        playingRing = ring;
        mp.start();
        started = true;
        //播放时，先通知view显示动画
        EventBus.getDefault().post(new MicoEventExt.AlarmRingPlayingChange(ring, true));
    }

    /**
     * Looping is off, so a finished preview takes the full stop path and posts the stop event.
     */
    private void onCompletion(MediaPlayer mp) {
        stopPlayback();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not call the completion
     * listener afterwards.
     */
    private boolean onError(MediaPlayer mp, int what, int extra) {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        stopPlayback();
        ToastUtils.showShort(2131951737);
        return true;
    }

    /**
     * Called off the main thread (e.g. from the HTTP callback), it reposts itself through playRing
     * and returns; everything below runs on the main looper.
     */
    private void startPlayer(final RemoteResponse.AlarmRing ring, String playUrl) {
        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                MainThreadExecutor.execute(() -> {
                    playRing(ring, playUrl);
                });
                return;
            }

            // 初始化或重置播放器
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                // reset returns the shared player to its idle state, which setDataSource requires.
                mediaPlayer.reset();
            }

            // 获取代理URL或直接使用原始URL
            String finalPlayUrl = getProxyUrl(playUrl);

            // 确保代理URL格式正确，如果无效则回退到原始URL
            if (finalPlayUrl == null || finalPlayUrl.isEmpty() || finalPlayUrl.equals(playUrl)) {
                LogChannels.defaultLogger.warn("BaseRingFragment: Proxy URL is invalid or same as original, using original URL");
                mediaPlayer.setDataSource(playUrl);
            } else {
                LogChannels.defaultLogger.debug("BaseRingFragment: Setting data source with proxy URL");
                mediaPlayer.setDataSource(finalPlayUrl);
            }

            mediaPlayer.setLooping(false);

            // 异步准备，减少阻塞时间
            mediaPlayer.prepareAsync();

            // 初始化超时处理Handler
            if (handler == null) {
                // new Handler() binds to the current looper, which the check above makes the main
                // one.
                handler = new Handler();
            }

            // Removing any earlier timeout keeps an old ring's timer from stopping this start.
            if (timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
            }

            timeoutRunnable = this::onPlaybackTimeout;
            handler.postDelayed(timeoutRunnable, 3000); // 3秒超时

            // 设置准备完成监听器
            mediaPlayer.setOnPreparedListener(mp -> onPrepared(ring, mp));

            // 设置播放完成监听器
            mediaPlayer.setOnCompletionListener(this::onCompletion);

            // 设置错误监听器
            mediaPlayer.setOnErrorListener(this::onError);
        } catch (Exception e) {
            // Any setup failure, e.g. setDataSource throwing IOException, shows a toast and runs
            // the full stop path.
            e.printStackTrace();
            ToastUtils.showShort(2131951737);
            stopPlayback();
        }
    }

    private void releaseOnViewDestroyed() {
        stopPlayback();
    }

    /**
     * Low-level teardown: cancels the timeout, stops and releases the shared player and clears
     * currentRing. It posts no event and leaves started and playingRing as they are; stopPlayback
     * handles those.
     */
    private void releasePlayer() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }

        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        currentRing = null;
    }

    /*-----------------------player end-----------------------*/

    boolean containsRing(List<RemoteResponse.AlarmRing> rings) {
        // A match needs both id and name to be equal; the result is false when initialRing is null
        // or rings is empty.
        boolean isContains = false;
        if (initialRing != null) {
            for (RemoteResponse.AlarmRing ring : rings) {
                if (ring.id.equals(initialRing.id) && ring.name.equals(initialRing.name)) {
                    isContains = true;
                    break;
                }
            }
        }
        return isContains;
    }

    /**
     * A full bind draws the name and selection; a payload bind from updatePlayingState changes
     * only the play animation.
     */
    public class RingAdapter extends RecyclerView.Adapter<RingItemsViewHolder> {
        private List<RemoteResponse.AlarmRing> rings;
        RemoteResponse.AlarmRing selectedRing;

        /**
         * Sends the same payload to every row, and each holder checks by name whether the ring is
         * its own. Playing is forced to false for a null ring or an empty playUrl.
         */
        public void updatePlayingState(RemoteResponse.AlarmRing overriddenRing, boolean isPlaying) {
            for (int i = 0; i < getItemCount(); i++) {
                notifyItemChanged(i, new PlayingPayload(overriddenRing, isPlaying &&
                        overriddenRing != null && !TextUtils.isEmpty(overriddenRing.playUrl)));
            }
        }

        @Override
        public void onBindViewHolder(RingItemsViewHolder holder, int position, List payloads) {
            // Empty payloads mean a full rebind; otherwise only PlayingPayload objects are applied
            // and others are ignored.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                for (Object object : payloads) {
                    if (object instanceof PlayingPayload) {
                        PlayingPayload payload = (PlayingPayload) object;
                        holder.setPlaying(payload.ring, payload.playing);
                    }
                }
            }
        }

        /**
         * A full refresh is needed because the selection can move between any two rows.
         */
        public void setSelectedRing(RemoteResponse.AlarmRing selectedRing) {
            this.selectedRing = selectedRing;
            notifyDataSetChanged();
        }

        @Override
        public RingItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(2131559522, parent, false);
            return new RingItemsViewHolder(itemView, BaseRingFragment.this);
        }

        @Override
        public void onBindViewHolder(RingItemsViewHolder holder, int position) {
            holder.bind(rings.get(position), selectedRing);
        }

        public void setRings(List<RemoteResponse.AlarmRing> rings, RemoteResponse.AlarmRing selectedRing) {
            this.rings = rings;
            this.selectedRing = selectedRing;
            notifyDataSetChanged();
        }

        public int getItemCount() {
            // Null rings (before setRings) means an empty list.
            return rings == null ? 0 : rings.size();
        }

        /**
         * Carries the ring and its play flag to onBindViewHolder so only the animation is updated.
         */
        private static class PlayingPayload {
            RemoteResponse.AlarmRing ring;
            boolean playing;

            PlayingPayload(RemoteResponse.AlarmRing ring, boolean playing) {
                this.ring = ring;
                this.playing = playing;
            }
        }
    }

    static class RingItemsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView nameView;
        @BindView(R.id.iv_is_selected)
        ImageView selectedView;
        @BindView(R.id.lottie_loading)
        LottieAnimationView animationView;
        RemoteResponse.AlarmRing boundRing;
        private WeakReference<BaseRingFragment> fragmentRef;

        public RingItemsViewHolder(View itemView, BaseRingFragment baseRingFragment) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            fragmentRef = new WeakReference(baseRingFragment);
        }

        /**
         * @param selectedRing：根据选中的铃声,判断是否显示选中图标
         */
        public void bind(RemoteResponse.AlarmRing ring, RemoteResponse.AlarmRing selectedRing) {
            // Selection is decided by name; the animation starts only on the selected row that
            // also equals currentRing.
            this.nameView.setText(ring.name);
            boundRing = ring;
            // E.g. selected "A": row "B" hides the icon and the animation, while row "A" shows the
            // icon.
            if (selectedRing == null || !ring.name.equals(selectedRing.name)) {
                this.selectedView.setVisibility(View.INVISIBLE);
                this.nameView.setSelected(false);
                animationView.setVisibility(View.GONE);
                animationView.playAnimation();
            } else {
                this.selectedView.setVisibility(View.VISIBLE);
                nameView.setSelected(true);
                //如果要播放的跟动画一样，则判断动画状态
                if (currentRing != null && currentRing.equals(ring)) {
                    //如果动画已显示但未在播放，则开始动画
                    if (animationView.getVisibility() == View.VISIBLE && !animationView.isAnimating()) {
                        animationView.playAnimation();
                    } else if (animationView.getVisibility() == View.GONE) {
                        //如果动画没开始，先显示，再开始动画
                        animationView.setVisibility(View.VISIBLE);
                        animationView.playAnimation();
                    }
                }
            }
        }

        public void setPlaying(RemoteResponse.AlarmRing ring, boolean isPlaying) {
            // Only the row whose name matches is animated. Every other row is reset to unselected,
            // so a play update on "A" also clears the selection mark from row "B".
            if (boundRing != null && ring != null && boundRing.name.equals(ring.name)) {
                if (isPlaying) {
                    animationView.setVisibility(View.VISIBLE);
                    if (!animationView.isAnimating()) {
                        animationView.playAnimation();
                    }
                } else {
                    animationView.setVisibility(View.GONE);
                    animationView.playAnimation();
                }

            } else {
                this.selectedView.setVisibility(View.INVISIBLE);
                this.nameView.setSelected(false);
                animationView.setVisibility(View.GONE);
                animationView.playAnimation();
            }

        }

        /**
         * After AlarmRingChange with source 2, which onAlarmRingChange does not toggle, the click
         * posts a stop event if this row is the current ring and a play request otherwise.
         */
        @OnClick(R.id.rl_content)
        public void onClick(View v) {
            // 先发布AlarmRingChange事件，通知外部组件
            EventBus.getDefault().post(new MicoEventExt.AlarmRingChange(boundRing, 2));
            if (currentRing != null && BaseRingFragment.currentRing.equals(boundRing)) {
                EventBus.getDefault().post(new MicoEventExt.AlarmRingPlayingChange(boundRing, false));
            } else {
                EventBus.getDefault().post(new MicoEventExt.AlarmRingPlayingChange(boundRing, true));
            }
        }
    }

    /**
     * Returns an empty list when AlarmHelper has no rings for the tab; e.g. initial ring X of this
     * tab, missing from defaults [A, B], gives [X, A, B].
     */
    public List<RemoteResponse.AlarmRing> buildRingList(String tabName) {
        List<RemoteResponse.AlarmRing> rings = new ArrayList<>();
        List<RemoteResponse.AlarmRing> defaultRings = AlarmHelper.getRings(tabName);
        if (defaultRings != null) {
            if (initialRing != null && getTabName().equalsIgnoreCase(initialRing.tab) && !containsRing(defaultRings)) {
                rings.add(initialRing);
            }
            rings.addAll(defaultRings);
        }
        return rings;
    }

    /**
     * Casts the host to AlarmRingActivity, so this fragment must be hosted by one.
     */
    public void notifyActivityRingChanged(RemoteResponse.AlarmRing ring) {
        ((AlarmRingActivity) getHostActivity()).onAlarmRingChange(ring);
    }

    /**
     * Toggle entry: an empty ring stops playback, the ring that is already current stops, and any
     * other ring starts, either directly or after HTTP resolution.
     */
    protected void playSelectedRing(RemoteResponse.AlarmRing ring) {
        // 如果 ring 为 null 或 playUrl 为空，则停止当前播放
        if (ring == null || TextUtils.isEmpty(ring.playUrl)) {
            if (currentRing != null) {
                stopPlayback();
            }
            return;
        }

        // 如果点击的是当前正在播放的铃声，则停止播放
        if (currentRing != null && currentRing.equals(ring)) {
            stopPlayback();
            return;
        }

        // 停止之前的播放
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            releasePlayer();
        }

        String playUrl = ring.playUrl;

        // These URLs are not played directly; the device id and auth are added and the final
        // address is resolved over HTTP. If no device is known, nothing plays.
        if (playUrl.contains("cp_resource_locator") || playUrl.contains("ai_music_search")) {
            DeviceScopedMiuixActivity activity = (AlarmRingActivity) getHostActivity();
            Admin.Mico mico = activity == null ? null : activity.getMico();
            if (mico != null) {
                //加 auth 字段，日志中不输出 auth
                playUrl = playUrl + "&deviceId=" + mico.miotDID;
                LogChannels.defaultLogger.info("alarm play url %s", playUrl);
                fetchRealPlayUrl(ring, playUrl + "&auth=" + auth);
            }
        } else {
            //直接开始播放铃声
            startPlayer(ring, playUrl);
        }
    }

    /**
     * Tab label compared with ring.tab when filtering events and building the list.
     */
    abstract String getTabName();

    /**
     * Returns this for chaining; a null ring leaves the arguments unchanged, so initialRing stays
     * null.
     */
    public BaseRingFragment withRing(RemoteResponse.AlarmRing ring) {
        if (ring != null) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("SELECTED_ALARM_RING", ring);
            setArguments(arguments);
        }
        return this;
    }

    /**
     * The stop event is posted before releasePlayer clears currentRing, since the event needs the
     * ring to find its row.
     */
    protected void stopPlayback() {
        if (currentRing != null) {
            EventBus.getDefault().post(new MicoEventExt.AlarmRingPlayingChange(currentRing, false));
        }
        releasePlayer();
        playingRing = null;
        started = false;
    }
}
