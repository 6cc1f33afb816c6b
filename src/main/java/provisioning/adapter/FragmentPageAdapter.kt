/*
 * Feeds ViewPager2 pages from a fixed list of fragment instances.
 */
package provisioning.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The fragments live in the parent's child FragmentManager. Build this after the parent's view
 * exists, because viewLifecycleOwner throws before then.
 */
class FragmentPageAdapter(
    parentFragment: Fragment,
    private val fragments: List<Fragment>,
) : FragmentStateAdapter(
    parentFragment.childFragmentManager,
    parentFragment.viewLifecycleOwner.lifecycle,
) {

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

}
