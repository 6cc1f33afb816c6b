package com.xiaomi.mico.module.feedback

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One picture attached to a feedback: the root of feedback_submit_pic_item, holding the picture
 * and its delete button; its tag is the picture's file path.
 */
class FeedbackPicItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
