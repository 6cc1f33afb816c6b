/*
 * Provides an implementation of d0_2 in which each overridden method throws
 * UnsupportedOperationException without reading its arguments. An instance can therefore be passed
 * wherever a d0_2 is required. The first call made through it ends with that unchecked exception,
 * so callers must hold it only on paths where none of these methods is reached.
 */
package draw

import androidx.compose.ui.graphics.B1_2
import androidx.compose.ui.graphics.d0_2
import androidx.compose.ui.graphics.s1_2
import androidx.compose.ui.graphics.z1_2
import geometry.Bounds

/**
 * Keeps no state, so one instance behaves the same as any other, and the outcome of a call never
 * depends on earlier calls.
 */
class NoOpDrawScope : d0_2 {
    override fun c(x: Float, y: Float) {
        throw UnsupportedOperationException()
    }

    override fun d(horizontal: Float, vertical: Float) {
        throw UnsupportedOperationException()
    }

    override fun g(image: s1_2, topLeft: Long, paint: z1_2) {
        throw UnsupportedOperationException()
    }

    /**
     * Even this widest override, with six parameters, does nothing before throwing, so no argument
     * is checked or stored.
     */
    override fun f(
        image: s1_2,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: z1_2
    ) {
        throw UnsupportedOperationException()
    }

    override fun a(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun b(path: B1_2, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun e(left: Float, top: Float, right: Float, bottom: Float, paint: z1_2) {
        throw UnsupportedOperationException()
    }

    override fun w(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        paint: z1_2
    ) {
        throw UnsupportedOperationException()
    }

    override fun u(center: Long, radius: Float, paint: z1_2) {
        throw UnsupportedOperationException()
    }

    override fun t(path: B1_2, paint: z1_2) {
        throw UnsupportedOperationException()
    }

    override fun j() {
        throw UnsupportedOperationException()
    }

    override fun p() {
        throw UnsupportedOperationException()
    }

    override fun q() {
        throw UnsupportedOperationException()
    }

    override fun s(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    override fun l() {
        throw UnsupportedOperationException()
    }

    override fun n(offset: Long, size: Long, paint: z1_2) {
        throw UnsupportedOperationException()
    }

    override fun o(alpha: Float) {
        throw UnsupportedOperationException()
    }

    override fun h(bounds: Bounds, paint: z1_2) {
        throw UnsupportedOperationException()
    }
}
