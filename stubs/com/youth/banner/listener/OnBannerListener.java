package com.youth.banner.listener;

/** Stand-in for the Banner 1.x library's click listener (the library is not served): a tap on the page at position. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
