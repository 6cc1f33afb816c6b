package grid

import android.view.Gravity
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

/**
 * Snaps a horizontal list so that the first visible item lines up with the list's start edge.
 */
class StartSnapHelper : GravitySnapHelper(Gravity.START)
