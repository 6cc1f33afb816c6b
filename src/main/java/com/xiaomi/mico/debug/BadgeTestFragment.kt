/*
 * Debug fragment that inflates a badge demo layout and wires two buttons that raise or lower the
 * count of one BadgeView.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.xiaomi.mico.widget.BadgeView

/**
 * Unread badge debug demo page.
 */
class BadgeTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.debug_fragment_badge_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dynamicBadge = view.findViewById<BadgeView>(R.id.badgeDynamic)

        view.findViewById<View>(R.id.btnIncrement).setOnClickListener {
            // The count is read from and written back to the view on every tap; the fragment holds
            // no copy of the number.
            dynamicBadge.count = dynamicBadge.count + 1
        }
        view.findViewById<View>(R.id.btnDecrement).setOnClickListener {
            // maxOf clamps at zero: at count 0 a tap computes -1 and stores 0, so these buttons
            // never make the count negative.
            dynamicBadge.count = maxOf(0, dynamicBadge.count - 1)
        }
    }
}
