/*
 * Hosts the device tab. It shows either a two-span grid of DeviceCardAdapter cards or, when the
 * account's one speaker belongs to the current home, an inline DeviceDetailFragment. Edit mode
 * adds a bottom bar of actions on the selected cards. initObserve collects the view model's flows
 * through helper objects, which reach the fragment's private state through the companion's
 * accessors. During a card drag a list state can be held back in pendingState, and clearView
 * renders it after saving the new order. scheduleContent parks a content state, onResume applies
 * it, and applyContentNow clears it.
 */
package com.xiaomi.mico.devicemgmt

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.diagnostics.LogChannels
import app.router.uri.openUriFromFragment
import com.xiaomi.mico.R
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.BaseVMFragment
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.base.device.DeviceViewCallback
import com.xiaomi.mico.base.home.HomeFragmentCallbacks
import com.xiaomi.mico.base.home.HomeHost
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.device.detail.DeviceDetailFragment
import com.xiaomi.mico.device.repo.DeviceCardItem
import com.xiaomi.mico.device.repo.DeviceListState
import com.xiaomi.mico.devicemgmt.vm.DeviceTabViewModel
import com.xiaomi.mico.devicemgmt.widget.CallType
import com.xiaomi.mico.setting.QRScanActivity
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import miuix.appcompat.app.ActionBar
import miuix.preference.AttrIds

/**
 * Home's devices tab: the current home's speakers as cards (the home's name above them picks the
 * home), or the page of the account's only speaker; its add menu, and an edit mode that selects,
 * reorders, resizes, renames, moves and unbinds speakers.
 */
class DeviceTabFragment : BaseVMFragment<DeviceTabFragment.TabViews, DeviceTabViewModel>(), HomeFragmentCallbacks {

    /** The tab's views (dm_fragment_device_tab). */
    class TabViews(private val rootView: View) : ViewBinding {
        /**
         * Views are looked up once by id into non-null properties, so the layout must contain
         * every one of them or construction throws.
         */
        val homeSelector: View = rootView.findViewById(DmIdRes.layoutHomeSelector)
        val homeName: TextView = rootView.findViewById(DmIdRes.tvHomeName)
        val editButton: TextView = rootView.findViewById(DmIdRes.btnEdit)
        val addButton: View = rootView.findViewById(DmIdRes.llRightAction)
        val recyclerView: RecyclerView = rootView.findViewById(DmIdRes.deviceList)
        val detailContainer: View = rootView.findViewById(DmIdRes.detailContainer)
        val editBottomBar: LinearLayout = rootView.findViewById(DmIdRes.editBottomBar)
        override fun getRoot(): View = rootView
    }

    /** What the tab shows: nothing yet, the home's cards, or the page of the account's only speaker. */
    sealed class ContentState {
        object Loading : ContentState()
        object Cards : ContentState()
        /**
         * Carries the id of the speaker whose page shows inline.
         */
        data class SingleDevice(val deviceId: String) : ContentState()
    }

    /**
     * The view model store owner is produced once, on first use, from this fragment through the
     * producers. NONE skips locking, so first access must not race across threads.
     */
    private val owner = lazy(LazyThreadSafetyMode.NONE) { ViewModelStoreOwnerProducer(FragmentOwnerProducer(this)).invoke() }

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getViewModel override below.
     */
    @get:JvmName("tabViewModel")
    val viewModel: DeviceTabViewModel by createViewModelLazy(
        DeviceTabViewModel::class,
        ViewModelStoreProducer(owner),
        CreationExtrasProducer(null, owner),
        FactoryProducer(this, owner),
    )

    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * Held only between initViews and onDestroyView. Methods that can run after the view is gone
     * read it and return when it is null.
     */
    private var views: TabViews? = null
    private var adapter: DeviceCardAdapter? = null
    private val guideController = CardGuideController()
    private var currentHomeId: String? = null
    /**
     * Set when a drag starts and cleared in clearView; it tells clearView to save the order.
     */
    private var dragging = false
    /**
     * A list state held back during a drag; it is rendered and dropped when the drag ends.
     */
    private var pendingState: DeviceListState? = null
    private var pendingContent: ContentState? = null
    /**
     * Set by onListShown; the card guide waits for it.
     */
    private var listShown = false
    private var editMode = false
    private var sizeAction: TextView? = null
    /**
     * Bottom bar buttons in the order they were added: size, rename, room, unbind. updateEditBar
     * relies on that order.
     */
    private val editActions = mutableListOf<TextView>()

    /** The speakers chosen in edit mode, by id. */
    val selectedIds = linkedSetOf<String>()

    /** The inline speaker page's host: its add button opens the add menu; it keeps clear of the bottom bar. */
    private val detailHost = object : DeviceViewCallback {
        // Zero when the activity is not a HomeHost.
        override fun getBottomInset(): Int = (activity as? HomeHost)?.getBottomNavHeight() ?: 0
        override fun onAddClick(view: View) = showAddMenu(view)
    }

    /** Drags a card onto another's place in edit mode; the order is saved when it is let go. */
    val cardMover = object : ItemTouchHelper.Callback() {
        // Only card holders move, and only in edit mode. Flags of 0 make the header and empty card
        // undraggable, and the zero swipe flags turn swiping off.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            if (editMode && viewHolder is DeviceCardAdapter.CardHolder) {
                makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
            } else {
                0
            }

        // bindingAdapterPosition can be NO_POSITION while the list changes. move then finds no row
        // and returns false.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
            adapter?.move(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition) == true

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Set when a drag begins, so clearView knows to save. Other ends of an interaction
            // reach clearView with it unset and return early.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) dragging = true
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            if (!dragging) return
            dragging = false
            // Saves the ids in the adapter's current card order, with the header and empty rows
            // left out.
            adapter?.let { cards -> viewModel.saveDeviceOrder(cards.cards().map { it.deviceId }) }
            // The repository's list takes the new order (the layouts saved later are made from it).
            viewModel.refresh(false)
            // The state held back during the drag is rendered now, then dropped.
            pendingState?.let { renderDeviceState(this@DeviceTabFragment, it) }
            pendingState = null
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TabViews =
        TabViews(inflater.inflate(DmLayoutRes.dm_fragment_device_tab, container, false))

    override fun initViews() {
        val views = binding
        this.views = views
        val cards = DeviceCardAdapter(this)
        adapter = cards
        // Two spans: the adapter's lookup gives small cards one span and every other row both.
        views.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2).apply { spanSizeLookup = cards.spans }
        views.recyclerView.adapter = cards
        ItemTouchHelper(cardMover).attachToRecyclerView(views.recyclerView)
        // The home cannot be changed while editing.
        views.homeSelector.setOnClickListener { if (!editMode) showHomePopup(it) }
        views.editButton.setOnClickListener { if (editMode) onBackPressedExit() else enterEditMode() }
        views.addButton.setOnClickListener { showAddMenu(it) }
        // Only the size action is kept, because its text flips between large and small.
        sizeAction = addEditAction(DmStringRes.dm_switch_to_large) { switchSelectedSize() }
        addEditAction(DmStringRes.dm_rename) { renameSelected() }
        addEditAction(DmStringRes.dm_change_room) { changeRoomOfSelected() }
        addEditAction(DmStringRes.dm_unbind) { unbindSelected() }
        // Skipped when there is no action bar.
        actionBar?.let { bar -> bar.addActionBarTransitionListener(ActionBarOverlayMaskListener(views.addButton, true, this, bar)) }
    }

    override fun initObserve() {
        val scope = viewLifecycleOwner.lifecycleScope
        val homeStateObserver = HomeStateObserver(this)
        val resolver = TabContentResolver(this)
        val deferrer = ContentDeferrer(this)
        val titleObserver = HomeTitleObserver(this)
        val versionObserver = LayoutVersionObserver(this)
        scope.launch { viewModel.deviceListState.collect { homeStateObserver.onState(it) } }
        scope.launch {
            // The content is recomputed when either flow emits. distinctUntilChanged keeps an
            // unchanged result, such as the same single speaker after a refresh, from being
            // deferred again.
            combine(viewModel.deviceListState, viewModel.effectiveDevices) { state, list -> resolver.resolve(state, list) }
                .distinctUntilChanged()
                .collect { deferrer.defer(it) }
        }
        scope.launch { viewModel.currentHome.collect { titleObserver.onHome(it) } }
        scope.launch { viewModel.layoutAppliedVersion.collect { versionObserver.invokeWithVersion(it) } }
        scope.launch { viewModel.layoutUpdateFlow.collect(ReloadHomeDataCollector(this@DeviceTabFragment)) }
    }

    override fun initViewModel() {
        viewModel.refresh(true)
    }

    override fun onPageVisible() {
        viewModel.refresh(false)
    }

    /**
     * In edit mode, back leaves edit mode and consumes the press; otherwise the host handles it.
     */
    override fun handleBackPressed(): Boolean {
        if (!editMode) return false
        onBackPressedExit()
        return true
    }

    override fun onResume() {
        super.onResume()
        // A content change scheduled while the tab was not resumed is applied now.
        pendingContent?.let { applyContentNow(this, it) }
    }

    override fun onDestroyView() {
        // Every card's player session is released before the adapter goes. The views are dropped
        // so that late callbacks find null and return.
        adapter?.releaseAll()
        adapter = null
        editActions.clear()
        sizeAction = null
        views = null
        super.onDestroyView()
    }

    // region ── Cards and the speaker page ──

    /** A card's tap: in edit mode it picks the speaker, else it opens the speaker's page. */
    fun onCardClick(item: DeviceCardItem) {
        if (!editMode) {
            openUriFromFragment("mico://device/device_detail", mapOf("deviceId" to item.deviceId))
            return
        }
        // Toggles the speaker: remove returns false when the id was not selected, and then the id
        // is added.
        if (!selectedIds.remove(item.deviceId)) selectedIds.add(item.deviceId)
        // Full rebind, so each card's selection circle follows selectedIds.
        adapter?.notifyDataSetChanged()
        updateEditBar()
    }

    fun showVolume(item: DeviceCardItem, volume: Int) {
        VolumeControlDialog.newInstance(item.deviceId, volume, -1).show(childFragmentManager, "VolumeControlDialog")
    }

    /** Calls the speaker: at once by voice, or by the kind of call picked when it can take video. */
    fun callDevice(item: DeviceCardItem, anchor: View) {
        val navigator = MicoFactory.getDeviceNavigator()
        // Returns early when prepareVoipCall returns false for this device.
        if (!navigator.prepareVoipCall(requireContext(), item.deviceId)) return
        val popup = PopupMenu(requireContext(), anchor)
        // One menu entry per call type, with the type's ordinal as its id, so the click maps back
        // to the type by ordinal.
        CallType.values().forEach { type ->
            popup.menu.add(0, type.ordinal, type.ordinal, if (type == CallType.VIDEO) DmStringRes.dm_call_video else DmStringRes.dm_call_voice)
        }
        popup.setOnMenuItemClickListener {
            // The call is video only when the picked entry's id is VIDEO's ordinal; any other
            // entry starts a voice call.
            navigator.executeVoipCall(requireContext(), item.deviceId, it.itemId == CallType.VIDEO.ordinal)
            true
        }
        popup.show()
    }

    fun openAddDevice() {
        openUriFromFragment("mico://provisioning/scan_device", emptyMap())
    }

    /** The add menu: add a speaker, scan a code, or combine speakers. */
    fun showAddMenu(anchor: View) {
        val popup = PopupMenu(requireContext(), anchor)
        popup.menuInflater.inflate(DmMenuRes.dm_menu_add, popup.menu)
        // Ids not listed do nothing, but the click is still consumed.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                DmIdRes.dm_menu_add_device -> openAddDevice()
                DmIdRes.dm_menu_scan -> startActivity(Intent(requireContext(), QRScanActivity::class.java))
                DmIdRes.dm_menu_create_combo -> openUriFromFragment("mico://wireless/combination_setting", emptyMap())
            }
            true
        }
        popup.show()
    }

    /** The account's homes, the current one checked; a pick shows that home's speakers. */
    private fun showHomePopup(anchor: View) {
        val homes = viewModel.getHomes()
        // No homes means no popup.
        if (homes.isEmpty()) return
        val popup = PopupMenu(requireContext(), anchor)
        homes.forEachIndexed { index, home ->
            popup.menu.add(1, index, index, home.name).isChecked = home.id == viewModel.currentHome.value?.id
        }
        // A single-choice group, so only one home shows as checked.
        popup.menu.setGroupCheckable(1, true, true)
        popup.setOnMenuItemClickListener {
            viewModel.switchHome(homes[it.itemId])
            true
        }
        popup.show()
    }

    // endregion

    // region ── Edit mode ──

    private fun addEditAction(textRes: Int, action: () -> Unit): TextView {
        val button = TextView(requireContext()).apply {
            setText(textRes)
            gravity = Gravity.CENTER
            setTextColor(resources.getColor(R.color.color_text_primary, null))
            setOnClickListener { action() }
        }
        // Each button takes an equal share of the bar's width (width 0, weight 1).
        binding.editBottomBar.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        editActions.add(button)
        return button
    }

    private fun enterEditMode() {
        val views = views ?: return
        editMode = true
        // The selection starts empty each time edit mode opens.
        selectedIds.clear()
        adapter?.editMode = true
        views.editButton.setText(R.string.common_done)
        views.editBottomBar.isVisible = true
        (activity as? HomeHost)?.setBottomBarVisible(false)
        updateEditBar()
    }

    /** Leaves edit mode: the home's name again, the cards as they show, the bottom bar back. */
    fun onBackPressedExit() {
        // Returns at once when not editing, so repeated calls do nothing.
        if (!editMode) return
        editMode = false
        selectedIds.clear()
        adapter?.editMode = false
        views?.let {
            it.editButton.setText(DmStringRes.dm_edit)
            it.editBottomBar.isVisible = false
            // Edit mode replaced the home name with its own title, so the current home's name is
            // put back.
            it.homeName.text = viewModel.currentHome.value?.name.orEmpty()
        }
        (activity as? HomeHost)?.setBottomBarVisible(true)
    }

    /**
     * The order follows the cards, not the order in which they were picked.
     */
    private fun selectedItems(): List<DeviceCardItem> =
        adapter?.cards()?.filter { it.deviceId in selectedIds }.orEmpty()

    /** The title counts the chosen speakers; the size action offers large cards unless all chosen are large. */
    private fun updateEditBar() {
        val views = views ?: return
        val selected = selectedItems()
        // With none chosen it shows the idle title; with three chosen it shows the count 3.
        views.homeName.text = if (selected.isEmpty()) getString(DmStringRes.dm_edit_title_idle)
            else getString(DmStringRes.dm_selected_count, selected.size)
        // With two chosen, both large, it offers small; with one large and one small chosen, it
        // offers large.
        sizeAction?.setText(if (selected.isNotEmpty() && selected.all { it.isLargeCard }) DmStringRes.dm_switch_to_small else DmStringRes.dm_switch_to_large)
        editActions.forEach { it.isEnabled = selected.isNotEmpty() }
        // The second action is rename, which takes exactly one speaker.
        editActions[1].isEnabled = selected.size == 1
    }

    private fun switchSelectedSize() {
        val selected = selectedItems()
        // The target is large unless every chosen card is already large. With none chosen, all{}
        // is true, so nothing is sent and edit mode just ends.
        val toLarge = !selected.all { it.isLargeCard }
        // Going large drops cards whose type has no large card and long-offline ones; going small
        // keeps every card.
        val allowed = if (toLarge) selected.filter { it.cardType.supportsLargeCard && !it.isLongOffline } else selected
        // A toast tells the user when some chosen cards were left out.
        if (allowed.size < selected.size) ToastUtil.showToastResId(DmStringRes.dm_cannot_switch_large)
        if (allowed.isNotEmpty()) viewModel.switchCardSize(allowed.map { it.deviceId }.toSet(), toLarge)
        onBackPressedExit()
    }

    private fun renameSelected() {
        // Runs only when exactly one speaker is chosen.
        val item = selectedItems().singleOrNull() ?: return
        WidgetFactory.createWidget()
            .setCurrentName(item.name)
            .bindDeviceImage(item.rawMico)
            .setOnConfirmListener { name ->
                viewModel.renameDevice(item.deviceId, name)
                onBackPressedExit()
            }
            .show(childFragmentManager, "RenameDialog")
    }

    private fun changeRoomOfSelected() {
        val items = selectedItems()
        if (items.isEmpty()) return
        // The starting room is the first chosen speaker's, read from the smart-home cache by its
        // miot id; it is null when not cached.
        val roomId = VelvavioCacheManager.getDeviceLocations()[items.first().rawMico.miotDID]?.room?.id
        ChangeRoomDialog.newInstance().apply {
            setDeviceList(items)
            setInitialSelection(viewModel.currentHome.value?.id, roomId)
        }.setOnConfirmListener { homeId, room ->
            viewModel.changeDeviceRoom(items, homeId, room)
            onBackPressedExit()
        }.show(childFragmentManager, "ChangeRoomDialog")
    }

    private fun unbindSelected() {
        val ids = selectedItems().map { it.deviceId }
        if (ids.isEmpty()) return
        val activity = requireActivity()
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            unbindDevices(ids, this@DeviceTabFragment, MicoFactory.getDeviceNavigator(), activity)
        }
    }

    // endregion

    /**
     * Points the device card guide at the first speaker's card once the server's layout has been
     * applied (scheduleGuide) and the cards are shown (prepareGuide); its tap opens that speaker.
     */
    inner class CardGuideController {
        /**
         * Stays true until the guide is shown or reported as already shown, so later prepareGuide
         * calls try again.
         */
        private var scheduled = false

        fun scheduleGuide() {
            scheduled = true
            // The attempt runs later on the main thread; nothing is posted when there is no view.
            view?.post { prepareGuide() }
        }

        fun prepareGuide() {
            // Any failed condition leaves scheduled set, so a later call can try again.
            if (!scheduled || !listShown || editMode || !isVisible) return
            val host = activity as? HomeHost ?: return
            if (host.isDeviceCardGuideShown()) {
                scheduled = false
                return
            }
            // The guide anchors on the holder at position 0, which must be a card that is already
            // laid out.
            val holder = views?.recyclerView?.findViewHolderForAdapterPosition(0) as? DeviceCardAdapter.CardHolder ?: return
            val first = adapter?.cards()?.firstOrNull() ?: return
            holder.itemView.setTag(DmIdRes.dm_guide_anchor_device, first.deviceId)
            // scheduled is cleared only when the host reports that it showed the guide.
            if (host.showDeviceCardGuide(holder.itemView) { onCardClick(first) }) scheduled = false
        }
    }

    internal companion object {
        /**
         * The account's only speaker (of those on line or lately so, in every home) shows its page in
         * the tab when it stands among the current home's cards; else the home's cards show.
         */
        fun resolveContentFor(fragment: DeviceTabFragment, state: DeviceListState, list: List<*>): ContentState {
            // One Admin.Mico in the list that is also among this home's normal devices gives
            // SingleDevice. Two speakers, or one that is not among this home's normal devices,
            // give Cards.
            if (state.isLoading) return ContentState.Loading
            // Null when the list has zero or several items, or when its one item is not an
            // Admin.Mico.
            val only = (list.singleOrNull() as? Admin.Mico)?.deviceID
            if (only != null && state.normalDevices.any { it.deviceId == only }) return ContentState.SingleDevice(only)
            return ContentState.Cards
        }

        fun scheduleContent(fragment: DeviceTabFragment, content: ContentState) {
            // Held until onResume applies it.
            fragment.pendingContent = content
        }

        fun applyContentNow(fragment: DeviceTabFragment, content: ContentState) {
            // Cleared first, so a call with no views still drops the pending content.
            fragment.pendingContent = null
            val views = fragment.views ?: return
            val single = content as? ContentState.SingleDevice
            // The cards and the inline page never show together, and the edit button shows only
            // with the cards.
            views.recyclerView.isVisible = single == null
            views.detailContainer.isVisible = single != null
            views.editButton.isVisible = single == null
            val manager = fragment.childFragmentManager
            val current = manager.findFragmentById(DmIdRes.detailContainer) as? DeviceDetailFragment
            if (single == null) {
                // Leaving the single-speaker view removes the inline page if one is there.
                current?.let { manager.beginTransaction().remove(it).commit() }
                return
            }
            // When the same speaker's page is already shown, it is kept rather than recreated.
            if (current?.arguments?.getString("deviceId") == single.deviceId) return
            // Edit mode is left before the page replaces the cards.
            fragment.onBackPressedExit()
            val detail = DeviceDetailFragment.newInstance(showActionBar = true, fixedExpandedTitle = true, embedded = true)
            // The id is added to the arguments created by newInstance; requireArguments throws if
            // there are none.
            detail.requireArguments().putString("deviceId", single.deviceId)
            detail.attachExitHost(DeviceDetailExitIgnorer())
            detail.attachEmbeddedHost(fragment.detailHost)
            manager.beginTransaction().replace(DmIdRes.detailContainer, detail).commit()
            LogChannels.deviceLogger.info("DeviceTab single device ${single.deviceId}: its page shows inline")
        }

        fun renderDeviceState(fragment: DeviceTabFragment, state: DeviceListState) {
            fragment.adapter?.submit(state)
            // The edit title and actions are recomputed, since selected cards may have moved or
            // gone.
            if (fragment.editMode) fragment.updateEditBar()
        }

        fun isDragging(fragment: DeviceTabFragment): Boolean = fragment.dragging

        fun setPendingState(fragment: DeviceTabFragment, state: DeviceListState) {
            fragment.pendingState = state
        }

        /** A state rendered while none is held back makes any held-back one stale. */
        fun handlePendingState(fragment: DeviceTabFragment, state: DeviceListState) {
            // Uses reference identity, so an equal but distinct state still clears the held one.
            if (fragment.pendingState !== state) fragment.pendingState = null
        }

        fun getBindingFor(fragment: DeviceTabFragment): TabViews? = fragment.views

        fun getAdapter(fragment: DeviceTabFragment): DeviceCardAdapter? = fragment.adapter

        fun getGuideControllerOf(fragment: DeviceTabFragment): CardGuideController = fragment.guideController

        fun getCurrentHomeId(fragment: DeviceTabFragment): String? = fragment.currentHomeId

        fun setCurrentHomeId(fragment: DeviceTabFragment, homeId: String) {
            fragment.currentHomeId = homeId
        }

        fun onListShown(fragment: DeviceTabFragment) {
            fragment.listShown = true
        }

        fun isEditMode(fragment: DeviceTabFragment): Boolean = fragment.editMode

        fun setActionBarTitleFor(fragment: DeviceTabFragment, title: String) {
            fragment.views?.homeName?.text = title
        }

        /** Whether the action bar's buttons take the floating material (the theme's actionBarButtonMaterial). */
        fun checkActionBarButtonMaterial(fragment: DeviceTabFragment, bar: ActionBar): Boolean {
            val ta = bar.getActionBarView().context.theme.obtainStyledAttributes(intArrayOf(AttrIds.actionBarButtonMaterial))
            // The typed array is recycled even if reading throws; the result is false when the
            // theme lacks the attribute.
            return try { ta.getBoolean(0, false) } finally { ta.recycle() }
        }
    }
}
