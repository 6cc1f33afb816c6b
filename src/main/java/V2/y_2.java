/*
 * Handles android.resource Uris by checking the Uri scheme, then loading through the resource
 * loader and wrapping the Drawable it returns, using the bitmap pool. The generic a and b
 * overrides cast the Object to Uri and forward to d and c.
 */
package V2;

import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import M2.e_2;
import M2.f_2;
import O2.c_2;
import P2.d_2;
import X2.m_2;

/**
 * 处理android.resource类型Uri的图片资源
 */
public class y_2 implements f_2 {
    private final m_2 a;
    private final d_2 b;

    public y_2(m_2 resourceLoader, d_2 bitmapPool) {
        a = resourceLoader;
        b = bitmapPool;
    }

    @Override
    public boolean a(Object uri, e_2 options) {
        return d((Uri) uri, options);
    }

    @Override
    public c_2 b(Object uri, int width, int height, e_2 options) {
        return c((Uri) uri, width, height, options);
    }

    public c_2 c(Uri uri, int width, int height, e_2 options) {
        c_2 uriResource = a.c(uri, width, height, options);
        // A null from the loader is returned as null without wrapping.
        if (uriResource == null) {
            return null;
        }
        Drawable drawable = (Drawable) uriResource.get();
        c_2 drawableResource = r_2.a(b, drawable, width, height);
        return drawableResource;
    }

    public boolean d(Uri uri, e_2 options) {
        // Comparing the constant against the scheme makes a Uri with a null scheme return false
        // instead of throwing.
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme());
    }
}
