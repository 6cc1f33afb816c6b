/*
 * Shows one tip page built from title, description and image resource ids passed in the arguments
 * bundle by newInstance. onViewCreated reads each id with a default of 0. A title or description
 * whose id is 0 is hidden. An image id of 0 leaves the icon as the layout defines it. The binding
 * is valid only between onCreateView and onDestroyView.
 */
package com.xiaomi.mico.provisioning.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.provisioning.binding.IntroFeatureBinding

// Fragment with 3-section layout: Title, Description, Image
class TipFragment(): Fragment() {
    companion object {
        fun newInstance(@StringRes title: Int, @StringRes description: Int, @DrawableRes image: Int) = TipFragment().apply {
            // These keys must match the ones read in onViewCreated, or that page element is
            // treated as absent.
            arguments = bundleOf(
                "title_res_id" to title,
                "desc_res_id" to description,
                "image_res_id" to image
            )
        }
    }

    private var _binding: IntroFeatureBinding? = null
    private val binding: IntroFeatureBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = IntroFeatureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give 0 for each id, which means skip or hide that element below.
        val titleResId = arguments?.getInt("title_res_id", 0) ?: 0
        val descResId = arguments?.getInt("desc_res_id", 0) ?: 0
        val imageResId = arguments?.getInt("image_res_id", 0) ?: 0

        // Set title text
        if (titleResId != 0) {
            binding.title.setText(titleResId)
        } else {
            binding.title.visibility = View.GONE
        }

        // Set description text
        if (descResId != 0) {
            binding.description.setText(descResId)
        } else {
            binding.description.visibility = View.GONE
        }

        // Set feature icon
        if (imageResId != 0) {
            binding.featureIcon.setImageResource(imageResId)
        }
    }
}
