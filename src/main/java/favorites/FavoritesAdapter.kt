/*
 * Shows the favourites list as cards in a RecyclerView and maps each FavListItem subclass to its
 * own view type and holder: song lists, albums, an import card and a fixed favourite-songs entry.
 * Cards are bound from the item, but selection mode, selectedIds, showCpIcon and songCount are
 * adapter state that every bind reads. Taps, long presses and checkbox changes go back to the
 * owner through the constructor callbacks. Selection changes can be redrawn through the
 * "selection" payload, which touches only the checkboxes. DiffUtil matches items through
 * AssetDiffCallback, and CardBinder holds the shared binding and cover-loading helpers.
 */
package favorites

import account2.MicoServices
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res2.Dimens
import app.res2.StringResources
import callback.SuspendBlock
import callback.ValueCallback2
import com.xiaomi.mico.collect.data.FavAssetItem
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.music.DrawableRes
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.LayoutRes

/**
 * 收藏页卡片 Adapter。
 *
 * - 歌单、专辑、收藏歌曲入口共用本 Adapter。
 * - Import 卡走独立 ViewType。
 */
class FavoritesAdapter(
    private val onItemClick: ValueCallback2<FavListItem>,
    private val onItemLongClick: ValueCallback2<FavListItem>,
    private val onCheckedChange: SuspendBlock<Any?, Boolean>,
    private val onImportCardClick: Function0<Unit>,
    private val onItemAttached: ValueCallback2<FavListItem>?,
) : ListAdapter<FavListItem, RecyclerView.ViewHolder>(AssetDiffCallback) {

    /**
     * Read on every bind and click: when true, checkboxes are shown and a tap on a card toggles
     * its checkbox instead of opening the item. Only code inside the adapter can set it.
     */
    var selectionMode: Boolean = false
        private set

    /**
     * Holds the asset ids that bindSelection compares with item.asset.id to restore each
     * checkbox's checked state.
     */
    var selectedIds: Set<Any?> = emptySet()
        private set

    /** 控制 cp 图标（QQ 音乐 / 网易云 / ...）是否显示。 */
    var showCpIcon: Boolean = false

    /**
     * 收藏歌曲入口条目（[VIEW_TYPE_SONGS_ENTRY]）的歌曲数。为 null 时隐藏副标题；
     * 变更时通过 notifyItemChanged 刷新该条目。
     */
    var songCount: Int? = null
        set(value) {
            // Setting the same value again returns here, so nothing is redrawn; for example,
            // setting 12 twice refreshes the entry only once.
            if (field == value) return
            field = value
            // indexOfFirst returns -1 when the list has no SongsHeaderItem; the entry is then not
            // shown and needs no refresh.
            val index = currentList.indexOfFirst { it is FavListItem.SongsHeaderItem }
            if (index >= 0) notifyItemChanged(index)
        }

    /** attach/detach 时记录当前 RecyclerView。 */
    private var recyclerView: RecyclerView? = null

    /**
     * This when has no else, so every FavListItem subtype must also be handled here and in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is FavListItem.SongItem -> VIEW_TYPE_PLAYLIST
            is FavListItem.AlbumItem -> VIEW_TYPE_ALBUM
            is FavListItem.ImportCardItem -> VIEW_TYPE_IMPORT
            is FavListItem.SongsHeaderItem -> VIEW_TYPE_SONGS_ENTRY
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stores the RecyclerView this adapter is attached to; onDetachedFromRecyclerView clears
        // it.
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on getItemViewType giving this item's subclass the view type whose
        // holder onCreateViewHolder built; if the two disagree, the cast throws
        // ClassCastException.
        when (val item = getItem(position)) {
            is FavListItem.SongItem -> (holder as PlaylistViewHolder).bind(item)
            is FavListItem.AlbumItem -> (holder as AlbumViewHolder).bind(item)
            is FavListItem.ImportCardItem -> (holder as ImportCardViewHolder).bindImport(item)
            is FavListItem.SongsHeaderItem -> (holder as SongsEntryViewHolder).bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than playlist, album or songs entry falls to the else branch and
        // gets an ImportCardViewHolder.
        return when (viewType) {
            VIEW_TYPE_PLAYLIST -> PlaylistViewHolder(inflater.inflate(LayoutRes.item_fav_playlist, parent, false))
            VIEW_TYPE_ALBUM -> AlbumViewHolder(inflater.inflate(LayoutRes.item_fav_album, parent, false))
            // Reuses the playlist layout, but with its own view type, so a recycled
            // PlaylistViewHolder is never cast to SongsEntryViewHolder in onBindViewHolder.
            VIEW_TYPE_SONGS_ENTRY -> SongsEntryViewHolder(inflater.inflate(LayoutRes.item_fav_playlist, parent, false))
            else -> ImportCardViewHolder(inflater.inflate(LayoutRes.view_import_card, parent, false))
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // 仅在 detach 的 RV 是当前持有的那个时清掉。
        if (this.recyclerView === recyclerView) {
            this.recyclerView = null
        }
    }

    /**
     * 条目 attach 到窗口时回调 [onItemAttached]；position 无效或取不到条目时跳过。
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The binding position can be NO_POSITION while adapter updates are still pending.
        val position = holder.getBindingAdapterPosition()
        if (position == RecyclerView.NO_POSITION) return
        // getItem reads currentList; runCatching turns an index that is out of range after the
        // list shrank into null instead of a crash.
        val item = runCatching { getItem(position) }.getOrNull() ?: return
        onItemAttached?.invoke(item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A "selection" payload redraws only the checkbox and skips the title, count and cover
        // load; other item types, and binds without this payload, go to super, which does a full
        // bind.
        if (payloads.contains("selection")) {
            val item = getItem(position)
            when (item) {
                is FavListItem.SongItem -> (holder as PlaylistViewHolder).bindSelection(item)
                is FavListItem.AlbumItem -> (holder as AlbumViewHolder).bindSelection(item)
                else -> super.onBindViewHolder(holder, position, payloads)
            }
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    // ---------- ViewHolders ----------

    inner class PlaylistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once when the holder is created and reused on every rebind.
         */
        private val cover: ImageView = itemView.findViewById(IdRes.iv_cover)
        private val cpIcon: ImageView = itemView.findViewById(IdRes.iv_cp_icon)
        private val title: TextView = itemView.findViewById(IdRes.tv_title)
        private val count: TextView = itemView.findViewById(IdRes.tv_count)
        private val checkBox: CheckBox = itemView.findViewById(IdRes.cb_select)

        init {
            // The outline depends only on the radius, so it is set once per holder rather than on
            // every bind.
            CardBinder.applyOutline(cover)
        }

        fun bind(item: FavListItem.SongItem) {
            CardBinder.bindPlaylist(item.asset, title, count, cover)
            bindSelection(item)
            // Unknown cpName values map to 0, so the icon shows only when showCpIcon is on and the
            // name is known; with "other", cpResId is 0 and the icon is GONE.
            val cpResId = CardBinder.cpIconResFor(item.asset.cpName)
            if (showCpIcon && cpResId != 0) {
                cpIcon.setImageResource(cpResId)
                cpIcon.visibility = View.VISIBLE
            } else {
                cpIcon.visibility = View.GONE
            }
            // 下架歌单：标题 / 歌曲数置灰。
            title.isEnabled = !item.asset.disable
            count.isEnabled = !item.asset.disable
            // The listener is replaced on every bind so it captures the current item. In selection
            // mode, toggling the checkbox fires the listener set in bindSelection, so disabled
            // items can still be selected.
            itemView.setOnClickListener {
                if (selectionMode) {
                    checkBox.isChecked = !checkBox.isChecked
                } else if (item.asset.disable) {
                    // 下架歌单：非多选模式下点击弹 toast。
                    ToastUtil.showToastResId(StringResources.music_play_illegal)
                } else {
                    onItemClick(item)
                }
            }
            // Returning true consumes the long press, so no click follows it.
            itemView.setOnLongClickListener { onItemLongClick(item); true }
        }

        fun bindSelection(item: FavListItem.SongItem) {
            checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
            // The listener is removed first so that restoring isChecked on a recycled holder does
            // not call onCheckedChange with the old or new item's id.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = selectedIds.contains(item.asset.id)
            // Reports the asset id and the new state only; selectedIds is not changed here, so the
            // owner must push the new selection back.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                onCheckedChange(item.asset.id, isChecked)
            }
        }
    }

    inner class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cover: ImageView = itemView.findViewById(IdRes.iv_cover)
        private val cpIcon: ImageView = itemView.findViewById(IdRes.iv_cp_icon)
        private val title: TextView = itemView.findViewById(IdRes.tv_title)
        private val count: TextView = itemView.findViewById(IdRes.tv_count)
        private val checkBox: CheckBox = itemView.findViewById(IdRes.cb_select)

        init {
            CardBinder.applyOutline(cover)
        }

        fun bind(item: FavListItem.AlbumItem) {
            // Same flow as the playlist card; albums differ in the description text and in how the
            // cover is loaded, which CardBinder.bindAlbum handles.
            CardBinder.bindAlbum(item.asset, title, count, cover)
            bindSelection(item)
            val cpResId = CardBinder.cpIconResFor(item.asset.cpName)
            if (showCpIcon && cpResId != 0) {
                cpIcon.setImageResource(cpResId)
                cpIcon.visibility = View.VISIBLE
            } else {
                cpIcon.visibility = View.GONE
            }
            // 下架专辑：标题 / 数量置灰。
            title.isEnabled = !item.asset.disable
            count.isEnabled = !item.asset.disable
            // Same branching as the playlist card, but a disabled album shows a different toast
            // string.
            itemView.setOnClickListener {
                if (selectionMode) checkBox.isChecked = !checkBox.isChecked
                else if (item.asset.disable) {
                    ToastUtil.showToastResId(StringResources.msb_audio_no_has_copyright)
                } else onItemClick(item)
            }
            itemView.setOnLongClickListener { onItemLongClick(item); true }
        }

        fun bindSelection(item: FavListItem.AlbumItem) {
            checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = selectedIds.contains(item.asset.id)
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                onCheckedChange(item.asset.id, isChecked)
            }
        }
    }

    inner class ImportCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val importTitle: TextView = itemView.findViewById(IdRes.tv_import_title)
        private val importSubtitle: TextView = itemView.findViewById(IdRes.tv_import_subtitle)

        fun bindImport(item: FavListItem.ImportCardItem) {
            importTitle.setText(item.title)
            importSubtitle.setText(item.subtitle)
            // The import card reports only that it was tapped and passes no item data.
            itemView.setOnClickListener { onImportCardClick() }
        }
    }

    /**
     * 收藏歌曲入口条目：复用 item_fav_playlist 布局，固定封面 / 标题，副标题显示歌曲数。
     * 点击以 Songs 回调 [onItemClick]。
     */
    inner class SongsEntryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cover: ImageView = itemView.findViewById(IdRes.iv_cover)
        private val title: TextView = itemView.findViewById(IdRes.tv_title)
        private val count: TextView = itemView.findViewById(IdRes.tv_count)

        init {
            CardBinder.applyOutline(cover)
            // Cover, title and hidden views never change for this entry, so they are set once
            // here; bind only updates the song count.
            cover.setImageResource(DrawableRes.fav_song_entry_icon)
            title.setText(StringResources.fav_card_title_fav_songs)
            // 收藏歌曲不带 cpIcon，也没有多选模式；隐藏以保持卡片干净。
            itemView.findViewById<View>(IdRes.iv_cp_icon).visibility = View.GONE
            itemView.findViewById<View>(IdRes.cb_select).visibility = View.GONE
            // Always passes the SongsHeaderItem object, so the receiver of onItemClick can tell
            // this entry apart from song lists and albums.
            itemView.setOnClickListener { onItemClick(FavListItem.SongsHeaderItem) }
        }

        fun bind() {
            // songCount is copied into a local first because a mutable property cannot be
            // smart-cast to non-null.
            val currentCount = songCount
            if (currentCount != null) {
                count.text = count.context.getString(StringResources.song_quantity, currentCount)
                count.visibility = View.VISIBLE
            } else {
                count.visibility = View.GONE
            }
        }
    }

    // ---------- DiffUtil ----------

    /**
     * 歌单 / 专辑按 id 判断是否同一条目，Import 与收藏歌曲入口各自只有一项；内容按 equals 比较。
     */
    object AssetDiffCallback : DiffUtil.ItemCallback<FavListItem>() {

        override fun areContentsTheSame(oldItem: FavListItem, newItem: FavListItem): Boolean {
            return isSameContent(oldItem, newItem)
        }

        override fun areItemsTheSame(oldItem: FavListItem, newItem: FavListItem): Boolean {
            return isSameId(oldItem, newItem)
        }

        private fun isSameContent(oldItem: FavListItem, newItem: FavListItem): Boolean {
            // Content is the same only when equals holds; when it is false, DiffUtil rebinds that
            // row.
            return oldItem == newItem
        }

        /**
         * Items of different subclasses are never the same item, so a change of type at a position
         * is treated as a removal plus an insertion.
         */
        private fun isSameId(old: FavListItem, new: FavListItem): Boolean = when {
            old is FavListItem.SongItem && new is FavListItem.SongItem -> old.asset.id == new.asset.id
            old is FavListItem.AlbumItem && new is FavListItem.AlbumItem -> old.asset.id == new.asset.id
            // There is at most one import card and one songs entry, so any two of the same kind
            // count as the same item, and only equals decides whether they are redrawn.
            old is FavListItem.ImportCardItem && new is FavListItem.ImportCardItem -> true
            old is FavListItem.SongsHeaderItem && new is FavListItem.SongsHeaderItem -> true
            else -> false
        }
    }

    /**
     * 卡片的绑定与封面加载工具。
     */
    companion object CardBinder {
        /**
         * View type constants; the songs entry keeps its own value even though it shares the
         * playlist layout.
         */
        private const val VIEW_TYPE_PLAYLIST = 0
        private const val VIEW_TYPE_ALBUM = 1
        private const val VIEW_TYPE_IMPORT = 2
        private const val VIEW_TYPE_SONGS_ENTRY = 3

        private class RoundOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The round rect spans the view's current width and height, so the outline follows
                // the view's size when the outline is computed.
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }

        // ---------- 卡片绑定 ----------

        fun bindPlaylist(
            asset: FavAssetItem,
            titleView: TextView,
            countView: TextView,
            coverView: ImageView
        ) {
            val ctx = titleView.context
            // A song list whose songListType is "USER_CHILD" gets a fixed string resource as its
            // title instead of asset.name.
            val name = if ("USER_CHILD" == asset.songListType) {
                ctx.getString(StringResources.music_user_child)
            } else {
                asset.name
            }
            titleView.setText(name)
            // A negative songCount hides the count, while 0 is still shown; for example, -1 gives
            // GONE and 0 gives the song_quantity text with 0.
            if (asset.songCount >= 0) {
                countView.setText(ctx.getString(StringResources.song_quantity, asset.songCount))
                countView.setVisibility(View.VISIBLE)
            } else {
                // The text is also cleared so a recycled view does not keep the previous card's
                // count.
                countView.setText("")
                countView.setVisibility(View.GONE)
            }
            // Playlist covers are requested at a fixed width and height taken from
            // music_cover_size_58.
            loadCover(asset.cover, coverView, DrawableRes.cover_jalberen_default_rectangle_l, ctx.resources.getDimensionPixelOffset(
                Dimens.music_cover_size_58), ctx.resources.getDimensionPixelOffset(
                Dimens.music_cover_size_58))
        }

        fun bindAlbum(
            asset: FavAssetItem,
            titleView: TextView,
            countView: TextView,
            coverView: ImageView
        ) {
            val ctx = titleView.context
            titleView.setText(asset.name)
            // An empty displayDescription is treated as missing. The fallback asks the music
            // helper for a cp name, uses asset.cpName when that is null, and gets an empty string
            // if getDescription returns null.
            var desc = asset.displayDescription?.takeIf { it.isNotEmpty() }
            if (desc == null) {
                val cpName = MicoServices.getMusicHelperApi().getCpName(asset.cpName)
                desc = MicoServices.getMusicHelperApi().getDescription(cpName ?: asset.cpName, asset.category)?.toString().orEmpty()
            }
            // If there is a count, it is combined with desc through getDescription; if not, desc
            // alone is shown when non-empty; if not, the view is hidden. For example, songCount -1
            // with desc "x" shows "x".
            if (asset.songCount >= 0) {
                countView.setText(MicoServices.getMusicHelperApi().getDescription(desc, ctx.getString(StringResources.music_episodes,
                    asset.songCount.toString())))
                countView.setVisibility(View.VISIBLE)
            } else if (desc.isNotEmpty()) {
                countView.setText(desc)
                countView.setVisibility(View.VISIBLE)
            } else {
                countView.setText("")
                countView.setVisibility(View.GONE)

            }
            // Zero sizes mean loadCover sets no override size for album covers.
            loadCover(asset.cover, coverView, DrawableRes.cover_jalberen_default_rectangle_l, 0, 0)
        }

        private fun applyOutline(view: ImageView) {
            // The corner radius comes from the size_v3_12dp dimension, read in pixels.
            val radius = view.resources.getDimensionPixelSize(Dimens.size_v3_12dp).toFloat()
            // Without clipToOutline, the round outline would not clip the image's corners.
            view.clipToOutline = true
            view.outlineProvider = RoundOutlineProvider(radius)
        }

        /** cp 名称对应的图标资源，未知 cp 返回 0。 */
        private fun cpIconResFor(cpName: String): Int = when (cpName) {
            "kugou" -> DrawableRes.icon_kugou_music
            "xiaowei" -> DrawableRes.icon_qqmusic
            "wangyiyun" -> DrawableRes.icon_wangyi_music
            "ximalaya" -> DrawableRes.icon_ximalaya
            else -> 0
        }

        private fun loadCover(
            url: String?,
            view: ImageView,
            placeholderRes: Int,
            overrideWidth: Int,
            overrideHeight: Int
        ) {
            // Each load sets the URL, the placeholder drawable, no animation and the target view,
            // then adds the size override when one is given.
            val request = GlideUtils.ImageRequest()
                .setUrl(url)
                .setPlaceholder(placeholderRes)
                .disableAnimation()
                .setTarget(view)
            // The override is set only when both sizes are positive; bindAlbum passes 0 and 0, so
            // it never gets one.
            if (overrideWidth > 0 && overrideHeight > 0) {
                request.setOverrideSize(overrideWidth, overrideHeight)
            }
            GlideUtils.loadImage(request)
        }
    }
}
