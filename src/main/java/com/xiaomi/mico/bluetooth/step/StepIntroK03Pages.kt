package com.xiaomi.mico.bluetooth.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import app.provisioning.binding.IntroFeatureBinding
import app.res2.DrawableIds

/**
 * A page of the K03's feature intro (StepIntroK03Feature): one picture, on the intro page layout
 * with no title or text, as the K03 pages of the set-up's completion screen show it.
 */
abstract class StepIntroK03Page(@DrawableRes private val imageRes: Int) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = IntroFeatureBinding.inflate(inflater, container, false)
        binding.title.visibility = View.GONE
        binding.description.visibility = View.GONE
        binding.featureIcon.setImageResource(imageRes)
        return binding.root
    }
}

class StepIntroK03PageOne : StepIntroK03Page(DrawableIds.img_k03_feat_intro1)

class StepIntroK03PageTwo : StepIntroK03Page(DrawableIds.img_k03_feat_intro2)

class StepIntroK03PageThree : StepIntroK03Page(DrawableIds.img_k03_feat_intro3)

class StepIntroK03PageFour : StepIntroK03Page(DrawableIds.img_k03_feat_intro4)
