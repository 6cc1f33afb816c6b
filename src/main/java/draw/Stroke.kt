/*
 * Holds the settings of a stroke style as read-only values and gives them value semantics. Two
 * instances are equal when width, miter, cap, join and pathEffect all match, and hashCode mixes
 * the same five fields so that equal strokes hash alike.
 */
package draw

import androidx.compose.ui.graphics.C1_2
import androidx.compose.ui.graphics.P1_2
import androidx.compose.ui.graphics.Q1_2

class Stroke(
    val width: Float = 0.0f,
    val miter: Float = 4.0f,
    val cap: Int = DefaultCap,
    val join: Int = DefaultJoin,
    val pathEffect: C1_2? = null
) : DrawStyle() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Stroke) {
            return false
        }

        // Cap and join are compared through P1_2.g and Q1_2.g rather than ==, and hashCode uses
        // the matching P1_2.h and Q1_2.h, keeping equals and hashCode consistent.
        return width == other.width &&
            miter == other.miter &&
            P1_2.g(cap, other.cap) &&
            Q1_2.g(join, other.join) &&
            pathEffect == other.pathEffect
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + P1_2.h(cap)
        result = 31 * result + Q1_2.h(join)
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Stroke(width=${width}, " +
            "miter=${miter}, " +
            "cap=${P1_2.i(cap)}, " +
            "join=${Q1_2.i(join)}, " +
            "pathEffect=$pathEffect)"
    }

    companion object {
        val DefaultCap = P1_2.b.a()

        private val DefaultJoin = Q1_2.b.b()
    }
}
