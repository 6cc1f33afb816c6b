/*
 * Lists the user's liked stations with multi-select, select-all and bulk unlike, driven through an
 * edit panel that a parent passes in. getStations fetches the whole like list, keeps only Station
 * items and replaces the adapter data. The adapter then calls onDataChanged, which switches
 * between content and the empty tip and refreshes the panel. A forever-observer on the
 * collection-state live data applies like and unlike events from elsewhere: a collect reloads the
 * list, and an uncollect removes that one station. All panel updates are skipped until
 * setOptionWrapper supplies a wrapper. The observer is added in onViewCreated and removed in
 * onDestroy.
 */
package com.xiaomi.mico.music.favourite

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.collection.CollectionManager
import app.playlist.StationAdapter
import app.recycler.DataChangeListener
import app.recycler.DataListAdapter
import app.recycler.ItemClickListener2
import app.stats2.StatsReporter
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.kotlinExt.setThrottledClickListener
import com.xiaomi.mico.music.MusicHelper
import logging.Logger3

class StationContentCollectionFragment : FavouriteListFragment<Music.Station>(), ItemClickListener2, DataChangeListener {

    /**
     * The cast holds because createAdapterImpl always builds a StationAdapter.
     */
    private val stationAdapter: StationAdapter by lazy { castAdapter() }
    private val observer: StationEventObserver by lazy { createObserver() }

    /**
     * Null until setOptionWrapper is called; every panel access goes through ?. and does nothing
     * while it is null.
     */
    private var optionWrapper: CpFavouriteFragment.EditOptionWrapper? = null // 多选编辑面板
    /**
     * Stops getStations from starting a second request while one is pending; both the success and
     * error paths clear it.
     */
    private var loading = false

    override fun getDefaultTip(): String = getString(R.string.music_station_empty)

    override fun getPageName(): String = "audio_favourite_xiaomi"

    override fun setupListeners() {
        // The full list comes from one request, so there is nothing to page in.
        refreshLayout.setEnableLoadMore(false)
    }

    override fun isCpBound(): Boolean = true

    override fun isRefreshEnabled(): Boolean = false

    override fun isVisibilityTrackingEnabled(): Boolean = true

    /**
     * Clears, then reloads, whatever the flag; the collection observer also calls this on a
     * collect event.
     */
    override fun onCpBindChanged(isCpBind: Boolean) {
        stationAdapter.clearData()
        getStations()
    }

    override fun isHeaderEnabled(): Boolean {
        // Calling this switches the adapter into selection mode as a side effect, and the panel is
        // refreshed to match.
        val result = stationAdapter.enterSelectionMode()
        updateEditState()
        return result
    }

    override fun onUserVisibleChanged(isVisible: Boolean) {
        super.onUserVisibleChanged(isVisible)
        // Leaving the page cancels editing: the panel's exit callback runs first, then the
        // adapter's selection is cleared.
        if (!isVisible) {
            optionWrapper?.exitEditCallback?.invoke()
            exitEditMode()
        }
    }

    override fun getCpAccountNames(): List<String> = emptyList()

    override fun onDataChanged() {
        if (stationAdapter.itemCount > 0) showContent() else showNoDataTip()
        updateEditState()
    }

    override fun onDestroy() {
        super.onDestroy()
        stationAdapter.setDataObserver(null)
        // observeForever has no lifecycle owner, so this removal is the only thing that detaches
        // the observer.
        CollectionManager.getInstance().songCollectionState.removeObserver(observer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CollectionManager.getInstance().songCollectionState.observeForever(observer)
    }

    override fun onItemClick(v: View, position: Int) {
        // getOrNull passes null to openItem for an out-of-range position instead of throwing.
        MusicHelper.openItem(context, stationAdapter.dataList.getOrNull(position))
        if (statParams.isEmpty()) {
            // Reported ranks are 1-based; statParams are added to the page stats only when some
            // are present.
            StatsReporter.showItemWithParams(stationAdapter.getItem(position), position + 1, pageStats)
        } else {
            StatsReporter.showItemWithParams(adapter.getItem(position), position + 1, pageStats + statParams)
        }
    }

    override fun createAdapterImpl(): DataListAdapter<Music.Station> {
        // Starts empty; the fragment serves both as the click listener and as the data observer.
        return StationAdapter(ArrayList(), this, selectable = true).apply {
            setDataObserver(this@StationContentCollectionFragment)
            listener = object : StationAdapter.SelectionListener {
                override fun onSelectionStarted() {
                    // The first selection lets the parent put the panel into its edit state.
                    optionWrapper?.enterEditCallback?.invoke()
                }

                override fun onSelectionChanged(editingSet: java.util.HashSet<Music.Station>) {
                    updateEditState()
                }
            }
        }
    }

    private fun castAdapter() = adapter as StationAdapter

    fun setOptionWrapper(optionWrapper: CpFavouriteFragment.EditOptionWrapper?) {
        this.optionWrapper = optionWrapper
        optionWrapper?.apply {
            tvBatchEdit.setThrottledClickListener(500L) { toggleSelectAll(it) }
            viewDelete.setThrottledClickListener(1000L) { removeSelected(it) }
        }
    }

    fun exitEditMode(): Boolean {
        stationAdapter.exitSelectionMode()
        updateEditState()
        // Always reports the event as handled.
        return true
    }

    private fun toggleSelectAll(view: View) {
        // A partial selection counts as not all selected, so the click selects everything.
        if (stationAdapter.isAllSelected) {
            stationAdapter.clearSelection()
        } else {
            stationAdapter.selectAll()
        }
    }

    private fun updateEditVisibility() {
        optionWrapper?.apply {
            // For example, 3 items while selecting gives hidden; 3 items outside selection mode
            // gives visible; 0 items always gives hidden.
            editView.visibility = if (stationAdapter.itemCount > 0 && !stationAdapter.isSelectionMode) View.VISIBLE
                else View.GONE
            tabLayout?.visibility = if (stationAdapter.itemCount > 0 && !stationAdapter.isSelectionMode) View.VISIBLE
                else View.GONE
        }
    }

    private fun updateEditState() {
        optionWrapper?.apply {
            // 根据有无数据决定编辑按钮是否显示
            updateEditVisibility()
            // 根据当前选中个数，更新界面
            tvBatchEdit.setText(if (stationAdapter.isAllSelected) R.string.cancel_select_all else R.string.select_all)
            val selectedCount = stationAdapter.selectedCount
            // For example, 2 selected picks the plural form for 2 with 2 as its argument; delete
            // is enabled only while at least one item is selected.
            tvSelectCount.text = resources.getQuantityString(R.plurals.selected_countd, selectedCount, selectedCount)
            viewDelete.isEnabled = selectedCount > 0
        }
    }

    private fun removeSelected(view: View) {
        val delList = stationAdapter.getSelectedStations()
        // An empty selection returns before any request is sent.
        if (delList.isEmpty()) {
            return
        }
        deleteStations(delList)
    }

    private fun deleteStations(delList: List<Music.Station>) {
        // Sends the globalIDs of all selected stations in one request.
        LikeManager.getInstance().bulkUnlike(4, delList.map { it.globalID },
            object : ApiRequest.Listener<String?> {
                override fun onSuccess(result: String?) {
                    optionWrapper?.exitEditCallback?.invoke()
                    // On success, the items are removed locally rather than reloaded, and the
                    // empty tip appears if none are left.
                    stationAdapter.removeItems(delList)
                    if (stationAdapter.itemCount == 0) {
                        showNoDataTip()
                        updateEditVisibility()
                    }
                    ToastUtil.showToastResId(R.string.operate_completed)
                }

                override fun onFailure(apiError: ApiError) {
                    // On failure, the list and the selection stay as they were.
                    Logger3.log(apiError.message)
                    ToastUtil.showToastResId(R.string.operate_failed)
                }
            })
    }

    private fun getStations() {
        if (loading) {
            return
        }
        loading = true
        @Suppress("UNCHECKED_CAST")
        val likes = LikeManager.getInstance().getLikeList("all") as rx.Observable<Any?>
        likes
            .flatMap<List<Music.Station>> { result ->
                val likedItems = result as List<*>
                if (likedItems.isEmpty()) {
                    rx.Observable.just(listOf<Music.Station>())
                } else {
                    // Only station items are kept; other liked items are skipped.
                    rx.Observable.just(likedItems.filterIsInstance<Music.Station>())
                }
            }
            .subscribe(::onloadSuccess, { onLoadError(it) })
    }

    private fun onloadSuccess(stationList: List<Music.Station>) {
        // Replacing the data rather than appending keeps a reload from duplicating items.
        loading = false
        stationAdapter.clearData()
        stationAdapter.addItems(stationList)
        // Right after clear and add, the two checks agree; an empty result shows the tip and hides
        // the edit button.
        if (stationList.isEmpty() && stationAdapter.itemCount == 0) {
            showNoDataTip()
            updateEditVisibility()
        }
    }

    private fun onLoadError(t: Throwable) {
        loading = false
        // With nothing on screen, a full error view with retry is shown; otherwise the existing
        // items stay and only a toast appears.
        if (stationAdapter.itemCount == 0) {
            showError { retryLoad(it) }
        } else {
            ToastUtil.showToastResId(R.string.refresh_failed)
        }
    }

    private fun createObserver() = StationEventObserver(this)

    private fun retryLoad(view: View) {
        getStations()
        updateEditVisibility()
    }

    /**
     * Reads the event as a Triple: first is the item and third is the action code; second is
     * ignored.
     */
    class StationEventObserver(private val fragment: StationContentCollectionFragment) : Observer<Triple<Any?, Any?, Int>> {

        override fun onChanged(value: Triple<Any?, Any?, Int>) {
            handleEvent(value)
        }

        private fun handleEvent(t: Triple<Any?, Any?, Int>) {
            val action = t.third
            val song = t.first
            // Events for anything other than a Station are ignored.
            if (song is Music.Station) {
                when (action) {
                    // A new like triggers a full reload rather than an insert.
                    CollectionManager.STATE_COLLECTED -> fragment.onCpBindChanged(fragment.isCpBound())
                    CollectionManager.STATE_UNCOLLECTED -> {
                        val adapter = fragment.stationAdapter
                        // Finds the row by the like ID that MusicHelper derives from the station.
                        adapter.removeItem(adapter.findItemById(MusicHelper.getLikeID(song)))
                    }
                }
            }
        }
    }
}
