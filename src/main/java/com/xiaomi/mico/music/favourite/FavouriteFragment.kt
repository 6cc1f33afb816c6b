/*
 * Shows one provider's favourite song list as a paged, editable list. onCpBindChanged clears the
 * rows and calls fetchRedStarSongs, which finds the favourite channel (cached in CollectionManager
 * or fetched from the server); loadChannelSongs then appends pages of 20 songs, using the
 * adapter's row count as the offset. The adapter calls back onDataChanged to show or hide the
 * play-all tab and the empty state. The host hands in an EditOptionWrapper through
 * setOptionWrapper, whose select-all and delete controls drive the adapter's selection and
 * deleteSongs; updateBottomBar keeps those controls in step with the selection. FavouriteObserver
 * is registered in onViewCreated and removed in onDestroy, and reloads or redraws rows when
 * collection state changes; PlayerEventBus feeds the playing track into the adapter while the page
 * is visible.
 */
package com.xiaomi.mico.music.favourite

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.collection.CollectionManager
import app.playlist.SongListAdapter
import app.recycler.DataChangeListener
import app.recycler.DataListAdapter
import app.recycler.ItemClickListener2
import app.stats2.StatsReporter
import logging.Logger3
import media.MediaTypeUtil
import com.xiaomi.mico.R
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.account.CpCodeMapper
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.player.OnTrackListener
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog
import com.xiaomi.mico.kotlinExt.setThrottledClickListener
import com.xiaomi.mico.launch.startconfig.AppConfigMgr
import com.xiaomi.mico.music.MusicHelper
import com.xiaomi.mico.music.detail.DetailListTab
import com.xiaomi.mico.music.favourite.FavouriteHostFragment.EditOptionWrapper
import com.xiaomi.mico.music.player.PlayerActivityV3
import com.xiaomi.mico.music.player.PlayerEventBus
import com.xiaomi.mico.ui.widget.OpenQQMusicVipPopupView

class FavouriteFragment : FavouriteListFragment<Music.Song>(), ItemClickListener2, OnTrackListener,
    DataChangeListener {

    /**
     * A missing argument gives an empty name, which matches no branch of the when expressions
     * below: the page name becomes unknown_song_page and resolveChannel yields null unless channel
     * is already set.
     */
    private val cpName by lazy { arguments?.getString("cpName") ?: "" }
    private val observer by lazy { FavouriteObserver(this) }
    /**
     * Created once and kept across view recreation. It stays invisible until onDataChanged finds
     * rows; its play-all action plays the first playable, available song.
     */
    private val playAllTab by lazy {
        DetailListTab(context).apply {
            visibility = View.INVISIBLE
            setPlayAllListener { playFirstPlayable() }
        }
    }
    /**
     * The cast holds because createAdapterImpl always returns a SongListAdapter subclass.
     */
    private val adapter3: SongListAdapter by lazy { adapter as SongListAdapter }

    private var optionWrapper: EditOptionWrapper? = null

    /**
     * Held so that a new load can cancel the one still in flight.
     */
    private var channelRequest: ApiRequest<*>? = null
    private var songListRequest: ApiRequest<*>? = null
    private var channel: Music.Channel? = null
    /**
     * Guards against overlapping page requests: pull-to-refresh and load-more both call
     * loadChannelSongs, and a call made while a request runs returns at once.
     */
    private var loading: Boolean = false
    /**
     * Set by onCpBindChanged, then overwritten by each successful page with whether that page had
     * songs. After an empty page, loadChannelSongs returns early until onCpBindChanged runs again.
     */
    private var cpBound = true

    override fun getPageName() = when (cpName) {
        "xiaowei" -> "music_favourite_qq"
        "wangyiyun" -> "music_favourite_netease"
        "xiaoai" -> "music_favourite_xiaomi"
        "kugou" -> "music_favourite_kugou"
        else -> "unknown_song_page"
    }

    override fun getDefaultTip(): String = getString(R.string.red_star_menu_tip)
    /**
     * The aggregate "xiaoai" page covers three provider accounts; every other page checks only its
     * own normalized code.
     */
    override fun getCpAccountNames(): List<String> = if ("xiaoai" == cpName)
        listOf("qqMusic", "netEaseCloud", "kuGou")
    else
        listOf(CpCodeMapper.normalizeCpCode(cpName))

    /**
     * "xiaoai" counts as always bound; other providers depend on a valid light account.
     */
    override fun isCpBound() = if ("xiaoai" == cpName)
        true
    else
        CpAccountManager.isLightAccountValid(CpCodeMapper.normalizeCpCode(cpName))

    override fun needCheckCpBind() = true

    /**
     * Leaves edit mode and clears the rows first, so the refetch starts at offset 0, since
     * loadChannelSongs pages from the row count.
     */
    override fun onCpBindChanged(cpBind: Boolean) {
        optionWrapper?.exitEditCallback?.invoke()
        adapter.clearData()
        cpBound = cpBind
        if (cpBind) {
            fetchRedStarSongs()
        } else showEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lazy tab outlives the view, so it is detached from any former parent before being
        // re-added. Android's addView throws if the child still has a parent.
        if (binding.container.indexOfChild(playAllTab) < 0) {
            (playAllTab.parent as? ViewGroup)?.removeView(playAllTab)
            binding.container.addView(playAllTab)
        }
        super.onViewCreated(view, savedInstanceState)
        // observeForever is not tied to a lifecycle, which is why onDestroy removes the observer
        // by hand.
        CollectionManager.getInstance().songCollectionState.observeForever(observer)
    }

    override fun setupListeners() {
        // Refresh appends from the current row count rather than restarting at 0.
        refreshLayout.setOnRefreshListener { loadChannelSongs() }
    }

    override fun createAdapterImpl(): DataListAdapter<Music.Song> {
        // Load-more from the list pages the same channel as pull-to-refresh.
        return object : SongListAdapter(
            ArrayList(), this,
            supportEdit = true, showMore = true, isXiaoai = "xiaoai" == cpName
        ) {
            override fun onLoadMore() {
                this@FavouriteFragment.loadChannelSongs()
            }
        }.apply {
            setDataObserver(this@FavouriteFragment)
            setActionListener(object : SongListAdapter.SongActionListener {
                override fun onEnterSelectionMode() {
                    optionWrapper?.enterEditCallback?.invoke()
                }

                override fun onAddClick(item: Music.Song, position: Int) {
                    MusicHelper.addToPlayList(this@FavouriteFragment.context, item)
                }

                // Any selection change refreshes the select-all label, the count and the delete
                // button's enabled state.
                override fun onSelectionChanged() {
                    updateBottomBar()
                }
            })
        }
    }

    /**
     * Sends op code 2 for the given songs on the current channel. A true result removes them from
     * the adapter without a refetch, and if that empties the list, loads again. A null or false
     * result, or a failure, shows an error toast; error code 304051 has its own message. Progress
     * is dismissed on every path.
     */
    private fun deleteSongs(songs: List<Music.Song>) {
        showProgress()
        ApiHelper.opSongsOfList(channel, songs, 2, object : ApiRequest.Listener<Boolean> {
            override fun onSuccess(deleted: Boolean?) {
                when {
                    deleted == null -> {
                        ToastUtil.showToastResId(R.string.op_fail_msg)
                        dismissProgress()
                    }
                    deleted -> {
                        ToastUtil.showToastResId(R.string.delete_success)
                        optionWrapper?.exitEditCallback?.invoke()
                        dismissProgress()
                        adapter3.removeItems(songs)
                        if (adapter3.itemCount <= 0) loadChannelSongs()
                    }
                    else -> {
                        ToastUtil.showToastResId(R.string.op_fail_msg)
                        dismissProgress()
                    }
                }
            }

            override fun onFailure(error: ApiError?) {
                Logger3.e("delete error", error?.rawThrowable)
                if (error?.code == 304051) {
                    ToastUtil.showToastResId(R.string.error_code_304051)
                } else {
                    ToastUtil.showToastResId(R.string.op_fail_msg)
                }
                dismissProgress()
            }
        })
    }

    /**
     * Takes the current channel, or else this provider's favourite channel cached in
     * CollectionManager. The result is kept only if its id is positive, so an id of 0 falls
     * through to a server lookup in fetchRedStarSongs.
     */
    private fun resolveChannel() = channel ?: when (cpName) {
        "xiaowei" -> CollectionManager.getInstance().qqUserRedStar
        "wangyiyun" -> CollectionManager.getInstance().neUserRedStar
        "xiaoai" -> CollectionManager.getInstance().aiUserRedStar
        "kugou" -> CollectionManager.getInstance().kgUserRedStar
        else -> null
    }?.takeIf { it.id > 0 }

    /**
     * Cancels any earlier list request. If a channel resolves, pages it directly; otherwise asks
     * the server for the USER_RED_STAR lists and uses the first one. An empty reply shows the
     * empty state, and a failure shows an error whose retry reruns this method.
     */
    private fun fetchRedStarSongs() {
        songListRequest?.cancel()
        showContent()
        channel = resolveChannel()
        if (channel != null) {
            loadChannelSongs()
        } else {
            songListRequest = ApiHelper.getMusicSongList(cpName, "USER_RED_STAR", object : ApiRequest.Listener<List<Music.Channel>> {
                override fun onSuccess(result: List<Music.Channel>?) {
                    channel = result?.firstOrNull()
                    if (channel == null) {
                        showEmpty()
                    } else loadChannelSongs()
                }

                override fun onFailure(apiError: ApiError) {
                    showError { fetchRedStarSongs() }
                }
            }).bindToLifecycle(this)
        }
    }

    /**
     * Example: with 40 rows loaded, the offset is 40 and the request asks for 20 songs starting at
     * index 40.
     */
    private fun loadChannelSongs() {
        if (loading) return
        if (!cpBound) {
            refreshLayout.finishRefresh()
            return
        }
        // Without a channel there is nothing to page, so only the refresh spinner is stopped.
        val current = channel ?: run {
            refreshLayout.finishRefresh()
            return
        }
        loading = true
        val offset = adapter.itemCount
        if (offset == 0) {
            showContent()
        }
        channelRequest?.cancel()
        // Load-more stays off while the request runs; each outcome below decides whether to turn
        // it back on.
        refreshLayout.setEnableLoadMore(false)
        channelRequest = ApiHelper.getChannelInfo(current.id, offset, 20, object : ApiRequest.Listener<Music.Channel> {
            override fun onSuccess(result: Music.Channel?) {
                // The selection limit follows the server's nextStartOffset.
                if (result != null) {
                    (adapter as SongListAdapter)
                        .setSelectionLimit(result.nextStartOffset)
                }
                val songs = result?.songList ?: emptyList()

                adapter.addItems(songs)
                // An empty page turns off load-more and blocks further loads (see cpBound).
                cpBound = songs.isNotEmpty()
                refreshLayout.setEnableLoadMore(cpBound)
                if (songs.isEmpty()) {
                    // An empty page that follows loaded rows leaves those rows on screen; the
                    // empty state appears only when the list has no rows.
                    if (offset == 0 || adapter.itemCount == 0) {
                        showEmpty()
                    }
                } else {
                    showLoading()
                }
                refreshLayout.finishRefresh()
                loading = false
            }

            override fun onFailure(apiError: ApiError) {
                // A failed first page replaces the list with a retryable error; a failed later
                // page only shows a toast and keeps the rows.
                if (offset == 0) {
                    showError { loadChannelSongs() }
                } else {
                    ToastUtil.showToastResId(com.xiaomi.mico.R.string.load_more_fail)
                }
                refreshLayout.finishRefresh()
                // Load-more comes back only after a failed later page while still bound; a failed
                // first page leaves it off.
                refreshLayout.setEnableLoadMore(cpBound && offset > 0)
                loading = false
            }
        }).bindToLifecycle(this)
    }

    /**
     * Called by the adapter through setDataObserver after each change. The play-all tab is visible
     * only when rows exist; otherwise the empty state is shown.
     */
    override fun onDataChanged() {
        playAllTab.visibility = if (adapter.itemCount > 0) {
            showLoading()
            View.VISIBLE
        } else {
            showEmpty()
            View.INVISIBLE
        }
        updateBottomBar()
    }

    /**
     * Registers on the player bus only while visible, so onTrack updates only the visible page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            PlayerEventBus.getInstance().register(this)
        } else {
            PlayerEventBus.getInstance().unregister(this)
        }
    }

    /**
     * Hiding the page leaves edit mode. Showing it re-evaluates the edit entry and reports both
     * click and show stats with the same parameters.
     */
    override fun onUserVisibleChanged(userVisible: Boolean) {
        super.onUserVisibleChanged(userVisible)
        if (!userVisible) {
            optionWrapper?.exitEditCallback?.invoke()
        } else {
            updateOptionVisibility()
            val stateMachine = hashMapOf("operation_type" to "function",
                    "function_type" to "sec_function",
                    "track_key" to "单曲",
                    "page_name" to getPageName())
            StatsReporter.trackStatKey(StatKey.item_click, withPageInfo = true, params = stateMachine)
            StatsReporter.trackStatKey(StatKey.item_show, withPageInfo = true, params = stateMachine)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerEventBus.getInstance().unregister(this)
        // Detached so the adapter no longer calls back into a destroyed fragment.
        adapter.dataObserver = null
        CollectionManager.getInstance().songCollectionState.removeObserver(observer)
    }

    /**
     * The playing track's music id becomes searchKeyword; playSongAt compares a song's key against
     * it to spot the song already playing.
     */
    override fun onTrack(playerStatus: PlayerStatus?) {
        (adapter as SongListAdapter)
            .searchKeyword = MediaTypeUtil.getMusicId(playerStatus)
    }

    /**
     * Reports the click with a 1-based position, so row 0 is reported as 1, and merges extra
     * params when there are any. Tapping the song already playing opens the player instead of
     * restarting it.
     */
    private fun playSongAt(position: Int) {
        val song = adapter3.getItem(position) as Music.Song
        if (getExtraStatParams().isEmpty()) {
            StatsReporter.trackClickItem(null, adapter.getItem(position), position + 1, getStatParams())
        } else {
            StatsReporter.trackClickItemWithParams(
                adapter.getItem(position), position + 1, null, null,
                getStatParams() + getExtraStatParams()
            )
        }
        val array = adapter3.dataList
        if (TextUtils.equals(MusicHelper.getSongKey(song), adapter3.searchKeyword)) {
            context?.let { PlayerActivityV3.start(it, song.name ?: "") }
            return
        }

        // Non-"xiaoai" pages may show a VIP popup when the app config enables it; playback still
        // goes ahead.
        if ("xiaoai" != cpName && AppConfigMgr.appConfig.isShowPopInCollectionPage()) {
            OpenQQMusicVipPopupView.showVipPopupOrEntrance(song, context, 0, "favourite")
        }

        // Relies on channel being set, since rows are added only by loadChannelSongs after a
        // channel resolves. Plays the whole loaded list from this position and stores the keyword
        // the callback returns.
        com.xiaomi.mico.flow.util.MusicHelper.playStaticSongList(channel!!.id, array, position) { searchKeyword, _ ->
            adapter3.searchKeyword = searchKeyword
        }
    }

    /**
     * Scans rows in order and plays the first one that is both playable and available; if none is,
     * nothing happens.
     */
    private fun playFirstPlayable() {
        repeat(adapter.itemCount) {
            val song = adapter.getItem(it) as Music.Song
            if (song.isPlayable && MusicHelper.isAvailable(song)) {
                playSongAt(it)
                return
            }
        }
    }

    override fun onItemClick(v: View, position: Int) {
        playSongAt(position)
    }

    /**
     * Besides returning true, this exits selection mode and refreshes the bottom bar.
     */
    override fun isRefreshEnabled(): Boolean {
        adapter3.exitSelectionMode()
        updateBottomBar()
        return true
    }

    /**
     * Enters selection mode and returns whether the adapter accepted it.
     */
    override fun isHeaderEnabled(): Boolean {
        val consumed = adapter3.enterSelectionMode()
        updateBottomBar()
        return consumed
    }

    override fun buildStatParams(): HashMap<String, String> = hashMapOf("card_title" to "单曲")

    override fun buildExposeParams(): Map<String, String> = hashMapOf("card_title" to "单曲")

    /**
     * Passing null only clears the wrapper; otherwise the wrapper's controls are wired here.
     */
    fun setOptionWrapper(optionWrapper: EditOptionWrapper?) {
        this.optionWrapper = optionWrapper
        optionWrapper ?: return

        // A 500 ms throttle stops rapid taps from flipping select-all back and forth.
        optionWrapper.tvBatchEdit.setThrottledClickListener(500) {
            if (adapter3.isAllSelected)
                adapter3.deselectAll()
            else
                adapter3.selectAll()
        }
        optionWrapper.viewDelete.setOnClickListener {
            // The positive button is labelled cancel and does nothing; the negative button is
            // labelled ok and deletes. Nothing is sent when no song is selected.
            CommonAlertDialog.Builder(context)
                .setTitle(R.string.song_list_delete_wrapper)
                .setMessage(R.string.delete_songs_tip)
                .setPositiveButton(R.string.action_cancel) { _, _ -> }
                .setNegativeButton(R.string.action_ok) { _, _ ->
                    adapter3.selectedSongs.let {
                        if (it.isNotEmpty())
                            deleteSongs(it)
                    }
                }.showDialog()
        }
    }

    /**
     * The edit entry is hidden when the list is empty, while selecting, or when the page is not
     * user-visible.
     */
    private fun updateOptionVisibility() {
        optionWrapper?.editView?.visibility = when {
            adapter3.itemCount <= 0 -> View.GONE
            adapter3.isSelectionMode || !isUserVisible -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Does nothing without a wrapper. The delete button is enabled only when at least one song is
     * selected, and the count text uses plural resources, so 1 and 3 get different wording.
     */
    private fun updateBottomBar() {
        optionWrapper ?: return
        updateOptionVisibility()
        optionWrapper!!.run {
            if (adapter3.isAllSelected) {
                tvBatchEdit.setText(R.string.deselect_all)
            } else {
                tvBatchEdit.setText(R.string.select_all)
            }
            adapter3.selectedCount.let {
                tvSelectCount.text = resources.getQuantityString(
                    R.plurals.selected_count, it, it
                )
                viewDelete.isEnabled = it > 0
            }
        }
    }

    /** Reloads or refreshes the list when a song of this cp's favourite list changes its collection state. */
    class FavouriteObserver(private val fragment: FavouriteFragment) : Observer<Triple<Music.Song, Music.Channel, Int>> {

        /**
         * Handles only love-type channels, either of this provider or of any provider on the
         * "xiaoai" page. A collected song triggers a full reload with the current bind state; an
         * uncollected song has its row found by like id and redrawn rather than removed.
         */
        override fun onChanged(value: Triple<Music.Song, Music.Channel, Int>) {
            val song = value.first as? Music.Song ?: return
            val channel = value.second
            if (channel.isLoveType &&
                (channel.cpName == fragment.cpName || fragment.cpName == "xiaoai")) {
                if (value.third == CollectionManager.STATE_COLLECTED) {
                    fragment.onCpBindChanged(fragment.isCpBound())
                } else if (value.third == CollectionManager.STATE_UNCOLLECTED) {
                    val adapter = fragment.adapter
                    val index = adapter.findItemById(MusicHelper.getLikeID(song))
                    adapter.updateItem(index)
                }
            }
        }
    }

}
