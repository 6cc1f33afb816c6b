/*
 * Hosts a two-page collection screen with an embedded player bar, and picks the page and a
 * music-provider tab from intent extras and from the user's music order. onCreate builds the
 * pager, applies the "type" and "cpName" extras, then loads the music order asynchronously. Both
 * paths store a provider name in pendingCpName. sendCpNameToFragment hands that name to the
 * current page once that page is a CpTabFragment, then clears it. Whenever the pager settles on a
 * page, setPrimaryItem repeats that hand-off and refreshes every page's visibility flag.
 */
package com.xiaomi.mico.music.favourite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.MutableLiveData
import app.ui.binding2.TabPagerBinding2
import com.xiaomi.mico.R
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.account.CpCodeMapper
import com.xiaomi.mico.base.BaseActivity
import com.xiaomi.mico.common.util.StatusBarUtil
import com.xiaomi.mico.kotlinExt.findPageFragment
import com.xiaomi.mico.model.MusicsOrder
import com.xiaomi.mico.music.K03PlayerLauncher
import com.xiaomi.mico.music.player.PlayerControler
import com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager
import com.xiaomi.mico.ui.widget.CustomTabLayout
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.stats2.TrackingParams

@RouterUri(path = ["mico://common/collection_activity"])
class CollectionActivity : BaseActivity() {
    private val binding by lazy { TabPagerBinding2.inflate(layoutInflater) }
    /**
     * Lazy, so the lookup first happens in createPlayerFromIntent, after setContentView has
     * attached the layout that holds this view.
     */
    private val playerControler by lazy { findViewById<PlayerControler>(R.id.playerControler) }

    /**
     * Provider name waiting to be delivered to a CpTabFragment; empty means nothing is pending.
     * The last writer wins until delivery.
     */
    private var pendingCpName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        K03PlayerLauncher.createPlayerFromIntent(this, binding.frameContainer, playerControler)
        init()
        // Runs after init has installed the adapter, so setCurrentItem acts on a pager that
        // already has pages.
        applyIntentExtras()
        // The order arrives later; its result overwrites any cpName from the intent that has not
        // yet been delivered.
        CpAccountManager.fetchMusicOrder().subscribe {
            onOrderLoaded(it)
        }
    }

    private fun init() {
        TrackingParams.setRootTab("")
        StatusBarUtil.setStatusBarPadding(binding.root)
        setupViewPager()
        binding.imageView.setOnClickListener { finish() }
        // The observer is bound to this activity's lifecycle, but the LiveData is shared by every
        // instance through the companion.
        playerHidden.observe(this) { isHidden ->
            binding.frameContainer.setVisibility(if (isHidden) View.GONE else View.VISIBLE)
        }
        playerControler.scheduleFitSystemPlayerBar()
    }

    private fun sendCpNameToFragment() {
        if (pendingCpName.isEmpty()) return
        val position = binding.viewPager.currentItem
        // The cast gives null when the current page is not a CpTabFragment or is not created yet;
        // the name then stays pending for the next setPrimaryItem call.
        val fragment = binding.viewPager.findPageFragment(position, supportFragmentManager) as? CpTabFragment
        if (fragment != null) {
            fragment.selectTabByCp(pendingCpName)
            // Cleared only after delivery, so each name is handed over at most once.
            pendingCpName = ""
        }
    }

    private fun updateFragmentVisibility() {
        val adapter = binding.viewPager.adapter ?: return
        val count = adapter.getCount()
        val currentItem = binding.viewPager.getCurrentItem()
        // Only the current page is marked visible; pages that are not ViewPagerFragment are
        // skipped.
        for (i in 0 until count) {
            val fragment = binding.viewPager.findPageFragment(i, supportFragmentManager)
            val fragmentVisible = i == currentItem
            if (fragment is ViewPagerFragment)
                fragment.setVisibleToUser(fragmentVisible)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Copies the new extras into the stored intent so applyIntentExtras reads them; a missing
        // extra is written as null and replaces the old value.
        getIntent().putExtra("type", intent.getStringExtra("type"))
        getIntent().putExtra("cpName", intent.getStringExtra("cpName"))
        applyIntentExtras()
        // If the target page is not ready yet, setPrimaryItem retries the delivery later.
        sendCpNameToFragment()
    }

    private fun applyIntentExtras() {
        binding.viewPager.setCurrentItem(
            if (intent.getStringExtra("type") == "station") 1 else 0)
        pendingCpName = intent.getStringExtra("cpName") ?: ""
    }

    // True when the activity was opened for a specific K03 device.
    private fun hasDeviceId(): Boolean {
        val deviceId = intent.getStringExtra("extra_k03_device_id")
        return !deviceId.isNullOrBlank()
    }

    private fun onOrderLoaded(order: MusicsOrder?) {
        // Maps the music sort ids to CP names and picks the first one with a valid account.
        val cpCode2 = order?.sortList
            ?.map {
                // Example: sortList ["kugou", "wangyiyun"] maps to ["kuGou", "netEaseCloud"]; if
                // only netEaseCloud has a valid light account, the result is "netEaseCloud".
                // Unknown ids are dropped, and a null order or no valid account gives "".
                when(it) {
                    "wangyiyun" -> "netEaseCloud"
                    "xiaowei" -> "qqMusic"
                    "kugou" -> "kuGou"
                    else -> null
                }
            }
            ?.filterNotNull()
            ?.filter { code -> CpAccountManager.isLightAccountValid(code) }
            ?.getOrNull(0)
            ?: ""

        // Whatever the mapper returns, even for "", replaces pendingCpName.
        pendingCpName = CpCodeMapper.toVendorCpCode(cpCode2)
        sendCpNameToFragment()
    }

    override fun onResume() {
        super.onResume()
        // When the screen was opened for a K03 device, the player's lifecycle calls are skipped
        // here and in onPause and onDestroy.
        if (!hasDeviceId())
            playerControler.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        if (!hasDeviceId())
            playerControler.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared flag so that the next instance starts with the player shown.
        playerHidden.value = false
        if (!hasDeviceId())
            playerControler.stopCoroutines()
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(i: Int): Fragment {
                val bundle = Bundle()
                // Both pages receive identical arguments; statParams is read from the intent at
                // the moment the page is created.
                bundle.putString("page_start_flag", pageStartFlag)
                bundle.putString("statParams", intent.getStringExtra("statParams"))
                bundle.putString("page_start_flag_track_key", pageStartFlagTrackKey)
                return when (i) {
                    0 -> FavouritePagerFragment().apply { arguments = bundle }
                    1 -> FavouriteTabsFragment().apply { arguments = bundle }
                    else -> throw IllegalArgumentException("index out range")
                }
            }

            override fun getCount(): Int = 2

            override fun getPageTitle(position: Int): CharSequence =
                when (position) {
                    // Position 0 uses company_address_text and every other position uses
                    // audio_text; createTabView repeats this mapping, so the two must change
                    // together.
                    0 -> getString(R.string.company_address_text)
                    else -> getString(R.string.audio_text)
                }!!

            override fun setPrimaryItem(container: ViewGroup, position: Int, target: Any) {
                super.setPrimaryItem(container, position, target)
                // The pager can call this repeatedly for the same page, so both steps must
                // tolerate repetition.
                updateFragmentVisibility()
                sendCpNameToFragment()
            }
        }
        val tabLayout = binding.tabLayout
        tabLayout.attachViewPager(binding.viewPager, object : CustomTabLayout.TabProxy() {
            override fun createTabView(position: Int): View {
                val tabView = LayoutInflater.from(tabLayout.context)
                    .inflate(R.layout.item_tab, null)
                val context = this@CollectionActivity
                val title = tabView.findViewById<TextView>(R.id.title)
                if(position == 0) {
                    title.setText(context.getString(R.string.company_address_text))
                } else {
                    title.setText(context.getString(R.string.audio_text))
                }
                return tabView
            }
        })

    }

    /**
     * Index 0 maps to "music_favourite" and any other index to "audio_favourite", matching the
     * page order in getItem.
     */
    fun getCurrentPageName(): String = if (binding.viewPager.currentItem == 0) "music_favourite" else "audio_favourite"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result so Ximalaya authorization flows started from this screen can
        // complete.
        XimalayaAuthManager.onActivityResult(context, requestCode, resultCode, data)
    }

    companion object {
        /**
         * Shared by all instances; setPlayerHidden writes it and onDestroy resets it.
         */
        private val playerHidden = MutableLiveData(false)

        fun createIntent(context: Context, type: String, args: Map<String, String>?): Intent = Intent(context, CollectionActivity::class.java).apply {
            putExtra("type", type)
            // The args are put after "type", so an args entry keyed "type" overrides the type
            // parameter.
            args?.forEach { (key, value) -> putExtra(key, value) }
        }

        fun setPlayerHidden(hidden: Boolean) {
            playerHidden.value = hidden
        }
    }

    class CollectionTab(
        val index: Int,
        val cpName: String,
        var selected: Boolean
    ) {

    }
}
