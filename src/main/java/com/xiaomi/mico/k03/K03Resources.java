package com.xiaomi.mico.k03;

/**
 * Resource ids of the K03 pages, by type as in R. Each field gives R's id of the same name.
 */
public abstract class K03Resources {
    public abstract static class drawable {
        public static final int cover_baidu = R.drawable.cover_baidu;
        public static final int bg_k03_album_background = R.drawable.bg_k03_album_background;
    }
}
