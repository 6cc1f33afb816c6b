/*
 * Static helpers that build DividerDecoration and MarginDecoration instances for a RecyclerView.
 * The color and size arguments are resource IDs, resolved through the Context to a color int and a
 * pixel size before the decoration is built. The Default variants fix the color to
 * mj_content_background. Vertical dividers take their thickness as a height, horizontal ones as a
 * width.
 */
package ui.decoration;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Declared abstract and holds only static methods, so it is used without an instance.
 */
public abstract class DecorationFactory {
    public static RecyclerView.ItemDecoration createDefaultVerticalDivider(Context context, int insetStart, int insetEnd) {
        return createVerticalDivider(context, R.color.mj_content_background, insetStart, insetEnd, null);
    }

    /**
     * Same as the unfiltered default, but items the filter excludes get no space and no divider.
     */
    public static RecyclerView.ItemDecoration createDefaultVerticalDividerWithFilter(Context context, int insetStart, int insetEnd, ItemFilter filter) {
        return createVerticalDivider(context, R.color.mj_content_background, insetStart, insetEnd, filter);
    }

    /**
     * color is a color resource ID, not a color int. Thickness is always the pixel size of the
     * one_dp dimension.
     */
    public static RecyclerView.ItemDecoration createVerticalDivider(Context context, int color, int insetStart, int insetEnd, @Nullable ItemFilter filter) {
        int colorInt = context.getResources().getColor(color);
        int height = context.getResources().getDimensionPixelSize(R.dimen.one_dp);
        return new DividerDecoration(DividerDecoration.VERTICAL, colorInt, height, insetStart, insetEnd, filter);
    }

    /**
     * size is a dimension resource ID converted with getDimensionPixelSize, not a pixel count.
     */
    public static RecyclerView.ItemDecoration createSizedVerticalDivider(Context context, int color, int size, int insetStart, int insetEnd, @Nullable ItemFilter filter) {
        int colorInt = context.getResources().getColor(color);
        int height = context.getResources().getDimensionPixelSize(size);
        return new DividerDecoration(DividerDecoration.VERTICAL, colorInt, height, insetStart, insetEnd, filter);
    }

    public static RecyclerView.ItemDecoration createDefaultHorizontalDivider(Context context, int insetStart, int insetEnd, @Nullable ItemFilter filter) {
        return createHorizontalDivider(context, R.color.mj_content_background, insetStart, insetEnd, filter);
    }

    /**
     * For horizontal dividers the one_dp size becomes the divider's width, placed to the right of
     * each item.
     */
    public static RecyclerView.ItemDecoration createHorizontalDivider(Context context, int color, int insetStart, int insetEnd, @Nullable ItemFilter filter) {
        int colorInt = context.getResources().getColor(color);
        int width = context.getResources().getDimensionPixelSize(R.dimen.one_dp);
        return new DividerDecoration(DividerDecoration.HORIZONTAL, colorInt, width, insetStart, insetEnd, filter);
    }

    /**
     * No resources are read: start and end are pixel values passed to MarginDecoration as its top
     * and bottom, which are also used as left and right in horizontal mode.
     */
    public static RecyclerView.ItemDecoration createMarginDecoration(int orientation, int start, int end, @Nullable ItemFilter filter) {
        return new MarginDecoration(orientation, start, end, filter);
    }
}
