/*
 * Hosts a FlutterBoost page inside an activity. onCreate builds a root FrameLayout that holds the
 * Flutter container, plus a player bar for keep-alive routes. It adds a FlutterHostFragment on a
 * cached engine and registers a PageProxy under a per-push channel name. Lifecycle and status-bar
 * events from MicoChannel flows are matched to proxies by that name, so the proxies map is the
 * shared state that onNewIntent, the result callbacks and onDestroy also read and change. Inset
 * listeners strip IME insets and zero the nav-bar inset once computeGapBelow shows the container
 * already ends above the bar. The nested subclasses vary window, transition and height handling,
 * and the companion picks which one an Intent targets.
 */
package com.xiaomi.mico.flutter.container

import account2.MicoServices
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.diagnostics.LogChannels
import app.ui.res.LayoutIds
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.flutter.channel.MicoChannel
import com.xiaomi.mico.flutter.config.FlutterRoute
import com.xiaomi.mico.music.AnimRes
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.player.PlayerControllerV3
import com.xiaomi.mico.music.player.SessionPlaylistPopup
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.android.TransparencyMode
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import proxy.PageProxy
import java.util.UUID

open class FlutterHostActivity : MiuixBaseActivity() {
    /**
     * True means light system-bar appearance, that is dark status icons. It changes only through
     * setDarkStatusBar.
     */
    private var darkStatusBar = true
    /**
     * The channel whose page last asked for light status icons. Popping that page restores dark
     * icons.
     */
    private var topChannelName: String? = null
    /**
     * Keyed by the channel name from buildChannelName. Insertion order sets the order of
     * onActivityResult and onDestroy dispatch.
     */
    private val proxies = LinkedHashMap<String, PageProxy>()
    /**
     * Kept by storeResult and applied again in finish.
     */
    private var resultCode: Int? = null
    private var resultData: Intent? = null
    protected var rootLayout: FrameLayout? = null
        private set
    var playerController: PlayerControllerV3? = null
        private set

    private fun setDarkStatusBar(dark: Boolean) {
        // Skips reapplying the style when the value is unchanged.
        if (darkStatusBar == dark) return
        darkStatusBar = dark
        applyStatusBarStyle()
    }

    private fun notifyPopupVisibility() {
        // Hands the tracker the channel names still registered, and routes the resulting
        // transition through dispatchPopupTransition.
        dispatchPopupTransition(popupVisibilityTracker.onChannelsRemoved(proxies.keys))
    }

    private fun dispatchPopupEvent(channelName: String, methodName: String, proxy: PageProxy) {
        // Events for proxies that are not ready never reach the tracker.
        if (!proxy.isReady()) return
        dispatchPopupTransition(popupVisibilityTracker.onPageEvent(channelName, methodName))
    }

    /** 根据 transition 协调弹窗暂停/恢复 */
    private fun dispatchPopupTransition(transition: FlutterPopupVisibilityTracker.Transition) {
        when (transition) {
            FlutterPopupVisibilityTracker.Transition.COVERED -> SessionPlaylistPopup.restorePopup()
            FlutterPopupVisibilityTracker.Transition.UNCOVERED -> SessionPlaylistPopup.suspendPopup()
            FlutterPopupVisibilityTracker.Transition.NONE -> {}
        }
    }

    override fun needFitsNavigationBar(): Boolean = false

    /** 使用自定义主题。 */
    override val useCustomTheme: Boolean get() = true

    override fun needImmersiveSystemBar(): Boolean = false

    /** 首次布局完成后把根布局高度固定为其实际高度。 */
    protected open fun attachHeightFixer(root: FrameLayout) {
        root.viewTreeObserver.addOnGlobalLayoutListener(
            HeightFixListener(root)
        )
    }

    /**
     * 在父类无沉浸式路径中设置 decor 背景色，并安装消费系统栏 inset 的监听器。
     */
    override fun onSetupWindowInsetsWithoutImmersive() {
        // The decor background takes getNavigationBarColor, which the dialog variant overrides to
        // transparent.
        window.decorView.setBackgroundColor(getNavigationBarColor())
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            consumeSystemBarInsets(v, insets)
        }
    }

    /** 消费系统栏 inset。 */
    private fun consumeSystemBarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        WindowInsetsCompat.Builder(insets)
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE)
            .build()

    /**
     * 容器底部与 decor 底部的间距不小于导航栏高度（容差 1px）时，消费导航栏 inset；
     * 否则原样交给 Flutter。
     */
    private fun consumeNavInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Example: with navBottom 120 and the container ending 120px above the decor bottom,
        // gapBelow is 120, which is at least 119. The nav inset is zeroed so Flutter does not pad
        // again. With gapBelow 0 the insets are returned unchanged.
        val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        if (navBottom > 0 && v.height > 0) {
            val gapBelow = getGapBelow(v)
            // Int.MIN_VALUE means one of the views has no height yet, so nothing is consumed.
            if (gapBelow != Int.MIN_VALUE && gapBelow >= navBottom - 1) {
                LogChannels.flutterLogger.info("consume navInsets for Flutter: gapBelow=$gapBelow navBottom=$navBottom viewH=${v.height} decorH=${window.decorView.height}")
                return WindowInsetsCompat.Builder(insets)
                    .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.NONE)
                    .build()
            }
        }
        return insets
    }

    private fun getGapBelow(container: View): Int = computeGapBelow(this, container)

    override fun onCreate(savedInstanceState: Bundle?) {
        // ADJUST_NOTHING leaves the window unresized for the soft keyboard. This is set before
        // super.onCreate, as is the status-bar style.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        applyStatusBarStyle()
        super.onCreate(savedInstanceState)
        // Content draws under the system bars. The inset listeners then decide what is consumed.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val url = intent.getStringExtra("url") ?: ""
        // 仅当路由要求保留播放器时才添加 PlayerController
        val routeEntry = FlutterRoute.entries.find { it.route == url }
        // With no matching route, routeEntry is null: no player is added and no proxy is
        // registered.
        val needMicoPlayer = routeEntry?.shouldKeepAlive() == true
        // Flutter 页面放在独立容器中，外层根布局额外承载播放器
        val containerId = IdRes.mico_flutter_container
        // The fragment is placed into this container by id, and getLayoutMetrics looks it up by
        // the same id.
        val flutterContainer = FrameLayout(this).apply {
            id = containerId
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val root = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            clipChildren = false
            clipToPadding = false
            addView(flutterContainer)
        }
        // Must be set inside onCreate, because the dialog subclass's installLayoutListener runs
        // right after super.onCreate and returns early while this is null.
        rootLayout = root
        installInsetListeners(flutterContainer)
        if (needMicoPlayer) {
            addPlayerController(root)
        }
        setContentView(root)
        // Runs after setContentView. The dialog variant overrides it with a no-op and relies on
        // DialogLayoutListener instead.
        attachHeightFixer(root)
        onBackPressedDispatcher.addCallback(this, BackPressedCallback())
        // A missing or non-HashMap url_param yields an empty map. The companion factories copy
        // arguments into a HashMap so this cast succeeds.
        val urlParams = intent.getSerializableExtra("url_param") as? HashMap<String, Any> ?: emptyMap()
        // A fresh random name for each page instance, so pushing the same url twice gives two
        // separate proxy entries.
        val channelName = buildChannelName(url)
        // The extra must name a TransparencyMode constant. The factories below write opaque or
        // transparent, and a missing extra means opaque.
        val mode = intent.getStringExtra("background_mode")?.let(TransparencyMode::valueOf)
            ?: TransparencyMode.opaque
        // channelName is added to the Flutter page's params, while the proxy receives urlParams
        // without it. Lifecycle and status-bar events are matched to proxies by that key.
        val fragment = FlutterBoostFragment
            .CachedEngineFragmentBuilder(FlutterHostFragment::class.java)
            .url(url)
            .urlParams(urlParams + mapOf("channelName" to channelName))
            .transparencyMode(mode).build<FlutterHostFragment>()
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
        // 在此注册 proxy，确保后续 onPageShow/onPageHide 等事件能找到对应的 proxy。
        routeEntry?.let {
            proxies[channelName] = it.createPage(this, channelName, urlParams)
            LogChannels.flutterLogger.debug("onCreate proxy registered: url=$url, channelName=$channelName, proxyClass=${proxies[channelName]?.javaClass?.simpleName}")
        } ?: LogChannels.flutterLogger.warn("FlutterRoute not found for url=$url, proxy will not be registered")
        // Collected in lifecycleScope, so collection stops when the activity is destroyed. An
        // event missing its channel, its event name or a registered proxy is dropped.
        MicoChannel.routeLifecycle.flutterEventFlow()
            .onEach { params ->
                val ch = params["channelName"] as? String
                val eventName = params["event"] as? String
                val proxy = ch?.let { proxies[it] }
                LogChannels.flutterLogger.debug("lifecycle event: method=$eventName, channelName=$ch, proxyKeys=${proxies.keys}, matched=${proxy != null}")
                if (ch == null || eventName == null || proxy == null) return@onEach
                // Popup tracking sees every matched event before the proxy's own callback runs.
                dispatchPopupEvent(ch, eventName, proxy)
                when (eventName) {
                    "onPagePush" -> proxy.onPagePush()
                    "onPageShow" -> proxy.onPageShow()
                    "onPageHide" -> proxy.onPageHide()
                    "onPagePop" -> {
                        // The proxy is removed before its onPagePop, so onDestroy will not pop it
                        // a second time. If this page had set light icons, the status bar goes
                        // back to dark.
                        proxies.remove(ch)
                        if (topChannelName == ch) {
                            topChannelName = null
                            setDarkStatusBar(true)
                        }
                        proxy.onPagePop()
                    }
                    "onForeground" -> proxy.onForeground()
                    "onBackground" -> proxy.onBackground()
                }
            }
            .launchIn(lifecycleScope)
        // Only channels registered in this activity may change the status bar. darkIcons false
        // records the channel as topChannelName, and true clears it.
        MicoChannel.statusBarStyle.flutterEventFlow()
            .onEach { params ->
                val ch = params["channelName"] as? String ?: return@onEach
                if (!proxies.containsKey(ch)) return@onEach

                // A missing or non-Boolean darkIcons leaves both the channel record and the style
                // unchanged.
                val isDark = params["darkIcons"] as? Boolean
                isDark?.let {
                    topChannelName = if (!isDark) ch else null
                    setDarkStatusBar(it)
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * The container listener strips IME insets and then applies consumeNavInsets. That result
     * depends on the container's position and height, so every layout change requests insets
     * again.
     */
    private fun installInsetListeners(container: FrameLayout) {
        ViewCompat.setOnApplyWindowInsetsListener(container) { view, insets ->
            applyInsetsToView(this, view, insets)
        }
        // 容器布局变化时重新分发 inset
        container.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            ViewCompat.requestApplyInsets(v)
        }
    }

    private fun applyInsetsToView(
        activity: FlutterHostActivity,
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // 先消费系统栏 inset，再处理导航栏 inset。
        val stripped = WindowInsetsCompat.Builder(insets)
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE)
            .build()
        // IME insets are zeroed first, and consumeNavInsets then decides on the nav-bar part.
        return activity.consumeNavInsets(v, stripped)
    }

    private fun buildChannelName(url: String) =
        "mico.${url}.${UUID.randomUUID()}"

    // 根据 darkStatusBar 手动设置系统栏图标样式
    private fun applyStatusBarStyle() {
        // isAppearanceLightStatusBars true draws dark status icons. Navigation-bar icons are set
        // dark on every call.
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = darkStatusBar
        controller.isAppearanceLightNavigationBars = true
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on resume. FlutterHostFragment.updateSystemUiOverlays also calls this.
        applyStatusBarStyle()
        // The player observes only between onResume and onPause.
        playerController?.startObserving()
    }

    override fun onPause() {
        super.onPause()
        playerController?.stopObserving()
    }

    private fun addPlayerController(root: FrameLayout) {
        val playerView = LayoutInflater.from(this)
            .inflate(LayoutIds.view_player_controller_v3, root, false) as PlayerControllerV3
        // Example: at density 3 the base margin is 24px, so with a 120px nav inset the bottom
        // margin becomes 144px.
        val baseMarginPx = (8 * resources.displayMetrics.density).toInt()
        ViewCompat.setOnApplyWindowInsetsListener(playerView) { v, insets ->
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            (v.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
                lp.bottomMargin = baseMarginPx + navBottom
                v.layoutParams = lp
            }
            // The insets are returned unconsumed.
            insets
        }
        playerView.visibility = View.GONE
        // Added as the root's last child, so it draws above the Flutter container.
        root.addView(playerView)
        playerController = playerView
        // Triggers the listener so the margin matches the current insets.
        ViewCompat.requestApplyInsets(playerView)
    }

    /**
     * Adds the player lazily for routes that did not get one in onCreate. It starts observing here
     * because onResume only starts a controller that already exists. Does nothing while rootLayout
     * is null.
     */
    fun ensurePlayerController() {
        if (playerController == null) {
            rootLayout?.let { layout ->
                addPlayerController(layout)
                playerController?.startObserving()
            }
        }
    }

    /**
     * Reached for an intent delivered to this existing instance. The page is pushed inside the
     * current Flutter stack rather than in a new activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val url = intent.getStringExtra("url") ?: ""
        val urlParams = intent.getSerializableExtra("url_param") as? HashMap<String, Any> ?: emptyMap()
        val channelName = buildChannelName(url)
        // 发送事件到 flutter 以同步栈操作
        val operate = if (intent.getBooleanExtra("mico.extra.push_replacement", false)) "push_replacement" else "push"
        MicoChannel.boostNavigation.sendEventToFlutter(
            mapOf(
                "event" to operate,
                "url" to url,
                "params" to urlParams + mapOf("channelName" to channelName),
            )
        )
        // Unlike onCreate, an unknown route here registers nothing and logs nothing.
        FlutterRoute.entries.find { it.route == url }?.let {
            proxies[channelName] = it.createPage(this, channelName, urlParams)
        }
    }

    fun storeResult(resultCode: Int, data: Intent?) {
        this.resultCode = resultCode
        this.resultData = data
        // 先记录结果，finish() 时再设置一次。
        setResult(resultCode, data)
    }

    override fun finish() {
        // 若已记录结果，结束前再次设置
        resultCode?.let { setResult(it, resultData) }
        super.finish()
    }

    /**
     * Only the first fragment is checked; if it is not a FlutterHostFragment, only the proxies get
     * the result. The proxies are iterated over a toList snapshot, so a callback that changes the
     * map does not disturb the loop.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 先转发给 Flutter 引擎，
        val fragment = supportFragmentManager.fragments
            .firstOrNull() as? FlutterHostFragment
        fragment?.flutterEngine?.activityControlSurface
            ?.onActivityResult(requestCode, resultCode, data)
        // 再分发给所有已注册的页面。
        proxies.values.toList().forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results go only to the engine, not to the proxies.
        val fragment = supportFragmentManager.fragments
            .firstOrNull() as? FlutterHostFragment
        fragment?.flutterEngine?.activityControlSurface
            ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * First the tracker is told which channels are still registered. Then each remaining proxy
     * gets onPagePop inside runCatching, so one failure does not skip the rest. Finally the map is
     * cleared before super.onDestroy.
     */
    override fun onDestroy() {
        // 根据剩余页面更新弹窗的可见状态
        notifyPopupVisibility()
        // 对残留页面补发弹栈事件
        proxies.values.toList().forEach { proxy ->
            runCatching { proxy.onPagePop() }.onFailure {
                LogChannels.flutterLogger.error("onDestroy onPagePop failed: ${proxy.javaClass.simpleName}", it)
            }
        }
        proxies.clear()
        super.onDestroy()
    }

    /**
     * 透明背景使用 texture 渲染，否则使用 surface；恢复后重新应用宿主 Activity 的状态栏样式。
     */
    class FlutterHostFragment : FlutterBoostFragment() {
        /**
         * The transparency mode comes from the background_mode extra that onCreate passed to the
         * fragment builder.
         */
        override fun getRenderMode(): RenderMode = if (getTransparencyMode() == TransparencyMode.transparent) RenderMode.texture else RenderMode.surface

        override fun updateSystemUiOverlays() {
            super.updateSystemUiOverlays()
            // 重新应用状态栏样式。
            (activity as? FlutterHostActivity)?.applyStatusBarStyle()
        }
    }

    /**
     * Behaves like the base class; the separate class gives createTranslucentIntent its own
     * target.
     */
    class FlutterHostActivityTranslucent : FlutterHostActivity()

    /**
     * An opaque Flutter page over a transparent window background. It slides in from the bottom on
     * open and slides out on finish.
     */
    class FlutterHostActivitySlideUp : FlutterHostActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // 窗口背景设为透明
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            super.onCreate(savedInstanceState)
            overridePendingTransition(AnimRes.slide_in_bottom, 0)
        }

        override fun finish() {
            super.finish()
            overridePendingTransition(android.R.anim.fade_in, AnimRes.slide_out_bottom)
        }
    }

    /**
     * Dialog-style host with no transition animations and a transparent decor background. It uses
     * DialogLayoutListener instead of HeightFixListener, and its onDestroy also calls closeDlg.
     */
    class FlutterHostActivityDialog : FlutterHostActivity() {

        private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            // installLayoutListener needs rootLayout, which super.onCreate sets. Called earlier,
            // it would return without installing anything.
            super.onCreate(savedInstanceState)
            installLayoutListener()
            // 禁用 Activity 切换动画
            @Suppress("DEPRECATION") overridePendingTransition(0, 0)
        }

        override fun onDestroy() {
            // Removes the listener if it has not already removed itself. window is null-checked
            // before use.
            window?.decorView?.let { removeLayoutListener(it) }
            super.onDestroy()
            // 关闭对话框
            MicoServices.dialogManagerBridge.closeDlg()
        }

        override fun attachHeightFixer(root: FrameLayout) {
            // dialog 不使用父类的 HeightFixListener，由 DialogLayoutListener 处理高度。
        }

        override fun finish() {
            super.finish()
            @Suppress("DEPRECATION") overridePendingTransition(0, 0)
        }

        /**
         * Used as the decor background in onSetupWindowInsetsWithoutImmersive.
         */
        override fun getNavigationBarColor(): Int = Color.TRANSPARENT

        private fun installLayoutListener() {
            val layout = rootLayout ?: return
            (layout.layoutParams as ViewGroup.LayoutParams).apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
                layout.layoutParams = this
            }
            val decor = window.decorView
            layoutListener = DialogLayoutListener(
                decorView = decor,
                rootLayout = layout,
                dialog = this,
            ).also { decor.viewTreeObserver.addOnGlobalLayoutListener(it) }
        }

        /**
         * Clears the field before unregistering, so a later call, for example from onDestroy after
         * the listener removed itself, does nothing.
         */
        internal fun removeLayoutListener(decor: View) {
            layoutListener?.let {
                layoutListener = null
                decor.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
        }
    }

    companion object {
        /**
         * A companion val, so one tracker is shared by every host activity instance and popup
         * state spans activities.
         */
        private val popupVisibilityTracker = FlutterPopupVisibilityTracker()

        fun createIntent(
            context: Context, options: FlutterBoostRouteOptions, replace: Boolean = false,
        ): Intent {
            // When options.opaque() is true, this uses the base class, opaque mode and no SINGLE_TOP.
            // Otherwise a caller that is already a host activity reuses its own class, so
            // SINGLE_TOP delivers the intent to its onNewIntent when it is on top. Any other
            // caller gets the dialog variant.
            val activity = if (options.opaque()) FlutterHostActivity::class.java
            else if (context is FlutterHostActivity) context::class.java
            else FlutterHostActivityDialog::class.java
            return Intent(context, activity).apply {
                if (!options.opaque()) addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("background_mode", if (options.opaque()) "opaque" else "transparent")
                putExtra("url", options.pageName())
                // Arguments that are not already a HashMap are copied into one, which matches the
                // HashMap cast in onCreate and onNewIntent.
                putExtra("url_param", options.arguments()?.let { it as? HashMap<String, Any> ?: HashMap(it) })
                if (replace) putExtra("mico.extra.push_replacement", true)
            }
        }

        /**
         * Always opaque, and adds no SINGLE_TOP flag, unlike the translucent and non-opaque cases.
         */
        fun createSlideUpIntent(
            context: Context, options: FlutterBoostRouteOptions, replace: Boolean = false,
        ): Intent =
            Intent(context, FlutterHostActivitySlideUp::class.java).apply {
                putExtra("background_mode", "opaque")
                putExtra("url", options.pageName())
                putExtra("url_param", options.arguments()?.let { it as? HashMap<String, Any> ?: HashMap(it) })
                if (replace) putExtra("mico.extra.push_replacement", true)
            }

        /**
         * Always transparent with SINGLE_TOP, and always targets the translucent subclass whatever
         * the caller is.
         */
        fun createTranslucentIntent(
            context: Context, options: FlutterBoostRouteOptions, replace: Boolean = false,
        ): Intent =
            Intent(context, FlutterHostActivityTranslucent::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("background_mode", "transparent")
                putExtra("url", options.pageName())
                putExtra("url_param", options.arguments()?.let { it as? HashMap<String, Any> ?: HashMap(it) })
                if (replace) putExtra("mico.extra.push_replacement", true)
            }

        fun start(
            context: Context, options: FlutterBoostRouteOptions, replace: Boolean = false,
        ) {
            val intent = createIntent(context, options, replace)
            // An options.requestCode() of 0 starts the activity normally. Any other value is used as the
            // request code and needs an Activity caller; otherwise nothing starts and an error is
            // logged.
            if (options.requestCode() == 0) {
                context.startActivity(intent)
            } else {
                if (context is Activity) {
                    context.startActivityForResult(intent, options.requestCode())
                } else {
                    LogChannels.flutterLogger.error("start: context is not Activity, can't start activity for result")
                }
            }
        }

        fun startSlideUp(
            context: Context, options: FlutterBoostRouteOptions, replace: Boolean = false,
        ) {
            val intent = createSlideUpIntent(context, options, replace)
            // Uses the same request-code rule as start.
            if (options.requestCode() == 0) {
                context.startActivity(intent)
            } else {
                if (context is Activity) {
                    context.startActivityForResult(intent, options.requestCode())
                } else {
                    LogChannels.flutterLogger.error("startSlideUp: context is not Activity, can't start activity for result")
                }
            }
        }

        /**
         * 计算 DecorView 底部与容器底部在屏幕坐标下的像素差。
         * 任一视图高度为 0 时返回 Int.MIN_VALUE。
         */
        fun computeGapBelow(activity: Activity, container: View): Int {
            // Example: a decor at y 0 with height 2400 and a container at y 0 with height 2280
            // gives 2400 - 2280 = 120. A negative result means the container reaches past the
            // decor bottom.
            val decor = activity.window.decorView
            if (decor.height <= 0 || container.height <= 0) {
                return Int.MIN_VALUE
            }
            val decorLoc = IntArray(2)
            val containerLoc = IntArray(2)
            decor.getLocationOnScreen(decorLoc)
            container.getLocationOnScreen(containerLoc)
            val decorBottom = decorLoc[1] + decor.height
            val containerBottom = containerLoc[1] + container.height
            return decorBottom - containerBottom
        }

        fun getLayoutMetrics(activity: Activity): Map<String, Any>? {
            // Prefers the Flutter container by id and falls back to the content view. Returns null
            // when neither exists or nothing is laid out yet.
            val container = activity.findViewById<View>(IdRes.mico_flutter_container)
                ?: activity.findViewById<View>(android.R.id.content)
                ?: return null
            if (container.height <= 0) {
                return null
            }
            val rootInsets = ViewCompat.getRootWindowInsets(activity.window.decorView)
            // With no root insets yet, the nav bar counts as 0, which makes nativeAlreadyInset
            // false.
            val navBottom = rootInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())
                ?.bottom ?: 0
            val gapBelow = computeGapBelow(activity, container)
            if (gapBelow == Int.MIN_VALUE) {
                return null
            }
            val decor = activity.window.decorView
            val containerLoc = IntArray(2)
            container.getLocationOnScreen(containerLoc)
            val viewBottomOnScreen = containerLoc[1] + container.height
            // 仅当容器底部与 DecorView 底部的间距不小于导航栏高度 (容差 1px)
            // 才认为 native 已自行处理导航栏。
            val alreadyInset = navBottom > 0 && gapBelow >= navBottom - 1
            // All values are pixels. viewBottomOnScreen uses the same screen coordinates as
            // computeGapBelow.
            return mapOf(
                "screenHeightPx" to decor.height,
                "viewHeightPx" to container.height,
                "viewBottomOnScreenPx" to viewBottomOnScreen,
                "navBarBottomPx" to navBottom,
                "gapBelowPx" to gapBelow,
                "nativeAlreadyInset" to alreadyInset,
            )
        }
    }
}
