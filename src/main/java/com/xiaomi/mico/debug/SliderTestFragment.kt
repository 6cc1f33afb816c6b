/*
 * Debug fragment that inflates a layout holding two SliderView widgets, one continuous and one
 * stepped, and attaches a separate listener to each. Only progress changes caused by the user
 * raise a toast, labelled with the slider kind and the new progress value.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.xiaomi.mico.widget.SliderView

/**
 * SliderView 调试 Fragment
 *
 */
class SliderTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(DebugLayoutIds.debug_fragment_slider_test, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val continuousSlider = view.findViewById<SliderView>(DebugViewIds.slider_continuous)
        continuousSlider.setOnSliderChangeListener(object : SliderView.SliderChangeListener {
            // Start and stop of tracking need no handling here, so these overrides stay empty.
            override fun onStartTracking(sliderView: SliderView) {}
            override fun onStopTracking(sliderView: SliderView) {}
            override fun onProgressChanged2(sliderView: SliderView, progress: Int, fromUser: Boolean) {
                // Changes set from code arrive with fromUser false and are skipped. A user change
                // reporting 40 toasts "Continuous: 40".
                if (fromUser) {
                    Toast.makeText(requireContext(), "Continuous: $progress", Toast.LENGTH_SHORT).show()
                }
            }
        })

        val steppedSlider = view.findViewById<SliderView>(DebugViewIds.slider_stepped)
        steppedSlider.setOnSliderChangeListener(object : SliderView.SliderChangeListener {
            override fun onStartTracking(sliderView: SliderView) {}
            override fun onStopTracking(sliderView: SliderView) {}
            // Same filter as the continuous slider, with a different label.
            override fun onProgressChanged2(sliderView: SliderView, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    Toast.makeText(requireContext(), "Stepped: $progress", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
