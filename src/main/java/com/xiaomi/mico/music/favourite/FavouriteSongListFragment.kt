/*
 * Shows one content provider's favourite or self-built song lists and keeps them up to date. The
 * cp name and list kind come from the fragment arguments and decide the request type, titles and
 * stat names. Loading always goes through loadData, which clears the adapter and then either
 * fetches channels or shows the empty state when the cp account is not bound. Changes come back in
 * two ways: the edit launcher returns from the detail screen with a delete or update result, and a
 * forever observer on the collection manager reloads when a self-built list of this cp changes;
 * that observer is added in onViewCreated and removed in onDestroy.
 */
package com.xiaomi.mico.music.favourite

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import channellist.ChannelListAdapter
import music.collection.MusicsCollectionManager
import com.xiaomi.mico.R
import com.xiaomi.mico.account.CpCodeMapper
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.ObservableApiHelper
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.common.widget.dialog.InputViewDialog
import app.upload.AppLogger
import router.PlaylistRouter
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import songlist.SongListAdapter
import songlist.SongListCallbacks
import stat.StatTracker

class FavouriteSongListFragment : SongListBaseFragment<Music.Channel>(), SongListCallbacks {

    /**
     * The request type sent to the song-list APIs, derived from isSelfSongList. Like the other
     * lazies here, it caches whatever the arguments hold at first read, so it must not be read
     * before the arguments are attached.
     */
    private val songListType: String by lazy {
        if (isSelfSongList) "USER_SELF_BUILD" else "USER_COLLECTION"
    }

    private val isSelfSongList: Boolean by lazy {
        arguments?.getBoolean(ARGUMENT_IS_SELF_SONG_LIST, false) ?: false
    }
    /**
     * A missing cp name becomes an empty string, which matches no known cp and falls through to
     * the else branches of the title and page-name lookups.
     */
    private val cpName: String by lazy {
        arguments?.getString(ARGUMENT_CP_NAME) ?: ""
    }

    /**
     * The list-kind label, used as the stat track key and as the card_title value.
     */
    private val listName: String by lazy {
        if (isSelfSongList) "自建歌单" else "收藏歌单"
    }

    /**
     * Guards loadChannels against overlapping requests. Every success, null-data and failure path
     * sets it back to false.
     */
    private var isLoading = false

    private var zipSubscription: Subscription? = null

    /**
     * Reloads, using the current binding state, when the collection manager reports a change whose
     * second element is a self-built channel of this cp. The cast assumes that element is always a
     * Music.Channel.
     */
    private val songListObserver = Observer<Triple<*, *, *>> {
        val channel = it.second as Music.Channel
        if (channel.isSelfBuildType && channel.cpName == cpName) {
            loadData(isCpBound())
        }
    }

    /**
     * Only RESULT_OK with a non-zero songList extra counts, since a missing extra reads as 0. A
     * delete operation removes the matching row by its id string with no network call, for example
     * songList 42 removes the row with id "42". Any other operation reloads the whole list.
     */
    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { intent ->
                    val isDeleted = intent.getStringExtra("operation") == "delete"
                    val songListId = intent.getLongExtra("songList", 0L)
                    if (songListId != 0L) {
                        if (isDeleted) {
                            adapter.removeItem(adapter.findPositionById(songListId.toString()))
                        } else {
                            loadData(isCpBound())
                        }
                    }
                }
            }
        }

    /**
     * The title passed to the detail screen as from_card_title: the cp's display string plus the
     * list-kind suffix. An unknown cp has an empty display string, so the title is just the
     * suffix.
     */
    private val pageTitle: String by lazy {
        val suffix = when {
            this.isSelfSongList -> "-自建歌单"
            else -> "-收藏歌单"
        }
        val cpTitle = when (cpName) {
            "xiaowei" -> getString(R.string.qq)
            "wangyiyun" -> getString(R.string.wangyiyun)
            "xiaoai" -> getString(R.string.album)
            "kugou" -> getString(R.string.kugou)
            else -> ""
        }
        if (suffix.isEmpty()) "" else cpTitle + suffix
    }

    companion object {
        const val ARGUMENT_IS_SELF_SONG_LIST = "isSelfSongList"
        const val ARGUMENT_CP_NAME = "cpName"
    }

    override val title: String
        get() = getString(2131955840)

    /**
     * Stat page name per cp. Any other name, including the empty default, reports
     * unknown_song_page.
     */
    override val pageName: String
        get() = when (cpName) {
            "xiaowei" -> "music_favourite_qq"
            "wangyiyun" -> "music_favourite_netease"
            "xiaoai" -> "music_favourite_xiaomi"
            "kugou" -> "music_favourite_kugou"
            else -> "unknown_song_page"
        }

    override fun stopRefreshing() {
        refreshLayout().setRefreshing(false)
    }

    override fun isCpBindable(): Boolean {
        return true
    }

    /**
     * The always-bound cp skips the account manager. Every other cp counts as bound only when its
     * account code is bound.
     */
    override fun isCpBound(): Boolean {
        return if (cpName == "xiaoai") {
            true
        } else {
            CpAccountManager.isAccountBound(CpCodeMapper.normalizeCpCode(cpName))
        }
    }

    /**
     * Clearing first means a reload never shows rows from the previous load. When the account is
     * unbound, no request is made.
     */
    override fun loadData(isCpBound: Boolean) {
        adapter.clear()
        if (isCpBound) {
            loadChannels()
        } else {
            showEmptyState()
        }
    }

    override fun hasSearch(): Boolean = false

    /**
     * The account codes this page can bind. The list is empty for the cp that needs no account.
     */
    override fun getCpAccounts(): List<String> {
        return if (cpName != "xiaoai") {
            listOf(CpCodeMapper.normalizeCpCode(cpName))
        } else {
            emptyList()
        }
    }

    /**
     * When the page becomes visible, it sends both a click event and a show event with the same
     * four parameters. Nothing is sent when it is hidden.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            val statMap = HashMap<String, Any>(5)
            statMap["operation_type"] = "function"
            statMap["function_type"] = "sec_function"
            statMap["track_key"] = listName
            statMap["page_name"] = pageName

            StatTracker.Events.track(
                StatKey.item_click,
                instantly = true,
                params = statMap
            )
            StatTracker.Events.track(
                StatKey.item_show,
                instantly = true,
                params = statMap
            )
        }
    }

    /**
     * observeForever is not tied to a lifecycle, so without this removal the observer would keep
     * reloading a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        MusicsCollectionManager.getInstance().songCollectionState.removeObserver(songListObserver)
        zipSubscription?.unsubscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MusicsCollectionManager.getInstance().songCollectionState.observeForever(songListObserver)
    }

    /**
     * The placeholder row opens the create dialog and tracks a set_songlist click. Any real
     * channel opens its detail through editLauncher, so the result can delete or reload it.
     */
    override fun onItemClick(v: View, position: Int) {
        val channel = adapter.getItem(position) as Music.Channel
        if (channel.isLocalSelfCreateHolder) {
            showCreateDialog()
            val statMap = HashMap<String, Any>(3)
            statMap["operation_type"] = "function"
            statMap["function_type"] = "sec_function"
            statMap["track_key"] = "set_songlist"

            StatTracker.Events.track(
                StatKey.item_click,
                instantly = true,
                params = statMap
            )
        } else {
            editLauncher.launch(
                PlaylistRouter.createDetailIntent(
                    requireContext(),
                    channelId = channel.id,
                    cpName = channel.cpName ?: "",
                    channelName = channel.detailTitle ?: "",
                    channelCover = channel.cover ?: "",
                    channelType = channel.songListType ?: "",
                    detailName = "Playlists",
                    from = GsonUtil.toJson2(mapOf("from_card_title" to pageTitle))
                )
            )
            // The self-built list of the always-bound cp reports the adapter position unchanged,
            // and all other lists add one. For example, tapping position 2 reports 3.
            val position =
                if (isSelfSongList && cpName == "xiaoai") position else position + 1
            // With no currentItems, only pageSongs is passed. Otherwise the two lists are joined,
            // with pageSongs first.
            if (currentItems.isEmpty()) {
                StatTracker.reportChannelClick(null, channel, position, pageSongs)
            } else {
                StatTracker.reportChannelClickWithParams(channel, position, null, null, pageSongs + currentItems)
            }
        }
    }

    /**
     * Starts from an empty list that loadChannels fills through setAll, add and update. This
     * fragment receives the item callbacks.
     */
    override fun createAdapter(): SongListAdapter {
        return object : ChannelListAdapter(ArrayList<Music.Channel>(), this) {
        }
    }

    /**
     * Each list is fetched whole in one request.
     */
    override fun isPagingEnabled(): Boolean {
        return false
    }

    /**
     * Both this method and getStatParamsMap tag requests and stats with the list label under
     * card_title.
     */
    override fun getExtraParams(): HashMap<String, String>? {
        return hashMapOf("card_title" to listName)
    }

    override fun getStatParamsMap(): Map<String, String> {
        return hashMapOf("card_title" to listName)
    }

    /**
     * Each confirmed input is passed straight to createSongList as the new list's name.
     */
    private fun showCreateDialog() {
        InputViewDialog(context)
            .setHint(R.string.hint_create_playlist)
            .setPositiveText(R.string.create)
            .setNegativeText(R.string.cancel)
            .setOnConfirmListener {
                createSongList(it)
            }
            .show()
    }

    /**
     * Returns at once while a load is running, so a second reload only starts after the first one
     * has finished.
     */
    private fun loadChannels() {
        if (isLoading) {
            return
        }

        isLoading = true
        showLoadingState()
        // The self-built list of the always-bound cp needs two requests. zip emits once both have
        // answered, and an error in either one goes to the error branch.
        if (isSelfSongList && "xiaoai" == cpName) {
            zipSubscription = Observable.zip(
                ObservableApiHelper.getSongList(cpName, "USER_CHILD"),
                ObservableApiHelper.getSongList(cpName, songListType)
            ) { t1: List<Music.Channel>?, t2: List<Music.Channel>? -> t1 to t2 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Only the first channel of the USER_CHILD result is kept, and it is placed
                    // ahead of the second result in setAll.
                    val childChannels = ArrayList<Music.Channel>()
                    it.first?.let { channels ->
                        if (channels.isNotEmpty()) {
                            childChannels.add(channels[0])
                        }
                    }

                    adapter.setAll(childChannels + (it.second ?: emptyList()))
                    // The placeholder carries isLocalSelfCreateHolder, which onItemClick checks to
                    // open the create dialog instead of a detail page.
                    adapter.addCreateHolder(Music.Channel().apply {
                        isLocalSelfCreateHolder = true
                        setExposed(true)
                    })
                    refreshList()
                    isLoading = false
                }, {
                    // Retrying from the error view runs loadData again with the current binding
                    // state.
                    showErrorState(onClick = { view ->
                        loadData(isCpBound())
                    })
                    isLoading = false
                })
        } else {
            ApiHelper.getMusicSongList(
                cpName,
                songListType,
                object : ApiRequest.Listener<List<Music.Channel>?>() {
                    override fun onSuccess(data: List<Music.Channel>?) {
                        // A null result changes nothing on screen, and an empty list shows the
                        // empty state.
                        if (data != null) {
                            if (data.isEmpty()) {
                                showEmptyState()
                            } else {
                                if ("USER_CHILD" == cpName) {
                                    adapter.update(data[0], 1)
                                } else {
                                    adapter.setAll(data)
                                }
                                refreshList()
                            }
                        }
                        isLoading = false
                    }

                    override fun onFailure(apiError: ApiError) {
                        showErrorState(onClick = { view -> loadData(isCpBound()) })
                        isLoading = false
                    }
                }).bindToLifecycle(this)
        }
    }

    /**
     * On success, the new channel is appended and the collection manager is asked to reload its
     * data. This page itself is not reloaded.
     */
    private fun createSongList(songListName: String) {
        ApiHelper.createAISongList(songListName, object : ApiRequest.Listener<Music.Channel>() {
            override fun onSuccess(channel: Music.Channel?) {
                if (null != channel) {
                    adapter.add(channel)
                    MusicsCollectionManager.getInstance().loadToAddData()
                }
            }

            override fun onFailure(apiError: ApiError) {
                AppLogger.e(apiError.toThrowable())
                // One specific error code gets its own toast, and every other failure shows the
                // generic data-error toast. Every failure is logged first.
                if (apiError.code == 305051) {
                    ToastUtil.showToastResId(R.string.create_song_list_fail_toast)
                } else {
                    ToastUtil.showToastResId(R.string.reason_data_error)
                }
            }
        })
    }
}
