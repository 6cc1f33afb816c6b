package miuix.bottomnavigation;

import com.xiaomi.mico.R;

import app.window.DimenUtils;

import navigator.BottomNavItem;
import theme.ThemeUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds {@link BottomNavItem} data to the correct layout resource and
 * populates the icon, title, and accessibility attributes.
 * <p>
 * The layout resource is determined by {@code BottomNavItem.getType()}.
 * <p>
 * Responsibilities:
 * <ul>
 *   <li>Map item types to layout resource IDs.</li>
 *   <li>Inflate item views.</li>
 *   <li>Bind icon drawables, selected icons and titles.</li>
 *   <li>Apply position-based margins.</li>
 *   <li>Set tags and click listeners.</li>
 *   <li>Set accessibility content descriptions.</li>
 * </ul>
 */
class BottomNavigatorItemBinder {

    private final Context context;

    BottomNavigatorItemBinder(Context context) {
        this.context = context;
    }

    /**
     * Inflate the view for a navigation item without attaching it to the container.
     *
     * @param item      the navigation item to inflate.
     * @param container the parent used for the inflated layout params.
     * @return the inflated view.
     */
    View inflateItem(BottomNavItem item, LinearLayout container) {
        // Passing the container with attachToRoot false gives the view LinearLayout params without
        // adding it.
        return LayoutInflater.from(context)
                .inflate(resolveLayoutRes(item), container, false);
    }

    /**
     * Bind a navigation item's data into an already inflated item view.
     *
     * @param itemView     the pre-inflated item view.
     * @param item         the navigation item data.
     * @param position     the item's position in the list.
     * @param totalCount   the total number of items in the navigation bar.
     * @param clickTag     the key used to tag each item view with its index.
     * @param onClick      click listener attached to each item.
     * @param titleAppearance textAppearance resource (0 for default).
     */
    void bindItem(View itemView, BottomNavItem item, int position,
                  int totalCount, int clickTag,
                  View.OnClickListener onClick,
                  int titleAppearance) {
        bindIcon(itemView, item);
        bindTitle(itemView, item, titleAppearance);
        bindAccessibility(itemView, item);
        // Selection state drives the color state lists used for the icon tint and title color.
        itemView.setSelected(item.isSelected());
        applyMargins(itemView, position, totalCount);
        // The position is stored under clickTag so one shared listener can find the index.
        // setTag(int, Object) requires an app resource ID as the key.
        itemView.setTag(clickTag, position);
        itemView.setOnClickListener(onClick);
    }

    /**
     * Determine the layout resource based on the item's type.
     *
     * @param item the navigation item.
     * @return the layout resource ID.
     */
    private int resolveLayoutRes(BottomNavItem item) {
        // Types 1, 2 and 3 pick icon-only, horizontal and text-only layouts. Any other value uses
        // the default layout.
        switch (item.getType()) {
            case 2:
                return R.layout.bottom_navigator_item_horizontal;

            case 1:
                return R.layout.bottom_navigator_item_icon_only;

            case 3:
                return R.layout.bottom_navigator_item_text_only;

            default:
                return R.layout.bottom_navigator_item;
        }
    }

    // -- internal binding helpers ------------------------------------------

    private void bindIcon(View item, BottomNavItem navItem) {
        // Text-only items have no icon.
        if (navItem.getType() == 3) {
            return;
        }

        ImageView iconView = item.findViewById(R.id.navigation_icon);
        if (iconView == null) {
            return;
        }

        Drawable drawable;
        // The selected icon is used only when the item is selected and has one. Otherwise the
        // regular icon is used, and a null icon clears the image.
        if (navItem.isSelected() && navItem.getSelectedIcon() != null) {
            drawable = navItem.getSelectedIcon();
        } else {
            drawable = navItem.getIcon();
        }

        iconView.setImageDrawable(drawable);
        if (drawable != null) {
            iconView.setImageTintList(ThemeUtils.getColorStateList(context));
        }
    }

    /**
     * Apply position-based spacing.
     * <p>
     * Every item except the first receives a negative {@code marginStart},
     * so adjacent items overlap.
     */
    private void applyMargins(View item, int position, int itemCount) {
        // The cast assumes LinearLayout params, which inflateItem provides. Missing params are
        // created so the margins below have a target.
        ViewGroup.MarginLayoutParams params =
                (LinearLayout.LayoutParams) item.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(params);
        }

        int end = DimenUtils.dpToPx(context, 3);

        int adjust = DimenUtils.dpToPx(context, 10);

        // First item gets a small positive marginStart, all others a negative one.
        if (position == 0) {
            // First item: start margin +3dp. Every later item: -10dp, overlapping its neighbour. A
            // single item gets 3dp on both sides.
            params.setMarginStart(end);
        } else {
            params.setMarginStart(-adjust);
        }

        // Last item gets marginEnd.
        if (position == (itemCount - 1)) {
            params.setMarginEnd(end);
        }
    }

    private void bindTitle(View item, BottomNavItem navItem,
                           int titleAppearance) {
        // Icon-only items have no title.
        if (navItem.getType() == 1) {
            return;
        }

        TextView titleView = item.findViewById(R.id.navigation_title);
        if (titleView == null) {
            return;
        }

        titleView.setText(navItem.getTitle());
        // A zero appearance means the theme color list is used. Otherwise the text appearance
        // alone decides the color.
        if (titleAppearance != 0) {
            titleView.setTextAppearance(titleAppearance);
        } else {
            titleView.setTextColor(ThemeUtils.getColorStateList(context));
        }
    }

    /**
     * Re-apply text appearance even if the title text has not changed.
     */
    void applyTextAppearance(View item, int titleAppearance) {
        TextView titleView = item.findViewById(R.id.navigation_title);
        // Zero is ignored here, so the current color is kept rather than reverted to the theme
        // color.
        if (titleView == null || titleAppearance == 0) {
            return;
        }
        titleView.setTextAppearance(titleAppearance);
    }

    private void bindAccessibility(View item, BottomNavItem navItem) {
        CharSequence desc = navItem.getContentDescription();
        // The item is announced as a single element, with the title as the fallback description.
        if (desc == null) {
            desc = navItem.getTitle();
        }
        item.setContentDescription(desc);

        // Avoid duplicate announcements in TalkBack.
        ImageView iconView = item.findViewById(R.id.navigation_icon);
        if (iconView != null) {
            iconView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        TextView titleView = item.findViewById(R.id.navigation_title);
        if (titleView != null) {
            titleView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
}
