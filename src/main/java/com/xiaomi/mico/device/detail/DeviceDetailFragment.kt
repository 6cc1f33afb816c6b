/*
 * Builds a device detail screen that runs either as a standalone page or embedded in a host,
 * chosen by three flags stored in the fragment arguments. Once the base class resolves the device,
 * DetailTheme is initialised, the device manager's current device is synced, and the ViewModel is
 * set up. The ViewModel's card list then drives renderCards, which rebuilds every card view in the
 * card container. Events from the flow bus and from the greenrobot EventBus either refresh single
 * cards by id, refresh the title, or call requestExit. requestExit hands the exit to an attached
 * exit host, or else finishes the activity. Listeners, cards, polling and the bus registration are
 * torn down across onDestroyView and onDestroy.
 */
package com.xiaomi.mico.device.detail

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Layout
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.diagnostics.LogChannels
import app.res2.DrawableIds
import app.res2.StyleIds
import app.resources.SizeResources
import app.resources3.ViewIds
import app.router.uri.openUriFromFragment
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.event.DeviceDetailCloseEvent
import com.xiaomi.mico.api.model.event.DeviceDetailInvalidated
import com.xiaomi.mico.api.model.event.DeviceDetailLocationUpdated
import com.xiaomi.mico.api.model.event.DeviceDetailNameUpdated
import com.xiaomi.mico.api.model.event.DeviceListUpdated
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.base.device.DeviceScopedFragment
import com.xiaomi.mico.base.device.DeviceViewCallback
import com.xiaomi.mico.base.home.HomeStoreOwners
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.card.impl.PlaybackControlCard
import com.xiaomi.mico.device.detail.databinding.FragmentDeviceDetailBinding
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.track.DetailTrack
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.widget.addIconAction
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.setContentPadding
import com.xiaomi.mico.widget.tintUpIcon
import eventbus.EventBus as FlowEventBus
import floating.FloatingEffects
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import miuix.appcompat.app.ActionBar
import miuix.appcompat.app.ActionBarTransitionListener
import miuix.preference.AttrIds
import org.greenrobot.eventbus.ThreadMode

/**
 * 设备详情页 - Fragment 模式
 *
 * 可作为独立页面使用，也可嵌入宿主页面（embedded）。
 *
 * 使用：
 * - 独立页面：DeviceDetailFragment.newInstance()
 * - 嵌入：DeviceDetailFragment.newInstance(showActionBar = false, fixedExpandedTitle = true)
 */
class DeviceDetailFragment : DeviceScopedFragment<FragmentDeviceDetailBinding, DeviceDetailViewModel>() {

    /**
     * Argument keys written by newInstance. The getters below read them back with the same
     * defaults, so a fragment created without arguments behaves like newInstance().
     */
    companion object {
        private const val ARG_SHOW_ACTION_BAR = "showActionBar"
        private const val ARG_FIXED_EXPANDED_TITLE = "fixedExpandedTitle"
        private const val ARG_EMBEDDED = "embedded"
        /**
         * In dp. It is multiplied by the display density when the embedded bottom padding is
         * applied.
         */
        private const val EXTRA_BOTTOM_PADDING_DP = 16f

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            showActionBar: Boolean = true,
            fixedExpandedTitle: Boolean = false,
            embedded: Boolean = false,
        ) = DeviceDetailFragment().apply {
            // The flags live in the arguments Bundle rather than in fields, so they survive
            // fragment recreation.
            arguments = Bundle().apply {
                putBoolean(ARG_SHOW_ACTION_BAR, showActionBar)
                putBoolean(ARG_FIXED_EXPANDED_TITLE, fixedExpandedTitle)
                putBoolean(ARG_EMBEDDED, embedded)
            }
        }
    }

    /**
     * This is true both when the key is absent and when there are no arguments at all. It gates
     * action bar setup, title refreshes and the coordinated scroll registration.
     */
    val showActionBar: Boolean
        get() = arguments?.getBoolean(ARG_SHOW_ACTION_BAR, true) ?: true

    /** 嵌入宿主时为 true：viewModel 用 Fragment-scoped，ActionBar 不显示返回。 */
    val embedded: Boolean
        get() = arguments?.getBoolean(ARG_EMBEDDED, false) ?: false

    /** 是否固定展开标题；未传时为 false。 */
    val fixedExpandedTitle: Boolean
        get() = arguments?.getBoolean(ARG_FIXED_EXPANDED_TITLE, false) ?: false

    /**
     * The JVM getter is renamed so it does not clash with the getViewModel() override below. The
     * instance is picked on every access: an embedded page uses its own store, and a standalone
     * page shares the activity's.
     */
    @get:JvmName("detailViewModel")
    val viewModel: DeviceDetailViewModel
        get() = if (embedded) fragmentScopedViewModel else activityScopedViewModel
    /**
     * Gives the base class the same instance that the rest of this fragment uses.
     */
    override fun getViewModel(): DeviceDetailViewModel = viewModel

    /**
     * Both providers are lazy. The activity-scoped one calls requireActivity, so its first access
     * must happen while the fragment is attached.
     */
    private val fragmentScopedViewModel: DeviceDetailViewModel by lazy {
        ViewModelProvider(this)[DeviceDetailViewModel::class.java]
    }
    private val activityScopedViewModel: DeviceDetailViewModel by lazy {
        ViewModelProvider(requireActivity())[DeviceDetailViewModel::class.java]
    }

    /**
     * Theme overlay the base class applies to this fragment.
     */
    override val fragmentThemeRes: Int = StyleIds.AppThemeMiuixLightOverlay

    // 根据 DetailTheme.isDark 决定是否走深色 UI。
    override val pageDarkTheme: Boolean get() = DetailTheme.isDark

    /**
     * Holds only the cards that had content and were added, in container order. The paired list
     * holds the same cards with their views; the visibility dispatcher reads it through a lambda
     * on each evaluation. Both lists are emptied by detachAllCards.
     */
    private val inflatedCards = mutableListOf<DeviceDetailCard>()
    private val inflatedCardViews = mutableListOf<Pair<DeviceDetailCard, View>>()
    /**
     * Created in initViews, then detached and nulled in onDestroyView.
     */
    private var cardVisibilityDispatcher: CardVisibilityDispatcher? = null
    /**
     * False on the first onPageVisible call and passed to evaluateNow there. It is true on every
     * later call.
     */
    private var hasBeenVisibleOnce = false

    /** 退出宿主；为空时直接 finish Activity。 */
    private var exitHost: DeviceDetailExitHost? = null

    /** 嵌入模式下的宿主回调 */
    private var embeddedHost: DeviceViewCallback? = null

    /**
     * The host supplies bottomInset and receives the add-button click. It is cleared in onDetach,
     * so the host must attach again after a re-attach.
     */
    fun attachEmbeddedHost(host: DeviceViewCallback) {
        embeddedHost = host
    }

    /**
     * Once set, requestExit delegates to this host instead of finishing the activity.
     */
    fun attachExitHost(host: DeviceDetailExitHost) {
        exitHost = host
    }

    /**
     * Guards against registering twice if initViewModel runs again. It is reset after
     * unregistering in onDestroy.
     */
    private var eventBusRegistered = false
    /**
     * Pairs each trackPageShow with exactly one trackPageLeave. initViews and onPageVisible set
     * it, and onPageInvisible clears it.
     */
    private var pageShowTracked = false
    /**
     * Reported with the leave event, then reset, so each visit counts scrolling separately.
     */
    private var hasScrolled = false
    /**
     * Kept so the listener can be removed before rebinding and in onDestroyView.
     */
    private var endViewFloatingListener: ActionBarTransitionListener? = null
    /**
     * Kept with its container so the listener can be moved to a new container or removed on view
     * destruction.
     */
    private var expandTitlePaddingListener: View.OnLayoutChangeListener? = null
    private var expandTitleContainer: ViewGroup? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDeviceDetailBinding =
        FragmentDeviceDetailBinding.inflate(layoutInflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /** 设备解析完成、应用主题之前初始化 DetailTheme。 */
    override fun onDeviceResolvedBeforeTheme(mico: Admin.Mico) {
        // This must run before the theme is applied, because pageDarkTheme and the colour lookups
        // read DetailTheme state.
        DetailTheme.init(mico)
    }

    override fun onDeviceUnresolved() {
        // An unresolved device goes through the same exit path as every other exit.
        requestExit("device_unresolved")
    }

    /**
     * 统一退出入口：
     * - 有退出宿主时交给宿主处理
     * - 否则 finish 当前 Activity
     */
    internal fun requestExit(reason: String) {
        // The host class name logs as null when no exit host is attached.
        LogChannels.deviceLogger.log("DeviceDetail exit, reason=$reason, host=${exitHost?.javaClass?.simpleName}")
        val host = exitHost
        if (host != null) {
            host.onDetailExitRequested()
            return
        }
        // If no activity is available, nothing happens.
        getSafeActivity()?.finish()
    }

    /**
     * Every collector runs in the view lifecycle scope, so all of them stop when the view is
     * destroyed. collectLatest cancels unfinished handling of an older value.
     */
    override fun initObserve() {
        // 卡片列表
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission rebuilds all card views from scratch.
            viewModel.cards.collectLatest { cards ->
                renderCards(cards)
            }
        }

        // 在线状态变化 → 按需重建卡片
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isOnline.collectLatest { online ->
                LogChannels.deviceLogger.log("DeviceDetail online changed: $online")
                // The ViewModel decides whether this online value changes the card set.
                viewModel.rebuildCardsIfOfflineChanged(online)
            }
        }

        // 设备列表更新：仅当在线状态变化时刷新设备信息。
        viewLifecycleOwner.lifecycleScope.launch {
            // Device list updates only matter here when this device's online flag differs from the
            // ViewModel's value.
            FlowEventBus.observe(DeviceListUpdated::class.java).collectLatest {
                // Events that arrive before the device is resolved are dropped.
                if (!isDeviceResolved) return@collectLatest
                // If this device is missing from the manager's full list, the event is ignored.
                val fresh = MicoFactory.getMicoManager().getMicoFromAllList(pageDeviceId) ?: return@collectLatest
                val current = viewModel.isOnline.value
                // Example: a current value of true with a fresh value of true does nothing. A
                // current value of true with a fresh value of false refreshes the device info.
                if (fresh.isOnline == current) return@collectLatest
                LogChannels.deviceLogger.log("DeviceDetail online changed by DeviceListUpdated: $current -> ${fresh.isOnline}")
                viewModel.refreshDeviceInfo(fresh)
            }
        }

        // 设备失效 → 退页。
        viewLifecycleOwner.lifecycleScope.launch {
            // Invalidation of any other device is ignored. This page exits only when the event's
            // id matches its own device.
            FlowEventBus.observe(DeviceDetailInvalidated::class.java).collectLatest { event ->
                if (event.deviceId != viewModel.mico?.deviceID) return@collectLatest
                LogChannels.deviceLogger.log("DeviceDetail invalidated, deviceId=${event.deviceId}")
                requestExit("invalidated")
            }
        }

        // 关闭事件 → 退页。
        viewLifecycleOwner.lifecycleScope.launch {
            // This collector has no device id check, so every close event on the bus exits this
            // page.
            FlowEventBus.observe(DeviceDetailCloseEvent::class.java).collectLatest {
                LogChannels.deviceLogger.log("DeviceDetail close event, deviceId=${viewModel.mico?.deviceID}")
                requestExit("close_event")
            }
        }

        // 位置更新 → 仅刷导航栏卡片；只处理本页设备。
        viewLifecycleOwner.lifecycleScope.launch {
            // A location change only touches the card with id "nav_bar". Other devices' events are
            // only logged.
            FlowEventBus.observe(DeviceDetailLocationUpdated::class.java).collectLatest { event ->
                if (event.deviceId == viewModel.mico?.deviceID) {
                    LogChannels.deviceLogger.log("DeviceDetail location updated, refresh nav_bar, deviceId=${event.deviceId}")
                    refreshCard("nav_bar")
                } else {
                    LogChannels.deviceLogger.log("DeviceDetail location updated ignored, eventId=${event.deviceId}, pageId=${viewModel.mico?.deviceID}")
                }
            }
        }

        // 名称更新 → 刷 ActionBar 标题 + 导航栏卡片。
        viewLifecycleOwner.lifecycleScope.launch {
            // The name is written to the ViewModel first, because refreshActionBarTitle then reads
            // its title from viewModel.mico.
            FlowEventBus.observe(DeviceDetailNameUpdated::class.java).collectLatest { event ->
                if (event.deviceId == viewModel.mico?.deviceID) {
                    LogChannels.deviceLogger.log("DeviceDetail name updated, deviceId=${event.deviceId}")
                    viewModel.updateDeviceName(event.name)
                    refreshActionBarTitle()
                    refreshCard("nav_bar")
                }
            }
        }
    }

    /**
     * Does nothing until the device is resolved. A resolved page with no device object exits
     * instead.
     */
    override fun initViewModel() {
        if (!isDeviceResolved) return
        val mico = mico ?: run {
            requestExit("no_mico")
            return
        }
        // Makes the manager's current device this page's device. The result is only logged, and a
        // failure does not stop initialisation.
        val switched = MicoFactory.getMicoManager().selectMicoById(mico.deviceID)
        LogChannels.deviceLogger.log("DeviceDetail sync currentMico: deviceId=${mico.deviceID}, success=$switched")

        // greenrobot subscriptions below start receiving events only from here on.
        if (!eventBusRegistered) {
            EventBus.getDefault().register(this)
            eventBusRegistered = true
        }

        // A null group list from the manager becomes an empty list.
        val groupInfos = MicoFactory.getMicoManager().groupInfos ?: emptyList()
        // 对此类设备，优先读 arguments、其次读 intent 带来的在线状态；都没有时为 null。
        val onlineHint = if (MicoDeviceUtils.isDongle(mico) && arguments?.containsKey("deviceOnlineStatus") == true) {
            arguments?.getBoolean("deviceOnlineStatus", true)
        } else if (MicoDeviceUtils.isDongle(mico) && getSafeActivity()?.intent?.hasExtra("deviceOnlineStatus") == true) {
            getSafeActivity()?.intent?.getBooleanExtra("deviceOnlineStatus", true)
        } else null
        // The hint is handed over before init.
        viewModel.setOnlineFromIntent(onlineHint)
        viewModel.init(mico, groupInfos)

        // A LEGACY type found after init exits the page with the reason "legacy_device".
        if (viewModel.deviceDetailType.value == DeviceDetailType.LEGACY) {
            LogChannels.deviceLogger.log("DeviceDetail LEGACY device, fallback to old page")
            requestExit("legacy_device")
        }
    }

    /**
     * 用最新的设备名刷 ActionBar 标题。
     */
    internal fun refreshActionBarTitle() {
        // Pages without an action bar skip the title and the padding fix.
        if (!showActionBar) return
        actionBar?.title = deviceDisplayName(viewModel.mico)
        // 标题变化后重新清零展开标题容器的底部 padding。
        expandTitleContainer?.let { zeroExpandTitleBottomPadding(it) }
    }

    /**
     * Dongles show displayName and other devices show mainName. A null device gives a null title.
     */
    private fun deviceDisplayName(mico: Admin.Mico?): String? {
        if (mico == null) return null
        return if (MicoDeviceUtils.isDongle(mico)) mico.displayName else mico.mainName
    }

    /**
     * The background and bottom padding are applied directly. Action bar setup is deferred through
     * a post inside setupActionBar.
     */
    override fun initViews() {
        applyPageBackground()
        applyEmbeddedBottomPadding()
        setupActionBar()
        // The guard stops onPageVisible from tracking a second show right after this one.
        if (!pageShowTracked) {
            pageShowTracked = true
            DetailTrack.trackPageShow(mico)
        }
        // 显示 ActionBar 时注册为协调滚动 view。
        if (showActionBar) {
            // The scroll view is registered for coordinated scrolling only when an action bar
            // exists. onDestroyView unregisters it unconditionally.
            registerCoordinateScrollView(binding.scrollView)
        }

        // 跟踪用户是否真的滑动过 ScrollView
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0) hasScrolled = true
        })

        // dispatcher 观察各卡片 View 的可见性。
        cardVisibilityDispatcher = CardVisibilityDispatcher(binding.scrollView) { inflatedCardViews }
            .also { it.attach() }

        // Polling is tied to the view lifecycle owner and is also cancelled explicitly in
        // onDestroy.
        if (isDeviceResolved) {
            mico?.let { mico ->
                viewModel.startPollingTasks(viewLifecycleOwner, mico.deviceID)
            }
        }
    }

    /**
     * 设置页外壳背景色，并同步 ActionBar 配色。
     */
    private fun applyPageBackground() {
        // The root view takes the canvas colour from DetailTheme. The action bar is recoloured to
        // match when it is shown.
        val view = binding.root
        val bgColor = ContextCompat.getColor(view.context, DetailTheme.bgCanvasColor)
        view.setBackgroundColor(bgColor)
        LogChannels.deviceLogger.log("DeviceDetail pageBackground: isDark=${DetailTheme.isDark}, color=#${Integer.toHexString(bgColor)}")
        if (showActionBar) actionBar?.let { configureActionBarTheme(it) }
    }

    /**
     * Visibility is driven by onResume and onStop, not onPause. A paused but still visible page
     * stays counted as shown.
     */
    override fun onResume() {
        super.onResume()
        onPageVisible()
    }

    override fun onStop() {
        onPageInvisible()
        super.onStop()
    }

    /** 页面进入前台：埋点 + 数据补刷 + 重新评估卡片可见性。 */
    fun onPageVisible() {
        if (!isDeviceResolved) return
        if (!pageShowTracked) {
            pageShowTracked = true
            DetailTrack.trackPageShow(mico)
        }
        // 优先用 manager 里的最新数据刷新设备信息、ActionBar 标题和导航栏卡片。
        val freshMico = MicoFactory.getMicoManager().getMicoFromAllList(pageDeviceId) ?: mico
        if (freshMico != null) {
            viewModel.refreshDeviceInfo(freshMico)
            refreshActionBarTitle()
            refreshCard("nav_bar")
        }
        // Each time the page comes back, the ViewModel re-checks whether the card set must change.
        viewModel.rebuildCardsIfStateChanged()
        // singleOrNull refreshes the favourite state only when exactly one playback card exists.
        // With none or several, the refresh is skipped.
        inflatedCards.filterIsInstance<PlaybackControlCard>().singleOrNull()?.refreshFavoriteState()
        // Cards are re-evaluated for visibility with the flag from before this visit. The flag is
        // then set, so only the first call sees false.
        cardVisibilityDispatcher?.evaluateNow(hasBeenVisibleOnce)
        hasBeenVisibleOnce = true
    }

    /** 页面离开前台：离开埋点。 */
    fun onPageInvisible() {
        // A leave is tracked only after a tracked show, so a stop without a show sends nothing.
        if (pageShowTracked) {
            pageShowTracked = false
            DetailTrack.trackPageLeave(mico, hasScrolled)
            hasScrolled = false
        }
    }

    /**
     * Standalone pages are untouched. The scroll view is looked up by id first, then found by a
     * tree search. Without one, no padding is applied.
     */
    private fun applyEmbeddedBottomPadding() {
        if (!embedded) return
        val sv = view?.findViewById<NestedScrollView>(R.id.scroll_view)
            ?: view?.let { root -> findScrollableChild(root) }
            ?: return
        // Posting lets the padding apply after layout. For example, at density 2.75: 16 × 2.75 =
        // 44 px, plus bottomInset (0 with no host), gives 44 px.
        view?.post {
            // toInt truncates the product, so a fractional pixel is dropped.
            val extraPx = (EXTRA_BOTTOM_PADDING_DP * resources.displayMetrics.density).toInt()
            val bottom = extraPx + (embeddedHost?.bottomInset ?: 0)
            // With clipToPadding off, content scrolls through the padding area instead of being
            // clipped above it.
            sv.clipToPadding = false
            sv.setPadding(sv.paddingLeft, sv.paddingTop, sv.paddingRight, bottom)
            LogChannels.deviceLogger.log("DeviceDetail embedded bottom padding = $bottom")
        }
    }

    /**
     * A depth-first, pre-order search that returns the first NestedScrollView found, including the
     * root view itself.
     */
    private fun findScrollableChild(view: View): NestedScrollView? {
        if (view is NestedScrollView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findScrollableChild(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /**
     * The title is resizable only when the expanded title is not fixed. Embedded pages hide home
     * and up; standalone pages route the up button to requestExit.
     */
    private fun initActionBar(actionBar: ActionBar) {
        actionBar.title = deviceDisplayName(viewModel.mico)
        actionBar.setExpandState(2)
        actionBar.setResizable(!fixedExpandedTitle)
        actionBar.setActionButtonFloatingState(if (embedded) 0 else -1)
        if (embedded) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowHomeEnabled(false)
        } else {
            actionBar.setUpClickListener { requestExit("action_bar_back") }
        }
        setupActionBarEndButtons(actionBar)
        configureActionBarTheme(actionBar)
        // 嵌入模式不做按钮浮起。
        if (!embedded) bindEndViewFloatingFollowScroll(actionBar)
        // The title styling and padding binding are posted to the action bar view's queue, so they
        // run after this setup returns.
        actionBar.getActionBarView().post {
            (actionBar.getTitleView(2) as? TextView)?.let { titleView ->
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.resources.getDimension(SizeResources.font_size_24))
                titleView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            }
            bindExpandTitleBottomPadding(actionBar)
        }
    }

    /**
     * The simple break strategy is applied to the expanded title and subtitle after a post.
     */
    private fun applyExpandedTitleBreakStrategy(actionBar: ActionBar) {
        actionBar.getActionBarView().post {
            (actionBar.getTitleView(2) as? TextView)?.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
            (actionBar.getSubtitleView(2) as? TextView)?.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        }
    }

    /** 监听展开标题容器的布局变化，保持其底部 padding 为 0。 */
    private fun bindExpandTitleBottomPadding(actionBar: ActionBar) {
        // If the container is not found, neither the listener nor the padding is applied.
        val container = actionBar.getActionBarView().findViewById<ViewGroup>(ViewIds.action_bar_movable_container) ?: return
        // The identity check rebinds only when the container changes. The old listener is removed
        // from the old container first, so listeners do not pile up.
        if (expandTitleContainer !== container) {
            val oldContainer = expandTitleContainer
            expandTitlePaddingListener?.let { oldContainer?.removeOnLayoutChangeListener(it) }
            val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                zeroExpandTitleBottomPadding(container)
            }
            expandTitleContainer = container
            expandTitlePaddingListener = listener
            container.addOnLayoutChangeListener(listener)
        }
        // Zeroes the padding now as well, not only on later layout changes.
        zeroExpandTitleBottomPadding(container)
    }

    /**
     * Padding is set only when it is non-zero. Setting padding requests a layout, so an
     * unconditional write from the layout listener could keep requesting layouts.
     */
    private fun zeroExpandTitleBottomPadding(container: ViewGroup) {
        if (container.paddingBottom != 0) {
            container.setPaddingRelative(container.paddingStart, container.paddingTop, container.paddingEnd, 0)
        }
    }

    /**
     * Dark mode uses black and white. Light mode uses theme colours and needs a context; if there
     * is none, the method returns before applying anything.
     */
    private fun configureActionBarTheme(actionBar: ActionBar) {
        // 背景 + 文字色都跟 DetailTheme 走
        val dark = DetailTheme.isDark
        val bgColor = if (dark) {
            Color.BLACK
        } else {
            ContextCompat.getColor(view?.context ?: context ?: return, DetailTheme.bgCanvasColor)
        }
        val iconTint = if (dark) {
            Color.WHITE
        } else {
            ContextCompat.getColor(view?.context ?: context ?: return, DetailTheme.textPrimaryColor)
        }
        // In dark mode the bar background is removed and content fade is enabled; light mode
        // disables the fade. runCatching means a failure there does not stop the tinting below.
        actionBar.setMaskColor(bgColor)
        if (DetailTheme.isDark) {
            actionBar.setBackgroundDrawable(null)
            actionBar.setMaskColor(Color.BLACK)
            runCatching { actionBar.setContentFadeEnabled(true) }
        } else {
            runCatching { actionBar.setContentFadeEnabled(false) }
        }
        actionBar.tintUpIcon(iconTint)
        // The same tint is applied to the title and subtitle views of both modes.
        for (mode in intArrayOf(2, 0)) {
            (actionBar.getTitleView(mode) as? TextView)?.setTextColor(iconTint)
            (actionBar.getSubtitleView(mode) as? TextView)?.setTextColor(iconTint)
        }

        // Tints the end view's ImageViews, whether direct or one group level deep. That covers the
        // embedded LinearLayout of FrameLayout plates holding ImageViews.
        val endView = actionBar.getEndView()
        when (endView) {
            is ViewGroup -> {
                for (i in 0 until endView.childCount) {
                    when (val child = endView.getChildAt(i)) {
                        is ViewGroup -> for (j in 0 until child.childCount) {
                            (child.getChildAt(j) as? ImageView)?.setColorFilter(iconTint)
                        }
                        is ImageView -> child.setColorFilter(iconTint)
                    }
                }
            }
            is ImageView -> endView.setColorFilter(iconTint)
            else -> {}
        }
    }

    /**
     * Nothing happens without showActionBar or an action bar. The content padding and init run
     * after a post on the action bar view.
     */
    private fun setupActionBar() {
        if (!showActionBar) return
        val bar = actionBar ?: return
        val setup = {
            bar.setContentPadding(resources.getDimensionPixelSize(SizeResources.gap_32))
            initActionBar(bar)
            applyExpandedTitleBreakStrategy(bar)
        }
        bar.getActionBarView().post { setup() }
    }

    /**
     * 顶部 endView 跟随 overlay mask 状态浮起/回落。
     */
    private fun bindEndViewFloatingFollowScroll(actionBar: ActionBar) {
        // Without an end view, no floating listener is attached.
        val endView = actionBar.getEndView() ?: return
        // Any earlier listener is removed before a new one is added.
        endViewFloatingListener?.let { actionBar.removeActionBarTransitionListener(it) }

        // Light or dark is captured once, when the listener is bound.
        val isLight = !DetailTheme.isDark
        val listener = object : ActionBarTransitionListener {
            override fun onActionBarResizing(toState: Int, collapseRatio: Float, heightGap: Int) {}
            override fun onExpandStateChanged(newState: Int) {}
            override fun onOverlayMaskStateChanged(show: Boolean) {
                // The end view floats while the overlay mask is hidden and settles back when it
                // shows.
                FloatingEffects.setFloatingStateAnimated(endView, !show, isLight, isActionBarButtonMaterialEnabled())
            }
        }
        actionBar.addActionBarTransitionListener(listener)
        endViewFloatingListener = listener
    }

    /**
     * Reads a boolean attribute from the theme and falls back to false without a context. The
     * typed array is recycled even if the read throws.
     */
    internal fun isActionBarButtonMaterialEnabled(): Boolean {
        val ctx = context ?: return false
        val ta = ctx.theme.obtainStyledAttributes(intArrayOf(AttrIds.actionBarButtonMaterial))
        return try { ta.getBoolean(0, false) } finally { ta.recycle() }
    }

    /** 配置 action bar 右侧按钮。
     *
     * - **独立页面** (`embedded = false`)：挂设置按钮。
     * - **嵌入** (`embedded = true`)：`ic_nav_add` + `music_device_setting_icon`
     *   两个 icon 放进同一个容器作为 endView。
     */
    private fun setupActionBarEndButtons(actionBar: ActionBar) {
        // Standalone pages get only the settings icon, added through addIconAction.
        if (!embedded) {
            actionBar.addIconAction(DrawableIds.music_device_setting_icon) { onSettingsClick() }
            return
        }
        // Without a context, embedded pages get no end buttons.
        val ctx = context ?: return
        val container = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        // Both icons sit in 44 dp plates: the add icon is drawn at 28 dp and the settings icon at
        // 40 dp. The add click goes to the embedded host, and does nothing while no host is
        // attached.
        addEndIcon(ctx, container, DrawableIds.ic_nav_add, 28f) { embeddedHost?.onAddClick(it) }
        addEndIcon(ctx, container, DrawableIds.music_device_setting_icon, 40f) { onSettingsClick() }
        actionBar.setEndView(container)
    }

    /**
     * Clicks go to the plate through a debounced listener. The icon is made non-clickable, so taps
     * on it fall through to the plate.
     */
    private fun addEndIcon(ctx: Context, container: LinearLayout, iconRes: Int, iconSizeDp: Float, onClick: (View) -> Unit) {
        val plate = FrameLayout(ctx).apply {
            setBackgroundResource(R.drawable.bg_action_icon_plate)
            setDebouncedClickListener { onClick(it) }
        }
        val icon = ImageView(ctx).apply {
            setImageResource(iconRes)
            scaleType = ImageView.ScaleType.FIT_CENTER
            isClickable = false
        }
        plate.addView(icon, FrameLayout.LayoutParams(
            dp(iconSizeDp, ctx), dp(iconSizeDp, ctx), Gravity.CENTER))
        val lp = LinearLayout.LayoutParams(dp(44f, ctx), dp(44f, ctx)).apply {
            // Only the first plate has no leading margin. Example at density 2.75: the second
            // plate gets (8 × 2.75).toInt() = 22 px.
            marginStart = if (container.childCount == 0) 0 else dp(8f, ctx)
        }
        container.addView(plate, lp)
    }

    /**
     * The product is truncated. For example, 44 dp at density 2.75 gives 121 px.
     */
    private fun dp(value: Float, ctx: Context): Int = (value * ctx.resources.displayMetrics.density).toInt()

    /**
     * The click is tracked before navigating. The deviceId parameter is added only when
     * pageDeviceId is not null.
     */
    private fun onSettingsClick() {
        DetailTrack.trackFuncClick(mico, "device_setting")
        openUriFromFragment(
            "mico://device/device_settings",
            buildMap { pageDeviceId?.let { put("deviceId", it) } },
        )
    }

    /**
     * Each result is forwarded to every inflated card after the base handling.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (card in inflatedCards) {
            card.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * greenrobot handlers run on the main thread. They fire only after initViewModel has
     * registered this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentMicoInfoUpdate(event: MicoEvent.CurrentMicoInfoUpdate) {
        LogChannels.deviceLogger.log("DeviceDetail CurrentMicoInfoUpdate, pageId=$pageDeviceId")
        viewModel.onCurrentMicoInfoUpdate()
    }

    /** 当前设备指向变化，交给 ViewModel 处理。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentMicoChanged(event: MicoEvent.CurrentMicoChanged) {
        LogChannels.deviceLogger.log("DeviceDetail CurrentMicoChanged, pageId=$pageDeviceId, " +
                "queryId=${event.queryDeviceId}, currentId=${MicoFactory.getMicoManager().getCurrentMicoID()}")
        viewModel.onCurrentMicoChanged()
    }

    /** 因解绑自动切换到其他设备、且本页设备已不在列表中时退页。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMicoAutoSwitched(event: MicoEvent.MicoAutoSwitched) {
        // Exits only for an unbind switch where this page's device has also left the full device
        // list.
        if (event.reason != MicoEvent.MicoAutoSwitched.Reason.UNBIND) return
        if (MicoFactory.getMicoManager().getMicoFromAllList(pageDeviceId) != null) return
        requestExit("unbind")
    }

    /** 本页设备作为 master 的 group 变更：仅刷 group card */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshGroup(event: MicoEvent.RefreshGroup) {
        // Only group changes where this device is the master refresh the "wireless_combined" card.
        if (event.masterDeviceID == pageDeviceId) {
            LogChannels.deviceLogger.log("DeviceDetail refresh group card, masterDeviceId=${event.masterDeviceID}")
            refreshCard("wireless_combined")
        }
    }

    /**
     * Teardown runs before super.onDestroyView, while binding.scrollView and the action bar are
     * still read here.
     */
    override fun onDestroyView() {
        cardVisibilityDispatcher?.detach()
        cardVisibilityDispatcher = null
        unregisterCoordinateScrollView(binding.scrollView)
        endViewFloatingListener?.let { actionBar?.removeActionBarTransitionListener(it) }
        endViewFloatingListener = null
        expandTitlePaddingListener?.let { expandTitleContainer?.removeOnLayoutChangeListener(it) }
        expandTitlePaddingListener = null
        expandTitleContainer = null
        // Clears any floating state left on the end view.
        actionBar?.getEndView()?.let { FloatingEffects.resetFloating(it) }
        detachAllCards()
        super.onDestroyView()
    }

    /**
     * Clearing cardContext and onDataChanged drops each card's reference to the old context and to
     * the closure holding its old view.
     */
    private fun detachAllCards() {
        for (card in inflatedCards) {
            card.onDetach()
            card.cardContext = null
            card.onDataChanged = null
        }
        inflatedCards.clear()
        inflatedCardViews.clear()
    }

    override fun onDestroy() {
        // Polling is cancelled and the bus unregistered here, once per fragment instance. The
        // registration flag allows a later initViewModel to register again.
        viewModel.cancelPollingTasks()
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this)
            eventBusRegistered = false
        }
        super.onDestroy()
    }

    /**
     * The embedded host is dropped on detach. A host that re-attaches must call attachEmbeddedHost
     * again.
     */
    override fun onDetach() {
        embeddedHost = null
        super.onDetach()
    }

    // ── 外部调用 ──

    /** 刷新单张卡片（指定 cardId） */
    internal fun refreshCard(cardId: String) {
        // The first card with a matching id rebinds. A card that was skipped for having no
        // content, or an unknown id, does nothing.
        inflatedCards.find { it.cardId == cardId }?.onDataChanged?.invoke()
    }

    // ── 渲染 ──

    internal fun renderCards(cards: List<DeviceDetailCard>) {
        // Stops when the view is gone, or the fragment is being removed or is not added.
        if (view == null || isRemoving || !isAdded) return
        val binding = binding
        val container = binding.cardContainer

        // The old cards are detached before their views are removed. If no activity is found
        // afterwards, the container stays empty.
        detachAllCards()
        container.removeAllViews()

        val activity = getSafeActivity() ?: return
        // embedded 模式下 activity 级 ViewModel owner 也用本 Fragment，随页面销毁失效。
        val cardCtx = HomeStoreOwners(
            lifecycleOwner = viewLifecycleOwner,
            viewModelStoreOwner = this,
            activityViewModelStoreOwner = if (embedded) this else activity,
        )

        val inflater = layoutInflater

        for (card in cards) {
            // Every card gets the context and onAttach before its content is checked.
            card.cardContext = cardCtx
            card.onAttach(this)

            // Cards without content still get a context and onAttach, then are detached and
            // cleared; they are not kept or shown.
            if (!card.hasContent()) {
                card.onDetach()
                card.cardContext = null
                continue
            }

            // Each card inflates its view into the container and binds it once before it is added.
            val cardView = card.onCreateView(inflater, container)
            card.onBindView(cardView)
            // A later refresh rebinds the same view and shows it only while the card has content.
            // A card that loses content is hidden but stays in both lists.
            card.onDataChanged = {
                card.onBindView(cardView)
                cardView.isVisible = card.hasContent()
            }

            // The view, the card and the pair are added together, so the container and both lists
            // keep the same order.
            container.addView(cardView)
            inflatedCards.add(card)
            inflatedCardViews.add(card to cardView)
        }
        // 新卡片就位后 dispatcher 重新评估可见性。
        cardVisibilityDispatcher?.evaluateNow()
    }
}
