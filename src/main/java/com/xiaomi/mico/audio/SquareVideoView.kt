/*
 * A VideoView that measures itself square, forcing its height to the width from the parent's spec
 * and ignoring the height spec.
 */
package com.xiaomi.mico.audio

import android.content.Context
import android.widget.VideoView

private class SquareVideoView(context: Context) : VideoView(
    context
) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //保证重写onMeasure方法后视频宽高一致就能使视频控件为正方形
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, width)
    }

}
