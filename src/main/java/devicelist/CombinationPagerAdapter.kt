/*
 * Supplies a ViewPager2 with one fragment page for each CombinationFlowStep constant. A page
 * position is turned into a step through CombinationFlowStep.fromStep, and the page type is chosen
 * from that step.
 */
package devicelist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.xiaomi.mico.wireless.fragment.AddExtensionFragment
import com.xiaomi.mico.wireless.fragment.ConfigCheckFragment
import com.xiaomi.mico.wireless.fragment.PositionGuideFragment
import com.xiaomi.mico.wireless.fragment.ResultFragment
import com.xiaomi.mico.wireless.fragment.SelectDevicesFragment
import com.xiaomi.mico.wireless.fragment.SelectMainFragment
import com.xiaomi.mico.wireless.fragment.SelectModeFragment
import com.xiaomi.mico.wireless.mvi.CombinationFlowStep

/** The combination flow's pages, one per [CombinationFlowStep], in step order. */
class CombinationPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * The page count equals the number of enum constants, so adding a step adds a page here but
     * also needs a branch in createFragment.
     */
    override fun getItemCount(): Int = CombinationFlowStep.values().size

    /**
     * Each call returns a new fragment, as FragmentStateAdapter expects. A position for which
     * fromStep returns null also shows ResultFragment.
     */
    override fun createFragment(position: Int): Fragment = when (CombinationFlowStep.fromStep(position)) {
        CombinationFlowStep.SELECT_TYPE -> SelectModeFragment()
        CombinationFlowStep.RECOMMEND_CONFIG -> ConfigCheckFragment()
        CombinationFlowStep.POSITION_CHECK -> PositionGuideFragment()
        CombinationFlowStep.SELECT_DEVICES -> SelectDevicesFragment()
        CombinationFlowStep.SELECT_MASTER -> SelectMainFragment()
        CombinationFlowStep.MANAGE_EXTENSION -> AddExtensionFragment()
        CombinationFlowStep.RESULT, null -> ResultFragment()
    }
}
