/*
 * Shows a bottom sheet listing a session's playlist, built from a SessionPlaylistProvider that
 * wraps a session the companion's show stores in static fields before it creates the fragment.
 * Once the content view exists, the provider's state flow drives the adapter, the auto-scroll to
 * the playing item and a one-time VIP banner picked from the playing item's source. Scrolling near
 * the end asks the provider for more items. Item taps go to the session player service with a
 * callback that confirms or rolls back the selection. The companion tracks the live popup through
 * a weak reference and can hide its dimming, dismiss it into a suspended state, or show it again
 * from the stored session; show must run first, because onContentViewCreated reads the pending
 * session.
 */
package com.xiaomi.mico.music.player

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.music.player.MusicServiceLocator
import app.res2.Dimens
import app.res2.StringResources
import app.resources.SizeResources
import app.ui.res.LayoutIds
import app.ui.res.ViewIds
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.music.model.MusicVIPBarInfo
import com.xiaomi.mico.api.schema.ISchemaService
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatsFactory
import com.xiaomi.mico.music.player.controller.ISessionPlayerService
import com.xiaomi.mico.music.player.controller.PlayStatus
import com.xiaomi.mico.music.player.controller.PlayerControllerSession
import com.xiaomi.mico.music.player.controller.SessionPlaylistProvider
import com.xiaomi.mico.widget.BaseBottomSheet
import com.xiaomi.mico.widget.DimenRes
import com.xiaomi.mico.widget.IdRes
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import theme.DialogUtils
import java.lang.ref.WeakReference

/**
 * 会话播放列表弹窗，顶部可显示 VIP 提示条。
 */
class SessionPlaylistPopup : BaseBottomSheet() {
    private var provider: SessionPlaylistProvider? = null
    private var vipBannerView: View? = null
    private var vipDescView: TextView? = null
    private var vipActionView: TextView? = null
    private var vipCpCode: String? = null
    private var playlistAdapter: PlaylistAdapter? = null
    /**
     * True while hideDimming has made the dialog window invisible and undimmed; hideDimming and
     * showDimming only act when it needs to change.
     */
    private var dimmed = false
    /**
     * Dim amount the window had before any hiding, captured in onStart and used by setDimVisible
     * to restore it.
     */
    private var originalDimAmount: Float? = null
    /**
     * Set once a playing item with a known source has led to a banner decision, so later state
     * emissions do not re-evaluate the banner.
     */
    private var originReported = false
    private var playlistView: RecyclerView? = null
    /**
     * Target height for the list area, computed once the content view is created; while it is 0 or
     * less, updateListMinHeight does nothing.
     */
    private var listMinHeight = 0
    /**
     * Banner height plus its top and bottom margins, or 0 while the banner is hidden; it is
     * subtracted from the list's minimum height.
     */
    private var bannerHeight = 0
    override fun getContentLayoutId(): Int {
        return LayoutIds.dialog_session_playlist
    }

    override fun getTitleText(): CharSequence {
        return this.getString(StringResources.tool_debug_music_list)
    }

    override fun isSheetDraggable(): Boolean {
        return false
    }

    override fun isSheetHeightWrapContent(): Boolean {
        return true
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        this.setDragHandleVisible(false)
        this.setLeftButtonVisible(true)
        this.setRightButtonVisible(false)
        this.setTitleText(this.getString(StringResources.tool_debug_music_list))
        val root = this.requireView()
        // Sheet minimum height minus the nav bar height and one 12 gap; for example 800 - 56 - 12
        // gives 732 px for banner and list together.
        this.listMinHeight = this.resources.getDimensionPixelSize(Dimens.common_sheet_min_height) - this.resources
            .getDimensionPixelSize(DimenRes.widget_sheet_nav_bar_height) - this.resources.getDimensionPixelSize(
            SizeResources.gap_12
        )

        // Adds a 12 gap above the navigation bar; a layout without that id is left unchanged.
        root.findViewById<View?>(IdRes.navigationBar)?.let { navBar ->
            val navBarParams = navBar.getLayoutParams() as ViewGroup.MarginLayoutParams
            navBarParams.topMargin = this.resources.getDimensionPixelSize(SizeResources.gap_12)
            navBar.setLayoutParams(navBarParams)
        }

        // The session arrives through a static hand-off set by show. A popup recreated without
        // going through show finds it null and dismisses itself.
        val session = Companion.pendingSession
        if (session == null) {
            Logger.tag("SessionPlaylistPopup").warn(
                "show failed: pendingSession is null"
            )
            this.dismiss()
            return
        }
        val sessionService = MusicServiceLocator.instance.getSessionPlayerService()
        if (sessionService == null) {
            Logger.tag("SessionPlaylistPopup").warn(
                "show failed: session player service unavailable"
            )
            this.dismiss()
            return
        }
        // The pending UI state, if any, seeds the provider's initial state and is cleared right
        // after, so a later show without one starts empty.
        val provider = SessionPlaylistProvider(
            session,
            sessionService,
            Companion.pendingUiState
        )
        this.provider = provider
        Companion.pendingUiState = null
        // Weak, so the static reference does not keep a destroyed fragment alive;
        // clearPopupIfCurrent drops it again in onDestroyView.
        Companion.popupRef = WeakReference<SessionPlaylistPopup>(this)

        Logger.tag("SessionPlaylistPopup")
            .debug("show: deviceId=" + session.deviceId + ", initialItemCount=" + provider.state.value.items.size + ", hasMore=" + provider.state.value.hasMore)

        this.vipBannerView = contentView.findViewById<View?>(ViewIds.layout_session_playlist_vip_banner)
        this.vipDescView = contentView.findViewById<TextView?>(ViewIds.tv_session_playlist_vip_desc)
        this.vipActionView = contentView.findViewById<TextView?>(ViewIds.tv_session_playlist_vip_action)
        val listView = contentView.findViewById<RecyclerView>(ViewIds.rv_session_playlist)
        playlistView = listView
        this.updateListMinHeight()
        // If the root has not finished layout, the minimum height is computed again once after the
        // next layout pass, which reads the bottom padding then in effect; the listener removes
        // itself on first call.
        if (!root.isLaidOut() || root.isLayoutRequested()) {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view?.removeOnLayoutChangeListener(this)
                    if (isAdded()) {
                        this@SessionPlaylistPopup.updateListMinHeight()
                    }
                }
            })
        } else if (this.isAdded()) {
            this.updateListMinHeight()
        }
        // A tap only asks the service to play; the highlighted row moves when the callback reports
        // that play started.
        val adapter = PlaylistAdapter { index: Int, playlistItem: ISessionPlayerService.PlaylistItem ->
            Logger.tag("SessionPlaylistPopup")
                .debug("itemClick: index=" + index + ", audioId=" + playlistItem.audioId + ", deviceIndex=" + playlistItem.deviceIndex + ", isPlayable=" + playlistItem.isPlayable + ", itemType=" + playlistItem.itemType)

            sessionService.handlePlaylistItemClick(
                this.requireContext(), session, playlistItem,
                index, ItemClickCallback(index, provider)
            )
        }
        this.playlistAdapter = adapter
        listView.setLayoutManager(LinearLayoutManager(this.requireContext()))
        listView.setAdapter(adapter)
        // The listener reads provider state on every scroll, so it shares the provider that the
        // collector below observes.
        listView.addOnScrollListener(LoadMoreScrollListener(adapter, provider))

        this.viewLifecycleOwner.lifecycleScope.launch {
            provider.state.collectLatest { state ->
                val itemCount = state.items.size
                val currentIndex = state.playingIndex
                Log.d(
                    "SessionPlaylistPopup",
                    "state: itemCount=" + itemCount + ", playingIndex=" + currentIndex + ", hasMore=" + state.hasMore + ", isLoading=" + state.isLoading
                )
                adapter.submitList(state.items, state.playingIndex)
                this@SessionPlaylistPopup.onPlaylistState(state)
                // Example: with 50 items, more pages pending and playing index 43, 50 - 43 = 7 is
                // at most 8, so no scroll happens; at index 41 the gap is 9 and the list scrolls.
                if (currentIndex >= 0 && adapter.itemCount > currentIndex) {
                    // With more pages pending, the playing item near the end is not scrolled to yet
                    if (state.hasMore && state.items.size - currentIndex <= 8) {
                        return@collectLatest
                    }
                    // Posted so the scroll runs after the RecyclerView has taken in the list just
                    // submitted.
                    listView.post {
                        this@SessionPlaylistPopup.scrollToPosition(listView, currentIndex)
                    }
                }
            }
        }
        this.viewLifecycleOwner.lifecycleScope.launch {
            // Row animation follows the session's play status and stops whenever it is not
            // PLAYING.
            session.state.collect { state ->
                adapter.setAnimationEnabled(state.playStatus == PlayStatus.PLAYING)
            }
        }
    }

    /**
     * Every per-view field is reset so a view created again for the same fragment rebuilds its
     * provider, banner and heights from scratch.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.playlistAdapter?.clearPlayingHolder()
        this.provider?.destroy()
        this.provider = null
        this.playlistAdapter = null
        this.dimmed = false
        this.originalDimAmount = null
        this.vipBannerView = null
        this.vipDescView = null
        this.vipActionView = null
        this.vipCpCode = null
        this.originReported = false
        this.playlistView = null
        this.listMinHeight = 0
        this.bannerHeight = 0
        Companion.clearPopupIfCurrent(this)
    }

    override fun onStart() {
        super.onStart()
        if (!this.dimmed) {
            // Captured only while not hidden; while dimmed the window's dim amount is 0 and would
            // overwrite the value to restore.
            this.originalDimAmount = this.dialog?.getWindow()?.getAttributes()?.dimAmount
        }
    }

    /**
     * Example: 732 target, 120 banner height, 40 bottom padding gives 572; a banner taller than
     * the target clamps the result to 0.
     */
    private fun updateListMinHeight() {
        val listView = this.playlistView
        if (listView == null) {
            return
        }
        if (listMinHeight <= 0) {
            return
        }
        val bottomPadding = this.view?.paddingBottom ?: 0
        val minHeight = maxOf(
            0,
            (listMinHeight - this.bannerHeight - bottomPadding)
        )
        // The height is only written when it changes, so repeated calls do not set the same value
        // again.
        if (listView.minimumHeight != minHeight) {
            listView.minimumHeight = minHeight
        }
    }

    private fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        val layoutManager = recyclerView.getLayoutManager() as? LinearLayoutManager
        if (layoutManager == null) {
            recyclerView.scrollToPosition(position)
            return
        }
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        // No scroll when the item is already fully on screen; otherwise it is placed at the top of
        // the list.
        if (firstVisible <= position && position <= lastVisible) {
            return
        }
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

    private fun hideDimming() {
        if (this.dimmed) {
            return
        }
        this.dimmed = true
        this.setDimVisible(false)
    }

    private fun showDimming() {
        if (!this.dimmed) {
            return
        }
        this.dimmed = false
        this.setDimVisible(true)
    }

    /**
     * Hiding makes the whole decor view invisible and removes the dim; showing restores both, with
     * 0.6 used when no original amount was captured.
     */
    private fun setDimVisible(visible: Boolean) {
        val currentDialog = this.dialog ?: return
        val dialogWindow = currentDialog.getWindow() ?: return
        dialogWindow.getDecorView().setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
        val dimAmount = if (visible) DialogUtils.resolveDimAmount(
            currentDialog.getContext(),
            this.originalDimAmount ?: 0.6f
        ) else 0.0f
        dialogWindow.setDimAmount(dimAmount)
    }

    private fun showVipBar(cpCode: String) {
        val banner = this.vipBannerView ?: return
        // The hide flag passed to show overrides any available VIP info.
        if (Companion.pendingHideVipBar) {
            this.hideVipBar()
            return
        }
        val vipInfo = findVipBarInfo(cpCode)
        if (vipInfo == null) {
            this.hideVipBar()
            return
        }
        // True when the same source's banner is already visible; the banner is then only rebound,
        // without a second show event.
        val shouldRefresh = banner.getVisibility() == View.VISIBLE && vipCpCode == cpCode
        this.bindVipBar(vipInfo, cpCode)
        if (banner.getVisibility() != View.VISIBLE) {
            banner.setVisibility(View.VISIBLE)
        }
        if (!shouldRefresh) {
            this.trackBarShow()
        }
        // The height is read now if layout is settled, otherwise once after the banner's next
        // layout; only a positive height replaces bannerHeight.
        if (banner.isLaidOut() && !banner.isLayoutRequested()) {
            if (this.isAdded()) {
                val resolvedBannerHeight = banner.getHeight()
                if (resolvedBannerHeight > 0) {
                    val params = banner.getLayoutParams() as? ViewGroup.MarginLayoutParams
                    bannerHeight = resolvedBannerHeight + (params?.topMargin ?: 0) + (params?.bottomMargin
                        ?: 0)
                    this.updateListMinHeight()
                }
            }
        } else {
            banner.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view?.removeOnLayoutChangeListener(this)
                    if (isAdded()) {
                        val resolvedBannerHeight = banner.getHeight()
                        if (resolvedBannerHeight > 0) {
                            val params = banner.getLayoutParams() as? ViewGroup.MarginLayoutParams
                            bannerHeight = resolvedBannerHeight + (params?.topMargin ?: 0) + (params?.bottomMargin
                                ?: 0)
                            this@SessionPlaylistPopup.updateListMinHeight()
                        }
                    }
                }
            })
        }
    }

    private fun bindVipBar(vipBarInfo: MusicVIPBarInfo, cpCode: String) {
        vipDescView?.setText(vipBarInfo.mainText)
        vipActionView?.setText(vipBarInfo.btnText)
        vipActionView?.setOnClickListener { view: View ->
            this.trackBarClick()
            this.openVipSchema(view.getContext(), cpCode, vipBarInfo.btnTarget)
        }
        // Remembered so showVipBar can tell a rebind of the same source from a new banner.
        vipCpCode = cpCode
    }

    private fun hideVipBar() {
        vipBannerView?.setVisibility(View.GONE)
        vipCpCode = null
        bannerHeight = 0
        this.updateListMinHeight()
    }

    /**
     * 根据当前播放项的来源展示 VIP 提示条，只处理一次。
     */
    private fun onPlaylistState(uiState: SessionPlaylistProvider.PlaylistUiState) {
        // Runs on every state emission but decides at most once per view; states without a playing
        // item or without a source leave it open for the next emission.
        if (this.originReported) {
            return
        }
        val playingItem = uiState.items.getOrNull(uiState.playingIndex)
        if (playingItem == null) {
            return
        }
        // Songs use their origin, or staticOrigin through firstNonEmpty; stations use origin;
        // other item types give no source and no banner.
        val origin = when (val raw = playingItem.rawItem) {
            is Music.Song -> SourceNameUtils.toDisplaySourceName(
                SourceNameUtils.firstNonEmpty(raw.origin, raw.staticOrigin)
            )
            is Music.Station -> SourceNameUtils.toDisplaySourceName(raw.origin)
            else -> null
        }
        if (origin != null) {
            this.showVipBar(origin)
            this.originReported = true
        }
    }

    private fun trackBarClick() {
        this.trackBarStat(StatKey.item_click)
    }

    private fun trackBarShow() {
        this.trackBarStat(StatKey.item_show)
    }

    /**
     * Click and show events share the same parameter map and differ only in the event key.
     */
    private fun trackBarStat(event: StatKey) {
        StatsFactory.statsManager.track(
            event,
            true,
            true,
            false,
            false,
            mapOf(
                Pair("operation_type", "function"),
                Pair("function_type", "bar"),
                Pair("track_key", "player_playlist_top_bar_single")
            )
        )
    }

    private fun openVipSchema(context: Context, cpCode: String, schemaUrl: String?) {
        val schemaService: ISchemaService = MicoFactory.getSchemaService()
        // A URL the schema service can handle opens directly; null is passed on as an empty
        // string.
        if (schemaService.canHandle(schemaUrl.orEmpty())) {
            schemaService.handleSchema(context, schemaUrl.orEmpty())
            return
        }
        // For qqMusic only, a URL the service cannot handle is wrapped as the url query parameter
        // of a mico settings link for the QQ Music account page; other sources do nothing.
        if (cpCode == "qqMusic") {
            val fallback = Uri.Builder().scheme("mico").authority("settings")
                .appendPath("qq_music_account").appendQueryParameter("track_from_source", "1.4")
                .appendQueryParameter("url", schemaUrl ?: "").build().toString()
            schemaService.handleSchema(context, fallback)
        }
    }

    private fun findVipBarInfo(cpCode: String): MusicVIPBarInfo? {
        // An empty source or the Taiwan area code never shows a banner.
        if (cpCode.length == 0 || ApiConstants.isAreaCodeInTaiWan()) {
            return null
        }
        val cpBridge = MicoFactory.getCpAccountBridge()
        // The source must be both authorized and in the bridge's account list before the cached
        // bar info is looked up; a missing cache entry also returns null.
        if (!cpBridge.isAuthValid(cpCode) || !cpBridge.cpList().contains(cpCode)) {
            return null
        }
        return MicoFactory.getCacheManager().getVIPBarInfo(cpCode)
    }

    class ItemClickCallback(private val index: Int, private val provider: SessionPlaylistProvider) :
        ISessionPlayerService.PlaylistClickCallback {
        override fun onPlayStarted() {
            Logger.tag("SessionPlaylistPopup").debug(
                "itemClick onPlayStarted: index=" + this.index
            )
            // Moves the provider's selection to the tapped index once the service reports that
            // play started.
            this.provider.applyOptimisticSelection(this.index)
        }

        override fun onPlayFailed() {
            Logger.tag("SessionPlaylistPopup").warn(
                "itemClick onPlayFailed: index=" + this.index
            )
            // Reverts the selection applied by applyOptimisticSelection when the service reports
            // failure.
            this.provider.rollbackOptimisticSelection()
        }
    }

    class LoadMoreScrollListener(
        private val adapter: PlaylistAdapter,
        private val provider: SessionPlaylistProvider,
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.getLayoutManager() as? LinearLayoutManager
            if (layoutManager == null) {
                return
            }
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            val totalCount = this.adapter.itemCount
            // Example: with 40 items the check passes once the last visible position reaches 35.
            if (lastVisible >= totalCount - 5) {
                val uiState = this.provider.state.value
                if (!uiState.isLoading && uiState.hasMore) {
                    Logger.tag("SessionPlaylistPopup")
                        .debug("scroll loadMore: lastVisible=" + lastVisible + ", total=" + totalCount + ", loadedCount=" + uiState.items.size)
                }
                this.provider.loadMore()
            }
        }
    }

    companion object {
        /**
         * Hand-off state written by show and read by the new fragment; pendingSession and
         * pendingHideVipBar stay set after the fragment consumes them, so suspendPopup can show
         * the popup again.
         */
        private var pendingSession: PlayerControllerSession? = null
        private var pendingHideVipBar = false
        /**
         * Set in show from the hosting activity's class name; only then does the companion hide
         * dimming rather than dismiss, and notify the activity.
         */
        private var playerV3Active: Boolean = false
        private var activityRef: WeakReference<FragmentActivity>? = null
        private var pendingUiState: SessionPlaylistProvider.PlaylistUiState? = null
        private var popupRef: WeakReference<SessionPlaylistPopup>? = null
        /**
         * True after restorePopup dismissed the popup; it keeps activityRef alive through
         * clearPopupIfCurrent and makes suspendPopup show the popup again.
         */
        private var suspended: Boolean = false

        /**
         * Shows the popup on the given activity if it can still host fragments.
         */
        fun show(
            context: Context, session: PlayerControllerSession,
            hideVipBar: Boolean = false,
            uiState: SessionPlaylistProvider.PlaylistUiState? = null,
        ) {
            val activity = context as? FragmentActivity
            // Nothing is stored or shown if the activity cannot take a fragment transaction now.
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.getSupportFragmentManager().isStateSaved()) {
                return
            }
            Companion.pendingSession = session
            Companion.pendingHideVipBar = hideVipBar
            Companion.pendingUiState = uiState
            Companion.playerV3Active =
                activity.javaClass.name == "com.xiaomi.mico.music.player.PlayerActivityV3"
            Companion.activityRef = WeakReference<FragmentActivity>(activity)
            Companion.suspended = false
            SessionPlaylistPopup().show(
                activity.getSupportFragmentManager(),
                "SessionPlaylistPopup"
            )
        }

        /**
         * Returns at once when already suspended or when no popup is alive.
         */
        fun restorePopup() {
            if (Companion.suspended) {
                return
            }
            val popup = Companion.popupRef?.get() ?: return
            // Outside the V3 player activity the popup is dismissed and marked suspended instead
            // of hidden.
            if (!Companion.playerV3Active) {
                Companion.suspended = true
                popup.dismissAllowingStateLoss()
                return
            }
            // In the V3 activity the popup stays attached but invisible, and the activity is told
            // through onMuteChanged(true).
            popup.hideDimming()
            Companion.setActivityDimmed(true)
        }

        fun suspendPopup() {
            // A popup dismissed by restorePopup is rebuilt from the stored session and hide flag.
            // show clears suspended again.
            if (Companion.suspended) {
                // The new show passes pendingUiState, which the previous fragment already cleared,
                // so the rebuilt list starts from the provider's default state.
                val activity = Companion.activityRef?.get() ?: return
                val pendingSession = Companion.pendingSession ?: return
                if (activity.isFinishing() || activity.isDestroyed() || activity.getSupportFragmentManager()
                        .isStateSaved()
                ) {
                    return
                }
                Companion.suspended = false
                this.show(
                    activity,
                    pendingSession,
                    Companion.pendingHideVipBar,
                    Companion.pendingUiState,
                )
                return
            }
            // When not suspended, this undoes restorePopup's hiding on a live popup and tells the
            // V3 activity through onMuteChanged(false).
            val popup = Companion.popupRef?.get()
            popup?.showDimming()
            Companion.setActivityDimmed(false)
        }

        /**
         * Closes the popup that is showing, if any; a suspended popup is not shown again.
         */
        fun dismiss() {
            // Clearing suspended first keeps clearPopupIfCurrent from holding the activity and
            // stops suspendPopup from showing the popup again.
            Companion.suspended = false
            Companion.popupRef?.get()?.dismissAllowingStateLoss()
        }

        /**
         * Acts only if the destroyed popup is the one referenced, so an older instance's late
         * destroy cannot clear a newer popup's state.
         */
        private fun clearPopupIfCurrent(popup: SessionPlaylistPopup) {
            val currentPopup = Companion.popupRef?.get()
            if (currentPopup !== popup) {
                return
            }
            Companion.setActivityDimmed(false)
            Companion.popupRef = null
            // While suspended the activity reference is kept so suspendPopup can show the popup on
            // it again.
            if (!Companion.suspended) {
                Companion.activityRef = null
            }
        }

        private fun setActivityDimmed(dimmed: Boolean) {
            // Only the V3 player activity is notified, and only while it is alive and implements
            // MuteStateListener.
            if (!Companion.playerV3Active) {
                return
            }
            val activity = Companion.activityRef?.get() ?: return
            if (activity.isFinishing() || activity.isDestroyed()) {
                return
            }
            (activity as? MuteStateListener)?.onMuteChanged(dimmed)
        }
    }
}
