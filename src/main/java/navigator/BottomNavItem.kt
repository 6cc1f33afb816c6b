package navigator

import android.graphics.drawable.Drawable

/**
 * One tab of the bottom navigator. [type] picks its layout: 0 icon and title, 1 icon only,
 * 2 icon and title side by side, 3 title only.
 */
class BottomNavItem @JvmOverloads constructor(
    val title: String? = null,
    val icon: Drawable? = null,
    val selectedIcon: Drawable? = null,
    val contentDescription: CharSequence? = null,
    val type: Int = 0,
) {
    /** Whether this is the selected tab; the navigator's selection keeps it. */
    var isSelected: Boolean = false
}
