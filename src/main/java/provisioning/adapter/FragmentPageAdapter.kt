package provisioning.adapter

import androidx.fragment.app.Fragment

/**
 * Build this only after the parent's view exists, because viewLifecycleOwner throws before
 * onCreateView.
 */
class FragmentPageAdapter(
    parentFragment: Fragment,
    private val fragments: List<Fragment>,
) : W1.a_2(
    parentFragment.childFragmentManager,
    parentFragment.viewLifecycleOwner.lifecycle,
) {

    override fun getItemCount() = fragments.size

    override fun x(position: Int): Fragment = fragments[position]

}
