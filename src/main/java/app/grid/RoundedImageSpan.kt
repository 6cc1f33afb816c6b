package app.grid

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import imagespan.VerticalCenterImageSpan

/**
 * An image drawn inline in text (a title's tag or logo): the bitmap scaled to [size] pixels high,
 * its width following the bitmap's proportions, with rounded corners, centred on the text line.
 */
class RoundedImageSpan(context: Context, bitmap: Bitmap, size: Float) :
    VerticalCenterImageSpan(
        RoundedBitmapDrawableFactory.create(context.resources, bitmap).apply {
            val height = size.toInt()
            val width = if (bitmap.height > 0) (size * bitmap.width / bitmap.height).toInt() else height
            setBounds(0, 0, width, height)
            cornerRadius = size / 5
        },
        -100
    )
