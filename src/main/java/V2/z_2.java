/*
 * A bitmap transformation that rounds corners with a fixed positive radius and leaves the drawing
 * to A_2.o. The cache key digest, equals and hashCode all depend only on that radius.
 */
package V2;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import M2.b_2;
import P2.d_2;
import i3.k_2;
import i3.l_2;

public final class z_2 extends h_2 {
    private static final byte[] c = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(b_2.a);

    private final int b;

    public z_2(int radius) {
        // A radius of 0 or less fails this check.
        k_2.a(radius > 0, "roundingRadius must be greater than 0.");
        this.b = radius;
    }

    @Override
    protected Bitmap c(d_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        return A_2.o(pool, toTransform, b);
    }

    @Override
    public void b(MessageDigest messageDigest) {
        messageDigest.update(c);
        // Writes the radius as four big-endian bytes, so radius 8 adds 00 00 00 08 after the ID
        // bytes.
        byte[] radiusData = ByteBuffer.allocate(4).putInt(b).array();
        messageDigest.update(radiusData);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof z_2) {
            z_2 other = (z_2) o;
            return b == other.b;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return l_2.p(-569625254, l_2.o(b));
    }
}
