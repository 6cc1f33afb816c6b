/*
 * Shows one RecyclerView row holding a tab strip with one tab per sub-channel, and reports tabs
 * the user picks through onTabSelected. Each bind rebuilds the tabs, attaches a fresh listener and
 * then re-selects the remembered index. selectPosition lets callers move the selection from
 * outside, and parks the index in pendingPosition until a tab layout has been bound.
 * programmaticSelect is raised around every select() made by code, so the listener restyles tabs
 * without writing selectedPosition or calling back.
 */
package app.flow.adapter

import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.xiaomi.mico.api.model.MusicChannel
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.LayoutRes
import com.xiaomi.mico.ui.widget.CustomTabLayout

class SubChannelAdapter(
    private val subChannels: List<MusicChannel.Chan>,
    private val onTabSelected: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemProvider {

    /**
     * The most recently bound tab layout; it stays null until the first bind, which is what sends
     * selectPosition down the pending path.
     */
    private var tabLayout: CustomTabLayout? = null
    /**
     * Index restored on every bind; user picks and selectPosition update it.
     */
    private var selectedPosition = 0
    /**
     * True only while code calls select(), so the listener can tell those calls apart from user
     * taps.
     */
    private var programmaticSelect = false
    /**
     * Index requested before any bind; the next bind uses it in place of selectedPosition and then
     * clears it.
     */
    private var pendingPosition: Int? = null

    init {
        // getItemId always returns 1 for the single row, so the row keeps a stable identity.
        setHasStableIds(true)
    }

    private fun updateTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
        val tv = tab?.customView as? TextView ?: return
        // Fake bold is cleared so that only the typeface below sets the weight.
        tv.paint.isFakeBoldText = false
        val tf = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Weight 600 for the selected tab, 400 otherwise
            Typeface.create(tv.typeface, if (selected) 600 else 400, false)
        } else {
            if (selected) Typeface.create("sans-serif", Typeface.BOLD)
            else Typeface.create("sans-serif-light", Typeface.NORMAL)
        }
        // The style flag is passed as well, so the bold bit follows the selection on both API
        // branches.
        tv.setTypeface(tf, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun updateAllTabStyles(tabs: CustomTabLayout) {
        for (i in 0 until tabs.tabCount) {
            // Each tab is styled from selectedPosition, not from the tab layout's own idea of the
            // selected tab.
            updateTabStyle(tabs.getTabAt(i), i == selectedPosition)
        }
    }

    /**
     * There is always exactly one row, whatever the number of sub-channels.
     */
    override fun getItemCount(): Int = 1

    override fun getItemId(position: Int): Long = 1L

    override fun getItem(position: Int): Any = Placeholder()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_sub_channel_tab_header, parent, false)
        return SubTabViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as SubTabViewHolder
        val tabs = vh.tabLayout

        // The old listener comes off before the tabs are cleared and re-added, so that rebuild is
        // not reported and listeners do not pile up across binds.
        vh.listener?.let { tabs.removeOnTabSelectedListener(it) }
        vh.listener = null
        tabs.removeAllTabs()

        subChannels.forEach { chan ->
            val view = LayoutInflater.from(tabs.context)
                .inflate(LayoutRes.flow_channel_sub_tab, tabs, false) as TextView
            view.text = chan.title
            tabs.addTab(tabs.newTab().setCustomView(view))
        }

        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Styling runs before the programmaticSelect check, so tabs selected by code are
                // restyled too.
                updateTabStyle(tab, true)
                if (programmaticSelect) return
                selectedPosition = tab.position
                onTabSelected.invoke(tab.position)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, false)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
        vh.listener = listener
        // The listener is attached after the tabs are added, so TabLayout's automatic selection of
        // the first added tab never reaches onTabSelected.
        tabs.addOnTabSelectedListener(listener)

        tabLayout = vh.tabLayout

        // Example: selectPosition(3) before any bind stores pending 3, and this bind then selects
        // tab 3; with nothing pending, selectedPosition (0 at first) is used.
        val pending = pendingPosition ?: selectedPosition
        pendingPosition = null
        // An index outside the list, for example any index when subChannels is empty, selects
        // nothing.
        if (pending in subChannels.indices) {
            selectedPosition = pending
            programmaticSelect = true
            tabs.getTabAt(pending)?.select()
            updateAllTabStyles(tabs)
            programmaticSelect = false
        }
    }

    class SubTabViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val tabLayout: CustomTabLayout = root.findViewById<CustomTabLayout>(IdRes.sub_tab_layout).apply {
            lockScroll()
        }
        var listener: TabLayout.OnTabSelectedListener? = null
    }

    fun selectPosition(position: Int) {
        // Out-of-range indices are ignored, and selectedPosition stays unchanged.
        if (position !in subChannels.indices) return
        selectedPosition = position
        val tabs = tabLayout
        // With no bound layout yet, the index waits for onBindViewHolder.
        if (tabs == null) {
            pendingPosition = position
            return
        }
        // The flag keeps this select() from being echoed back to onTabSelected.
        programmaticSelect = true
        tabs.getTabAt(position)?.select()
        updateAllTabStyles(tabs)
        programmaticSelect = false
    }

    class Placeholder
}
