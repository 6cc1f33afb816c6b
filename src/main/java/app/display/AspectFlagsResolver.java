/*
 * Sets the flags of an InfoPageFactory from the aspect ratio of its page size, but only when
 * DeviceBindManager reports that the current configuration matches the device and page sizes;
 * otherwise it only clears bit 0x2000. Each path mutates the passed object and returns that same
 * instance.
 */
package app.display;

import app.window.DeviceBindManager;
import app.window.InfoPageFactory;

import android.content.Context;
import android.graphics.Point;

public abstract class AspectFlagsResolver {

    private static InfoPageFactory resolveOrientationFlags(InfoPageFactory pageFactory,
                                                           Context ctx, Point deviceSize) {
        if (DeviceBindManager.matchesConfiguration(ctx.getResources().getConfiguration(), deviceSize, pageFactory.size)) {
            Point pagePx = pageFactory.size;
            // The ratio is height over width, so 1080x1920 gives 1.78; the 1.f forces float
            // division. A width of 0 yields 0, which leads to flags 0 instead of a division by
            // zero.
            float aspectRatio = pagePx.x != 0 ? 1.f * pagePx.y / pagePx.x : 0f;
            return flagsForAspectRatio(pageFactory, aspectRatio);
        } else {
            // Clear bit 0x2000, which every aspect-ratio flag value carries
            pageFactory.flags = pageFactory.flags & ~0x2000;
            return pageFactory;
        }

    }

    public static InfoPageFactory updateFlags(InfoPageFactory pageFactory, Context ctx, Point deviceSize) {
        return resolveOrientationFlags(pageFactory, ctx, deviceSize);
    }

    private static InfoPageFactory flagsForAspectRatio(InfoPageFactory pageFactory, float aspectRatio) {
        // Bands are half-open. A 1200x1600 page gives 1.333 and so 8194, and 1600x1200 gives 0.75
        // and so 8195. A 1080x2400 page gives 2.22 and falls through to 8196.
        if (aspectRatio <= 0) {
            pageFactory.flags = 0;
        } else if (aspectRatio >= 0.74f && aspectRatio < 0.76f) {
            pageFactory.flags = 8195;
        } else if (aspectRatio >= 1.32f && aspectRatio < 1.34f) {
            pageFactory.flags = 8194;
        } else if (aspectRatio >= 1.76f && aspectRatio < 1.79f) {
            pageFactory.flags = 8193;
        } else {
            pageFactory.flags = 8196;
        }

        return pageFactory;
    }

}
